/*
 * Click handler that opens an app chooser for a plain-text feedback email to a fixed address. The
 * subject is built from a prefix string, the InfoView version and the current language tag.
 */
package com.drabedex.widget.battery.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;

import java.util.Locale;

final class FeedbackEmailListener implements View.OnClickListener {
    final InfoView infoView;

    FeedbackEmailListener(InfoView infoview){
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view){
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[] {
                "feedback@example.com"
        });

        LanguagePrefs.applyLanguage(infoView.getContext());
        // Read after the language preference is applied, so the tag reflects whatever default
        // locale that call leaves in place.
        Locale locale = Locale.getDefault();
        String variant = "";
        // The dash is added only when a variant exists, so a plain language gives "(en)" rather
        // than "(en-)".
        if(!TextUtils.isEmpty(locale.getDisplayVariant()))
            variant = "-" + locale.getDisplayVariant();

        // With version "3.0" and locale "en" the subject is the prefix followed by " 3.0 -  (en)".
        intent.putExtra("android.intent.extra.SUBJECT", infoView.getContext().getString(Ids.subjectPrefix) + " " + infoView.version + " - " + " (" + locale.getLanguage() + variant + ")");
        infoView.getContext().startActivity(Intent.createChooser(intent, infoView.getContext().getString(Ids.feedbackTitle)));
    }
}

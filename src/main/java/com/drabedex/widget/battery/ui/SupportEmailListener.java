/*
 * Click handler for the support row. It builds a plain-text email intent like the feedback
 * handler, but the subject also names the support title and the body is prefilled from a string
 * resource. It then launches an app chooser.
 */
package com.drabedex.widget.battery.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;

import java.util.Locale;

final class SupportEmailListener implements View.OnClickListener {
    final InfoView infoView;

    SupportEmailListener(InfoView infoview) {
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@example.com"});

        // Must come before Locale.getDefault below so the language tag in the subject follows the
        // applied preference.
        LanguagePrefs.applyLanguage(infoView.getContext());
        Locale locale = Locale.getDefault();
        String variant = "";
        if(!TextUtils.isEmpty(locale.getDisplayVariant()))
            variant = "-" + locale.getDisplayVariant();

        // For version "3.0" and locale "de" with no variant this reads the prefix, " 3.0 - ", the
        // support title, then " (de)".
        intent.putExtra(
                Intent.EXTRA_SUBJECT,

                infoView.getContext().getString(Ids.subjectPrefix)
                        + " " + infoView.version + " - "
                        + infoView.getContext().getString(Ids.supportTitle) + " ("
                        + locale.getLanguage() + variant + ")"
        );

        intent.putExtra(Intent.EXTRA_TEXT, infoView.getContext().getString(Ids.emailBody));
        // Wrapping the intent in a chooser shows the list of apps that handle SEND under the
        // chooseEmailApp title instead of using a remembered default.
        infoView.getContext().startActivity(Intent.createChooser(intent, infoView.getContext().getString(Ids.chooseEmailApp)));
    }
}

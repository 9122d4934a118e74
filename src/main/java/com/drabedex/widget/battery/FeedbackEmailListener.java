/*
 * Handles the feedback dialog's confirm button. It closes dialog 300, then builds a plain-text
 * send intent to the support address, with a subject made from the app name, version, feedback
 * title and current language, and opens a chooser for it.
 */
package com.drabedex.widget.battery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

final class FeedbackEmailListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  FeedbackEmailListener(Activity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    try {
      // Dialog 300 is the feedback dialog WidgetActivity creates; a failed dismiss is printed and
      // the email is still built.
      this.activity.dismissDialog(300);
    } catch (Exception e) {
      e.printStackTrace();
    }


    try {
      Intent emailIntent = new Intent("android.intent.action.SEND");
      emailIntent.setType("text/plain");

      String[] emails = new String[1];
      emails[0] = "support@mail.example";
      emailIntent.putExtra("android.intent.extra.EMAIL", emails);

      String version = "";
      try {
        // The leading space separates the name from the version; if the lookup fails the version
        // stays empty.
        version = " " + this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
      }
      catch (Exception e) {

      }

      LanguagePrefs.applyLanguage(this.activity);
      Locale locale = Locale.getDefault();
      String variant = "";
      if (!TextUtils.isEmpty(locale.getDisplayVariant())) {
        variant = "-" + locale.getDisplayVariant();
      }

      // For language "de" with no display variant, the subject ends " - <feedback title> (de)"; a
      // variant adds "-" followed by its display name.
      emailIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(Ids.appName) + version + " - " + this.activity.getString(Ids.feedbackTitle) + " (" + locale.getLanguage() + variant + ")");
      emailIntent.putExtra("android.intent.extra.TEXT", this.activity.getString(Ids.feedbackText));

      // Any failure while building or starting the chooser is dropped silently.
      this.activity.startActivity(Intent.createChooser(emailIntent, this.activity.getString(Ids.feedbackTitle)));
    }
    catch (Exception ex) {
    }
  }
}

/*
 * Decides whether the feedback prompt may show by rejecting a fixed list of language codes, taken
 * from the app's language setting.
 */
package com.drabedex.widget.battery;

import android.content.Context;

import java.util.Locale;

// проверяем, можно ли выдавать шаблон фидбека
public final class FeedbackLanguageCheck {
	public static boolean isFeedbackAllowed(Context context) {
		String language = LanguagePrefs.getLanguage(context);
		// The setting "default" falls back to the device locale's language code.
		if ("default".equals(language))
			language = Locale.getDefault().getLanguage();
		// Matching ignores case. "pt-rBR" can match only the stored setting, since
		// Locale.getLanguage gives the language part alone.
		return (!"ca".equalsIgnoreCase(language) && !"it".equalsIgnoreCase(language)
                && !"iw".equalsIgnoreCase(language) && !"he".equalsIgnoreCase(language)
                && !"pl".equalsIgnoreCase(language) && !"pt".equalsIgnoreCase(language)
                && !"pt-rBR".equalsIgnoreCase(language) && !"ro".equalsIgnoreCase(language)
                && !"ru".equalsIgnoreCase(language) && !"sr".equalsIgnoreCase(language));
	}
}

package com.drabedex.widget.battery;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

// язык приложения
public final class LanguagePrefs {
    /**
     * The language chosen in Settings, stored under "f1"; "default" means the system's.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("f1", "default");
    }

    /**
     * Makes the chosen language, such as "de" or "pt-rBR", the default locale and the context's;
     * "default" leaves the system's.
     */
    public static void applyLanguage(Context context) {
        String language = getLanguage(context);
        if ("default".equals(language))
            return;
        // A region is split off at "-r": "pt-rBR" gives pt and BR, "de" gives just de.
        String[] parts = language.split("-r");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Locale.setDefault affects the whole process, not just this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Only resources fetched after this call use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

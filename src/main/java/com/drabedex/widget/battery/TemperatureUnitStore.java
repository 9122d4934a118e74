/*
 * Reads a widget's temperature unit from the default preferences under "a1a" plus its id,
 * defaulting to "0", which TemperatureFormatter formats as Celsius.
 */
package com.drabedex.widget.battery;

import android.content.Context;
import android.preference.PreferenceManager;

// класс для работы с единицми измерения температуры
public final class TemperatureUnitStore {
    public static String getTemperatureUnit(int widgetId, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("a1a" + widgetId, "0");
    }
}

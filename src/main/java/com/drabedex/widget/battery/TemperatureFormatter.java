/*
 * Formats a temperature in the unit stored for the given widget, using integer division, which
 * truncates.
 */
package com.drabedex.widget.battery;

import android.content.Context;

// показываем температуру
public abstract class TemperatureFormatter {
    public static String formatTemperature(int temperature, int widgetId, Context context) {
        String temperatureUnit = TemperatureUnitStore.getTemperatureUnit(widgetId, context);
        // For 305, unit "0" gives 305/10 = "30°C"; any other unit gives 305*18/100 = 54, plus 32,
        // so "86°F".
        if ("0".equals(temperatureUnit)) {
            return Integer.toString(temperature / 10) + (char) 0x00B0 + "C";
        }
        return Integer.toString(((temperature * 18 / 100) + 32)) + (char) 0x00B0 + "F";
    }
}

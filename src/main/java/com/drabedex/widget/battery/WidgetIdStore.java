/*
 * Reads the "wid" preference list of placed widget ids that WidgetActivity appends to and
 * BatteryWidget removes from.
 */
package com.drabedex.widget.battery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.utils.tools.ints.IntArrayUtils;

// стор для хранения ид-шников виджета.
public final class WidgetIdStore {
    public static int[] getWidgetIds(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives an empty array; otherwise IntArrayUtils.parseIntArray parses the
        // stored string.
        return !defaultSharedPreferences.contains("wid") ? new int[0] : IntArrayUtils.parseIntArray(defaultSharedPreferences.getString("wid", Integer.toString(0)));
    }
    public static boolean hasWidgets(Context context) {
        int[] widgetIds = getWidgetIds(context);
        // True only when the parsed list holds at least one id.
        return widgetIds != null && widgetIds.length != 0;
    }
}

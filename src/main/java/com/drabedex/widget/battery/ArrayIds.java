/*
 * Gathers string-array resource ids from R. Most come in pairs: an _entries array of labels and a
 * _values array of stored strings, matched by position, as ListPreference expects. High
 * temperature has separate celsius and fahrenheit entry arrays sharing one values array, so one
 * stored value can be labelled in either unit. tabTitles stands alone.
 */
package com.drabedex.widget.battery;

import com.drabedex.widget.battery.dashboard.R;

/**
 * String-array ids: tab titles and the entries and values of the list rows.
 */
public final class ArrayIds {
    public static final int language_entries = R.array.language_entries;
    public static final int language_values = R.array.language_values;
    public static final int log_size_entries = R.array.log_size_entries;
    public static final int log_size_values = R.array.log_size_values;
    public static final int low_battery_entries = R.array.low_battery_entries;
    public static final int low_battery_values = R.array.low_battery_values;
    /**
     * Both unit label arrays must stay the same length and order as high_temperature_values.
     */
    public static final int high_temperature_entries_celsius = R.array.high_temperature_entries_celsius;
    public static final int high_temperature_entries_fahrenheit = R.array.high_temperature_entries_fahrenheit;
    public static final int high_temperature_values = R.array.high_temperature_values;
    public static final int temperature_unit_entries = R.array.temperature_unit_entries;
    public static final int temperature_unit_values = R.array.temperature_unit_values;
    public static final int theme_entries = R.array.theme_entries;
    public static final int theme_values = R.array.theme_values;
    public static final int log_interval_entries = R.array.log_interval_entries;
    public static final int log_interval_values = R.array.log_interval_values;
    public static final int tabTitles = R.array.tabTitles;
}

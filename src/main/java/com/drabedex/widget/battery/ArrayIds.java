package com.drabedex.widget.battery;

import com.drabedex.widget.battery.dashboard.R;

/**
 * String-array ids: tab titles and the entries and values of the list rows.
 */
public final class ArrayIds {
    public static final int background_entries = R.array.background_entries;
    public static final int background_values = R.array.background_values;
    public static final int interval_entries = R.array.interval_entries;
    public static final int interval_values = R.array.interval_values;
    public static final int notify_entries = R.array.notify_entries;
    public static final int notify_values = R.array.notify_values;
    public static final int sound_entries_primary = R.array.sound_entries_primary;
    public static final int sound_entries_secondary = R.array.sound_entries_secondary;
    public static final int sound_values = R.array.sound_values;
    public static final int status_entries = R.array.status_entries;
    public static final int status_values = R.array.status_values;
    public static final int theme_entries = R.array.theme_entries;
    public static final int theme_values = R.array.theme_values;
    public static final int threshold_entries = R.array.threshold_entries;
    public static final int threshold_values = R.array.threshold_values;
    public static final int tabTitles = R.array.tabTitles;
}

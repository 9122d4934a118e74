/*
 * Maps the layout resource ids from the dashboard package's R class to constants in this package.
 * Code here can then name a screen, row or dialog layout without importing that R class.
 */
package com.drabedex.widget.battery;

import com.drabedex.widget.battery.dashboard.R;

/**
 * Layout ids of the app's screens, rows and dialogs.
 */
public final class LayoutIds {
    public static final int battery_info_view = R.layout.battery_info_view;
    public static final int chartsLayout = R.layout.charts;
    public static final int detailsLayout = R.layout.details;
    public static final int eulaDialog = R.layout.eula_dialog;
    public static final int infoLayout = R.layout.info;
    public static final int preferenceLayout = R.layout.preference;
    public static final int separatorLayout = R.layout.separator;
    public static final int settings_view = R.layout.settings_view;
    public static final int tabButtonLayout = R.layout.tab_button;
    public static final int widgetActivity = R.layout.widget_activity;
}

/*
 * Gathers view ids from R, one constant per id, so code outside the R package can refer to them.
 * Several ids form families that share a stem. Keeping a family complete here and in the layouts
 * avoids lookups that return no view.
 */
package com.drabedex.widget.battery;

import com.drabedex.widget.battery.dashboard.R;

/**
 * View ids of the app's layouts.
 */
public final class IdRes {
    /**
     * Settings-row ids end in _toggle or _pref and share stems with the _title strings in Ids.
     */
    public static final int show_voltage_toggle = R.id.show_voltage_toggle;
    public static final int language_pref = R.id.language_pref;
    public static final int logging_toggle = R.id.logging_toggle;
    /**
     * temperature has _label, _row and _text ids; health, level, status, technology and voltage
     * repeat this triple.
     */
    public static final int temperature_label = R.id.temperature_label;
    public static final int temperature_row = R.id.temperature_row;
    public static final int temperature_text = R.id.temperature_text;
    /**
     * The eula ids are eulaAccept, eulaDecline, eulaRow and eulaText.
     */
    public static final int eulaAccept = R.id.eulaAccept;
    public static final int eulaDecline = R.id.eulaDecline;
    public static final int eulaRow = R.id.eulaRow;
    public static final int eulaText = R.id.eulaText;
    public static final int feedbackRow = R.id.feedbackRow;
    /**
     * first has TitleText, ValueText and _separator ids, and second and third repeat them;
     * secondLayout and thirdLayout appear further down.
     */
    public static final int firstTitleText = R.id.firstTitleText;
    public static final int firstValueText = R.id.firstValueText;
    public static final int first_separator = R.id.first_separator;
    public static final int headerLayout = R.id.headerLayout;
    public static final int health_label = R.id.health_label;
    public static final int health_row = R.id.health_row;
    public static final int health_text = R.id.health_text;
    public static final int log_size_pref = R.id.log_size_pref;
    /**
     * level, temperature and voltage each have a ChartView id and a Layout id.
     */
    public static final int levelChartView = R.id.levelChartView;
    public static final int levelLayout = R.id.levelLayout;
    public static final int level_label = R.id.level_label;
    public static final int level_row = R.id.level_row;
    public static final int level_text = R.id.level_text;
    public static final int linkLayout = R.id.linkLayout;
    public static final int low_battery_pref = R.id.low_battery_pref;
    public static final int status_label = R.id.status_label;
    public static final int status_row = R.id.status_row;
    public static final int status_text = R.id.status_text;
    public static final int power_usage_info = R.id.power_usage_info;
    public static final int rootLayout = R.id.rootLayout;
    public static final int secondLayout = R.id.secondLayout;
    public static final int secondTitleText = R.id.secondTitleText;
    public static final int secondValueText = R.id.secondValueText;
    public static final int second_separator = R.id.second_separator;
    public static final int warnings_toggle = R.id.warnings_toggle;
    public static final int high_temperature_pref = R.id.high_temperature_pref;
    public static final int temperature_unit_pref = R.id.temperature_unit_pref;
    public static final int supportRow = R.id.supportRow;
    /**
     * swipeyTabs and viewPager are the tab strip and pager ids; the tab labels come from
     * ArrayIds.tabTitles.
     */
    public static final int swipeyTabs = R.id.swipeyTabs;
    public static final int technology_label = R.id.technology_label;
    public static final int technology_row = R.id.technology_row;
    public static final int technology_text = R.id.technology_text;
    public static final int temperatureChartView = R.id.temperatureChartView;
    public static final int temperatureLayout = R.id.temperatureLayout;
    public static final int termsRow = R.id.termsRow;
    public static final int theme_pref = R.id.theme_pref;
    public static final int thirdLayout = R.id.thirdLayout;
    public static final int thirdTitleText = R.id.thirdTitleText;
    public static final int thirdValueText = R.id.thirdValueText;
    public static final int third_separator = R.id.third_separator;
    public static final int log_interval_pref = R.id.log_interval_pref;
    /**
     * versionRow joins feedbackRow, supportRow, termsRow, websiteRow and eulaRow as the other Row
     * ids.
     */
    public static final int versionRow = R.id.versionRow;
    public static final int viewPager = R.id.viewPager;
    public static final int show_temperature_toggle = R.id.show_temperature_toggle;
    public static final int voltageChartView = R.id.voltageChartView;
    public static final int voltageLayout = R.id.voltageLayout;
    public static final int voltage_label = R.id.voltage_label;
    public static final int voltage_row = R.id.voltage_row;
    public static final int voltage_text = R.id.voltage_text;
    public static final int websiteRow = R.id.websiteRow;
}

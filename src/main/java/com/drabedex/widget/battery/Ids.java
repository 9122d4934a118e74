/*
 * Gathers resource ids from R under one class: two dialog ids, three ad-view ids and many string
 * ids. The strings cover messages, titles, chart labels, email text, warnings, and the battery
 * health and status names.
 */
package com.drabedex.widget.battery;

import com.drabedex.widget.battery.dashboard.R;

/**
 * String, view and dialog ids of the app's resources.
 */
public final class Ids {
    /**
     * Dialog ids for showDialog; each is an id resource of its own.
     */
    public static final int eulaDialog = R.id.eulaDialog;
    /**
     * Like eulaDialog, this is an id resource rather than a plain number.
     */
    public static final int infoDialog = R.id.infoDialog;

    /**
     * Ids given to the ad views inside the ad slot.
     */
    public static final int mopubViewId = R.id.mopubView;
    public static final int adMobViewId = R.id.adMobView;
    public static final int adBannerViewId = R.id.adBannerView;

    /**
     * INFO_TITLE and INFO_MESSAGE share the INFO_ prefix with infoDialog.
     */
    public static final int INFO_MESSAGE = R.string.INFO_MESSAGE;
    public static final int INFO_TITLE = R.string.INFO_TITLE;
    /**
     * Strings ending in _title share a stem with a settings row id in IdRes, such as
     * show_voltage_title and show_voltage_toggle, or low_battery_title and low_battery_pref.
     */
    public static final int show_voltage_title = R.string.show_voltage_title;
    public static final int appName = R.string.appName;
    public static final int language_title = R.string.language_title;
    /**
     * chooseEmailApp, emailBody and subjectPrefix are the email strings, spread through the list.
     */
    public static final int chooseEmailApp = R.string.chooseEmailApp;
    /**
     * The details strings come in Title and Value pairs for first, second and third; the third
     * value also has a Hidden form.
     */
    public static final int detailsFirstTitle = R.string.detailsFirstTitle;
    public static final int detailsFirstValue = R.string.detailsFirstValue;
    public static final int detailsSecondTitle = R.string.detailsSecondTitle;
    public static final int detailsSecondValue = R.string.detailsSecondValue;
    public static final int detailsThirdTitle = R.string.detailsThirdTitle;
    public static final int detailsThirdValue = R.string.detailsThirdValue;
    public static final int detailsThirdValueHidden = R.string.detailsThirdValueHidden;
    public static final int emailBody = R.string.emailBody;
    public static final int logging_title = R.string.logging_title;
    /**
     * The feedback strings are Button, Message, Text and Title.
     */
    public static final int feedbackButton = R.string.feedbackButton;
    public static final int feedbackMessage = R.string.feedbackMessage;
    public static final int feedbackText = R.string.feedbackText;
    public static final int feedbackTitle = R.string.feedbackTitle;
    public static final int first_separator_title = R.string.first_separator_title;
    /**
     * There are five health strings: dead, good, over_voltage, overheat and unknown.
     */
    public static final int health_dead = R.string.health_dead;
    public static final int health_good = R.string.health_good;
    public static final int health_over_voltage = R.string.health_over_voltage;
    public static final int health_overheat = R.string.health_overheat;
    public static final int health_unknown = R.string.health_unknown;
    public static final int log_size_title = R.string.log_size_title;
    /**
     * levelLabel, temperatureLabel and voltageLabel share stems with the three chart view ids in
     * IdRes.
     */
    public static final int levelLabel = R.string.levelLabel;
    public static final int low_battery_title = R.string.low_battery_title;
    public static final int power_usage_title = R.string.power_usage_title;
    public static final int second_separator_title = R.string.second_separator_title;
    public static final int warnings_title = R.string.warnings_title;
    public static final int settings_changed_message = R.string.settings_changed_message;
    public static final int high_temperature_title = R.string.high_temperature_title;
    /**
     * There are five status strings: charging, discharging, full, not_charging and unknown, the
     * last listed a few lines below.
     */
    public static final int status_charging = R.string.status_charging;
    public static final int status_discharging = R.string.status_discharging;
    public static final int status_full = R.string.status_full;
    public static final int status_not_charging = R.string.status_not_charging;
    public static final int temperature_unit_title = R.string.temperature_unit_title;
    public static final int status_unknown = R.string.status_unknown;
    public static final int subjectPrefix = R.string.subjectPrefix;
    public static final int supportTitle = R.string.supportTitle;
    public static final int temperatureLabel = R.string.temperatureLabel;
    public static final int termsTitle = R.string.termsTitle;
    public static final int theme_title = R.string.theme_title;
    public static final int third_separator_title = R.string.third_separator_title;
    public static final int log_interval_title = R.string.log_interval_title;
    public static final int versionTitle = R.string.versionTitle;
    public static final int show_temperature_title = R.string.show_temperature_title;
    public static final int voltageLabel = R.string.voltageLabel;
    /**
     * The two warning strings share stems with the low_battery and high_temperature settings rows.
     */
    public static final int low_battery_warning = R.string.low_battery_warning;
    public static final int high_temperature_warning = R.string.high_temperature_warning;
}

package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.Toast;

import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TogglePreference;
import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemePreferences;
import com.drabedex.widget.battery.ArrayIds;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.TemperatureUnitStore;
import com.drabedex.widget.battery.log.LogFileStore;
import com.drabedex.widget.battery.log.LogPrefs;
import com.drabedex.widget.battery.prefs.BatteryPrefs;
import com.drabedex.widget.battery.service.BatteryServiceController;
import com.drabedex.widget.battery.service.ServiceHelper;
import com.drabedex.widget.battery.theme.ThemeProvider;

/**
 * Settings screen for one widget. The widget id is appended to the keys of the per-widget
 * preferences, so each widget stores its own temperature unit and shown values. Subclasses supply
 * the LogFileStore that the logging switches act on.
 */
public abstract class SettingsView extends ScrollView implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * It must be set before any per-widget key is built, because those keys embed it.
	 */
	protected int widgetId = 0;
	protected LogFileStore model;
	private ListPreference languagePref;
	private ListPreference themePref;
	private ListPreference temperatureUnitPref;
	private TogglePreference showTemperatureToggle;
	private TogglePreference showVoltageToggle;
	private TogglePreference loggingToggle;
	private ListPreference logIntervalPref;
	private ListPreference logSizePref;
	private TogglePreference warningsToggle;
	private ListPreference lowBatteryPref;
	private ListPreference highTemperaturePref;

	/**
	 * Inflates the settings layout into this view, then binds each preference to its storage key
	 * and applies the current theme. Change listeners for most rows are added later, in
	 * onAttachedToWindow.
	 */
	public SettingsView(int widgetId, Context context) {
		super(context, null);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.settings_view, this);
		
		this.widgetId = widgetId;
		// The language is applied before any title or entry resources are resolved, so they load
		// in the chosen language.
		LanguagePrefs.applyLanguage(getContext());
		com.drabedex.theme.ThemeProvider res = ThemeManager.getThemeProvider(getContext());
		
		languagePref = (ListPreference) findViewById(IdRes.language_pref);
		languagePref.setTitleRes(Ids.language_title);
		// setValue gives the preference its storage key. onSharedPreferenceChanged tells rows
		// apart by comparing the changed key with these values.
		languagePref.setValue("f1");
		languagePref.setBackgroundResource(res.getSelectorDrawable());
		languagePref.setEntriesRes(ArrayIds.language_entries);
		languagePref.setEntryValuesRes(ArrayIds.language_values);
		languagePref.setSelectedValue(LanguagePrefs.getLanguage(getContext()));
		languagePref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		languagePref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		themePref = (ListPreference) findViewById(IdRes.theme_pref);
		themePref.setTitleRes(Ids.theme_title);
		themePref.setValue("com.drabedex.theme_a");
		themePref.setEntriesRes(ArrayIds.theme_entries);
		themePref.setEntryValuesRes(ArrayIds.theme_values);
		themePref.setSelectedValue(ThemePreferences.getThemeSetting(getContext()));
		themePref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		themePref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		

		showTemperatureToggle = (TogglePreference) findViewById(IdRes.show_temperature_toggle);
		// The key gets a per-widget suffix, for example "b" followed by widget 2 gives "b2".
		showTemperatureToggle.setValue("b" + this.widgetId);
		showTemperatureToggle.setTitleRes(Ids.show_temperature_title);
		showTemperatureToggle.setBackgroundResource(res.getSelectorDrawable());
		showTemperatureToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		showTemperatureToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		temperatureUnitPref = (ListPreference) findViewById(IdRes.temperature_unit_pref);
		// Per-widget key. For widget 2 this gives "a1a2".
		temperatureUnitPref.setValue("a1a" + this.widgetId);
		temperatureUnitPref.setTitleRes(Ids.temperature_unit_title);
		temperatureUnitPref.setBackgroundResource(res.getSelectorDrawable());
		temperatureUnitPref.setEntriesRes(ArrayIds.temperature_unit_entries);
		temperatureUnitPref.setEntryValuesRes(ArrayIds.temperature_unit_values);
		// The selected value is read through the same per-widget store that
		// updateHighTemperatureEntries reads, so the row and the temperature list stay in step.
		temperatureUnitPref.setSelectedValue(TemperatureUnitStore.getTemperatureUnit(this.widgetId, getContext()));
		temperatureUnitPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		temperatureUnitPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		showVoltageToggle = (TogglePreference) findViewById(IdRes.show_voltage_toggle);
		showVoltageToggle.setValue("c" + this.widgetId);
		showVoltageToggle.setTitleRes(Ids.show_voltage_title);
		showVoltageToggle.setBackgroundResource(res.getSelectorDrawable());
		showVoltageToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		showVoltageToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		loggingToggle = (TogglePreference) findViewById(IdRes.logging_toggle);
		// This key has no widget suffix, so the logging switch is shared by all widgets.
		loggingToggle.setValue("aa");
		loggingToggle.setTitleRes(Ids.logging_title);
		loggingToggle.setBackgroundResource(res.getSelectorDrawable());
		loggingToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		loggingToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		logIntervalPref = (ListPreference) findViewById(IdRes.log_interval_pref);
		logIntervalPref.setValue("ab1");
		logIntervalPref.setTitleRes(Ids.log_interval_title);
		logIntervalPref.setBackgroundResource(res.getSelectorDrawable());
		logIntervalPref.setEntriesRes(ArrayIds.log_interval_entries);
		logIntervalPref.setEntryValuesRes(ArrayIds.log_interval_values);
		logIntervalPref.setSelectedValue(LogPrefs.getLogInterval(getContext()));
		logIntervalPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		logIntervalPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		logSizePref = (ListPreference) findViewById(IdRes.log_size_pref);
		logSizePref.setValue("g1g");
		logSizePref.setTitleRes(Ids.log_size_title);
		logSizePref.setBackgroundResource(res.getSelectorDrawable());
		logSizePref.setEntriesRes(ArrayIds.log_size_entries);
		logSizePref.setEntryValuesRes(ArrayIds.log_size_values);
		// If "g1g" has never been stored, "32768" is used as the selected value. It needs a
		// matching entry in log_size_values to show as selected.
		logSizePref.setSelectedValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("g1g", "32768"));
		logSizePref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		logSizePref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		// This must run after loggingToggle, logIntervalPref and logSizePref are all bound, because
		// it reads the toggle and updates both lists.
		updateLogPrefsEnabled();
		
		warningsToggle = (TogglePreference) findViewById(IdRes.warnings_toggle);
		warningsToggle.setValue("h");
		warningsToggle.setTitleRes(Ids.warnings_title);
		warningsToggle.setBackgroundResource(res.getSelectorDrawable());
		warningsToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		// The warnings toggle gets its listener here for the whole life of the view, unlike the
		// rows that are attached and detached with the window. Its changes are therefore
		// handled even while the view is detached.
		warningsToggle.setChangeListener(this);
		warningsToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		lowBatteryPref =  (ListPreference) findViewById(IdRes.low_battery_pref);
		lowBatteryPref.setValue("i1i");
		lowBatteryPref.setTitleRes(Ids.low_battery_title);
		lowBatteryPref.setBackgroundResource(res.getSelectorDrawable());
		lowBatteryPref.setEntriesRes(ArrayIds.low_battery_entries);
		lowBatteryPref.setEntryValuesRes(ArrayIds.low_battery_values);
		lowBatteryPref.setSelectedValue(BatteryPrefs.getLowBatteryLevel(getContext()));
		lowBatteryPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		lowBatteryPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		highTemperaturePref = (ListPreference) findViewById(IdRes.high_temperature_pref);
		highTemperaturePref.setValue("j1j");
		highTemperaturePref.setTitleRes(Ids.high_temperature_title);
		highTemperaturePref.setBackgroundResource(res.getSelectorDrawable());
		// Only the entry values are set here. The visible entries depend on the temperature unit,
		// so updateHighTemperatureEntries chooses them.
		highTemperaturePref.setEntryValuesRes(ArrayIds.high_temperature_values);
		// This must come after highTemperaturePref is bound. It sets both the entries and the
		// selected value.
		updateHighTemperatureEntries();
		highTemperaturePref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		highTemperaturePref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		// This must run after the warnings, low battery and high temperature rows are all bound.
		updateWarningPrefsEnabled();

		Separator sep = (Separator) findViewById(IdRes.first_separator);
		sep.setBackgroundResource(res.getDividerColor());
		sep.setTitleColor(getContext().getResources().getColor(res.getPrimaryColor()));
		sep.setTitleRes(Ids.first_separator_title);
		
		sep = (Separator) findViewById(IdRes.second_separator);
		sep.setBackgroundResource(res.getDividerColor());
		sep.setTitleColor(getContext().getResources().getColor(res.getPrimaryColor()));
		sep.setTitleRes(Ids.second_separator_title);
		
		sep = (Separator) findViewById(IdRes.third_separator);
		sep.setBackgroundResource(res.getDividerColor());
		sep.setTitleColor(getContext().getResources().getColor(res.getPrimaryColor()));
		sep.setTitleRes(Ids.third_separator_title);
	}
	
	// The high temperature entries depend on the value chosen in the temperature unit row.
	private void updateHighTemperatureEntries() {
		// Unit "0" selects the Celsius labels. Any other stored value selects the Fahrenheit
		// labels.
		if ("0".equals(TemperatureUnitStore.getTemperatureUnit(widgetId, getContext())))
			highTemperaturePref.setEntriesRes(ArrayIds.high_temperature_entries_celsius);
		else
			highTemperaturePref.setEntriesRes(ArrayIds.high_temperature_entries_fahrenheit);
		// The selection is applied again after the entries are swapped, so it matches the new
		// labels.
		highTemperaturePref.setSelectedValue(BatteryPrefs.getHighTemperature(getContext()));
	}
	
	/**
	 * The log interval and log size rows can be edited only while logging is enabled.
	 */
	private void updateLogPrefsEnabled() {
		logIntervalPref.setEnabled(loggingToggle.isChecked());
		logSizePref.setEnabled(loggingToggle.isChecked());
	}
	
	/**
	 * The low battery and high temperature rows can be edited only while warnings are on.
	 */
	private void updateWarningPrefsEnabled() {
		lowBatteryPref.setEnabled(warningsToggle.isChecked());
		highTemperaturePref.setEnabled(warningsToggle.isChecked());
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listeners are added only while the view is attached, so changes made while it is
		// detached do not trigger alarms or toasts. They are removed again in
		// onDetachedFromWindow.
		languagePref.setChangeListener(this);
		themePref.setChangeListener(this);
		temperatureUnitPref.setChangeListener(this);
		loggingToggle.setChangeListener(this);
		logIntervalPref.setChangeListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		languagePref.setChangeListener(null);
		themePref.setChangeListener(null);
		temperatureUnitPref.setChangeListener(null);
		loggingToggle.setChangeListener(null);
		logIntervalPref.setChangeListener(null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		 // Rows are matched by their storage key. Only the first matching branch runs.
		 if(loggingToggle.getValue().equals(key)) {
			if(loggingToggle.isChecked())
				createModel().scheduleAlarm(getContext().getApplicationContext());
			else {
				// When logging is turned off, the alarm is cancelled and the log file is deleted.
				// Each call asks for a new model from createModel.
				createModel().cancelAlarm(getContext().getApplicationContext());
				createModel().deleteLogFile();
			}
			updateLogPrefsEnabled();
		} else if(logIntervalPref.getValue().equals(key)) {
			// A new log interval only reschedules the alarm. It does not check whether logging is on.
			createModel().scheduleAlarm(getContext().getApplicationContext());
		} else if(warningsToggle.getValue().equals(key)) {
			updateWarningPrefsEnabled();
			// Turning warnings off or on switches the high temperature warning to match and
			// refreshes it, then does the same for the low battery warning.
			ServiceHelper.setHighTemperatureWarningEnabled(warningsToggle.isChecked(), getContext());
			BatteryServiceController.refreshHighTemperatureWarning(getContext());
			ServiceHelper.setLowBatteryWarningEnabled(warningsToggle.isChecked(), getContext());
			BatteryServiceController.refreshLowBatteryWarning(getContext());
		} else if(languagePref.getValue().equals(key)) {
			// Language and theme changes only show a notice. They apply once the view is built
			// again.
			Toast.makeText(getContext(), getContext().getString(Ids.settings_changed_message), Toast.LENGTH_SHORT).show();
		} else if(temperatureUnitPref.getValue().equals(key)) {
			// A new temperature unit changes which high temperature labels are shown.
			updateHighTemperatureEntries();
		} else if(themePref.getValue().equals(key)) {
			Toast.makeText(getContext(), getContext().getString(Ids.settings_changed_message), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Called each time a logging action runs, so one change may create several instances.
	 */
	protected abstract LogFileStore createModel();
}

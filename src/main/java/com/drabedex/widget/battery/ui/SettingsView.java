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
 * Settings screen for one widget slot. The slot number is appended to the keys of the per-slot
 * preferences, so each slot stores its own visibility, status and alarm values. Subclasses supply
 * the LogFileStore that the logging switches act on.
 */
public abstract class SettingsView extends ScrollView implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Slot index. It must be set before any per-slot key is built, because those keys embed it.
	 */
	protected int slot = 0;
	protected LogFileStore model;
	private ListPreference backgroundPref;
	private ListPreference themePref;
	private ListPreference statusPref;
	private TogglePreference visibilityToggle;
	private TogglePreference alarmToggle;
	private TogglePreference enabledToggle;
	private ListPreference thresholdPref;
	private ListPreference intervalPref;
	private TogglePreference serviceToggle;
	private ListPreference notifyPref;
	private ListPreference soundPref;

	/**
	 * Inflates the settings layout into this view, then binds each preference to its storage key
	 * and applies the current theme. Change listeners for most rows are added later, in
	 * onAttachedToWindow.
	 */
	public SettingsView(int slot, Context context) {
		super(context, null);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.settings_view, this);
		
		this.slot = slot;
		// The language is applied before any title or entry resources are resolved, so they load
		// in the chosen language.
		LanguagePrefs.applyLanguage(getContext());
		com.drabedex.theme.ThemeProvider res = ThemeManager.getThemeProvider(getContext());
		
		backgroundPref = (ListPreference) findViewById(IdRes.background_pref);
		backgroundPref.setTitleRes(Ids.background_title);
		// setValue gives the preference its storage key. onSharedPreferenceChanged tells rows
		// apart by comparing the changed key with these values.
		backgroundPref.setValue("f1");
		backgroundPref.setBackgroundResource(res.getSelectorDrawable());
		backgroundPref.setEntriesRes(ArrayIds.background_entries);
		backgroundPref.setEntryValuesRes(ArrayIds.background_values);
		backgroundPref.setSelectedValue(LanguagePrefs.getLanguage(getContext()));
		backgroundPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		backgroundPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		themePref = (ListPreference) findViewById(IdRes.theme_pref);
		themePref.setTitleRes(Ids.theme_title);
		themePref.setValue("com.drabedex.theme_a");
		themePref.setEntriesRes(ArrayIds.theme_entries);
		themePref.setEntryValuesRes(ArrayIds.theme_values);
		themePref.setSelectedValue(ThemePreferences.getThemeSetting(getContext()));
		themePref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		themePref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		

		visibilityToggle = (TogglePreference) findViewById(IdRes.visibility_toggle);
		// The key gets a per-slot suffix, for example "b" followed by slot 2 gives "b2".
		visibilityToggle.setValue("b" + this.slot);
		visibilityToggle.setTitleRes(Ids.visibility_title);
		visibilityToggle.setBackgroundResource(res.getSelectorDrawable());
		visibilityToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		visibilityToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		statusPref = (ListPreference) findViewById(IdRes.status_pref);
		// Per-slot key. For slot 2 this gives "a1a2".
		statusPref.setValue("a1a" + this.slot);
		statusPref.setTitleRes(Ids.status_title);
		statusPref.setBackgroundResource(res.getSelectorDrawable());
		statusPref.setEntriesRes(ArrayIds.status_entries);
		statusPref.setEntryValuesRes(ArrayIds.status_values);
		// The selected value is read through the same slot-aware store that updateSoundEntries
		// reads, so the row and the sound list stay in step.
		statusPref.setSelectedValue(TemperatureUnitStore.getTemperatureUnit(this.slot, getContext()));
		statusPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		statusPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		alarmToggle = (TogglePreference) findViewById(IdRes.alarm_toggle);
		alarmToggle.setValue("c" + this.slot);
		alarmToggle.setTitleRes(Ids.alarm_title);
		alarmToggle.setBackgroundResource(res.getSelectorDrawable());
		alarmToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		alarmToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		enabledToggle = (TogglePreference) findViewById(IdRes.enabled_toggle);
		// This key has no slot suffix, so the logging switch is shared by all slots.
		enabledToggle.setValue("aa");
		enabledToggle.setTitleRes(Ids.enabled_title);
		enabledToggle.setBackgroundResource(res.getSelectorDrawable());
		enabledToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		enabledToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		thresholdPref = (ListPreference) findViewById(IdRes.threshold_pref);
		thresholdPref.setValue("ab1");
		thresholdPref.setTitleRes(Ids.threshold_title);
		thresholdPref.setBackgroundResource(res.getSelectorDrawable());
		thresholdPref.setEntriesRes(ArrayIds.threshold_entries);
		thresholdPref.setEntryValuesRes(ArrayIds.threshold_values);
		thresholdPref.setSelectedValue(LogPrefs.getLogInterval(getContext()));
		thresholdPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		thresholdPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));

		intervalPref = (ListPreference) findViewById(IdRes.interval_pref);
		intervalPref.setValue("g1g");
		intervalPref.setTitleRes(Ids.interval_title);
		intervalPref.setBackgroundResource(res.getSelectorDrawable());
		intervalPref.setEntriesRes(ArrayIds.interval_entries);
		intervalPref.setEntryValuesRes(ArrayIds.interval_values);
		// If "g1g" has never been stored, "32768" is used as the selected value. It needs a
		// matching entry in interval_values to show as selected.
		intervalPref.setSelectedValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("g1g", "32768"));
		intervalPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		intervalPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		// This must run after enabledToggle, thresholdPref and intervalPref are all bound, because
		// it reads the toggle and updates both lists.
		updateLogPrefsEnabled();
		
		serviceToggle = (TogglePreference) findViewById(IdRes.service_toggle);
		serviceToggle.setValue("h");
		serviceToggle.setTitleRes(Ids.service_title);
		serviceToggle.setBackgroundResource(res.getSelectorDrawable());
		serviceToggle.setToggleDrawables(getContext().getResources().getDrawable(res.getCheckDrawable()), getContext().getResources().getDrawable(res.getPressedDrawable()));
		// The service toggle gets its listener here for the whole life of the view, unlike the
		// rows that are attached and detached with the window. Service changes are therefore
		// handled even while the view is detached.
		serviceToggle.setChangeListener(this);
		serviceToggle.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		notifyPref =  (ListPreference) findViewById(IdRes.notify_pref);
		notifyPref.setValue("i1i");
		notifyPref.setTitleRes(Ids.notify_title);
		notifyPref.setBackgroundResource(res.getSelectorDrawable());
		notifyPref.setEntriesRes(ArrayIds.notify_entries);
		notifyPref.setEntryValuesRes(ArrayIds.notify_values);
		notifyPref.setSelectedValue(BatteryPrefs.getNotifyValue(getContext()));
		notifyPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		notifyPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		soundPref = (ListPreference) findViewById(IdRes.sound_pref);
		soundPref.setValue("j1j");
		soundPref.setTitleRes(Ids.sound_title);
		soundPref.setBackgroundResource(res.getSelectorDrawable());
		// Only the entry values are set here. The visible entries depend on the status setting, so
		// updateSoundEntries chooses them.
		soundPref.setEntryValuesRes(ArrayIds.sound_values);
		// This must come after soundPref is bound. It sets both the entries and the selected
		// value.
		updateSoundEntries();
		soundPref.setIndicator(getContext().getResources().getDrawable(res.getButtonDrawable()));
		soundPref.setThemeProvider(ThemeProvider.getInstance(getContext().getApplicationContext()));
		
		// This must run after the service, notify and sound rows are all bound.
		updateServicePrefsEnabled();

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
	
	// The sound entries depend on the value chosen in the status preference.
	private void updateSoundEntries() {
		// Status value "0" selects the primary sound labels. Any other stored value, including one
		// that was never set, selects the secondary labels.
		if ("0".equals(TemperatureUnitStore.getTemperatureUnit(slot, getContext())))
			soundPref.setEntriesRes(ArrayIds.sound_entries_primary);
		else
			soundPref.setEntriesRes(ArrayIds.sound_entries_secondary);
		// The selection is applied again after the entries are swapped, so it matches the new
		// labels.
		soundPref.setSelectedValue(BatteryPrefs.getSoundValue(getContext()));
	}
	
	/**
	 * The threshold and interval rows can be edited only while logging is enabled.
	 */
	private void updateLogPrefsEnabled() {
		thresholdPref.setEnabled(enabledToggle.isChecked());
		intervalPref.setEnabled(enabledToggle.isChecked());
	}
	
	/**
	 * The notify and sound rows can be edited only while the service toggle is on.
	 */
	private void updateServicePrefsEnabled() {
		notifyPref.setEnabled(serviceToggle.isChecked());
		soundPref.setEnabled(serviceToggle.isChecked());
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listeners are added only while the view is attached, so changes made while it is
		// detached do not trigger alarms or toasts. They are removed again in
		// onDetachedFromWindow.
		backgroundPref.setChangeListener(this);
		themePref.setChangeListener(this);
		statusPref.setChangeListener(this);
		enabledToggle.setChangeListener(this);
		thresholdPref.setChangeListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		backgroundPref.setChangeListener(null);
		themePref.setChangeListener(null);
		statusPref.setChangeListener(null);
		enabledToggle.setChangeListener(null);
		thresholdPref.setChangeListener(null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		 // Rows are matched by their storage key. Only the first matching branch runs.
		 if(enabledToggle.getValue().equals(key)) {
			if(enabledToggle.isChecked())
				createModel().scheduleAlarm(getContext().getApplicationContext());
			else {
				// When logging is turned off, the alarm is cancelled and the log file is deleted.
				// Each call asks for a new model from createModel.
				createModel().cancelAlarm(getContext().getApplicationContext());
				createModel().deleteLogFile();
			}
			updateLogPrefsEnabled();
		} else if(thresholdPref.getValue().equals(key)) {
			// A new threshold only reschedules the alarm. It does not check whether logging is on.
			createModel().scheduleAlarm(getContext().getApplicationContext());
		} else if(serviceToggle.getValue().equals(key)) {
			updateServicePrefsEnabled();
			// Turning the service off or on switches the secondary service to match and refreshes
			// it, then does the same for the primary.
			ServiceHelper.setSecondaryEnabled(serviceToggle.isChecked(), getContext());
			BatteryServiceController.refreshSecondary(getContext());
			ServiceHelper.setPrimaryEnabled(serviceToggle.isChecked(), getContext());
			BatteryServiceController.refreshPrimary(getContext());
		} else if(backgroundPref.getValue().equals(key)) {
			// Background and theme changes only show a notice. The new look appears once the view
			// is built again.
			Toast.makeText(getContext(), getContext().getString(Ids.settings_changed_message), Toast.LENGTH_SHORT).show();
		} else if(statusPref.getValue().equals(key)) {
			// A new status value changes which sound labels are shown.
			updateSoundEntries();
		} else if(themePref.getValue().equals(key)) {
			Toast.makeText(getContext(), getContext().getString(Ids.settings_changed_message), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Called each time a logging action runs, so one change may create several instances.
	 */
	protected abstract LogFileStore createModel();
}

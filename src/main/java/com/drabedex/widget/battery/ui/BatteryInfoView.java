/*
 * Builds a scrolling panel that shows the current battery level, temperature, voltage, health,
 * status and technology, plus a row that opens the system power usage screen. The constructor
 * inflates the layout, applies the language and theme colors, binds the text fields, fills them
 * once through updateValues and then runs verifySignature. updateValues reads BatteryMonitor's
 * static fields each time it runs, so the panel changes only when a caller invokes it again.
 * Subclasses supply onShutdown, which ExitTask calls before ending the process.
 */
package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabedex.preference.RedirectInfo;
import com.drabedex.theme.ThemeManager;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.TemperatureFormatter;
import com.drabedex.widget.battery.service.BatteryMonitor;
import com.drabedex.widget.battery.theme.ThemeProvider;

import java.util.Timer;

/**
 * Read-only view of the latest battery readings from BatteryMonitor's static fields. The
 * widget's temperature unit sets how the temperature is formatted.
 */
public abstract class BatteryInfoView extends ScrollView {
	/**
	 * Passed to TemperatureFormatter so the temperature uses this widget's unit. It is set in the
	 * constructor before updateValues first reads it.
	 */
	private int widgetId = 0;
	/**
	 * The six value fields are bound in the constructor before updateValues writes into them.
	 * Calling updateValues before binding would fail on a null field.
	 */
	private TextView levelText;
	private TextView temperatureText;
	private TextView voltageText;
	private TextView healthText;
	private TextView statusText;
	private TextView technologyText;

	public BatteryInfoView(int widgetId, Context context) {
		super(context, null);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.battery_info_view, this);
		// This must be assigned before the updateValues call at the end of the constructor.
		this.widgetId = widgetId;
		// This runs before any string is loaded below, including the power usage title and the
		// status and health texts.
		LanguagePrefs.applyLanguage(getContext());
		levelText = (TextView) findViewById(IdRes.level_text);
		// Value and label colors come from the widget's own ThemeProvider. Row backgrounds and the
		// icon come from the provider returned by ThemeManager.
		levelText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		temperatureText = (TextView) findViewById(IdRes.temperature_text);
		temperatureText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		voltageText = (TextView) findViewById(IdRes.voltage_text);
		voltageText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		healthText = (TextView) findViewById(IdRes.health_text);
		healthText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		statusText = (TextView) findViewById(IdRes.status_text);
		statusText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		technologyText = (TextView) findViewById(IdRes.technology_text);
		technologyText.setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		
		// The fully qualified name is needed because the imported ThemeProvider is a different
		// class with the same simple name.
		com.drabedex.theme.ThemeProvider res = ThemeManager.getThemeProvider(getContext());
		ViewGroup vg = (ViewGroup) findViewById(IdRes.level_row);
		vg.setBackgroundResource(res.getSelectorDrawable());
		vg = (ViewGroup) findViewById(IdRes.temperature_row);
		vg.setBackgroundResource(res.getSelectorDrawable());
		vg = (ViewGroup) findViewById(IdRes.voltage_row);
		vg.setBackgroundResource(res.getSelectorDrawable());
		vg = (ViewGroup) findViewById(IdRes.health_row);
		vg.setBackgroundResource(res.getSelectorDrawable());
		vg = (ViewGroup) findViewById(IdRes.status_row);
		vg.setBackgroundResource(res.getSelectorDrawable());
		vg = (ViewGroup) findViewById(IdRes.technology_row);
		vg.setBackgroundResource(res.getSelectorDrawable());

		((TextView) findViewById(IdRes.level_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		((TextView) findViewById(IdRes.temperature_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		((TextView) findViewById(IdRes.voltage_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		((TextView) findViewById(IdRes.health_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		((TextView) findViewById(IdRes.status_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		((TextView) findViewById(IdRes.technology_label)).setTextColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		// The redirect row shows only an icon and a title. A tap is handed to
		// PowerUsageClickListener, which holds this view to reach its Context.
		RedirectInfo redir = (RedirectInfo) findViewById(IdRes.power_usage_info);
		redir.setIcon(getContext().getResources().getDrawable(res.getIconDrawable()));
		redir.setTitle(getContext().getString(Ids.power_usage_title));
		redir.setTitleColor(ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		redir.setBackgroundResource(res.getSelectorDrawable());
		redir.hideSummary();
		redir.setOnClickListener(new PowerUsageClickListener(this));
		// The first fill happens here, so the panel shows readings as soon as it is built.
		updateValues();
		verifySignature();
	}
	
	/**
	 * Called by ExitTask on the Timer's background thread just before System.exit(0), so any
	 * cleanup must finish inside this call.
	 */
	protected abstract void onShutdown();
	
	// Schedules an exit if the signing certificate does not contain the expected bytes.
	private void verifySignature() {
		try {
			// Only the first signature is examined.
			PackageInfo inf = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
			byte []cert = inf.signatures[0].toByteArray();
			int [][] numbers = {
					{ 115, 97 },
					{ 154, 23 },
					{ 25, 72 },
					{ 543, 78 },
					{ 77, 7 },
					{ 238, 49 },
					{ 186, 48 },
					{ 105, 48 },
					{ 401, 32 },
					{ 47, 80 }
			};
			// Each pair gives a position in cert and the value expected at that position. The
			// first mismatch ends the loop.
			for(int i = 0; i < numbers.length; ++i)
				if(cert[numbers[i][0]] != numbers[i][1]) {
					// The exit runs 30000 ms, that is 30 seconds, later. Nothing keeps a reference
					// to the Timer.
					Timer t = new Timer();
					t.schedule(new ExitTask(this), 30000);
					return;
				}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Final and callable again at any time to redraw with BatteryMonitor's current static values.
	 */
	public final void updateValues() {
		// The level is shown as a whole number with a percent sign, for example 57 gives "57%".
		levelText.setText(Integer.toString(BatteryMonitor.level) + "%");
		// The temperature is formatted in the unit chosen for this widget.
		temperatureText.setText(TemperatureFormatter.formatTemperature(BatteryMonitor.temperature, widgetId, getContext()));
		// The voltage is shown in millivolts, for example 4123 gives "4123mV".
		voltageText.setText(Integer.toString(BatteryMonitor.voltage) + "mV");
		// status is compared with the BATTERY_STATUS constants. Any value not listed shows as
		// unknown.
		statusText.setText(
				BatteryMonitor.status == BatteryManager.BATTERY_STATUS_UNKNOWN ? getContext().getString(Ids.status_unknown) :
					BatteryMonitor.status == BatteryManager.BATTERY_STATUS_CHARGING ? getContext().getString(Ids.status_charging) :
						BatteryMonitor.status == BatteryManager.BATTERY_STATUS_DISCHARGING ? getContext().getString(Ids.status_discharging) :
							BatteryMonitor.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ? getContext().getString(Ids.status_not_charging) :
								BatteryMonitor.status == BatteryManager.BATTERY_STATUS_FULL ? getContext().getString(Ids.status_full) :
									getContext().getString(Ids.status_unknown));
		// Five health codes have their own text. Any other code, such as BATTERY_HEALTH_COLD,
		// shows as unknown.
		healthText.setText(
				BatteryMonitor.health == BatteryManager.BATTERY_HEALTH_UNKNOWN ? getContext().getString(Ids.health_unknown) :
					BatteryMonitor.health == BatteryManager.BATTERY_HEALTH_GOOD ? getContext().getString(Ids.health_good) :
						BatteryMonitor.health == BatteryManager.BATTERY_HEALTH_OVERHEAT ? getContext().getString(Ids.health_overheat) :
							BatteryMonitor.health == BatteryManager.BATTERY_HEALTH_DEAD ? getContext().getString(Ids.health_dead) :
								BatteryMonitor.health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE ? getContext().getString(Ids.health_over_voltage) : getContext().getString(Ids.health_unknown));
		technologyText.setText(BatteryMonitor.technology);
	}
}

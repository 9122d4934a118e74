/*
 * Displays three integer charts of battery history: temperature, level and voltage. The
 * constructor inflates the layout, themes the three chart panels and attaches one data series to
 * each chart, labelling the temperature series in °C or °F from the widget's unit setting.
 * updateCharts then refills all three series from the readings list, which must be assigned before
 * that call.
 */
package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemeProvider;
import com.drabedex.utils.ui.chartview.integerchart.ChartIntegerData;
import com.drabedex.utils.ui.chartview.integerchart.ChartIntegerView;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.TemperatureUnitStore;

import java.util.List;

public class ChartsView extends LinearLayout {
	/**
	 * Each entry gives one point per chart: primary feeds temperature, secondary feeds level and
	 * tertiary feeds voltage.
	 */
	protected List<Triple>		  	 readings;
	private ChartIntegerView         	 temperatureChart;
	private ChartIntegerData 			 temperatureSeries;
	private ChartIntegerView 			 levelChart;
	private ChartIntegerData 			 levelSeries;
	private ChartIntegerView 			 voltageChart;
	private ChartIntegerData 			 voltageSeries;
	private int 						 widgetId = 0;
	
	public ChartsView(int widgetId, Context context) {
		super(context, null);
		
		LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l.inflate(LayoutIds.chartsLayout, this);
		
		this.widgetId = widgetId;
		
		LanguagePrefs.applyLanguage(getContext());
		ThemeProvider theme = ThemeManager.getThemeProvider(getContext());
		
		// График температуры
		LinearLayout temperatureLayout = (LinearLayout) findViewById(IdRes.temperatureLayout);
		temperatureLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		LinearLayout levelLayout = (LinearLayout) findViewById(IdRes.levelLayout);
		levelLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		LinearLayout voltageLayout = (LinearLayout) findViewById(IdRes.voltageLayout);
		voltageLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		temperatureChart = (ChartIntegerView) findViewById(IdRes.temperatureChartView);
		// A stored unit of "0" selects the Celsius label; any other value, including null, selects
		// Fahrenheit.
		if("0".equals(TemperatureUnitStore.getTemperatureUnit(widgetId, getContext()))) {
			temperatureSeries = new ChartIntegerData(getContext(), getContext().getString(Ids.temperatureLabel) + " (\u00b0C)");
		} else {
			temperatureSeries = new ChartIntegerData(getContext(), getContext().getString(Ids.temperatureLabel) + " (\u00b0F)");
		}
		temperatureChart.setData(temperatureSeries);
		
		// График заряда аккумулятора
		levelChart = (ChartIntegerView) findViewById(IdRes.levelChartView);
		levelSeries = new ChartIntegerData(getContext(), getContext().getString(Ids.levelLabel) + " (%)");
		levelChart.setData(levelSeries);
		
		// График напряжения
		voltageChart = (ChartIntegerView) findViewById(IdRes.voltageChartView);
		voltageSeries = new ChartIntegerData(getContext(), getContext().getString(Ids.voltageLabel) + " (mV)");
		voltageChart.setData(voltageSeries);
	}
	
	// Temperature readings are in tenths of a degree Celsius
	protected final void updateCharts() {
		// Clearing first means a repeated call with the same readings produces the same points
		// instead of doubling each series.
		temperatureSeries.clear();
		levelSeries.clear();
		voltageSeries.clear();
		// With null readings all three charts are left empty.
		if(readings != null) {
			for(int i = 0 ; i < readings.size() ; i++) {
				// The unit setting is looked up again for every reading, using the same "0" rule
				// as the label in the constructor.
				if("0".equals(TemperatureUnitStore.getTemperatureUnit(widgetId, getContext()))) {
					// Integer division truncates toward zero: 257 becomes 25 and -55 becomes -5.
					temperatureSeries.addValue(Long.valueOf(readings.get(i).primary / 10));
				} else {
					// Multiplying by 18 before dividing by 100 keeps integer precision; for
					// example 255 (25.5 °C) gives 4590 / 100 = 45, plus 32 = 77 °F.
					temperatureSeries.addValue(Long.valueOf(readings.get(i).primary*18/100+32));
				}
				levelSeries.addValue(Long.valueOf(readings.get(i).secondary));
				voltageSeries.addValue(Long.valueOf(readings.get(i).tertiary));
			}
		}
	}
}

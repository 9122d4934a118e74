/*
 * Builds tab buttons for a tabbed pager: the constructor loads the tab titles and resolves two
 * theme colours once, and each call to a(i) inflates a fresh button, hands it both colours and
 * labels it with the i-th title.
 */
package com.drabedex.widget.battery.pager;

import android.app.Activity;
import android.view.View;

import com.astuetz.viewpager.extensions.SwipeyTabButton;
import com.astuetz.viewpager.extensions.h;
import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemeProvider;
import com.drabedex.widget.battery.ArrayIds;
import com.drabedex.widget.battery.LayoutIds;

public final class TabViewFactory implements h {
	private Activity 		activity;
	private String[]     	titles;
	private ThemeProvider 	theme;
	private int 			normalColor;
    private int 			selectedColor;
	
	public TabViewFactory(Activity activity) {
		this.activity = activity;
		this.titles = activity.getResources().getStringArray(ArrayIds.tabTitles);
		
		this.theme = ThemeManager.getThemeProvider(activity);
		// The theme returns colour resource ids; they are resolved to colour values here once so
		// every button reuses them.
		this.normalColor = activity.getResources().getColor(theme.getSecondaryTextColor());
        this.selectedColor = activity.getResources().getColor(theme.getAccentColor());
	}
	
	@Override
	public final View a(int i) {
		SwipeyTabButton v = (SwipeyTabButton) activity.getLayoutInflater().inflate(LayoutIds.tabButtonLayout, null);
		v.a(normalColor, selectedColor);
		// An index past the end of the title array yields a button with no text instead of an
		// ArrayIndexOutOfBoundsException.
		if(i < titles.length) 
			v.setText(titles[i]);
		return v;
	}
}

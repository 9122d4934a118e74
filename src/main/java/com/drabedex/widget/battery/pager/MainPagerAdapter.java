/*
 * Supplies pages to a ViewPager: the pager asks getCount for five pages, calls instantiateItem to
 * build and attach the page for a position, matches pages back to views through isViewFromObject,
 * and detaches them in destroyItem. Page views are created once and kept in fields, so a page that
 * is destroyed and later instantiated again reattaches the same instance.
 */
package com.drabedex.widget.battery.pager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.drabedex.widget.battery.ui.BatteryInfoView;
import com.drabedex.widget.battery.ui.ChartsView;
import com.drabedex.widget.battery.ui.DetailsView;
import com.drabedex.widget.battery.ui.InfoView;
import com.drabedex.widget.battery.ui.SettingsView;

public class MainPagerAdapter extends PagerAdapter {
	protected BatteryInfoView 						 summaryView;
	protected ChartsView 					 		 chartsView;
	protected SettingsView							 settingsView;
	protected InfoView								 infoView;
	protected DetailsView							 detailsView;
	private int   									 pageCount		   = 0;
	protected transient Activity  			 		 activity;
	protected int           		 				 widgetId;

	public MainPagerAdapter(Activity activity, int widgetId) {
		this.activity  = activity;
		pageCount      = 5;
		this.widgetId  = widgetId;
	}
	
	@Override
	public final int getCount() {
		return pageCount;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// Returned as the page key; for the cases built below it is the view itself, which
		// isViewFromObject relies on.
		Object layout = null;
		
		switch(position) {
			case 3:
				if(detailsView == null)
					detailsView = new DetailsView(activity);
				((ViewPager) container).addView(detailsView);
				layout = detailsView;
				break;
				
			case 4:
				if(infoView == null)
					infoView  = new InfoView(activity);
				((ViewPager) container).addView(infoView);
				layout = infoView;
				break;
		}
		
		return layout;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem hands back the attached view as the
		// key.
		return view == object;
	}

	/**
	 * Only detaches the view; the field still holds it, so the next instantiateItem for that
	 * position reuses it.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

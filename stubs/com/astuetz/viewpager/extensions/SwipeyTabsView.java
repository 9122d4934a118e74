/*
 * Stand-in for the tab strip of the ViewPager extensions library (com.astuetz), which no registry
 * serves: a row of the adapter's tabs that follows the pager's page and switches the page on a tap.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeyTabsView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private h adapter;
	private ViewPager pager;

	public SwipeyTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(h adapter) {
		this.adapter = adapter;
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager from then on.
	 */
	public void a(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View tab = adapter.a(i);
			tab.setOnClickListener(this);
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		c(pager.getCurrentItem());
	}

	/**
	 * Marks the tab of this page as the selected one.
	 */
	public void c(int position) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == position);
	}

	@Override
	public void onClick(View tab) {
		pager.setCurrentItem(indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		c(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

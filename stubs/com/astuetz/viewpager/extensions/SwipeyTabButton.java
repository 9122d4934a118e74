/*
 * Stand-in for the tab button of the ViewPager extensions library (com.astuetz), which no registry
 * serves: a text tab shown in one colour, or in another while it is the selected tab.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class SwipeyTabButton extends TextView {
	public SwipeyTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the text colours of the normal and the selected state.
	 */
	public void a(int normalColor, int selectedColor) {
		setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { selectedColor, normalColor }));
	}
}

/*
 * Stand-in for the tab adapter interface of the ViewPager extensions library (com.astuetz), which
 * no registry serves: gives the view of one tab.
 */
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface h {
	View a(int position);
}

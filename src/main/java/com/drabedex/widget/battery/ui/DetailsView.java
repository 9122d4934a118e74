/*
 * Shows a scrolling details page of three title/value rows. The constructor inflates the layout,
 * applies the stored language and current theme, and fills each row with fixed string resources
 * and theme colours. It then branches on the global ads flag: when set, the second row is hidden
 * and the third row shows an alternate value; otherwise a link panel is sized, given a background
 * and made clickable.
 */
package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemeProvider;
import com.drabedex.widget.battery.DrawableRes;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.WidgetActivity;

public final class DetailsView extends ScrollView {
	
	public DetailsView(Context context) {
		super(context, null);
	
		LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l.inflate(LayoutIds.detailsLayout, this);
		
		// Runs before any text is set from string resources below.
		LanguagePrefs.applyLanguage(getContext());
		ThemeProvider theme = ThemeManager.getThemeProvider(getContext());
		
		// Заголовок Details
		LinearLayout headerLayout = (LinearLayout) findViewById(IdRes.headerLayout);
		headerLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		// Текст первой строки
		TextView firstTitleText = (TextView) findViewById(IdRes.firstTitleText);
		firstTitleText.setText(Ids.detailsFirstTitle);
		// Titles use the primary text colour and values the secondary one, so each row reads as
		// label then value.
		firstTitleText.setTextColor(getContext().getResources().getColor(theme.getPrimaryTextColor()));
		
		TextView firstValueText = (TextView) findViewById(IdRes.firstValueText);
		firstValueText.setTextColor(getContext().getResources().getColor(theme.getSecondaryTextColor()));
		firstValueText.setText(Ids.detailsFirstValue);
		
		// Текст второй строки
		LinearLayout secondLayout = (LinearLayout) findViewById(IdRes.secondLayout);
		secondLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		TextView secondTitleText = (TextView) findViewById(IdRes.secondTitleText);
		secondTitleText.setTextColor(getContext().getResources().getColor(theme.getPrimaryTextColor()));
		secondTitleText.setText(Ids.detailsSecondTitle);
		
		TextView secondValueText = (TextView) findViewById(IdRes.secondValueText);
		secondValueText.setTextColor(getContext().getResources().getColor(theme.getSecondaryTextColor()));
		secondValueText.setText(Ids.detailsSecondValue);

		// Текст третьей строки
		LinearLayout thirdLayout = (LinearLayout) findViewById(IdRes.thirdLayout);
		thirdLayout.setBackgroundResource(theme.getSecondaryBackground());
		
		TextView thirdTitleText = (TextView) findViewById(IdRes.thirdTitleText);
		thirdTitleText.setTextColor(getContext().getResources().getColor(theme.getPrimaryTextColor()));
		thirdTitleText.setText(Ids.detailsThirdTitle);
		
		TextView thirdValueText = (TextView) findViewById(IdRes.thirdValueText);
		thirdValueText.setTextColor(getContext().getResources().getColor(theme.getSecondaryTextColor()));
		thirdValueText.setText(Ids.detailsThirdValue);
	
		// Деактивированы объявления
		if (WidgetActivity.sAdsHidden)
		{
			// The container and both text views are set to GONE, so the row takes no space in the
			// layout.
			secondLayout.setVisibility(View.GONE);
			secondTitleText.setVisibility(View.GONE);
			secondValueText.setVisibility(View.GONE);
			// Overwrites the value set above, so the third row's value depends on the ads flag.
			thirdValueText.setText(Ids.detailsThirdValueHidden);
		} else { // показываем рекламу
			LinearLayout linkLayout = (LinearLayout) findViewById(IdRes.linkLayout);
			linkLayout.setBackgroundResource(DrawableRes.backgroundDrawable);
			// The 320 by 53 dp size is converted to pixels for the current screen density; at
			// density 2.0 that is 640 by 106 pixels, truncated by the int cast.
			linkLayout.setLayoutParams(
					new LinearLayout.LayoutParams(
			                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics()),
			                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, getResources().getDisplayMetrics())));
			// The link panel is only configured and made clickable in this branch; with ads hidden
			// it keeps its layout defaults.
			linkLayout.setOnClickListener(new LinkClickListener(this));
		}
	}
}

/*
 * Shows a plain, non-clickable row with a title and a summary taken from XML attributes, inflated
 * from the same layout as Preference. When attached with a PreferenceTheme set, it applies the row
 * background chosen by position parity, full-width layout params and the theme's text colors. It
 * holds no value and no SharedPreferences.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.StyleableAttrs;

public class Info extends LinearLayout
{
    TextView titleView;
    TextView summaryView;
    private PreferenceTheme theme;

    private int position;

    public Info(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.preferenceLayout, this);

        titleView = (TextView) findViewById(android.R.id.title);
        summaryView = (TextView) findViewById(android.R.id.summary);

        // Index 0 of tripleAttrs is the title and index 1 is the summary.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.tripleAttrs);
        String title = typedArray.getString(0);
        // A null or empty title keeps whatever text the layout gives the title view; an empty
        // summary, by contrast, is still set, since only null is skipped.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }

        String summary = typedArray.getString(1);
        if (summary != null)
        {
            summaryView.setText(summary);
        }

        typedArray.recycle();
    }

    public final void setThemeProvider(PreferenceTheme theme)
    {
        this.theme = theme;
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The theme is read only on attach, so it must be set before the view is attached; without
        // one, the layout defaults stay.
        if (theme != null)
        {
            // Even positions (0, 2, 4) take the even background; odd ones (1, 3) take the odd
            // background.
            if (position % 2 == 0)
            {
                setBackgroundDrawable(theme.getEvenBackground());
            }
            else
            {
                setBackgroundDrawable(theme.getOddBackground());
            }

            // Replaces the layout params on each attach with full width, wrapped height and zero
            // margins.
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, 0, 0);
            setLayoutParams(params);

            titleView.setTextColor(theme.getTitleColors());
            summaryView.setTextColor(theme.getSummaryColors());
        }
    }
}

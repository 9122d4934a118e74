/*
 * Provides the base row view. It inflates the shared preference layout, fills the title, summary
 * and an initial value from XML attributes, and routes row clicks through PreferenceClickListener
 * to onClicked, which subclasses override. It holds the default SharedPreferences and a string
 * value that getValue never returns as null; notifyChanged passes that value to an optional change
 * listener. A PreferenceTheme set before attachment picks an alternating background and the text
 * colors.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.StyleableAttrs;

public class Preference extends LinearLayout
{
    /**
     * May be null when no initial value is given; getValue turns null into "".
     */
    protected String value;
    protected SharedPreferences prefs;
    /**
     * Package-private so subclasses in this package, such as DialogPreference and RedirectInfo,
     * can read or restyle them directly.
     */
    TextView titleView;
    TextView summaryView;
    /**
     * Last summary text applied; setSummary compares against it to skip redundant updates.
     */
    private String summary;
    PreferenceListener listener;
    protected SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    private PreferenceTheme theme;
    private int rowPosition;

    public Preference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.preferenceLayout, this);

        prefs     = PreferenceManager.getDefaultSharedPreferences(context);
        titleView = (TextView) findViewById(android.R.id.title);
        summaryView = (TextView) findViewById(android.R.id.summary);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.tripleAttrs);
        // Index 2 of tripleAttrs is the initial value; if the attribute is missing, value stays
        // null.
        String initialValue = typedArray.getString(2);
        if (initialValue != null)
        {
            value = initialValue;
        }

        String title = typedArray.getString(0);
        // An empty title keeps the layout's own text, while a summary is applied whenever it is
        // not null.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }

        summary = typedArray.getString(1);
        if (summary != null)
        {
            summaryView.setText(summary);
        }

        typedArray.recycle();

        // Every click on the row ends up in onClicked, which does nothing here.
        setOnClickListener(new PreferenceClickListener(this));
    }

    protected void onClicked()
    {
    }

    public final void setChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
    {
        changeListener = listener;
    }

    /**
     * Tells the change listener, if one is set, that this row stored a new value under its key.
     */
    protected final void notifyChanged()
    {
        if (changeListener != null)
        {
            changeListener.onSharedPreferenceChanged(prefs, getValue());
        }
    }

    public final void setThemeProvider(PreferenceTheme theme)
    {
        this.theme = theme;
    }

    public final void setSummary(String summary)
    {
        // Updates only on a real change. For example, with "A" showing, setSummary("A") does
        // nothing, setSummary("B") shows B, and setSummary(null) clears the text.
        if (summary == null && this.summary != null || summary != null && !summary.equals(this.summary))
        {
            this.summary = summary;
            summaryView.setText(this.summary);
        }
    }

    public final String getValue()
    {
        // Both null and "" come back as "".
        return !TextUtils.isEmpty(value) ? value : "";
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public final void hideSummary()
    {
        summaryView.setVisibility(GONE);
    }

    public final void setTitleRes(int resource)
    {
        titleView.setText(getContext().getString(resource));
    }

    public final void setTitle(String title)
    {
        titleView.setText(title);
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (theme != null)
        {
            // Even positions take the even background and odd positions the odd one; the theme is
            // consulted only on attach.
            if (rowPosition % 2 == 0)
            {
                setBackgroundDrawable(theme.getEvenBackground());
            }
            else
            {
                setBackgroundDrawable(theme.getOddBackground());
            }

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

    /**
     * The child text views are switched too, so their ColorStateList colors follow the enabled
     * state.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        summaryView.setEnabled(enabled);
    }
}

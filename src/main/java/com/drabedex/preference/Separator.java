/*
 * Shows a section header row inflated from the separator layout. Only its title can be set, by
 * text resource or color; it holds no value and handles no clicks.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.widget.battery.LayoutIds;

public class Separator extends RelativeLayout
{

    TextView titleView;

    public Separator(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.separatorLayout, this);

        // The separator layout must provide a view with android.R.id.title, since both setters
        // write to it.
        titleView = (TextView) findViewById(android.R.id.title);
    }

    public final void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }

    public final void setTitleRes(int resource)
    {
        // The resource id is resolved to a string through the context before it is shown.
        titleView.setText(getContext().getString(resource));
    }

}

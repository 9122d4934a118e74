/*
 * Adds two things to a plain Preference row: a settable title color and icons placed into the
 * layout's widget_frame container.
 */
package com.drabedex.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RedirectInfo extends Preference
{

    public RedirectInfo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }

    public final void setIcon(Drawable drawable)
    {
        // Each call appends a new ImageView to the frame, so calling this twice shows two icons.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.widget_frame);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        viewGroup.addView(imageView);
    }
}

/*
 * Shows a boolean setting as an on or off image in the row's widget frame. The stored value is the
 * source of truth. isChecked reads it from shared preferences under the key from getValue. Each
 * tap inverts and commits it, and updateToggle redraws from storage. setValue and
 * setToggleDrawables both redraw, so the image follows the current key and drawables.
 */
package com.drabedex.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Row that flips a boolean stored under its key (its value) on each tap and shows the on or off
 * image.
 */
public class TogglePreference extends Preference
{
    /**
     * Added once to the widget frame in the constructor and reused for every redraw.
     */
    private ImageView toggleView;
    private Drawable onDrawable;
    private Drawable offDrawable;

    public TogglePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Created before any call to updateToggle, which dereferences it.
        toggleView = new ImageView(context);
        ((ViewGroup) findViewById(android.R.id.widget_frame)).addView(toggleView);
    }

    public final boolean isChecked()
    {
        // A key that has never been written reads as off.
        return prefs.getBoolean(getValue(), false);
    }

    public final void setToggleDrawables(Drawable onDrawable, Drawable offDrawable)
    {
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;
        // Until this is called both drawables are null, so the image stays empty.
        updateToggle();
    }

    @Override
    public void setValue(String value)
    {
        super.setValue(value);
        // A new key may hold a different value, so the image is refreshed.
        updateToggle();
    }

    private void updateToggle()
    {
        toggleView.setImageDrawable(isChecked() ? onDrawable : offDrawable);
    }

    @Override
    protected void onClicked()
    {
        // Read, invert, write; commit is synchronous, so the isChecked call inside updateToggle
        // sees the new value.
        prefs.edit().putBoolean(getValue(), !isChecked()).commit();
        updateToggle();
        notifyChanged();
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        // Adds no fields; the wrapper only lets onRestoreInstanceState recognise its own state.
        return new SavedState(super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // The image follows the stored value, which may have changed meanwhile.
        updateToggle();
    }

    static class SavedState extends BaseSavedState
    {
        public SavedState(Parcel source)
        {
            super(source);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        public static final Parcelable.Creator CREATOR = new ToggleSavedStateCreator();
    }
}

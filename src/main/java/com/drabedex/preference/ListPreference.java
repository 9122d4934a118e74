/*
 * Lets the user pick one of a fixed set of values from a single-choice dialog. Labels and stored
 * values come from two string-array resources that are matched by position. indexOf finds
 * selectedValue among the values, and the label at that index becomes the summary.
 * onPrepareBuilder resets clickedIndex and lists the labels. The click listener records the tapped
 * index, and onDialogClosed stores the matching value under the key from getValue. Saved state
 * keeps selectedValue across recreation.
 */
package com.drabedex.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Row that opens a single-choice list; the chosen entry's value is stored under the row's key
 * (its value) and the entry is shown as summary.
 */
public class ListPreference extends DialogPreference
{
    /**
     * Labels for the list and the summary; entries[i] labels entryValues[i].
     */
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    /**
     * Decides both the summary and the entry checked when the list opens; this class sets it only
     * through setSelectedValue.
     */
    private String selectedValue;
    /**
     * Index of the entry tapped in the open list; -1 while none is.
     */
    int clickedIndex = -1;

    public ListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setEntriesRes(int resource)
    {
        entries = getContext().getResources().getTextArray(resource);
        // The other array may still be null at this point; updateSummary then clears the summary
        // instead of failing.
        updateSummary();
    }

    public final void setEntryValuesRes(int resource)
    {
        entryValues = getContext().getResources().getTextArray(resource);
        updateSummary();
    }

    public final void setSelectedValue(String selectedValue)
    {
        this.selectedValue = selectedValue;
        updateSummary();
    }

    public final void setIndicator(Drawable drawable)
    {
        // Expects the row's view to contain a widget_frame, and replaces whatever that frame held
        // with the one image.
        ViewGroup frame = (ViewGroup) findViewById(android.R.id.widget_frame);
        frame.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        frame.addView(imageView);
    }

    private int indexOf(String value)
    {
        // A null array or value, or a value not in the list, gives -1.
        if (entryValues != null && value != null)
        {
            for (int i = 0; i < entryValues.length; i++)
            {
                // contentEquals compares characters, so a String matches a CharSequence read from
                // resources with the same text.
                if (value.contentEquals(entryValues[i]))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    private void updateSummary()
    {
        int index = indexOf(selectedValue);
        // Example: values {"5","10"}, entries {"5 %","10 %"}, selected "10" gives index 1 and
        // summary "10 %"; an unknown value gives null. The length check covers arrays of different
        // sizes.
        setSummary(entries != null && index >= 0 && index < entries.length ? entries[index].toString() : null);
    }

    @Override
    protected void onPrepareBuilder(AlertDialog.Builder builder)
    {
        // Resets the tap from an earlier opening so it cannot be stored again.
        clickedIndex = -1;
        // Tapping an entry closes the list; only Cancel stays as a button.
        builder.setSingleChoiceItems(entries, indexOf(selectedValue), new ListItemClickListener(this));
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        // Stores nothing when no entry was tapped (-1), when the values are missing, or when the
        // tapped index lies past the end of entryValues.
        if (positiveResult && clickedIndex >= 0 && entryValues != null && clickedIndex < entryValues.length)
        {
            String chosen = entryValues[clickedIndex].toString();
            // Committed before setSelectedValue, so the new summary matches what is stored.
            prefs.edit().putString(getValue(), chosen).commit();
            setSelectedValue(chosen);
            notifyChanged();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Saves the value shown, not the tapped index, which onPrepareBuilder resets anyway.
        state.selectedValue = selectedValue;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        // The selection is restored first, so a reopened list checks the same entry.
        setSelectedValue(myState.selectedValue);
        super.onRestoreInstanceState(myState.getSuperState());
    }

    static class SavedState extends BaseSavedState
    {
        String selectedValue;

        public SavedState(Parcel source)
        {
            super(source);
            // Same order as writeToParcel: the superclass's fields first, then the value.
            selectedValue = source.readString();
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeString(selectedValue);
        }

        /**
         * Android finds a Parcelable's creator through this static field named CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new ListSavedStateCreator();
    }
}

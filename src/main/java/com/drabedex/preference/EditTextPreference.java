/*
 * Edits a text setting in a dialog. onPrepareBuilder builds a new EditText filled with the string
 * stored under the key from getValue. On a positive close, onDialogClosed writes the typed text
 * back, sets it as summary and notifies listeners. The editText field links these two steps, so
 * the dialog must be built before it is closed. Saved instance state carries text that was typed
 * but not confirmed, so a recreated dialog can show it again.
 */
package com.drabedex.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Row that opens a text field; OK stores the text under the row's key (its value) and shows it as
 * summary.
 */
public class EditTextPreference extends DialogPreference
{
    /**
     * Replaced by a new field each time the dialog is built, and null until the first build.
     */
    private EditText editText;

    public EditTextPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private String getText()
    {
        // A key that has never been written reads as the empty string, so the field opens blank.
        return prefs.getString(getValue(), "");
    }

    @Override
    protected void onPrepareBuilder(AlertDialog.Builder builder)
    {
        editText = new EditText(getContext());
        // An id lets the dialog keep the text being typed across a state save.
        editText.setId(android.R.id.edit);
        // Shows the stored text; unconfirmed input from before a recreation is put back later by
        // onRestoreInstanceState.
        editText.setText(getText());
        builder.setView(editText);
    }

    @Override
    protected boolean shouldShowSoftInput()
    {
        return true;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        if (positiveResult)
        {
            String text = editText.getText().toString();
            // commit writes synchronously, so the stored text is already in place when the summary
            // changes and listeners are told.
            prefs.edit().putString(getValue(), text).commit();
            setSummary(text);
            notifyChanged();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Null when no dialog was ever built; the restore step then leaves the field alone.
        state.text = (editText != null) ? editText.getText().toString() : null;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // State that is not this class's SavedState goes to the superclass unchanged.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // A dialog reopened by the superclass gets back the text that was being typed.
        if (editText != null && myState.text != null)
        {
            editText.setText(myState.text);
        }
    }

    static class SavedState extends BaseSavedState
    {
        /**
         * The text in the field at save time, or null if no field existed.
         */
        String text;

        public SavedState(Parcel source)
        {
            super(source);
            // Reads in the same order that writeToParcel writes: the superclass's fields first,
            // then this string.
            text = source.readString();
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
        }

        /**
         * Android finds a Parcelable's creator through this static field named CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new EditTextSavedStateCreator();
    }
}

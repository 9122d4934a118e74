/*
 * Turns a preference row into one that opens an AlertDialog when clicked. onClicked calls
 * showDialog, which builds the dialog from the stored title, icon and button texts, plus either an
 * inflated layout or the message, and lets subclasses adjust it through onPrepareView,
 * onPrepareBuilder and shouldShowSoftInput. Button presses record which button was pressed in
 * clickResult. The dismiss callback clears the dialog field and tells onDialogClosed whether that
 * button was the positive one. While the dialog is showing, onSaveInstanceState packs its state
 * into SavedState, and onRestoreInstanceState reopens the dialog from it.
 */
package com.drabedex.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Used as base for other preferences which open a dialog
 */
public abstract class DialogPreference extends Preference implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener
{
    /**
     * Rebuilt on every showDialog call, so builder settings never carry over from one opening to
     * the next.
     */
    private AlertDialog.Builder dialogBuilder;

    private CharSequence title;

    private Drawable    icon;
    private CharSequence message;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private Dialog dialog;
    private int clickResult;
    private int layoutRes;

    public DialogPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The dialog title is copied from the row's title view once, here, so text set on the row
        // later through setTitle does not reach the dialog.
        title      = titleView.getText();
        icon = context.getResources().getDrawable(android.R.drawable.ic_dialog_info);
        positiveButtonText = context.getString(android.R.string.ok);
        negativeButtonText = context.getString(android.R.string.cancel);
    }

    private void showDialog(Bundle state)
    {
        Context context = getContext();

        // A dialog closed without pressing a button counts as negative.
        clickResult = DialogInterface.BUTTON_NEGATIVE;
        dialogBuilder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(icon)
                .setPositiveButton(positiveButtonText, this)
                .setNegativeButton(negativeButtonText, this);


        // A layoutRes of 0 means no custom view; the dialog then shows the message text instead.
        View contentView = (layoutRes == 0) ? null :
                ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);

        if (contentView != null)
        {
            // Subclasses fill in the inflated view before it is handed to the builder.
            onPrepareView(contentView);
            dialogBuilder.setView(contentView);
        }
        else
        {
            dialogBuilder.setMessage(message);
        }

        // Runs after all defaults are set, so whatever a subclass sets on the builder here
        // overrides them.
        onPrepareBuilder(dialogBuilder);


        Dialog dialog = dialogBuilder.create();
        // Kept so onSaveInstanceState and onDetachedFromWindow can reach the open dialog;
        // onDismiss sets it back to null.
        this.dialog = dialog;

        // Only the restore path passes a bundle; a click passes null, so the dialog opens fresh.
        if (state != null)
        {
            dialog.onRestoreInstanceState(state);
        }

        if (shouldShowSoftInput())
        {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Set on the dialog itself so every way of closing it, including the dismiss in
        // onDetachedFromWindow, reaches onDismiss and then onDialogClosed.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    protected final void onClicked()
    {
        showDialog(null);
    }

    public final void setLayoutRes(int layoutRes)
    {
        this.layoutRes = layoutRes;
    }

    protected void onPrepareBuilder(AlertDialog.Builder builder)
    {
    }

    protected void onPrepareView(View view)
    {
    }

    protected boolean shouldShowSoftInput()
    {
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Records the last button pressed; onDismiss reads it once the dialog has closed.
        clickResult = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.dialog = null;
        // Any result other than the positive button reports a negative close.
        onDialogClosed(clickResult == DialogInterface.BUTTON_POSITIVE);
    }

    protected void onDialogClosed(boolean positiveResult)
    {
    }

    /**
     * An open dialog closes with the window it belongs to; onSaveInstanceState has kept it, so a
     * restored row opens it again.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // The exact class is compared rather than using instanceof, so any other state object,
        // including a subclass of SavedState, goes to the superclass whole.
        if ((state == null) || !state.getClass().equals(SavedState.class))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        // The superclass state is restored first; the dialog is then reopened with its saved
        // bundle.
        super.onRestoreInstanceState(myState.getSuperState());
        if (myState.dialogShowing)
        {
            showDialog(myState.dialogState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        // With no dialog showing, only the superclass state is returned, so a restore opens
        // nothing.
        if ((dialog == null) || !dialog.isShowing())
        {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogState = dialog.onSaveInstanceState();
        return myState;
    }

    /**
     * Parcel layout: superclass state, then an int that is 1 when showing and 0 otherwise, then
     * the dialog bundle; the Parcel constructor reads these in the order writeToParcel writes
     * them.
     */
    static class SavedState extends BaseSavedState
    {
        boolean dialogShowing;
        Bundle dialogState;

        public SavedState(Parcel source)
        {
            super(source);
            dialogShowing = (source.readInt() == 1);
            dialogState = source.readBundle();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogState);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        /**
         * Parcel restoration looks up this public static field to rebuild SavedState objects.
         */
        public static final Parcelable.Creator CREATOR = new DialogSavedStateCreator();
    }
}

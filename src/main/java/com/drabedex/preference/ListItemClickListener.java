package com.drabedex.preference;

import android.content.DialogInterface;

/**
 * List item listener: records the chosen index, then reports a positive click.
 */
final class ListItemClickListener implements DialogInterface.OnClickListener
{
    final ListPreference owner;

    ListItemClickListener(ListPreference owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface di, int i)
    {
        owner.clickedIndex = i;
        // -1 equals BUTTON_POSITIVE, so choosing an item closes the dialog as accepted.
        owner.onClick(di, -1);
        // Dismissing triggers onDismiss, which passes the positive result to onDialogClosed.
        di.dismiss();
    }
}

/*
 * Handles a tap on an item in a ListPreference dialog: it stores the tapped index in the owner,
 * reports a positive button, then closes the dialog.
 */
package com.drabedex.preference;

import android.content.DialogInterface;

final class ListItemClickListener implements DialogInterface.OnClickListener
{
    final ListPreference owner;

    ListItemClickListener(ListPreference owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The index is stored before the positive result is reported, so code reacting to the
        // close sees the chosen item.
        owner.clickedIndex = which;
        // Choosing an item closes the dialog as accepted.
        owner.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}

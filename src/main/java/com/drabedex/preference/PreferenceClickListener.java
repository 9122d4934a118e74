/*
 * Forwards a click on a Preference row to that row's onClicked hook, which DialogPreference uses
 * to open its dialog.
 */
package com.drabedex.preference;

import android.view.View;

final class PreferenceClickListener implements View.OnClickListener
{
    final Preference preference;

    PreferenceClickListener(Preference preference)
    {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view)
    {
        this.preference.onClicked();
    }
}

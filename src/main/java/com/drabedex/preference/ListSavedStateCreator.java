/*
 * Rebuilds ListPreference.SavedState from a Parcel when Android restores saved view state, and
 * makes typed arrays of it.
 */
package com.drabedex.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class ListSavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new ListPreference.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ListPreference.SavedState[size];
    }
}

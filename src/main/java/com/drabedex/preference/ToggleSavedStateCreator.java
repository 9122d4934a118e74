package com.drabedex.preference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TogglePreference.SavedState objects when restoring from a parcel.
 */
final class ToggleSavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new TogglePreference.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new TogglePreference.SavedState[size];
    }
}

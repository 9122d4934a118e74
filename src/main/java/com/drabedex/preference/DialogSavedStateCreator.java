/*
 * Rebuilds DialogPreference.SavedState from a Parcel for that class's CREATOR field, and makes
 * typed arrays of it.
 */
package com.drabedex.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogSavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new DialogPreference.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new DialogPreference.SavedState[size];
    }
}

package com.drabedex.preference;

/**
 * Marker interface with no methods; PreferenceClickListener only checks whether one is set.
 */
public interface PreferenceListener
{
}

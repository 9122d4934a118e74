package com.drabedex.preference;

/**
 * Marker interface with no methods; a Preference keeps one in its listener field.
 */
public interface PreferenceListener
{
}

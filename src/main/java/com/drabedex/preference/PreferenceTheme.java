/*
 * Supplies the even and odd row backgrounds and the title and summary color lists that Preference
 * and Info apply when attached.
 */
package com.drabedex.preference;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface PreferenceTheme
{
    Drawable getEvenBackground();

    Drawable getOddBackground();

    ColorStateList getTitleColors();

    ColorStateList getSummaryColors();

}

/*
 * Treats a null or zero-length character sequence as empty.
 */
package com.drabedex.utils.tools.text;

public final class StringUtils
{
    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }
}

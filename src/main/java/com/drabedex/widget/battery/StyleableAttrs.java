/*
 * Holds three fixed arrays of attribute ids, with two, three and eleven entries; the fields are
 * final but the array contents stay writable.
 */
package com.drabedex.widget.battery;

public final class StyleableAttrs {
    public static final int[] pairAttrs = new int[]{0x7f010003, 0x7f010004};
    public static final int[] tripleAttrs = new int[]{0x7f010000, 0x7f010001, 0x7f010002};
    public static final int[] elevenAttrs = new int[]{0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f};
}

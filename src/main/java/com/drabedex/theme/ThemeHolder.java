/*
 * An empty final class with no fields or methods.
 */
package com.drabedex.theme;

public final class ThemeHolder
{
}

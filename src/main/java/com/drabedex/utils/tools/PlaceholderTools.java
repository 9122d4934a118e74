/*
 * Declares a final class with no fields or methods.
 */
package com.drabedex.utils.tools;

public final class PlaceholderTools
{
	
}

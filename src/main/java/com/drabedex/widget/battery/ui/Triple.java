/*
 * Holds three public int fields, each zero until set.
 */
package com.drabedex.widget.battery.ui;

public final class Triple {
	
	public int primary = 0x0;
	public int secondary = 0x0;
	public int tertiary = 0x0;

}

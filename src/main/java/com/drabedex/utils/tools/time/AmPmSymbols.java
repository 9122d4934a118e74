/*
 * Pairs an hour with an AM flag, and lazily caches the default locale's AM and PM strings in
 * static fields.
 */
package com.drabedex.utils.tools.time;

import java.text.DateFormatSymbols;

public final class AmPmSymbols
{
	public int hour;
	public boolean am;

	public AmPmSymbols(int hour, boolean am)
	{
		this.hour = hour;
		this.am = am;
	}

	//=========================================================================
	// Fields	
	//=========================================================================

	private static String	amString, pmString;


	/**
	 * @return A localized AM string
	 */
	public static String getAmString()
	{
		// Either getter fills both caches from one DateFormatSymbols, so the strings stay as read
		// on the first call for the life of the process.
		if (amString == null)
		{
			DateFormatSymbols symbols = new DateFormatSymbols();
			String[] ampm = symbols.getAmPmStrings();
			amString = ampm[0];
			pmString = ampm[1];
		}
		return amString;
	}


	/**
	 * @return A localized PM string
	 */
	public static String getPmString()
	{
		if (pmString == null)
		{
			DateFormatSymbols symbols = new DateFormatSymbols();
			String[] ampm = symbols.getAmPmStrings();
			amString = ampm[0];
			pmString = ampm[1];
		}
		return pmString;
	}

}

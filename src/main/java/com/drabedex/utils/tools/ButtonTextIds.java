package com.drabedex.utils.tools;

/**
 * String resource ids used by the rating prompt.
 */
public final class ButtonTextIds
{
	public static final int textRate;
	public static final int textMessage;
	public static final int textNever;
	public static final int textLater;
	
	
	/**
	 * Each id is an offset from one base value, so changing the base moves all four together.
	 */
	static
	{
		// Example: the base plus 3 gives textRate, plus 4 gives textLater, plus 5 gives textNever
		// and plus 6 gives textMessage.
		int base = 2131165184;
		textRate = base + 3;
		textMessage = base + 6;
		textNever = base + 5;
		textLater = base + 4;
	}
}

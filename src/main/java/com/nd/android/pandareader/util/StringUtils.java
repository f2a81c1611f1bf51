package com.nd.android.pandareader.util;

public final class StringUtils
{
	/** True for a whole number in decimal digits, with an optional minus sign. */
	public static boolean isNumber(String text)
	{
		return text != null && text.matches("-?\\d+");
	}
}

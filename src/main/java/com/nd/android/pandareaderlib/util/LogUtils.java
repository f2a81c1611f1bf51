package com.nd.android.pandareaderlib.util;

/** LogUtil under the name that other callers use, for a value of any type. */
public final class LogUtils
{
	public static void debug(Object value)
	{
		LogUtil.debug(String.valueOf(value));
	}
}

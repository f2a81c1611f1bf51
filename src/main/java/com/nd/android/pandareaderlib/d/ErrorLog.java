package com.nd.android.pandareaderlib.d;

import android.util.Log;

/**
 * Error log of the parsers: logs a value, or an exception with its stack trace.
 */
public class ErrorLog
{
	private static final String TAG = "netprotocol";

	public static void e(Object value)
	{
		Log.e(TAG, String.valueOf(value), value instanceof Throwable ? (Throwable) value : null);
	}
}

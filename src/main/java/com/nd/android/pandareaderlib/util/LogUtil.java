package com.nd.android.pandareaderlib.util;

import android.util.Log;

public final class LogUtil
{
	private static final String TAG = "Reader";

	public static void debug(String message)
	{
		Log.d(TAG, message);
	}

	public static void error(Throwable e)
	{
		Log.e(TAG, String.valueOf(e), e);
	}
}

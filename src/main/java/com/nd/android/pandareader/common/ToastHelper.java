package com.nd.android.pandareader.common;

import android.widget.Toast;

import com.nd.android.pandareader.ApplicationInit;

public final class ToastHelper
{
	/** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
	public static void show(int resId, int duration)
	{
		Toast.makeText(ApplicationInit.appContext, resId, duration).show();
	}
}

package com.nd.android.pandareader.common;

import android.widget.Toast;

import com.nd.android.pandareader.ApplicationInit;

/** The short toasts; ToastHelper shows those of a given duration. */
public final class ToastUtils
{
	public static void show(int resId)
	{
		ToastHelper.show(resId, Toast.LENGTH_SHORT);
	}

	public static void show(String text)
	{
		Toast.makeText(ApplicationInit.appContext, text, Toast.LENGTH_SHORT).show();
	}
}

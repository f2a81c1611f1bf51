package com.nd.android.pandareader;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has no Activity at hand.
 */
public class ApplicationInit extends Application
{
	public static Context appContext;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
	}
}

package com.nd.android.pandareader.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.android.pandareader.ApplicationInit;

public final class ToastHelper
{
	/** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
	public static void show(int resId, int duration)
	{
		show(ApplicationInit.appContext.getText(resId), duration);
	}

	/** Shows the toast on the main thread, whichever thread asks (the chapter download toasts from its own). */
	static void show(final CharSequence text, final int duration)
	{
		Runnable toast = new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(ApplicationInit.appContext, text, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			toast.run();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(toast);
		}
	}
}

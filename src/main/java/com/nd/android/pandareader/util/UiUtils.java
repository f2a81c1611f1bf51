/*
 * Converts dip to pixels using the screen density from the app context, and throttles repeated
 * clicks per key with uptimes kept in a shared map.
 */
package com.nd.android.pandareader.util;

import android.os.SystemClock;
import android.util.SparseArray;

import com.nd.android.pandareader.ApplicationInit;

public final class UiUtils
{
	private static final SparseArray<Long> lastClicks = new SparseArray<Long>();

	public static int dipToPx(int dip)
	{
		return Math.round(dipToPxFloat(dip));
	}

	public static float dipToPxFloat(float dip)
	{
		return dip * ApplicationInit.appContext.getResources().getDisplayMetrics().density;
	}

	/** False when the same key was allowed less than millis ago. */
	public static boolean isClickAllowed(int key, int millis)
	{
		long now = SystemClock.uptimeMillis();
		Long last = lastClicks.get(key);
		// A new key, or one outside the window, passes; e.g. with millis 500, last 1000 and now
		// 1400, the click is refused.
		if (last != null && now - last < millis)
			return false;
		lastClicks.put(key, now);
		return true;
	}
}

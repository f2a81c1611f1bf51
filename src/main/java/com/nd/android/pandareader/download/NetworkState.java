/*
 * Tells whether the device is online by asking the system connectivity service, through the
 * app-wide context, about the active network.
 */
package com.nd.android.pandareader.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.pandareader.ApplicationInit;

public final class NetworkState
{
	/** The active network is connected. */
	public static boolean isAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which reads as offline.
		return info != null && info.isConnected();
	}
}

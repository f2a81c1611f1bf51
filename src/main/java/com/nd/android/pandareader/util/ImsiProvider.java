package com.nd.android.pandareader.util;

import android.telephony.TelephonyManager;

import com.nd.android.pandareader.ApplicationInit;

/**
 * The subscriber id (IMSI) of the SIM.
 */
public class ImsiProvider
{
	public static String getImsi()
	{
		TelephonyManager telephonyManager = (TelephonyManager) ApplicationInit.appContext.getSystemService("phone");
		try {
			return telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			// the app may not read the phone's state
			return null;
		}
	}
}

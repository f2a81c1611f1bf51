package com.nd.netprotocol;

import android.preference.PreferenceManager;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.common.UrlUtils;
import com.nd.android.pandareader.common.UserIdProvider;
import com.nd.android.pandareader.util.UrlCodec;
import com.nd.android.pandareaderlib.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Requests of the netprotocol kinds that the app makes in place, off the main thread, and the
 * data it keeps of them.
 */
public class NdDataHelper {
	private static final String KEY_LAST_SIGN_TIME = "last_sign_time";

	/**
	 * Signs the user in for today at the server's sign-in endpoint. Returns the parsed reply, or
	 * null when the request fails.
	 */
	public static NdSignData getSignData() {
		try {
			String url = UrlUtils.toAbsoluteUrl("sign?userid=" + UrlCodec.encode(UserIdProvider.getUserId()));
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				return new NdSignData(bytes.toByteArray());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			LogUtils.debug(String.valueOf(e));
			return null;
		}
	}

	public static void setLastSignTime(long time) {
		PreferenceManager.getDefaultSharedPreferences(ApplicationInit.appContext).edit()
				.putLong(KEY_LAST_SIGN_TIME, time).apply();
	}

	/** Whether the last sign time kept is of today. */
	public static boolean isSignedToday() {
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(ApplicationInit.appContext)
				.getLong(KEY_LAST_SIGN_TIME, 0));
		Calendar now = Calendar.getInstance();
		return last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}
}

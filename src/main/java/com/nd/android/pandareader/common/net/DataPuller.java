package com.nd.android.pandareader.common.net;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.pandareaderlib.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Fetches a URL off the main thread and hands the reply, built as dataClass, to a listener on the main thread. */
public class DataPuller
{
	/**
	 * The pay dialog passes (ACT, 7001, url, NdActionData.class, null, null, listener, true).
	 * headers are extra request headers (null: none);
	 * request is the caller's handle, handed back to the listener as given; refresh true fetches anew,
	 * past any cache. onError gets the HTTP status of a reply that isn't 2xx, or -1 when the fetch or
	 * building the data fails.
	 */
	public void pull(ProtocolType type, final int id, final String url, final Class<?> dataClass,
			final Map<String, String> headers, final PullRequest request, final OnPullListener listener, final boolean refresh)
	{
		LogUtils.debug(type + " " + url);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				int code = -1;
				Object data = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setUseCaches(!refresh);
					if (headers != null)
						for (Map.Entry<String, String> header : headers.entrySet())
							conn.setRequestProperty(header.getKey(), header.getValue());
					code = conn.getResponseCode();
					if (code / 100 == 2) {
						byte[] body = read(conn);
						data = dataClass.getConstructor(byte[].class).newInstance(body);
					}
				} catch (Throwable e) {
					LogUtils.debug(e);
					code = -1;
				}
				final Object result = data;
				final int error = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run()
					{
						if (result != null)
							listener.onPulled(id, result, request);
						else
							listener.onError(id, error, request);
					}
				});
			}
		}).start();
	}

	static byte[] read(HttpURLConnection conn) throws IOException
	{
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		} finally {
			conn.disconnect();
		}
	}
}

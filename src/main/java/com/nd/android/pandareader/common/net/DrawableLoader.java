package com.nd.android.pandareader.common.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareaderlib.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/** Loads images off the main thread and hands them to a listener on the main thread. */
public class DrawableLoader
{
	/**
	 * The only caller passes (0, null, url, 0, listener); as in DataPuller.pull, the int is the id of the
	 * pull and request the caller's handle; flags has no use that the code shows. The listener gets the
	 * image as a BitmapDrawable, or null when it can't be loaded, and the URL.
	 */
	public void pullDrawable(int id, PullRequest request, final String url, int flags, final OnDrawableLoadedListener listener)
	{
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				Bitmap bitmap = null;
				try {
					byte[] bytes = DataPuller.read((HttpURLConnection) new URL(url).openConnection());
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Throwable e) {
					LogUtils.debug(e);
				}
				final BitmapDrawable drawable = bitmap == null ? null
						: new BitmapDrawable(ApplicationInit.appContext.getResources(), bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run()
					{
						listener.onDrawableLoaded(drawable, url);
					}
				});
			}
		}).start();
	}
}

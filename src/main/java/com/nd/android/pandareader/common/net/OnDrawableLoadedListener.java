/*
 * Called on the main thread with the loaded image, or null on failure, and its URL.
 */
package com.nd.android.pandareader.common.net;

import android.graphics.drawable.Drawable;

public interface OnDrawableLoadedListener
{
	void onDrawableLoaded(Drawable drawable, String url);
}

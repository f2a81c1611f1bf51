package com.nd.android.pandareader.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.nd.android.pandareader.ApplicationInit;

public class ImageHelper {

	/** The size in pixels at which the app's resources draw the drawable resId. */
	public static DrawableSize getDrawableSize(int resId) {
		Drawable drawable = ApplicationInit.appContext.getResources().getDrawable(resId, null);
		DrawableSize size = new DrawableSize();
		size.width = drawable.getIntrinsicWidth();
		size.height = drawable.getIntrinsicHeight();
		return size;
	}

	/** The avatar drawn round: pixels outside the circle inscribed in the bitmap become transparent. */
	public static Bitmap processAvatar(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		float radius = Math.min(width, height) / 2f;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float dx = x + 0.5f - width / 2f;
				float dy = y + 0.5f - height / 2f;
				if (dx * dx + dy * dy > radius * radius) {
					pixels[y * width + x] = Color.TRANSPARENT;
				}
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}

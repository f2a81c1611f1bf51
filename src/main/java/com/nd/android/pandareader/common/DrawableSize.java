package com.nd.android.pandareader.common;

/**
 * A drawable's size in pixels.
 */
public class DrawableSize {
	public int width;
	public int height;
}

package com.nd.android.pandareader.util.style;

/**
 * The look of the app's dialogs: the colour of their texts and of their background.
 */
public class DialogStyle {
	public int textColor = 0xFF212121;
	public int backgroundColor = 0xFFF5F5F5;
}

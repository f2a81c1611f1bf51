package com.nd.android.pandareader.util.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's styles to views.
 */
public class StyleManager {
	private static final StyleManager instance = new StyleManager();

	public static StyleManager getInstance() {
		return instance;
	}

	/** Gives the tree under view the style's background and its texts the style's colour. */
	public void applyStyle(Class<? extends DialogStyle> styleClass, View view) {
		DialogStyle style;
		try {
			style = styleClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		view.setBackgroundColor(style.backgroundColor);
		applyTextColor(view, style.textColor);
	}

	private void applyTextColor(View view, int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyTextColor(group.getChildAt(i), color);
			}
		}
	}
}

package com.nd.android.pandareader.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/** A dialog of a title, a content view and a row of buttons, made by DialogBuilder. */
public class CommonDialog extends Dialog
{
	CommonDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Fits the window to its content again, after the content changed. */
	public void updateLayout()
	{
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().getDecorView().requestLayout();
	}
}

package com.nd.android.pandareader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.android.pandareader.common.ActivityStack;

/**
 * The base of the app's activities: keeps ActivityStack current and shows a waiting indicator over
 * the screen on request.
 */
public class BaseActivity extends Activity
{
	private View waitingView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy()
	{
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	/** The only caller passes 0; there is one kind of indicator, a spinner over a dimmed screen. */
	public void showWaiting(int type)
	{
		if (waitingView != null)
			return;
		FrameLayout overlay = new FrameLayout(this);
		overlay.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		overlay.setClickable(true);
		overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		waitingView = overlay;
	}

	public void hideWaiting()
	{
		if (waitingView != null) {
			((ViewGroup) waitingView.getParent()).removeView(waitingView);
			waitingView = null;
		}
	}
}

package com.nd.android.pandareader.zone.ndaction;

import android.app.Activity;
import android.content.Intent;

/**
 * rechargepandacoin: a recharge page, opened by ActionDispatcher.openRecharge in the browser for a
 * result, reports its outcome (the action's argument) with it. The first outcome is kept and closes
 * the browser with it as its result; repeats are dropped until clearState() makes room for a new
 * recharge. The app takes the outcome as the page gives it and checks no payment itself.
 */
public class RechargePandaCoinNdAction extends NdAction
{
	private static String state;

	public static void clearState()
	{
		state = null;
	}

	@Override
	public int run(ActionRequest request)
	{
		if (state == null) {
			state = request.getArgument();
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("state", state));
			activity.finish();
		}
		return 0;
	}
}

/*
 * Timer task that, two seconds after a dispatch, clears ActionDispatcher's shared timer and
 * current request, allowing identical dispatches again.
 */
package com.nd.android.pandareader.zone.ndaction;

import java.util.TimerTask;

final class DispatchResetTask extends TimerTask
{
	final ActionDispatcher dispatcher;

	DispatchResetTask(ActionDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run()
	{
		ActionDispatcher.resetTimer();
		ActionDispatcher.resetCurrentRequest();
	}
}

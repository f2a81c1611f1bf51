package com.nd.android.pandareader.zone.ndaction;

import android.os.Bundle;

/**
 * readuserdo: sends a user action (a vote, comment, ticket...; its FrameUserDoType and parameters) to the
 * server at the action's URL, which keeps it for the user, and hands the reply to its listener.
 */
public class ReaduserdoNdAction extends NdAction
{
	private ReaduserdoListener listener;

	public void setListener(ReaduserdoListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int run(ActionRequest request)
	{
		// a SEARCH_FILTER action brings its parameters in a Bundle
		Bundle bundle = request.getBundle();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				request.putParam(key, String.valueOf(bundle.get(key)));
			}
		}
		pull(request);
		return 0;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onReaduserdo(toText(reply));
		}
	}
}

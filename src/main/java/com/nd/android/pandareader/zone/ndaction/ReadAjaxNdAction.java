package com.nd.android.pandareader.zone.ndaction;

/**
 * readajax: reads the text at the action's URL, with its parameters, for its listener.
 */
public class ReadAjaxNdAction extends NdAction
{
	private ReadAjaxListener listener;

	public void setListener(ReadAjaxListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onReadAjax(toText(reply));
		}
	}
}

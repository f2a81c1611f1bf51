package com.nd.android.pandareader.zone.ndaction;

/**
 * readbyte: reads the bytes at the action's URL for its listener.
 */
public class ReadBtyeNdAction extends NdAction
{
	private ReadByteListener listener;

	public void setListener(ReadByteListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int run(ActionRequest request)
	{
		pull(request);
		return 0;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onReadByte(reply);
		}
	}
}

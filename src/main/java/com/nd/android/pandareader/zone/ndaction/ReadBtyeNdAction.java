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
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onReadByte(reply);
		}
	}
}

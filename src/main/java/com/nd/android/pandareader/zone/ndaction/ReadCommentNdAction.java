package com.nd.android.pandareader.zone.ndaction;

/**
 * readcomment: reads the comments at the action's URL (its parameters name the book) for its listener.
 */
public class ReadCommentNdAction extends NdAction
{
	private ReadCommentListener listener;

	public void setListener(ReadCommentListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onReadComment(toText(reply));
		}
	}
}

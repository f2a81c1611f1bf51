package com.nd.android.pandareader.zone.ndaction;

/**
 * searchbook: asks the server's search at the action's URL (its parameters give the key) for the books
 * that match, for its listener.
 */
public class SearchBookNdAction extends NdAction
{
	private SearchBookListener listener;

	public void setListener(SearchBookListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (listener != null) {
			listener.onSearchBook(toText(reply));
		}
	}
}

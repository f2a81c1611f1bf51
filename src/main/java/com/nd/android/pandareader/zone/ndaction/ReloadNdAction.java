package com.nd.android.pandareader.zone.ndaction;

/**
 * reload: loads again the page that dispatched it.
 */
public class ReloadNdAction extends NdAction
{
	@Override
	public int run(ActionRequest request)
	{
		if (webView == null) {
			return -1;
		}
		webView.reload();
		return 0;
	}
}

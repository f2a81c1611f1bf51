/*
 * DataPuller calls exactly one of these per pull, on the main thread.
 */
package com.nd.android.pandareader.common.net;

public interface OnPullListener
{
	void onPulled(int id, Object data, PullRequest request);

	void onError(int id, int code, PullRequest request);
}

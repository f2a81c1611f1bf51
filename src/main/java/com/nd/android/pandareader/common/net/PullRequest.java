package com.nd.android.pandareader.common.net;

/** The caller's handle on a pull, handed back to its OnPullListener as it was given to DataPuller.pull. */
public class PullRequest
{
}

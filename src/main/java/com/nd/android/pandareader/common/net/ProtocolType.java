package com.nd.android.pandareader.common.net;

/** The kind of a pull. ACT, an action request, is the only kind that the code names. */
public enum ProtocolType
{
	ACT
}

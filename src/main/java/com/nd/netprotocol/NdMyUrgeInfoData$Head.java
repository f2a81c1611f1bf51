package com.nd.netprotocol;

public class NdMyUrgeInfoData$Head
{
	public String title;
	public float coins;
	public String urgeInfo;

	public NdMyUrgeInfoData$Head(NdMyUrgeInfoData data)
	{
	}
}

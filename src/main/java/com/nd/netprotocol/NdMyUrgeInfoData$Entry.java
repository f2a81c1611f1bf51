package com.nd.netprotocol;

public class NdMyUrgeInfoData$Entry
{
	public int reveal;
	public int urge;

	public NdMyUrgeInfoData$Entry(NdMyUrgeInfoData data)
	{
	}
}

package com.nd.netprotocol;

public class NdAccoundData$AccoundEntryList
{
	public String title;
	public float coin;
	public String url;

	public NdAccoundData$AccoundEntryList(NdAccoundData data)
	{
	}
}

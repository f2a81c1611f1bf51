package com.nd.netprotocol;

public class NdAccoundData$Head
{
	public String title;
	public float totalCoin;

	public NdAccoundData$Head(NdAccoundData data)
	{
	}
}

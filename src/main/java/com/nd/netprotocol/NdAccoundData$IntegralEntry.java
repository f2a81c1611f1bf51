package com.nd.netprotocol;

public class NdAccoundData$IntegralEntry
{
	public String title;
	public String grade;
	public String url;

	public NdAccoundData$IntegralEntry(NdAccoundData data)
	{
	}
}

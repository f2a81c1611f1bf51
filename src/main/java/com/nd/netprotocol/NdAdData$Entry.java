package com.nd.netprotocol;

public class NdAdData$Entry
{
	public int platform;
	public String title;
	public String adImgSrc;
	public String adUrl;

	public NdAdData$Entry(NdAdData data)
	{
	}
}

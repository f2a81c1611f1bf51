package com.nd.netprotocol;

public class NdAdvData$AdvInfo
{
	public String imgSrc;
	public long beginTime;
	public long endTime;
	public long duration;
	public String href;
}

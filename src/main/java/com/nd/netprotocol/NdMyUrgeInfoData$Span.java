package com.nd.netprotocol;

public class NdMyUrgeInfoData$Span
{
	public String title;
	public String url;

	public NdMyUrgeInfoData$Span(NdMyUrgeInfoData data)
	{
	}
}

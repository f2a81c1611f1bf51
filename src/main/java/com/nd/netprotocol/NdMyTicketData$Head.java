package com.nd.netprotocol;

public class NdMyTicketData$Head
{
	public String title;
	public String url;

	public NdMyTicketData$Head(NdMyTicketData data)
	{
	}
}

package com.nd.netprotocol;

public class NdMonthTicketData$Entry
{
	public String resName;
	public int ticketCount;
	public String resImg;
	public String addTime;
	public String actionUrl;

	public NdMonthTicketData$Entry(NdMonthTicketData data)
	{
	}
}

package com.nd.netprotocol;

public class NdPaymentData$Entry
{
	public String bookID;
	public String bookName;
	public String subName;
	public float orderPrice;
	public String payTime;
	public String actionUrl;
	public float yesterPrice;

	public NdPaymentData$Entry(NdPaymentData data)
	{
	}
}

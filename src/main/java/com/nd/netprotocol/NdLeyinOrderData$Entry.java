package com.nd.netprotocol;

public class NdLeyinOrderData$Entry
{
	public String resImg;
	public String orderNumber;
	public String resName;
	public long resID;
	public int orderCount;
	public String orderStatus;
	public int OrderCoin;
	public float OrderPrice;
	public String ActionUrl;
	public String ndAction;

	public NdLeyinOrderData$Entry(NdLeyinOrderData data)
	{
	}
}

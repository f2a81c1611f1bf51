package com.nd.netprotocol;

public class NdBookTopData$Entry
{
	public String resName;
	public String resImgUrl;
	public int readerHeroLevel;
	public int readerHeroCount;
	public int scoreLeave;
	public String actionUrl;
	public String readerHeroUrl;

	public NdBookTopData$Entry(NdBookTopData data)
	{
	}
}

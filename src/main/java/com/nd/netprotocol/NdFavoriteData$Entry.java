package com.nd.netprotocol;

public class NdFavoriteData$Entry
{
	public String bookID;
	public String bookName;
	public String authorName;
	public String cname;
	public String imageUrl;
	public String actionUrl;

	public NdFavoriteData$Entry(NdFavoriteData data)
	{
	}
}

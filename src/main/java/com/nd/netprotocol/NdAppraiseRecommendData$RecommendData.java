package com.nd.netprotocol;

public class NdAppraiseRecommendData$RecommendData
{
	public String id;
	public String xmlURL;
	public String resType;
	public String localIdentifyType;
	public String localIdentifyItem;

	public NdAppraiseRecommendData$RecommendData(NdAppraiseRecommendData data, String id, String xmlURL,
			String resType, String localIdentifyType, String localIdentifyItem)
	{
		this.id = id;
		this.xmlURL = xmlURL;
		this.resType = resType;
		this.localIdentifyType = localIdentifyType;
		this.localIdentifyItem = localIdentifyItem;
	}
}

/*
 * Holds book-review recommendations: a title taken from the master list and a list of
 * RecommendData items. The bytes go to a native parser. Each detail list of five positional
 * strings (id, XML URL, resource type, local identify type and item) becomes one item through
 * setDetailList.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 
 * 书评推荐 .
 *    
 */
public class NdAppraiseRecommendData extends BaseNdData{
	public int resultState;
	public String errMsg;
	public String pandaLocalIdentifyTitle;
	private ArrayList detailDataList;
	
	public NdAppraiseRecommendData(byte[] byteDatas)
	{
		super(byteDatas);
	}
	
	/**
	 * On success index 1 is the title; otherwise index 1, when present, is the error message.
	 */
	void setMasterList(ArrayList masterList)
	{
		if (masterList != null && masterList.size() > 0) {
			resultState = Integer.parseInt((String) masterList.get(0));
				if(resultState == 10000) {
					pandaLocalIdentifyTitle = (String) masterList.get(1);
				} else if (masterList.size() > 1) {
					errMsg = (String) masterList.get(1);
				}
		}
	}

	void setDetailList(ArrayList recommendList)
	{
		// Positions 0 to 4 are read, and the list is created on the first call, so items
		// accumulate across calls.
		if (recommendList != null && recommendList.size() > 0) {
			if(detailDataList == null){
				detailDataList = new ArrayList();
			}
			String id = (String) recommendList.get(0);
			String xmlURL = (String) recommendList.get(1);
			String resType = (String) recommendList.get(2);
			String localIdentifyType = (String) recommendList.get(3);
			String localIdentifyItem = (String) recommendList.get(4);
			
			RecommendData recommendData = new RecommendData(this, id, xmlURL, resType, localIdentifyType, localIdentifyItem);
			detailDataList.add(recommendData);
		}
	}
	
	/**
	 * Returns the internal list itself, null until the first detail arrives, so changes made by
	 * the caller affect this object.
	 */
	public ArrayList getNoteDatas(){
		return detailDataList;
	}

	@Override
	void parseData(byte[] byteDatas) {
		parseAppraiseRecommendData(byteDatas);
	}
	private native boolean parseAppraiseRecommendData(byte[] bytes);

	public static class RecommendData
	{
		public String id;
		public String xmlURL;
		public String resType;
		public String localIdentifyType;
		public String localIdentifyItem;

		public RecommendData(NdAppraiseRecommendData data, String id, String xmlURL,
				String resType, String localIdentifyType, String localIdentifyItem)
		{
			this.id = id;
			this.xmlURL = xmlURL;
			this.resType = resType;
			this.localIdentifyType = localIdentifyType;
			this.localIdentifyItem = localIdentifyItem;
		}
	}
}

/*
 * Parses an advertisement response natively and, through setEntryData, turns a flat string list
 * into Entry records. A 10000 status with at least five values appends one entry. Fewer values set
 * the status to 10001, and any other status takes position 1 as the error message.
 */
package com.nd.netprotocol;

import com.nd.android.pandareaderlib.d.ErrorLog;

import java.util.ArrayList;

public class NdAdData extends BaseNdData
{
	
	private native boolean parseAdData(byte[] bytes);
	
	
	public ArrayList entryList;
	
	public NdAdData(byte[] byteData)
	{
		super(byteData);
	}
	
	void setEntryData(ArrayList masterList)
	{
		if (masterList != null && masterList.size() > 0) {
			// Integer.parseInt throws NumberFormatException on a non-numeric status; the same
			// holds for the platform at position 1.
			resultState = Integer.parseInt((String) masterList.get(0));
			ErrorLog.e(resultState);
			if(resultState == 10000) {
				if(masterList.size() >= 5) {
				    Entry entry = new Entry(this);
				    entry.platform = Integer.valueOf((String) masterList.get(1));
				    entry.title = (String) masterList.get(2);
				    entry.adImgSrc = (String) masterList.get(3);
				    entry.adUrl = (String) masterList.get(4);
	
					// The list is created once and then appended to, so each call adds one more
					// entry.
					if (entryList == null) {
						entryList = new ArrayList();
					}
					entryList.add(entry);
				} else {
					resultState = 10001;
				}
			} else {
				if (masterList.size() > 1) {
					errMsg = (String) masterList.get(1);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.nd.netprotocol.BaseNdData#parseData(byte[])
	 */
	@Override
	void parseData(byte[] byteDatas)
	{
		parseAdData(byteDatas);
	}

	public static class Entry
	{
		public int platform;
		public String title;
		public String adImgSrc;
		public String adUrl;

		public Entry(NdAdData data)
		{
		}
	}
}

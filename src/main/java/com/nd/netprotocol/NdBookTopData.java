/*
 * Holds one page of a book ranking: pagination plus a list of Entry rows. The bytes go to a native
 * parser. setPageInfo reads the status and four paging numbers. Each setEntryData call appends one
 * row built from seven positional values.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 
 * 图书排行信息
 * 
 */
public class NdBookTopData extends BaseNdData
{
	public Pagination pageInfo;
	public ArrayList entryList;
	
	public NdBookTopData(byte[] byteData)
	{
		super(byteData);
	}

	@Override
	void parseData(byte[] byteDatas)
	{
		parseBookTopData(byteDatas);
	}
	
	/**
	 * 解析byte[]数据.
	 * 
	 * @param bytes
	 * @return
	 */
	private native boolean parseBookTopData(byte[] bytes);
	
	/**
	 * 分页细目
	 * @param pageList
	 */
	void setPageInfo(ArrayList pageList)
	{
		if (pageList != null && !pageList.isEmpty()) {
			resultState = Integer.parseInt((String) pageList.get(0));
			if(resultState == 10000) {
				// Positions 1 to 4 are record count, page size, page index and page count; fewer
				// than five values set -99.
				if(pageList.size() >= 5) {
					if (pageInfo == null) {
						pageInfo = new Pagination();
					}
					pageInfo.recordNum = parseInt((String) pageList.get(1));
					pageInfo.pageSize = parseInt((String) pageList.get(2));
					pageInfo.pageIndex = parseInt((String) pageList.get(3));
					pageInfo.pageNum = parseInt((String) pageList.get(4));
				} else {
					resultState = -99;
				}
			} else {
				if (pageList.size() >= 2) {
					errMsg = (String) pageList.get(1);
				}
			}
		}
	}
	
	void setEntryData(ArrayList list)
	{
		// Rows with fewer than seven values are skipped without changing the status. The initial
		// capacity is the first row's field count, and the list grows as rows are added.
		if (list != null && !list.isEmpty() && list.size() >= 7) {
			if (entryList == null) {
				entryList = new ArrayList(list.size());
			}
			Entry entry = new Entry(this);
			entry.resName = (String) list.get(0);
			entry.resImgUrl = (String) list.get(1);
			entry.readerHeroLevel = parseInt((String) list.get(2));
			entry.readerHeroCount = parseInt((String) list.get(3));
			entry.scoreLeave = parseInt((String) list.get(4));
			entry.actionUrl = (String) list.get(5);
			entry.readerHeroUrl = (String) list.get(6);
			
			entryList.add(entry);
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(pageInfo == null ? "" : pageInfo.toString()).append("\n");
		if (entryList != null && !entryList.isEmpty()) {
			// The cast assumes only Entry objects are in the list; any other element throws
			// ClassCastException here. Null rows are skipped.
			for (Entry e : (ArrayList<Entry>)entryList) {
				if (e != null) {
					builder.append(e.toString()).append("\n");
				}
			}
		}
		
		return builder.toString();
	}

	public static class Entry
	{
		public String resName;
		public String resImgUrl;
		public int readerHeroLevel;
		public int readerHeroCount;
		public int scoreLeave;
		public String actionUrl;
		public String readerHeroUrl;

		public Entry(NdBookTopData data)
		{
		}
	}
}

/*
 * Holds basic book details: id, name and resource type. The bytes go to a native parser.
 * setDataValue reads the status and, on 10000 with at least four values, takes positions 1 to 3. A
 * short list sets -99, and any other status takes position 1 as the error message.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 图书详细信息.
 *
 */
public class NdBookInfoData extends BaseNdData
{
	
	/**
	 * 解析数据
	 * @param bytes
	 * @return
	 */
	private native boolean parseBookInfoData(byte[] bytes);
	
	public String bookId;
	public int resType;
	public String bookName;
	
	public NdBookInfoData(byte[] byteData)
	{
		super(byteData);
	}
	
	/* (non-Javadoc)
	 * @see com.nd.netprotocol.BaseNdData#parseData(byte[])
	 */
	@Override
	void parseData(byte[] byteDatas)
	{
		parseBookInfoData(byteDatas);
	}
	
	
	void setDataValue(ArrayList booklist)
	{
		if (booklist != null && booklist.size() > 0) {
			resultState = Integer.parseInt((String) booklist.get(0));
			if(resultState == 10000) {
				if(booklist.size() >= 4) {
					bookId = (String) booklist.get(1);
					bookName = (String) booklist.get(2);
					// Integer.valueOf throws NumberFormatException when the type is not numeric.
					resType = Integer.valueOf((String) booklist.get(3));
				} else {
					resultState = -99;
				}
			} else {
				if (booklist.size() > 1) {
					errMsg = (String) booklist.get(1);
				}
			}
		}
	}
	
}

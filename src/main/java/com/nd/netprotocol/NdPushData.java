/*
 * Carries one push notification from a protocol response: its id, title, link, text and the wait
 * before the next poll. parseData passes the bytes to the native parsePushData, and setDataValue
 * fills the fields from a positional string list whose item 0 is the status.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdPushData extends BaseNdData 
{
	public String id;	//唯一ID
	public String title;	//标题
	public String url;		//地址
	public String content;	//通知内容
	public String timeInterval;  //距下次请求消息的时间间隔
	public int resultState;//结果状态
	public String errMsg;//错误信息

	@Override
	void parseData(byte[] data)
	{
		parsePushData(data);
	}

	// constructors -- store the parsed data
	public NdPushData(byte[] data)
	{
		super(data);
	}

	void setDataValue(ArrayList list) 
	{
		if (list == null || list.size() <= 0)
		{
			return;
		}
		// Integer.parseInt throws NumberFormatException when the status is null or not numeric. A
		// success needs six items, and a shorter list becomes -99.
		resultState = Integer.parseInt((String) list.get(0));
		if (resultState == 10000) 
		{
			if(list.size() >= 6)
			{
				id = (String) list.get(1);
				title = (String) list.get(2);
				url = (String) list.get(3);
				content = (String) list.get(4);
				timeInterval = (String) list.get(5);
			}
			else
			{
				resultState = -99;
			}
		}
		else 
		{
			if(list.size() >= 2)
			{
				errMsg = (String) list.get(1);
			}
		}
	}

	private native boolean parsePushData(byte[] data);
}

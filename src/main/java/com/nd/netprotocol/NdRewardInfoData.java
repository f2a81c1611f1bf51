/*
 * Carries reward details from a protocol response: user name, coin amount, payment amount and an
 * image link. parseData hands the bytes to the native parseRewardInfoData, and setDataValue reads
 * a positional string list whose item 0 is the status.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdRewardInfoData extends BaseNdData 
{
	public String userName;	//用户名
	public String coin;	//乐豆
	public String payNum;	//金额
	public String imgUrl;		//图片地址
	public int resultState;//结果状态
	public String errMsg;//错误信息

	@Override
	void parseData(byte[] data)
	{
		parseRewardInfoData(data);
	}

	// constructors -- store the parsed data
	public NdRewardInfoData(byte[] data)
	{
		super(data);
	}

	void setDataValue(ArrayList list) 
	{
		if (list == null || list.size() <= 0)
		{
			return;
		}
		// A null or non-numeric status throws NumberFormatException. A success needs five items,
		// and a shorter list becomes -99.
		resultState = Integer.parseInt((String) list.get(0));
		if (resultState == 10000) 
		{
			if(list.size() >= 5)
			{
				userName = (String) list.get(1);
				coin = (String) list.get(2);
				payNum = (String) list.get(3);
				imgUrl = (String) list.get(4);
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

	private native boolean parseRewardInfoData(byte[] data);
}

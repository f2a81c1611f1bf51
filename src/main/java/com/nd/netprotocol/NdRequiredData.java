/*
 * Holds the share parameters from a protocol response: channel id, action id, description and
 * start time. parseData forwards the bytes to the native parseRequiredData. setMaster reads a
 * positional string list, and the getters and setters expose the values.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 必要参数
 */
public class NdRequiredData extends BaseNdData {

	public static final int RESULT_STATE_SUCCESS = 10000;

	/**
	 * 状态码
	 */
	private int statusCode;

	/**
	 * 分享渠道 id
	 */
	private int rmId;
	/**
	 * 分享行为 id
	 */
	private int actionId;
	/**
	 * 分享行为描述
	 */
	private String description;
	/**
	 * 开始时间
	 */
	private String strStime;

	@Override
	void parseData(byte[] data)
	{
		parseRequiredData(data);
	}

	public NdRequiredData()
	{

	}

	// constructors -- store the parsed data
	public NdRequiredData(byte[] data)
	{
		super(data);
	}

	void setMaster(ArrayList list)
	{
		if (list != null && list.size() > 0)
		{
			statusCode = Integer.parseInt((String) list.get(0));
			// A success needs status 10000 and at least five items, which is the status plus four
			// fields. In every other case resultState becomes -99 while statusCode keeps the
			// parsed number. For example, status 10001 leaves statusCode at 10001 and resultState
			// at -99.
			if (statusCode == RESULT_STATE_SUCCESS && list.size() >= 5)
			{
				// Integer.parseInt throws NumberFormatException on a non-numeric id. If actionId
				// fails, rmId has already been assigned.
				rmId = Integer.parseInt((String) list.get(1));
				actionId = Integer.parseInt((String) list.get(2));
				description = (String) list.get(3);
				strStime = (String) list.get(4);
			}
			else
			{
				resultState = -99;
			}
		}

	}

	/**
	 * 获取状态码
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * 设置状态码
	 */
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	/**
	 * 分享渠道 id
	 */
	public int getRmId()
	{
		return rmId;
	}

	/**
	 * 分享渠道 id
	 */
	public void setRmId(int rmId)
	{
		this.rmId = rmId;
	}

	/**
	 * 分享行为 id
	 */
	public int getActionId()
	{
		return actionId;
	}

	public void setActionId(int actionId)
	{
		this.actionId = actionId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getStrStime()
	{
		return strStime;
	}

	public void setStrStime(String strStime)
	{
		this.strStime = strStime;
	}

	private native boolean parseRequiredData(byte[] bytes);
}

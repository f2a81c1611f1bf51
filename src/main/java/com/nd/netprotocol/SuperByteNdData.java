package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * A reply whose master record starts with the state (index 0). On success (10000) the head follows:
 * actionId (1), applicationId (2), nextUpdateTimeSpan (3), and the class's own fields start at
 * getStartIndex(true); on failure index 1 holds the message.
 */
public abstract class SuperByteNdData extends BaseNdData
{
	public String actionId;
	public String applicationId;
	public int nextUpdateTimeSpan;

	public SuperByteNdData(byte[] data)
	{
		super(data);
	}

	boolean checkDataList(ArrayList list)
	{
		return list != null && !list.isEmpty();
	}

	void setState(ArrayList list)
	{
		resultState = parseInt((String) list.get(0), -1);
	}

	void setHeadByteData(ArrayList list)
	{
		if (list.size() >= getStartIndex(true))
		{
			actionId = (String) list.get(1);
			applicationId = (String) list.get(2);
			nextUpdateTimeSpan = parseInt((String) list.get(3));
		}
	}

	int getStartIndex(boolean hasHead)
	{
		return hasHead ? 4 : 1;
	}

	/** Whether count own fields follow; a success that is too short becomes -99. */
	boolean checkDataSize(ArrayList list, int count, boolean hasHead)
	{
		if (list.size() >= getStartIndex(hasHead) + count)
		{
			return true;
		}
		resultState = -99;
		return false;
	}

	void setStateMessage(ArrayList list)
	{
		if (list.size() >= 2)
		{
			errMsg = (String) list.get(1);
		}
	}

	@Override
	public String toString()
	{
		return "resultState: " + resultState + ", errMsg: " + errMsg + ", actionId: " + actionId
				+ ", applicationId: " + applicationId + ", nextUpdateTimeSpan: " + nextUpdateTimeSpan + ", ";
	}
}

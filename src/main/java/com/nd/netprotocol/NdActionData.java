/*
 * Holds the result of a user action: a message, a "new" flag, a count and its display string. The
 * bytes go to a native parser. setMasterList uses the SuperStyleFormData helpers to read the
 * status and head, then reads four values at fixed offsets from getStartIndex(true). On a
 * non-success status it hands the list to setStateMessage instead.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdActionData extends SuperStyleFormData
{
	private native boolean parseNdActionData(byte[] bytes);
	
	public static final String KEY_ACTION_DATA = "action_data";
	
	public String message; // 消息提示（成功、失败消息）
	public boolean isActionNewStatus;
	public long actionNewCount; // default -1, set in parseData: the parse runs before field initialisers
	public String actionNewCountString;
	
	
	public NdActionData(byte[] bytes)
	{
		super(bytes);
	}
	
	@Override
	void parseData(byte[] bytes)
	{
		actionNewCount = -1;
		parseNdActionData(bytes);
	}
	
	private void setMasterList(ArrayList masterList) 
	{
		if(checkDataList(masterList)) {
			setState(masterList);
			if(resultState == 10000) {
				setHeadByteData(masterList);
				if(checkDataSize(masterList, 4, true)) {
				    // The four values sit at offsets 0 to 3 from the start index, with -1 passed
				    // as the fallback when the count is parsed.
				    int index = getStartIndex(true);
					message = (String)masterList.get(index + 0);
					isActionNewStatus = parseBoolean((String)masterList.get(index + 1));
					actionNewCount = parseLong((String)masterList.get(index + 2), -1);
					actionNewCountString = (String)masterList.get(index + 3);
				}
			} else {
				setStateMessage(masterList);
			}
		}
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = 
		    	new StringBuilder(super.toString()).append("message: ").append(message)
		    		.append(", isActionNewStatus: ").append(isActionNewStatus)
		    		.append(", actionNewCount: ").append(actionNewCount)
		    		.append(", actionNewCountString: ").append(actionNewCountString);
		
		return builder.toString();
	}
	
	
}

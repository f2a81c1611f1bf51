/*
 * Parses a general form response into a title, a focused tab id, a frame name and a target form
 * name, on top of the form list kept by SuperStyleFormData. parseData hands the bytes to the
 * native parseStyleFormData. setMasterList first validates the list and sets the state; only on
 * success does it read the head data and the four fields. equals and toString both depend on the
 * full text dump.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 91通用表单数据解析类
 */
public class NdStyleFormData extends SuperStyleFormData
{
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 页签ID
	 */
	public int focusTabId;
	/**
	 * 表单名称
	 */
	public String frameName;
	/**
	 * 转到的表单名称
	 */
	public String focusFormName;


	// constructors -- store the raw data for later parsing
	public NdStyleFormData(byte[] data)
	{
		super(data);
	}

	@Override
	protected void parseData(byte[] data)
	{
		parseStyleFormData(data);
	}

	protected void setMasterList(ArrayList list)
	{
		if (checkDataList(list) == false)
		{
			return;
		}
		setState(list);
		if (resultState == 10000)
		{
			setHeadByteData(list);
			// The four fields are read from the offset that getStartIndex(true) returns, not from
			// a fixed index.
			if (checkDataSize(list, 4, true))
			{
				int startIndex = getStartIndex(true);

				title = (String) list.get(startIndex + 0);
				focusTabId = parseInt((String) list.get(startIndex + 1));
				frameName = (String) list.get(startIndex + 2);
				focusFormName = (String) list.get(startIndex + 3);
			}
		}
		else
		{
			// On any non-success status, only the state message is taken and the four fields keep
			// their values.
			setStateMessage(list);
		}
	}

	@Override
	public boolean equals(Object compareObject)
	{
		if (compareObject == null)
		{
			return false;
		}

		// 同一对象
		if (compareObject == this)
		{
			return true;
		}

		if (compareObject instanceof NdStyleFormData)
		{
			// Two forms are equal when their toString output matches. That output covers the base
			// dump, the four fields and each entry in formList.
			return (toString().equals(((NdStyleFormData) compareObject).toString()));
		}

		return false;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append("title: ").append(title)
				.append(", focusTabId: ").append(focusTabId)
				.append(", frameName: ").append(frameName)
				.append(", focusFormName: ").append(focusFormName).append(":\n");

		if (formList != null)
		{
			int size = formList.size();
			FormEntity entity = null;
			for (int i = 0; i < size; i++)
			{
				entity = (FormEntity) formList.get(i);
				if (entity != null)
				{
					builder.append("  ").append(entity.toString());
				}
				// The separator goes only between entries, so three forms give two separator lines
				// and none after the last.
				if (i < (size - 1))
				{
					builder.append("=========\n");
				}
			}
		}

		return builder.toString();
	}


	private native boolean parseStyleFormData(byte[] data);

}

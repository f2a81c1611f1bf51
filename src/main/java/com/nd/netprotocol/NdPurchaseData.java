package com.nd.netprotocol;

import android.text.TextUtils;

import java.util.ArrayList;

public class NdPurchaseData extends BaseNdData {

	private static final long serialVersionUID = 1L;


	/**
	 * 下载地址或跳转的url
	 */
	private String downloadUrl;
	/**
	 * 结果码
	 */
	private int resultState;

	@Override
	void parseData(byte[] data)
	{
		parsePurchaseData(data);
	}

	public NdPurchaseData()
	{

	}

	// constructors -- store the parsed data
	public NdPurchaseData(byte[] data)
	{
		super(data);
	}

	/**
	 * Index 0 is the status, and an empty status is treated as 10001. Only 10000 reads the URL at
	 * index 1, when present. A non-numeric status throws NumberFormatException.
	 */
	public void setMasterData(ArrayList list)
	{
		if (list != null && !list.isEmpty())
		{
			if (list.size() > 0)
			{
				resultState = !TextUtils.isEmpty((String) list.get(0))?Integer.parseInt((String) list.get(0)):10001;
				if (resultState == 10000 && list.size() > 1) {
					downloadUrl = (String) list.get(1);
				}
			}
		}
	}

	/**
	 * Returns this class's own resultState, which hides the inherited field of the same name.
	 */
	public int getResultState() {
		return resultState;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	private native boolean parsePurchaseData(byte[] bytes);
}

/*
 * Parses a "style 2" list: a header with a title, paging and a button, then rows that each hold an
 * image, six content texts and a link. parseData hands the bytes to the native parseTempl2Data.
 * setMetaData fills the header from a status-first string list, and each setEntryData call appends
 * one row from an eight-item list. toString dumps the paging, the button and each row.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 样式2列表数据解析类
 */
public class NdTempl2Data extends BaseNdData
{
	/**
	 * 分页信息
	 */
	public Pagination pageInfo;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 按钮标题
	 */
	public String btnTitle;
	/**
	 * 按钮跳转地址
	 */
	public String btnUrl;
	/**
	 * 样式2列表数据集合
	 */
	public ArrayList entryList;

	/**
	 * 一列表单项
	 */
	public static class Entry extends Args
	{
		/**
		 * 构造方法
		 */
		protected Entry(NdTempl2Data templData)
		{
			super(8);
		}

		/**
		 * 图片
		 */
		public String imageUrl;

		/**
		 * 内容1
		 */
		public String ctt_1;

		/**
		 * 内容2
		 */
		public String ctt_2;

		/**
		 * 内容3
		 */
		public String ctt_3;

		/**
		 * 内容4
		 */
		public String ctt_4;

		/**
		 * 内容5
		 */
		public String ctt_5;

		/**
		 * 内容6
		 */
		public String ctt_6;

		/**
		 * 点击跳转地址
		 */
		public String actionUrl;
		
		@Override
		public String toString()
		{
			return "ctt_1: " + ctt_1 +
					"\n, ctt_2: " + ctt_2 +
					"\n, ctt_3: " + ctt_3 +
					"\n, ctt_4: " + ctt_4 +
					"\n, ctt_5: " + ctt_5 +
					"\n, ctt_6: " + ctt_6 +
					"\n, imageUrl: " + imageUrl +
					"\n, actionUrl: " + actionUrl;
		}
	}

	/**
	 * 构造方法
	 */
	public NdTempl2Data(byte[] data)
	{
		super(data);
	}

	@Override
	void parseData(byte[] data)
	{
		parseTempl2Data(data);
	}


	/**
	 * 解析数据元数据
	 */
	void setMetaData(ArrayList list)
	{

		if (list == null || list.isEmpty())
		{
			return;
		}

		// 状态码
		resultState = Integer.parseInt((String) list.get(0));

		// 有效记录
		if (resultState == 10000)
		{
			// A success header needs eight items: the status, the title, four paging numbers and
			// the two button fields. A shorter list becomes -99 and nothing is assigned.
			if(list.size() >= 8)
			{
				// pageInfo is created only when missing, so a second header reuses the same object
				// and overwrites its numbers.
				if (null == pageInfo)
				{
					pageInfo = new Pagination();
				}
				int index = 1;
				// Title
				title = (String) list.get(index++);

				// PageInfo
				pageInfo.recordNum = parseInt((String) list.get(index++));
				pageInfo.pageSize = parseInt((String) list.get(index++));
				pageInfo.pageIndex = parseInt((String) list.get(index++));
				pageInfo.pageNum = parseInt((String) list.get(index++));

				// 按钮标题
				btnTitle = (String) list.get(index++);

				// 按钮跳转地址
				btnUrl = (String) list.get(index++);
			}
			else
			{
				resultState = -99;
			}
		}
		else
		{
			// For any other status, item 1, when present, is the error message.
			if(list.size() >= 2)
			{
				errMsg = (String) list.get(1);
			}
		}

	}

	/**
	 * 解析数据
	 */
	void setEntryData(ArrayList list)
	{
		// A row needs eight items, at indexes 0 to 7. A shorter list is dropped silently, and any
		// extra items are ignored.
		if (list == null || list.isEmpty() || list.size() < 8)
		{
			return;
		}

		int index = 0;
		if (entryList == null)
		{
			// Created on the first row and kept afterwards, so rows accumulate across calls in the
			// order they arrive. The size passed in is only the starting capacity.
			entryList = new ArrayList(list.size());
		}

		Entry entry = new Entry(this);
		// 图片资源链接
		entry.imageUrl = (String) list.get(index++);

		// 以下6个为样式2内容1、2、3、4、5、6
		entry.ctt_1 = (String) list.get(index++);
		entry.ctt_2 = (String) list.get(index++);
		entry.ctt_3 = (String) list.get(index++);
		entry.ctt_4 = (String) list.get(index++);
		entry.ctt_5 = (String) list.get(index++);
		entry.ctt_6 = (String) list.get(index++);

		// 点击跳转地址
		entry.actionUrl = (String) list.get(index++);

		entryList.add(entry);
	}

	@Override
	public String toString()
	{

		// The dump starts with the paging text, or with nothing if no header was parsed. title is
		// not part of it. Null rows are skipped.
		StringBuilder builder = new StringBuilder(pageInfo == null ? "" : pageInfo.toString());
		builder
				.append("\n, btnTitle: ").append(btnTitle)
				.append(", btnUrl: ").append(btnUrl)
				.append("\n");

		if (entryList != null && !entryList.isEmpty())
		{
			Entry entry = null;
			for (Object object : entryList)
			{
				if (object == null)
				{
					continue;
				}
				entry = (Entry) object;
				builder.append(entry.toString()).append("\n");
			}
		}

		return builder.toString();
	}

	private native boolean parseTempl2Data(byte[] data);

}

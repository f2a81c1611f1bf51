/*
 * Decodes search-filter groups straight from the byte stream with a NetReader instead of a native
 * parser. Each SearchFilter has a title, display and select modes, a list of SearchFilterInfo
 * options and a form display mode. The filters are collected in searchFilters, followed by a
 * tooltip. The reads follow the wire layout strictly, and each recordBegin is paired with a
 * recordEnd around its own block.
 */
package com.nd.netprotocol;

import com.nd.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

public class NdSearchFilterData extends SuperByteNdData
{
	private static final long serialVersionUID = 1332420995282622383L;

	public static class SearchFilterInfo extends Args implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The parser uses this constructor and fills the fields afterwards. The public
		 * three-argument constructor chains to it to build an option by hand.
		 */
		protected SearchFilterInfo()
		{
			super(3);
		}
		
		public SearchFilterInfo(String name,String count,String href)
		{
			this();
			this.name = name;
			this.count = count;
			this.href = href;
		}
		
		/**
		 * 名称
		 */
		public String name;
		/**
		 * 总数
		 */
		public String count;
		/**
		 * 连接地址
		 */
		public String href;
		/**
		 * 是否被选中
		 */
		public boolean isSelected = false;


		@Override
		public String toString()
		{
			return "SearchFilterInfo [name=" + name + ", count=" + count + ", href=" + href + "]";
		}

	}

	public static class SearchFilter extends Args  implements Serializable
	{
		private static final long serialVersionUID = 1L;

		protected SearchFilter()
		{
			super(7);
		}
		
		/**
		 * searchFilterInfos;//筛选列表
		 */
		public ArrayList/* <SearchFilterInfo> */searchFilterInfos;

		/**
		 * title;//大分类标题
		 */
		public String title;

		/**
		 * displayModel 显示模式
		 */
		public NdDataConst.DisplayModel displayModel;
		/**
		 * selectModel 选择模式
		 */
		public NdDataConst.SelectModel selectModel;

		/**
		 * 表单显示模式
		 */
		public int showFormName;
	}

	/**
	 * searchFilters;//筛选列表 {@link SearchFilter}
	 */
	public ArrayList/* <SearchFilter> */searchFilters;
	/**
	 * 筛选提示
	 */
	public String toolTip;
	
	// constructors -- store the raw data for later parsing
	public NdSearchFilterData(byte[] data)
	{
		super(data);
	}
	
	@Override
	void parseData(byte[] data)
	{
		NetReader netReader = new NetReader(data);
		// When the header check fails, nothing is read and resultState and searchFilters keep
		// their previous values.
		if (netReader.headCheck())
		{
			// Success is set as soon as the header passes, before any list is read. A count of 0
			// therefore still gives 10000, with searchFilters left null.
			resultState = 10000;
			int countOfList = netReader.readInt(); // 列表元素个数
			if (countOfList != 0)
			{
				netReader.recordBegin(); // 列表
				actionId = netReader.readString(); // ActionId
				applicationId = netReader.readString(); // ApplicationId
				nextUpdateTimeSpan = netReader.readInt(); // NextUpdateTimeSpan
				int searchFilterCount = netReader.readInt(); // 搜索过滤条件列表元素个数
				// A fresh list replaces any earlier one, so parsing again discards the old
				// filters.
				searchFilters = new ArrayList();	//搜索过滤条件
				for (int i = 0; i < searchFilterCount; i++)
				{
					netReader.recordBegin(); 	//搜索过滤条件的具体内容
					SearchFilter searchFilter = new SearchFilter(); 
					searchFilter.title = netReader.readString();	//标题
					int displayModelValue = netReader.readInt();
					searchFilter.displayModel = NdDataConst.DisplayModel.toDisplayModel(displayModelValue);	//展示模式
					int selectModelValue = netReader.readInt(); 
					searchFilter.selectModel = NdDataConst.SelectModel.toSelectModel(selectModelValue);	//选择模式
					int searchFilterInfoCount = netReader.readInt(); // 过滤条件项个数
					searchFilter.searchFilterInfos = new ArrayList(); //过滤条件项
					// Each option is read in the order name, count, href, inside its own record.
					// isSelected is not read from the stream, so it starts false.
					for (int j = 0; j < searchFilterInfoCount; j++)
					{
						netReader.recordBegin();
						SearchFilterInfo searchFilterInfo = new SearchFilterInfo();	//类型的具体内容
						searchFilterInfo.name = netReader.readString();	//名称
						searchFilterInfo.count = netReader.readString();	//总数
						searchFilterInfo.href = netReader.readString();	//连接地址
						searchFilter.searchFilterInfos.add(searchFilterInfo);
						netReader.recordEnd();
					}
					// The form display mode comes after the option list, so it can only be read
					// once every option record has been consumed.
					String showFormNameString = netReader.readString();	//表单显示模式
					searchFilter.showFormName= NdDataConst.ShowFormName.toShowFormName(showFormNameString);
					searchFilters.add(searchFilter);
					
					netReader.recordEnd();
				}
				// The tooltip follows the last filter record and sits inside the outer list
				// record.
				toolTip = netReader.readString();
				netReader.recordEnd(); // 列表
			}
		}
	}
}

/*
 * Holds an account summary: a head with title and total coin, up to three coin entries, the
 * account name, nickname and avatar, user and VIP levels, and up to two integral entries. Byte
 * parsing is handed to a native method, while setMasterList maps a flat list of strings onto these
 * fields by fixed position. A level value is either a network URL, stored with the numeric level
 * set to -1, or a number.
 */
package com.nd.netprotocol;

import android.webkit.URLUtil;

import java.util.ArrayList;

/**
 * 账户信息及积分信息列表.
 * 
 */
public class NdAccoundData extends BaseNdData
{
	/**
     * 解析account
     */
    private native boolean parseAccountData(byte[] bytes);
	
	public Head head;
	public ArrayList accoundEntryList;
	public String account;
	public String nickName;
	public String userHeadImg;
    public int userLevel;		// -1表示等级用的是图片（userLevelUrl）
    public int userVipLevel;	// -1表示等级用的是图片（userVipLevelUrl）
    public String userLevelUrl;
    public String userVipLevelUrl;
    
    
	public ArrayList integralEntryList;
	
	public NdAccoundData(byte[] byteDatas)
	{
		super(byteDatas);
	}

	@Override
	void parseData(byte[] byteDatas) {
		parseAccountData(byteDatas);
	}
	
	/**
	 * 帐户细目
	 * @param masterList
	 */
	protected void setMasterList(ArrayList masterList)
	{
		// Position 0 is the status. On success the layout is: 1 head, 2 to 4 coin entries, 5
		// account, 6 nickname, 7 avatar, 8 level, 9 VIP level, 10 and 11 integral entries, which
		// is why at least 12 values are required. On any other status, position 1 is the error
		// message.
		if (masterList != null && !masterList.isEmpty()) {
			resultState = parseInt((String) masterList.get(0), -1);
			if (resultState == 10000) { // Succeed
				int size = masterList.size();
				if (size >= 12) { // 12 master info
					if (head == null) {
						head = new Head(this);
					}
					
					String[] args = split((String) masterList.get(1));
					if (args != null && args.length >= 2) { // Parse account head: title, total coin
						head.title = args[0];
						head.totalCoin = parseFloat(args[1], -1);
					}
					
					if (accoundEntryList == null) { // Entry list
						accoundEntryList = new ArrayList(3);
					}
					// Entries with fewer than two parts are dropped, so the list can end up
					// shorter than three, and the third part, the URL, is optional. Lists are only
					// created when null, so calling this twice on one object appends a second set
					// of entries.
					for (int i = 0; i < 3; i++) {
						args = split((String) masterList.get(2 + i));
						if (args != null && args.length >= 2) { // Parse accound entry
							AccoundEntryList entry = new AccoundEntryList(this);
							entry.title = args[0];
							entry.coin = parseFloat(args[1], -1);
							if (args.length >= 3) {
								entry.url = args[2];
							}
							accoundEntryList.add(entry);
						}
					}
					
					account = (String) masterList.get(5);
					nickName = (String) masterList.get(6);
					userHeadImg = (String) masterList.get(7);
					
					String url = (String) masterList.get(8);
					// URLUtil.isNetworkUrl accepts http and https URLs, so a value like an http
					// image link gives userLevel -1 with the URL kept, while "5" gives userLevel 5
					// and leaves userLevelUrl unchanged.
					if (URLUtil.isNetworkUrl(url)) {
						userLevel = -1;
						userLevelUrl = url;
					} else {
						userLevel = parseInt(url);
					}
					url = (String) masterList.get(9);
					if (URLUtil.isNetworkUrl(url)) {
						userVipLevel = -1;
						userVipLevelUrl = url;
					} else {
						userVipLevel = parseInt(url);
					}
					
					if (integralEntryList == null) { // Integral entry list
						integralEntryList = new ArrayList(2);
					}
					for (int i = 0; i < 2; i++) {
						args = split((String) masterList.get(10 + i));
						if (args != null && args.length >= 3) { // Parse integral entry
							IntegralEntry entry = new IntegralEntry(this);
							entry.title = args[0];
							entry.grade = args[1];
							entry.url = args[2];
							integralEntryList.add(entry);
						}
					}
				} else {
					// A success status with fewer than 12 values is turned into -99 and no fields
					// beyond the head are touched.
					resultState = -99;
				}
			} else {
				if (masterList.size() >= 2) {
					errMsg = (String) masterList.get(1);
				}
			}
		}
	}
	
	@Override
	public String toString()
	{
    	// Null parts print as "**" so a missing head or list is distinct from an empty one.
    	StringBuilder builder = 
    		new StringBuilder("Head: ").append(head == null ? "**" : head.toString())
    			.append(", entryList: ").append(accoundEntryList == null ? "**" : accoundEntryList)
    			.append("account: ").append(account)
    			.append(", nickName: ").append(nickName)
    			.append(", userHeadImg: ").append(userHeadImg)
    			.append(", userLevel: ").append(userLevel)
    			.append(", userVipLevel: ").append(userVipLevel)
    			.append(", content: ").append(integralEntryList == null ? "**" : integralEntryList);
    	
    	return builder.toString();
	}

	public static class Head
	{
		public String title;
		public float totalCoin;

		public Head(NdAccoundData data)
		{
		}
	}

	public static class AccoundEntryList
	{
		public String title;
		public float coin;
		public String url;

		public AccoundEntryList(NdAccoundData data)
		{
		}
	}

	public static class IntegralEntry
	{
		public String title;
		public String grade;
		public String url;

		public IntegralEntry(NdAccoundData data)
		{
		}
	}
}

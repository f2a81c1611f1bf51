/*
 * Decodes an advertisement response in Java with NetReader, in strict wire order. Once the head
 * check passes, a nonzero success flag leads to the action id, application id and next update
 * span. Two count-prefixed lists follow, advertisement entries and then toolbar components, each
 * record bracketed by recordBegin and recordEnd inside an outer pair. Times are turned into epoch
 * milliseconds and durations into capped milliseconds as they are read.
 */
package com.nd.netprotocol;

import android.text.TextUtils;

import com.nd.android.pandareaderlib.d.ErrorLog;
import com.nd.netprotocol.netreader.NetReader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 广告数据解析.
 * 
 */

public class NdAdvData extends SuperByteNdData
{
	
	public ArrayList dataList;//广告信息
	public ArrayList rootDataList;//root工具条组件信息

	public NdAdvData(byte[] byteDatas)
	{
		super(byteDatas);
	}

	@Override
	void parseData(byte[] byteDatas)
	{
	    NetReader netReader = new NetReader(byteDatas);
        if (netReader.headCheck()) {
        	// The status becomes 10000 once the head passes, even when the success flag is zero;
        	// in that case dataList and rootDataList stay null.
        	resultState = 10000;
            int isSuccess = netReader.readInt();
            if (isSuccess != 0) { // Success
            	// This outer recordBegin pairs with the recordEnd after both lists, so each item's
            	// own pair sits inside it.
            	netReader.recordBegin();
            	actionId = netReader.readString();
            	applicationId = netReader.readString();
            	nextUpdateTimeSpan = netReader.readInt();
            	
        		AdvInfo advInfo = null;
            	//广告信息部分
    			dataList = new ArrayList();
            	int frgCount = netReader.readInt();
            	// A count of zero or less leaves the list empty but not null.
            	for (int i = 0; i < frgCount; i++) {
                	netReader.recordBegin();
    				advInfo = new AdvInfo();
    				advInfo.imgSrc = netReader.readString();
    				advInfo.beginTime = getTime(netReader.readString());
    				advInfo.endTime = getTime(netReader.readString());
    				advInfo.duration = getDuration(netReader.readInt());
    				advInfo.href = netReader.readString();
    				dataList.add(advInfo);
    				
                	netReader.recordEnd();
            	}
            	
            	//Root工具条组件部分
    			rootDataList = new ArrayList();
            	int rootfrgCount = netReader.readInt();
            	for (int i = 0; i < rootfrgCount; i++) {
                	netReader.recordBegin();
                	RootInfo rootInfo = new RootInfo();
                	rootInfo.id = netReader.readInt();
                	rootInfo.imgSrc = netReader.readString();
                	rootInfo.href = netReader.readString();
                	rootInfo.title = netReader.readString();
                	rootInfo.name = netReader.readString();
                	rootInfo.actionHref = netReader.readString();
                	rootInfo.version = netReader.readString();
                	rootInfo.state = netReader.readInt();
                	// needDownLoad is not read from the stream, so it stays false here.
                	rootInfo.styleFont = netReader.readString();
                	rootDataList.add(rootInfo);
                	
                	netReader.recordEnd();
            	}
            	
            	netReader.recordEnd();
            }
        }
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone into epoch
	 * milliseconds. Null, empty or unparseable text yields 0, and a parse failure is logged.
	 */
	private long getTime(String strDate){
		long mills = 0;
    	try {
    		if(!TextUtils.isEmpty(strDate)){
    		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
    		if(formatter.parse(strDate)!=null) mills = formatter.parse(strDate).getTime();
    		}
    	} catch (ParseException ex) {
    		ErrorLog.e(ex);
		}
		return mills;
	}
	
	/**
	 * Converts seconds to milliseconds with a cap of 5000: 3 becomes 3000 and 8 becomes 5000. The
	 * multiply is done in long, and a negative value is not capped, so -2 becomes -2000.
	 */
	private long getDuration(int duration){
		
		return duration>5?5000:duration*1000L;
	}
	
	//root区信息内容
	public static class RootInfo extends Args
	{
	    /**
	     * The no-argument form passes 9 to Args; the full constructor passes the caller's size
	     * unchanged.
	     */
	    protected RootInfo()
	    {
	        super(8 + 1);
	    }
	    
	    public RootInfo(int size, int id, String imgSrc, String href, String title, String name, String actionHref, String version, int state, String styleFont)
	    {
	        super(size);
	        this.id = id;
	        this.imgSrc = imgSrc;
	        this.href = href;
	        this.title = title;
	        this.name = name;
	        this.actionHref = actionHref;
	        this.version = version;
	        this.state = state;
	        this.styleFont = styleFont;
	    }
	    
	    public int id;//组件id
		public String imgSrc;//图标
		public String href;
		public String title;//组件名称
		public String name;//功能名称
		public String actionHref;//动作连接
		public String version;//版本号
		public int state;//状态
		public String styleFont;//当前字体
		public boolean needDownLoad;//是否需要下载
		
		public String toString(){
			return "RootInfo [id=" + id + ",imgSrc=" + imgSrc + ",href=" + href + ",title=" + title + 
					",name=" + name + ",actionHref=" + actionHref + ",version=" + version + 
					",state=" + state + ",styleFont=" + styleFont + "]";
		}
	}

	public static class AdvInfo
	{
		public String imgSrc;
		public long beginTime;
		public long endTime;
		public long duration;
		public String href;
	}
}

/*
 * Parses the list of update requests: paging information plus one entry per resource, each with a
 * name, a cover, a description, a request time and a click-through link. parseData passes the
 * bytes to the native parseUrgeUpdateData. setPageInfo reads the status and paging from one string
 * list, and each setEntryData call turns a five-item list into one Entry appended to entryList.
 * toString joins the paging text with each entry's own dump.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * 催更列表协议
 */
public class NdUrgeUpdateData extends BaseNdData {
  
    /**
     * 分页信息
     */
    public Pagination pageInfo;
    
    /**
     * 每一个资源项的数据集合
     */
    public ArrayList entryList;
    
    /**
     * 列表单项类
     */
    public static class Entry extends Args
    {
        /**
         * 构造方法
         */
        protected Entry(NdUrgeUpdateData data)
        {
            // The data argument is not used.
            super(5);
        }
        
        /**
         * 资源名称
         */
        public String resName;
        /**
         * 资源封面
         */
        public String resImg;
        /**
         * 资源描述
         */
        public String content;
        /**
         * 催更时间
         */
        public String addTime;
        /**
         * 点击跳转地址
         */
        public String actionUrl;
        
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("resName: ").append(resName)
                .append("\n, resImg: ").append(resImg)
                .append("\n, content: ").append(content)
                .append("\n, addTime: ").append(addTime)
                .append("\n, actionUrl: ").append(actionUrl);
            
            return builder.toString();
        }
    }
    
    /**
     * 构造函数
     */
    public NdUrgeUpdateData(byte[] data)
    {
        super(data);
    }
    
    @Override
    void parseData(byte[] data)
    {
        parseUrgeUpdateData(data);
    }
    
    /**
     * 设置分页信息
     */
    void setPageInfo(ArrayList list)
    {

        // An empty or null list changes nothing. The status is then parsed with Integer.parseInt,
        // which throws NumberFormatException on null or non-numeric text.
        if (list == null || list.isEmpty())
        {
            return;
        }
        
        // 状态码
        resultState = Integer.parseInt((String) list.get(0));
        
        // 有效记录
        if (resultState == 10000)
        {
            // A success list needs five items: the status plus recordNum, pageSize, pageIndex and
            // pageNum, in that order. For example, "10000", "42", "10", "1", "5" gives 42 records,
            // 10 per page, page 1 of 5.
            if(list.size() >= 5)
            {
                // pageInfo is created only when absent, so repeated calls update one shared
                // Pagination object instead of replacing it.
                if (null == pageInfo)
                {
                    pageInfo = new Pagination();
                }
                int index = 1;
                // PageInfo
                pageInfo.recordNum = parseInt((String) list.get(index++));
                pageInfo.pageSize = parseInt((String) list.get(index++));
                pageInfo.pageIndex = parseInt((String) list.get(index++));
                pageInfo.pageNum = parseInt((String) list.get(index++));
            }
            else
            {
                // A success list that is too short becomes -99 and leaves pageInfo untouched.
                resultState = -99;
            }
        }
        else
        {
            // For a non-success status, item 1, when present, is kept as errMsg.
            if(list.size() >= 2)
            {
                errMsg = (String) list.get(1);
            }
        }

    }
    
    /**
     * 设置词条数据
     */
    void setEntryData(ArrayList list)
    {
        // Lists with fewer than five items are ignored without error. Items after index 4 are not
        // read.
        if (list != null && !list.isEmpty() && list.size() >= 5)
        {
            int index = 0;
            if (entryList == null)
            {
                // The list is built on the first accepted entry and then kept, so entries pile up
                // across calls in the order they arrive.
                entryList = new ArrayList(list.size());
            }
            // The five fields are read from indexes 0 to 4: name, cover, description, time, link.
            Entry entry = new Entry(this);
            // 资源名称
            entry.resName = (String) list.get(index++);
            // 资源封面
            entry.resImg = (String) list.get(index++);
            // 描述
            entry.content = (String) list.get(index++);
            // 催更时间
            entry.addTime= (String) list.get(index++);
            // 点击跳转地址
            entry.actionUrl = (String) list.get(index++);
            
            entryList.add(entry);
        }
    }
    
    @Override
    public String toString()
    {
        // The paging text comes first, or an empty string when setPageInfo never stored any.
        StringBuilder builder = new StringBuilder(pageInfo == null ? "" : pageInfo.toString());
        builder.append("\n");
        
        if (entryList != null && !entryList.isEmpty())
        {
            Entry entry = null;
            for (Object object : entryList)
            {
                // Null items in entryList are skipped, so they do not appear in the dump.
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
    
    private native boolean parseUrgeUpdateData(byte[] data);
}

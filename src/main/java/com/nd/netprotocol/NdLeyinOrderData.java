/*
 * Turns an order list response into paging data and order entries; the native parseLeyinOrderData
 * does the byte decoding. setPageInfo sets resultState, errMsg and pageInfo from a status row.
 * Each setEntryData call adds one Entry. toString prints the page info followed by one line per
 * entry.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdLeyinOrderData
  extends BaseNdData
{
  public Pagination pageInfo;
  public ArrayList<Entry> entryList;
  
  public NdLeyinOrderData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parseLeyinOrderData(data);
  }
  
  void setPageInfo(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // The status sits at index 0, and a non-numeric value throws NumberFormatException. Success,
      // 10000, needs four paging fields after it or the state becomes -99. Any other status takes
      // its message from index 1.
      this.resultState = Integer.parseInt((String)list.get(0));
      if (this.resultState == 10000)
      {
        if (list.size() >= 5)
        {
          if (this.pageInfo == null) {
            this.pageInfo = new Pagination();
          }
          this.pageInfo.recordNum = parseInt((String)list.get(1));
          this.pageInfo.pageSize = parseInt((String)list.get(2));
          this.pageInfo.pageIndex = parseInt((String)list.get(3));
          this.pageInfo.pageNum = parseInt((String)list.get(4));
        }
        else
        {
          this.resultState = -99;
        }
      }
      else if (list.size() >= 2) {
        this.errMsg = ((String)list.get(1));
      }
    }
  }
  
  void setEntryData(ArrayList list)
  {
    // An order row needs ten fields; with nine, nothing is added. Index 3 is read as a long,
    // indices 4 and 6 as ints and index 7 as a float, and the rest stay raw strings.
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 10))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      Entry entry = new Entry(this);
      entry.resImg = ((String)list.get(0));
      entry.orderNumber = ((String)list.get(1));
      entry.resName = ((String)list.get(2));
      entry.resID = parseLong((String)list.get(3));
      entry.orderCount = parseInt((String)list.get(4));
      entry.orderStatus = ((String)list.get(5));
      entry.OrderCoin = parseInt((String)list.get(6));
      entry.OrderPrice = parseFloat((String)list.get(7));
      entry.ActionUrl = ((String)list.get(8));
      entry.ndAction = ((String)list.get(9));
      this.entryList.add(entry);
    }
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder(this.pageInfo == null ? "" : this.pageInfo.toString()).append("\n");
    if ((this.entryList != null) && (!this.entryList.isEmpty())) {
      for (Entry entry : this.entryList) {
        if (entry != null) {
          builder.append(entry.toString()).append("\n");
        }
      }
    }
    return builder.toString();
  }
  
  private native boolean parseLeyinOrderData(byte[] data);

  public static class Entry
  {
    public String resImg;
    public String orderNumber;
    public String resName;
    public long resID;
    public int orderCount;
    public String orderStatus;
    public int OrderCoin;
    public float OrderPrice;
    public String ActionUrl;
    public String ndAction;

    public Entry(NdLeyinOrderData data)
    {
    }
  }
}

/*
 * Turns a payment history response into paging data and a list of paid items; the native
 * parsePaymentData does the byte decoding. setPageInfo sets resultState, errMsg and pageInfo from
 * a status row. Each setEntryData call adds one Entry. toString prints the page info line, then
 * one line per entry.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdPaymentData
  extends BaseNdData
{
  public Pagination pageInfo;
  public ArrayList<Entry> entryList;
  
  public NdPaymentData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parsePaymentData(data);
  }
  
  void setPageInfo(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // The status sits at index 0, and a non-numeric value throws NumberFormatException. Success,
      // 10000, needs four paging fields after it or the state becomes -99. A failure status takes
      // errMsg from index 1.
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
    // Seven fields are needed. The prices at index 3 and index 6 are read as floats, and the pay
    // time stays raw text. Shorter rows are skipped.
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 7))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      Entry entry = new Entry(this);
      entry.bookID = ((String)list.get(0));
      entry.bookName = ((String)list.get(1));
      entry.subName = ((String)list.get(2));
      entry.orderPrice = parseFloat((String)list.get(3));
      entry.payTime = ((String)list.get(4));
      entry.actionUrl = ((String)list.get(5));
      entry.yesterPrice = parseFloat((String)list.get(6));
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
  
  private native boolean parsePaymentData(byte[] data);

  public static class Entry
  {
    public String bookID;
    public String bookName;
    public String subName;
    public float orderPrice;
    public String payTime;
    public String actionUrl;
    public float yesterPrice;

    /**
     * The outer object passed in is not stored; an entry holds only its own fields.
     */
    public Entry(NdPaymentData data)
    {
    }
  }
}

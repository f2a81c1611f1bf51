/*
 * Turns a month ticket response into paging data and a list of ticket entries; the native
 * parseMonthTicketData does the byte decoding. setPageInfo fills resultState, errMsg and pageInfo
 * from a status row. Each setEntryData call adds one Entry. toString prints the page info line,
 * then one line per entry.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdMonthTicketData
  extends BaseNdData
{
  public Pagination pageInfo;
  public ArrayList<Entry> entryList;
  
  public NdMonthTicketData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parseMonthTicketData(data);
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
    // Five fields are required: name, ticket count read as an int from index 1, image, add time
    // kept as raw text, and action URL. Shorter rows are skipped.
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 5))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      Entry entry = new Entry(this);
      entry.resName = ((String)list.get(0));
      entry.ticketCount = parseInt((String)list.get(1));
      entry.resImg = ((String)list.get(2));
      entry.addTime = ((String)list.get(3));
      entry.actionUrl = ((String)list.get(4));
      this.entryList.add(entry);
    }
  }
  
  /**
   * Entry does not override toString, so each entry line is Object's default class name and hash.
   */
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
  
  private native boolean parseMonthTicketData(byte[] data);

  public static class Entry
  {
    public String resName;
    public int ticketCount;
    public String resImg;
    public String addTime;
    public String actionUrl;

    public Entry(NdMonthTicketData data)
    {
    }
  }
}

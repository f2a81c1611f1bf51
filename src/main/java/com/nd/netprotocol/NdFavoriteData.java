/*
 * Turns a favorites response into paging data and a list of book entries; the native
 * parseFavoriteData does the byte decoding. setPageInfo reads a status row into resultState,
 * errMsg and pageInfo. Each setEntryData call adds one Entry built from a row of string fields.
 * toString then prints the page info line followed by one line per entry.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdFavoriteData
  extends BaseNdData
{
  public Pagination pageInfo;
  public ArrayList<Entry> entryList;
  
  public NdFavoriteData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parseFavoriteData(data);
  }
  
  void setPageInfo(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // The status sits at index 0, and Integer.parseInt throws NumberFormatException if it is not
      // numeric. 10000 means success and needs four paging fields after it:
      // "10000","25","10","1","3" gives 25 records, page size 10, page 1 of 3. A shorter success
      // row sets the state to -99.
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
    // Rows with fewer than six fields are dropped without error, and fields after the sixth are
    // ignored.
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 6))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      Entry entry = new Entry(this);
      entry.bookID = ((String)list.get(0));
      entry.bookName = ((String)list.get(1));
      entry.authorName = ((String)list.get(2));
      entry.cname = ((String)list.get(3));
      entry.imageUrl = ((String)list.get(4));
      entry.actionUrl = ((String)list.get(5));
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
  
  private native boolean parseFavoriteData(byte[] data);

  public static class Entry
  {
    public String bookID;
    public String bookName;
    public String authorName;
    public String cname;
    public String imageUrl;
    public String actionUrl;

    public Entry(NdFavoriteData data)
    {
    }
  }
}

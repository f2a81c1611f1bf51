package com.nd.netprotocol;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NdMessageData
  extends BaseNdData
{
  private static final String TAG = "NdMessageData";
  public static final int STATE_UNREAD = 1;
  public static final int STATE_READED = 0;
  public Pagination pageInfo;
  public ArrayList<NdMessageData$Entry> entryList;
  private SimpleDateFormat dataFormat;
  
  public NdMessageData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    // setEntryData reads dataFormat, so it is created before the native parse runs. The pattern is
    // applied in the device default time zone.
    this.dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    parseMessageData(data);
  }
  
  /**
   * State 10000 needs five fields, else the state becomes -99. Other states take field 1 as the
   * error message when present.
   */
  void setPageInfo(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // Integer.parseInt throws NumberFormatException on a non-numeric state field.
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
  
  /**
   * Needs twelve positional fields and ignores shorter rows. A thirteenth field is read only when
   * present.
   */
  void setEntryData(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 12))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      NdMessageData$Entry entry = new NdMessageData$Entry();
      entry.autoId = ((String)list.get(0));
      entry.sendId = ((String)list.get(1));
      entry.sendNickName = ((String)list.get(2));
      entry.sendHeadImg = ((String)list.get(3));
      entry.recId = ((String)list.get(4));
      entry.recNickName = ((String)list.get(5));
      entry.recHeadImg = ((String)list.get(6));
      entry.content = ((String)list.get(7));
      entry.status = parseInt((String)list.get(8));
      // An empty or unparsable send time leaves sendTime at its -1 default. Parse failures are
      // logged and do not abort the entry.
      String sendTime = (String)list.get(9);
      if (!TextUtils.isEmpty(sendTime)) {
        try
        {
          Date date = this.dataFormat.parse(sendTime);
          if (date != null) {
            entry.sendTime = date.getTime();
          }
        }
        catch (Exception e)
        {
          Log.e("NdMessageData", "[setEntryData]: " + e.getMessage() + ", " + sendTime, e);
        }
      }
      entry.noReadCount = parseInt((String)list.get(10));
      entry.shortSendTime = ((String)list.get(11));
      // the system message flag is the optional 13th field
      entry.isSysMessage = (list.size() > 12 && parseInt((String)list.get(12)) == 1);
      this.entryList.add(entry);
    }
  }
  
  /**
   * Null entries are skipped, and each entry ends with a newline.
   */
  public String toString()
  {
    StringBuilder builder = new StringBuilder(this.pageInfo == null ? "" : this.pageInfo.toString()).append("\n");
    if ((this.entryList != null) && (!this.entryList.isEmpty())) {
      for (NdMessageData$Entry entry : this.entryList) {
        if (entry != null) {
          builder.append(entry.toString()).append("\n");
        }
      }
    }
    return builder.toString();
  }
  
  private native boolean parseMessageData(byte[] data);
}

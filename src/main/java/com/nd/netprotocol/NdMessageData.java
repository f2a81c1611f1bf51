/*
 * Turns a message list response into paging data and message entries; the native parseMessageData
 * does the byte decoding. parseData first creates the date formatter that setEntryData uses for
 * send times. setPageInfo reads the status row, and each setEntryData call adds one Entry. Entries
 * are Serializable, and equals and hashCode identify a message by autoId, recId and sendId.
 */
package com.nd.netprotocol;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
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
  public ArrayList<Entry> entryList;
  /**
   * Built in parseData with the pattern yyyy-MM-dd HH:mm:ss, using the default time zone and
   * locale.
   */
  private SimpleDateFormat dataFormat;
  
  public NdMessageData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    // This must be set before the native parse. If it were null, the parse in setEntryData would
    // throw NullPointerException inside its try, the error would be logged, and every sendTime
    // would stay -1.
    this.dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    parseMessageData(data);
  }
  
  void setPageInfo(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // The status sits at index 0, and a non-numeric value throws NumberFormatException. 10000
      // means success and needs four paging fields or the state becomes -99. Any other status
      // takes errMsg from index 1.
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
    // Twelve fields are required, and a shorter row adds nothing.
    if ((list != null) && (!list.isEmpty()) && (list.size() >= 12))
    {
      if (this.entryList == null) {
        this.entryList = new ArrayList(list.size());
      }
      Entry entry = new Entry();
      entry.autoId = ((String)list.get(0));
      entry.sendId = ((String)list.get(1));
      entry.sendNickName = ((String)list.get(2));
      entry.sendHeadImg = ((String)list.get(3));
      entry.recId = ((String)list.get(4));
      entry.recNickName = ((String)list.get(5));
      entry.recHeadImg = ((String)list.get(6));
      entry.content = ((String)list.get(7));
      entry.status = parseInt((String)list.get(8));
      String sendTime = (String)list.get(9);
      // An empty or unparseable time leaves sendTime at its initial -1. A parsed time becomes
      // epoch milliseconds, read in the device's default time zone.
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
          Log.e(TAG, "[setEntryData]: " + e.getMessage() + ", " + sendTime, e);
        }
      }
      // Index 10 is read as an int, and index 11 is kept as raw text, apart from the parsed time
      // at index 9.
      entry.noReadCount = parseInt((String)list.get(10));
      entry.shortSendTime = ((String)list.get(11));
      // the system message flag is the optional 13th field
      entry.isSysMessage = (list.size() > 12 && parseInt((String)list.get(12)) == Entry.IS_SYS_MESSAGE);
      this.entryList.add(entry);
    }
  }
  
  /**
   * Prints one line of page info, empty when pageInfo is null, then one line per non-null entry.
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
  
  private native boolean parseMessageData(byte[] data);

  public static class Entry
    implements Serializable
  {
    public static final String TAG_AUTOID_WAITTING_SEND = "__msg_waitting_send";
    public static final String TAG_AUTOID_SENDED = "__msg_sended";
    private static final int IS_SYS_MESSAGE = 1;
    private static final int ISNOT_SYS_MESSAGE = 0;
    public String autoId;
    public String sendId;
    public String sendNickName;
    public String sendHeadImg;
    public String recId;
    public String recNickName;
    public String recHeadImg;
    public String content;
    public int status;
    /**
     * -1 marks a send time that was missing or failed to parse.
     */
    public long sendTime = -1L;
    public int noReadCount;
    public String shortSendTime;
    public boolean isShowSendTime;
    public boolean reSendEnable = true;
    public boolean isSysMessage;
    public int flag;

    /**
     * Mixes the same three fields that equals compares, so equal entries hash alike; a null field
     * counts as 0.
     */
    public int hashCode()
    {
      int i = 1;
      i = 31 * i + (this.autoId == null ? 0 : this.autoId.hashCode());
      i = 31 * i + (this.recId == null ? 0 : this.recId.hashCode());
      i = 31 * i + (this.sendId == null ? 0 : this.sendId.hashCode());
      return i;
    }

    /**
     * Two entries are equal when autoId, recId and sendId all match, with null matching only null.
     * Content and all other fields are ignored.
     */
    public boolean equals(Object o)
    {
      if (this == o) {
        return true;
      }
      if (o == null) {
        return false;
      }
      if (getClass() != o.getClass()) {
        return false;
      }
      Entry entry = (Entry)o;
      if (this.autoId == null)
      {
        if (entry.autoId != null) {
          return false;
        }
      }
      else if (!this.autoId.equals(entry.autoId)) {
        return false;
      }
      if (this.recId == null)
      {
        if (entry.recId != null) {
          return false;
        }
      }
      else if (!this.recId.equals(entry.recId)) {
        return false;
      }
      if (this.sendId == null)
      {
        if (entry.sendId != null) {
          return false;
        }
      }
      else if (!this.sendId.equals(entry.sendId)) {
        return false;
      }
      return true;
    }

    /**
     * Compares sender, receiver and content instead of autoId. Entries with different autoId
     * values still match when sender, receiver and text agree.
     */
    public boolean equalSendMessage(Entry entry)
    {
      if (this == entry) {
        return true;
      }
      if ((this == null) || (entry == null)) {
        return false;
      }
      if (this.sendId == null)
      {
        if (entry.sendId != null) {
          return false;
        }
      }
      else if (!this.sendId.equals(entry.sendId)) {
        return false;
      }
      if (this.recId == null)
      {
        if (entry.recId != null) {
          return false;
        }
      }
      else if (!this.recId.equals(entry.recId)) {
        return false;
      }
      if (this.content == null)
      {
        if (entry.content != null) {
          return false;
        }
      }
      else if (!this.content.equals(entry.content)) {
        return false;
      }
      return true;
    }

    /**
     * A field-by-field copy into a new Entry, without Object.clone. Every field except
     * reSendEnable is copied, so the copy's reSendEnable takes its initializer, true.
     */
    public Entry clone()
    {
      Entry entry = new Entry();
      entry.autoId = autoId;
      entry.sendId = sendId;
      entry.sendNickName = sendNickName;
      entry.sendHeadImg = sendHeadImg;
      entry.recId = recId;
      entry.recNickName = recNickName;
      entry.recHeadImg = recHeadImg;
      entry.content = content;
      entry.status = status;
      entry.sendTime = sendTime;
      entry.noReadCount = noReadCount;
      entry.shortSendTime = shortSendTime;
      entry.isShowSendTime = isShowSendTime;
      entry.isSysMessage = isSysMessage;
      entry.flag = flag;
      return entry;
    }

    public String toString()
    {
      return "autoID: " + autoId + ", sendID: " + sendId + ", sendNickName: " + sendNickName + ", sendHeadImg: " + sendHeadImg + ", recID: " + recId + ", recNickName: " + recNickName + ", recHeadImg: " + recHeadImg + ", content: " + content + ", status: " + status + ", SendTime: " + sendTime + ", noReadCount: " + noReadCount + ", shortSendTime: " + shortSendTime + ", isSysMessage: " + isSysMessage;
    }
  }
}

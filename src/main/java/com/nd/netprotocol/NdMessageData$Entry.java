package com.nd.netprotocol;

import java.io.Serializable;

/**
 * One message row. sendTime holds epoch milliseconds, or -1 when no time was parsed.
 */
public class NdMessageData$Entry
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
  public long sendTime = -1L;
  public int noReadCount;
  public String shortSendTime;
  public boolean isShowSendTime;
  public boolean reSendEnable = true;
  public boolean isSysMessage;
  public int flag;
  
  public int hashCode()
  {
    int i = 1;
    i = 31 * i + (this.autoId == null ? 0 : this.autoId.hashCode());
    i = 31 * i + (this.recId == null ? 0 : this.recId.hashCode());
    i = 31 * i + (this.sendId == null ? 0 : this.sendId.hashCode());
    return i;
  }
  
  /**
   * Equality depends only on autoId, recId and sendId. A null field equals only a null field, and
   * content and times are ignored.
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
    NdMessageData$Entry entry = (NdMessageData$Entry)o;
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
   * Matches on sender, recipient and content, ignoring autoId and times. A null field matches only
   * null, and a null argument returns false.
   */
  public boolean equalSendMessage(NdMessageData$Entry entry)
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
   * Field-by-field copy that shares the String references. reSendEnable is not copied, so the copy
   * always starts with true.
   */
  public NdMessageData$Entry clone()
  {
    NdMessageData$Entry entry = new NdMessageData$Entry();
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

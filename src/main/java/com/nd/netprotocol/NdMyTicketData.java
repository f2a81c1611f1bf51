/*
 * Turns a ticket page response into a head with title and url, a content string and a footer; the
 * native parseMyTicketData does the byte decoding. setMasterList fills all three from one row of
 * string fields.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdMyTicketData
  extends BaseNdData
{
  public Head head;
  public String content;
  public String footer;
  
  public NdMyTicketData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parseMyTicketData(data);
  }
  
  protected void setMasterList(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      this.resultState = parseInt((String)list.get(0), -1);
      // Success, 10000, needs four fields, and fewer set the state to -99. A failure status takes
      // errMsg from index 1.
      if (this.resultState == 10000)
      {
        if (list.size() >= 4)
        {
          // The head is created before its field is split. With fewer than two parts, head exists
          // but its title and url stay null.
          if (this.head == null) {
            this.head = new Head(this);
          }
          String[] parts = split((String)list.get(1));
          if ((parts != null) && (parts.length >= 2))
          {
            this.head.title = parts[0];
            this.head.url = parts[1];
          }
          this.content = ((String)list.get(2));
          this.footer = ((String)list.get(3));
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
  
  public String toString()
  {
    return "head: " + (this.head == null ? "**" : this.head) + ", " + "content: " + this.content + ", " + "footer: " + this.footer;
  }
  
  private native boolean parseMyTicketData(byte[] data);

  public static class Head
  {
    public String title;
    public String url;

    public Head(NdMyTicketData data)
    {
    }
  }
}

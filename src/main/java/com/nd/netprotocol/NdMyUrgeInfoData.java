/*
 * Turns an urge info response into four parts, decoded by the native parseMyUrgeInfoData: a head
 * with title, coins and info, a span with title and url, a list of integer reveal and urge pairs,
 * and a footer. setMasterList reads all of them from one row. Fields 1 to 3 each hold several
 * values joined by separators.
 */
package com.nd.netprotocol;

import android.text.TextUtils;

import java.util.ArrayList;

public class NdMyUrgeInfoData
  extends BaseNdData
{
  public Head head;
  public Span span;
  public ArrayList<Entry> entryList;
  public String footer;
  
  public NdMyUrgeInfoData(byte[] data)
  {
    super(data);
  }
  
  void parseData(byte[] data)
  {
    parseMyUrgeInfoData(data);
  }
  
  protected void setMasterList(ArrayList list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      this.resultState = parseInt((String)list.get(0), -1);
      // Success needs five fields, and a shorter row sets the state to -99. A failure status takes
      // errMsg from index 1.
      if (this.resultState == 10000)
      {
        if (list.size() >= 5)
        {
          String value = (String)list.get(1);
          if (!TextUtils.isEmpty(value))
          {
            String[] parts = split(value);
            // Head and span are created only when their field splits into enough parts, three and
            // two. Either may stay null, and toString then prints "**".
            if ((parts != null) && (parts.length >= 3))
            {
              if (this.head == null) {
                this.head = new Head(this);
              }
              this.head.title = parts[0];
              this.head.coins = parseFloat(parts[1]);
              this.head.urgeInfo = parts[2];
            }
          }
          value = (String)list.get(2);
          if (!TextUtils.isEmpty(value))
          {
            String[] parts = split(value);
            if ((parts != null) && (parts.length >= 2))
            {
              if (this.span == null) {
                this.span = new Span(this);
              }
              this.span.title = parts[0];
              this.span.url = parts[1];
            }
          }
          value = (String)list.get(3);
          if (!TextUtils.isEmpty(value))
          {
            // comma-separated "reveal|urge" pairs
            String[] parts = split(value, ",");
            if ((parts != null) && (parts.length > 0))
            {
              // The list is created as soon as the field splits into any parts. It can therefore
              // end up empty rather than null when no item forms a valid pair.
              if (this.entryList == null) {
                this.entryList = new ArrayList(parts.length);
              }
              for (String item : parts) {
                if (!TextUtils.isEmpty(item))
                {
                  String[] pair = split(item, "\\|");
                  // Items with fewer than two parts are skipped. A value like 3|5,4|6 adds two
                  // entries: reveal 3 with urge 5, and reveal 4 with urge 6.
                  if ((pair != null) && (pair.length >= 2))
                  {
                    Entry entry = new Entry(this);
                    entry.reveal = parseInt(pair[0]);
                    entry.urge = parseInt(pair[1]);
                    this.entryList.add(entry);
                  }
                }
              }
            }
          }
          this.footer = ((String)list.get(4));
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
    return "title: " + (this.head == null ? "**" : this.head) + ", " + "span: " + (this.span == null ? "**" : this.span) + ", " + "entryList: " + (this.entryList == null ? "**" : this.entryList) + ", " + "footer: " + this.footer;
  }
  
  private native boolean parseMyUrgeInfoData(byte[] data);

  public static class Head
  {
    public String title;
    public float coins;
    public String urgeInfo;

    public Head(NdMyUrgeInfoData data)
    {
    }
  }

  public static class Span
  {
    public String title;
    public String url;

    public Span(NdMyUrgeInfoData data)
    {
    }
  }

  public static class Entry
  {
    public int reveal;
    public int urge;

    public Entry(NdMyUrgeInfoData data)
    {
    }
  }
}

/*
 * Parses a login response through the native parser and keeps the session id it carries.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdLoginData
  extends SuperByteNdData
{
  public String sessionId;
  
  public NdLoginData(byte[] data)
  {
    super(data);
  }
  
  protected void setMasterList(ArrayList list)
  {
    if (checkDataList(list))
    {
      setState(list);
      if (this.resultState == 10000)
      {
        setHeadByteData(list);
        // On success, after the head byte data is applied, the session id comes from the first
        // field past getStartIndex(true). It is read only when checkDataSize confirms at least one
        // such field.
        if (checkDataSize(list, 1, true)) {
          this.sessionId = ((String)list.get(getStartIndex(true) + 0));
        }
      }
      else
      {
        setStateMessage(list);
      }
    }
  }
  
  protected void parseData(byte[] data)
  {
    parseNdLoginData(data);
  }
  
  public String toString()
  {
    return super.toString() + "sessionId: " + this.sessionId + ", ";
  }
  
  private native boolean parseNdLoginData(byte[] data);
}

/*
 * Parses a frame info response through the native parser. setMasterList records the state, then
 * applies the head byte data on state 10000 and the state message otherwise.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdFrameInfoData
  extends AbstractNdFrameData
{
  public NdFrameInfoData(byte[] data)
  {
    super(data);
  }
  
  protected void setMasterList(ArrayList list)
  {
    if (checkDataList(list))
    {
      setState(list);
      if (this.resultState == 10000) {
        setHeadByteData(list);
      } else {
        setStateMessage(list);
      }
    }
  }
  
  protected void parseData(byte[] data)
  {
    parseNdFrameInfoData(data);
  }
  
  private native boolean parseNdFrameInfoData(byte[] data);
}

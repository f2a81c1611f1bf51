package com.nd.netprotocol;

public enum NdDataConst$USexy
{
  SECRET(0),  
  BOY(1),  
  GIRL(2),  
  UNKNOWN(3);
  
  public final int value;
  
  private NdDataConst$USexy(int value)
  {
    this.value = value;
  }
  
  /**
   * Any code outside 0 to 3 yields SECRET, the same result as code 0.
   */
  public static NdDataConst$USexy toUSexy(String s)
  {
    NdDataConst$USexy sexy = SECRET;
    switch (BaseNdData.parseInt(s, -1))
    {
    case 0: 
      sexy = SECRET;
      break;
    case 1: 
      sexy = BOY;
      break;
    case 2: 
      sexy = GIRL;
      break;
    case 3: 
      sexy = UNKNOWN;
    }
    return sexy;
  }
}

package com.nd.netprotocol;

public enum NdDataConst$ImgType
{
   BOOK_COVER(0),  
   APP_LOGO(1),  
   NEWS_COVER(2);
  
  public final int value;
  
  private NdDataConst$ImgType(int value) {
	  this.value = value;
  }
 
  /**
   * Any code other than 1 or 2 leaves the BOOK_COVER default, so bad input reads as a book cover.
   */
  public static NdDataConst$ImgType toImgType(String s){
		  NdDataConst$ImgType type = BOOK_COVER;
		  switch (BaseNdData.parseInt(s, -1)) {
		  case 0:
		   type = BOOK_COVER;
		   break;
		  case 1:
			   type = APP_LOGO;
			   break;
		  case 2:
			   type = NEWS_COVER;
			   break;
		  }
		  return type;
  }
}

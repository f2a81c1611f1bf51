/*
 * Decodes the reply to a sign-in submission: a status code and a message to show the user.
 * parseData passes the bytes to the native parseSignData, and setMasterData reads a positional
 * string list whose item 0 is the status. The SIGN_DAY constants name the values 1 to 5.
 */
package com.nd.netprotocol;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 签到提交数据返回数据
 */
public class NdSignData extends BaseNdData {
  
    /**
     * 结果状态
     */
    private int resultState; 
    /**
     * 签到提示信息
     */
    private String toastText;
    
    /**
     * 构造方法
     */
    public NdSignData(byte[] data)
    {
        super(data);
    }
    
    @Override
    void parseData(byte[] data)
    {
        parseSignData(data);
    }
    
    /**
     * 解析签到数据
     */
    private native boolean parseSignData(byte[] bytes);
    
    /**
     * 设置解析数据
     */
    public void setMasterData(ArrayList list)
    {
        if (list != null && !list.isEmpty())
        {
            if (list.size() > 0)
            {
                // An empty or null status is treated as 10001. A non-numeric one makes
                // Integer.parseInt throw NumberFormatException.
                resultState = !TextUtils.isEmpty((String) list.get(0))?Integer.parseInt((String) list.get(0)):10001;
                if (resultState == 10000) {
                    if(list.size() >= 2)
                    {
                        toastText = (String) list.get(1);
                    }
                    else
                    {
                        // A success list with no message becomes 10003, not 10000. Under any other
                        // status, toastText keeps its earlier value.
                        resultState = 10003;
                    }
                }
            }
        }
    }
    
    /**
     * 获取结果状态
     */
    public int getResultState() {
        return resultState;
    }

    /**
     * 获取提示信息
     */
    public String getToastText() {
        return toastText;
    }
    
    /**
      * 普通
      */
     public static final int SIGN_DAY_1 = 1;
     /**
      * 普通
      */
     public static final int SIGN_DAY_2 = 2;
     /**
      * 普通
      */
     public static final int SIGN_DAY_3 = 3;
     /**
      * 普通
      */
     public static final int SIGN_DAY_4 = 4;
     /**
      * 普通
      */
     public static final int SIGN_DAY_5 = 5;
     
}

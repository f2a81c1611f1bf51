/*
 * Decodes a sign-in detail record: status, sign-in index, whether signing is allowed, and coin
 * text. parseData hands the bytes to the native parseSignDetailData, and setMasterData fills the
 * fields from a positional string list. The getters return the stored values. enable is meant to
 * match SIGN_DISABLE or SIGN_ENABLE.
 */
package com.nd.netprotocol;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 签到详情协议数据
 */
public class NdSignDetailData extends BaseNdData {
  
    /**
     * 结果状态
     */
    private int resultState;
    /**
     * 签到序号
     */
    private int index;
    /**
     * 是否可签到，0:不可签到，1:可签到
     */
    private int enable;
    /**
     * 彩币显示信息
     */
    private String coinStr;
    
    /**
     * 构造函数
     */
    public NdSignDetailData(byte[] data)
    {
        super(data);
    }
    
    @Override
    void parseData(byte[] data)
    {
        parseSignDetailData(data);
    }
    
    /**
     * 设置数据
     */
    public void setMasterData(ArrayList list)
    {
        if (list != null && !list.isEmpty())
        {
            if (list.size() > 0)
            {
                // An empty or null status becomes 10001. A non-numeric status throws
                // NumberFormatException.
                resultState = !TextUtils.isEmpty((String) list.get(0))?Integer.parseInt((String) list.get(0)):10001;
                if (resultState == 10000) {
                    // A success list with fewer than four items keeps status 10000 but sets no
                    // field, so index, enable and coinStr stay 0, 0 and null on a new object.
                    if(list.size() >= 4)
                    {
                        // Empty index or enable text counts as 0, so "" for enable reads as
                        // SIGN_DISABLE. Non-numeric text still throws.
                        index = !TextUtils.isEmpty((String) list.get(1))?Integer.parseInt((String) list.get(1)):0;
                        enable = !TextUtils.isEmpty((String) list.get(2))?Integer.parseInt((String) list.get(2)):0;
                        coinStr = (String) list.get(3);
                    }
                }
            }
        }
    }
    
    /**
     * 解析详情数据
     */
    private native boolean parseSignDetailData(byte[] bytes);

    /**
     * 获取结果状态
     */
    public int getResultState() {
        return resultState;
    }


    /**
     * 获取签到序列
     */
    public int getIndex() {
        return index;
    }


    /**
     * 获取是否开启
     */
    public int getEnable() {
        return enable;
    }


    /**
     * 获取签到信息
     */
    public String getCoinStr() {
        return coinStr;
    }
    
    /**
     * 失效
     */
    public static final int SIGN_DISABLE = 0;
    /**
     * 有效 
     */
    public static final int SIGN_ENABLE = 1;
    
    /**
     * 未签到
     */
    public static final int SIGNED_DAY_0 = 0;
    /**
     * 普通
     */
    public static final int SIGNED_DAY_1 = 1;
    /**
     * 普通
     */
    public static final int SIGNED_DAY_2 = 2;
    /**
     * 普通
     */
    public static final int SIGNED_DAY_3 = 3;
    /**
     * 普通
     */
    public static final int SIGNED_DAY_4 = 4;
    /**
     * 普通
     */
    private static final int SIGNED_DAY_TOTAL = 5;
}

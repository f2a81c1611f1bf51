/*
 * Decodes an operation's yes/no result and an optional message. parseData passes the bytes to the
 * native parseResultData, and setMasterList maps a string list whose first item is the status.
 */
package com.nd.netprotocol;

import java.util.ArrayList;

public class NdResultData extends BaseNdData {

    public NdResultData() {

    }

    public NdResultData(byte[] data) {
        super(data);
    }

    /**
     * 操作结果
     */
    public boolean result;

    /**
     * 操作结果消息
     */
    public String resultMessage;

    @Override
    void parseData(byte[] data) {
        parseResultData(data);
    }

    /**
     * 设置操作结果信息
     */
    protected void setMasterList(ArrayList list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        resultState = parseInt((String) list.get(0), -1);

        if (resultState == 10000) {
            if (list.size() >= 2) {
                String resultStr = (String) list.get(1);
                // Item 1 is matched without regard to case. "TRUE" gives true and "False" gives
                // false, and both clear resultMessage. Any other text, such as "quota reached",
                // gives false and is kept as resultMessage.
                if ("true".equalsIgnoreCase(resultStr)) {
                    result = true;
                    resultMessage = null;
                } else if ("false".equalsIgnoreCase(resultStr)) {
                    result = false;
                    resultMessage = null;
                } else {
                    result = false;
                    resultMessage = resultStr;
                }
            } else {
                // A success list that holds only the status is marked -99.
                resultState = -99;
            }
        } else {
            if (list.size() >= 2) {
                errMsg = (String) list.get(1);
            }
        }
    }

    @Override
    public String toString() {
        return "result: " + result;
    }


    private native boolean parseResultData(byte[] data);
}

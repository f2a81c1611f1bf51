/*
 * Holds a user's account snapshot decoded from a protocol response: identity, levels, coin
 * balances, sign-in flag, unread counts and hints. parseData hands the raw bytes to the native
 * parsePersonalData and then runs parseMetadataEntry, which turns the comma-separated metadata
 * text into Entry objects in extendEntryList. setMasterList fills the scalar fields from a
 * positional string list whose item 0 is the status, where 10000 means success. parseMetadataEntry
 * only reads metadata, so metadata has to be set before it runs or no entries appear. The copy
 * constructor takes every field except extendEntryList, so a copy keeps the raw metadata but has
 * no parsed entries.
 */
package com.nd.netprotocol;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人信息协议
 */
public class NdPersonalData extends BaseNdData implements Serializable {
    private static final long serialVersionUID = 1L;

    public NdPersonalData(byte[] data) {
        super(data);
    }

    /**
     * Copies field by field. A null argument leaves every field of this class at its Java default
     * (null, 0, 0f, false). The strings and the usexy value are shared references.
     */
    public NdPersonalData(NdPersonalData data) {
        if (null != data) {
            this.account = data.account;
            this.nickName = data.nickName;
            this.userHeadImgUrl = data.userHeadImgUrl;
            this.userLevel = data.userLevel;
            this.userLevelUrl = data.userLevelUrl;
            this.userVipLevel = data.userVipLevel;
            this.userVipLevelUrl = data.userVipLevelUrl;
            this.noReadCount = data.noReadCount;
            this.userTotalCoin = data.userTotalCoin;
            this.userPandaCoin = data.userPandaCoin;
            this.userPandaGiftCoin = data.userPandaGiftCoin;
            this.signIn = data.signIn;
            this.metadata = data.metadata;
            this.orderBy = data.orderBy;
            this.vipHint = data.vipHint;
            this.vipHintUrl = data.vipHintUrl;
            this.userId = data.userId;
            this.noReadCommentCount = data.noReadCommentCount;
            this.giftHintUrl = data.giftHintUrl;
            this.usexy = data.usexy;
        }
    }

    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户名
     */
    public String account;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 用户头像地址
     */
    public String userHeadImgUrl;
    /**
     * 用户等级
     */
    public int userLevel;
    /**
     * 用户等级地址
     */
    public String userLevelUrl;
    /**
     * 用户VIP等级
     */
    public int userVipLevel;
    /**
     * 用户VIP等级地址
     */
    public String userVipLevelUrl;
    /**
     * 未读信息条数
     */
    public int noReadCount;
    /**
     * 消费点
     */
    public float userTotalCoin;
    /**
     * 账户奖励乐豆
     */
    public float userPandaCoin;
    /**
     * 账户余额
     */
    public float userPandaGiftCoin;
    /**
     * 是否签到
     */
    public boolean signIn;
    /**
     * 扩展词条
     */
    public java.util.ArrayList extendEntryList;
    /**
     * 原始扩展词条数据
     */
    private String metadata;
    /**
     * 排列语句
     */
    public String orderBy;
    /**
     * 消费提示
     */
    public String vipHint;
    /**
     * 消费提示地址
     */
    public String vipHintUrl;
    /**
     * 未读评论条数
     */
    public int noReadCommentCount;
    /**
     * 赠送比例提示
     */
    public String giftHintUrl;
    /**
     * 用户性别
     */
    public NdDataConst.USexy usexy;

    /**
     * The order matters: the native parse runs first and may store metadata, and only then can
     * parseMetadataEntry split it into entries.
     */
    @Override
    protected void parseData(byte[] data) {
        parsePersonalData(data);
        parseMetadataEntry();
    }

    /**
     * Reads a positional list: item 0 is the status code, and on success items 1 to 20 are the
     * fields in the order assigned below. Each item is cast to String, so a non-String item throws
     * ClassCastException.
     */
    protected void setMasterList(ArrayList list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        resultState = parseInt((String) list.get(0), -1);

        if (resultState == 10000) {
            // 21 items means the status plus the 20 fields at indexes 1 to 20. A success list with
            // fewer items is marked -99 and every field keeps its previous value.
            if (list.size() >= 21) {
                int i = 1;
                account = (String) list.get(i++);
                nickName = (String) list.get(i++);
                userHeadImgUrl = (String) list.get(i++);
                userLevel = parseInt((String) list.get(i++));
                userVipLevel = parseInt((String) list.get(i++));
                noReadCount = parseInt((String) list.get(i++));
                userTotalCoin = parseFloat((String) list.get(i++));
                userPandaCoin = parseFloat((String) list.get(i++));
                userPandaGiftCoin = parseFloat((String) list.get(i++));
                signIn = parseBoolean((String) list.get(i++));
                // Only the raw text is kept here; parseMetadataEntry later turns it into Entry
                // objects.
                metadata = (String) list.get(i++);
                orderBy = (String) list.get(i++);
                vipHint = (String) list.get(i++);
                vipHintUrl = (String) list.get(i++);
                userId = (String) list.get(i++);
                userLevelUrl = (String) list.get(i++);
                userVipLevelUrl = (String) list.get(i++);
                noReadCommentCount = parseInt((String) list.get(i++));
                giftHintUrl = (String) list.get(i++);
                usexy = NdDataConst.USexy.toUSexy((String) list.get(i++));
            } else {
                resultState = -99;
            }
        } else {
            // On any non-success status, item 1, when present, is the error message and no data
            // field is touched.
            if (list.size() >= 2) {
                errMsg = (String) list.get(1);
            }
        }
    }


    /**
     * 解析扩展词条
     */
    private void parseMetadataEntry() {
        // Null or empty metadata leaves extendEntryList as it was, which can be null.
        if (TextUtils.isEmpty(metadata)) {
            return;
        }

        String[] metadataList = split(metadata, ",");
        if (null == metadataList || metadataList.length <= 0) {
            return;
        }

        // The list is created once and then reused, so running this again on the same object
        // appends entries instead of replacing them.
        if (null == extendEntryList) {
            extendEntryList = new ArrayList(metadataList.length);
        }

        for (String metadataOne : metadataList) {
            if (TextUtils.isEmpty(metadataOne)) {
                continue;
            }

            String[] metadataDetailList = split(metadataOne);
            // Parts with fewer than five pieces are skipped without error; any pieces after the
            // fifth are ignored.
            if (null == metadataDetailList || metadataDetailList.length < 5) {
                continue;
            }

            Entry entry = new Entry();
            entry.templet = Entry.getTemplet(metadataDetailList[0]);
            // getTemplet stores piece 0 as the template code, so code is piece 0 unless that is
            // empty. For example, with pieces "", "gift", "Gift", "icon", "x", code falls back to
            // the alias "gift".
            entry.code = !TextUtils.isEmpty(entry.templet.code) ? entry.templet.code : metadataDetailList[1];
            entry.alias = metadataDetailList[1];
            entry.title = metadataDetailList[2];
            entry.iconResId = -1;
            entry.iconResURL = metadataDetailList[3];
            entry.data = metadataDetailList[4];
            extendEntryList.add(entry);
        }
    }


    @Override
    public String toString() {
        // The dump lists the scalar fields and the raw metadata, but not usexy or the parsed
        // extendEntryList.
        return "userId: " + userId +
                "\naccount: " + account +
                "\nnickName: " + nickName +
                "\nuserHeadImgUrl: " + userHeadImgUrl +
                "\nuserLevel: " + userLevel +
                "\nuserLevelUrl: " + userLevelUrl +
                "\nuserVipLevel: " + userVipLevel +
                "\nuserVipLevelUrl: " + userVipLevelUrl +
                "\nnoReadCount: " + noReadCount +
                "\nuserTotalCoin: " + userTotalCoin +
                "\nuserPandaCoin: " + userPandaCoin +
                "\nuserPandaGiftCoin: " + userPandaGiftCoin +
                "\nsignIn: " + signIn +
                "\nmetadata: " + metadata +
                "\norderBy: " + orderBy +
                "\nvipHint: " + vipHint +
                "\nvipHintUrl: " + vipHintUrl +
                "\nnoReadCommentCount: " + noReadCommentCount +
                "\ngiftHintUrl: " + giftHintUrl +
                "\n";
    }


    private native boolean parsePersonalData(byte[] data);

    /**
     * One extension entry of the personal data ("templet|alias|title|icon URL|data").
     */
    public static class Entry implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public Templet templet;
        public String code;
        public String alias;
        public String title;
        public int iconResId;
        public String iconResURL;
        public String data;

        /** The template an entry names; its code is the template key, empty when the entry names none. */
        public static class Templet implements Serializable
        {
            private static final long serialVersionUID = 1L;

            public String code;
        }

        /**
         * Each call builds a new Templet whose code is the key exactly as given, including an
         * empty or null key.
         */
        public static Templet getTemplet(String key)
        {
            Templet templet = new Templet();
            templet.code = key;
            return templet;
        }
    }
}

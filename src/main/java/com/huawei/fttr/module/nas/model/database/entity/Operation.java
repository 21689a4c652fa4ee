/*
 * Plain record of one logged change: the table and row id it touched, owner, share state, an
 * operation code from the constants below and a free-form operinfo string. operinfo holds
 * '|'-separated key=value segments that getValueByKey reads back.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import android.text.TextUtils;

public class Operation {
    /**
     * Codes kept in operType, numbered 0 to 10 without gaps.
     */
    public static final int TYPE_INSERT = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_SHARE = 3;
    public static final int TYPE_FORMAT = 4;
    public static final int type_recycle = 5;
    public static final int TYPE_RECOVER = 6;
    public static final int TYPE_CLEAN_PERSON = 7;
    public static final int TYPE_CLEAN_EXIT = 8;
    public static final int TYPE_CLEAN_UNKNOWN = 9;
    public static final int TYPE_DELETE_SN = 10;


    private int createTime;

    private String tableName;
    private long fid;
    private int ownerId;

    private int operType;
    private int share;

    private int operId;
    private String operinfo;


    public Operation() {
        super();
    }

    /**
     * fid arrives as an int and is widened to the long field.
     */
    public Operation(int operId, int createTime, String tableName, int fid, int operType, int ownerId, int share, String operinfo) {
        this.operId = operId;
        this.createTime = createTime;
        this.tableName = tableName;
        this.fid = fid;
        this.operType = operType;
        this.ownerId = ownerId;
        this.share = share;
        this.operinfo = operinfo;
    }


    public int getCreateTime() {
        return createTime;
    }

    public long getFid() {
        return fid;
    }

    public int getOperId() {
        return operId;
    }

    public int getOperType() {
        return operType;
    }

    public String getOperinfo() {
        return operinfo;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getShare() {
        return share;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Splits operinfo on '|' and, for each segment containing tag anywhere, takes the text between
     * the first and second '='. Matching is by substring, and later segments overwrite earlier
     * ones: with "a=1|ab=2" and tag "a", both segments match and the result is "2". Returns "" for
     * null or empty operinfo or when nothing matches. A matching segment without '=' leaves the
     * value unchanged.
     */
    public String getValueByKey(String tag) {
        String value = "";

        if (TextUtils.isEmpty(operinfo)) {
            return value;
        }
        // The bar is escaped because split takes a regular expression, where a bare '|' would
        // split between every character.
        String[] content = operinfo.split("\\|");

        for (String s : content) {
            if (s.contains(tag)) {
                String[] s1 = s.split("=");
                if (s1.length > 1) {
                    value = s1[1];
                }
            }
        }
        return value;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setOperinfo(String operinfo) {
        this.operinfo = operinfo;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}

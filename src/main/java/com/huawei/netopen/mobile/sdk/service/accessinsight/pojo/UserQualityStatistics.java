/*
 * A plain data holder for one entry of a user poor-quality ranking: twelve private fields, each
 * with a @Keep getter and setter that read or write it unchanged. Nothing is computed or validated
 * here, so any splitting or parsing of the joined string fields (advices, labels, root causes,
 * attribution JSON) falls to whoever reads them. The @Keep annotation keeps the accessors and
 * their names through code shrinking, while the fields themselves carry no such marker.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 用户体验指数详情-用户质差排行列表
 */
public class UserQualityStatistics {
    private String appMainType;

    /**
     * Primitive long, so an entry whose value was never set reads back as 0, the same as a real
     * zero; timePoint and poorQuality behave the same way.
     */
    private long avgInterval;

    private String delimiters;

    private String jsonData;

    private String ontUuid;

    private String onu;

    private int poorQuality;

    private String pppoeAccount;

    private String repairAdvices;

    private String rootCauses;

    private long timePoint;

    private String userLabels;

    /**
     * 获取应用业务大类 appMainType字段（<类型-应用> 中的类型：1-娱乐，2-游戏，3-购物，4-教育，5-运动，
     * 6-金融，7-生活，8-房产，9-交通）
     */
    @Keep
    public String getAppMainType() {
        return appMainType;
    }

    /**
     * 平均间隔
     */
    @Keep
    public long getAvgInterval() {
        return avgInterval;
    }

    /**
     * 拼接分隔符
     */
    @Keep
    public String getDelimiters() {
        return delimiters;
    }

    /**
     * 归因信息
     */
    @Keep
    public String getJsonData() {
        return jsonData;
    }

    /**
     * 用户ONT UUID
     */
    @Keep
    public String getOntUuid() {
        return ontUuid;
    }

    /**
     * 用户ONT 序列号
     */
    @Keep
    public String getOnu() {
        return onu;
    }

    /**
     * 瞬时质差值
     */
    @Keep
    public int getPoorQuality() {
        return poorQuality;
    }

    /**
     * 用户账号
     */
    @Keep
    public String getPppoeAccount() {
        return pppoeAccount;
    }

    /**
     * 修复建议 repairAdvices字段[最多5条建议，每条建议以下划线+空格分隔。如果有多条，最多按照优先级从高到底选取]
     */
    @Keep
    public String getRepairAdvices() {
        return repairAdvices;
    }

    /**
     * 根因分析结果列表
     */
    @Keep
    public String getRootCauses() {
        return rootCauses;
    }

    /**
     * 质差的时间点
     */
    @Keep
    public long getTimePoint() {
        return timePoint;
    }

    /**
     * 用户标签列表 userLabels字段[多个标签之间以分号分隔。某个key-value中，左边的单词是key,右边的是value。选取有意义的5个标签即可]
     */
    @Keep
    public String getUserLabels() {
        return userLabels;
    }

    /**
     * Stores the text as given; nothing checks it against the 1 to 9 category codes listed on the
     * getter, so any other string is kept.
     */
    @Keep
    public void setAppMainType(String appMainType) {
        this.appMainType = appMainType;
    }

    @Keep
    public void setAvgInterval(long avgInterval) {
        this.avgInterval = avgInterval;
    }

    @Keep
    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    @Keep
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    @Keep
    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    @Keep
    public void setOnu(String onu) {
        this.onu = onu;
    }

    @Keep
    public void setPoorQuality(int poorQuality) {
        this.poorQuality = poorQuality;
    }

    @Keep
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    /**
     * Kept as one joined string; the limit of five advices and their separator are not enforced on
     * write.
     */
    @Keep
    public void setRepairAdvices(String repairAdvices) {
        this.repairAdvices = repairAdvices;
    }

    @Keep
    public void setRootCauses(String rootCauses) {
        this.rootCauses = rootCauses;
    }

    @Keep
    public void setTimePoint(long timePoint) {
        this.timePoint = timePoint;
    }

    /**
     * Also stored unsplit; separating labels on semicolons and picking five is left to the caller.
     */
    @Keep
    public void setUserLabels(String userLabels) {
        this.userLabels = userLabels;
    }
}

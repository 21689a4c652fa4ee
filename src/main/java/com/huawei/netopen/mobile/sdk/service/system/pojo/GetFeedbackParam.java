/*
 * Gathers the paging and filter settings for a feedback query: page number, page size, query type
 * and time order.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import androidx.annotation.Keep;

public class GetFeedbackParam {

    /**
     * 页码
     */
    private int pageNo;

    /**
     * 每页记录数
     */
    private int pageSize;

    /**
     * 查询类型
     */
    private FeedbackQueryType queryType;

    /**
     * 时间排序
     */
    private FeedbackTimeOrder timeOrder;

    @Keep
    public int getPageNo() {
        return pageNo;
    }

    /**
     * No range check is made; an unset page number or page size stays 0 and an unset query type or
     * time order stays null, so callers must set every value they rely on.
     */
    @Keep
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Keep
    public int getPageSize() {
        return pageSize;
    }

    @Keep
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Keep
    public FeedbackQueryType getQueryType() {
        return queryType;
    }

    @Keep
    public void setQueryType(FeedbackQueryType queryType) {
        this.queryType = queryType;
    }

    @Keep
    public FeedbackTimeOrder getTimeOrder() {
        return timeOrder;
    }

    @Keep
    public void setTimeOrder(FeedbackTimeOrder timeOrder) {
        this.timeOrder = timeOrder;
    }
}

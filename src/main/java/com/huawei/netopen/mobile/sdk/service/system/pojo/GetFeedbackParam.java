package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.Keep2;

/**
 * Query settings for listing feedback. pageNo and pageSize default to 0 and are never checked
 * here. The query type and time order are null unless set, so callers must set every field they
 * rely on.
 */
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

    @Keep2
    public int getPageNo() {
        return pageNo;
    }

    @Keep2
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Keep2
    public int getPageSize() {
        return pageSize;
    }

    @Keep2
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Keep2
    public FeedbackQueryType getQueryType() {
        return queryType;
    }

    @Keep2
    public void setQueryType(FeedbackQueryType queryType) {
        this.queryType = queryType;
    }

    @Keep2
    public FeedbackTimeOrder getTimeOrder() {
        return timeOrder;
    }

    @Keep2
    public void setTimeOrder(FeedbackTimeOrder timeOrder) {
        this.timeOrder = timeOrder;
    }
}

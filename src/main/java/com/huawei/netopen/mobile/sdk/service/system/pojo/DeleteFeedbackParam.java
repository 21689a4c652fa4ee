package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedbacks (work orders) to delete, by id. Never null: an unset list is empty.
 */
public class DeleteFeedbackParam {
    private List<String> feedbackIds = new ArrayList<>();

    public List<String> getFeedbackIds() {
        return feedbackIds;
    }

    public void setFeedbackIds(List<String> feedbackIds) {
        this.feedbackIds = feedbackIds == null ? new ArrayList<>() : feedbackIds;
    }
}

package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Where a feedback's downloaded pictures were stored on the phone.
 */
public class DownloadFeedbackPicturesResult extends BaseResult {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

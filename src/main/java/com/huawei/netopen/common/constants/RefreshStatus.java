package com.huawei.netopen.common.constants;

/**
 * 刷新首页状态
 */
public interface RefreshStatus {
    /**
     * 刷新首页ui
     */
    void refreshStatusUi();

    /**
     * 同步设置消息
     */
    void syncSettingMessages();
}

package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import androidx.annotation.Keep;

/**
 * 推送配置对象
 */
public class PushSwitchInfo {
    /**
     * A plain holder with no parceling or JSON logic. Both fields stay null until set, and the
     * switch state is kept as a String, not a boolean.
     */
    private String configName;
    private String configValue;

    /**
     * 构造方法
     */
    public PushSwitchInfo() {
        // 构造方法
    }

    /**
     * 获取开关名字
     *
     * @return 开关名字
     */
    @Keep
    public String getConfigName() {
        return configName;
    }

    /**
     * 获取开关开启状态
     *
     * @return 开关开启状态
     */
    @Keep
    public String getConfigValue() {
        return configValue;
    }

    /**
     * 设置开关名字
     *
     * @param configName 开关名字
     */
    @Keep
    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * 设置开关开启状态
     *
     * @param configValue 开关开启状态
     */
    @Keep
    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}

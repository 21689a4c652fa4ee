package com.huawei.netopen.homenetwork.home.data;

/**
 * nasCard卡片状态
 *
 */
public enum NasCardStatus {
    /**
     *  正常
     */
    NORMAL("normal"),

    /**
     * 未插入固态硬盘
     */
    NO_SSD("noSSD"),

    /**
     * 之前插过固态硬盘
     */
    HAD_SSD_BEFORE("hadSSDBefore");

    /**
     * Wire string exchanged for each status; getStatusByValue compares against it exactly,
     * case-sensitive.
     */
    private final String value;

    NasCardStatus(String status) {
        value = status;
    }

    /**
     * 根据 状态 转化成 对应的 枚举值
     *
     * @param value 状态 字符串
     * @return 枚举
     */
    public static NasCardStatus getStatusByValue(String value) {
        // Returns null, not a default, for an unknown or null value, so callers must check the
        // result.
        for (NasCardStatus status : NasCardStatus.values()) {
            if (status.getValue().equals(value)) {
                return status;
            }
        }
        return null;
    }

    /**
     * 获取状态值
     *
     * @return value
     */
    public String getValue() {
        return value;
    }
}

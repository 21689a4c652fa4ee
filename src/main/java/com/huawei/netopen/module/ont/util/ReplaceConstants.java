/*
 * Integer codes 1 to 5 for the states of a primary and standby active-active replacement task;
 * only the values are defined here, with no transitions.
 */
package com.huawei.netopen.module.ont.util;

/**
 * 主备双活参数
 */
public final class ReplaceConstants {
    public static class ReplaceTaskState {
        // 等待
        public static final int WAITING = 1;

        // 等待外部任务执行
        public static final int WAITING_OTHER = 2;

        // 主备双活配置中
        public static final int CONFIGURING = 3;

        // 等待备设备上线
        public static final int WAITING_SLAVE_ONLINE = 4;

        // 完成
        public static final int COMPLETE = 5;
    }

    private ReplaceConstants() {
    }
}

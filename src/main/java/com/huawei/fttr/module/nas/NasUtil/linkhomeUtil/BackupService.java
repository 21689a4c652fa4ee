/*
 * Turns network availability into transfer-task triggers through the shared TransferClient
 * instance. The strict check is paired with task type 3 and the ordinary check with type 4. The
 * two checks are tested independently, so one call may act on both types, on one, or on none.
 */
package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

import com.huawei.fttr.module.nas.network.NetWorkManager;

import unnamed.TransferClient;

/**
 * 根据网络状态通知传输任务，类型3对应严格网络可用检测，类型4对应普通网络可用检测
 */
public class BackupService {
    public static final String TAG = "BackupService";

    /**
     * Acts on each check that currently fails; when the network is fully down, both types 3 and 4
     * run.
     */
    public static void syncDisconnectedStatus() {
        if (!NetWorkManager.getInstance().isNetworkUsableStrict()) {
            TransferClient.getInstance().runTasksAsync(3);
        }
        if (!NetWorkManager.getInstance().isNetworkUsable()) {
            TransferClient.getInstance().runTasksAsync(4);
        }
    }

    /**
     * Mirrors the disconnect case: a type runs only when its own check passes.
     */
    public static void syncConnectedStatus() {
        if (NetWorkManager.getInstance().isNetworkUsableStrict()) {
            TransferClient.getInstance().runTasksAsync(3);
        }

        if (NetWorkManager.getInstance().isNetworkUsable()) {
            TransferClient.getInstance().runTasksAsync(4);
        }
    }

    /**
     * Uses the same conditions as syncConnectedStatus, but calls restartTasks instead of
     * runTasksAsync.
     */
    public static void clearConnectedStatus() {
        if (NetWorkManager.getInstance().isNetworkUsableStrict()) {
            TransferClient.getInstance().restartTasks(3);
        }

        if (NetWorkManager.getInstance().isNetworkUsable()) {
            TransferClient.getInstance().restartTasks(4);
        }
    }
}

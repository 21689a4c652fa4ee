package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 业务场景类型
 *
 */
public enum  SceneType {
    // 无法上网
    NETWORK_ACCESS_FAILURE,
    // 上网缓慢
    NETWORK_ACCESS_SLOW,
    // 视频卡顿
    LIVE_STUTTERING,
    // 游戏卡顿
    GAME_STUTTERING;
}

/*
 * Keys that identify plugins, held as compile-time string constants in a class with no instances.
 * Values often differ from the constant names: ONE_CLICK_DIAGNOSIS holds "PLUGIN_TITLE",
 * GREEN_SURFING holds "SUPPORT_GREENSURF", PLUGIN_ONE_CLICK_ACCEPT holds "ACCEPT_NAME", and
 * PING_PLUGIN_BANDWIDTH adds a "_NAME" suffix. Case also varies, from "DISTRIBUTED_TEST" to
 * "superVip" and "faultdiagnosis", so lookups must use the exact value. PLUGIN_WIFI_EVALUATION and
 * PLUGIN_WIFI_EVALUATION_V3 are separate keys though their comments match, as are the two segment
 * speed test names, which differ only by a "v2" suffix.
 */
package com.huawei.netopen.common.constants;

/**
 * 表示一些插件的名称，用于跟java代码交互
 *
 */

public class PluginName {

    /**
     * 一键验收
     */
    public static final String PLUGIN_ONE_CLICK_ACCEPT = "ACCEPT_NAME";

    /**
     * wifi仿真
     */
    public static final String PLUGIN_WIFI_SIMULATION = "WIFI_SIMULATION";

    /**
     * wifi仿真评估
     */
    public static final String PLUGIN_WIFI_EVALUATION = "WIFI_EVALUATION";

    /**
     * wifi仿真评估
     */
    public static final String PLUGIN_WIFI_EVALUATION_V3 = "WIFI_EVALUATION_V3";

    /**
     * VIP专享体验
     */
    public static final String PLUGIN_KEY_VIP_EXPERIENCE = "PLUGIN_KEY_VIP_EXPERIENCE";

    /**
     * 守护存储
     */
    public static final String PLUGIN_KEY_MONITOR_STORE = "PLUGIN_KEY_MONITOR_STORE";

    /**
     * 动检录制
     */
    public static final String PLUGIN_KEY_MOTION_DETETION = "PLUGIN_KEY_MOTION_DETETION";

    /**
     * 智能看护
     */
    public static final String PLUGIN_KEY_FAMILY_CARE = "PLUGIN_KEY_FAMILY_CARE";

    /**
     * 安全上网
     */
    public static final String SECURE_INTERNET_ACCESS = "SECURE_INTERNET_ACCESS";

    /**
     * 系统升级
     */
    public static final String PLUGIN_KEY_DEVICE_UPGRADE = "PLUGIN_KEY_DEVICE_UPGRADE";

    /**
     * Ping带宽测试
     */
    public static final String PING_PLUGIN_BANDWIDTH = "PING_PLUGIN_BANDWIDTH_NAME";

    /**
     * 场景诊断
     */
    public static final String SCENE_DIAGNOSIS_PLUGIN_NAME = "SCENE_DIAGNOSIS_PLUGIN_NAME";

    /**
     * 一键诊断
     */
    public static final String ONE_CLICK_DIAGNOSIS = "PLUGIN_TITLE";

    /**
     * 故障诊断
     */
    public static final String FAULT_DIAGNOSIS = "faultdiagnosis";

    /**
     * WIFI评估
     */
    public static final String PLUGIN_AUTOTITLE = "PLUGIN_AUTOTITLE";

    /**
     * 家庭报告
     */
    public static final String HOME_REPORT_PLUGIN_NAME = "HOME_REPORT_PLUGIN_NAME";

    /**
     * 绿网冲浪
     */
    public static final String GREEN_SURFING = "SUPPORT_GREENSURF";

    /**
     * WIFI独立设置
     */
    public static final String INDEPENDENT_WIFI_SETTING = "INDEPENDENT_WIFI_SETTING";

    /**
     * IOT盒子
     */
    public static final String IOT_BOX = "IOT_BOX";

    /**
     * 切片插件
     */
    public static final String SLICE_PLUGIN_NAME = "SLICE_PLUGIN_NAME";

    /**
     * EAI隧道开关
     */
    public static final String EAI_TUNNEL = "EAI_TUNNEL";

    /**
     * more_function
     */
    public static final String MORE_FUNCTION = "MORE_FUNCTION";

    /**
     * 超级宽带
     */
    public static final String PLUGIN_SUPER_VIP = "superVip";

    /**
     * 超级上联
     */
    public static final String PLUGIN_SUPER_UPLINK = "superUplink";

    /**
     * 超级宽带上联
     */
    public static final String PLUGIN_SUPER_UPLINK_VIP = "superUplinkVip";

    /**
     * ap独立网络设置
     */
    public static final String PLUGIN_AP_WIFI_SETTING = "PLUGIN_AP_WIFI_SETTING";

    /**
     * 分段测速
     */
    public static final String PLUGIN_SEGMENT_SPEED_TEST = "segmentTestSpeed";
    /**
     * 分段测速v2
     */
    public static final String PLUGIN_SEGMENT_SPEED_TEST_V2 = "segmentTestSpeedv2";

    /**
     * 快速测速
     */
    public static final String PLUGIN_QUICK_SPEED_TEST = "QUICK_SPEED_TEST";

    /**
     * 分布式测试
     */
    public static final String PLUGIN_DISTRIBUTED_TEST = "DISTRIBUTED_TEST";

    /**
     * The class is not declared final, but this sole constructor is private, so it can neither be
     * instantiated nor extended from outside its own body.
     */
    private PluginName() {
    }
}

/*
 * Named numeric values, plus a few status strings, shared across the app in a class that cannot be
 * instantiated. Every field is a compile-time constant, so the compiler copies its value into each
 * class that reads it, and a changed value reaches callers only after they are recompiled. Many
 * names just spell their value, and several fields share one value under different meanings, such
 * as NUM_24 and HOUR_UNIT, NUM_255 and NUM_X_FF, or DEVICE_MODE_TR369 and VALUE_ONLINE_DEVICE,
 * which are both 3.
 */
package com.huawei.netopen.common.constants;

/**
 * 一些常量数值定义
 *
 */
public final class NumConstants {
    /**
     * NUM_0 to NUM_12 equal the number in their names; callers treat them as plain numbers, so
     * giving one a different value would change every use while its name kept claiming the old
     * value.
     */
    public static final int NUM_0 = 0;
    public static final int NUM_1 = 1;
    public static final int NUM_2 = 2;
    public static final int NUM_3 = 3;
    public static final int NUM_4 = 4;
    public static final int NUM_5 = 5;
    public static final int NUM_6 = 6;
    public static final int NUM_7 = 7;
    public static final int NUM_8 = 8;
    public static final int NUM_9 = 9;
    public static final int NUM_10 = 10;
    public static final int NUM_11 = 11;
    public static final int NUM_12 = 12;
    public static final int NUM_100 = 100;
    /**
     * 1000毫秒
     */
    public static final int DELAY_MILLIS_1 = 1000;

    /**
     * Declared long, so expressions built on it are evaluated in long arithmetic.
     */
    public static final long MSG_QUERY_MAX_COUNT = 50L;

    // 1秒对应的毫秒数
    public static final long MILLISECOND_UNIT = 1000L;

    // 2 * 24 * 3600 * 1000
    public static final long DIALOG_DURATION = 172800000L;

    // 比较浮点数
    public static final float FLOAT_ZERO = 1e-6F;

    /**
     * 初始无效值
     */
    public static final int INIT_INVALID_NUMBER = -1;

    /**
     * Holds the same value as NUM_X_FF; 255 is the largest unsigned 8-bit value.
     */
    public static final int NUM_255 = 255;

    /**
     * One more than NUM_255, the number of distinct 8-bit values.
     */
    public static final int NUM_256 = 256;

    public static final int NUM_32 = 32;

    /**
     * 数值 2000
     */
    public static final int NUM_2000 = 2000;

    /**
     * 进制转换
     */
    public static final int NUM_1024 = 1024;

    /**
     * 数值 -65
     */
    public static final int NUM_NEG_65 = -65;

    /**
     * 数值 -74
     */
    public static final int NUM_NEG_74 = -74;

    /**
     * 数值 -20001
     */
    public static final int NUM_N_2001 = -20001;

    /**
     * 数值 24
     */
    public static final int NUM_24 = 24;

    /**
     * 数值 10000
     */
    public static final int NUM_10000 = 10000;

    /**
     * Status values kept as upper-case strings in a numeric holder; they match only an exact,
     * case-sensitive equals against ONT_OFFLINE's counterpart text.
     */
    public static final String ONT_ONLINE = "ONLINE";

    public static final String ONT_OFFLINE = "OFFLINE";

    /**
     * 当前设备SN的标识值
     */
    public static final long CURRENT_SN = -1;

    /**
     * 设备是TR369模式
     */
    public static final int DEVICE_MODE_TR369 = 3;

    /**
     * 设备在线
     */
    public static final int VALUE_ONLINE_DEVICE = 3;

    /**
     * 设备离线
     */
    public static final int VALUE_OFFLINE_DEVICE = 4;

    /**
     * 常规用户拟制低限速速率
     */
    public static final int MAX_RATE_LIMIT_CONFIG = 10240;

    // 访客网络限速下限
    public static final int GUEST_WIFI_MAX_RATE_LIMIT_CONFIG = 4094;

    /**
     * 受限设备限速速率最大值
     */
    public static final int MAX_RATE_LIMIT_CONFIG_KBPS = 999;

    /**
     * 数字24
     */
    public static final int HOUR_UNIT = 24;

    /**
     * 数字 1000
     */
    public static final int NUM_1000 = 1000;

    /**
     * 数字60
     */
    public static final int MINUTE_UNIT = 60;

    /**
     * 数字60
     */
    public static final int SECOND_UNIT = 60;

    /**
     * 一分钟对应的毫秒数
     */
    public static final long ONE_MINUTE = 60000L;

    /**
     * 数字 1500
     */
    public static final int NUM_1500 = 1500;

    // 流量率 kbps
    public static final int TRAFFIC_UNIT = 1024;
    // 0xFF
    public static final int NUM_X_FF = 255;

    public static final int NUM_X_31 = 49; // 0x31

    public static final int NUM_15 = 15;

    public static final int NUM_16 = 16;

    // 倒序标志
    public static final int SORT_DES_VALUE = 1;

    public static final int NUM_23 = 23;

    // 升序标志
    public static final int SORT_AES_VALUE = -1;

    // 问题反馈的照片类型值
    public static final int QUESTION_DETAIL_PIC_TYPE_VALUE = 2;

    /**
     * 带回结果的请求码
     */
    public static final int REPORT_REQUEST_CODE = 18;

    /**
     * 认证方式authmode：0，不认证
     */
    public static final int AUTHMODE_NONE = 0;

    /**
     * 认证方式authmode：1，LOID认证
     */
    public static final int AUTHMODE_LOID = 1;

    /**
     * 认证方式authmode：2，LOID且CheckCode认证
     */
    public static final int AUTHMODE_LOID_CHECKCODE = 2;

    /**
     * 认证方式authmode：3，SN认证(终端号：RegisterID，也叫产测ID)
     */
    public static final int AUTHMODE_REGISTER_ID = 3;

    // 100毫秒
    public static final int MILLISECONDS_100 = 100;


    /**
     * 电话号码最多位数20位
     */
    public static final int PHONE_NUM_MAX_LEN = 20;

    /**
     * 数值 400
     */
    public static final int NUM_400 = 400;

    /**
     * 3s
     */
    public static final int DELAY_MILLIS_3 = 3000;

    /**
     * 5s
     */
    public static final int DELAY_MILLIS_5 = 5000;

    /**
     * 数值 500
     */
    public static final int NUM_500 = 500;

    /**
     * NUM_200, NUM_50 and NUM_20 carry no unit here; each caller gives the number its own meaning.
     */
    public static final int NUM_200 = 200;

    public static final int NUM_50 = 50;

    public static final int NUM_20 = 20;

    /**
     * 缩放2倍
     */
    public static final int SCALE_2 = 2;

    public static final int NUM_64 = 64;

    public static final int NUM_80 = 80;

    public static final int NUM_30 = 30;

    public static final int NUM_550 = 550;

    public static final int NUM_59 = 59;

    /**
     * 2个
     */
    public static final int HALF_NUM = 2;

    /**
     * Private constructor, so the class is used only through its static fields.
     */
    private NumConstants() {
    }

}

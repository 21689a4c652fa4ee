/*
 * Fixed lower and upper bounds for optical module readings: receive power, transmit power (with a
 * separate range for ONT866), working current, transceiver temperature and supply voltage. It also
 * holds default values for the power fields.
 */
package com.huawei.netopen.module.ont.util;

/**
 * 描述：光模块参数阈值
 */
public final class OptConstants {
    public static final int RX_POWER_DEF_VALUE = 0;

    /**
     * The receive power range is -27 to -8, so the numerically larger bound is MAX; the default of
     * 0 lies outside this range.
     */
    public static final int RX_POWER_MAX_VALUE = -8;

    public static final int RX_POWER_MIN_VALUE = -27;

    /**
     * The transmit power constants are boxed Double, so compare them with equals or after
     * unboxing, not with ==.
     */
    public static final Double TX_POWER_DEF_VALUE = 0D;

    public static final Double TX_POWER_MIN_VALUE = 0.5D;

    public static final Double TX_POWER_MAX_VALUE = 5.0D;

    /**
     * Refers to the same Double object as TX_POWER_DEF_VALUE.
     */
    public static final Double ONT866_TX_POWER_DEF_VALUE = TX_POWER_DEF_VALUE;

    public static final Double ONT866_TX_POWER_MIN_VALUE = -2.0;

    public static final Double ONT866_TX_POWER_MAX_VALUE = 2.0;

    public static final int MAX_WORK_CURRENT = 90;

    public static final int MIN_WORK_CURRENT = 0;

    public static final int TRANSCEIVER_MAX_TEMP = 85;

    public static final int TRANSCEIVER_MIN_TEMP = -10;

    public static final int MAX_SUPPLY_VOLTAGE = 3500;

    public static final int MIN_SUPPLY_VOLTAGE = 3100;

    private OptConstants() {
    }

}

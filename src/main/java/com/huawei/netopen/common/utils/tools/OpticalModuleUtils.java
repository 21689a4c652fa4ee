/*
 * Turns raw optical module readings (current, voltage, temperature, transmit and receive power,
 * port and laser state) into Property objects that hold display text with its unit, a localized
 * name, an abnormal flag and an icon. Range checks all go through isAbnormal. createView inflates
 * one row per Property, and isAbnormalOpticalData reports whether any Property in a list is
 * flagged. handleOptimzeData rewrites the power fields of LanEdgeOntInfo in place through
 * getPowerStr. RESOURCES is read once at class load, so the CoreApplication instance must exist
 * before this class is first used.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.Property;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PONPhysicalInfoPortStateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 光模块数据处理
 */
public final class OpticalModuleUtils {
    /**
     * 工作电流的正常下限
     */
    public static final int MIN_WORK_CURRENT = 0;

    /**
     * 工作电流的正常上限
     */
    public static final int CURRENT_MAX_VALUE = 90;

    /**
     * 工作电压下限
     */
    public static final int VOLTAGE_MIN_VALUE = 3100;

    /**
     * 工作电压上限
     */
    public static final int VOLTAGE_MAX_VALUE = 3500;

    /**
     * 收光功率下限
     */
    public static final int RX_POWER_MIN_VALUE = -27;

    /**
     * 收光功率上限
     */
    public static final int RX_POWER_MAX_VALUE = -8;

    /**
     * 温度的正常下限
     */
    public static final int TEMPERATURE_MIN_VALUE = -10;

    /**
     * 温度的正常上限
     */
    public static final int TEMPERATURE_MAX_VALUE = 85;

    /**
     * 发送功率的正常下限
     */
    public static final double TX_POWER_MIN_VALUE = 0.5;

    /**
     * 发送功率的正常上限
     */
    public static final int TX_POWER_MAX_VALUE = 5;

    /**
     * 收光功率缺省值
     */
    public static final int RX_POWER_DEF_VALUE = 0;

    /**
     * 发送/收发功率缺省值
     */
    public static final Double TX_POWER_DEF_VALUE = 0.0;

    /**
     * Used only by conversionOntFTTRTxPower, where a bound that does not parse falls back to the
     * -2 to 2 range.
     */
    public static final Double ONT866_TX_POWER_DEF_VALUE = TX_POWER_DEF_VALUE;

    public static final Double ONT866_TX_POWER_MIN_VALUE = -2.0;

    public static final Double ONT866_TX_POWER_MAX_VALUE = 2.0;

    /**
     * Resolved during static initialization and shared by every conversion method for names and
     * units.
     */
    private static final Resources RESOURCES = CoreApplication.getInstance().getResources();

    private static final String TAG = OpticalModuleUtils.class.getSimpleName();

    /**
     * Keys are string resource ids of measurement names and values are drawable ids. The static
     * block fills it once and getOptIcon reads it.
     */
    private static final Map<Integer, Integer> iconMap = new HashMap<>();

    /**
     * Display text for a missing reading. Every method that shows it also flags the property
     * abnormal.
     */
    private static final String STR_LINE = "--";

    /**
     * A power value of this exact text is handled the same as an empty reading.
     */
    private static final String STR_INF = "-inf";

    /**
     * Converts volts to millivolts, so 3.3 becomes 3300.
     */
    private static final int MULTIPLE = 1000;

    static {
        iconMap.put(R.string.tx_optical_power, R.drawable.send);
        iconMap.put(R.string.dx_optical_power, R.drawable.receive);
        iconMap.put(R.string.operating_voltage, R.drawable.voltage);
        iconMap.put(R.string.working_current, R.drawable.current);
        iconMap.put(R.string.temperature, R.drawable.temperature);
        iconMap.put(R.string.pon_port_state, R.drawable.port_status);
        iconMap.put(R.string.pon_laser_state, R.drawable.laser_state);
    }

    private OpticalModuleUtils() {

    }

    /**
     * 添加光模块层到布局
     *
     * @param layoutTitle 描述
     * @param context     上下文
     * @return 标题栏View
     */
    public static View addTitile(String layoutTitle, Context context) {
        // Inflated without a parent, so the caller must add the view to a layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.optical_module_title, null);
        TextView title = view.findViewById(R.id.itme_lan_optical_title);
        title.setText(layoutTitle);
        return view;
    }

    /**
     * 工作电流处理
     *
     * @param value 原始值
     * @return Property 工作电流
     */
    public static Property conversionBiasCurrent(String value) {
        // An empty reading shows "--" and is flagged abnormal.
        if (TextUtils.isEmpty(value)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.working_current), true, R.drawable.current);
        }
        // isNeedEqlow is true, so a current of exactly 0 is abnormal, 0.1 to 90 is normal and 90.1
        // is abnormal. The shown text is the raw string plus the mA unit, not the parsed number.
        boolean isAbnormal = isAbnormal(MIN_WORK_CURRENT, CURRENT_MAX_VALUE,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(value, 0.0), true);
        String tempValue = value + RESOURCES.getString(R.string.flow_unit_mA);
        return new Property(tempValue, RESOURCES.getString(R.string.working_current), isAbnormal, R.drawable.current);
    }

    /**
     * pon口激光器状态处理
     *
     * @param laserState 激光器状态码
     * @return Property 激光器状态
     */
    public static Property conversionLaserStateString(String laserState) {
        // The comparison uses the literal, so a null state falls through to the unknown result,
        // which is flagged abnormal.
        if ("Normal".equals(laserState)) {
            return new Property(RESOURCES.getString(R.string.normal), RESOURCES.getString(R.string.pon_laser_state), false,
                    R.drawable.laser_state);
        }
        if ("Fail".equals(laserState)) {
            return new Property(RESOURCES.getString(R.string.abnormal), RESOURCES.getString(R.string.pon_laser_state), true,
                    R.drawable.laser_state);
        }
        return new Property(RESOURCES.getString(R.string.str_unknown), RESOURCES.getString(R.string.pon_laser_state), true,
                R.drawable.laser_state);
    }

    /**
     * ont_fttr发送功率处理
     *
     * @param txPower    发送功率原始值
     * @param txPowerMin 发送功率下限
     * @param txPowerMax 发送功率上限
     * @return Property 发送功率
     */
    public static Property conversionOntFTTRTxPower(String txPower, String txPowerMin, String txPowerMax) {
        // A missing reading or "-inf" shows "--" as abnormal.
        if (STR_INF.equals(txPower) || TextUtils.isEmpty(txPower)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.tx_optical_power), true, R.drawable.send);
        }
        // These bounds go straight to silentParseDouble with no emptiness check, unlike
        // conversionTxPower, with -2 and 2 as the fallbacks.
        double min = com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPowerMin,
                ONT866_TX_POWER_MIN_VALUE);
        double max = com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPowerMax,
                ONT866_TX_POWER_MAX_VALUE);
        // isNeedEqlow is false, so both ends are inclusive: with the default bounds, -2 and 2
        // count as normal.
        boolean abnormal = isAbnormal(min, max,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPower, TX_POWER_DEF_VALUE), false);
        String powerValue = txPower + RESOURCES.getString(R.string.unit_dBm);
        return new Property(powerValue, RESOURCES.getString(R.string.tx_optical_power), abnormal, R.drawable.send);
    }

    /**
     * pon口工作状态处理
     *
     * @param portState 工作状态码
     * @return Property 工作状态
     */
    public static Property conversionPortStateString(PONPhysicalInfoPortStateType portState) {
        // A null state fails both equals checks and becomes unknown and abnormal.
        if (PONPhysicalInfoPortStateType.ON.equals(portState)) {
            return new Property(RESOURCES.getString(R.string.online), RESOURCES.getString(R.string.pon_port_state), false,
                    R.drawable.port_status);
        }
        if (PONPhysicalInfoPortStateType.OFF.equals(portState)) {
            return new Property(RESOURCES.getString(R.string.offline), RESOURCES.getString(R.string.pon_port_state), true,
                    R.drawable.port_status);
        }
        return new Property(RESOURCES.getString(R.string.str_unknown), RESOURCES.getString(R.string.pon_port_state), true,
                R.drawable.port_status);
    }

    /**
     * 收光功率处理
     *
     * @param rxPower    收光功率原始值
     * @param rxPowerMin 功率下限
     * @param rxPowerMax 功率上限
     * @return Property 收光功率
     */
    public static Property conversionRxPower(String rxPower, String rxPowerMin, String rxPowerMax) {
        if (STR_INF.equals(rxPower) || TextUtils.isEmpty(rxPower)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.dx_optical_power), true, R.drawable.receive);
        }
        // Empty bounds use -27 and -8 dBm. For example, "-28" is abnormal and "-8" is normal,
        // because max is inclusive.
        double min = TextUtils.isEmpty(rxPowerMin) ? RX_POWER_MIN_VALUE
                : com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(rxPowerMin, RX_POWER_MIN_VALUE);
        double max = TextUtils.isEmpty(rxPowerMax) ? RX_POWER_MAX_VALUE
                : com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(rxPowerMax, RX_POWER_MAX_VALUE);
        boolean abnormal = isAbnormal(min, max,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(rxPower, RX_POWER_DEF_VALUE), false);
        String powerValue = rxPower + RESOURCES.getString(R.string.unit_dBm);
        return new Property(powerValue, RESOURCES.getString(R.string.dx_optical_power), abnormal, R.drawable.receive);
    }

    /**
     * 工作电压处理
     *
     * @param supplyVoltage 工作电压原始值
     * @return Property 工作电压
     */
    public static Property conversionSupplyVoltage(String supplyVoltage) {
        if (TextUtils.isEmpty(supplyVoltage)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.operating_voltage), true, R.drawable.voltage);
        }
        // "3.3" becomes 3300.0. Because a double is concatenated, the label reads "3300.0"
        // followed by the mV unit. The value is checked against 3100 to 3500 inclusive.
        double mVoltageValue =
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(supplyVoltage, 0.0) * MULTIPLE;
        String value = mVoltageValue + RESOURCES.getString(R.string.flow_unit_mV);
        boolean isAbnormal = isAbnormal(VOLTAGE_MIN_VALUE, VOLTAGE_MAX_VALUE,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(supplyVoltage, 0.0) * MULTIPLE,
                false);
        return new Property(value, RESOURCES.getString(R.string.operating_voltage), isAbnormal, R.drawable.voltage);
    }

    /**
     * 收发器处理
     *
     * @param temperature 温度原始值
     * @return Property 温度
     */
    public static Property conversionTransceiverTemperature(String temperature) {
        if (TextUtils.isEmpty(temperature)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.temperature), true, R.drawable.temperature);
        }
        // The range is -10 to 85 inclusive at both ends.
        boolean isAbnormal = isAbnormal(TEMPERATURE_MIN_VALUE, TEMPERATURE_MAX_VALUE,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(temperature, 0.0), false);
        String tempValue = temperature + RESOURCES.getString(R.string.flow_speed_temperature);
        return new Property(tempValue, RESOURCES.getString(R.string.temperature), isAbnormal, R.drawable.temperature);
    }

    /**
     * 发送功率处理
     *
     * @param txPower    发送功率原始值
     * @param txPowerMin 功率下限
     * @param txPowerMax 功率上限
     * @return Property 发送功率
     */
    public static Property conversionTxPower(String txPower, String txPowerMin, String txPowerMax) {
        if (STR_INF.equals(txPower) || TextUtils.isEmpty(txPower)) {
            return new Property(STR_LINE, RESOURCES.getString(R.string.tx_optical_power), true, R.drawable.send);
        }
        // Empty bounds fall back to 0.5 and 5.
        double min = TextUtils.isEmpty(txPowerMin) ? TX_POWER_MIN_VALUE
                : com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPowerMin, TX_POWER_MIN_VALUE);
        double max = TextUtils.isEmpty(txPowerMax) ? TX_POWER_MAX_VALUE
                : com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPowerMax, TX_POWER_MAX_VALUE);
        boolean abnormal = isAbnormal(min, max,
                com.huawei.netopen.common.utils.common.StringUtils.silentParseDouble(txPower, TX_POWER_DEF_VALUE), false);
        // The raw text is shown unrounded, with only the dBm unit appended.
        String powerValue = txPower + RESOURCES.getString(R.string.unit_dBm);
        return new Property(powerValue, RESOURCES.getString(R.string.tx_optical_power), abnormal, R.drawable.send);
    }

    /**
     * 单独布局显示各个光模块数据
     *
     * @param property 光模块属性
     * @param context  上下文
     * @return View 光模块视图
     */
    public static View createView(Property property, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.optical_data_item, null);
        ImageView img = view.findViewById(R.id.optical_icon);
        TextView text = view.findViewById(R.id.optical_name);
        TextView value = view.findViewById(R.id.optical_value);

        img.setImageResource(property.getDrawableId());
        text.setText(property.getName());
        value.setText(property.getValue());
        // Only abnormal values get the tint colour. Each call inflates a fresh row, so a normal
        // value keeps the layout's default colour and needs no reset.
        if (property.isAbnormal()) {
            value.setTextColor(RESOURCES.getColor(R.color.theme_color_tin));
        }
        return view;
    }

    /**
     * 获取电状态
     *
     * @param isNormal 是否正常
     * @return 电状态property
     */
    public static Property getElectricStatus(boolean isNormal) {
        String name = RESOURCES.getString(R.string.electric_status);
        String value = RESOURCES.getString(isNormal ? R.string.normal : R.string.last_down_Dgi);
        // The abnormal flag is the inverse of isNormal.
        return new Property(value, name, !isNormal, R.drawable.electric_status);
    }

    /**
     * 获取 type 对应的资源图标ID
     *
     * @param type type
     * @return 资源ID
     */
    public static int getOptIcon(int type) {
        // The key is a string resource id. An id not in the map gets the opt_unknown icon.
        if (iconMap.containsKey(type)) {
            return iconMap.get(type);
        }
        return R.drawable.opt_unknown;
    }

    /**
     * 获取光状态
     *
     * @param isOnline true 在线
     * @param isNormal 在线 true，为true 正常 反之反之, isOnline为false该值忽略
     * @return 光状态property
     */
    public static Property getOpticalStatus(boolean isOnline, boolean isNormal) {
        String name = RESOURCES.getString(R.string.optical_status);
        // When the module is offline, isNormal is ignored and the result is "--" flagged abnormal.
        if (isOnline) {
            String value = RESOURCES.getString(isNormal ? R.string.normal : R.string.disconnection);
            return new Property(value, name, !isNormal, R.drawable.optical_status);
        } else {
            return new Property(STR_LINE, name, true, R.drawable.optical_status);
        }
    }

    /**
     * 单位转换
     *
     * @param data 原始数据
     * @return 格式化数据
     */
    public static String getPowerStr(String data) {
        String newData;
        if (data != null && !"".equals(data)) {
            try {
                // Converts the raw value to decibels as 10·log10(data/10000), with Locale.ENGLISH
                // keeping a dot separator. For example, "10000" gives "0.0", "1000" gives "-10.0"
                // and "20000" gives "3.0". A value of 0 gives "-Infinity" and a negative value
                // gives "NaN", since neither throws.
                newData = String.format(Locale.ENGLISH, "%.1f", 10 * Math.log10(Double.parseDouble(data) / 10000));
            } catch (NumberFormatException e) {
                // Unparseable text yields an empty string. Null or empty input reaches the same
                // result through the else branch.
                newData = "";
            }
        } else {
            newData = "";
        }
        return newData;
    }

    /**
     * 安全转换为double
     *
     * @param data       原始数据
     * @param defaultVal 异常返回值
     * @return double
     */
    public static double getSafeFormatData(String data, double defaultVal) {
        // Empty or null input returns the default without logging. Malformed input logs and then
        // returns the default.
        double formatData = defaultVal;
        if (TextUtils.isEmpty(data)) {
            return formatData;
        }
        try {
            formatData = Double.parseDouble(data);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "NumberFormatException ", e);
        }
        return formatData;
    }

    /**
     * 光功率数据单位转换
     *
     * @param ontInfoList 列表
     */
    public static void handleOptimzeData(List<LanEdgeOntInfo> ontInfoList) {
        // A null or empty list is left untouched.
        if (ontInfoList == null || ontInfoList.isEmpty()) {
            return;
        }
        for (LanEdgeOntInfo info : ontInfoList) {
            // Each field is replaced in place. A second call on the same list would treat the dB
            // text as raw input and convert it again.
            info.setRxPower(getPowerStr(info.getRxPower()));
            info.setTxPower(getPowerStr(info.getTxPower()));
            info.setRxPowerMax(getPowerStr(info.getRxPowerMax()));
            info.setRxPowerMin(getPowerStr(info.getRxPowerMin()));
            info.setTxPowerMin(getPowerStr(info.getTxPowerMin()));
            info.setTxPowerMax(getPowerStr(info.getTxPowerMax()));
            info.setMiniOltRxPower(getPowerStr(info.getMiniOltRxPower()));
            info.setMiniOltRxPowerMax(getPowerStr(info.getMiniOltRxPowerMax()));
            info.setMiniOltRxPowerMin(getPowerStr(info.getMiniOltRxPowerMin()));
        }
    }

    /**
     * 是否异常数据
     *
     * @param min         最小值
     * @param max         最大值（包含）
     * @param value       待判断值
     * @param isNeedEqlow 为true时值等于最小值也视为异常
     * @return true 数据异常，false 数据正常
     */
    public static boolean isAbnormal(double min, double max, double value, boolean isNeedEqlow) {
        // The conditions are written as negated comparisons so that a NaN value counts as
        // abnormal, since every comparison with NaN is false. With min 0, a value of 0 is abnormal
        // when isNeedEqlow is true and normal when it is false.
        if (isNeedEqlow) {
            return !(value > min) || !(value <= max);
        } else {
            return !(value >= min) || !(value <= max);
        }
    }

    /**
     * 光模块数据是否有异常
     *
     * @param opticalDatas 光模块数据
     * @return true 数据有异常，false 数据正常
     */
    public static boolean isAbnormalOpticalData(List<Property> opticalDatas) {
        // Returns at the first flagged entry. An empty list gives false.
        for (Property title : opticalDatas) {
            if (title.isAbnormal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除重复布局
     *
     * @param layout       布局
     * @param disposeLayot 废弃布局
     */
    public static void removeDuplicateView(LinearLayout layout, LinearLayout disposeLayot) {
        // Both layouts are cleared, so callers can rebuild their rows without duplicates.
        layout.removeAllViews();
        disposeLayot.removeAllViews();
    }
}

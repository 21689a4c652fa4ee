/*
 * Picks localized unit labels for a rate or a size by comparing its magnitude against powers of
 * 1024, and rounds floats to two decimals. The label methods return only the unit text and do not
 * scale the value.
 */
package unnamed;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;

import java.math.BigDecimal;

/**
 * 速率与容量单位格式化工具类
 */
public final class UnitFormatter {
    private static final int UNIT_BASE = 1024;

    private static final int DECIMAL_PLACES = 2;

    private UnitFormatter() {
    }

    /**
     * Rates below 1024 get Kbps and rates below 1048576 get Mbps; anything larger gets Gbps. For
     * example, 2048 gives Mbps.
     */
    public static String getSpeedUnit(float rate) {
        if (rate < UNIT_BASE) {
            return CoreApplication.getInstance().getString(R.string.uint_Kbps);
        }
        if (rate < UNIT_BASE * UNIT_BASE) {
            return CoreApplication.getInstance().getString(R.string.uint_Mbps);
        }
        return CoreApplication.getInstance().getString(R.string.uint_Gbps);
    }

    public static String getSizeUnit(float size) {
        if (size < UNIT_BASE) {
            return CoreApplication.getInstance().getString(R.string.unit_KB);
        }
        // Dividing by 1024 first gives the same cut as the rate method: 5000 gives MB, 2000000
        // gives GB.
        if (size / UNIT_BASE < UNIT_BASE) {
            return CoreApplication.getInstance().getString(R.string.unit_MB);
        }
        return CoreApplication.getInstance().getString(R.string.unit_GB);
    }

    /**
     * 保留两位小数
     *
     * @param value 小数原始值
     * @return 保留两位后的小数
     */
    public static float roundToTwoDecimals(float value) {
        // Rounding mode 4 is BigDecimal half-up. Building from the string form rounds the printed
        // decimal, so 1.005f gives 1.01; the final floatValue may still not be exact.
        return new BigDecimal(String.valueOf(value)).setScale(DECIMAL_PLACES, 4).floatValue();
    }
}

/*
 * Reads device facts for display: whether the screen counts as a tablet, total and used RAM,
 * total, used and free storage, the data-roaming switch, and a guess at 5G support. RAM and
 * storage sizes in bytes are divided by 1024 three times and formatted to two decimals by
 * formatNumber. Free storage instead uses the platform's file-size formatter. The 5G guess checks
 * a system property, then the build brand and hardware, then CPU info.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.huawei.hms.petalspeed.mobileinfo.CpuModelChecker;
import com.huawei.hms.petalspeed.mobileinfo.DataRoamingChecker;
import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.mobileinfo.utils.SystemTool;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.math.BigDecimal;

import androidx.annotation.RequiresApi;

public class DeviceManagerCompat {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static final int DEVICE_TYPE_TABLET = 2;

    public static final int DEVICE_TYPE_3 = 3;

    public static final int DEVICE_TYPE_4 = 4;

    public static final int DEVICE_TYPE_5 = 5;

    public static final int DEVICE_TYPE_6 = 6;

    /**
     * Divisor applied three times in getTotalRomSize to turn bytes into the GB figure.
     */
    public static final double KILOBYTE = 1024.0D;

    public static final String tag = "DeviceManagerCompat";

    public final Context context;

    public DeviceManagerCompat(Context context) {
        this.context = context;
    }

    /**
     * 判断屏幕尺寸是否大于 large
     *
     * @param context 上下文
     * @return 是否平板屏幕
     */
    private boolean isTabletScreen(Context context) {
        // Strictly greater than LARGE, so only the extra-large size class counts as a tablet; a
        // large screen is reported as a phone.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                > Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 格式化数字，保留两位小数，四舍五入
     * @param number 待格式化的数字
     * @return 格式化后的字符串
     */
    public static String formatNumber(double number) {
        // new BigDecimal(double) keeps the exact binary value before rounding half-up to two
        // places, and doubleValue drops trailing zeros. For example, 7.456 gives "7.46", 2.5 gives
        // "2.5" and 0 gives "0.0".
        return String.valueOf(new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * 获取机身剩余存储
     *
     * @return 格式化后的剩余存储大小
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public String getAvailableRomSize() {
        // Reads external storage, while getTotalRomSize reads the data directory.
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long avaliableBlocks = statFs.getAvailableBlocksLong();
        long availableRomSize = blockSize * avaliableBlocks;
        return Formatter.formatFileSize(context, availableRomSize);
    }

    /**
     * 获取漫游开关
     * @return 漫游开关是否打开
     */
    public boolean getDataRoamingSwitch(Context c, SIMCard simCard) {
        return DataRoamingChecker.getInstance().isRoamingSwitchOn(c, simCard);
    }

    /**
     * 获取外部UI显示时 使用
     *
     * @return 获取设备类型
     */
    public int getDeviceType() {
        return isTabletScreen(this.context) ? DeviceManagerCompat.DEVICE_TYPE_TABLET :
                DeviceManagerCompat.DEVICE_TYPE_PHONE;
    }

    /**
     * 获取机身总运存，单位 GB
     *
     * @return 总运存
     */
    public String getTotalRam() {
        // Stays 0 when the activity service is missing or the read throws, so the caller gets
        // "0.0".
        double result = 0;
        ActivityManager activityManager =
                (ActivityManager) SafeContextCompatProxy.getSystemService(this.context, Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // For example, totalMem of 8589934592 bytes divided by 1024 cubed is 8.0, giving
                // "8.0".
                result = (double) memoryInfo.totalMem / (1024.0 * 1024.0 * 1024);
            } catch (Exception e) {
                LogManager.i(tag, "getIpAddress failed:" + e.getMessage());
            }
        }
        return formatNumber(result);
    }

    /**
     * 获取机身总存储，单位 GB
     *
     * @return 总存储
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public String getTotalRomSize() {
        // Uses the data directory rather than external storage, unlike the used and free storage
        // getters.
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long totalblocks = statFs.getBlockCountLong();
        // The byte count is a long product and becomes a double at the first division.
        double totalRomSize = blockSize * totalblocks / KILOBYTE / KILOBYTE / KILOBYTE;
        return formatNumber(totalRomSize);
    }

    /**
     * 获取机身已用运存，单位 GB
     *
     * @return 已用运存
     */
    public String getUsedRam() {
        double result = 0;
        ActivityManager activityManager =
                (ActivityManager) SafeContextCompatProxy.getSystemService(this.context, Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                result = ((double) (memoryInfo.totalMem - memoryInfo.availMem)) / (1024.0 * 1024.0 * 1024);
            } catch (Exception e) {
                LogManager.i(tag, "getIpAddress failed:" + e.getMessage());
            }
        }
        return formatNumber(result);
    }

    /**
     * 获取机身已用存储，单位 GB
     *
     * @return 已用存储
     */
    public String getUsedRomSize() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();  //文件系统中每一个存储块的大小 单位是字节
        long totalblocks = statFs.getBlockCountLong(); //文件系统中存储块的总数
        long availableblocks = statFs.getAvailableBlocksLong(); //文件系统中可用的存储块数量
        // For example, 4096-byte blocks with 1000000 in total and 250000 available give 3072000000
        // bytes used, formatted as "2.86".
        long usedRomSize = (blockSize * totalblocks) - (blockSize * availableblocks);
        return formatNumber(usedRomSize / 1024.0 / 1024.0 / 1024.0);
    }

    public boolean isDeviceSupport5G() {
        String defaultNetE = SystemTool.getSystemProp("ro.telephony.default_network");
        // Only an all-digit property value is parsed. A value above 22 returns true before the
        // brand and hardware check, so it wins even on those devices.
        if (defaultNetE != null && defaultNetE.matches("\\d+")) {
            int result = StringUtil.stringToInteger(defaultNetE, Integer.MIN_VALUE);
            LogManager.d(tag, "isDeviceSupport5G default_network: result: " + result);
            if (result > 22) {
                return true;
            }
        }
        // 华为品牌且高通硬件的设备判定为不支持 5G
        if ("huawei".equalsIgnoreCase(Build.BRAND) && "qcom".equalsIgnoreCase(Build.HARDWARE)) {
            return false;
        }
        // Otherwise CpuModelChecker decides, using the CPU info string and the held context.
        final String cpuInfo = SystemTool.getCpuInfo();
        LogManager.d(tag, "isDeviceSupport5G default_network: cpuInfo: " + cpuInfo);
        return CpuModelChecker.getInstance().containCpuInfo(context, cpuInfo);
    }
}

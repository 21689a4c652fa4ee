/*
 * Static helper that asks the given ActivityManager whether the device counts as low-RAM; the
 * private constructor blocks instantiation.
 */
package unnamed;

import android.app.ActivityManager;
import androidx.annotation.NonNull;

/**
 * 获取内存信息
 *
 */
public final class MemoryUtil {

    private MemoryUtil() {

    }


    /**
     * 判断是否为低内存设备
     *
     * @param context context
     * @return 是否为低内存设备
     */
    public static boolean isLowRam(@NonNull ActivityManager context) {
        return context.isLowRamDevice();
    }
}

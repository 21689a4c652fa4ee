/*
 * Limits verification-code requests with one process-wide static timestamp: a request within 60
 * seconds of the recorded time counts as too fast, otherwise the timestamp moves to now.
 */
package com.huawei.netopen.module.mysetting.utils;

/**
 * 验证码工具
 *
 */
public final class VerifyCodeUtil {
    // 最近点击事件
    private static long lastClickTime;

    /**
     * 更新当前时间为最近点击时间
     */
    public static void updateLastClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * 更新最近请求验证码时间
     *
     * @param lastRequestTime 最近时间
     */
    public static void updateLastClickTime(long lastRequestTime) {
        lastClickTime = lastRequestTime;
    }

    private VerifyCodeUtil() {
        // 私有构造方法
    }

    /**
     * 检测，获取不到验证码连续取确定1分钟之内不再取
     *
     * @return 是否快速点击
     */
    public static boolean isFastClickRequestVerficatioin() {
        long time = System.currentTimeMillis();
        // Inclusive check: with lastClickTime 10,000 and now 70,000, the gap is exactly 60,000 and
        // still counts as fast. At first use lastClickTime is 0, so the request passes.
        if (time - lastClickTime <= 60 * 1000) {
            // A fast result does not move the timestamp, so the window runs from the last accepted
            // request.
            return true;
        }
        lastClickTime = time;
        return false;
    }

}

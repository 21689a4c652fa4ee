package com.huawei.hms.petalspeed.mobileinfo;

/**
 * R文件
 */
public final class R {
    private R() {
    }

    /**
     * R.string文件
     */
    public static final class string {
        private string() {
        }

        public static int decimals_patten = 0x7f1304be;
    }
}

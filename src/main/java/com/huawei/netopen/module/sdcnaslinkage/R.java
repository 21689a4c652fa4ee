package com.huawei.netopen.module.sdcnaslinkage;

public final class R {
    private R() {
    }

    public static final class string {
        public static int sdc_offline_tips = 2131956267;

        private string() {
        }
    }
}

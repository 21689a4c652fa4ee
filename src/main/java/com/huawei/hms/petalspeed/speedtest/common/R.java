package com.huawei.hms.petalspeed.speedtest.common;

public final class R {
    private R() {
    }

    public static final class string {
        public static int decimals_patten = 2131952830;

        private string() {
        }
    }
}

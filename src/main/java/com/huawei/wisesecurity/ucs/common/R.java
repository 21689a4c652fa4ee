package com.huawei.wisesecurity.ucs.common;

public final class R {
    private R() {

    }

    public static final class string {

        /**
         * app name
         */
        public static int app_name = 2131952160;

        private string() {
        }
    }
}

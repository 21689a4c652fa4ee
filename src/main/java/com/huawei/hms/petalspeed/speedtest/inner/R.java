package com.huawei.hms.petalspeed.speedtest.inner;

public final class R {
    private R() {
    }

    public static final class style {

        private style() {
        }


        public static int Base_Translucent = 0x7f140133;

    }

    public static final class layout {
        private layout() {
        }

        public static int activity_endisable_service = 0x7f0d0080;

    }

    public static final class id {
        private id() {
        }


        public static int content_layout = 0x7f0a0244;
        public static int divider = 0x7f0a02b2;
        public static int enable_service_text = 0x7f0a0304;


    }

    public static final class color {
        private color() {
        }

        public static int emui_color_gray_1 = 0x7f06019d;
        public static int emui_color_gray_10 = 0x7f06019e;
        public static int emui_color_gray_7 = 0x7f0601a4;

    }

    public static final class string {
        private string() {
        }


        public static int app_name = 0x7f130220;

        public static int push_cat_head = 0x7f131071;
        public static int push_cat_body = 0x7f131070;

    public static int hms_is_spoof = 0x7f1308fa;
    public static int hms_spoof_hints = 0x7f1308fc;
    public static int hms_bindfaildlg_message = 0x7f1308f7;
    public static int hms_bindfaildlg_title = 0x7f1308f8;
    public static int hms_confirm = 0x7f1308f9;

        public static int networkkit_httpdns_domain = 0x7f130d43;

        public static int aimodule_exclude_domain = 0x7f1300f1;

        public static int spec_ip_0 = 0x7f131401;
        public static int spec_ip_1 = 0x7f131402;
        public static int spec_ip_2 = 0x7f131403;

        public static int decimals_patten = 0x7f1304be;
    }

    public static final class array {
        private array() {
        }

        public static int huawei_module_network_services = 0x7f03000c;

    }
}

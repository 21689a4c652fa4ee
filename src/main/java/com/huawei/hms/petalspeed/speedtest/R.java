package com.huawei.hms.petalspeed.speedtest;

public final class R {
    private R() {
    }

    public static final class array {
        public static int huawei_module_network_services = 2130903052;

        private array() {
        }
    }

    public static final class color {
        public static int emui_color_gray_1 = 2131100061;
        public static int emui_color_gray_10 = 2131100062;
        public static int emui_color_gray_7 = 2131100068;

        private color() {
        }
    }

    public static final class id {
        public static int content_layout = 2131362372;
        public static int divider = 2131362482;
        public static int enable_service_text = 2131362564;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131558528;

        private layout() {
        }
    }

    public static final class string {
        public static int aimodule_exclude_domain = 2131951857;
        public static int app_name = 2131952160;
        public static int decimals_patten = 2131952830;
        public static int hms_bindfaildlg_message = 2131953911;
        public static int hms_bindfaildlg_title = 2131953912;
        public static int hms_confirm = 2131953913;
        public static int hms_is_spoof = 2131953914;
        public static int hms_spoof_hints = 2131953916;
        public static int networkkit_httpdns_domain = 2131955011;

        public static int push_cat_body = 2131955824;
        public static int push_cat_head = 2131955825;

        public static int spec_ip_0 = 2131956737;
        public static int spec_ip_1 = 2131956738;
        public static int spec_ip_2 = 2131956739;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2132017459;

        private style() {
        }
    }
}

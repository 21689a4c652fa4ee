package com.huawei.netopen.module.plugin;

public final class R {
    private R() {
    }

    public static final class id {
        public static int activity_main = 2131361915;
        public static int include_top_title = 2131363042;
        public static int title = 2131364896;
        public static int fl_content_container = 2131362785;
        public static int manage_plugin_item = 2131363827;
        public static int rl_top = 2131364479;
        public static int tv_left_title = 2131365279;
        public static int img_top_right = 2131363038;
        public static int bridge_webView = 2131362114;
        public static int dwv_web = 2131362514;
        public static int btn_negative  = 2131362179;
        public static int btn_positive = 2131362185;
        public static int tv_server_certification_msg = 2131365510;
        public static int ll_server_certification = 2131363677;
        public static int tv_cert_subject = 2131365062;
        public static int tv_cert_common = 2131365060;
        public static int tv_cert_fingerprint = 2131365061;
        public static int tv_cert_validity_period = 2131365063;
        public static int net_tool_split_line = 2131363995;
        public static int net_manage_tip = 2131363989;
        public static int net_manage_icon = 2131363988;
        public static int net_manage_title = 2131363990;
        public static int line_view = 2131363376;

        private id() {
        }
    }

    public static final class layout {
        public static int net_detect_item_card_view = 2131559215;
        public static int net_detect_item_view = 2131559216;
        public static int activity_pluginentry = 2131558655;
        public static int activity_topology = 2131558736;
        public static int activity_ap_install_position = 2131558447;
        public static int activity_jsbridge_webview = 2131558558;
        public static int activity_plugin_web_view = 2131558654;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static int tip_goto_appstoredesc = 2131957034;
        public static int plugin_no_broadband_account = 2131955630;
    }

    public static final class dimen {
        public static int app_top_height = 2131165305;
        public static int app_top_leftright_btnimagewh = 2131165306;
        public static int app_top_right_text_marginRight = 2131165308;
        public static int sp_card_lable_text = 2131166826;
        public static int sp_content_small = 2131166828;

        private dimen() {
        }
    }

}

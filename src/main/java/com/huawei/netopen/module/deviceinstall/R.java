package com.huawei.netopen.module.deviceinstall;

/**
 * R定义类
 *
 */
public final class R {
    private R() {
    }

    /**
     * 常量类
     *
     */
    public static final class dimen {
        /**
         * 1px
         */
        public static int dm_1px = 2131165456;

        /**
         * 5dp
         */
        public static int dm_5dp = 2131165500;

        /**
         * 10dp
         */
        public static int dm_10dp = 2131165421;

        /**
         * 15dp
         */
        public static int dm_15dp = 2131165441;

        /**
         * 20dp
         */
        public static int dm_20dp = 2131165460;

        /**
         * 25dp
         */
        public static int dm_25dp = 2131165468;

        /**
         * 30dp
         */
        public static int dm_30dp = 2131165477;

        /**
         * 35dp
         */
        public static int dm_35dp = 2131165482;

        /**
         * 40dp
         */
        public static int dm_40dp = 2131165487;

        public static int dm_50dp = 2131165494;

        public static int dm_60dp = 2131165501;

        public static int dm_80dp = 2131165510;

        public static int dm_100dp = 2131165417;

        public static int app_horizontal_lineh = 2131165299;

        public static int text_size12 = 2131166839;

        public static int text_size14 = 2131166841;

        public static int text_size16 = 2131166843;

        private dimen() {

        }

    }

    /**
     * 常量类
     *
     */
    public static final class drawable {

        public static int ap_install_btn_bg = 2131231101;

        public static int ic_check_refresh = 2131232132;

        public static int ic_wifi_black = 2131232665;

        public static int icon_wifi_offline = 2131232786;

        public static int public_blue_light_icon = 2131233077;

        public static int public_green_light_icon = 2131233082;

        public static int public_init_icon = 2131233083;

        public static int public_lock_icon = 2131233084;

        public static int public_pass_icon = 2131233086;

        public static int public_red_light_icon = 2131233087;

        public static int public_refreshing_icon = 2131233088;

        public static int public_step_finish_icon = 2131233089;

        public static int public_tip_icon = 2131233090;

        public static int public_waiting_ap_install_icon = 2131233091;

        public static int public_wifi_signal_icon = 2131233093;

        private drawable() {

        }

    }

    /**
     * 常量类
     *
     */
    public static final class id {
        public static int Check_btnStart = 2131361797;

        public static int Check_imgModeNormal = 2131361798;

        public static int Check_imgPwd = 2131361799;

        public static int Check_imgWiFiNormal = 2131361800;

        public static int Check_imgWifi = 2131361801;

        public static int Check_lLayoutWiFi = 2131361802;

        public static int Check_txtChecking = 2131361803;

        public static int Check_txtPwdMode = 2131361804;

        public static int Check_txtRestartWifiNote = 2131361805;

        public static int Check_txtSetPwd = 2131361806;

        public static int Check_txtStartWiFi = 2131361807;

        public static int Check_txtWiFi2_4G = 2131361808;

        public static int Check_txtWiFi5G = 2131361809;

        public static int Check_txtWifiPwd = 2131361810;

        public static int Check_txtWifiState = 2131361811;

        public static int ap_install_loading = 2131362001;

        public static int ap_layout_psd = 2131362003;

        public static int ap_layout_wifi = 2131362004;

        public static int ap_position_adapter = 2131362012;

        public static int btn_cancel = 2131362138;

        public static int btn_exit = 2131362161;

        public static int btn_next = 2131362180;

        public static int btn_start_instant = 2131362197;

        public static int dialog_pw_view = 2131362465;

        public static int edit_pw_txt = 2131362525;

        public static int gv_ap_type = 2131362886;

        public static int header = 2131362898;

        public static int item_imgOkcIcon = 2131363070;

        public static int item_imgOkcWifi = 2131363071;

        public static int item_llOkcMac = 2131363074;

        public static int item_txtOkcType = 2131363084;

        public static int item_txtOkcWifi = 2131363085;

        public static int item_txtOkcWifiLevel = 2131363086;

        public static int item_txtOkcWifiLevelValue = 2131363087;

        public static int iv_ap_img = 2131363106;

        public static int iv_cancel = 2131363120;

        public static int ll_setting_wifi_pwd = 2131363679;

        public static int okcInstall_btnFinish = 2131364033;

        public static int okcInstall_btnStallMore = 2131364034;

        public static int pw_text_tip = 2131364231;

        public static int step_1 = 2131364782;

        public static int tv_ap_name = 2131365014;

        public static int tv_okc_install_location_tip = 2131365382;

        public static int tv_wps_show = 2131365702;

        public static int txt_content_step3 = 2131365714;

        public static int waiting_imgConnected = 2131365925;

        public static int waiting_imgOnline = 2131365926;

        public static int waiting_imgStarted = 2131365927;

        public static int waiting_txtConnected = 2131365928;

        public static int waiting_txtNote_step_one = 2131365929;

        public static int waiting_txtNote_step_two = 2131365930;

        public static int waiting_txtOnline = 2131365931;

        public static int waiting_txtStarted = 2131365932;

        public static int waiting_txtState = 2131365933;

        public static int waiting_viewConnected = 2131365934;

        public static int waiting_viewStarted = 2131365935;

        public static int wps_ImgType = 2131365967;

        public static int wps_txtStep2 = 2131365968;

        private id() {

        }

    }

    /**
     * 常量类
     *
     */
    public static final class layout {

        public static int activity_check_net_work = 2131558488;

        public static int activity_choose_intall_device_type = 2131558490;

        public static int activity_install_fail = 2131558550;

        public static int activity_okc_install_success = 2131558627;

        public static int activity_start_ap_wps = 2131558724;

        public static int activity_waiting_installation = 2131558760;

        public static int dailog_input_pw = 2131558809;

        public static int item_gridview_ap_install_guide = 2131559010;

        private layout() {

        }

    }

    /**
     * 常量类
     *
     */
    public static final class string {

        public static int ap_fiber_access_recommend_tip = 2131951952;

        public static int ap_guide_common_okc_step2 = 2131951957;

        public static int ap_guide_common_wps_step2 = 2131951958;

        public static int ap_guide_k562e_okc_step2 = 2131951959;

        public static int ap_guide_k562e_wps_step2 = 2131951960;

        public static int ap_guide_step1 = 2131951961;

        public static int ap_guide_wa8011v_step2 = 2131951962;

        public static int ap_guide_wa8011y_okc_step2 = 2131951963;

        public static int ap_guide_wa8011y_wps_step2 = 2131951964;

        public static int ap_guide_wa8011y_wpsokc_step2 = 2131951965;

        public static int ap_install_check_wifi_enable = 2131951970;

        public static int ap_install_check_wifi_encrypt_match = 2131951971;

        public static int ap_install_check_wifi_encrypt_notmatch = 2131951972;

        public static int ap_install_continue = 2131951974;

        public static int ap_install_gateway_start_button = 2131951976;

        public static int ap_install_quits = 2131951978;

        public static int ap_install_searching = 2131951979;

        public static int ap_install_select_ap = 2131951980;

        public static int ap_install_start = 2131951981;

        public static int ap_install_start_wifi = 2131951982;

        public static int ap_install_step_8011v_led_normal = 2131951983;

        public static int ap_install_step_8011y_led_normal = 2131951984;

        public static int ap_install_step_one = 2131951985;

        public static int ap_install_step_three = 2131951986;

        public static int ap_install_step_two = 2131951987;

        public static int ap_install_step_white_led = 2131951988;

        public static int ap_install_tip_bluelight_blink = 2131951989;

        public static int ap_install_tip_bluelight_led = 2131951990;

        public static int ap_install_tip_light_blink = 2131951991;

        public static int ap_install_wifi_check = 2131951992;

        public static int ap_install_wifi_disable = 2131951993;

        public static int ap_install_wifi_fixed = 2131951994;

        public static int ap_install_wifi_mod_tip = 2131951995;

        public static int common_connected_and_sync = 2131952653;

        public static int common_install_ap_success = 2131952654;

        public static int common_waiting_connect_network = 2131952656;

        public static int common_waiting_starting_network = 2131952657;

        public static int device_b671_ge_port = 2131952916;

        public static int device_pon_port = 2131952941;

        public static int device_wan_port = 2131952964;

        public static int finish_device_install = 2131953732;

        public static int indicator_device_tips = 2131953982;

        public static int list_ap_install = 2131954166;

        public static int no_device_found = 2131955080;

        public static int not_find_ap_install = 2131955116;

        public static int notify_msg_ap_install_result = 2131955154;

        public static int power_device_tips = 2131955653;

        public static int set_pw = 2131956567;

        public static int start_wps_fail = 2131956800;

        public static int telmex_install_success_hint = 2131956963;

        public static int widget_text_stall_step1_k662r = 2131957430;

        public static int widget_text_stall_step2_b675 = 2131957431;

        public static int widget_text_stall_step2_k662r = 2131957432;

        public static int widget_text_stall_step3_b675 = 2131957433;

        public static int widget_text_stall_step3_k662r = 2131957434;

        public static int widget_text_tip2_connected = 2131957435;

        public static int wps_device_tips = 2131957563;

        public static int wps_sence3_tip1 = 2131957564;

        public static int wps_sence3_tip2 = 2131957565;

        public static int wps_sence3_tip3 = 2131957566;

        public static int wps_sence3_tip4 = 2131957567;

        private string() {

        }

    }

}

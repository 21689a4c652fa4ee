package com.huawei.netopen.module.registeredusers;

/**
 * 注册用户模块
 */
public final class R {

    private R() {
    }

    /**
     * 布局
     */
    public static final class layout {

        public static int activity_configuration_router = 2131558496;

        public static int activity_register_by_phone = 2131558674;

        public static int activity_only_setting_wifi = 2131558634;

        public static int activity_only_setting_wifi_success = 2131558635;

        public static int activiy_only_connect_wifi_success = 2131558775;

        public static int activity_only_connect_no = 2131558630;

        public static int activity_only_connect_error = 2131558628;

        public static int activity_only_connect_error_vt = 2131558629;

        public static int activity_set_user_web_password = 2131558709;

        public static int activity_check_gateway_register_status = 2131558487;

        public static int activity_register_by_username = 2131558675;

        public static int activity_verify_code = 2131558755;

        public static int activity_only_connect_normal = 2131558631;

        private layout() {
        }
    }

    /**
     * 字符串
     */
    public static final class string {
        public static int has_add_gateway = 2131953878;

        public static int change_to_family = 2131952549;

        public static int phone_can_not_start_zero = 2131955556;

        public static int register_example = 2131955979;

        public static int register_wifi_connected_success = 2131956042;

        public static int set_wifi_failed_title = 2131956580;

        public static int register_set_web_password_title = 2131956031;

        public static int register_set_network_parameters = 2131956029;

        public static int register_invalid_ip_address = 2131955987;

        public static int register_invalid_subnet_mask = 2131955988;

        public static int register_user_name_tip = 2131956038;

        public static int register_second_gateway_title = 2131956017;

        public static int register_second_gateway_content = 2131956015;

        public static int register_second_result_content = 2131956018;

        public static int connect_gateway_failed_title = 2131952691;

        public static int register_second_connected_wireless_network = 2131956014;

        public static int register_family_gateway_password = 2131955981;

        public static int error_phonenumber_empty = 2131953538;

        public static int setting_accout_pwd = 2131956582;

        public static int register_error_0 = 2131955978;

        public static int registering_gateway = 2131956044;

        public static int register_gateway_status = 2131955983;

        public static int register_change_wifi_set_tip = 2131955975;

        public static int register_set_web_password_tip = 2131956030;

        public static int register_password_pwd_tip = 2131956001;

        public static int country_and_area = 2131952751;

        public static int newpw_tip = 2131955018;

        public static int only_setting_wifi_connect_error = 2131955338;

        public static int register_resetting_wifi_tip = 2131956009;

        public static int register_resetting_wifi = 2131956008;

        public static int register_verify = 2131956039;

        public static int wifi_ssid_location_tip = 2131957511;

        public static int register_account = 2131955967;

        public static int register_gateway_status_had_registered = 2131955984;

        public static int register_fail = 2131955980;

        public static int regist_app_must_conncet_hwwifi = 2131955963;

        public static int register_gateway_failed_tips = 2131955982;

        public static int go_to_web_config_gateway = 2131953847;

        public static int register_password_rule = 2131956002;

        public static int connect_hw_wifi_guide = 2131952692;

        public static int no_connect_hw_wifi_tip = 2131955073;

        public static int register_gateway_status_searching = 2131955985;

        public static int connect_hw_wifi_tip = 2131952693;

        public static int gateway_has_no_port = 2131953794;

        public static int register_wifi_pw_rule = 2131956043;

        public static int wifi_setting_fail_check_wifi = 2131957501;

        public static int set_success_checking_network_status = 2131956575;

        public static int no_connect_wifi = 2131955074;

        public static int web_login_pwd_tips = 2131957411;

        public static int morefind_modifi_ontwifisetlength = 2131954403;

        public static int not_find_smartOnt = 2131955117;

        public static int no_ssid_tip = 2131955106;

        public static int ont_check_ont = 2131955341;

        public static int on_detecting = 2131955325;

        public static int re_detecting = 2131955860;

        private string() {
        }
    }

    /**
     * id R.java定义类
     */
    public static final class id {

        public static int ll_bottom = 2131363442;

        public static int line_dial = 2131363357;

        public static int tv_title = 2131365596;

        public static int register_txtAreaNum = 2131364299;

        public static int ll_dial_list = 2131363495;

        public static int cb_auto = 2131362237;

        public static int tv_dial = 2131365177;

        public static int cb_dial = 2131362240;

        public static int et_wifi_name = 2131362648;

        public static int tv_web_pw_rule = 2131365678;

        public static int etwc_verify_code = 2131362656;

        public static int etwc_phone = 2131362654;

        public static int etwc_password = 2131362653;

        public static int rl_wifi_name = 2131364498;

        public static int tv_maybe = 2131365301;

        public static int et_web_pw = 2131362647;

        public static int tv_countdown = 2131365107;

        public static int tv_auto = 2131365029;

        public static int iv_top_leftbutton = 2131363266;

        public static int et_dns_service = 2131362591;

        public static int tv_status_tip = 2131365557;

        public static int verify_rule_content = 2131365832;

        public static int tv_reason_second = 2131365466;

        public static int iv_preview_pw = 2131363217;

        public static int iv_preview_pw_again = 2131363218;

        public static int ll_wifi_name = 2131363743;

        public static int cb_use_as_web = 2131362264;

        public static int tv_next = 2131365353;

        public static int et_pw = 2131362628;

        public static int et_gateway = 2131362594;

        public static int ll_country_code = 2131363465;

        public static int iv_status = 2131363249;

        public static int et_broadband_pw = 2131362586;

        public static int rl_web_pw = 2131364495;

        public static int pw_rule_content = 2131364230;

        public static int btn_get_verify_code = 2131362167;

        public static int et_ip_adress = 2131362602;

        public static int tv_if_modify_wifi = 2131365257;

        public static int tv_wifi_pw_rule = 2131365685;

        public static int iv_account_clear = 2131363098;

        public static int et_back_up__adress = 2131362583;

        public static int ll_password = 2131363629;

        public static int et_verify_code = 2131362643;

        public static int tv_skip = 2131365529;

        public static int iv_help = 2131363171;

        public static int iv_clear = 2131363126;

        public static int cb_ip = 2131362244;

        public static int iv_back = 2131363112;

        public static int btn_next = 2131362180;

        public static int ll_contry = 2131363464;

        public static int tv_ont_mac = 2131365395;

        public static int iv_ip_clear = 2131363181;

        public static int tv_phone_tips = 2131365436;

        public static int cb_hide_pw = 2131362243;

        public static int btn_register = 2131362187;

        public static int ll_phone_num = 2131363634;

        public static int ll_decription = 2131363475;

        public static int tv_username_rule = 2131365651;

        public static int et_son_net = 2131362637;

        public static int tv_wifi_name = 2131365683;

        public static int ll_back = 2131363425;

        public static int iv_back_up_dns_clear = 2131363113;

        public static int tv_description = 2131365139;

        public static int tv_sub_title = 2131365560;

        public static int tv_tip_middle = 2131365587;

        public static int tv_ip = 2131365264;

        public static int tv_completed = 2131365085;

        public static int tv_pwd_tips = 2131365453;

        public static int tv_reason_first = 2131365465;

        public static int iv_gateway_clear = 2131363170;

        public static int iv_son_net_clear = 2131363241;

        public static int ll_ont_mac = 2131363618;

        public static int tv_pre = 2131365444;

        public static int iv_verifi_code = 2131363277;

        public static int ll_verify_code = 2131363725;

        public static int et_user_name = 2131362641;

        public static int tv_ont_type = 2131365406;

        public static int ll_ont_type = 2131363622;

        public static int et_broadband_account = 2131362584;

        public static int iv_dns_clear = 2131363149;

        public static int iv_preview_web_pw = 2131363220;

        public static int ll_top = 2131363711;

        public static int et_pw_again = 2131362629;

        public static int ll_ip_list = 2131363560;

        public static int et_wifi_pazz = 2131362650;

        private id() {
        }
    }

    /**
     * drawable R.java定义类
     */
    public static final class drawable {
        public static int checking_network = 2131231821;

        public static int wifi_connect_error = 2131233348;

        public static int wifi_normal_connect = 2131233352;

        public static int blue_circle_checkbox_in = 2131231780;

        public static int selector_checkbox = 2131233161;

        private drawable() {
        }
    }

    /**
     * 尺寸
     */
    public static final class dimen {

        public static int text_size20 = 2131166847;

        public static int text_size18 = 2131166845;

        public static int text_size16 = 2131166843;

        public static int login_username_iconwh = 2131165889;

        public static int text_size14 = 2131166841;

        public static int dm_15dp = 2131165441;

        public static int dm_120dp = 2131165426;

        public static int dm_35dp = 2131165482;

        public static int dm_100dp = 2131165417;

        public static int dm_45dp = 2131165489;

        public static int dm_25dp = 2131165468;

        public static int dm_20dp = 2131165460;

        public static int dm_40dp = 2131165487;

        public static int dm_5dp = 2131165500;

        public static int app_top_height = 2131165305;

        public static int dm_10dp = 2131165421;

        public static int text_size12 = 2131166839;

        public static int dm_50dp = 2131165494;

        public static int dm_1dp = 2131165455;

        public static int dm_30dp = 2131165477;

        public static int dm_1px = 2131165456;

        public static int app_horizontal_lineh = 2131165299;

        private dimen() {
        }
    }
}

package com.huawei.netopen.module.apconfig;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int ap_install_other_color = 2131099703;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ap_config_connect_cable_k562_20 = 2131231091;
        public static int ap_config_connect_cable_k562e_10 = 2131231092;
        public static int ap_config_connect_cable_k572 = 2131231093;
        public static int ap_config_connect_cable_wa8021v5 = 2131231094;
        public static int ap_config_connect_power_k562_20 = 2131231095;
        public static int ap_config_connect_power_k562e_10 = 2131231096;
        public static int ap_config_connect_power_k572 = 2131231097;
        public static int ap_config_connect_power_wa8021v5 = 2131231098;
        public static int ap_network_detect_k562_20 = 2131231110;
        public static int ap_network_detect_k562e_10 = 2131231111;
        public static int ap_network_detect_k572 = 2131231112;
        public static int ap_network_detect_wa8021v5 = 2131231113;
        public static int bg_ap_install_mode_select = 2131231612;
        public static int bg_main_card_gray_v3 = 2131231680;
        public static int button_gray_background_v3 = 2131231804;
        public static int button_gray_disable_color = 2131231805;
        public static int button_gray_enable_color = 2131231806;
        public static int ic_ap_config_indicator_light_wps = 2131232053;
        public static int ic_ap_indicator_light_k562_20 = 2131232054;
        public static int ic_ap_indicator_light_k562e_10 = 2131232055;
        public static int ic_ap_indicator_light_k572 = 2131232056;
        public static int ic_ap_indicator_light_wa8021v5 = 2131232057;
        public static int ic_cable_config_guide1 = 2131232103;
        public static int ic_cable_config_guide2 = 2131232104;
        public static int ic_cable_config_guide3 = 2131232105;
        public static int ic_con_ap_wifi_error = 2131232150;
        public static int ic_config_status_starting = 2131232151;
        public static int ic_detect_finished = 2131232198;
        public static int ic_find_ap_wifi_default = 2131232241;
        public static int ic_find_ap_wifi_k562_20 = 2131232242;
        public static int ic_find_ap_wifi_k562e_10 = 2131232243;
        public static int ic_find_ap_wifi_k572 = 2131232244;
        public static int ic_find_ap_wifi_wa8021v5 = 2131232245;
        public static int ic_install_mode_as_ap = 2131232294;
        public static int ic_install_mode_as_ont_k562_20 = 2131232295;
        public static int ic_install_mode_as_ont_k562e_10 = 2131232296;
        public static int ic_install_mode_as_ont_k572 = 2131232297;
        public static int ic_install_mode_as_ont_wa8021v5 = 2131232298;
        public static int ic_network_connect_default_k562_20 = 2131232388;
        public static int ic_network_connect_default_k562e_10 = 2131232389;
        public static int ic_network_connect_default_k572 = 2131232390;
        public static int ic_network_connect_default_wa8021v5 = 2131232391;
        public static int ic_network_connect_failed_k562_20 = 2131232392;
        public static int ic_network_connect_failed_k562e_10 = 2131232393;
        public static int ic_network_connect_failed_k572 = 2131232394;
        public static int ic_network_connect_failed_wa8021v5 = 2131232395;
        public static int ic_network_connect_success_k562_20 = 2131232396;
        public static int ic_network_connect_success_k562e_10 = 2131232397;
        public static int ic_network_connect_success_k572 = 2131232398;
        public static int ic_network_connect_success_wa8021v5 = 2131232399;
        public static int ic_wps_config_guide_step2 = 2131232680;
        public static int ic_wps_config_step2 = 2131232681;
        public static int ic_wps_config_step3 = 2131232682;
        public static int ic_wps_config_step5 = 2131232683;
        public static int them_dot = 2131233258;
    }

    public static final class id {
        private id() {
        }

        public static int ap_web_wifi_pwd = 2131362018;
        public static int ap_wifi_name = 2131362020;
        public static int ap_wifi_pwd = 2131362021;
        public static int btn_bind_now = 2131362137;
        public static int btn_complete_config = 2131362143;
        public static int btn_confirm = 2131362145;
        public static int btn_connect_wifi = 2131362147;
        public static int btn_find_wifi_tips = 2131362162;
        public static int btn_install_now = 2131362170;
        public static int btn_start_config = 2131362196;
        public static int btn_try_again = 2131362208;
        public static int cb_finish_config = 2131362242;
        public static int cb_preview_ap_pw = 2131362255;
        public static int cb_preview_ap_web_pw = 2131362256;
        public static int cb_sync_web_wifi = 2131362262;
        public static int gf_connect_cable = 2131362850;
        public static int gf_connect_power = 2131362851;
        public static int gf_net_connect_detect = 2131362852;
        public static int im_find_ap_wifi = 2131362972;
        public static int im_install_mode_router = 2131362973;
        public static int im_net_connect_status = 2131362977;
        public static int img_gateway_as_ap = 2131363012;
        public static int iv_install_as_ap_entry = 2131363179;
        public static int iv_install_as_ont_entry = 2131363180;
        public static int ll_ap_web_config = 2131363413;
        public static int ll_binding = 2131363439;
        public static int ll_finish_config = 2131363531;
        public static int ll_install_mode_as_ont = 2131363556;
        public static int ll_install_mode_extend_ap = 2131363557;
        public static int ll_net_connect = 2131363590;
        public static int ll_no_data = 2131363594;
        public static int loading_gif = 2131363751;
        public static int rsv_container = 2131364508;
        public static int tv_ap = 2131365000;
        public static int tv_gateway = 2131365232;
        public static int tv_gateway_as_ap = 2131365234;
        public static int tv_net_connect_failed_tips = 2131365343;
        public static int tv_net_connect_tip = 2131365344;
        public static int tv_process_desc = 2131365449;
        public static int tv_title = 2131365596;
        public static int tv_view_wps_config_guide = 2131365665;
        public static int tv_wifi_pwd_tips = 2131365686;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_ap_config_step1 = 2131558441;
        public static int activity_ap_config_step3 = 2131558442;
        public static int activity_ap_init_config = 2131558446;
        public static int activity_extend_ap_config_guide = 2131558530;
        public static int activity_intelligence_recommend_install = 2131558552;
        public static int ap_config_step1_child_view = 2131558782;
        public static int ap_config_step3_child_view = 2131558783;
        public static int ap_net_config_process_dialog = 2131558786;
        public static int ap_wifi_connect_error_dialog = 2131558788;
        public static int layout_ap_install_as_ap = 2131559064;
        public static int layout_ap_install_as_ont = 2131559065;
        public static int network_cable_config_guide_child_view = 2131559220;
        public static int wps_config_guide_child_view = 2131559364;
    }

    public static final class string {
        private string() {
        }

        public static int ap_type_hg8145v5v3_or_hg8145v5 = 2131952032;
        public static int cable_config_guide_text3 = 2131952493;
        public static int config_guide_desc2 = 2131952664;
        public static int config_guide_desc3 = 2131952665;
        public static int config_guide_desc4 = 2131952666;
        public static int config_guide_desc5 = 2131952667;
        public static int config_guide_desc6 = 2131952668;
        public static int connect_wifi_error_title = 2131952701;
        public static int huawei_mesh_node = 2131953941;
        public static int menu_select_wifi_title = 2131954327;
        public static int telmex_back_to_home = 2131956935;
        public static int telmex_bind_tips = 2131956939;
        public static int telmex_cable_config_step_1_1 = 2131956940;
        public static int telmex_cable_config_step_1_1_des = 2131956941;
        public static int telmex_cable_config_step_1_2 = 2131956942;
        public static int telmex_cable_config_step_1_title = 2131956943;
        public static int telmex_cable_config_step_2_1 = 2131956944;
        public static int telmex_cable_config_step_2_1_des = 2131956945;
        public static int telmex_cable_config_step_2_2 = 2131956946;
        public static int telmex_cable_config_step_2_3 = 2131956947;
        public static int telmex_cable_config_step_2_title = 2131956948;
        public static int telmex_cable_config_step_2_wps = 2131956949;
        public static int telmex_config_alert = 2131956950;
        public static int telmex_config_finish_check = 2131956951;
        public static int telmex_config_guide_title = 2131956952;
        public static int telmex_config_type_cable = 2131956953;
        public static int telmex_config_type_wps = 2131956954;
        public static int telmex_connectwifi_alert = 2131956955;
        public static int telmex_device_type_ap = 2131956956;
        public static int telmex_device_type_router = 2131956957;
        public static int telmex_find_wifi_button = 2131956958;
        public static int telmex_find_wifi_des = 2131956959;
        public static int telmex_find_wifi_title = 2131956960;
        public static int telmex_guide_des = 2131956961;
        public static int telmex_guide_title = 2131956962;
        public static int telmex_intelligent_finish = 2131956964;
        public static int telmex_intelligent_next = 2131956965;
        public static int telmex_intelligent_recommend_des = 2131956966;
        public static int telmex_intelligent_result_title = 2131956967;
        public static int telmex_model_no_match = 2131956968;
        public static int telmex_no_huawei_wifi_message = 2131956969;
        public static int telmex_no_pending_is_local_alert = 2131956970;
        public static int telmex_no_pending_not_local_alert = 2131956971;
        public static int telmex_nowifi_message = 2131956972;
        public static int telmex_nowifi_title = 2131956973;
        public static int telmex_scenario_mesh_type = 2131956974;
        public static int telmex_scenario_router_type = 2131956975;
        public static int telmex_start_config = 2131956976;
        public static int telmex_step1_des1 = 2131956977;
        public static int telmex_step1_des2 = 2131956978;
        public static int telmex_step1_imagedes1 = 2131956979;
        public static int telmex_step1_title = 2131956980;
        public static int telmex_step2_title = 2131956981;
        public static int telmex_step3_connect_button = 2131956982;
        public static int telmex_step3_des1 = 2131956983;
        public static int telmex_step3_imagedes = 2131956984;
        public static int telmex_step3_title2 = 2131956985;
        public static int telmex_step3_title_checking = 2131956986;
        public static int telmex_step3_title_success = 2131956987;
        public static int telmex_step_1 = 2131956988;
        public static int telmex_step_2 = 2131956989;
        public static int telmex_step_3 = 2131956990;
        public static int telmex_web_pwd_same_checkbox = 2131956992;
        public static int telmex_web_pwd_title = 2131956993;
        public static int telmex_wifi_did_change = 2131956994;
        public static int telmex_wifi_name_title = 2131956995;
        public static int telmex_wifi_pwd_title = 2131956996;
        public static int telmex_wps_config_step_2_1 = 2131956997;
        public static int telmex_wps_config_step_2_2 = 2131956998;
        public static int telmex_wps_config_step_2_2_des = 2131956999;
        public static int telmex_wps_config_step_2_3 = 2131957000;
        public static int telmex_wps_config_step_2_3_des = 2131957001;
        public static int telmex_wps_config_step_2_4 = 2131957002;
        public static int telmex_wps_config_step_2_4_des = 2131957003;
        public static int telmex_wps_config_step_2_5 = 2131957004;
        public static int wifi_connective_detecting = 2131957450;
        public static int wps_config_guide_text4 = 2131957562;
    }
}

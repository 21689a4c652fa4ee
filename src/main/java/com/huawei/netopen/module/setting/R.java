package com.huawei.netopen.module.setting;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int admin_avatar = 2131231083;

        public static int bg_dialog_gray_95 = 2131231642;

        public static int bg_loginbtn = 2131231674;

        public static int bg_msg_time = 2131231693;

        public static int chatfrom_bg_normal = 2131231811;

        public static int chatto_bg_normal = 2131231812;

        public static int edit_bg = 2131231907;

        public static int family_member = 2131231926;

        public static int ic_ont_unbind = 2131232429;

        public static int ic_phone_invite = 2131232479;

        public static int ic_contacts_invite = 2131232154;

        public static int message_btn_bg = 2131232863;

        public static int message_send_fail = 2131232867;

        public static int public_bulletin_icon = 2131233078;

        public static int public_clear_icon = 2131233079;

        public static int public_device_icon = 2131233080;

        public static int public_notify_icon = 2131233085;

        public static int searchview_bg_card = 2131233157;

        public static int user_photo = 2131233310;

        public static int ic_ont_exchange = 2131232426;

        public static int ic_family_name = 2131232235;

        public static int ic_net_config = 2131232387;

        public static int ic_fttx_alarm = 2131232253;

        public static int upgrade_data_init = 2131233295;

        public static int ic_history_information_lined = 2131232274;

        private drawable() {
        }
    }

    public static final class string {
        public static int dialog_timer_known = 2131952974;

        public static int send = 2131956505;

        public static int clear_msg_warming = 2131952616;

        public static int administrator_not_phone_and_email = 2131951772;

        public static int replace_ont_button = 2131956095;

        public static int bind_ont_tip = 2131952429;

        public static int bind_ont_tip_content = 2131952430;

        public static int bind_ont_tip_with_account = 2131952431;

        public static int bind_ont_tip_with_account_content = 2131952432;

        public static int bind_ont_new = 2131952428;

        public static int bind_ont_input_tip = 2131952427;

        public static int ont_password_new = 2131955361;

        public static int ont_account_new = 2131955339;

        public static int family_member = 2131953644;

        public static int family_remark_input_tip = 2131953651;

        public static int family_bind_phone_inputcode_tip = 2131953633;

        public static int family_manager = 2131953643;

        public static int family_cell_phone = 2131953636;

        public static int family_ont_member_count = 2131953650;

        public static int family_transfer_tip = 2131953658;

        public static int set_userinfo_faild = 2131956578;

        public static int family_transfer_action = 2131953657;

        public static int transfer_permission = 2131957082;

        public static int family_cell_comment = 2131953635;

        public static int family_remove_member_tip = 2131953655;

        public static int family_remove_member_success = 2131953654;

        public static int family_remove_member = 2131953653;

        public static int family_remark_set = 2131953652;

        public static int dialog_ap_install = 2131952969;

        public static int welcomeFamily = 2131957420;

        public static int family_dissolved = 2131953640;

        public static int family_member_name_cannot_be_empty = 2131953646;

        public static int equipment_model = 2131953105;

        public static int change_psw_send_verification_code = 2131952541;

        public static int change_psw_have_send_email = 2131952540;

        public static int change_psw_have_send = 2131952539;

        public static int device_type = 2131952949;

        public static int device_name = 2131952936;

        public static int power_level = 2131955654;

        public static int invite_phone_search_title = 2131954029;

        public static int invite_contacts = 2131954028;

        public static int wait_device_install_notification = 2131957391;

        public static int input_new_name = 2131954002;

        public static int okc_message_ignore = 2131955318;

        public static int not_bind = 2131955114;

        public static int okc_message_allow = 2131955317;

        public static int okc_message_mac_address = 2131955319;

        public static int okc_message_tip = 2131955320;

        public static int okc_install_message = 2131955316;

        public static int transfer_success = 2131957085;

        public static int no_unprocessed_msg = 2131955110;

        public static int transfer_targetnotbindphone = 2131957086;

        public static int transfer_targetnotbindphone_and_email = 2131957087;

        public static int gateway_exchange = 2131953792;

        public static int fttx_alarm = 2131953778;

        public static int welcome_family_joined = 2131957421;

        public static int ignore_install = 2131953951;

        public static int myself = 2131954506;

        public static int phone_invite = 2131955560;

        public static int history_msg = 2131953908;

        public static int message_bulletin = 2131954328;

        public static int system_notification = 2131956923;

        public static int please_input_familyname = 2131955614;

        public static int apply_for_contact_permission = 2131952263;

        public static int change_psw_send_verification_email_code = 2131952542;

        public static int system_bulletin = 2131956921;

        public static int notification = 2131955147;

        public static int sta_offline_reason_vap_down = 2131956789;

        public static int sta_offline_reason_sta_power_off = 2131956788;

        public static int sta_offline_reason_sta_low_rssi = 2131956787;

        public static int sta_offline_reason_over_load_for_bsd = 2131956786;

        public static int sta_offline_reason_mac_filter = 2131956785;

        public static int sta_offline_reason_initiative_leaving = 2131956784;

        public static int sta_offline_reason_idle_long_time = 2131956783;

        public static int sta_offline_reason_continue_low_mac = 2131956782;

        public static int sta_offline_reason_band_switch = 2131956781;

        public static int sta_offline_reason_ap_kick_out = 2131956780;

        public static int setting = 2131956581;

        public static int set_nickname = 2131956551;

        private string() {
        }
    }

    public static final class dimen {
        public static int text_size20 = 2131166847;

        public static int activity_content_padding_lr = 2131165274;

        public static int main_gridviewitem_imgwh_marginb = 2131166280;

        public static int dm_5dp = 2131165500;

        public static int sp_top_default_title = 2131166831;

        public static int dm_10dp = 2131165421;

        public static int app_sub_textsize = 2131165302;

        public static int telecom_tabLinearlayout_paddinglr = 2131166836;

        public static int basiclist_item_rightbtn_tsize = 2131165337;

        public static int text_size14 = 2131166841;

        public static int app_basicdialog_btnsize = 2131165287;

        public static int dm_50dp = 2131165494;

        public static int app_btn_textsize = 2131165297;

        public static int dm_1dp = 2131165455;

        public static int text_size18 = 2131166845;

        public static int item_layout_padding = 2131165860;

        public static int msglist_time_paddingtb = 2131166331;

        public static int time_text_bigsize = 2131166858;

        public static int family_storage_type_bottom_padding = 2131165806;

        public static int text_size16 = 2131166843;

        public static int dm_1px = 2131165456;

        public static int dm_15dp = 2131165441;

        public static int dm_55dp = 2131165498;

        public static int item_text_paddingtb = 2131165863;

        public static int telecom_item_rightbtnheight = 2131166834;

        public static int dm_45dp = 2131165489;

        public static int login_login_itemlayouth = 2131165885;

        public static int msglist_time_paddinglr = 2131166330;

        public static int dm_40dp = 2131165487;

        public static int app_btnh = 2131165298;

        public static int simple_item_paddinglr = 2131166801;

        public static int telecom_item_rightbtnwidth = 2131166835;

        public static int sp_card_lable_text = 2131166826;

        public static int app_horizontal_lineh = 2131165299;

        public static int app_top_leftright_btnimagewh = 2131165306;

        public static int simple_item_righttextsize = 2131166803;

        public static int item_image_grid_width = 2131165859;

        public static int text_size12 = 2131166839;

        public static int dm_18dp = 2131165452;

        public static int app_top_right_text_marginRight = 2131165308;

        public static int dm_35dp = 2131165482;

        public static int msglist_rightlayout_marginr = 2131166329;

        public static int margin_big = 2131166283;

        public static int item_image_grid_height = 2131165858;

        public static int app_new_layouth = 2131165300;

        public static int simple_itemh = 2131166805;

        public static int dm_100dp = 2131165417;

        public static int simple_item_marginlr = 2131166799;

        public static int dm_25dp = 2131165468;

        public static int sp_content_small = 2131166828;

        public static int dm_110dp = 2131165422;

        public static int dm_20dp = 2131165460;

        public static int app_textsize = 2131165304;

        public static int login_username_iconwh = 2131165889;

        public static int sp_internet_text = 2131166829;

        public static int dm_30dp = 2131165477;

        public static int app_basicdialog_btnh = 2131165286;

        public static int app_top_height = 2131165305;

        private dimen() {
        }
    }

    public static final class layout {
        public static int popview_member_detail = 2131559252;

        public static int activity_global_dialog = 2131558543;

        public static int item_message_type = 2131559018;

        public static int item_news_message = 2131559023;

        public static int activity_install_message = 2131558551;

        public static int item_my_family = 2131559019;

        public static int item_install_message = 2131559014;

        public static int list_item_right_text = 2131559117;

        public static int activity_message = 2131558580;

        public static int activity_bulletin_message = 2131558478;

        public static int activity_send_message = 2131558708;

        public static int activity_prepare_gateway = 2131558657;

        public static int activity_history_message = 2131558545;

        public static int home_setting_item = 2131558969;

        public static int activity_my_family_member_list = 2131558601;

        public static int activity_create_family = 2131558501;

        public static int activity_member_detail = 2131558578;

        public static int activity_my_family_member = 2131558600;

        public static int activity_message_type = 2131558583;

        public static int activity_invite_family = 2131558555;

        public static int activity_transfer_admin = 2131558738;

        public static int activity_home_setting = 2131558547;

        public static int activity_invite_family_by_contacts = 2131558556;

        public static int item_invite_family = 2131559015;

        public static int item_upgrade_message = 2131559051;

        public static int activity_invite_family_by_phone = 2131558557;

        public static int list_item_left_text = 2131559116;

        private layout() {
        }
    }

    public static final class id {
        public static int dialog_title = 2131362468;

        public static int title_name = 2131364902;

        public static int iv_icon = 2131363172;

        public static int btn_transfer_admin = 2131362205;

        public static int set_familyinfo_phoneNum = 2131364673;

        public static int ll_email = 2131363508;

        public static int btn_category_send = 2131362139;

        public static int icon = 2131362955;

        public static int tv_time = 2131365581;

        public static int iv_status = 2131363249;

        public static int lv_no_read_message = 2131363809;

        public static int txt_catalog = 2131365713;

        public static int verifycodeText = 2131365836;

        public static int iv_bottom_image = 2131363119;

        public static int person_name = 2131364154;

        public static int tv_create_family = 2131365109;

        public static int iv_current_member = 2131363131;

        public static int negative_btn = 2131363982;

        public static int btn_vertical_line = 2131362211;

        public static int count_badge = 2131362384;

        public static int tv_remove_member = 2131365475;

        public static int tv_know = 2131365271;

        public static int tv_ont_tips = 2131365404;

        public static int choose_family_list = 2131362296;

        public static int lv_hiostroy_message = 2131363803;

        public static int ll_not_data = 2131363601;

        public static int scroll_family_member = 2131364599;

        public static int tv_device_type = 2131365172;

        public static int getcodeBtn = 2131362849;

        public static int rl_category_bottom = 2131364366;

        public static int et_category_sendmessage = 2131362587;

        public static int view_remove_member = 2131365882;

        public static int iv_delete = 2131363135;

        public static int txt_filter_edit = 2131365717;

        public static int family_name = 2131362700;

        public static int ll_dialog = 2131363497;

        public static int tv_rssi = 2131365492;

        public static int view_line_before_account = 2131365870;

        public static int family_admin_list = 2131362690;

        public static int only_read_time = 2131364050;

        public static int et_ont_name = 2131362618;

        public static int ll_ont_name = 2131363619;

        public static int family_mem_list = 2131362695;

        public static int lv_message_type_refresh = 2131363808;

        public static int family_item_line = 2131362692;

        public static int title_content = 2131364899;

        public static int tv_how_get = 2131365256;

        public static int tv_unbind_family = 2131365616;

        public static int positive_btn = 2131364198;

        public static int tv_next = 2131365353;

        public static int invite_txtAreaNum = 2131363053;

        public static int line = 2131363350;

        public static int set_familyinfo_email = 2131364672;

        public static int set_familyinfo_account = 2131364671;

        public static int only_read_cont = 2131364049;

        public static int tv_see_detail = 2131365503;

        public static int no_msg = 2131364005;

        public static int transfer_notice = 2131364931;

        public static int tab_layout = 2131364834;

        public static int side_bar = 2131364704;

        public static int ll_catalog = 2131363449;

        public static int iview = 2131363290;

        public static int message_left_pro = 2131363871;

        public static int ll_login_phone = 2131363574;

        public static int message_left_fail = 2131363870;

        public static int iv_my_pic = 2131363200;

        public static int tv_admin_member = 2131364984;

        public static int tv_quit_family = 2131365462;

        public static int ll_top = 2131363711;

        public static int my_pic = 2131363953;

        public static int txt_dialog = 2131365716;

        public static int tv_pre = 2131365444;

        public static int layout_remark = 2131363323;

        public static int layout_invite_by_contacts = 2131363313;

        public static int layout_invite_by_phone = 2131363314;

        public static int iv_preview_pw = 2131363217;

        public static int iv_top_leftbutton = 2131363266;

        public static int tv_modify_name = 2131365317;

        public static int set_family_info_remark_name = 2131364670;

        public static int tv_mac = 2131365295;

        public static int et_ont_password = 2131362619;

        public static int v_name_line = 2131365823;

        public static int tv_content = 2131365091;

        public static int view_line = 2131365869;

        public static int tv_title = 2131365596;

        public static int view_transfer_rights = 2131365889;

        public static int ll_toast = 2131363710;

        public static int rv_install_message = 2131364523;

        public static int type_title = 2131365721;

        public static int btn_next = 2131362180;

        public static int tv_install = 2131365263;

        public static int list_view_setting_info = 2131363386;

        public static int choose_search_btn = 2131362297;

        public static int title = 2131364896;

        public static int title_img = 2131364900;

        public static int phone_number = 2131364156;

        public static int tv_description = 2131365139;

        public static int send_msg_top = 2131364664;

        public static int ll_bottom = 2131363442;

        public static int view_modify_name = 2131365875;

        public static int lv_send_msg = 2131363815;

        public static int tv_src = 2131365533;

        public static int tv_family_member = 2131365210;

        public static int tv_transfer_rights = 2131365612;

        private id() {
        }
    }
}

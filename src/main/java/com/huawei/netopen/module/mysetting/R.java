package com.huawei.netopen.module.mysetting;

/**
 * Wrapper class for accessing resources
 *
 */
public final class R {
    private R() {
    }

    public static final class dimen {

        public static int app_basicdialog_btnh = 2131165286;

        public static int app_basicdialog_btnsize = 2131165287;

        public static int app_btn_textsize = 2131165297;

        public static int app_sub_textsize = 2131165302;

        public static int app_top_leftright_btnimagewh = 2131165306;

        public static int app_top_right_text_marginRight = 2131165308;

        public static int dm_100dp = 2131165417;

        public static int dm_10dp = 2131165421;

        public static int dm_125dp = 2131165429;

        public static int dm_15dp = 2131165441;

        public static int dm_18dp = 2131165452;

        public static int dm_1dp = 2131165455;

        public static int dm_1px = 2131165456;

        public static int dm_20dp = 2131165460;

        public static int dm_25dp = 2131165468;

        public static int dm_30dp = 2131165477;

        public static int dm_40dp = 2131165487;

        public static int dm_50dp = 2131165494;

        public static int dm_5dp = 2131165500;

        public static int dm_60dp = 2131165501;

        public static int item_image_grid_height = 2131165858;

        public static int item_image_grid_width = 2131165859;

        public static int sp_top_default_title = 2131166831;

        public static int text_size10 = 2131166837;

        public static int text_size12 = 2131166839;

        public static int text_size14 = 2131166841;

        public static int text_size16 = 2131166843;

        public static int text_size20 = 2131166847;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int bg_frequency = 2131231647;

        public static int bg_gradient_feedback = 2131231651;

        public static int ic_calendar = 2131232106;

        public static int ic_code = 2131232148;

        public static int ic_envelope = 2131232223;

        public static int ic_favourites = 2131232237;

        public static int ic_language = 2131232305;

        public static int ic_message = 2131232359;

        public static int ic_message_notify = 2131232360;

        public static int ic_personal_data_inventory = 2131232476;

        public static int ic_personal_info_summary = 2131232477;

        public static int ic_position = 2131232484;

        public static int ic_security = 2131232559;

        public static int ic_thirdparty_sdk = 2131232614;

        public static int ic_update = 2131232636;

        public static int ic_wechat = 2131232662;

        public static int iv_gesture_setting_success = 2131232807;

        public static int network_gear = 2131232981;

        public static int progress_bar_1 = 2131233059;

        public static int progress_bar_2 = 2131233060;

        private drawable() {
        }
    }

    public static final class id {

        public static int account_bind_info_list = 2131361883;

        public static int account_id = 2131361887;

        public static int account_id_v2 = 2131361888;

        public static int bind_account_title_v2 = 2131362101;

        public static int bind_notice = 2131362102;

        public static int btn_account_logout = 2131362129;

        public static int btn_account_logout_v2 = 2131362130;

        public static int btn_bind_account = 2131362136;

        public static int btn_confirm = 2131362145;

        public static int btn_confirm_v2 = 2131362146;

        public static int btn_finish = 2131362163;

        public static int btn_submit = 2131362201;

        public static int btn_submit_v2 = 2131362202;

        public static int btn_unbind_account = 2131362209;

        public static int cb_dialog_check = 2131362241;

        public static int cb_hide_pw = 2131362243;

        public static int edit_email_txt = 2131362522;

        public static int email_tip = 2131362544;

        public static int empty_btn = 2131362546;

        public static int empty_layout = 2131362550;

        public static int et_content_v2 = 2131362590;

        public static int et_modify_password_new_psw = 2131362613;

        public static int et_modify_password_old_psw = 2131362614;

        public static int et_modify_pw_old_pw = 2131362615;

        public static int et_phone_or_email_v2 = 2131362627;

        public static int et_pw_confirm = 2131362630;

        public static int et_verify_pwd = 2131362644;

        public static int etwc_password = 2131362653;

        public static int etwc_verify_code = 2131362656;

        public static int experience_switch = 2131362680;

        public static int forget_password_button = 2131362815;

        public static int frequency_tag = 2131362832;

        public static int handle = 2131362891;

        public static int hwv_show_license = 2131362943;

        public static int image_gridview = 2131362988;

        public static int img_gridview_v2 = 2131363018;

        public static int img_waiting = 2131363039;

        public static int include_view = 2131363043;

        public static int iv_avatar_v2 = 2131363110;

        public static int iv_bind_email_tag_v2 = 2131363115;

        public static int iv_bind_logo = 2131363116;

        public static int iv_bind_phone_tag_v2 = 2131363117;

        public static int iv_cancel = 2131363120;

        public static int iv_clear = 2131363126;

        public static int iv_empty_image = 2131363152;

        public static int iv_modify_password = 2131363194;

        public static int iv_modify_password_new_pwd = 2131363195;

        public static int iv_modify_password_old_pwd = 2131363196;

        public static int iv_modify_pw_old_pw = 2131363197;

        public static int iv_preview_pw_again = 2131363218;

        public static int iv_progress_bar = 2131363222;

        public static int iv_red_account = 2131363223;

        public static int iv_red_message = 2131363225;

        public static int iv_red_version = 2131363226;

        public static int iv_success = 2131363252;

        public static int iv_top_white_leftbutton = 2131363274;

        public static int iv_top_white_rightfirstbutton = 2131363275;

        public static int iv_verify_code_del = 2131363278;

        public static int l_gesture_view = 2131363293;

        public static int line_bind_phone_v2 = 2131363354;

        public static int line_feedback = 2131363361;

        public static int line_parent_care = 2131363364;

        public static int line_under_project = 2131363374;

        public static int ll_account_safe_modify_pwd_v2 = 2131363394;

        public static int ll_account_unagree_privacy = 2131363395;

        public static int ll_account_unregist_v2 = 2131363396;

        public static int ll_add_feedback = 2131363397;

        public static int ll_agree_to_project = 2131363400;

        public static int ll_avatar_v2 = 2131363420;

        public static int ll_bind_account_v2 = 2131363432;

        public static int ll_bind_email_v2 = 2131363433;

        public static int ll_bind_phone_v2 = 2131363435;

        public static int ll_cancel_privacy = 2131363448;

        public static int ll_deregister = 2131363482;

        public static int ll_experience_switch = 2131363518;

        public static int ll_feedback_item = 2131363522;

        public static int ll_feedback_list = 2131363523;

        public static int ll_findPassword = 2131363527;

        public static int ll_gesture_seting = 2131363538;

        public static int ll_gesture_seting_change = 2131363539;

        public static int ll_info = 2131363554;

        public static int ll_local_login_pwd = 2131363569;

        public static int ll_logout = 2131363575;

        public static int ll_parent_care_agreement = 2131363628;

        public static int ll_password = 2131363629;

        public static int ll_plugin_update = 2131363637;

        public static int ll_privacy_confirm_cancel = 2131363641;

        public static int ll_pwd_tips = 2131363645;

        public static int ll_pwd_verify = 2131363646;

        public static int ll_safe_center = 2131363657;

        public static int ll_sign_privacy_statement = 2131363680;

        public static int ll_system_setting_account_safe_v2 = 2131363702;

        public static int log_checkbox_v2 = 2131363778;

        public static int lv_language_set_main = 2131363806;

        public static int modify_btnCommit = 2131363880;

        public static int modify_btnGetVerifyCode = 2131363881;

        public static int modify_edtNewEmail = 2131363882;

        public static int modify_edtNewPhoneNum = 2131363883;

        public static int modify_edtVerifyCode = 2131363884;

        public static int modify_imgClear = 2131363885;

        public static int modify_notice = 2131363886;

        public static int modify_txtAreaNum = 2131363888;

        public static int modify_txtTime = 2131363889;

        public static int my_pic = 2131363953;

        public static int placeholder_view = 2131364180;

        public static int problem_type_tag = 2131364207;

        public static int progress_listview = 2131364215;

        public static int pti_pager_indicator_line = 2131364219;

        public static int question_list = 2131364233;

        public static int refresh_container = 2131364290;

        public static int rl_account = 2131364353;

        public static int rl_feedback = 2131364380;

        public static int rl_language = 2131364398;

        public static int rl_message = 2131364406;

        public static int rl_modify_account_pwd = 2131364409;

        public static int rl_offline_message = 2131364422;

        public static int rl_open_source = 2131364425;

        public static int rl_personal = 2131364431;

        public static int rl_personal_data_inventory = 2131364432;

        public static int rl_personal_info_list = 2131364433;

        public static int rl_plugin_update = 2131364444;

        public static int rl_privacy = 2131364447;

        public static int rl_region = 2131364453;

        public static int rl_safe_center_v2 = 2131364461;

        public static int rl_thirdsdk_list = 2131364473;

        public static int rl_version_info = 2131364487;

        public static int rl_version_info_v2 = 2131364488;

        public static int state = 2131364775;

        public static int switch_gesture_setting = 2131364823;

        public static int switch_network_setting = 2131364824;

        public static int switch_notification_setting_notice = 2131364825;

        public static int switch_wifi_setting = 2131364830;

        public static int tab_in_processing = 2131364833;

        public static int tab_layout = 2131364834;

        public static int tab_resolved = 2131364835;

        public static int tab_untreated = 2131364836;

        public static int tv_Region = 2131364960;

        public static int tv_Region_title = 2131364961;

        public static int tv_account = 2131364969;

        public static int tv_account_info_v2 = 2131364971;

        public static int tv_account_name = 2131364972;

        public static int tv_account_safe_password_v2 = 2131364973;

        public static int tv_address = 2131364982;

        public static int tv_agree_to_project = 2131364987;

        public static int tv_agree_with_privacy = 2131364988;

        public static int tv_always_v2 = 2131364991;

        public static int tv_app_ue_v2 = 2131365022;

        public static int tv_auto_update = 2131365031;

        public static int tv_bind_account_name = 2131365038;

        public static int tv_bind_account_type = 2131365039;

        public static int tv_bind_email_message_v2 = 2131365040;

        public static int tv_bind_phone = 2131365042;

        public static int tv_bind_phone_message_v2 = 2131365043;

        public static int tv_char_num_v2 = 2131365077;

        public static int tv_current_phone = 2131365115;

        public static int tv_delete_account_massage_v2 = 2131365126;

        public static int tv_description = 2131365139;

        public static int tv_device_problem_v2 = 2131365163;

        public static int tv_email_title_v2 = 2131365197;

        public static int tv_empty_tip = 2131365200;

        public static int tv_in_processing_num = 2131365259;

        public static int tv_in_processing_text = 2131365260;

        public static int tv_language = 2131365274;

        public static int tv_message = 2131365307;

        public static int tv_message_des = 2131365309;

        public static int tv_modify_password_tip = 2131365318;

        public static int tv_multiply_times_a_day_v2 = 2131365333;

        public static int tv_net_problem_v2 = 2131365345;

        public static int tv_new_version = 2131365351;

        public static int tv_new_version_v2 = 2131365352;

        public static int tv_number = 2131365370;

        public static int tv_once_a_day_v2 = 2131365385;

        public static int tv_others_v2 = 2131365417;

        public static int tv_passcode = 2131365423;

        public static int tv_passcode_v2 = 2131365424;

        public static int tv_password_tips = 2131365429;

        public static int tv_plugin_update = 2131365438;

        public static int tv_privacy_cancel = 2131365445;

        public static int tv_privacy_confirm = 2131365446;

        public static int tv_question_type_item_delete = 2131365459;

        public static int tv_region = 2131365470;

        public static int tv_resend = 2131365483;

        public static int tv_resolved_num = 2131365484;

        public static int tv_resolved_text = 2131365485;

        public static int tv_seldom_v2 = 2131365504;

        public static int tv_setting_hint = 2131365512;

        public static int tv_sign_privacy_statement_time = 2131365521;

        public static int tv_sign_privacy_statement_version = 2131365522;

        public static int tv_third_part_login_text_v2 = 2131365580;

        public static int tv_topwhite_centertitle = 2131365602;

        public static int tv_topwhite_righttext = 2131365603;

        public static int tv_untreated_num = 2131365623;

        public static int tv_untreated_text = 2131365624;

        public static int tv_update_time = 2131365628;

        public static int tv_update_version = 2131365632;

        public static int tv_user_experience = 2131365648;

        public static int tv_username = 2131365650;

        public static int tv_version_detail = 2131365657;

        public static int tv_version_name = 2131365658;

        public static int txt_date_time = 2131365715;

        public static int txt_progress = 2131365718;

        public static int verify_txtOldEmail = 2131365834;

        public static int verify_txtOldPhoneNum = 2131365835;

        public static int view_blank = 2131365861;

        public static int view_status_bar = 2131365886;

        public static int viewpager = 2131365901;

        public static int wv_privacy_statement_content = 2131365973;

        public static int wv_show_thirdsdk = 2131365974;

        public static int wv_user_agreement_content = 2131365975;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_account_safe = 2131558432;

        public static int activity_account_safe_v2 = 2131558433;

        public static int activity_authenticate_v2 = 2131558465;

        public static int activity_bind_account = 2131558473;

        public static int activity_cancel_privacy = 2131558485;

        public static int activity_delete_account_v2 = 2131558509;

        public static int activity_feedback = 2131558535;

        public static int activity_feedback_list = 2131558536;

        public static int activity_language = 2131558560;

        public static int activity_login_gesture = 2131558571;

        public static int activity_modify_email = 2131558590;

        public static int activity_modify_password = 2131558592;

        public static int activity_modify_phone = 2131558595;

        public static int activity_network_setting = 2131558616;

        public static int activity_network_setting_v2 = 2131558618;

        public static int activity_notification_setting = 2131558624;

        public static int activity_open_code_license = 2131558645;

        public static int activity_pwd_input_gesture = 2131558662;

        public static int activity_region = 2131558670;

        public static int activity_reset_password = 2131558677;

        public static int activity_safe_center_v2 = 2131558678;

        public static int activity_sign_privacy_statement = 2131558719;

        public static int activity_thirdparty_sdk_list = 2131558732;

        public static int activity_update_detail = 2131558743;

        public static int activity_verify_new_email = 2131558756;

        public static int activity_verify_new_phone = 2131558757;

        public static int fragment_my = 2131558918;

        public static int fragment_question_type = 2131558930;

        public static int input_feedback_dialog = 2131558976;

        public static int item_bind_account_info = 2131558992;

        public static int layout_question_progress_item = 2131559097;

        public static int layout_question_type_item = 2131559098;

        public static int private_statement_v3 = 2131559271;

        public static int top_white_style_theme = 2131559324;

        public static int user_agreement = 2131559337;

        public static int view_account_safe_v2 = 2131559342;

        private layout() {
        }
    }

    public static final class string {

        public static int account_and_safe = 2131951695;

        public static int account_unregist = 2131951706;

        public static int account_unregist_unsafe_risk_msg = 2131951707;

        public static int allow_mobile_net = 2131951895;

        public static int and = 2131951901;

        public static int auto_login_text_four = 2131952356;

        public static int auto_login_text_one = 2131952357;

        public static int auto_login_text_three = 2131952358;

        public static int auto_login_text_two = 2131952359;

        public static int auto_update = 2131952363;

        public static int avatar = 2131952365;

        public static int bind_account_tips = 2131952410;

        public static int bind_account_title = 2131952411;

        public static int bind_app_weixin = 2131952412;

        public static int bind_email = 2131952414;

        public static int bind_email_after_bind_email = 2131952415;

        public static int bind_falied = 2131952418;

        public static int bind_phone = 2131952433;

        public static int bindphone_inputcode_title = 2131952449;

        public static int cancel_parent_care = 2131952506;

        public static int cancel_parent_care_tip = 2131952507;

        public static int change_email = 2131952530;

        public static int change_email_tips = 2131952531;

        public static int change_phone_number = 2131952536;

        public static int change_phone_number_tips = 2131952538;

        public static int contact_information = 2131952706;

        public static int email_input_tip = 2131953053;

        public static int empty_question = 2131953068;

        public static int empty_recovered_question = 2131953069;

        public static int empty_resolved_question = 2131953071;

        public static int empty_untreated_question = 2131953077;

        public static int enter_the_correct_email = 2131953102;

        public static int error_not_bound_email = 2131953531;

        public static int error_not_bound_phone = 2131953532;

        public static int family_deregister_not_allow = 2131953638;

        public static int feedback_complete = 2131953662;

        public static int feedback_delete_ticket_tips = 2131953663;

        public static int feedback_in_processing = 2131953666;

        public static int feedback_log_notice_v2 = 2131953667;

        public static int feedback_problem = 2131953669;

        public static int feedback_problem_desc_empty = 2131953670;

        public static int feedback_problem_type = 2131953672;

        public static int feedback_progress = 2131953673;

        public static int feedback_record_detail = 2131953675;

        public static int feedback_reply = 2131953677;

        public static int feedback_ticket_submitted = 2131953684;

        public static int feedback_upload_fail = 2131953691;

        public static int feedback_wait_reply = 2131953692;

        public static int find_pw_email = 2131953720;

        public static int find_pw_phone = 2131953721;

        public static int forgot_old_pwd = 2131953749;

        public static int gesture_input_login_pwd = 2131953808;

        public static int gesture_login_set_failed_point_jump = 2131953810;

        public static int gesture_psd_set_success = 2131953813;

        public static int gesture_pwd_length_tip = 2131953814;

        public static int gesture_pwd_verify = 2131953815;

        public static int gesture_set_again_tip = 2131953816;

        public static int gesture_set_no_match_tip = 2131953817;

        public static int gesture_setting_change = 2131953819;

        public static int gesture_setting_close_tip = 2131953820;

        public static int gesture_setting_first_tip = 2131953821;

        public static int gesture_setting_title = 2131953822;

        public static int help_feedback = 2131953898;

        public static int linkhome_hebei_baby_privacy = 2131954158;

        public static int loadPrivacyUrl = 2131954169;

        public static int login_mode_setting = 2131954215;

        public static int logout = 2131954237;

        public static int logout_current_account = 2131954238;

        public static int message_notification = 2131954330;

        public static int mobile_net_confim = 2131954378;

        public static int modify_password_v2 = 2131954386;

        public static int modify_succeed = 2131954389;

        public static int motion_detection_agreement = 2131954405;

        public static int my_allow_mobile = 2131954496;

        public static int my_allow_not_set = 2131954497;

        public static int na_string = 2131954507;

        public static int newpwd = 2131955019;

        public static int notification_setting = 2131955148;

        public static int oldpwd = 2131955323;

        public static int om_deregister_tip = 2131955324;

        public static int one_more_click_exit = 2131955331;

        public static int open_source_license = 2131955377;

        public static int over_wifi = 2131955451;

        public static int parent_care_agreement = 2131955457;

        public static int password_cannot_empty = 2131955481;

        public static int password_verification_tip = 2131955496;

        public static int personal_info_collection_list = 2131955519;

        public static int personal_info_plugin_title = 2131955520;

        public static int phone_or_email = 2131955563;

        public static int privacy_summary = 2131955686;

        public static int problem_simple_description_tips = 2131955689;

        public static int region = 2131955953;

        public static int reset_password = 2131956106;

        public static int reset_pwd_succeed = 2131956107;

        public static int retrieving_pw = 2131956121;

        public static int safe_center = 2131956128;

        public static int signed_privacy_statements = 2131956617;

        public static int signed_time = 2131956618;

        public static int signed_version = 2131956619;

        public static int sms_verification_tip = 2131956716;

        public static int string_unbind = 2131956897;

        public static int sure_to_logout = 2131956914;

        public static int third_sdk_list = 2131957014;

        public static int unbind = 2131957163;

        public static int upload_photo_tips = 2131957236;

        public static int upload_successful = 2131957245;

        public static int user_agreement = 2131957270;

        public static int wechat_login = 2131957416;

        public static int widget_text_after_binding_enable = 2131957425;

        public static int widget_text_verify_newPhone = 2131957436;

        public static int widget_text_verify_new_email = 2131957437;

        public static int wx_unbind_des = 2131957573;

        private string() {
        }
    }
}

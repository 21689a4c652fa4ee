package com.huawei.netopen.module.login;

public final class R {
    private R() {

    }

    public static final class id {
        public static int wv_privacy = 2131365972;

        public static int cb_agree_to_privacy_statement = 2131362236;

        public static int cb_confirm_text_privacy = 2131362239;

        public static int tv_confirm = 2131365086;

        public static int ll_privacy_confirm_cancel = 2131363641;

        public static int ll_agree_to_privacy = 2131363399;

        public static int tv_cancle = 2131365055;

        public static int tv_setting_hint = 2131365512;

        public static int et_ip_name = 2131362603;

        public static int iv_region_img_delete = 2131363228;

        public static int btn_start_now = 2131362198;

        public static int forgetPassword_button = 2131362813;

        public static int cb_agree_checked = 2131362234;

        public static int l_gesture_view = 2131363293;

        public static int location_change = 2131363776;

        public static int local_login = 2131363760;

        public static int button_login = 2131362220;

        public static int ll_gesture_login = 2131363537;

        public static int register_button = 2131364298;

        public static int shandong_register_button = 2131364686;

        public static int area_txtDialog = 2131362040;

        public static int area_edtSearch = 2131362035;

        public static int area_listView = 2131362036;

        public static int area_sideBar = 2131362039;

        public static int  gif_image_view = 2131362856;
        public static int  tv_enter_trial_version = 2131365203;

        public static int tv_guid = 2131365246;

        public static int view_pager = 2131365879;

        public static int line_view = 2131363376;
        public static int tv_skip = 2131365529;

        public static int tv_change_lan = 2131365065;

        public static int first_guide = 2131362774;

        public static int welcome_loading = 2131365943;

        public static int tv_ip = 2131365264;

        public static int btn_region_next_step = 2131362186;

        public static int et_region_edit_ip_address = 2131362631;
        public static int  ll_login_account = 2131363573;
        public static int  ll_login_phone = 2131363574;
        public static int  login_account = 2131363781;
        public static int  login_phone = 2131363784;
        public static int  et_account = 2131362578;
        public static int  line_account = 2131363353;
        public static int  et_pw = 2131362628;
        public static int  login_button = 2131363783;
        public static int  tv_license_info = 2131365281;
        
        public static int login_account_pw = 2131363782;
        public static int login_phone_pw = 2131363785;
        public static int ll_account_login = 2131363393;
        public static int tv_login_type = 2131365294;
        public static int login_tvLoginTypeSwitch = 2131363786;
        public static int checkBox_expan_pwd = 2131362282;
        public static int iv_view_pwd = 2131363283;
        public static int weixin_login_btn = 2131365942;
        public static int ll_account = 2131363391;
        public static int login_txtAreaNum = 2131363787;
        public static int ll_local_login_pwd = 2131363569;
        public static int img_logo = 2131363021;
        
        public static int indicatorImageView = 2131363045;
        public static int iview = 2131363290;
        public static int confirm_verify_code = 2131362357;
        public static int tv_message = 2131365307;
        public static int input_verify_code = 2131363049;
        public static int verify_code_time = 2131365831;
        public static int verify_tip = 2131365833;

        public static int view_center = 2131365863;

        public static int negative_btn = 2131363982;

        public static int easy_login_view = 2131362518;

        public static int positive_btn = 2131364198;

        public static int app_version = 2131362032;
		
		public static int agree_checked = 2131361941;
        
        public static int  tv_title = 2131365596;

        private id() {}
    }

    public static final class layout {
        public static int activity_login_double_check = 2131558570;

        public static int popup_ip_server_setting = 2131559248;

        public static int activity_region_list = 2131558672;

        public static int activity_setting_server_ip = 2131558714;
        
        public static int activity_local_login_new = 2131558568;
        
        public static int welcome = 2131559359;

        public static int  guide_page_one = 2131558965;
        public static int  guide_page_two = 2131558967;
        public static int  guide_page_three = 2131558966;
        public static int  welcome_animation = 2131559360;
        public static int  activity_only_region_choose = 2131558633;
		public static int activity_login_v2 = 2131558572;

        public static int privacy_statement_dialog = 2131559269;

        public static int welcome_v3 = 2131559361;

        private layout() {}
    }

    public static final class drawable {
		public static int login_line_left = 2131232833;
        public static int login_line_right = 2131232834;
        public static int login_logo = 2131232835;
        public static int login_region_arrow = 2131232837;
        public static int login_name = 2131232836;
    	public static int huawei_logo = 2131231974;

        public static int welcome_logo = 2131233341;

        public static int guide_page_img1 = 2131231956;

        public static int guide_page_img2 = 2131231957;

        public static int guide_page_img3 = 2131231958;

        public static int indicator_zero = 2131232802;

        public static int indicator_one = 2131232800;

        public static int indicator_two = 2131232801;

        public static int region_choose_setting_ip = 2131233124;

        public static int  huawei_icon = 2131231973;
        public static int  weixin_icon = 2131233339;
        public static int  customize_welcome_page = 2131231856;

        private drawable() {}
    }

    public static final class dimen {
        public static int login_logo_image_width = 2131165887;
        public static int login_logo_image_height = 2131165886;
        public static int login_username_iconwh = 2131165889;
        public static int activity_content_padding_lr = 2131165274;
    	 
        public static int main_gridviewitem_imgwh_marginb = 2131166280;
        
        public static int simple_item_marginlr = 2131166799;
        
        public static int item_layout_padding = 2131165860;
    	
        public static int  margin_big = 2131166283;
        
        public static int  time_text_bigsize = 2131166858;

    	public static int dm_1px = 2131165456;  
    	public static int dm_5dp = 2131165500;
    	public static int dm_10dp = 2131165421;
    	public static int dm_15dp = 2131165441;
        public static int dm_20dp = 2131165460;
        public static int dm_25dp = 2131165468;
    	public static int dm_30dp = 2131165477;   
        public static int dm_40dp = 2131165487;
        public static int dm_45dp = 2131165489;
        public static int dm_100dp = 2131165417;
        public static int dm_125dp = 2131165429;

    	public static int text_size12 = 2131166839;
    	public static int text_size14 = 2131166841;
        public static int text_size16 = 2131166843;
        public static int text_size20 = 2131166847;

        public static int app_horizontal_lineh = 2131165299;

        public static int login_login_itemlayouth = 2131165885;

        private dimen() {}
    }

    public static final class string {
        public static int account_pwd_login_type = 2131951703;
        public static int app_tampered_tip = 2131952193;
        public static int authentication = 2131952286;
        public static int choice_location_message = 2131952582;
        public static int demoIpTip = 2131952902;
        public static int dialog_text_tip = 2131952973;
        public static int easy_login_tip = 2131953040;
        public static int enter_cloud_ip = 2131953094;
        public static int forgot_password = 2131953750;
        public static int gesture_error_login_tip_outtime = 2131953807;
        public static int gesture_login_fail_tip = 2131953809;
        public static int gesture_login_type = 2131953811;
        public static int guide_page_one_subtitle = 2131953863;
        public static int guide_page_one_title = 2131953864;
        public static int guide_page_three_subtitle = 2131953865;
        public static int guide_page_three_title = 2131953866;
        public static int guide_page_two_subtitle = 2131953867;
        public static int guide_page_two_title = 2131953868;
        public static int input_gesture_pwd_tip = 2131953998;
        public static int local_privacy_version = 2131954188;
        public static int login_register_btn_text = 2131954218;
        public static int login_with_phone_number = 2131954226;
        public static int login_with_username = 2131954227;
        public static int login_with_username_email = 2131954228;
        public static int logo_catogory_error = 2131954231;
        public static int network_exception = 2131954993;
        public static int ont_local_login = 2131955349;
        public static int privacy_policy = 2131955683;
        public static int read_personal_and_continue = 2131955866;
        public static int read_privacy_and_continue = 2131955867;
        public static int region_set_ip_address = 2131955962;
        public static int remain_lock_times = 2131956056;
        public static int select_nce_region = 2131956477;
        public static int select_region_v3 = 2131956485;
        public static int unselect_location_message = 2131957184;
        public static int username_and_email = 2131957294;
        public static int verify_code_tip = 2131957312;
        public static int you_password_is_auto_create = 2131957583;
        public static int your_country_no_support = 2131957584;

        private string() {}
    }
}

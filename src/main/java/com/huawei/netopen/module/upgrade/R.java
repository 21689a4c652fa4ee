package com.huawei.netopen.module.upgrade;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int clockwise = 2130771994;

        private anim() {
        }
    }

    public static final class dimen {
        public static int app_basicdialog_btnh = 2131165286;
        public static int app_basicdialog_btnsize = 2131165287;
        public static int app_textsize = 2131165304;
        public static int app_top_height = 2131165305;
        public static int app_top_leftright_btnimagewh = 2131165306;
        public static int app_top_right_text_marginRight = 2131165308;
        public static int dm_100dp = 2131165417;
        public static int dm_10dp = 2131165421;
        public static int dm_110dp = 2131165422;
        public static int dm_15dp = 2131165441;
        public static int dm_1dp = 2131165455;
        public static int dm_20dp = 2131165460;
        public static int dm_30dp = 2131165477;
        public static int dm_35dp = 2131165482;
        public static int dm_40dp = 2131165487;
        public static int dm_45dp = 2131165489;
        public static int dm_5dp = 2131165500;
        public static int dm_80dp = 2131165510;
        public static int family_storage_type_bottom_padding = 2131165806;
        public static int sp_card_lable_text = 2131166826;
        public static int sp_content_small = 2131166828;
        public static int text_size12 = 2131166839;
        public static int text_size14 = 2131166841;
        public static int text_size16 = 2131166843;
        public static int text_size20 = 2131166847;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int check_update = 2131231814;
        public static int five = 2131231934;
        public static int four = 2131231936;
        public static int ic_phone_plugin_update = 2131232480;
        public static int ic_updating_version = 2131232638;
        public static int ic_upgrade_failed = 2131232639;
        public static int ic_upgrade_success = 2131232640;
        public static int ic_version_update = 2131232649;
        public static int loading_data = 2131232828;
        public static int one = 2131233016;
        public static int six = 2131233190;
        public static int two = 2131233279;
        public static int upgrade_data_init = 2131233295;
        public static int upgrade_initial = 2131233296;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_update_ver_to_update = 2131362210;
        public static int cur_version = 2131362394;
        public static int cur_version_record = 2131362395;
        public static int feedback_btn = 2131362707;
        public static int img_check_up = 2131363007;
        public static int iv_version_detail = 2131363279;
        public static int ll_need_upgrade = 2131363589;
        public static int notificationPercent = 2131364016;
        public static int notificationProgress = 2131364017;
        public static int notificationTitle = 2131364018;
        public static int rl_no_upgrade = 2131364417;
        public static int skip_btn = 2131364717;
        public static int topdefault_centertitle = 2131364922;
        public static int topdefault_leftbutton = 2131364923;
        public static int topdefault_right_frame = 2131364924;
        public static int tv_notice = 2131365360;
        public static int tv_update_detail = 2131365627;
        public static int tv_update_time = 2131365628;
        public static int tv_update_ver_find_new_version_tip = 2131365629;
        public static int tv_update_ver_is_updating_tip = 2131365630;
        public static int tv_update_ver_name = 2131365631;
        public static int tv_version_detail = 2131365657;
        public static int update_time = 2131365752;
        public static int upgrade_bottom_tips = 2131365753;
        public static int upgrade_img_circle = 2131365754;
        public static int upgrade_img_router = 2131365755;
        public static int upgrade_progressbar = 2131365756;
        public static int upgrade_retry = 2131365757;
        public static int upgrade_state_notice = 2131365758;
        public static int version_update_img = 2131365839;
        public static int warnning_img = 2131365937;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_layout_version_detail = 2131558561;
        public static int activity_startup_progress = 2131558725;
        public static int activity_update_ver = 2131558746;
        public static int notification_item = 2131559226;
        public static int top_check_update = 2131559314;

        private layout() {
        }
    }

    public static final class string {
        public static int app_download_failed = 2131952070;
        public static int app_download_success = 2131952071;
        public static int app_force_update_with_url = 2131952081;
        public static int app_update_failed = 2131952214;
        public static int app_update_success = 2131952215;
        public static int appupdate = 2131952272;
        public static int current_version = 2131952793;
        public static int detail = 2131952904;
        public static int detect_new_version_app = 2131952910;
        public static int download_now = 2131953013;
        public static int download_successed = 2131953018;
        public static int getlatestvesionfromserver = 2131953832;
        public static int go_to_google_play = 2131953842;
        public static int moble_net_update_app = 2131954379;
        public static int modiedition = 2131954381;
        public static int networkerror = 2131955010;
        public static int no_matched_upgrade_policy = 2131955089;
        public static int one_click_to_update = 2131955330;
        public static int ont_pluing_installing = 2131955362;
        public static int plugin_check_update = 2131955621;
        public static int plugin_update_fail = 2131955634;
        public static int plugin_upgrade_success = 2131955639;
        public static int title_update = 2131957048;
        public static int update = 2131957188;
        public static int update_later = 2131957192;
        public static int updating_version_tip = 2131957198;
        public static int upgrading_notice = 2131957202;
        public static int upgrading_plugins = 2131957205;

        private string() {
        }
    }
}

package com.huawei.netopen.module.messagepush;

public final class R {

    private R() {
    }

    public static final class array {
        public static int fttr_x_alarm = 2130903050;

        public static int support_manufacturers = 2130903070;

        public static int support_see_detail_alarm = 2130903071;

        private array() {
        }
    }

    public static final class color {
        public static int setting_gray_73 = 2131101571;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_card_gray_e6 = 2131231626;

        public static int ic_notify_help = 2131232419;

        public static int ic_prompt_black = 2131232491;

        private drawable() {
        }
    }

    public static final class id {
        public static int bt_message_status = 2131362120;

        public static int group_home_care_notification = 2131362875;

        public static int group_motion_detection_notification = 2131362876;

        public static int group_vip_notification = 2131362878;

        public static int home_care_guideline = 2131362913;

        public static int home_care_notification = 2131362914;

        public static int home_care_status = 2131362915;

        public static int home_care_switch = 2131362916;

        public static int line_under_home_care = 2131363372;

        public static int line_under_motion_detection = 2131363373;

        public static int line_under_vip = 2131363375;

        public static int ll_need_open_notify = 2131363588;

        public static int ll_notification = 2131363602;

        public static int monitor_store_guideline = 2131363892;

        public static int monitor_store_notification = 2131363893;

        public static int monitor_store_status = 2131363894;

        public static int monitor_store_switch = 2131363895;

        public static int motion_detection_guideline = 2131363911;

        public static int motion_detection_notification = 2131363912;

        public static int motion_detection_status = 2131363913;

        public static int motion_detection_switch = 2131363914;

        public static int sub_notify_switch = 2131364792;

        public static int sub_title = 2131364793;

        public static int tv_message_content = 2131365308;

        public static int tv_notify_answer_v1 = 2131365361;

        public static int tv_notify_answer_v2 = 2131365362;

        public static int tv_notify_answer_v3 = 2131365363;

        public static int tv_notify_answer_v4 = 2131365364;

        public static int tv_notify_question_v1 = 2131365365;

        public static int tv_notify_question_v2 = 2131365366;

        public static int tv_notify_question_v3 = 2131365367;

        public static int tv_notify_question_v4 = 2131365368;

        public static int tv_setting_notify = 2131365513;

        public static int tx_notify = 2131365706;

        public static int vip_guideline = 2131365904;

        public static int vip_notification = 2131365905;

        public static int vip_status = 2131365906;

        public static int vip_switch = 2131365907;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_message_help_detail = 2131558581;

        public static int activity_message_notify_detail = 2131558582;

        private layout() {
        }
    }

    public static final class string {
        public static int apply_for_notification_permission = 2131952265;

        public static int notify_answer_v1 = 2131955149;

        public static int notify_answer_v2 = 2131955150;

        public static int notify_answer_v3 = 2131955151;

        public static int notify_answer_v4 = 2131955152;

        public static int notify_help = 2131955153;

        public static int notify_question_v1 = 2131955155;

        public static int notify_question_v2 = 2131955156;

        public static int notify_question_v3 = 2131955157;

        public static int notify_question_v4 = 2131955158;

        public static int vivo_api_key = 2131957371;

        public static int vivo_app_id = 2131957372;

        private string() {
        }
    }
}

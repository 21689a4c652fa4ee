package com.huawei.netopen.module.devicehealth;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int link_quality = 2131232818;

        private drawable() {
        }
    }

    public static final class id {
        public static int abnormal_name = 2131361832;
        public static int abnormal_num = 2131361833;
        public static int ap_collapse_arrow = 2131361991;
        public static int ap_mac = 2131362007;
        public static int ap_name = 2131362008;
        public static int collapse_arrow = 2131362345;
        public static int down_bip_data = 2131362486;
        public static int down_bip_icon = 2131362487;
        public static int down_bip_name = 2131362488;
        public static int electric_data = 2131362538;
        public static int electric_divider = 2131362539;
        public static int electric_icon = 2131362540;
        public static int electric_name = 2131362541;
        public static int empty_layout = 2131362550;
        public static int empty_search_text = 2131362557;
        public static int empty_search_tip = 2131362558;
        public static int error_code_name = 2131362575;
        public static int error_layout = 2131362576;
        public static int et_search = 2131362634;
        public static int im_search = 2131362979;
        public static int iv_clear = 2131363126;
        public static int iv_top_left = 2131363263;
        public static int lan_optical_layout = 2131363296;
        public static int ll_abnormal_title = 2131363387;
        public static int ll_ap_layout = 2131363410;
        public static int ll_ap_optic_info = 2131363412;
        public static int ll_normal_title = 2131363600;
        public static int ll_ont_optical = 2131363620;
        public static int ll_search = 2131363665;
        public static int ll_search_title = 2131363668;
        public static int mac = 2131363824;
        public static int normal_name = 2131364010;
        public static int normal_num = 2131364011;
        public static int ont_icon = 2131364060;
        public static int ont_mac = 2131364062;
        public static int ont_title = 2131364071;
        public static int opt_module_divider = 2131364098;
        public static int opt_module_layout = 2131364099;
        public static int opt_status_data = 2131364100;
        public static int opt_status_icon = 2131364101;
        public static int opt_status_name = 2131364102;
        public static int optical_electric_layout = 2131364103;
        public static int optical_electric_name = 2131364104;
        public static int optical_layout = 2131364106;
        public static int optical_module_layout = 2131364107;
        public static int optical_module_name = 2131364108;
        public static int pti_pager_indicator_line = 2131364219;
        public static int recyclerView = 2131364279;
        public static int rx_power_data = 2131364547;
        public static int rx_power_icon = 2131364548;
        public static int rx_power_name = 2131364549;
        public static int scroll_view = 2131364601;
        public static int subtitle_icon = 2131364803;
        public static int title_layout = 2131364901;
        public static int tv_ap_type_name = 2131365019;
        public static int tx_power_data = 2131365710;
        public static int tx_power_icon = 2131365711;
        public static int tx_power_name = 2131365712;
        public static int up_bip_data = 2131365740;
        public static int up_bip_icon = 2131365741;
        public static int up_bip_name = 2131365742;
        public static int up_del_data = 2131365743;
        public static int up_del_icon = 2131365744;
        public static int up_del_name = 2131365745;
        public static int up_hec_data = 2131365747;
        public static int up_hec_icon = 2131365748;
        public static int up_hec_name = 2131365749;
        public static int vp_typed_ap_pager = 2131365921;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_link_quality = 2131558565;
        public static int activity_optical_module_new = 2131558648;
        public static int activity_search_link_quality_v2 = 2131558693;
        public static int ap_optical_data_item = 2131558787;
        public static int fragment_optical_data = 2131558924;
        public static int ont_optical_data_item = 2131559238;
        public static int title_item = 2131559313;

        private layout() {
        }
    }

    public static final class string {
        public static int link_quality = 2131954152;

        private string() {
        }
    }
}

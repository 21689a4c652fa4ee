package com.huawei.nce.ipsecandroid;

public final class R
{
    
    public static final class array
    {
        public static int apps_handling = 2130903042;
        
        public static int vpn_types = 2130903078;
        
        private array ()
        {
        }
    }
    
    public static final class color
    {
        public static int black = 2131099741;
        
        public static int nas_error_text = 2131101294;
        
        public static int nas_success_text = 2131101413;
        
        public static int nas_warning_text = 2131101481;
        
        public static int purple_200 = 2131101537;
        
        public static int purple_500 = 2131101538;
        
        public static int purple_700 = 2131101539;
        
        public static int teal_200 = 2131101607;
        
        public static int teal_700 = 2131101608;
        
        public static int white = 2131101691;
        
        private color ()
        {
        }
    }
    
    public static final class drawable
    {
        public static int ic_launcher_background = 2131232308;
        
        public static int ic_launcher_foreground = 2131232309;
        
        public static int ic_notification = 2131232414;
        
        public static int ic_notification_connecting = 2131232415;
        
        public static int ic_notification_disconnect = 2131232416;
        
        public static int ic_notification_warning = 2131232418;
        
        private drawable ()
        {
        }
    }
    
    public static final class id
    {
        public static int password = 2131364130;
        
        public static int password_wrap = 2131364133;
        
        public static int username = 2131365808;
        
        public static int username_wrap = 2131365809;
        
        private id ()
        {
        }
    }
    
    public static final class layout
    {
        public static int login_dialog = 2131559128;
        
        private layout ()
        {
        }
    }
    
    public static final class mipmap
    {
        public static int ic_launcher = 2131755009;
        
        public static int ic_launcher_round = 2131755012;
        
        private mipmap ()
        {
        }
    }
    
    public static final class plurals
    {
        public static int retry_in = 2131820547;
        
        private plurals ()
        {
        }
    }
    
    public static final class string
    {
        public static int connect = 2131952685;
        
        public static int connect_profile_question = 2131952698;
        
        public static int disconnect = 2131952980;
        
        public static int disconnect_active_connection = 2131952981;
        
        public static int disconnect_question = 2131952982;
        
        public static int error_assessment_failed = 2131953518;
        
        public static int error_auth_failed = 2131953519;
        
        public static int error_certificate_unavailable = 2131953520;
        
        public static int error_generic = 2131953523;
        
        public static int error_lookup_failed = 2131953529;
        
        public static int error_password_missing = 2131953536;
        
        public static int error_peer_auth_failed = 2131953537;
        
        public static int error_unreachable = 2131953541;
        
        public static int login_confirm = 2131954214;
        
        public static int login_password = 2131954217;
        
        public static int login_title = 2131954222;
        
        public static int login_username = 2131954223;
        
        public static int nas_vpn_always_on_not_supported = 2131954952;
        
        public static int nas_vpn_not_supported = 2131954955;
        
        public static int permanent_notification_description = 2131955508;
        
        public static int permanent_notification_name = 2131955509;
        
        public static int power_whitelist_text = 2131955659;
        
        public static int power_whitelist_title = 2131955660;
        
        public static int profile_not_found = 2131955733;
        
        public static int reconnect = 2131955927;
        
        public static int replaces_active_connection = 2131956098;
        
        public static int retry = 2131956122;
        
        public static int state_connected = 2131956802;
        
        public static int state_connecting = 2131956803;
        
        public static int state_disabled = 2131956804;
        
        public static int state_disconnecting = 2131956805;
        
        public static int vpn_connected = 2131957379;
        
        public static int vpn_not_supported = 2131957382;
        
        public static int vpn_not_supported_during_lockdown = 2131957383;
        
        public static int vpn_not_supported_no_permission = 2131957384;
        
        public static int vpn_not_supported_title = 2131957385;
        
        public static int vpn_profile_connected = 2131957386;
        
        private string ()
        {
        }
    }
    
    public static final class style
    {
        public static int Theme_IPSecAndroid = 2132017787;
        
        private style ()
        {
        }
    }
    
    public static final class xml
    {
        public static int backup_rules = 2132148224;
        
        public static int data_extraction_rules = 2132148225;
        
        private xml ()
        {
        }
    }
    
    private R ()
    {
    }
}

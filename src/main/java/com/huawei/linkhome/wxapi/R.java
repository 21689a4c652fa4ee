package com.huawei.linkhome.wxapi;

public final class R
{
    private R ()
    {
    }

    public static final class string
    {
        public static int wx_auth_cancel = 2131957569;

        public static int wx_auth_denied = 2131957570;

        public static int wx_auth_fail = 2131957571;

        public static int wx_not_install = 2131957572;

        private string ()
        {
        }
    }
}

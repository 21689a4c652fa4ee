/*
 * Confirm handler for the WeChat jump dialog: it starts the activity's provider login and passes
 * the token to LoginUtilsV3.thirdPartLogin, whose result goes to WeChatLoginResultCallback.
 */
package com.huawei.netopen.homenetwork.login.activity;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

// Helper class for dialog callback
class WeChatLoginDialogCallback extends AppCommonDialog.OnClickResultCallback
{
    WeChatLoginDialogCallback(RegisterByUserNameActivityV6 activity)
    {
        this.activity = activity;
    }

    final RegisterByUserNameActivityV6 activity;

    @Override
    public void confirm()
    {
        // The provider is non-null here, because the WeChat option is only listed after
        // isWeChatLoginAvailable.
        activity.weChatLoginProvider.login(activity, token
                    -> LoginUtilsV3.thirdPartLogin(activity, token, "4", new WeChatLoginResultCallback(this)));
    }
}

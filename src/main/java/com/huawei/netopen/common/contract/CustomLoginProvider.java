/*
 * Declares a Provider contract for login hooks called with the host UIActivity: handling a
 * LoginInfo or an ActionException, acting on an IsLoginedResult, and receiving activity results.
 */
package com.huawei.netopen.common.contract;

import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.support.Provider;

public interface CustomLoginProvider extends Provider {
    void loginHandler(UIActivity com, LoginInfo loginInfo);

    void loginHandlerError(UIActivity com, ActionException exception);

    void autoLoginSuccessOperation(UIActivity com, IsLoginedResult lastLoginedUserInfoResult);

    void easyWeChatLogin(UIActivity activity);

    /**
     * Takes the same request code, result code and Intent an Activity receives, so the host can
     * forward its own onActivityResult here.
     */
    void onActivityResult(UIActivity activity, int requestCode, int resultCode, Intent data);

    void checkedHandle(UIActivity activity, IsLoginedResult data);
}

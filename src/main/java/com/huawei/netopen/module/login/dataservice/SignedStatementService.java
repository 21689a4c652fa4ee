/*
 * Wraps the privacy statement signing request with a waiting screen and an error toast, and is
 * reached through one lazily created shared instance. signedPrivacyCallback shows the waiting
 * screen, passes the user's choice about the user experience service to the privacy manager, and
 * dismisses the screen on either outcome.
 */
package com.huawei.netopen.module.login.dataservice;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

/**
 * The type Signed statement service.
 *
 */
public final class SignedStatementService {
    private static final String TAG = "SignedStatementService";

    private static volatile SignedStatementService instance;

    private SignedStatementService() {

    }

    /**
     * Get instance signed statement service.
     *
     * @return the signed statement service
     */
    public static synchronized SignedStatementService getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (null == instance) {
            instance = new SignedStatementService();
        }
        return instance;
    }

    /**
     * 签署隐私声明
     *
     * @param activity activity
     * @param isAgreeUserExperienceService isAgreeUserExperienceService
     * @param callback callback
     */
    public void signedPrivacyCallback(UIActivity activity, boolean isAgreeUserExperienceService, Callback<SignedStatementResult> callback) {
        activity.showWaitingScreen();
        PrivacyManager.getInstance().signPrivacyStatement(isAgreeUserExperienceService, new Callback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult signedStatementResult) {
                // On success the waiting screen is closed before the result reaches the caller's
                // callback.
                activity.dismissWaitingScreen();
                Logger.info(TAG, "signedStatementResult:isSuccess= %s", signedStatementResult.isSuccess());
                callback.handle(signedStatementResult);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the error code is mapped to a message and shown as a toast; the
                // caller's callback is not called, so it never sees failures.
                activity.dismissWaitingScreen();
                ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(TAG, e.getMessage());
            }
        });
    }
}

/*
 * Receives the LoginInfo from a third-party login and finishes login through the same
 * afterCheckLogin step used for normal and second-factor logins.
 */
package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

class ThirdPartLoginCallback extends CommonCallbackUtil.CommonCallback<LoginInfo> {

    final CustomLoginHandlerImpl handler;

    final UIActivity            activity;


    ThirdPartLoginCallback(final CustomLoginHandlerImpl handler, final UIActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void handle(LoginInfo loginInfo) {
        // Only the activity is used to finish login.
        LoginUtilsV3.afterCheckLogin(activity, loginInfo);
    }

}

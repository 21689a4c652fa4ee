/*
 * Handles the gateway login result in the join flow. When the login gives an ONT local token type,
 * the join goes ahead at once; otherwise the login's local token is used to fetch the gateway
 * description, and SecurityCodeCallback finishes the join.
 */
package unnamed;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;

/**
 * Continues joinFamily after the gateway login. The callback is held untyped and is passed on to
 * helper.joinFamily or given the login's failure.
 */
class LoginGatewayCallback
            implements Callback<LoginGatewayResultInner>
    {
        final FamilyManager familyManager;
        final JoinFamilyParam param;
        final Callback callback;

        LoginGatewayCallback(final FamilyManager familyManager, final JoinFamilyParam param, final Callback callback) {
            this.familyManager = familyManager;
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void handle(LoginGatewayResultInner result) {
            if (result.isSuccess()) {
                // An ONT token skips the description query and joins with an empty security code.
                if (LocalTokenManager.LocalTokenType.ONT == result.getLocalTokenType()) {
                    SensitiveLogger.info(FamilyManager.TAG, "LocalTokenType ONT");
                    familyManager.helper.joinFamily(param, "", callback);
                    return;
                }
                // Passing this lets SecurityCodeCallback reach the manager, the parameters and the
                // caller's callback.
                familyManager.baseControllerService.getGatewayDescription(result.getLocalToken(), new SecurityCodeCallback(this));
            } else {
                SensitiveLogger.error(FamilyManager.TAG, "checkGatewayPassword failed");
                // A login that answers without success is reported as "-5", not with an exception
                // from the login.
                callback.exception(new ActionException("-5"));
            }
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorWithThrowable(FamilyManager.TAG, "loginAssignedGateway error", e);
            callback.exception(e);
        }
    }

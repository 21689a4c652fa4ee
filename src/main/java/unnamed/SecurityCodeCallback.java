/*
 * Finishes the join after the login: the gateway description result becomes the security code for
 * helper.joinFamily, with the parameters and caller callback held by LoginGatewayCallback.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

class SecurityCodeCallback
            implements Callback<String>
    {
        final LoginGatewayCallback loginCallback;

        SecurityCodeCallback(final LoginGatewayCallback loginCallback)
        {
            this.loginCallback = loginCallback;
        }

        @Override
        public void handle(String ontSecurityCode)
        {
            loginCallback.familyManager.helper.joinFamily(loginCallback.param, ontSecurityCode, loginCallback.callback);
        }

        @Override
        public void exception(ActionException e)
        {
            // A failed query does not fail the join; it goes ahead with an empty security code.
            SensitiveLogger.infoWithThrowable(FamilyManager.TAG, "GetOntSecurityCode exception", e);
            loginCallback.familyManager.helper.joinFamily(loginCallback.param, "", loginCallback.callback);
        }
    }

/*
 * Declares user-account and gateway operations that report their results through a Callback of the
 * matching result type rather than by return value. Two methods differ: setBackupServerIp takes an
 * address and returns nothing, and createThirdAuthParam returns its object directly. searchGateway
 * and closing are each overloaded.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.SendVerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

public interface UserApi {

    /**
     * Delivers a SendVerifyCodeInfo for the given account through the callback.
     */
    void queryVerification(String account,Callback<SendVerifyCodeInfo> callback);

    /**
     * setPassword and modifyPassword take the same ModifyPasswordParam but report different types:
     * a BaseResult here, a ModifyPasswordResult from modifyPassword.
     */
    void setPassword(ModifyPasswordParam param, Callback<BaseResult> callback);

    void queryMessage(String account, MessageQueryParam param, Callback<List<MessageData>> callback);

    /**
     * This overload adds an int type to the query; the searchGateway below takes only the
     * callback.
     */
    void searchGateway(int type, Callback<List<SearchedUserGateway>> callback);
    void modifyPassword(ModifyPasswordParam param, Callback<ModifyPasswordResult> modifyPasswordResultCallback);
    void signOMPrivateStatement(PrivacyVersionInfo privacyVersionInfo, Callback<BaseResult> callback);
    void queryPublicKey(Callback<PublicKeyInfo> callback);
    void setBackupServerIp(String ip);
    void cancelOMSignedPrivateStatement(Callback<BaseResult> callback);
    void queryOMMessage(QueryOMMessageParam param, Callback<List<OMMessage>> callback);
    void isNeedAppForceUpdate(IsNeedForceUpdateParam param, Callback<IsNeedForceUpdateResult> callback);
    void queryOMSignedPrivateStatementVersion(Callback<PrivacyVersionInfo> callback);
    void searchGateway(Callback<List<SearchedUserGateway>> callback);
    /**
     * Without a code the result is a ClosingResult; the overload below takes a verification code
     * and reports a plain BaseResult.
     */
    void closing(Callback<ClosingResult> callback);
    void closing(String verificationCode, Callback<BaseResult> callback);

    ThirdAuthParam createThirdAuthParam();
}

package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicIpAddressInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.QueryMaintainAgentListParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.SendVerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.ThirdAuthParamMaintenance;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;

import java.util.List;

/**
 * The maintenance app's user service: the engineer's account and password, the maintenance
 * agents, the platform messages and privacy statement, the gateways near the phone, and the
 * session token's renewal.
 */
public interface MaintenanceUserApi extends TokenRefreshService {
    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();

    void modifyPassword(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback);

    void modifyPasswordWithoutLogin(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback);

    void queryMaintainAgentList(QueryMaintainAgentListParam param, Callback<List<MaintainAgent>> callback);

    void enterMaintainAgent(String agentTenantId, Callback<MaintainAgent> callback);

    void stopMaintainAgent(Callback<MaintainAgent> callback);

    void queryOMMessage(QueryOMMessageParam param, Callback<List<OMMessage>> callback);

    void updateAppInfo(AppInfoParam param, Callback<UpdateAppInfoResult> callback);

    void checkOnt(Callback<List<SearchedUserGateway>> callback);

    void loadGateways(Callback<List<SearchedUserGateway>> callback);

    void searchGateway(Callback<List<SearchedUserGateway>> callback);

    void getPublicKey(Callback<PublicKeyInfo> callback);

    void queryHomePublicIpAddr(Callback<PublicIpAddressInfo> callback);

    void loginWithThirdAuth(ThirdAuthParamMaintenance param, Callback<LoginInfo> callback);

    void sendVerificationCode(String clientId, Callback<SendVerifyCodeInfo> callback);

    void signOMPrivateStatement(PrivacyVersionInfo privacyVersionInfo, Callback<BaseResult> callback);

    void queryOMSignedPrivateStatementVersion(Callback<PrivacyVersionInfo> callback);

    void cancelOMSignedPrivateStatement(Callback<BaseResult> callback);

    void reportUsedFunction(JSONObject pack, Callback<BaseResult> callback);
}

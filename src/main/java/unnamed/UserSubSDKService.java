/*
 * Exposes the account, family, gateway and push operations of UserServiceApi by forwarding each
 * call to FamilyAccountService. Every method looks that service up through the ServiceLocator
 * registry when it is called and passes its arguments and callback through unchanged, with no
 * checks or conversion in between. Each method returns void, so results reach the caller only
 * through the Callback it supplied. The class declares no fields and keeps no state, so it puts no
 * order on calls. Some methods also carry @ServiceCall, yet their bodies are the same plain
 * forward as the rest.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;

import java.util.List;

/**
 * Implementing UserServiceApi binds this class to that interface: a method added there needs a
 * forwarding method here, and each forward must match a FamilyAccountService method with the same
 * parameter order, or the class no longer compiles.
 */
public class UserSubSDKService extends BaseSdkService implements UserServiceApi {
    @Override
    public void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback) {
        // The locator and registry are asked again on every call and nothing is cached, so
        // whichever FamilyAccountService the registry holds at that moment receives the call;
        // every method below repeats this same lookup chain.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).bindGateway(bindGatewayParam, callback);
    }

    /**
     * Shares ThirdAuthParam with thirdPartyAuth, but this one reports only a BaseResult, while
     * thirdPartyAuth hands back a LoginInfo.
     */
    @Override
    public void bindThirdAccount(ThirdAuthParam thirdAuthParam, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).bindThirdAccount(thirdAuthParam, callback);
    }

    @ServiceCall
    @Override
    public void bindUserInfo(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).bindUserInfo(bindUserInfoParam, callback);
    }

    @Override
    public void changePushSwitch(JSONObject param, Callback<BaseResult> callback) {
        // The parameter is a raw fastjson2 JSONObject, so no keys or value types are checked here
        // and whatever the caller builds reaches the delegate as is; queryPushSwitch,
        // pushTokenToNce and reportUsedFunction take the same untyped shape.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).changePushSwitch(param, callback);
    }

    @ServiceCall
    @Override
    public void checkMultiFactorCode(String multiFactorCode, Callback<LoginInfo> callback) {
        // The code string goes through without trimming or length checks. getMultiFactorCode is
        // the separate call that takes a type string and reports only a BaseResult.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).checkMultiFactorCode(multiFactorCode, callback);
    }

    @Override
    public void deleteGateway(List<String> gatewayIds, Callback<UnbindGatewayResult> callback) {
        // The list is handed over as received, with no copy and no empty or null check here.
        // Unlike unbindGateway, which takes a single id, this takes many ids yet reports through
        // the same UnbindGatewayResult type.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).deleteGateway(gatewayIds, callback);
    }

    @ServiceCall
    @Override
    public void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).findPassword(findPwdParam, callback);
    }

    @Override
    public void getFamilyRegisterInfoOnCloud(String gatewayId, Callback<FamilyResigterInfo> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getFamilyRegisterInfoOnCloud(gatewayId, callback);
    }

    @Override
    public void getGatewayRebootTask(String sn, Callback<GatewayRebootTask> callback) {
        // Reads the reboot task by the sn string; setGatewayRebootTask writes the same
        // GatewayRebootTask type back but reports an HwAuthResult rather than the task.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getGatewayRebootTask(sn, callback);
    }

    @Override
    public void getMultiFactorCode(String multiFactorType, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getMultiFactorCode(multiFactorType, callback);
    }

    @Override
    public void getONTRegisterStatus(String gatewayId, Callback<ONTRegisterStatus> callback) {
        // Gateway-scoped queries such as this one and getUserInfoListByGateway take the gateway id
        // as a plain String, which is forwarded without validation.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getONTRegisterStatus(gatewayId, callback);
    }

    @Override
    public void getUserInfoListByGateway(String gatewayId, Callback<List<MemberInfo>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getUserInfoListByGateway(gatewayId, callback);
    }

    @ServiceCall
    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForBind(verifyCodeForBindParam, callback);
    }

    /**
     * The bind and register variants report a VerifyCode, but this one reports a VerifyCodeInfo,
     * so one callback type cannot serve every verify-code request.
     */
    @ServiceCall
    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam, Callback<VerifyCodeInfo> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, callback);
    }

    @ServiceCall
    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam, Callback<VerifyCode> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForRegister(getVerifyCodeParam, callback);
    }

    @ServiceCall
    @Override
    public void getVerifyCodeForTransferAdminRights(String gatewayId, VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam, Callback<VerifyCode> callback) {
        // The gateway id comes first and the parameter object second, the same order
        // transferAdminRights uses; the two have different types, so swapping them would not
        // compile.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForTransferAdminRights(gatewayId, verifyCodeForTransferAdminParam, callback);
    }

    @Override
    public void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).joinFamily(joinFamilyParam, callback);
    }

    @Override
    public void pushTokenToNce(JSONObject param, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).pushTokenToNce(param, callback);
    }

    @Override
    public void queryFamilyInfoList(Callback<List<FamilyInfo>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryFamilyInfoList(callback);
    }

    @Override
    public void queryFttxMessages(QueryFttxAlarmParam queryFttxAlarmParam, Callback<List<FttxMessageModel>> callback) {
        // Message and push-vendor queries use pojos from the message package, yet they are routed
        // to FamilyAccountService like the account calls. Sending them to another service means
        // changing the looked-up class in these methods.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryFttxMessages(queryFttxAlarmParam, callback);
    }

    @Override
    public void queryMessagePushVendorConfig(QueryVendorConfigParam queryVendorConfigParam, Callback<List<VendorPushConfig>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryMessagePushVendorConfig(queryVendorConfigParam, callback);
    }

    @Override
    public void queryPushSwitch(JSONObject param, Callback<List<PushSwitchInfo>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryPushSwitch(param, callback);
    }

    @Override
    public void querySmsEnableStatus(Callback<Boolean> callback) {
        // The result is a boxed Boolean delivered through the callback, not a result object.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).querySmsEnableStatus(callback);
    }

    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryUserBindGateway(callback);
    }

    @Override
    public void quitShareGateway(String gatewayId, Callback<QuitShareGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).quitShareGateway(gatewayId, callback);
    }

    @ServiceCall
    @Override
    public void register(RegisterParam registerParam, Callback<RegisterResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).register(registerParam, callback);
    }

    @Override
    public void replaceGateway(String gatewayId, ReplaceGatewayParam replaceGatewayParam, Callback<ReplaceGatewayResult> callback) {
        // The gateway id and the replacement parameters are forwarded in that order, the same
        // id-then-param layout used by shareGateway, unshareGateway and transferAdminRights.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).replaceGateway(gatewayId, replaceGatewayParam, callback);
    }

    @Override
    public void reportUsedFunction(JSONObject param, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).reportUsedFunction(param, callback);
    }

    @Override
    public void sendIpsecConnStatus(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback) {
        // The connection-status parameter is passed through without inspection and the outcome is
        // reported only as a BaseResult.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendIpsecConnStatus(connectStatusParam, callback);
    }

    @ServiceCall
    @Override
    public void sendVerifyCodeForEmailLogin(GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback) {
        // Both login verify-code methods report through a Callback typed with
        // TransferAdminRightsParam, the same pojo transferAdminRights takes as input; that type is
        // fixed by UserServiceApi and the delegate, so changing it here alone would not compile.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendVerifyCodeForEmailLogin(getVerifyCodeParam, callback);
    }

    @ServiceCall
    @Override
    public void sendVerifyCodeForLogin(boolean enableSendMail, GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback) {
        // The enableSendMail flag is forwarded first and untouched; no default is applied here, so
        // true and false both reach the delegate as given.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendVerifyCodeForLogin(enableSendMail, getVerifyCodeParam, callback);
    }

    @Override
    public void setGatewayNickname(String gatewayId, String nickname, Callback<SetGatewayNicknameResult> callback) {
        // The nickname is passed on without trimming, length or empty checks; any such rule is
        // left to the delegate.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setGatewayNickname(gatewayId, nickname, callback);
    }

    @Override
    public void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setGatewayRebootTask(gatewayRebootTask, callback);
    }

    @Override
    public void setUserComment(String userId, SetUserCommentParam setUserCommentParam, Callback<SetUserCommentResult> callback) {
        // Takes the target userId first, whereas setUserNickname names no user and passes only the
        // new nickname.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setUserComment(userId, setUserCommentParam, callback);
    }

    @Override
    public void setUserNickname(String userNickname, Callback<SetUserNicknameResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setUserNickname(userNickname, callback);
    }

    @ServiceCall
    @Override
    public void shareGateway(String gatewayId, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback) {
        // Sharing and its reverse, unshareGateway, each take the gateway id plus their own
        // parameter type and report their own result type.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).shareGateway(gatewayId, shareGatewayParam, callback);
    }

    @Override
    public void simpleBindGateway(SimpleBindGatewayParam simpleBindGatewayParam, Callback<SimpleBindGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).simpleBindGateway(simpleBindGatewayParam, callback);
    }

    @Override
    public void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).thirdPartyAuth(thirdAuthParam, callback);
    }

    @ServiceCall
    @Override
    public void transferAdminRights(String gatewayId, TransferAdminRightsParam transferAdminRightsParam, Callback<TransferAdminRightsResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).transferAdminRights(gatewayId, transferAdminRightsParam, callback);
    }

    @Override
    public void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> callback) {
        // The AccountType value is forwarded as is; the UnbindAccountBaseResult comes back only
        // through the callback.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unbindAccount(accountType, callback);
    }

    @Override
    public void unbindGateway(String gatewayId, Callback<UnbindGatewayResult> callback) {
        // Takes a single gateway id, while deleteGateway takes a list and reports through the same
        // UnbindGatewayResult type.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unbindGateway(gatewayId, callback);
    }

    @Override
    public void unshareGateway(String gatewayId, UnshareGatewayParam unshareGatewayParam, Callback<UnshareGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unshareGateway(gatewayId, unshareGatewayParam, callback);
    }

    @ServiceCall
    @Override
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback) {
        // Like every method here, this returns void and declares no exceptions, so the
        // VerifyPasswordResult is available only once the delegate invokes the callback.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).verifyPassword(verifyPasswordParam, callback);
    }
}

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
 * Facade over FamilyAccountService that holds no state. Every method looks the service up in the
 * ServiceLocator registry on each call and hands over its arguments and callback unchanged.
 * Results and errors reach the caller only through that callback, because nothing here invokes it,
 * so any null or range checks have to live in FamilyAccountService.
 */
public class UserSubSDKService extends BaseSdkService implements UserServiceApi {
    @Override
    public void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback) {
        // The lookup is repeated per call rather than cached in a field, so the call goes to
        // whatever the registry holds at that moment. If the registry yields null, this line
        // throws NullPointerException to the caller and the callback is never reached.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).bindGateway(bindGatewayParam, callback);
    }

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
    public void changePushSwitch(JSONObject jSONObject, Callback<BaseResult> callback) {
        // The JSONObject is forwarded without inspection, so its keys are whatever the caller
        // built. The same holds for pushTokenToNce, queryPushSwitch and reportUsedFunction.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).changePushSwitch(jSONObject, callback);
    }

    @ServiceCall
    @Override
    public void checkMultiFactorCode(String str, Callback<LoginInfo> callback) {
        // The String is passed through untouched, so any format rule for the code is enforced
        // downstream. This method and getMultiFactorCode both go to the same FamilyAccountService
        // instance that the registry returns.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).checkMultiFactorCode(str, callback);
    }

    @Override
    public void deleteGateway(List<String> list, Callback<UnbindGatewayResult> callback) {
        // The list is passed on as is, with no copy here. An empty or null list reaches
        // FamilyAccountService unchanged, so changes the caller makes to the list later are
        // visible to the service if it reads it asynchronously.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).deleteGateway(list, callback);
    }

    @ServiceCall
    @Override
    public void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).findPassword(findPwdParam, callback);
    }

    @Override
    public void getFamilyRegisterInfoOnCloud(String str, Callback<FamilyResigterInfo> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getFamilyRegisterInfoOnCloud(str, callback);
    }

    @Override
    public void getGatewayRebootTask(String str, Callback<GatewayRebootTask> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getGatewayRebootTask(str, callback);
    }

    @Override
    public void getMultiFactorCode(String str, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getMultiFactorCode(str, callback);
    }

    @Override
    public void getONTRegisterStatus(String str, Callback<ONTRegisterStatus> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getONTRegisterStatus(str, callback);
    }

    @Override
    public void getUserInfoListByGateway(String str, Callback<List<MemberInfo>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getUserInfoListByGateway(str, callback);
    }

    @ServiceCall
    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForBind(verifyCodeForBindParam, callback);
    }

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
    public void getVerifyCodeForTransferAdminRights(String str, VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam, Callback<VerifyCode> callback) {
        // The leading String and the parameter object are forwarded in this order.
        // transferAdminRights, shareGateway, unshareGateway, replaceGateway and setUserComment
        // follow the same order, so it must stay aligned with FamilyAccountService.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).getVerifyCodeForTransferAdminRights(str, verifyCodeForTransferAdminParam, callback);
    }

    @Override
    public void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).joinFamily(joinFamilyParam, callback);
    }

    @Override
    public void pushTokenToNce(JSONObject jSONObject, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).pushTokenToNce(jSONObject, callback);
    }

    @Override
    public void queryFamilyInfoList(Callback<List<FamilyInfo>> callback) {
        // This method takes only a callback, so any selection of which families to return happens
        // inside FamilyAccountService. The same holds for queryUserBindGateway and
        // querySmsEnableStatus.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryFamilyInfoList(callback);
    }

    @Override
    public void queryFttxMessages(QueryFttxAlarmParam queryFttxAlarmParam, Callback<List<FttxMessageModel>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryFttxMessages(queryFttxAlarmParam, callback);
    }

    @Override
    public void queryMessagePushVendorConfig(QueryVendorConfigParam queryVendorConfigParam, Callback<List<VendorPushConfig>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryMessagePushVendorConfig(queryVendorConfigParam, callback);
    }

    @Override
    public void queryPushSwitch(JSONObject jSONObject, Callback<List<PushSwitchInfo>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryPushSwitch(jSONObject, callback);
    }

    @Override
    public void querySmsEnableStatus(Callback<Boolean> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).querySmsEnableStatus(callback);
    }

    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).queryUserBindGateway(callback);
    }

    @Override
    public void quitShareGateway(String str, Callback<QuitShareGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).quitShareGateway(str, callback);
    }

    @ServiceCall
    @Override
    public void register(RegisterParam registerParam, Callback<RegisterResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).register(registerParam, callback);
    }

    @Override
    public void replaceGateway(String str, ReplaceGatewayParam replaceGatewayParam, Callback<ReplaceGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).replaceGateway(str, replaceGatewayParam, callback);
    }

    @Override
    public void reportUsedFunction(JSONObject jSONObject, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).reportUsedFunction(jSONObject, callback);
    }

    @Override
    public void sendIpsecConnStatus(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendIpsecConnStatus(connectStatusParam, callback);
    }

    @ServiceCall
    @Override
    public void sendVerifyCodeForEmailLogin(GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback) {
        // The callback type is fixed by UserServiceApi, and FamilyAccountService must accept the
        // same type. Changing it in one place alone breaks the compile.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendVerifyCodeForEmailLogin(getVerifyCodeParam, callback);
    }

    @ServiceCall
    @Override
    public void sendVerifyCodeForLogin(boolean z, GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback) {
        // The boolean goes first, ahead of the parameter object, exactly as received. The callback
        // type is kept identical to the one in sendVerifyCodeForEmailLogin, so both login code
        // paths deliver the same result type.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).sendVerifyCodeForLogin(z, getVerifyCodeParam, callback);
    }

    @Override
    public void setGatewayNickname(String str, String str2, Callback<SetGatewayNicknameResult> callback) {
        // Both arguments are Strings, so swapping them still compiles. The order here must match
        // FamilyAccountService.setGatewayNickname exactly.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setGatewayNickname(str, str2, callback);
    }

    @Override
    public void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback) {
        // The result arrives as HwAuthResult rather than a GatewayRebootTask. Callers reading the
        // outcome get it in that type, as fixed by UserServiceApi.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setGatewayRebootTask(gatewayRebootTask, callback);
    }

    @Override
    public void setUserComment(String str, SetUserCommentParam setUserCommentParam, Callback<SetUserCommentResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setUserComment(str, setUserCommentParam, callback);
    }

    @Override
    public void setUserNickname(String str, Callback<SetUserNicknameResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).setUserNickname(str, callback);
    }

    @ServiceCall
    @Override
    public void shareGateway(String str, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).shareGateway(str, shareGatewayParam, callback);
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
    public void transferAdminRights(String str, TransferAdminRightsParam transferAdminRightsParam, Callback<TransferAdminRightsResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).transferAdminRights(str, transferAdminRightsParam, callback);
    }

    @Override
    public void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unbindAccount(accountType, callback);
    }

    @Override
    public void unbindGateway(String str, Callback<UnbindGatewayResult> callback) {
        // This method unbinds a single gateway by its String argument, while deleteGateway takes a
        // List. Both report through Callback<UnbindGatewayResult>.
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unbindGateway(str, callback);
    }

    @Override
    public void unshareGateway(String str, UnshareGatewayParam unshareGatewayParam, Callback<UnshareGatewayResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).unshareGateway(str, unshareGatewayParam, callback);
    }

    @ServiceCall
    @Override
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback) {
        ServiceLocator.getInstance().getRegistry().getService(FamilyAccountService.class).verifyPassword(verifyPasswordParam, callback);
    }
}

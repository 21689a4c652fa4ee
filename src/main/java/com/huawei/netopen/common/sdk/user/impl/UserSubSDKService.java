/*
 * Exposes the user, family, gateway binding, verification code and push message operations of the
 * SDK by passing each request to FamilyAccountService. The class extends NasStorageSDKService and
 * implements IUserSubSDKService through short forwarding methods. Control runs from the caller to
 * the registered component, then its service repository, then FamilyAccountService. Every method
 * except the two-argument sendVerifyCodeForLogin calls the service method of the same name. The
 * shown code keeps no fields, so the calls share no state here, and each result travels back on a
 * callback thread chosen by the service.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.sdk.user.contract.IUserSubSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import unnamed.FamilyAccountService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;


import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;

import java.util.List;

/**
 * Every method resolves FamilyAccountService through DaggerComponentRegister and forwards its own
 * arguments and callback unchanged. No argument is checked, copied or transformed here, and no
 * result is read or returned. The caller learns the outcome only through the callback it passed
 * in.
 */
public class UserSubSDKService extends NasStorageSDKService implements IUserSubSDKService
{
    /**
     * Binds with a full BindGatewayParam and a BindGatewayResult callback. simpleBindGateway
     * further down reaches the service's separate simpleBindGateway, so the two binding paths
     * never meet in this class.
     */
    @Override
    public void bindGateway(BindGatewayParam requestParam, Callback<BindGatewayResult> callback)
    {
        // The component is fetched again on every call instead of being cached in a field. A
        // component registered after this object was built therefore still receives the request.
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .bindGateway(requestParam, callback);
    }

    /**
     * Takes the same ThirdAuthParam type as thirdPartyAuth, but its callback is typed for a
     * BaseResult only. The thirdPartyAuth callback gets a LoginInfo.
     */
    @Override
    public void bindThirdAccount(ThirdAuthParam requestParam, Callback<BaseResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .bindThirdAccount(requestParam, callback);
    }

    /**
     * The callback is typed for BindUserInfoResult. Whatever BindUserInfoParam carries reaches the
     * service exactly as the caller filled it.
     */
    @Override
    public void bindUserInfo(BindUserInfoParam requestParam, Callback<BindUserInfoResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .bindUserInfo(requestParam, callback);
    }

    /**
     * The code string goes to the service as given, an empty string included. The callback is
     * typed for a LoginInfo rather than a bare result, the same type that thirdPartyAuth yields.
     */
    @Override
    public void checkMultiFactorCode(String code, Callback<LoginInfo> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .checkMultiFactorCode(code, callback);
    }

    /**
     * Takes a list of gateways, while unbindGateway takes one serial number; both report through a
     * callback typed for UnbindGatewayResult. An empty or null list is passed on as it is, so how
     * such a list is treated rests with the service.
     */
    @Override
    public void deleteGateway(List<String> gateways, Callback<UnbindGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .deleteGateway(gateways, callback);
    }

    /**
     * The FindPwdParam is forwarded whole, and the callback is typed for FindPasswordResult. The
     * verification code that the service may expect inside it comes from the caller, not from any
     * earlier call made through this object.
     */
    @Override
    public void findPassword(FindPwdParam requestParam, Callback<FindPasswordResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .findPassword(requestParam, callback);
    }

    /**
     * The user name is the only key passed on. Nothing from a current login or family is added
     * here.
     */
    @Override
    public void getFamilyRegisterInfoOnCloud(String userName, Callback<FamilyResigterInfo> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getFamilyRegisterInfoOnCloud(userName, callback);
    }

    /**
     * The callback receives a GatewayRebootTask, the same type that setGatewayRebootTask takes as
     * input. A task read here can therefore be edited and passed back to the setter.
     */
    @Override
    public void getGatewayRebootTask(String gatewaySn, Callback<GatewayRebootTask> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getGatewayRebootTask(gatewaySn, callback);
    }

    /**
     * The no-argument overload. getMultiFactorCode(String) further down reaches the service's
     * two-argument form instead, so the two overloads end in different service methods.
     */
    @Override
    public void getMultiFactorCode(Callback<BaseResult> callback)
    {
        // The same lookup chain as the other methods, written on one line; its behaviour does not
        // differ from the wrapped form.
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).getMultiFactorCode(callback);
    }

    /**
     * The serial number string goes to the service unchanged, and the callback is typed for
     * ONTRegisterStatus.
     */
    @Override
    public void getONTRegisterStatus(String sn, Callback<ONTRegisterStatus> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getONTRegisterStatus(sn, callback);
    }

    /**
     * The callback is typed for a java.util.List of MemberInfo, so the members of one gateway
     * arrive together in a single result.
     */
    @Override
    public void getUserInfoListByGateway(String gateway, Callback<java.util.List<MemberInfo>> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getUserInfoListByGateway(gateway, callback);
    }

    /**
     * The callback is typed for VerifyCode, as are the register and transfer-admin variants.
     */
    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getVerifyCodeForBind(verifyCodeForBindParam, callback);
    }

    /**
     * Unlike the bind, register and transfer-admin variants, this callback is typed for
     * VerifyCodeInfo rather than VerifyCode.
     */
    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam,
        Callback<VerifyCodeInfo> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, callback);
    }

    /**
     * Its callback type matches getVerifyCodeForBind, and the GetVerifyCodeParam type is shared
     * with both sendVerifyCodeForLogin overloads and sendVerifyCodeForEmailLogin.
     */
    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam, Callback<VerifyCode> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getVerifyCodeForRegister(getVerifyCodeParam, callback);
    }

    /**
     * The login name travels as its own argument ahead of the parameter object, in the order the
     * service method takes them. transferAdminRights uses the same order.
     */
    @Override
    public void getVerifyCodeForTransferAdminRights(String loginName,
        VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam, Callback<VerifyCode> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .getVerifyCodeForTransferAdminRights(loginName, verifyCodeForTransferAdminParam, callback);
    }

    /**
     * The JoinFamilyParam is forwarded whole, and the callback is typed for JoinFamilyResult.
     */
    @Override
    public void joinFamily(JoinFamilyParam requestParam, Callback<JoinFamilyResult> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).joinFamily(requestParam,
            callback);
    }

    /**
     * Takes a raw JSONObject rather than a typed parameter, so no key names are checked at compile
     * time. The keys must match what the service reads.
     */
    @Override
    public void pushTokenToNce(JSONObject param, Callback<BaseResult> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).pushTokenToNce(
            param, callback);
    }

    /**
     * The filter is a typed QueryVendorConfigParam, and the callback receives a list of
     * VendorPushConfig.
     */
    @Override
    public void queryMessagePushVendorConfig(QueryVendorConfigParam param, Callback<List<VendorPushConfig>> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class)
            .queryMessagePushVendorConfig(param, callback);
    }

    /**
     * Reads switches from a raw JSONObject and gets back a list of PushSwitchInfo.
     * changePushSwitch below returns only a BaseResult, so a caller that needs the new switch
     * states queries again.
     */
    @Override
    public void queryPushSwitch(JSONObject param, Callback<List<PushSwitchInfo>> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).queryPushSwitch(
            param, callback);
    }

    /**
     * Takes a raw JSONObject like queryPushSwitch. The keys must match what the service expects,
     * because nothing here checks them.
     */
    @Override
    public void changePushSwitch(JSONObject param, Callback<BaseResult> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).changePushSwitch(
            param, callback);
    }

    /**
     * The filter is a typed QueryFttxAlarmParam, and the callback receives a list of
     * FttxMessageModel.
     */
    @Override
    public void queryFttxMessages(QueryFttxAlarmParam param, Callback<List<FttxMessageModel>> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).queryFttxMessages(
            param, callback);
    }

    /**
     * Takes no input, so any family selection is left to the service; the callback receives a list
     * of FamilyInfo.
     */
    @Override
    public void queryFamilyInfoList(Callback<List<FamilyInfo>> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).queryFamilyInfoList(
            callback);
    }

    /**
     * The callback is typed for a boxed Boolean, which can hold null. A receiver should check for
     * null before unboxing it.
     */
    @Override
    public void querySmsEnableStatus(Callback<Boolean> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .querySmsEnableStatus(callback);
    }

    /**
     * Takes no input, and the callback receives a list of UserBindedGateway.
     */
    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .queryUserBindGateway(callback);
    }

    /**
     * Takes only the gateway string. unshareGateway, by contrast, also needs a login name and an
     * UnshareGatewayParam.
     */
    @Override
    public void quitShareGateway(String gateway, Callback<QuitShareGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .quitShareGateway(gateway, callback);
    }

    /**
     * Shares no parameter type with getVerifyCodeForRegister, so any code fetched there has to be
     * placed into RegisterParam by the caller.
     */
    @Override
    public void register(RegisterParam requestParam, Callback<RegisterResult> callback)
    {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class).register(requestParam,
            callback);
    }

    /**
     * The old serial number is passed apart from ReplaceGatewayParam, before it in the argument
     * order.
     */
    @Override
    public void replaceGateway(String oldSn, ReplaceGatewayParam replaceGatewayParam,
        Callback<ReplaceGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .replaceGateway(oldSn, replaceGatewayParam, callback);
    }

    /**
     * The report is forwarded as built by the caller.
     */
    @Override
    public void reportUsedFunction(JSONObject reportParam, Callback<BaseResult> callback)
    {
        // The callback is typed for a plain BaseResult, so the service returns no data for the
        // report.
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .reportUsedFunction(reportParam, callback);
    }

    /**
     * This overload calls the service's sendVerifyCodeForEmailLogin, not its
     * sendVerifyCodeForLogin. Its effect therefore matches sendVerifyCodeForEmailLogin below,
     * while the boolean overload is the one that reaches the service's sendVerifyCodeForLogin.
     */
    @Override
    public void sendVerifyCodeForLogin(GetVerifyCodeParam getVerifyCodeParam,
        Callback<TransferAdminRightsParam> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .sendVerifyCodeForEmailLogin(getVerifyCodeParam, callback);
    }

    /**
     * Both arguments are strings, with the serial number first and the nickname second. Swapping
     * them still compiles but sends the wrong values.
     */
    @Override
    public void setGatewayNickname(String sn, String nickname, Callback<SetGatewayNicknameResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .setGatewayNickname(sn, nickname, callback);
    }

    /**
     * The task goes out in the same GatewayRebootTask type that getGatewayRebootTask returns. The
     * callback is typed for HwAuthResult rather than a result type of its own.
     */
    @Override
    public void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .setGatewayRebootTask(gatewayRebootTask, callback);
    }

    /**
     * The login name comes first and picks the user whose comment is set. The comment itself
     * travels in SetUserCommentParam.
     */
    @Override
    public void setUserComment(String loginName, SetUserCommentParam setUserCommentParam,
        Callback<SetUserCommentResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .setUserComment(loginName, setUserCommentParam, callback);
    }

    /**
     * Unlike setUserComment, no login name is passed, so the target user is left for the service
     * to decide.
     */
    @Override
    public void setUserNickname(String nickname, Callback<SetUserNicknameResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .setUserNickname(nickname, callback);
    }

    /**
     * The login name comes first, then the ShareGatewayParam, the same order unshareGateway uses.
     */
    @Override
    public void shareGateway(String loginName, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .shareGateway(loginName, shareGatewayParam, callback);
    }

    /**
     * The lighter of the two binding paths, with its own parameter and result types,
     * SimpleBindGatewayParam and SimpleBindGatewayResult.
     */
    @Override
    public void simpleBindGateway(SimpleBindGatewayParam requestParam, Callback<SimpleBindGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .simpleBindGateway(requestParam, callback);
    }

    /**
     * The callback is typed for LoginInfo, while bindThirdAccount, which takes the same
     * ThirdAuthParam type, yields only a BaseResult.
     */
    @Override
    public void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .thirdPartyAuth(thirdAuthParam, callback);
    }

    /**
     * The login name comes first, matching getVerifyCodeForTransferAdminRights. Any code from that
     * call reaches the service only inside the TransferAdminRightsParam filled by the caller.
     */
    @Override
    public void transferAdminRights(String loginName, TransferAdminRightsParam transferAdminRightsParam,
        Callback<TransferAdminRightsResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .transferAdminRights(loginName, transferAdminRightsParam, callback);
    }

    /**
     * The AccountType enum value is forwarded unchanged, and the callback is typed for
     * UnbindAccountBaseResult.
     */
    @Override
    public void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .unbindAccount(accountType, callback);
    }

    /**
     * The single-gateway counterpart of deleteGateway, with the same UnbindGatewayResult callback
     * type.
     */
    @Override
    public void unbindGateway(String sn, Callback<UnbindGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .unbindGateway(sn, callback);
    }

    /**
     * The login name comes first, then the UnshareGatewayParam, the same order shareGateway uses.
     */
    @Override
    public void unshareGateway(String loginName, UnshareGatewayParam unshareGatewayParam,
        Callback<UnshareGatewayResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .unshareGateway(loginName, unshareGatewayParam, callback);
    }

    /**
     * The callback is typed for VerifyPasswordResult. The parameter object goes to the service
     * exactly as the caller built it.
     */
    @Override
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .verifyPassword(verifyPasswordParam, callback);
    }

    /**
     * isSms picks the text message (true) or the mail (false) for the login code.
     */
    public void sendVerifyCodeForLogin(boolean isSms, GetVerifyCodeParam getVerifyCodeParam,
        Callback<TransferAdminRightsParam> callback)
    {
        // The flag goes through unchanged. This is the only method here that reaches the service's
        // three-argument sendVerifyCodeForLogin.
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .sendVerifyCodeForLogin(isSms, getVerifyCodeParam, callback);
    }

    /**
     * Makes the same service call as the two-argument sendVerifyCodeForLogin above, so the two
     * entry points give the same result.
     */
    public void sendVerifyCodeForEmailLogin(GetVerifyCodeParam getVerifyCodeParam,
        Callback<TransferAdminRightsParam> callback)
    {
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .sendVerifyCodeForEmailLogin(getVerifyCodeParam, callback);
    }

    /**
     * The code of the second login factor, asked for with the given value (the app passes its
     * language key).
     */
    public void getMultiFactorCode(String value, Callback<BaseResult> callback)
    {
        // The value is forwarded untouched, empty or null included. The no-argument overload above
        // omits it and ends in a different service method.
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(FamilyAccountService.class)
            .getMultiFactorCode(value, callback);
    }

    /**
     * Reports the state of the VPN to the gateway to the cloud.
     */
    public void sendIpsecConnStatus(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback)
    {
        // The ConnectStatusParam is forwarded as given, and the callback is typed for a plain
        // BaseResult with no returned data.
        DaggerComponentRegister
            .getRegisteredComponent()
            .getServiceRepository()
            .getService(FamilyAccountService.class)
            .sendIpsecConnStatus(connectStatusParam, callback);
    }
}

package com.huawei.netopen.common.sdk.user.contract;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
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
 * Account, family and gateway-binding operations. Keys vary: most calls take a gateway ID, but
 * getGatewayRebootTask takes a serial number, getFamilyRegisterInfoOnCloud a cfgID, setUserComment a
 * user ID and setUserNickname the new nickname. setGatewayRebootTask identifies its target
 * only through the GatewayRebootTask object. deleteGateway takes a list of
 * gateway IDs but reports a single UnbindGatewayResult for all of them.
 */
public interface IUserSubSDKService {
    /**
     * 注册，普通手机注册使用
     *
     * @param loginInfoCallback      登录结果回调
     */
    void register(RegisterParam registerParam, Callback<RegisterResult> loginInfoCallback);

    /**
     * 第三方登录认证
     */
    void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> loginInfoCallback);

    /**
     * group 用户多因子认证 校验默认的短信验证码码
     *
     * @param verifyCode             短信验证码
     * @param checkMultiFactorCallback 结果回调
     */
    void checkMultiFactorCode(String verifyCode, Callback<LoginInfo> checkMultiFactorCallback);

    /**
     * 删除网关，并退出网关
     * @param gatewayIds               网关id
     * @param deleteGatewayCallback    结果回调
     */
    void deleteGateway(List<String> gatewayIds,Callback<UnbindGatewayResult> deleteGatewayCallback);

    /**
     * 查询用户绑定的网关信息
     * @param queryUserBindGatewayCallback
     */
    void queryUserBindGateway(Callback<List<UserBindedGateway>> queryUserBindGatewayCallback);

    /**
     * 找回密码
     * @param findPwdParam
     * @param findPasswordCallback
     */
    void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> findPasswordCallback);

    /**
     * group 用户多因子认证 获取默认的短信验证码码
     *
     * @param multiFactorCallback 短信验证码结果回调
     */
    void getMultiFactorCode(Callback<BaseResult> multiFactorCallback);

    /**
     * 获取成员列表
     * @param gatewayId
     * @param getUserInfoListCallback
     */
    void getUserInfoListByGateway(String gatewayId, Callback<List<MemberInfo>> getUserInfoListCallback);

    /**
     * 查询ONT注册状态
     * @param gatewayId
     * @param ontIDQueryOntRegisterStatusCallback
     */
    void getONTRegisterStatus(String gatewayId, Callback<ONTRegisterStatus> ontIDQueryOntRegisterStatusCallback);

    /**
     * 查询短信开关状态
     * @param querySmsEnableCallback
     */
    void querySmsEnableStatus(Callback<Boolean> querySmsEnableCallback);

    /**
     * 获取家庭注册信息
     *
     * @param cfgID              家庭id
     * @param getFamilyRegisterInfoOnCloudCallback 家庭注册信息
     */
    void getFamilyRegisterInfoOnCloud(String cfgID, Callback<FamilyResigterInfo> getFamilyRegisterInfoOnCloudCallback);

    /**
     * 发送校验码到手机
     *
     * @param verifyCodeForLoginCallback
     */
    void sendVerifyCodeForLogin(GetVerifyCodeParam getVerifyCodeForLoginParam, Callback<TransferAdminRightsParam> verifyCodeForLoginCallback);

    /**
     * 绑定用户信息
     *
     * @param bindUserInfoCallback
     */
    void bindUserInfo(BindUserInfoParam bindUserInfo, Callback<BindUserInfoResult> bindUserInfoCallback);

    /**
     * 添加评论
     *
     * @param userId  用户ID
     * @param setUserCommentCallback
     */
    void setUserComment(String userId, SetUserCommentParam setUserCommentParam, Callback<SetUserCommentResult> setUserCommentCallback);

    /**
     * 设置用户昵称
     * 
     * @param nickname  新昵称
     * @param setUserNicknameCallback
     */
    void setUserNickname(String nickname, Callback<SetUserNicknameResult> setUserNicknameCallback);

    /**
     * 获得设备重启任务
     * @param sn 设备sn
     * @param getGatewayRebootTaskCallback
     */
    void getGatewayRebootTask(String sn, Callback<GatewayRebootTask> getGatewayRebootTaskCallback);

    /**
     * 设置设备重启任务
     * 
     * @param gatewayRebootTask  设备重启任务
     * @param setGatewayRebootTaskCallback
     */
    void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> setGatewayRebootTaskCallback);

    /**
     * 获取修改家庭管理员的手机验证码
     * @param transferAdminRightsParam  请求参数
     * @param callback
     */
    void getVerifyCodeForTransferAdminRights(String gatewayId,VerifyCodeForTransferAdminParam transferAdminRightsParam, Callback<VerifyCode> callback);

    /**
     * 获取注册验证码
     * @param getVerifyCodeForRegisterParam     请求参数
     * @param getVerifyCodeForRegisterCallback
     */
    void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeForRegisterParam, Callback<VerifyCode> getVerifyCodeForRegisterCallback);

    /**
     * 修改家庭管理员
     *
     * @param transferAdminRightsParam 请求参数
     * @param transferAdminRightsCallback
     */
    void transferAdminRights(String gatewayId,TransferAdminRightsParam transferAdminRightsParam, Callback<TransferAdminRightsResult> transferAdminRightsCallback);

    /**
     * 上报应用功能使用情况
     * @param reportParam 上报内容（应用类型、时间、版本及各功能的使用事件）
     * @param commitAdditionalFunctionCallback
     */
    void reportUsedFunction(JSONObject reportParam, Callback<BaseResult> commitAdditionalFunctionCallback);


    /**
     * 修改网关名
     *
     * @param gatewayId            网关id
     * @param newGatewayName            网关新名称
     * @param setGatewayNameCallback    结果回调
     */
    void setGatewayNickname(String gatewayId, String newGatewayName,Callback<SetGatewayNicknameResult> setGatewayNameCallback);

    /**
     * 再次绑定网关（换绑）
     * @param gatewayId
     * @param replaceGatewayParam       请求参数
     * @param bindGatewayAgainCallback
     */
    void replaceGateway(String gatewayId, ReplaceGatewayParam replaceGatewayParam, Callback<ReplaceGatewayResult> bindGatewayAgainCallback);

    /**
     * 分享网关
     * @param gatewayId
     * @param shareGatewayParam       请求参数
     * @param shareGatewayCallback
     */
    void shareGateway(String gatewayId, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> shareGatewayCallback);

    /**
     * 取消分享的网关
     * @param gatewayId
     * @param unshareGatewayParam       请求参数
     * @param deleteShareGatewayCallback
     */
    void unshareGateway(String gatewayId, UnshareGatewayParam unshareGatewayParam, Callback<UnshareGatewayResult> deleteShareGatewayCallback);

    /**
     * Uses its own parameter and result types, so it is not interchangeable with bindGateway.
     */
    void simpleBindGateway(SimpleBindGatewayParam simpleBindGatewayParam, Callback<SimpleBindGatewayResult> simpleBindGatewayCallback);

    /**
     * Takes no argument, so the caller cannot filter which families are returned.
     */
    void queryFamilyInfoList(Callback<List<FamilyInfo>> queryFamilyInfoListCallback);

    /**
     * Joins through a JoinFamilyParam and does not take a gateway ID.
     */
    void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> joinFamilyCallback);

    /**
     * Reports a VerifyPasswordResult rather than a plain Boolean.
     */
    void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> verifyPasswordCallback);

    /**
     * The account to unbind is chosen by AccountType, not by an ID.
     */
    void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> unbindAccountCallback);

    /**
     * Single-gateway counterpart of deleteGateway; both report UnbindGatewayResult.
     */
    void unbindGateway(String gatewayId, Callback<UnbindGatewayResult> unbindGatewayCallback);

    /**
     * Unlike unshareGateway, this takes only the gateway ID and no parameter object.
     */
    void quitShareGateway(String gatewayId, Callback<QuitShareGatewayResult> unshareGatewayCallback);

    /**
     * Full binding path with its own parameter and result types, distinct from simpleBindGateway.
     */
    void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> bindGatewayCallback);

    /**
     * Reports VerifyCodeInfo, unlike the other verification-code getters, which report VerifyCode.
     */
    void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam getVerifyCodeForFindpwdParam, Callback<VerifyCodeInfo> getVerifyCodeForFindpwdCallback);

    /**
     * Same VerifyCode result type as the register and transfer-admin code getters.
     */
    void getVerifyCodeForBind(VerifyCodeForBindParam getVerifyCodeForBindParam, Callback<VerifyCode> getVerifyCodeForBindCallback);

    /**
     * Takes the same ThirdAuthParam as thirdPartyAuth but reports a BaseResult instead of
     * LoginInfo.
     */
    void bindThirdAccount(ThirdAuthParam thirdAuthParam, Callback<BaseResult> bindThirdAccountCallback);

    /**
     * The gateway's FTTx alarm messages the parameters select (gateway, time, offset and count).
     */
    void queryFttxMessages(QueryFttxAlarmParam param, Callback<List<FttxMessageModel>> callback);

    /**
     * Hands the push vendor's token of this phone (and the vendor) to the platform.
     */
    void pushTokenToNce(JSONObject param, Callback<BaseResult> callback);

    /**
     * Which push vendors the platform serves for this app.
     */
    void queryMessagePushVendorConfig(QueryVendorConfigParam param, Callback<List<VendorPushConfig>> callback);

    /**
     * The user's push switches per message type.
     */
    void queryPushSwitch(JSONObject param, Callback<List<PushSwitchInfo>> callback);

    void changePushSwitch(JSONObject param, Callback<BaseResult> callback);

}

/*
 * Declares the asynchronous user-management operations: verification codes and multi-factor login,
 * registration and password recovery, third-party and account binding, gateway binding, sharing,
 * replacement and admin transfer, family and member queries, push switches, alarm and
 * vendor-config queries, and gateway reboot tasks. Every method returns void and takes a Callback
 * typed with its result, so callers must handle success or failure inside that callback, not from
 * a return value. Some methods, such as pushTokenToNce, reportUsedFunction, changePushSwitch and
 * queryPushSwitch, take a raw JSONObject instead of a typed parameter, which leaves the field
 * layout to the implementation and its caller. Gateway-scoped calls such as shareGateway and
 * transferAdminRights take the gateway id as a leading String, while deleteGateway takes a list of
 * ids and getGatewayRebootTask takes a string named sn.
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
 * 接口描述：用户管理服务接口
 *
 */
public interface UserServiceApi {

    /**
     * The callback is typed with TransferAdminRightsParam, the same type transferAdminRights takes
     * as input, so a successful request delivers that object; enableSendMail is passed with the
     * code request as a separate flag.
     */
    void sendVerifyCodeForLogin(boolean enableSendMail, GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback);

    /**
     * Same request and callback types as sendVerifyCodeForLogin, but without the enableSendMail
     * flag.
     */
    void sendVerifyCodeForEmailLogin(GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback);

    /**
     * A successful check delivers a LoginInfo, the same result type that thirdPartyAuth delivers.
     */
    void checkMultiFactorCode(String multiFactorCode, Callback<LoginInfo>callback);

    /**
     * The factor type is passed as a free-form String with no enum to limit it, and the callback
     * carries only a BaseResult.
     */
    void getMultiFactorCode(String multiFactorType, Callback<BaseResult> callback);

    /**
     * @desc 查询短信功能是否启用
     */
    void querySmsEnableStatus(Callback<Boolean> callback);

    /**
     * @desc 第三方认证
     */
    void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> callback);

    /**
     * @desc 绑定第三方账号
     */
    void bindThirdAccount(ThirdAuthParam thirdAuthParam, Callback<BaseResult> callback);

    /**
     * @desc 绑定用户信息
     */
    void bindUserInfo(BindUserInfoParam param, Callback<BindUserInfoResult> callback);

    /**
     * @desc 注册用户
     */
    void register(RegisterParam registerParam, Callback<RegisterResult> callback);

    /**
     * @desc 获取注册验证码。
     */
    void getVerifyCodeForRegister(GetVerifyCodeParam registerParam, Callback<VerifyCode> callback);

    /**
     * @desc 获取找回密码验证码。
     */
    void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam registerParam, Callback<VerifyCodeInfo> callback);

    /**
     * @desc 重置用户密码。
     */
    void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback);

    /**
     * @desc 获取绑定验证码。
     */
    void getVerifyCodeForBind(VerifyCodeForBindParam registerParam, Callback<VerifyCode> callback);

    /**
     * @desc 修改用户注释。
     */
    void setUserComment(String userId, SetUserCommentParam userCommentParam, Callback<SetUserCommentResult> callback);

    /**
     * @desc 修改用户昵称。
     */
    void setUserNickname(String userNickname, Callback<SetUserNicknameResult> callback);

    /**
     * @desc 校验用户密码。
     */
    void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback);

    /**
     * @desc 解绑账号。
     */
    void unbindAccount(AccountType accountType,
                       Callback<UnbindAccountBaseResult> callback);

    /**
     * @desc 推送token到NCE
     */
    void pushTokenToNce(JSONObject param, Callback<BaseResult> callback);

    /**
     * @desc 上报已使用的功能
     */
    void reportUsedFunction(JSONObject param, Callback<BaseResult> callback);

    /**
     * @desc 绑定网关。
     */
    void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback);

    /**
     * @desc 获取转移管理权限的验证码
     */
    void getVerifyCodeForTransferAdminRights(String gatewayId, VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam, Callback<VerifyCode> callback);

    /**
     * @desc 转移管理权限。
     */
    void transferAdminRights(String gatewayId, TransferAdminRightsParam transferAdminRightsParam, Callback<TransferAdminRightsResult> callback);

    /**
     * @desc 查询指定家庭网关下所有绑定用户的用户信息
     */
    void getUserInfoListByGateway(String gatewayId, Callback<List<MemberInfo>> callback);

    /**
     * @desc 查询用户绑定的网关列表
     */
    void queryUserBindGateway(Callback<List<UserBindedGateway>> callback);

    /**
     * @desc 设置网关昵称。
     */
    void setGatewayNickname(String gatewayId, String nickname, Callback<SetGatewayNicknameResult> callback);

    /**
     * @desc 查询家庭信息列表
     */
    void queryFamilyInfoList(Callback<List<FamilyInfo>> callback);

    /**
     * @desc 查询网关在云端的注册信息
     */
    void getFamilyRegisterInfoOnCloud(String gatewayId, Callback<FamilyResigterInfo> callback);

    /**
     * @desc 上报IPsec连接状态
     */
    void sendIpsecConnStatus(ConnectStatusParam param, Callback<BaseResult> callback);

    /**
     * @desc 查询ONT的注册状态
     */
    void getONTRegisterStatus(String gatewayId, Callback<ONTRegisterStatus> callback);

    /**
     * @param callback 回调
     * @desc 换绑网关
     */
    void replaceGateway(String gatewayId, ReplaceGatewayParam param, Callback<ReplaceGatewayResult> callback);

    /**
     * @desc 简易绑定网关
     */
    void simpleBindGateway(SimpleBindGatewayParam param, Callback<SimpleBindGatewayResult> callback);

    /**
     * @param param    {@link JoinFamilyParam}
     * @desc 加入家庭
     */
    void joinFamily(JoinFamilyParam param, Callback<JoinFamilyResult> callback);

    /**
     * @desc 分享网关
     */
    void shareGateway(String gatewayId, ShareGatewayParam param, Callback<ShareGatewayResult> callback);

    /**
     * @desc 停止分享网关
     */
    void unshareGateway(String gatewayId, UnshareGatewayParam param, Callback<UnshareGatewayResult> callback);

    /**
     * @desc 退出分享网关
     */
    void quitShareGateway(String gatewayId, Callback<QuitShareGatewayResult> callback);

    /**
     * @param gatewayId 待解绑的网关id
     * @desc 解绑网关
     */
    void unbindGateway(String gatewayId, Callback<UnbindGatewayResult> callback);

    /**
     * @desc 删除解绑网关
     */
    void deleteGateway(List<String> gatewayIds, Callback<UnbindGatewayResult> callback);

    /**
     * @desc 用于APP上传消息推送开关状态
     */
    void changePushSwitch(JSONObject param, Callback<BaseResult> callback);

    /**
     * @desc 查询消息推送开关状态
     */
    void queryPushSwitch(JSONObject param, Callback<List<PushSwitchInfo>> callback);

    /**
     * @desc 设置网关重启任务
     */
    void setGatewayRebootTask(GatewayRebootTask rebootTask, Callback<HwAuthResult> callback);

    /**
     * @desc 查询网关重启任务
     */
    void getGatewayRebootTask(String sn, Callback<GatewayRebootTask> callback);


    /**
     * @desc 查询网关告警信息。
     */
    void queryFttxMessages(QueryFttxAlarmParam param, Callback<List<FttxMessageModel>> callback);

    /**
     * @desc 查询消息推送厂商配置
     */
    void queryMessagePushVendorConfig(QueryVendorConfigParam queryVendorConfigParam,
                                      Callback<List<VendorPushConfig>> callback);

}

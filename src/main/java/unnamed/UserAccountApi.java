/*
 * Declares account, verification-code, family and gateway operations as asynchronous calls. Every
 * method returns void and takes a Callback as its last parameter, so results reach the caller only
 * through that callback, typed with the result object for the operation.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;

import java.util.List;

/**
 * 账号服务api
 *
 */
public interface UserAccountApi extends ApiCall {
    /**
     * Takes no request data and delivers a UserInfo to the callback.
     */
    void getUserInfo(Callback<UserInfo> callback);

    /**
     * 获取公钥信息.
     *
     * @param callback 回调函数，返回公钥信息
     */
    void getPublicKeyInfo(Callback<PublicKeyInfo> callback);

    /**
     * Sends a ThirdAuthParam and reports a plain BaseResult, unlike thirdPartyAuth, which takes
     * the same parameter type but delivers a LoginInfo.
     */
    void bindThirdAccount(ThirdAuthParam reqBody, Callback<BaseResult> callback);

    /**
     * 绑定家庭.
     *
     * @param reqBody  绑定家庭的请求参数
     * @param callback 回调函数，返回绑定家庭结果信息
     */
    void bindUserInfo(BindUserInfoParam reqBody, Callback<BindUserInfoResult> callback);

    /**
     * Takes several gateway identifiers in one list and reports a single UnbindGatewayResult for
     * the whole list.
     */
    void deleteGateway(List<String> gatewayList, Callback<UnbindGatewayResult> callback);

    /**
     * 找回密码.
     *
     * @param findPwdParam 找回密码的请求参数
     * @param callback     回调函数，返回找回密码结果信息
     */
    void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback);

    /**
     * Looks up the reboot task by an app id string; setGatewayRebootTask sends the same
     * GatewayRebootTask type back.
     */
    void getGatewayRebootTask(String appId, Callback<GatewayRebootTask> callback);

    /**
     * Delivers a VerifyCode, while the find-password variant below delivers a VerifyCodeInfo.
     */
    void getVerifyCodeForBind(VerifyCodeForBindParam reqBody, Callback<VerifyCode> callback);

    /**
     * Takes a VerifyCodeForFindpwdParam and delivers a VerifyCodeInfo to the callback.
     */
    void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam findPwdParam, Callback<VerifyCodeInfo> callback);

    /**
     * 获得注册验证码.
     *
     * @param requestBody 注册验证码的请求参数
     * @param callback    回调函数，返回注册验证码信息
     */
    void getVerifyCodeForRegister(GetVerifyCodeParam requestBody, Callback<VerifyCode> callback);

    /**
     * 转移管理员权限的验证码获取.
     *
     * @param requestBody 获取验证码参数
     * @param callback    回调
     */
    void getVerifyCodeForTransferAdminRights(String requestBody, VerifyCodeForTransferAdminParam transAdminParam, Callback<VerifyCode> callback);

    /**
     * 修改密码.
     *
     * @param modifyPasswordParam 修改密码的请求参数
     * @param callback            回调函数，返回修改密密码结果信息
     */
    void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 查询家庭信息列表.
     *
     * @param callback 回调函数，返回家庭信息列表
     */
    void queryFamilyInfoList(Callback<List<FamilyInfo>> callback);

    /**
     * 获取用户短信开启状态.
     *
     * @param callback 短信开启状态
     */
    void querySmsEnableStatus(Callback<Boolean> callback);

    /**
     * Takes no request data and delivers the list of UserBindedGateway entries.
     */
    void queryUserBindGateway(Callback<List<UserBindedGateway>> callback);

    /**
     * Sends a RegisterParam and delivers a RegisterResult.
     */
    void register(RegisterParam registerParam, Callback<RegisterResult> callback);

    /**
     * Sends a ConnectStatusParam and receives only a BaseResult.
     */
    void sendIpsecConnStatus(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback);

    /**
     * The callback type is TransferAdminRightsParam, the same as in sendVerifyCodeForLogin, but
     * here there is no flag to choose the channel.
     */
    void sendVerifyCodeForEmailLogin(GetVerifyCodeParam requestBody, Callback<TransferAdminRightsParam> callback);

    /**
     * 发送短信/邮件验证码进行登录.
     *
     * @param isSms       是否发送短信验证码（true-短信，false-邮件）
     * @param requestBody 发送验证码的参数
     * @param callback    回调，若返回成功则账号已通过登录
     */
    void sendVerifyCodeForLogin(boolean isSms, GetVerifyCodeParam requestBody, Callback<TransferAdminRightsParam> callback);

    /**
     * Sends a GatewayRebootTask and delivers an HwAuthResult.
     */
    void setGatewayRebootTask(GatewayRebootTask requestBody, Callback<HwAuthResult> callback);

    /**
     * 重置密码.
     *
     * @param modifyPasswordParam 重置密码的请求参数
     * @param callback            回调函数，返回重置密码结果信息
     */
    void setPassword(ModifyPasswordParam modifyPasswordParam, Callback<BaseResult> callback);

    /**
     * Takes a remark string next to the SetUserCommentParam request body and delivers a
     * SetUserCommentResult.
     */
    void setUserComment(String remark, SetUserCommentParam requestBody, Callback<SetUserCommentResult> callback);

    /**
     * The nickname travels as a single string argument and the callback receives a
     * SetUserNicknameResult.
     */
    void setUserNickname(String requestBody, Callback<SetUserNicknameResult> callback);

    /**
     * 第三方认证登录.
     *
     * @param reqBody  第三方认证请求参数
     * @param callback 回调函数，返回登录结果信息
     */
    void thirdPartyAuth(ThirdAuthParam reqBody, Callback<LoginInfo> callback);

    /**
     * Chooses the account to unbind by AccountType and delivers an UnbindAccountBaseResult.
     */
    void unbindAccount(AccountType requestBody, Callback<UnbindAccountBaseResult> callback);

    /**
     * 解绑家庭.
     *
     * @param sn       绑定家庭的设备SN
     * @param callback 回调函数，返回解绑家庭的结果信息
     */
    void unbindGateway(String sn, Callback<UnbindGatewayResult> callback);
}

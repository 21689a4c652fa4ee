/*
 * Runs the family-sharing operations for a gateway: creating sub-accounts, joining a family,
 * querying cloud registration, quitting, sharing, unsharing and transferring admin rights. Each
 * public method checks its inputs first and reports bad input through the callback with error
 * "-5"; where a family is needed, a missing family is reported as "016". Requests are built here
 * or by the wrapper, then sent through the adapter or the helper. A static listener turns each
 * reply into a result object for the caller's callback. Joining a family is the only flow that
 * chains steps: gateway login, then security-code lookup, then the join request.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;

import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

/**
 * 家庭服务
 */
@AllArgsConstructor(onConstructor = @__(@Inject))
public class UserFamilyManageDelegate {
    /**
     * Log tag shared with the static listener classes below, which cannot reach instance state.
     */
    private static final String TAG = UserFamilyManageDelegate.class.getName();


    @NonNull
    private final UserFamilyManageHelper helper;

    @NonNull
    private final UserFamilyManageWrapper wrapper;

    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final BaseControllerService baseControllerService;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Joins a family using a local token that was already stored, so no gateway login is needed.
     * If the security-code lookup fails, the join still goes ahead with an empty code instead of
     * failing.
     */
    private void hasLocalTokenLogin(String localToken, JoinFamilyParam joinFamilyParam,
                                    Callback<JoinFamilyResult> callback) {
        baseControllerService.queryOntSecurityCode(localToken, new Callback<String>() {
            @Override
            public void exception(ActionException e) {
                Logger.info(TAG, "GetOntSecurityCode exception", e);
                // The error is logged but not passed on; the join request goes out with an empty
                // security code.
                helper.sendJoinFamilyRequest(joinFamilyParam, "", callback);
            }

            @Override
            public void handle(String securityCode) {
                Logger.info(TAG, "queryOntSecurityCode success");
                helper.sendJoinFamilyRequest(joinFamilyParam, securityCode, callback);
            }
        });

    }

    /**
     * 创建子账号
     *
     * @param gatewayMac     gatewayMac
     * @param subAccountInfo 子账户信息
     * @param callback       callback
     */
    public void createSubAccount(String gatewayMac, CreateSubAccountParam subAccountInfo,
                                 Callback<CreateSubAccountResult> callback) {
        // Gateway MAC, sub-account info, account and password are all required; if any is null or
        // empty, the request is never built.
        if (StringUtils.isEmpty(gatewayMac) || subAccountInfo == null || StringUtils.isEmpty(subAccountInfo.getAccount())
            || StringUtils.isEmpty(subAccountInfo.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The callback is passed to the wrapper, and this method does not call it for a null
        // family; it just stops.
        FamilyBean familyBean = wrapper.getFamilyBean(gatewayMac, callback);
        if (familyBean == null) {
            return;
        }

        JSONObject requestParam = wrapper.createSubAccountPacket(familyBean, subAccountInfo);

        // The listener ignores the reply body, so any successful reply becomes a success result.
        xcAdapter.sendXCRequest("rest/app/family/member/v1/member", HttpMethod.POST,
            requestParam, new CreateSubAccountListener(callback));
    }

    /**
     * 加入家庭
     * 1 登录网关 Controller LoginGateway
     * 2 获取网关安全码 Controller GetOntSecurityCode
     * 3 加入家庭 Common JoinFamily
     *
     * @param joinFamilyParam 参数
     * @param callback        回调
     */
    public void joinFamily(final JoinFamilyParam joinFamilyParam, final Callback<JoinFamilyResult> callback) {
        // Runs before the required-field check, so the check sees the parameter after the helper
        // has updated it.
        helper.setLocalInfo(joinFamilyParam);
        // Family ID, account, device MAC and user-name type are required; a missing one fails with
        // "-5" before any network call.
        if (StringUtils.isEmpty(joinFamilyParam.getFamilyId()) || StringUtils.isEmpty(joinFamilyParam.getAccount())
            || StringUtils.isEmpty(joinFamilyParam.getDeviceMac()) || joinFamilyParam.getUserNameTpye() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // A stored local token means the gateway session already exists, so the login step is
        // skipped.
        String localToken = baseSharedPreferences.getString("local_token");

        if (!StringUtils.isEmpty(localToken)) {
            hasLocalTokenLogin(localToken, joinFamilyParam, callback);
            return;
        }
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(joinFamilyParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(joinFamilyParam.getGatewayAdminPassword());
        // Logs in with the admin credentials from the join parameter; the final argument is passed
        // as false.
        baseControllerService.loginAssignedGateway(joinFamilyParam.getDeviceMac(), loginParam, false,
            new Callback<LoginGatewayResultInner>() {
                //登录网关后再查询网关安全码
                @Override
                public void handle(LoginGatewayResultInner result) {
                    // A reply that arrives but reports failure is turned into "-5". A
                    // transport-level exception, by contrast, is passed on unchanged (see
                    // exception below).
                    if (result.isSuccess()) {
                        // With an ONT-type token, the security-code lookup is skipped and the join
                        // is sent with an empty code.
                        if (LocalTokenManager.LocalTokenType.ONT == result.getLocalTokenType()) {
                            Logger.info(TAG, "LocalTokenType ONT");
                            helper.sendJoinFamilyRequest(joinFamilyParam, "", callback);
                        } else {
                            // Looks up the security code with the token just returned by the
                            // login, not a stored one.
                            baseControllerService.queryOntSecurityCode(result.getLocalToken(), new Callback<String>() {

                                @Override
                                public void exception(ActionException e) {
                                    Logger.info(TAG, "GetOntSecurityCode exception", e);
                                    // As in hasLocalTokenLogin, a failed lookup still leads to a
                                    // join with an empty security code.
                                    helper.sendJoinFamilyRequest(joinFamilyParam, "", callback);
                                }

                                @Override
                                public void handle(String result) {
                                    helper.sendJoinFamilyRequest(joinFamilyParam, result, callback);
                                }
                            });
                        }
                    } else {
                        Logger.error(TAG, "checkGatewayPassword failed");
                        callback.exception(new ActionException("-5"));
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "loginAssignedGateway error", exception);
                    callback.exception(exception);
                }
            });
    }

    /**
     * 从云端查询家庭相关信息
     *
     * @param deviceMac MAC地址
     * @param callback  回调
     */
    public void queryFamilyRegisterInfoOnCloud(String deviceMac, Callback<FamilyResigterInfo> callback) {
        // Only the MAC is checked; it is the sole request parameter.
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendXCRequest("rest/app/family/v1/family-ont/bind", HttpMethod.GET,
            UserFamilyManageWrapper.macRequestParam(deviceMac), new QueryFamilyRegisterInfoOnCloudListener(callback));
    }

    /**
     * 退出家庭接口
     *
     * @param gatewayMac gatewayMac
     * @param callback   回调
     */
    public void quitShareGateway(String gatewayMac, Callback<QuitShareGatewayResult> callback) {
        if (StringUtils.isEmpty(gatewayMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The family comes from the logged-in user's cached data, not from the server; a gateway
        // with no cached family fails with "016".
        FamilyBean familyBean = userSDKCache.getLoginBean().getFamilyBean(gatewayMac);
        if (familyBean == null) {
            callback.exception(
                new ActionException("016", ErrorCode.getErrorMessage("016")));
            return;
        }

        // The request carries only the family ID, which the cached family supplies.
        JSONObject requestParam = new JSONObject();
        requestParam.put("familyID", familyBean.getFamilyId());

        xcAdapter.sendXCRequest("rest/app/family/member/v1/action/quit", HttpMethod.POST, requestParam,
            new QuitShareGatewayListener(callback));

    }

    /**
     * 判断 请求分享网关接口的参数 是否有误
     *
     * @param gatewayMac 网关Mac
     * @param param      参数
     * @return 是否
     */
    private boolean isShareGatewayParamErr(String gatewayMac, ShareGatewayParam param) {
        // True for a null or empty MAC or parameter, or a null account list; an empty list passes
        // this check.
        if (CommonUtil.isParamsEmpty(gatewayMac, param) || param.getAccountInfoList() == null) {
            return true;
        }

        // Both the account type and the send type must each be PHONE or ACCOUNT. For example,
        // accountType PHONE with sendType null returns true, so the request is rejected.
        return (AccountType.PHONE != param.getAccountType() && AccountType.ACCOUNT != param.getAccountType())
            || (SendType.PHONE != param.getSendType() && SendType.ACCOUNT != param.getSendType());
    }

    /**
     * 选择一个网关 然后分享给多个用户
     *
     * @param gatewayMac gatewayMac
     * @param param      参数
     * @param callback   callback
     */
    public void shareGateway(String gatewayMac, ShareGatewayParam param, Callback<ShareGatewayResult> callback) {
        if (isShareGatewayParamErr(gatewayMac, param)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = userSDKCache.getLoginBean().getFamilyBean(gatewayMac);
        if (familyBean == null) {
            callback.exception(
                new ActionException("016", ErrorCode.getErrorMessage("016")));
            return;
        }

        // One entry per target account, keyed "bindingParam" and "nikeName" as the server expects.
        // An empty account list still sends an empty array.
        JSONArray subInfoList = new JSONArray();
        for (ShareGatewayAccount info : param.getAccountInfoList()) {
            JSONObject accountInfo = new JSONObject();
            accountInfo.put("bindingParam", info.getAccount());
            accountInfo.put("nikeName", info.getComment());
            subInfoList.add(accountInfo);
        }

        helper.sendShareGatewayReqInner(param, callback, familyBean, subInfoList);

    }

    /**
     * 转移管理员权限
     *
     * @param gatewayMac gatewayMac
     * @param param      参数
     * @param callback   callback
     */
    public void transferAdminRights(String gatewayMac, TransferAdminRightsParam param,
                                    Callback<TransferAdminRightsResult> callback) {
        // Only the MAC is checked here; the parameter goes to the wrapper as given, even if null.
        if (StringUtils.isEmpty(gatewayMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestParam = wrapper.transferAdminRightsPacket(gatewayMac, param);

        xcAdapter.sendXCRequest("rest/app/family/member/v1/admin/action/transfer", HttpMethod.POST, requestParam,
            new TransferAdminRightsListener(callback));
    }

    /**
     * 取消分享网关
     *
     * @param gatewayMac             gatewayMac
     * @param unshareGatewayParam 参数pojo
     * @param callback               callback
     */
    public void unShareGateway(final String gatewayMac, final UnshareGatewayParam unshareGatewayParam,
                               final Callback<UnshareGatewayResult> callback) {
        if (StringUtils.isEmpty(gatewayMac) || unshareGatewayParam == null
            || unshareGatewayParam.getAccountList() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The family is resolved from the cache before the member list is queried, so the member
        // query always has a family ID.
        final FamilyBean fb = userSDKCache.getLoginBean().getFamilyBean(gatewayMac);
        if (fb == null) {
            callback.exception(
                new ActionException("016", ErrorCode.getErrorMessage("016")));
            return;
        }
        // Fetches the family's current members so that account names can be turned into the
        // account IDs the unshare request needs.
        helper.queryUserInfoListByGatewayInner(fb.getFamilyId(), new Callback<List<MemberFullInfo>>() {
            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void handle(List<MemberFullInfo> memberList) {
                // Builds the ID list by matching on account name. Empty names are skipped, names
                // with no matching member are dropped, and a name listed twice adds its ID twice.
                // For example, ["a", "", "b"] against members a→1 and c→3 gives [1].
                JSONArray accountIdList = new JSONArray();
                for (String userInfo : unshareGatewayParam.getAccountList()) {
                    if (StringUtils.isEmpty(userInfo)) {
                        continue;
                    }
                    for (MemberInfo member : memberList) {
                        if (userInfo.equals(member.getUserAccount())) {
                            accountIdList.add(member.getAccountId());
                        }
                    }
                }
                String familyId = fb.getFamilyId();
                // The request is sent even if no names matched, in which case accountIdList is
                // empty.
                helper.unShareGatewayInner(accountIdList, familyId, callback);
            }
        });
    }

    /**
     * Reports success whenever the server replies without error; the reply JSON is not read.
     */
    private static class CreateSubAccountListener implements Response.Listener<JSONObject> {
        private final Callback<CreateSubAccountResult> callback;

        public CreateSubAccountListener(Callback<CreateSubAccountResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }

        @Override
        public void onSuccess(JSONObject rstJson) {
            CreateSubAccountResult result = new CreateSubAccountResult();

            result.setSuccess(true);

            callback.handle(result);
        }
    }

    /**
     * Maps the binding lookup reply into a FamilyResigterInfo.
     */
    private static class QueryFamilyRegisterInfoOnCloudListener implements Response.Listener<JSONObject> {
        private final Callback<FamilyResigterInfo> callback;

        public QueryFamilyRegisterInfoOnCloudListener(Callback<FamilyResigterInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException e) {
            Logger.error(TAG, ErrorCode.getErrorMessage(e.getErrorCode()), e);
            callback.exception(e);
        }

        @Override
        public void onSuccess(JSONObject rstJson) {
            FamilyResigterInfo result = new FamilyResigterInfo();

            // Only a value equal to "true", ignoring case, marks the family as joined; any other
            // value, or a missing one, gives false.
            result.setJoinFamily("true".equalsIgnoreCase(JsonUtil.getParameter(rstJson, "isJoinedFamily")));
            result.setFamilyId(JsonUtil.getParameter(rstJson, "familyID"));
            result.setFamilyName(JsonUtil.getParameter(rstJson, "familyName"));
            result.setCreatorAccount(JsonUtil.getParameter(rstJson, "createAccount"));

            callback.handle(result);
        }
    }

    /**
     * Like CreateSubAccountListener, but logs errors before passing them on; the success body is
     * ignored.
     */
    private static class QuitShareGatewayListener implements Response.Listener<JSONObject> {

        private final Callback<QuitShareGatewayResult> callback;

        public QuitShareGatewayListener(Callback<QuitShareGatewayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException e) {
            Logger.error(TAG, "quitShareGateway ActionException", e);
            callback.exception(e);
        }

        @Override
        public void onSuccess(JSONObject rstJson) {
            QuitShareGatewayResult result = new QuitShareGatewayResult();

            result.setSuccess(true);

            callback.handle(result);
        }
    }

    /**
     * Logs the error message looked up for the error code, then passes the exception on unchanged.
     * The success reply body is not read.
     */
    private static class TransferAdminRightsListener implements Response.Listener<JSONObject> {

        private final Callback<TransferAdminRightsResult> callback;

        public TransferAdminRightsListener(Callback<TransferAdminRightsResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException e) {
            Logger.error(TAG, ErrorCode.getErrorMessage(e.getErrorCode()), e);
            callback.exception(e);
        }

        @Override
        public void onSuccess(JSONObject rstJson) {
            TransferAdminRightsResult result = new TransferAdminRightsResult();

            result.setSuccess(true);

            callback.handle(result);
        }
    }
}

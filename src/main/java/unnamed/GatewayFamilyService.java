/*
 * Runs gateway and family operations: registration status, bound gateways, member lists, bind,
 * replace and unbind, nicknames, and member names or comments. Each operation reports through a
 * Callback. Bad input is rejected at once through the callback's exception method, before any
 * request is sent. The bind, register-and-bind, replace and simple-bind flows first log in to the
 * gateway with the admin credentials through the controller service, except TR369 binds, and then
 * hand the login result to the helper. The other operations send REST requests through the
 * adapter. The cached login bean is the shared state: lookups read it, and unbinding edits it.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;

import java.util.List;
import javax.inject.Inject;

/**
 * gateway family service
 */
public class GatewayFamilyService {
    /**
     * Log tag used on the error paths of the register-status, member-list and unbind requests.
     */
    private static final String TAG = "mld";

    /**
     * Analytics event name recorded by bindGateway and simpleBindGateway for each call that passes
     * validation.
     */
    private static final String BIND_GATEWAY = "bindGateway";
    /**
     * Finishes the flows this class starts: it takes login results to bind, register, replace or
     * simple-bind, parses register status, refreshes the family list and sets nicknames.
     */
    @NonNull
    private final FamilyGatewayHelper helper;
    /**
     * Sends REST requests by path, method and JSON body, and answers through a Response.Listener.
     */
    @NonNull
    private final XcAdapter xcAdapter;
    /**
     * Resolves a device MAC to its family bean, builds the MAC request body and parses member
     * lists.
     */
    @NonNull
    private final UserFamilyManageWrapper userFamilyManageWrapper;
    /**
     * Logs in to a gateway; in the bind flows it is also handed on to the helper.
     */
    @NonNull
    private final BaseControllerService baseControllerService;
    /**
     * Holds the LoginBean, which is fetched again on each call, so every call sees the current
     * family state.
     */
    @NonNull
    private final UserSdkCache userSDKCache;
    @NonNull
    private final UserWrapper userWrapper;
    /**
     * Used only in setMemberName, to turn a relative REST path into an absolute URL.
     */
    @NonNull
    private final SdkUrlManager restUtil;

    @Inject
    public GatewayFamilyService(@NonNull FamilyGatewayHelper helper, @NonNull XcAdapter xcAdapter,
                                @NonNull UserFamilyManageWrapper userFamilyManageWrapper,
                                @NonNull BaseControllerService baseControllerService, @NonNull UserSdkCache userSDKCache,
                                @NonNull UserWrapper userWrapper, @NonNull SdkUrlManager restUtil) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userFamilyManageWrapper == null) {
            throw new IllegalArgumentException("userFamilyManageWrapper is marked non-null but is null");
        }
        if (baseControllerService == null) {
            throw new IllegalArgumentException("baseControllerService is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        this.helper = helper;
        this.xcAdapter = xcAdapter;
        this.userFamilyManageWrapper = userFamilyManageWrapper;
        this.baseControllerService = baseControllerService;
        this.userSDKCache = userSDKCache;
        this.userWrapper = userWrapper;
        this.restUtil = restUtil;
    }

    /**
     * An empty MAC fails at once with "-5". Otherwise the MAC is wrapped into a POST body, and the
     * raw response goes to the helper together with the caller's callback.
     */
    public void queryRegisterStatus(final String deviceMac, final Callback<ONTRegisterStatus> callback) {
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        this.xcAdapter.request("rest/consumerapp/1.0/ont/register-status", HttpMethod.POST,
            UserFamilyManageWrapper.buildDeviceMacParam(deviceMac), new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    helper.queryOntRegisterStatus(response, callback);
                }

                @Override
                public void onError(ActionException exception) {
                    // The log text is looked up from the error code, and the exception is passed
                    // on unchanged.
                    SensitiveLogger.errorWithThrowable(TAG, ResultCodeMessages.getMessage(exception.getErrorCode()),
                        exception);
                    callback.exception(exception);
                }
            });
    }

    /**
     * query bind gateway
     * <p>
     * 查询已绑定gateway
     *
     * @param callback callback
     */
    public void queryBindedGateways(final Callback<List<UserBindedGateway>> callback) {
        // The same bean goes to the refresh and is later read for the gateway list, so the list is
        // built only after the refresh succeeds; a refresh failure goes straight to the caller.
        final LoginBean bean = userSDKCache.getLoginBean();
        helper.refreshFamilyList(bean, new Callback<BaseResult>() {

            @Override public void handle(BaseResult baseResult) {
                callback.handle(helper.getBindedGateways(bean));
            }

            @Override public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * query family members by gateway device mac.
     * <p>
     * 根据指定的设备mac，查询家庭成员列表
     *
     * @param deviceMac gateway device mac
     * @param callback  callback
     */
    public void queryFamilyMembers(final String deviceMac, final Callback<List<MemberInfo>> callback) {
        // An empty MAC reports "-5". If the family lookup, which is handed the callback, returns
        // null, this method returns without calling the callback itself.
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = userFamilyManageWrapper.findFamilyBean(deviceMac, callback);
        if (familyBean == null) {
            return;
        }
        String familyId = familyBean.getFamilyId();

        // The full member records pass through MemberInfoCallback, which also gets the SDK cache,
        // before they reach the caller's callback.
        queryMemberFullInfoList(familyId, new MemberInfoCallback(callback, userSDKCache));
    }

    /**
     * query family member full info list
     *
     * @param familyId 指定家庭ID
     * @param callback 查询完成回调
     */
    protected void queryMemberFullInfoList(String familyId, final Callback<List<MemberFullInfo>> callback) {
        // Shared by queryFamilyMembers and setUserComment. Sends a GET with the ID as "familyID"
        // and hands the parsed list to the callback; errors are logged and passed through.
        JSONObject param = new JSONObject();
        param.put("familyID", familyId);
        this.xcAdapter.request("rest/app/family/member/v1/member", HttpMethod.GET, param,
            new Response.Listener<JSONObject>() {

                @Override public void onSuccess(JSONObject result) {
                    callback.handle(userFamilyManageWrapper.parseMemberFullInfoList(result));
                }

                @Override public void onError(ActionException exception) {
                    SensitiveLogger.errorWithThrowable(TAG, "queryUserInfoListByGatewayInner failed", exception);
                    callback.exception(exception);
                }
            });
    }

    /**
     * bind gateway
     *
     * @param param    param
     * @param callback callback
     */
    public void bindGateway(final BindGatewayParam param, final Callback<BindGatewayResult> callback) {
        // A null param or empty MAC fails with "-5" before anything is recorded or sent.
        if (param == null || StringUtils.isEmpty(param.getDeviceMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Analytics.getInstance().record(BIND_GATEWAY);
        // TR369 binds skip the gateway login and go straight to the helper with the original
        // param.
        if (param.getBindType() == BindGatewayType.TR369) {
            helper.bindGatewayWithoutToken(param, callback);
            return;
        }
        // Other bind types copy the admin credentials into a login request; the helper binds using
        // the login result, the param and the controller service.
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(param.getGatewayAdminPassword());

        baseControllerService.loginGateway(param.getDeviceMac(), loginParam, false,
            new Callback<LoginGatewayResultInner>() {
                @Override
                public void handle(LoginGatewayResultInner t) {
                    helper.bindGateway(t, param, callback, baseControllerService);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
    }

    /**
     * register and bind gateway
     *
     * @param registerParam register param
     * @param bindParam     bind param
     * @param callback      callback
     */
    public void registerAndBindGateway(final RegisterParam registerParam, final BindGatewayParam bindParam,
        final Callback<BindGatewayResult> callback) {

        // Only null params are rejected; the login uses the bind param's MAC and admin
        // credentials.
        if (registerParam == null || bindParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(bindParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(bindParam.getGatewayAdminPassword());

        baseControllerService.loginGateway(bindParam.getDeviceMac(), loginParam, false,
            new Callback<LoginGatewayResultInner>() {
                @Override
                public void handle(LoginGatewayResultInner t) {
                    // Registration and binding both run in the helper after a login succeeds; a
                    // login failure reaches the caller before either is tried.
                    helper.registerAndBindGateway(t, registerParam, bindParam, callback, baseControllerService);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
    }

    /**
     * replace gateway
     *
     * @param familyId     family id
     * @param replaceParam replace param
     * @param callback     callback
     */
    public void replaceGateway(String familyId, final ReplaceGatewayParam replaceParam,
        final Callback<ReplaceGatewayResult> callback) {
        // One "-5" exception serves all three input failures: empty family ID, null param, or
        // empty MAC.
        ActionException defaultException = new ActionException("-5");
        if (StringUtils.isEmpty(familyId) || replaceParam == null || StringUtils.isEmpty(
            replaceParam.getDeviceMac())) {
            callback.exception(defaultException);
            return;
        }

        // The family must already be in the cached login bean. If it is not, the call fails with
        // "016" and its message and no login is tried; a found bean is handed to the helper.
        final FamilyBean bean = userSDKCache.getLoginBean().getFamilyBean(familyId);
        if (bean == null) {
            callback.exception(new ActionException("016", ResultCodeMessages.getMessage("016")));
            return;
        }

        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(replaceParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(replaceParam.getGatewayAdminPassword());

        baseControllerService.loginGateway(replaceParam.getDeviceMac(), loginParam, false,
            new Callback<LoginGatewayResultInner>() {
                @Override
                public void handle(LoginGatewayResultInner t) {
                    helper.replaceGateway(t, familyId, replaceParam, bean, callback);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
    }

    /**
     * setMemberName
     * <p>
     * 设置家庭成员名称
     *
     * @param familyId   familyId
     * @param userId     userId
     * @param userName   userName
     * @param userNameCb UserNameCb
     */
    public void setMemberName(String familyId, String userId, String userName, Callback<SetUserCommentResult> userNameCb) {
        // No input is checked here. The body comes from the user wrapper, and the path is made
        // absolute before the PUT, while the other requests pass relative paths.
        JSONObject paramJson = userWrapper.buildMemberNameParam(familyId, userId, userName);
        String url = restUtil.toAbsoluteUrl("rest/app/family/member/v1/attach-name");
        xcAdapter.request(url, HttpMethod.PUT, paramJson, new SetUserCommentListener(userNameCb));
    }

    /**
     * setGatewayNickname
     * <p>
     * 修改网关别名
     *
     * @param deviceMac device mac
     * @param nickname  nickname
     * @param callback  callback
     */
    public void setGatewayNickname(String deviceMac, String nickname, final Callback<SetGatewayNicknameResult> callback) {
        // Both the MAC and the nickname must be non-empty, or the call fails with "-5".
        if (StringUtils.isEmpty(deviceMac) || StringUtils.isEmpty(nickname)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The MAC is resolved to its family, and the helper sets the nickname by family ID; a null
        // lookup ends the call without a callback here.
        FamilyBean familyBean = userFamilyManageWrapper.findFamilyBean(deviceMac, callback);
        if (familyBean == null) {
            return;
        }
        String familyId = familyBean.getFamilyId();

        helper.setGatewayNickname(familyId, nickname, callback);
    }

    /**
     * setUserComment
     * <p>
     * 设置用户备注
     *
     * @param deviceMac    设备MAC
     * @param commentParam 用户备注参数封装
     * @param callback     callback
     */
    public void setUserComment(String deviceMac, SetUserCommentParam commentParam,
            final Callback<SetUserCommentResult> callback) {
        // Checks run in a fixed order: empty MAC gives "-5", then the family lookup, then a null
        // param gives "-5", then an empty account gives "082". So a null param with an unknown MAC
        // never reaches its "-5" check.
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean familyBean = userFamilyManageWrapper.findFamilyBean(deviceMac, callback);
        if (familyBean == null) {
            return;
        }

        String familyId = familyBean.getFamilyId();

        if (commentParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String account = commentParam.getAccount();
        if (StringUtils.isEmpty(account)) {
            callback.exception(new ActionException("082"));
            return;
        }

        String comment = commentParam.getComment();
        // The comment is not sent directly. The family's member list is fetched first and
        // delivered to this callback, which holds the account, the comment, the caller's callback
        // and this service.
        final SetUserCommentCallback setUserCommentCallback = new SetUserCommentCallback(familyId, account, callback, comment,
                GatewayFamilyService.this);

        queryMemberFullInfoList(familyId, setUserCommentCallback);
    }

    /**
     * SetUserCommentListener
     */
    private static class SetUserCommentListener implements  Response.Listener<JSONObject> {

        private final Callback<SetUserCommentResult> cb;

        /**
         * SetUserCommentListener
         *
         * @param cb 回调
         */
        public SetUserCommentListener(Callback<SetUserCommentResult> cb) {
            this.cb = cb;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // The response body is ignored and a new result marked successful is reported; the
            // cast holds because the object was created as a SetUserCommentResult.
            BaseResult baseResult = new SetUserCommentResult();
            baseResult.setSuccess(true);
            cb.handle((SetUserCommentResult) baseResult);
        }

        @Override
        public void onError(ActionException exception) {
            // Errors are passed on without logging, unlike the other listeners here.
            cb.exception(exception);
        }

    }

    /**
     * simple bind gateway
     *
     * @param param    simple bind gateway param
     * @param callback simple bind gateway result
     */
    public void simpleBindGateway(final SimpleBindGatewayParam param, final Callback<SimpleBindGatewayResult> callback) {
        // Same validation and gateway login as bindGateway, but there is no TR369 branch, and the
        // event is recorded after the login param is built.
        ActionException defaultException = new ActionException("-5");
        if (param == null || StringUtils.isEmpty(param.getDeviceMac())) {
            callback.exception(defaultException);
            return;
        }

        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(param.getGatewayAdminPassword());
        Analytics.getInstance().record(BIND_GATEWAY);
        baseControllerService.loginGateway(param.getDeviceMac(), loginParam, false,
            new Callback<LoginGatewayResultInner>() {
                @Override
                public void handle(LoginGatewayResultInner t) {
                    // The helper finishes the simple bind with the login result; a login error
                    // goes straight to the caller.
                    helper.simpleBindGateway(t, param, callback, baseControllerService);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
    }

    /**
     * unbind gateway
     *
     * @param deviceMac deviceMac
     * @param callback  callback
     */
    public void unbindGateway(String deviceMac, final Callback<UnbindGatewayResult> callback) {
        // Only an empty MAC is rejected. A MAC with no family in the bean still sends the DELETE,
        // with an empty "familyID".
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param = new JSONObject();
        // The ID is resolved before the request and captured, so the success path clears entries
        // under the same ID that was sent.
        final String familyId = userSDKCache.getLoginBean().getFamilyIdByDeviceId(deviceMac);
        param.put("familyID", StringUtils.isNotEmpty(familyId) ? familyId : "");

        this.xcAdapter.request("rest/app/family/v1/family", HttpMethod.DELETE, param,
            new Response.Listener<JSONObject>() {

                @Override public void onSuccess(JSONObject result) {
                    // The bean is read again when the response arrives. Each bind map is cleared
                    // under the unbound family ID, skipping maps that are null. If that family is
                    // the current one, the ID is then reset to an empty string.
                    final LoginBean bean = userSDKCache.getLoginBean();
                    if (bean.getBindFamilyMap() != null) {
                        bean.getBindFamilyMap().remove(familyId);
                    }
                    if (bean.getBindONTMap() != null) {
                        bean.getBindONTMap().remove(familyId);
                    }
                    if (bean.getBindPPPoEMap() != null) {
                        bean.getBindPPPoEMap().remove(familyId);
                    }
                    if (familyId != null && familyId.equals(bean.getFamilyId())) {
                        bean.setFamilyId("");
                    }

                    // Success is reported as a new result marked successful; the response body is
                    // not read.
                    BaseResult baseResult = new UnbindGatewayResult();
                    baseResult.setSuccess(true);
                    callback.handle((UnbindGatewayResult) baseResult);
                }

                @Override public void onError(ActionException exception) {
                    // A failure leaves the cached bind maps and the family ID as they were.
                    SensitiveLogger.errorWithThrowable(TAG, "unbindGateway failed", exception);
                    callback.exception(exception);
                }
            });
    }
}

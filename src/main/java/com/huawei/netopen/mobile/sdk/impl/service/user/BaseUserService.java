/*
 * Implements the user, account and gateway-binding API on top of a shared request queue. Each
 * public method checks its inputs, builds a JSON packet with UserWrapper or CommonWrapper, and
 * queues a Request tagged with a numeric service number. Responses come back through doResponse,
 * which turns transport failures and non-zero error codes into ActionException and hands the rest
 * to processResult, where the service number picks the parser that builds the caller's result.
 * Gateway binding, replacement and family joining first log in to the gateway through
 * BaseControllerService, and member edits first fetch the family member list. Shared state lives
 * in the LoginBean held by MobileSDKInitalCache, which bind and replace replies rebuild, and in
 * BaseSharedPreferences, which holds the token, client id, challenge code and gateway credentials.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import android.graphics.Bitmap;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IBaseUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BalanceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.BindSearchResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseUserService extends BaseService implements IBaseUserService {
    /**
     * Log tag for this class. It is static because the static parsing helpers further down log
     * through it as well.
     */
    static final String TAG = BaseUserService.class.getName();

    /**
     * Service numbers identify each request type. The same value is passed to sendRequest and
     * matched again in processResult to choose the parser, so a new request type needs an entry in
     * both places. Numbers used in only one or two places, such as 5003, 5025 or 5035, are written
     * as literals rather than constants.
     */
    protected static final int GET_VERIFY_CODE_FOR_REGISTER = 5011;

    protected static final int REGISTER_ACCOUNT = 5006;

    protected static final int REGISTER_ACCOUNT_AND_BIND_GATEWAY = 5037;

    protected static final int GET_VERIFY_CODE_FOR_PWD = 5012;

    protected static final int USER_ACCOUNT_FINDPASSWORD = 5009;

    protected static final int CHANGE_PASSWORD = 5002;

    protected static final int GET_VERIFY_CODE_FOR_BIND = 5013;

    protected static final int SET_USER_INFO = 5015;

    protected static final int BIND_USER_INFO = 5008;

    protected static final int CREATE_SUBACCOUNT = 5034;

    protected static final int MODIFY_SUB_ACCOUNT_PWD = 5024;

    protected static final int ADD_FAMILY_USERS = 5026;

    protected static final int MODIFY_ACCOUNT_REMARK = 5029;

    protected static final int SET_FAMILY_NAME = 5030;

    protected static final int GET_VERIFY_CODE_FOR_TRANS_ADMIN = 5033;

    protected static final int SET_USER_ACCOUNT = 5036;

    /**
     * Also checked in doResponse: when a password check fails, the whole response JSON is passed
     * as the exception message instead of only errDesc.
     */
    protected static final int VERIFY_PWD = 5039;

    protected static final int SET_SMS_USER_NOTICE = 5042;

    protected static final int GET_SMS_USER_NOTICE = 5043;

    protected static final int GET_GATEWAY_STATUS = 5044;

    protected static final int JUDGE_ACCOUNT_EXIST = 5046;

    /**
     * Entry point for every completed request this service sends. The checks run in this order: an
     * ActionException attached to the response is forwarded unchanged; an empty or "{}" body
     * becomes -6; the literal body "911" becomes -1 with an SSL message; anything else is parsed
     * as JSON, and a parse failure becomes -7. Raw types are used because each request carries a
     * callback for a different result type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void doResponse(Request request, Response response) {
        String resultStr = response.getResponseStr();
        Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::" + resultStr);
        // Only ActionException instances are forwarded directly. Any other exception type falls
        // through, and the response text is judged by the checks below.
        Exception ex = response.getException();
        Callback callback = request.getCallback();

        if (ex instanceof ActionException) {
            callback.exception((ActionException) ex);
        } else if (StringUtils.isEmpty(resultStr) || "{}".equals(resultStr)) {
            callback.exception(new ActionException("-6"));
        } else if ("911".equals(resultStr)) {
            callback.exception(new ActionException("-1", "This ONT not support SSL"));
        } else {
            try {
                // The body must be a JSON object. Text that is not an object lands in the
                // JSONException handler and is reported as -7 with the parser's message.
                JSONObject result = new JSONObject(resultStr);

                String errorCode;
                // search results from the gateway carry no error code
                if ((5001 != request.getServiceNumber()) && (5007 != request.getServiceNumber())
                        && (5047 != request.getServiceNumber())) {
                    // For cloud replies, only an error code of exactly "0" counts as success. For
                    // example, a reply whose error code reads "12" and whose errDesc is "bad"
                    // reaches the caller as ActionException("12", "bad"), and processResult is
                    // never run.
                    errorCode = RestUtil.getErrorCode(result);
                    if ("0".equals(errorCode)) {
                        this.processResult(request, result, callback);
                    } else if (VERIFY_PWD == request.getServiceNumber()) {
                        callback.exception(new ActionException(errorCode, result.toString()));
                    } else {
                        callback.exception(new ActionException(errorCode, JsonUtil.getParameter(result, "errDesc")));
                    }
                } else {
                    // Service numbers 5001, 5047 and 5007 belong to the gateway searches queued by
                    // searchGateway, seachGatewayForNear and bindSearchOriginal, so their JSON
                    // goes straight to parsing.
                    this.processResult(request, result, callback);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "", e);
                callback.exception(new ActionException("-7", e.getMessage()));
            }
        }
    }

    /**
     * Routes a successful reply by service number to the matching parser, and each case reports to
     * the callback. A service number with no case falls to default, and its callback is never
     * called, so every new request type needs a case here. The raw Callback is passed to helpers
     * with typed parameters, so the callback stored on a request must expect the result type its
     * case produces.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void processResult(Request request, JSONObject result, Callback callback) {
        switch (request.getServiceNumber()) {
            case 5001:
            case 5047:
                // Both search variants return a one-element list built from the gateway's flat
                // reply. optString and optBoolean give "" and false for missing fields, and
                // MultiPack counts as true only when it is exactly "1".
                List<SearchedUserGateway> gatewayList = new ArrayList<SearchedUserGateway>();
                SearchedUserGateway gateway = new SearchedUserGateway();
                gateway.setDeviceMac(result.optString("MAC"));
                gateway.setVendor(result.optString("Vendor"));
                gateway.setModel(result.optString("Model"));
                gateway.setOnlyPwdAuth(result.optBoolean("OnlyPwdAuth"));
                gateway.setSupportNoVerifyBindOnt(result.optBoolean("NoVerifyBindOntEnable"));
                gateway.setPlatConnStatus(result.optString("PlatConnStatus"));
                gateway.setConnFailReason(result.optString("ConnFailReason"));
                gateway.setInitConfigStatus(result.optString("InitConfigStatus"));
                gateway.setMultiPack(result.optString("MultiPack").equals("1"));
                gatewayList.add(gateway);

                // The challenge code and serial number are saved to shared preferences only when
                // they are present, so a reply without them leaves the earlier stored values in
                // place.
                if (!StringUtils.isEmpty(result.optString("ChallengeCode"))) {
                    BaseSharedPreferences.setString("ChallengeCode", result.optString("ChallengeCode"));
                }
                if (!StringUtils.isEmpty(result.optString("SN"))) {
                    BaseSharedPreferences.setString("SN", result.optString("SN"));
                }
                callback.handle(gatewayList);
                break;
            case 5007:
                // Search made during binding. Fields are read with JsonUtil.getParameter. The
                // challenge code, and the gateway MAC under the key LINK_ONT_MAC, are saved to
                // shared preferences only when they are non-empty.
                BindSearchResult bindSearchResult = new BindSearchResult();
                bindSearchResult.setStatus(JsonUtil.getParameter(result, "Status"));
                bindSearchResult.setDeviceMac(JsonUtil.getParameter(result, "MAC"));
                bindSearchResult.setChallengeCode(JsonUtil.getParameter(result, "ChallengeCode"));
                bindSearchResult.setPhoneAppUrl(JsonUtil.getParameter(result, "PhoneAppURL"));
                bindSearchResult.setVendor(JsonUtil.getParameter(result, "Vendor"));
                bindSearchResult.setModel(JsonUtil.getParameter(result, "Model"));
                if (!StringUtils.isEmpty(bindSearchResult.getChallengeCode())) {
                    BaseSharedPreferences.setString("ChallengeCode", bindSearchResult.getChallengeCode());
                }
                String mac = JsonUtil.getParameter(result, "MAC");
                if (!StringUtils.isEmpty(mac)) {
                    BaseSharedPreferences.setString("LINK_ONT_MAC", mac);
                }
                callback.handle(bindSearchResult);
                break;
            case GET_VERIFY_CODE_FOR_REGISTER:
                callbackGetVerifyCodeForRegister(result, callback);
                break;
            case GET_VERIFY_CODE_FOR_PWD:
                callbackGetVerifyCodeForPwd(result, callback);
                break;
            case GET_VERIFY_CODE_FOR_BIND:
                callbackGetVerifyCodeForBind(result, callback);
                break;
            case REGISTER_ACCOUNT:
                callbackRegister(callback);
                break;
            case REGISTER_ACCOUNT_AND_BIND_GATEWAY:
                callbackRegisterAndBindGateway(request.getDeviceId(), callback);
                break;
            case BIND_USER_INFO:
                callbackBindUserInfo(callback);
                break;
            case USER_ACCOUNT_FINDPASSWORD:
                callbackForgetPassword(callback);
                break;
            case CHANGE_PASSWORD:
                callbackModifyPassword(callback);
                break;
            case SET_USER_INFO:
                callbackSetUserNickname(callback);
                break;
            // The get and set replies share one parser. The field name depends on
            // RequestUrlUtil.isSafeteyVersion(), and only the exact text "ENABLE" turns the switch
            // on. A missing field makes getString throw; that is logged, and the result is still
            // delivered with success true and the switch left at its default.
            case GET_SMS_USER_NOTICE:
            case SET_SMS_USER_NOTICE:
                SmsUserNoticeResult smsUserNoticeResult = new SmsUserNoticeResult();
                smsUserNoticeResult.setSuccess(true);
                try {
                    smsUserNoticeResult.setSmsSwitch((result.getString(
                            (RequestUrlUtil.isSafeteyVersion()) ? "smsNotifyFlag" : "smsNotifyFalg"))
                            .equals("ENABLE"));
                } catch (Exception e) {
                    Logger.error(TAG, "data is null");
                }

                callback.handle(smsUserNoticeResult);
                break;

            // Bound-gateway list requested by queryUserBindGateway. handleBindedGateways joins the
            // family list and the ONT list from this reply.
            case 5035:
                handleBindedGateways(result, callback);
                break;
            // Bind reply to sendBindRequestInner. The cached LoginBean is rebuilt from its binding
            // lists before the new device id is reported.
            case 5003:
                callbackBindGateway(result, callback);
                break;
            case 5005:
                this.callbackReplaceGateway(result, callback);
                break;
            // The family id comes from the request tag set in sendUnbindRequest, because the
            // delete reply itself is not read here.
            case 5004:
                this.callbackUnbindGateway((String) request.getTag(), callback);
                break;
            case ADD_FAMILY_USERS:
                handleShareGatewayResult(result, callback);
                break;
            case 5027:
                this.callbackUnshareGateway(callback);
                break;
            case 5028:
                this.callbackQuitShareGateway(callback);
                break;
            // Profile reply to getUserInfo. systemParaResult holds a JSON document encoded as a
            // string, so it is parsed a second time. If that parse fails, an empty UserInfo is
            // still handed on.
            case 5017:
                UserInfo userInfo = new UserInfo();
                String json;
                try {
                    // JsonUtil.getParameter returns the nested document as text, which needs its
                    // own JSONObject parse.
                    json = JsonUtil.getParameter(result, "systemParaResult");
                    JSONObject jsonObject = new JSONObject(json);
                    userInfo = json2UserInfo(jsonObject);
                } catch (JSONException e) {
                    Logger.error(TAG, "JSONException", e);
                }
                callback.handle(userInfo);
                break;
            // Bind-info reply, which is also the second step of getUserInfo.
            case 5018:
                handleBindInfo(result, callback);
                break;
            case MODIFY_ACCOUNT_REMARK:
                SetUserCommentResult setUserCommentResult = new SetUserCommentResult();
                setUserCommentResult.setSuccess(true);
                callback.handle(setUserCommentResult);
                break;
            case SET_FAMILY_NAME:
                SetGatewayNicknameResult setGatewayNicknameResult = new SetGatewayNicknameResult();
                setGatewayNicknameResult.setSuccess(true);
                callback.handle(setGatewayNicknameResult);
                break;
            case SET_USER_ACCOUNT:
                SetUserAccountResult setUserAccountResult = new SetUserAccountResult();
                setUserAccountResult.setSuccess(true);
                callback.handle(setUserAccountResult);
                break;
            // Member list requested by getUserInfoListByGatewayInner, which modifySubAccountPwd,
            // unshareGateway, setUserComment and getUserInfoListByGateway all use.
            case 5025:
                callbackGetUserListGatewayInner(result, callback);
                break;
            case GET_VERIFY_CODE_FOR_TRANS_ADMIN:
                callbackVerifyCodeForTransAdmin(result, callback);
                break;
            case 5040:
                callbackTransAdminRights(result, callback);
                break;
            case CREATE_SUBACCOUNT:
                this.callbackCreateSubAccount(callback);
                break;
            case MODIFY_SUB_ACCOUNT_PWD:
                callbackModifySubAccountPwd(callback);
                break;
            case 5041:
                callbackJoinFamily(result, callback);
                break;
            // getBalanceInfo sends 5023, so even a reply with error code 0 reaches its caller as
            // ActionException -8 from this case.
            case 5023:
                callback.exception(new ActionException("-8"));
                break;
            case GET_GATEWAY_STATUS:
                callbackQeuryGatewayStatus(result, callback);
                break;
            // Cloud registration info for a family. The join flag is true only when isJoin equals
            // "true", in any letter case.
            case 5045:
                FamilyResigterInfo registerInfo = new FamilyResigterInfo();
                registerInfo.setJoinFamily("true".equalsIgnoreCase(JsonUtil.getParameter(result, "isJoin")));
                registerInfo.setFamilyId(JsonUtil.getParameter(result, "familyID"));
                registerInfo.setFamilyName(JsonUtil.getParameter(result, "familyName"));
                registerInfo.setCreatorAccount(JsonUtil.getParameter(result, "createUserAccount"));
                callback.handle(registerInfo);
                break;
            case VERIFY_PWD:
                this.callbackVerifyPwd(result, callback);
                break;
            // Reached only when the account lookup returns error code 0. The result carries no
            // other data, so the error code alone tells the caller the outcome.
            case JUDGE_ACCOUNT_EXIST:
                JudgeAccountExistResult judgeAccountExistResult = new JudgeAccountExistResult();
                judgeAccountExistResult.setSuccess(true);
                callback.handle(judgeAccountExistResult);
                break;
            // Numbers not listed above leave the callback uncalled.
            default:
                break;
        }
    }

    /**
     * Reached only on success, because doResponse reports failures with the full response text.
     * The result JSON is not read.
     */
    protected void callbackVerifyPwd(JSONObject result, Callback<VerifyPasswordResult> callback) {
        VerifyPasswordResult verifyPasswordResult = new VerifyPasswordResult();
        verifyPasswordResult.setSuccess(true);
        callback.handle(verifyPasswordResult);
    }

    protected void callbackModifySubAccountPwd(Callback<ModifySubAccountPwdResult> callback) {
        ModifySubAccountPwdResult modifySubAccountPwdResult = new ModifySubAccountPwdResult();
        modifySubAccountPwdResult.setSuccess(true);
        callback.handle(modifySubAccountPwdResult);
    }

    /**
     * Maps the reported udpStatus text onto UdpStatus by its value, and falls back to NORMAL when
     * nothing matches. An empty MAC overrides this with NOT_EXIST. For example, an unknown
     * udpStatus with MAC "AA" gives NORMAL, while any udpStatus with an empty MAC gives NOT_EXIST.
     */
    protected void callbackQeuryGatewayStatus(JSONObject result, Callback<ONTRegisterStatus> callback) {
        String udpStatusStr = JsonUtil.getParameter(result, "udpStatus");
        UdpStatus status = UdpStatus.NORMAL;
        for (UdpStatus us : UdpStatus.values()) {
            if (us.getValue().equals(udpStatusStr)) {
                status = us;
                break;
            }
        }

        String mac = JsonUtil.getParameter(result, "MAC");
        if (StringUtils.isEmpty(mac)) {
            status = UdpStatus.NOT_EXIST;
        }
        ONTRegisterStatus resultStatus = new ONTRegisterStatus();
        resultStatus.setMac(mac);
        resultStatus.setUdpStatus(status);
        callback.handle(resultStatus);
    }

    /**
     * Binding a phone or email needs nothing from the reply. Reaching this point means the error
     * code was "0".
     */
    protected void callbackBindUserInfo(Callback<BindUserInfoResult> callback) {
        BindUserInfoResult bindUserInfoResult = new BindUserInfoResult();
        bindUserInfoResult.setSuccess(true);
        callback.handle(bindUserInfoResult);
    }

    protected void callbackCreateSubAccount(Callback<CreateSubAccountResult> callback) {
        CreateSubAccountResult createSubAccountResult = new CreateSubAccountResult();
        createSubAccountResult.setSuccess(true);
        callback.handle(createSubAccountResult);
    }

    protected void callbackTransAdminRights(JSONObject result, Callback<TransferAdminRightsResult> callback) {
        TransferAdminRightsResult transferAdminRightsResult = new TransferAdminRightsResult();
        transferAdminRightsResult.setSuccess(true);
        callback.handle(transferAdminRightsResult);
    }

    /**
     * The device id returned is the one stored on the request, not a value read from the reply.
     */
    protected void callbackRegisterAndBindGateway(String deviceId, Callback<BindGatewayResult> callback) {
        BindGatewayResult bindGatewayResult = new BindGatewayResult();
        bindGatewayResult.setDeviceId(deviceId);
        bindGatewayResult.setSuccess(true);
        callback.handle(bindGatewayResult);
    }

    protected void callbackUnshareGateway(Callback<UnshareGatewayResult> callback) {
        UnshareGatewayResult unshareGatewayResult = new UnshareGatewayResult();
        unshareGatewayResult.setSuccess(true);
        callback.handle(unshareGatewayResult);
    }

    protected void callbackQuitShareGateway(Callback<QuitShareGatewayResult> callback) {
        QuitShareGatewayResult quitShareGatewayResult = new QuitShareGatewayResult();
        quitShareGatewayResult.setSuccess(true);
        callback.handle(quitShareGatewayResult);
    }

    protected void callbackSetUserNickname(Callback<SetUserNicknameResult> callback) {
        SetUserNicknameResult setUserNicknameResult = new SetUserNicknameResult();
        setUserNicknameResult.setSuccess(true);
        callback.handle(setUserNicknameResult);
    }

    /**
     * Only a session id comes back for the transfer-admin code. No image is attached, so the
     * VerifyCode image is null.
     */
    protected void callbackVerifyCodeForTransAdmin(JSONObject result, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(result, "sessionId");
        VerifyCode verifyCode = new VerifyCode(null, sessionId);
        callback.handle(verifyCode);
    }

    /**
     * Success means that no account failed. A missing failedList gives true, because optJSONArray
     * returns null for absent or non-array values. An empty list also gives true, and any entry
     * gives false.
     */
    protected void callbackJoinFamily(JSONObject result, Callback<JoinFamilyResult> callback) {
        JoinFamilyResult joinFamilyResult = new JoinFamilyResult();
        JSONArray failedList = result.optJSONArray("failedList");
        joinFamilyResult.setSuccess(failedList == null || failedList.length() <= 0);
        callback.handle(joinFamilyResult);
    }

    /**
     * Rebuilds the cached LoginBean from the reply's binding lists. It then reports the new
     * gateway MAC, which replaceGateway stored under TEMP_MAC before it sent the request.
     */
    protected void callbackReplaceGateway(JSONObject result, Callback<ReplaceGatewayResult> callback) {
        LoginBean bean = MobileSDKInitalCache.getInstance().getLoginBean();
        this.parseLoginBean(bean, result);
        MobileSDKInitalCache.getInstance().setLoginBean(bean);
        BaseSharedPreferences.getString("mac");
        ReplaceGatewayResult replaceGatewayResult = new ReplaceGatewayResult();
        replaceGatewayResult.setSuccess(true);
        replaceGatewayResult.setNewDeviceId(BaseSharedPreferences.getString("TEMP_MAC"));
        callback.handle(replaceGatewayResult);
    }

    /**
     * Removes the unbound family from the three LoginBean maps, each keyed by family id. If that
     * family was the current one, the current family id is cleared, so later lookups by family no
     * longer find it. This relies on the cached LoginBean being present.
     */
    protected void callbackUnbindGateway(String familyId, Callback<UnbindGatewayResult> callback) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (loginBean.getBindFamilyMap() != null) {
            loginBean.getBindFamilyMap().remove(familyId);
        }
        if (loginBean.getBindONTMap() != null) {
            loginBean.getBindONTMap().remove(familyId);
        }
        if (loginBean.getBindPPPoEMap() != null) {
            loginBean.getBindPPPoEMap().remove(familyId);
        }
        // Compares against the cached current family id, so removing a different family leaves the
        // current selection unchanged.
        if (familyId != null && familyId.equals(loginBean.getFamilyId())) {
            loginBean.setFamilyId("");
        }
        UnbindGatewayResult unBindGatewayResult = new UnbindGatewayResult();
        unBindGatewayResult.setSuccess(true);
        callback.handle(unBindGatewayResult);
    }

    /**
     * Rebuilds the cached LoginBean from the bind reply, then reports the MAC of the ONT filed
     * under the bean's current family id. For example, if the reply lists ONTs for F1 and F2 and
     * no createFamilyID, parseOntMap sets the family id to "". The lookup then finds no ONT,
     * unless one is filed under an empty id, and the caller gets -6.
     */
    protected void callbackBindGateway(JSONObject result, Callback<BindGatewayResult> callback) {
        LoginBean bean = MobileSDKInitalCache.getInstance().getLoginBean();
        this.parseLoginBean(bean, result);
        MobileSDKInitalCache.getInstance().setLoginBean(bean);
        ONTBean currentONT = (ONTBean) bean.getBindONTMap().get(bean.getFamilyId());
        if (currentONT == null) {
            callback.exception(new ActionException("-6"));
            return;
        }

        BindGatewayResult bindGatewayResult = new BindGatewayResult();
        bindGatewayResult.setSuccess(true);
        bindGatewayResult.setDeviceId(currentONT.getMac());
        callback.handle(bindGatewayResult);
    }

    protected void callbackModifyPassword(Callback<ModifyPasswordResult> callback) {
        ModifyPasswordResult modifyPasswordResult = new ModifyPasswordResult();
        modifyPasswordResult.setSuccess(true);
        callback.handle(modifyPasswordResult);
    }

    /**
     * The bind code is delivered out of band, so only the session id returns. The caller must pass
     * it back with the code to bindUserInfo.
     */
    protected void callbackGetVerifyCodeForBind(JSONObject result, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(result, "sessionId");
        VerifyCode verifyCode = new VerifyCode(null, sessionId);
        callback.handle(verifyCode);
    }

    protected void callbackForgetPassword(Callback<FindPasswordResult> callback) {
        FindPasswordResult findPasswordResult = new FindPasswordResult();
        findPasswordResult.setSuccess(true);
        callback.handle(findPasswordResult);
    }

    protected void callbackRegister(Callback<RegisterResult> callback) {
        RegisterResult registerResult = new RegisterResult();
        registerResult.setSuccess(true);
        callback.handle(registerResult);
    }

    /**
     * Find-password codes return only the session id. It is wrapped in VerifyCodeInfo rather than
     * VerifyCode and is passed back in findPassword.
     */
    protected void callbackGetVerifyCodeForPwd(JSONObject result, Callback<VerifyCodeInfo> callback) {
        String sessionId = JsonUtil.getParameter(result, "sessionId");
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
        verifyCodeInfo.setSessionId(sessionId);
        callback.handle(verifyCodeInfo);
    }

    /**
     * The reply may carry the code as an image string. When it is present, BitmapUtil.getImage
     * turns it into a Bitmap. Otherwise the VerifyCode carries a null image together with the
     * session id.
     */
    protected void callbackGetVerifyCodeForRegister(JSONObject result, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(result, "sessionId");
        String imageStr = JsonUtil.getParameter(result, "verifyCode");
        VerifyCode verifyCode;
        if (StringUtils.isEmpty(imageStr)) {
            verifyCode = new VerifyCode(null, sessionId);
        } else {
            Bitmap codeImage = BitmapUtil.getImage(imageStr);
            verifyCode = new VerifyCode(codeImage, sessionId);
        }
        callback.handle(verifyCode);
    }

    /**
     * The order of validation decides which error is reported. -9 comes before init; -5 follows
     * for a null param, an empty account or password, or a missing session id, security code or
     * account type. EMAIL accounts are refused with -8 before anything is sent. The packet travels
     * in the GET URL, because sendRequest attaches a body only for POST and PUT.
     */
    @Override
    public void register(RegisterParam registerParam, Callback<RegisterResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == registerParam) {
            callback.exception(new ActionException("-5",
                    "registerParam is empty!"));
            return;
        }
        String userName = registerParam.getAccount();
        String passwd = registerParam.getPassword();
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(passwd)) {
            callback.exception(new ActionException("-5",
                    "userName or password is empty!"));
            return;
        }

        String sessionId = registerParam.getSessionId();
        String verifyCode = registerParam.getSecurityCode();
        AccountType accountType = registerParam.getAccountType();

        if (StringUtils.isEmpty(sessionId) || StringUtils.isEmpty(verifyCode) || null == accountType) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // This check runs after the field checks, so an EMAIL request with an empty password still
        // reports -5, not -8.
        if (AccountType.EMAIL == accountType) {
            callback.exception(new ActionException("-8"));
            return;
        }
        String url = RestUtil.getUrl("rest/registerAPPToServer?", UserWrapper.createResetAccountPacket(
                userName, registerParam.getPassword(), verifyCode, sessionId,
                accountType.getValue(), registerParam.getMac(), registerParam.getTenantId()));
        this.sendRequest(url, Request.Method.GET, REGISTER_ACCOUNT, callback, null);
    }

    /**
     * The account type chooses the code type. ACCOUNT needs no account text. PHONE needs an
     * account, and so does any other type, which is sent as REGISTER_BY_EMAIL. For example, type
     * PHONE with account "" gives -5, while type ACCOUNT with account "" is sent.
     */
    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam,
            Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == getVerifyCodeParam) {
            callback.exception(new ActionException("-5"));
            return;
        }

        AccountType type = getVerifyCodeParam.getAccountType();
        String account = getVerifyCodeParam.getAccount();
        VerifyCodeType codeType;
        if (null == type) {
            callback.exception(new ActionException("-5"));
            return;
        } else if (AccountType.ACCOUNT == type) {
            codeType = VerifyCodeType.REGISTER_BY_ACCOUNT;
        } else {
            if (StringUtils.isEmpty(account)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            codeType = (AccountType.PHONE == type) ? VerifyCodeType.REGISTER_BY_PHONE
                    : VerifyCodeType.REGISTER_BY_EMAIL;
        }
        JSONObject body = UserWrapper.createRegisterVerifyCodePacket(codeType,
                getVerifyCodeParam.getAccount(), getVerifyCodeParam.getMac());
        String url = RestUtil.getUrl("rest/getVerifyCode?", body);
        this.sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_REGISTER, callback, null);
    }

    /**
     * For phone and email, the find type and send type must agree: FindType.PHONE with
     * SendType.EMAIL is rejected with -5. Any other find type sends FIND_PASSWORD_BY_ACCOUNT,
     * together with the chosen send type, to the packet builder.
     */
    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam codeForFindpwdParam,
            Callback<VerifyCodeInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == codeForFindpwdParam) {
            callback.exception(new ActionException("-5"));
            return;
        }
        FindType findType = codeForFindpwdParam.getFindType();
        SendType sendType = codeForFindpwdParam.getSendType();
        String account = codeForFindpwdParam.getAccount();
        if (null == findType || null == sendType || StringUtils.isEmpty(account)
                || (findType == FindType.PHONE && sendType != SendType.PHONE)
                || (findType == FindType.EMAIL && sendType != SendType.EMAIL)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject findPwdjsonParam;
        if (FindType.PHONE == findType) {
            findPwdjsonParam = UserWrapper.createVerifyCodePacket(
                    VerifyCodeType.FIND_PASSWORD_BY_PHONE, account);
        } else if (FindType.EMAIL == findType) {
            findPwdjsonParam = UserWrapper.createVerifyCodePacket(
                    VerifyCodeType.FIND_PASSWORD_BY_EMAIL, account);
        } else {
            findPwdjsonParam = UserWrapper.createVerifyCodePacket(
                    VerifyCodeType.FIND_PASSWORD_BY_ACCOUNT, sendType, account);
        }
        String url = RestUtil.getUrl("rest/getVerifyCode?", findPwdjsonParam);
        this.sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_PWD, callback, null);

    }

    /**
     * All five fields are required. The session id pairs with the one that getVerifyCodeForFindpwd
     * delivered in VerifyCodeInfo, and the find type's value is sent with the new password.
     */
    @Override
    public void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (findPwdParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        FindType findType = findPwdParam.getFindType();
        String account = findPwdParam.getAccount();
        String newPassword = findPwdParam.getNewPassword();
        String securityCode = findPwdParam.getSecurityCode();
        String sessionId = findPwdParam.getSessionId();
        if (null == findType || StringUtils.isEmpty(account) || StringUtils.isEmpty(newPassword)
                || StringUtils.isEmpty(securityCode) || StringUtils.isEmpty(sessionId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject data = UserWrapper.createResetAccountPacket(account, newPassword, securityCode, sessionId,
                findType.getValue());
        String url = RestUtil.getUrl("rest/findPassword?", data);
        this.sendRequest(url, Request.Method.GET, USER_ACCOUNT_FINDPASSWORD, callback, null);

    }

    /**
     * The old and new passwords must both be non-empty. The packet builder also receives two nulls
     * and true, whose handling lives inside UserWrapper.
     */
    @Override
    public void modifyPassword(ModifyPasswordParam modifyPwdParam,
            final Callback<ModifyPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == modifyPwdParam) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String newPwd = modifyPwdParam.getPassword();
        String oldPwd = modifyPwdParam.getOldPassword();
        if (StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(oldPwd)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject changePwdData = UserWrapper.createChangePwdPacket(oldPwd, newPwd, null, null,
                true);
        String url = RestUtil.getUrl("rest/modificationPassword?", changePwdData);
        this.sendRequest(url, Request.Method.GET, CHANGE_PASSWORD, callback, null);
    }

    /**
     * Only the PHONE and EMAIL bind types are served. When RequestUrlUtil.isSafeteyVersion() is
     * true, the safety packet builder is used for either type. Other bind types give -8, and a
     * missing type or an empty account gives -5 with nothing sent.
     */
    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam codeForBindParam,
            Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == codeForBindParam) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String account = codeForBindParam.getAccount();
        BindType bindType = codeForBindParam.getBindType();
        JSONObject bindUserJson;
        if (null != bindType && !StringUtils.isEmpty(account)) {
            if (BindType.PHONE == bindType) {
                if (!RequestUrlUtil.isSafeteyVersion()) {
                    bindUserJson = UserWrapper.createVerifyCodePacket(
                            VerifyCodeType.CHECK_USER_BIND_PHONE, account);
                } else {
                    bindUserJson = UserWrapper.createSafetyVerifyCodePacket(
                            VerifyCodeType.CHECK_USER_BIND_PHONE, account);
                }
            } else if (BindType.EMAIL == bindType) {
                if (!RequestUrlUtil.isSafeteyVersion()) {
                    bindUserJson = UserWrapper.createVerifyCodePacket(
                            VerifyCodeType.CHECK_USER_BIND_EMAIL, account);
                } else {
                    bindUserJson = UserWrapper.createSafetyVerifyCodePacket(
                            VerifyCodeType.CHECK_USER_BIND_EMAIL, account);
                }
            } else {
                callback.exception(new ActionException("-8"));
                return;
            }
            String url = RestUtil.getUrl("rest/getVerifyCode?", bindUserJson);
            this.sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_BIND, callback, null);

        } else {
            callback.exception(new ActionException("-5"));
        }
    }

    /**
     * Posts to the shared systemSettingAPP endpoint. The service number 5008, not the URL, tells
     * processResult how to read the reply, since several requests share this endpoint.
     */
    @Override
    public void bindUserInfo(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == bindUserInfoParam) {
            callback.exception(new ActionException("-5",
                    "registerParam is empty!"));
            return;
        }
        BindType accountType = bindUserInfoParam.getBindType();
        String account = bindUserInfoParam.getAccount();
        String securityCode = bindUserInfoParam.getSecurityCode();
        String sessionId = bindUserInfoParam.getSessionId();
        if (null == accountType || StringUtils.isEmpty(account) || StringUtils.isEmpty(securityCode) || StringUtils.isEmpty(sessionId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject bindUserJson = UserWrapper.createBindUserInfoPacket(accountType.getValue(), account, securityCode, sessionId);
        this.sendRequest(RestUtil.postUrl("rest/systemSettingAPP"),
                Request.Method.POST, BIND_USER_INFO, callback, bindUserJson);
    }

    /**
     * The nickname is sent as given, with no emptiness check. The reply only confirms success.
     */
    @Override
    public void setUserNickname(String nickName, Callback<SetUserNicknameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject userNicknameJson = UserWrapper.createSetUserInfoPacket(nickName);
        this.sendRequest(RestUtil.postUrl("rest/systemSettingAPP"), Request.Method.POST, SET_USER_INFO, callback, userNicknameJson);
    }

    /**
     * Passes straight through to requestBindUserInfo.
     */
    @Override
    @Deprecated
    public void getBindUserInfo(Callback<UserInfo> callback) {
        requestBindUserInfo(callback);

    }

    /**
     * Issues the 5018 bind-info request. handleBindInfo turns its reply into a UserInfo holding
     * the bound phone, the bound email and the default-account flag.
     */
    private void requestBindUserInfo(Callback<UserInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject getBindUserInfoJson = UserWrapper.createGetBindUserInfoPacket();
        this.sendRequest(RestUtil.postUrl("rest/systemSettingAPP"), Request.Method.POST, 5018, callback, getBindUserInfoJson);

    }

    /**
     * Runs two requests in sequence: 5017 for the profile, then 5018 for the bound accounts from
     * inside the first request's success handler. Only the email and the default-account flag are
     * copied from the second result; the phone keeps the profile's value. A failure at either step
     * goes to the caller.
     */
    @Override
    public void getUserInfo(Callback<UserInfo> callbackParam) {
        final Callback<UserInfo> callback = callbackParam;
        // completes the user info with the bound account data before handing it on
        Callback<UserInfo> userInfoCallback = new Callback<UserInfo>() {

            @Override
            public void handle(final UserInfo userInfo) {
                requestBindUserInfo(new Callback<UserInfo>() {

                    @Override
                    public void handle(UserInfo bindInfo) {
                        userInfo.setEmail(bindInfo.getEmail());
                        userInfo.setDefaultAccount(bindInfo.isDefaultAccount());
                        callback.handle(userInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };
        // The init failure is reported through the wrapper, whose exception method forwards it to
        // the caller unchanged.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            userInfoCallback.exception(new ActionException("-9"));
            return;
        }

        JSONObject getUserInfoJson = UserWrapper.createGetUserInfoPacket();
        sendRequest(RestUtil.postUrl("rest/systemSettingAPP"),
                Request.Method.POST, 5017, userInfoCallback, getUserInfoJson);
    }

    /**
     * Passes an empty JSONArray to the family-info packet builder. handleBindedGateways parses the
     * reply under service number 5035.
     */
    @Override
    public void queryUserBindGateway(final Callback<List<UserBindedGateway>> callbackParam) {
        final Callback<List<UserBindedGateway>> callback = callbackParam;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        String url;
        JSONObject getFamilyInfoJson = UserWrapper.createGetFamilyInfoPacket(new JSONArray());
        url = RestUtil.postUrl("rest/systemSettingAPP");
        BaseUserService.this.sendRequest(url, Request.Method.POST, 5035, callback, getFamilyInfoJson);
    }

    /**
     * The account text goes into the URL path through String.format, and the account type's enum
     * name goes into the query data. The success result carries nothing else, so existence is
     * signalled only by the error code. A failed put is logged, and the request is still sent.
     */
    @Override
    public void judgeAccountExist(JudgeAccountExistParam judgeAccountExistParam,
            Callback<JudgeAccountExistResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == judgeAccountExistParam || StringUtils.isEmpty(judgeAccountExistParam.getAccount())
                || null == judgeAccountExistParam.getAccountType()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("accountType", judgeAccountExistParam.getAccountType().name());
        } catch (JSONException e) {
            Logger.error(TAG, String.valueOf(e));
        }


        this.sendJudgeAccountExistReqInner(judgeAccountExistParam, callback, data);
    }

    /**
     * A protected send step, which a subclass can replace while keeping judgeAccountExist's
     * checks.
     */
    protected void sendJudgeAccountExistReqInner(JudgeAccountExistParam judgeAccountExistParam,
            Callback<JudgeAccountExistResult> callback, JSONObject data) {
        this.sendRequest(RestUtil.getUrl(String.format("rest/app/consumer/v1/user/accounts/%s",
                judgeAccountExistParam.getAccount()), data), Request.Method.GET, JUDGE_ACCOUNT_EXIST, callback, data);
    }

    /**
     * The MAC must belong to a family in the cached LoginBean; otherwise the call reports 016
     * Invalid MAC. The new member is tied to that family and to its admin account id. Phone and
     * email may be null; org.json's put then leaves those keys out.
     */
    @Override
    public void createSubAccount(String deviceMac, CreateSubAccountParam createSubAccountParam,
            Callback<CreateSubAccountResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceMac) || null == createSubAccountParam
                || StringUtils.isEmpty(createSubAccountParam.getAccount())
                || StringUtils.isEmpty(createSubAccountParam.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // getFamilyBean resolves a gateway MAC to its family entry, so only gateways bound in the
        // current login can be used.
        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = gatewayInfoBean.getFamilyId();
        JSONObject createSubAccountData = UserWrapper.creatBasicData();

        try {
            createSubAccountData.put("familyID", familyId);
            createSubAccountData.put("manageraccount", gatewayInfoBean.getAdminAccountId());
            createSubAccountData.put("account", createSubAccountParam.getAccount());
            createSubAccountData.put("psw", createSubAccountParam.getPassword());
            createSubAccountData.put("phone", createSubAccountParam.getPhone());
            createSubAccountData.put("email", createSubAccountParam.getEmail());
        } catch (JSONException e) {
            callback.exception(new ActionException("-5"));
            return;

        }
        sendCreateSubReqInner(createSubAccountData, callback);
    }

    /**
     * The sub-account's account id is held only in the member list. The method therefore first
     * fetches the list for the gateway's family (5025), then posts the new password against that
     * id.
     */
    @Override
    public void modifySubAccountPwd(String deviceMac,
            final ModifySubAccountPwdParam modifySubAccountPwdParam,
            final Callback<ModifySubAccountPwdResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == modifySubAccountPwdParam || StringUtils.isEmpty(modifySubAccountPwdParam.getAccount())
                || StringUtils.isEmpty(modifySubAccountPwdParam.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = gatewayInfoBean.getFamilyId();
        getUserInfoListByGatewayInner(familyId, new Callback<List<MemberFullInfo>>() {
            @Override
            public void handle(List<MemberFullInfo> object) {
                Callback<ModifySubAccountPwdResult> _callback = callback;
                // The loop has no break, so if two members share the same account text, the last
                // one's id is used.
                String accountId = "";
                List<MemberFullInfo> list = object;
                String targetUserAccount = modifySubAccountPwdParam.getAccount();
                for (MemberFullInfo member : list) {
                    if (targetUserAccount.equals(member.getUserAccount())) {
                        accountId = member.getAccountId();
                    }
                }

                // An account not found in the family reports 082, and no request is sent.
                if (StringUtils.isEmpty(accountId)) {
                    _callback.exception(new ActionException("082"));
                    return;
                }

                JSONObject jsondata = UserWrapper.creatBasicData();
                try {
                    jsondata.put("accountID", accountId);
                    jsondata.put("pwd", modifySubAccountPwdParam.getPassword());
                } catch (JSONException e) {
                    _callback.exception(new ActionException("-5"));
                    return;
                }
                BaseUserService.this.sendModifySubPwdRequestInner(jsondata, _callback);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Reports -8 on every call, before any init check.
     */
    @Override
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Queues a TCP search with the shared bind-search packet under service number 5001. The
     * Request is built directly rather than through sendRequest, so no URL and no token or
     * clientId headers are set. Both search flags are set here, while seachGatewayForNear sets
     * only bindSearchFlag.
     */
    @Override
    public void searchGateway(final Callback<List<SearchedUserGateway>> callbackParam) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        Request<List<SearchedUserGateway>> request = new Request<List<SearchedUserGateway>>();
        request.setBindSearchFlag(true);
        request.setBindOrSearchOntFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callbackParam);
        request.setService(this);
        request.setServiceNumber(5001);
        request.setBody(OntWrapper.getBindSearchPacket().toString());

        // The shared queue is started after each add, as in sendRequest.
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Same packet and transport as searchGateway, but uses service number 5047 and leaves
     * bindOrSearchOntFlag unset. processResult parses 5001 and 5047 the same way.
     */
    @Override
    public void seachGatewayForNear(Callback<List<SearchedUserGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        Request<List<SearchedUserGateway>> request = new Request<>();
        request.setBindSearchFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5047);
        request.setBody(OntWrapper.getBindSearchPacket().toString());

        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Bind-time search under service number 5007. The Request constructor sets the service,
     * number, method, empty URL, packet and callback in one step. The reply fills a
     * BindSearchResult and stores the challenge code and MAC.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void bindSearchOriginal(Callback<BindSearchResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        Request request = new Request<>(this, 5007, Request.Method.TCP, "", OntWrapper.getBindSearchPacket(), callback);
        request.setBindSearchFlag(true);

        // bindOrSearchOntFlag is set only when a method whose name contains bindGateway, in a
        // class whose name contains UserService, is on the current thread's stack. The same call
        // therefore behaves differently when reached from such a method. Renaming either the class
        // or the method changes the flag.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains("UserService") && element.getMethodName().contains("bindGateway")) {
                request.setBindOrSearchOntFlag(true);
            }
        }
        sendRequest(request);
    }

    /**
     * Logs in to the gateway through a new BaseControllerService. On success, it hands the
     * returned string, the param and the cached LoginBean to sendSampleBindGatewayReq. Login
     * failures go straight to the caller.
     */
    @Override
    public void simpleBindGateway(final SimpleBindGatewayParam param, Callback<SimpleBindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        final LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (null == param || StringUtils.isEmpty(param.getDeviceMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(param.getGatewayAdminPassword());

        final Callback<SimpleBindGatewayResult> cb = callback;
        BaseControllerService controller = new BaseControllerService();
        controller.loginAssignedGateway(param.getDeviceMac(), loginParam, false, new Callback<String>() {

            @Override
            public void handle(String deviceId) {
                sendSampleBindGatewayReq(param, loginBean, cb, deviceId);
            }

            @Override
            public void exception(ActionException e) {
                cb.exception(e);
            }

        });
    }

    /**
     * Logs in to the gateway first. Only on success are the admin credentials saved, with null
     * stored as "", and the bind request (5003) sent with the returned challenge code. For
     * example, if the stored account preference reads "bob" and no nickname is given, the gateway
     * is named "bob's gateway".
     */
    @Override
    public void bindGateway(final BindGatewayParam bindGatewayParam, final Callback<BindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == bindGatewayParam || StringUtils.isEmpty(bindGatewayParam.getDeviceMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(bindGatewayParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(bindGatewayParam.getGatewayAdminPassword());
        BaseControllerService controller = new BaseControllerService();
        controller.loginAssignedGateway(bindGatewayParam.getDeviceMac(), loginParam, false,
                new Callback<String>() {

                    @Override
                    public void handle(String challengeCode) {
                        BaseSharedPreferences.setString("LOCAL_USER_NAME",
                                bindGatewayParam.getGatewayAdminAccount() == null ? ""
                                        : bindGatewayParam.getGatewayAdminAccount());
                        BaseSharedPreferences.setString("LOCAL_USER_PWD",
                                bindGatewayParam.getGatewayAdminPassword() == null ? ""
                                        : bindGatewayParam.getGatewayAdminPassword());
                        String gatewayNickName = bindGatewayParam.getGatewayNickName();
                        // without a nickname the gateway is named after the account
                        sendBindRequestInner(bindGatewayParam, challengeCode, callback,
                                StringUtils.isEmpty(gatewayNickName)
                                        ? BaseSharedPreferences.getString("account") + "'s gateway"
                                        : gatewayNickName);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    /**
     * Checks only that the family id is non-empty. sendUnbindRequest carries the id as the request
     * tag so that the response handler can clean up the cached LoginBean.
     */
    @Override
    public void unbindGateway(String familyId, Callback<UnbindGatewayResult> callbackParam) {
        final Callback<UnbindGatewayResult> callback = callbackParam;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(familyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        sendUnbindRequest(familyId, callback);
    }

    /**
     * Accepts only PHONE or ACCOUNT for both the account type and the send type. Each
     * ShareGatewayAccount becomes an object with bindingParam set to the account and nikeName set
     * to the comment. An empty list is still sent. A JSON error while building is logged, and the
     * entries built so far are sent.
     */
    @Override
    public void shareGateway(String deviceMac,
                             ShareGatewayParam shareGatewayParam,
                             final Callback<ShareGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceMac)
                || null == shareGatewayParam
                || null == shareGatewayParam.getAccountInfoList()
                || (AccountType.PHONE != shareGatewayParam.getAccountType()
                && AccountType.ACCOUNT != shareGatewayParam.getAccountType())
                || (SendType.PHONE != shareGatewayParam.getSendType()
                && SendType.ACCOUNT != shareGatewayParam.getSendType())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        JSONArray bindList = new JSONArray();
        try {
            for (ShareGatewayAccount accountInfo : shareGatewayParam.getAccountInfoList()) {
                JSONObject bindingParamJason = new JSONObject();
                bindingParamJason.put("bindingParam", accountInfo.getAccount());
                bindingParamJason.put("nikeName", accountInfo.getComment());
                bindList.put(bindingParamJason);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }

        sendShareGatewayReqInner(shareGatewayParam, callback, gatewayInfoBean, bindList);
    }

    /**
     * The API takes account names, but the server call takes account ids, so the member list is
     * fetched first. Empty names are skipped, and names without a matching member are dropped. For
     * example, ["a", "", "zz"] with only "a" in the family sends just a's id. An empty id list is
     * still sent.
     */
    @Override
    public void unshareGateway(String deviceMac,
                               final UnshareGatewayParam unshareGatewayParam,
                               final Callback<UnshareGatewayResult> callbackParam) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        final Callback<UnshareGatewayResult> callback = callbackParam;
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceMac)
                || null == unshareGatewayParam
                || null == unshareGatewayParam.getAccountList()) {
            callbackParam.exception(new ActionException("-5"));
            return;
        }

        final FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callbackParam.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = gatewayInfoBean.getFamilyId();
        getUserInfoListByGatewayInner(familyId, new Callback<List<MemberFullInfo>>() {

            @Override
            public void handle(List<MemberFullInfo> list) {
                JSONArray accountIdList = new JSONArray();
                for (String s : unshareGatewayParam.getAccountList()) {
                    if (!StringUtils.isEmpty(s)) {

                        for (MemberFullInfo member : list) {
                            // Every member whose account matches is added. The loop does not stop
                            // at the first match.
                            if (s.equals(member.getUserAccount())) {
                                accountIdList.put(member.getAccountId());
                            }
                        }
                    }
                }
                String familyId = gatewayInfoBean.getFamilyId();
                unshareGatewayInner(accountIdList, familyId, callback);
            }

            @Override
            public void exception(ActionException e) {
                callbackParam.exception(e);
            }
        });
    }

    /**
     * Resolves the MAC to its family through the cached LoginBean, then asks to leave that family
     * (5028).
     */
    @Override
    public void quitShareGateway(String deviceMac, Callback<QuitShareGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = gatewayInfoBean.getFamilyId();
        this.sendQuitFamilyRequest(callback, familyId);
    }

    /**
     * Reports -8 on every call, before any init check.
     */
    @Override
    public void updateAppInfo(final AppInfoParam appInfoParamParam, Callback<UpdateAppInfoResult> callbackParam) {
        callbackParam.exception(new ActionException("-8"));
    }

    /**
     * deviceMac is the gateway being replaced and must be bound in the cached LoginBean.
     * replaceGatewayParam.getDeviceMac() is the new gateway, and the login goes to it. After
     * login, the new MAC is stored as TEMP_MAC for callbackReplaceGateway to report, and the
     * credentials are saved before the 5005 request.
     */
    @Override
    public void replaceGateway(String deviceMac,
                               final ReplaceGatewayParam replaceGatewayParam,
                               final Callback<ReplaceGatewayResult> callbackParam) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceMac) || null == replaceGatewayParam || StringUtils.isEmpty(replaceGatewayParam.getDeviceMac())) {
            callbackParam.exception(new ActionException("-5"));
            return;
        }

        final FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceMac);
        if (gatewayInfoBean == null) {
            callbackParam.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        final Callback<ReplaceGatewayResult> callback = callbackParam;
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(replaceGatewayParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(replaceGatewayParam.getGatewayAdminPassword());

        BaseControllerService controller = new BaseControllerService();
        controller.loginAssignedGateway(replaceGatewayParam.getDeviceMac(), loginParam, false, new Callback<String>() {

            @Override
            public void handle(String challengeCode) {
                BaseSharedPreferences.setString("TEMP_MAC", replaceGatewayParam.getDeviceMac());
                BaseSharedPreferences.setString("LOCAL_USER_NAME",
                        replaceGatewayParam.getGatewayAdminAccount() == null ? ""
                                : replaceGatewayParam.getGatewayAdminAccount());
                BaseSharedPreferences.setString("LOCAL_USER_PWD",
                        replaceGatewayParam.getGatewayAdminPassword() == null ? ""
                                : replaceGatewayParam.getGatewayAdminPassword());
                sendReplaceGatewayReqInner(deviceMac, replaceGatewayParam, gatewayInfoBean, callback, challengeCode);

            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Only nulls are checked here. The gateway login must succeed before the combined
     * register-and-bind request (5037) is sent with the challenge code. Unlike bindGateway, this
     * path saves no gateway credentials.
     */
    @Override
    public void registerAndBindGateway(final RegisterParam registerParam,
            final BindGatewayParam gatewayParam,
            final Callback<BindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == registerParam || null == gatewayParam) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(gatewayParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(gatewayParam.getGatewayAdminPassword());

        BaseControllerService controller = new BaseControllerService();
        controller.loginAssignedGateway(gatewayParam.getDeviceMac(), loginParam, false, new Callback<String>() {

            @Override
            public void handle(String challengeCode) {
                sendRegisterAndBindGatewayReq(registerParam, gatewayParam, callback, challengeCode);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Sets a new account name by reusing the bind-user packet with type ACCOUNT and null code and
     * session. It posts to systemSettingAPP under SET_USER_ACCOUNT.
     */
    @Override
    public void setUserAccount(String newUserAccount, Callback<SetUserAccountResult> callbackParam) {
        final Callback<SetUserAccountResult> callback = callbackParam;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(newUserAccount)) {
            callbackParam.exception(new ActionException("-5", "newUserAccount is empty!"));
            return;
        }
        this.sendSetAccountReqInner(newUserAccount, callbackParam);
    }

    /**
     * Asks the cloud whether the gateway with this MAC is registered. callbackQeuryGatewayStatus
     * reads the reply into a status and MAC.
     */
    @Override
    public void getONTRegisterStatus(String deviceMac, Callback<ONTRegisterStatus> callbackParam) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceMac)) {
            callbackParam.exception(new ActionException("-5"));
            return;
        }
        this.sendGetONTRegistStatusReq(deviceMac, callbackParam);
    }

    /**
     * Asks the cloud for a family's registration details by family id. The reply fills a
     * FamilyResigterInfo with the join flag, id, name and creator account.
     */
    @Override
    public void getFamilyRegisterInfoOnCloud(String familyId,
            Callback<FamilyResigterInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(familyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject familyIDjson = CommonWrapper.getExJsonHead(familyId);
        this.sendRequest(RestUtil.getUrl("rest/getAccountsNew?", familyIDjson),
                Request.Method.GET, 5045, callback, familyIDjson);
    }

    /**
     * Binds through GET, with the MAC, nickname and challenge code in the URL. The JSON is also
     * passed as a body, but sendRequest ignores it for GET.
     */
    protected void sendBindRequestInner(final BindGatewayParam bindGatewayParam,
            String challengeCode,
            final Callback<BindGatewayResult> callback,
            String nickName) {
        JSONObject auth = UserWrapper.createBindOntPacket(bindGatewayParam.getDeviceMac(), nickName, challengeCode);
        String url = RestUtil.getUrl("rest/bindNew?", auth);
        this.sendRequest(url, Request.Method.GET, 5003, callback, auth);
    }

    /**
     * Sends the family id and name together with the old and new MACs and the challenge code from
     * the login to the new gateway.
     */
    protected void sendReplaceGatewayReqInner(String deviceMac,
            final ReplaceGatewayParam replaceGatewayParam,
            final FamilyBean gatewayInfoBean,
            final Callback<ReplaceGatewayResult> callback,
            String challengeCode) {
        JSONObject auth = UserWrapper.createReplaceOntPacket(gatewayInfoBean.getFamilyId(), gatewayInfoBean.getFamilyName(),
                deviceMac, replaceGatewayParam.getDeviceMac(), challengeCode);
        String url = RestUtil.getUrl("rest/app/1.0/replaceONT?", auth);
        this.sendRequest(url, Request.Method.GET, 5005, callback, auth);
    }

    /**
     * Removes the given account ids from the family. The reply only confirms success.
     */
    protected void unshareGatewayInner(JSONArray accountIdList,
            String familyId,
            final Callback<UnshareGatewayResult> callback) {
        JSONObject jsonObject = UserWrapper.createDelFamilyUsersPacket(familyId, accountIdList);
        String url = RestUtil.getUrl("rest/delFamilyUsers?", jsonObject);
        this.sendRequest(url, Request.Method.GET, 5027, callback, jsonObject);
    }

    /**
     * The account type and send type are sent as their enum values, alongside the family id and
     * the binding list.
     */
    protected void sendShareGatewayReqInner(ShareGatewayParam shareGatewayParam,
            Callback<ShareGatewayResult> callback,
            FamilyBean gatewayInfoBean,
            JSONArray bindList) {
        JSONObject json = null;
        String familyId = gatewayInfoBean.getFamilyId();
        json = UserWrapper.createAddFamilyUsersPacket(familyId, shareGatewayParam.getAccountType().getValue(), bindList,
                shareGatewayParam.getSendType().getValue());
        String url = RestUtil.getUrl("rest/addFamilyUsers?", json);
        this.sendRequest(url, Request.Method.GET, ADD_FAMILY_USERS, callback, json);
    }

    /**
     * The gateway admin credentials are written to shared preferences before the init check, so
     * they are saved even when the call is then rejected. The family id, account, device MAC and
     * user-name type are required. After a successful gateway login, the join is sent with the
     * challenge code.
     */
    @Override
    public void joinFamily(JoinFamilyParam joinFamilyParam, final Callback<JoinFamilyResult> callbackParam) {
        String account = joinFamilyParam.getGatewayAdminAccount();
        BaseSharedPreferences.setString("LOCAL_USER_NAME", (account == null) ? "" : account);
        String password = joinFamilyParam.getGatewayAdminPassword();
        BaseSharedPreferences.setString("LOCAL_USER_PWD", (password == null) ? "" : password);
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(joinFamilyParam.getFamilyId())
                || StringUtils.isEmpty(joinFamilyParam.getAccount())
                || StringUtils.isEmpty(joinFamilyParam.getDeviceMac())
                || null == joinFamilyParam.getUserNameTpye()) {
            callbackParam.exception(new ActionException("-5"));
            return;
        }

        final Callback<JoinFamilyResult> callback = callbackParam;
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(joinFamilyParam.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(joinFamilyParam.getGatewayAdminPassword());
        BaseControllerService controller = new BaseControllerService();

        controller.loginAssignedGateway(joinFamilyParam.getDeviceMac(), loginParam, false, new Callback<String>() {

            @Override
            public void handle(String challengeCode) {
                sendJoinFamilyRequest(joinFamilyParam, challengeCode, callback);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * deviceId is only checked for emptiness; it is not placed in the packet.
     */
    @Override
    public void getVerifyCodeForTransferAdminRights(String deviceId, Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject verifyCodeForTransferAdminRightsPactet =
                UserWrapper.createVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS);
        String url = RestUtil.getUrl("rest/getVerifyCode?", verifyCodeForTransferAdminRightsPactet);
        this.sendRequest(url, Request.Method.GET,
                GET_VERIFY_CODE_FOR_TRANS_ADMIN, callback, verifyCodeForTransferAdminRightsPactet);
    }

    /**
     * Unlike the overload above, the param goes into the packet. The safety build uses the safety
     * packet builder.
     */
    @Override
    public void getVerifyCodeForTransferAdminRights(String deviceId, VerifyCodeForTransferAdminParam param, Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject verifyCodeForTransferAdminRightsPactet = RequestUrlUtil.isSafeteyVersion()
                ? UserWrapper.createSafetyVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS, param)
                : UserWrapper.createVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS, param);
        String url = RestUtil.getUrl("rest/getVerifyCode?", verifyCodeForTransferAdminRightsPactet);
        this.sendRequest(url, Request.Method.GET,
                GET_VERIFY_CODE_FOR_TRANS_ADMIN, callback, verifyCodeForTransferAdminRightsPactet);
    }

    /**
     * The familyId is only checked for emptiness; the packet is built from param alone.
     */
    @Override
    public void transferAdminRights(String familyId, TransferAdminRightsParam param,
            Callback<TransferAdminRightsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(familyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject transferAdmin = UserWrapper.createTransferAdminRightsPacket(param);
        String url = RestUtil.getUrl("rest/transferFamilyAdmin?", transferAdmin);
        this.sendRequest(url, Request.Method.GET,
                5040, callback, transferAdmin);
    }

    /**
     * Checks run in this order: deviceId, family lookup, param, then account. An empty account and
     * an unknown account both give 082. The first member whose account matches supplies the id.
     */
    @Override
    public void setUserComment(String deviceId,
            SetUserCommentParam setUserCommentParam, Callback<SetUserCommentResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceId);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        if (null == setUserCommentParam) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final String account = setUserCommentParam.getAccount();
        if (StringUtils.isEmpty(account)) {
            callback.exception(new ActionException("082"));
            return;
        }
        final Callback<SetUserCommentResult> cb = callback;
        final String comment = setUserCommentParam.getComment();
        final String familyId = gatewayInfoBean.getFamilyId();
        getUserInfoListByGatewayInner(familyId, new Callback<List<MemberFullInfo>>() {

            @Override
            public void handle(List<MemberFullInfo> list) {
                String targetAccountId = "";
                for (MemberFullInfo member : list) {
                    if (account.equals(member.getUserAccount())) {
                        targetAccountId = member.getAccountId();
                        break;
                    }
                }

                if (StringUtils.isEmpty(targetAccountId)) {
                    cb.exception(new ActionException("082"));
                    return;
                }

                // 设置comment
                String setComment = !StringUtils.isEmpty(comment) ? comment : "";
                sendSetUserCommentRequest(targetAccountId, setComment, cb);
            }

            @Override
            public void exception(ActionException e) {
                cb.exception(e);
            }
        });
    }

    /**
     * Resolves the MAC to its family id, then sets the family's name, which this API calls the
     * gateway nickname.
     */
    @Override
    public void setGatewayNickname(String deviceId, String nickname, Callback<SetGatewayNicknameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(nickname)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        final FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceId);
        if (gatewayInfoBean == null) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        String familyId = gatewayInfoBean.getFamilyId();
        this.sendSetGatewayNicknameInner(familyId, nickname, callback);
    }

    /**
     * Posts the switch value to the same userFamilyInfo endpoint that getSmsUserNotice reads with
     * GET.
     */
    @Override
    public void setSmsUserNotice(boolean flag, Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject setSmsUserNoticePacket = UserWrapper.createSetSmsUserNoticePacket(flag);

        String url = RestUtil.getUrl("rest/app/1.0/userFamilyInfo?", setSmsUserNoticePacket);
        this.sendRequest(url, Request.Method.POST, SET_SMS_USER_NOTICE, callback, setSmsUserNoticePacket);
    }

    @Override
    public void getSmsUserNotice(Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject getSmsUserNoticePacket = UserWrapper.createGetSmsUserNoticePacket();

        String url = RestUtil.getUrl("rest/app/1.0/userFamilyInfo?", getSmsUserNoticePacket);
        this.sendRequest(url, Request.Method.GET, GET_SMS_USER_NOTICE, callback, getSmsUserNoticePacket);
    }

    /**
     * Builds systemPara as JSON text holding setType GET_FAMILY_EXT_INFO and familyIDList ["F1"]
     * for family F1, and sends it as service 5023. processResult answers 5023 with -8.
     */
    @Override
    public void getBalanceInfo(String deviceId, Callback<BalanceInfo> callback) {
        // 检查初始化
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject getBalanceInfoJson = UserWrapper.creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            FamilyBean gatewayInfoBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(deviceId);
            if (gatewayInfoBean == null) {
                callback.exception(new ActionException("016", "Invalid MAC"));
                return;
            }

            String familyId = gatewayInfoBean.getFamilyId();
            JSONArray familyIdArray = new JSONArray();
            familyIdArray.put(familyId);
            systemPara.put("setType", "GET_FAMILY_EXT_INFO");
            systemPara.put("familyIDList", familyIdArray);
            getBalanceInfoJson.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            callback.exception(new ActionException("-5"));
        }
        this.sendRequest(RestUtil.getUrl("rest/systemSettingAPP", getBalanceInfoJson),
                Request.Method.GET, 5023, callback, getBalanceInfoJson);
    }

    /**
     * Requires the register account, the password and the bind type. A failure comes back with the
     * full response JSON as its message, because doResponse treats VERIFY_PWD specially.
     */
    @Override
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (null == verifyPasswordParam
                || StringUtils.isEmpty(verifyPasswordParam.getRegisterAccount())
                || StringUtils.isEmpty(verifyPasswordParam.getPassword())
                || null == verifyPasswordParam.getBindType()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject verifyPwdParam = UserWrapper.createVerifyPwdPacket(verifyPasswordParam);
        String url = RestUtil.getUrl("rest/checkLoginOauth", verifyPwdParam);
        this.sendRequest(url, Request.Method.POST, VERIFY_PWD, callback, verifyPwdParam);
    }

    /**
     * Sets the comment for one member by account id. The reply only confirms success.
     */
    protected void sendSetUserCommentRequest(String targetAccountId, String setComment,
            final Callback<SetUserCommentResult> callback) {
        JSONObject jsonData = UserWrapper.createSetUserCommentPacket(targetAccountId, setComment);
        String url = RestUtil.getUrl("rest/modifyAccountRemark?", jsonData);
        this.sendRequest(url, Request.Method.GET, MODIFY_ACCOUNT_REMARK, callback, jsonData);
    }

    /**
     * CommonWrapper.getExJsonHead builds the query from the device id, and the reply goes to
     * callbackQeuryGatewayStatus.
     */
    protected void sendGetONTRegistStatusReq(String deviceId, Callback<ONTRegisterStatus> callback) {
        JSONObject queryRegisterStatusParam = CommonWrapper.getExJsonHead(deviceId);
        this.sendRequest(RestUtil.getUrl("rest/app/1.0/smartgateway/query?", queryRegisterStatusParam),
                Request.Method.GET, GET_GATEWAY_STATUS, callback, queryRegisterStatusParam);
    }

    protected void sendSetAccountReqInner(String newUserAccount,
            final Callback<SetUserAccountResult> callbackParam) {
        final Callback<SetUserAccountResult> callback = callbackParam;
        JSONObject setAccountJson = UserWrapper.createBindUserInfoPacket(AccountType.ACCOUNT.getValue(), newUserAccount, null, null);
        this.sendRequest(RestUtil.postUrl("rest/systemSettingAPP"), Request.Method.POST,
                SET_USER_ACCOUNT, callback, setAccountJson);
    }

    /**
     * Leaving a family needs only its id.
     */
    protected void sendQuitFamilyRequest(final Callback<QuitShareGatewayResult> callback,
            String familyId) {
        JSONObject jsonObject = UserWrapper.createQuitFamilyPacket(familyId);
        String url = RestUtil.getUrl("rest/quitFamily?",
                jsonObject);
        this.sendRequest(url, Request.Method.GET,
                5028, callback, jsonObject);
    }

    /**
     * The send type is always SendType.ONESELF. The single binding entry comes from
     * buildBindingParamArray, using the account and nickname, and the login's challenge code is
     * included.
     */
    protected void sendJoinFamilyRequest(final JoinFamilyParam joinFamilyParam,
            final String challengeCode,
            Callback<JoinFamilyResult> _callback) {
        JSONArray bindList = buildBindingParamArray(joinFamilyParam.getAccount(), joinFamilyParam.getNickName());
        final JSONObject addFamilyUser = UserWrapper.createAddFamilyUsersPacket(joinFamilyParam.getFamilyId(),
                joinFamilyParam.getUserNameTpye().getValue(), bindList, SendType.ONESELF.getValue(),
                challengeCode);
        String url = RestUtil.getUrl("rest/addFamilyUsers?", addFamilyUser);
        this.sendRequest(url, Request.Method.GET, 5041, _callback, addFamilyUser);
    }

    /**
     * Creates the member through a GET, with all fields in the URL.
     */
    protected void sendCreateSubReqInner(JSONObject createSubAccountData,
            Callback<CreateSubAccountResult> callback) {
        String url = RestUtil.getUrl("rest/app/1.0/family/CreateFamilyMember?",
                createSubAccountData);
        this.sendRequest(url, Request.Method.GET, CREATE_SUBACCOUNT, callback, createSubAccountData);
    }

    /**
     * The new password travels in a POST body under the key pwd, keyed to the account id found
     * from the member list.
     */
    protected void sendModifySubPwdRequestInner(JSONObject jsondata, final Callback<ModifySubAccountPwdResult> callback) {
        this.sendRequest(RestUtil.postUrl("rest/app/1.0/user/modifySubAccountPwd"),
                Request.Method.POST, MODIFY_SUB_ACCOUNT_PWD, callback, jsondata);
    }

    /**
     * Passes an empty accountIds array to the family-account packet. The reply, under service
     * number 5025, goes to callbackGetUserListGatewayInner.
     */
    protected void getUserInfoListByGatewayInner(String familyId, final Callback<List<MemberFullInfo>> callbackParam) {
        final Callback<List<MemberFullInfo>> callback = callbackParam;
        JSONArray accountIds = new JSONArray();
        JSONObject getFamilyAccountInfoJsonParam = UserWrapper.createGetFamilyAccountInfoPacket(familyId, accountIds);
        String url = RestUtil.getUrl("rest/getFamilyAccountInfo?", getFamilyAccountInfoJsonParam);
        this.sendRequest(url, Request.Method.GET, 5025, callback, getFamilyAccountInfoJsonParam);
    }

    /**
     * Builds one MemberFullInfo per object in nameList and skips entries that are not objects.
     * isAdmin counts as true only for "1". The phone is read from the field photoNum and the
     * comment from nikeName.
     */
    protected void callbackGetUserListGatewayInner(JSONObject result, Callback<List<MemberFullInfo>> _callback) {
        List<MemberFullInfo> members = new ArrayList<MemberFullInfo>();
        MemberFullInfo member = null;

        JSONArray nameList = JsonUtil.getArrayParameter(result, "nameList");
        int nameCount = nameList.length();
        JSONObject nameObj = null;
        for (int i = 0; i < nameCount; i++) {
            nameObj = nameList.optJSONObject(i);
            if (nameObj == null) {
                continue;
            }
            member = new MemberFullInfo();
            member.setUserAccount(JsonUtil.getParameter(nameObj, "userAccount"));
            member.setIfAdmin("1".equals(JsonUtil.getParameter(nameObj, "isAdmin")));
            member.setNickname(JsonUtil.getParameter(nameObj, "name"));
            member.setComment(JsonUtil.getParameter(nameObj, "nikeName"));
            member.setUserHeadPortraitMd5(JsonUtil.getParameter(nameObj, "photoMD5"));
            member.setPhone(JsonUtil.getParameter(nameObj, "photoNum"));
            member.setEmail(JsonUtil.getParameter(nameObj, "email"));
            member.setAccountId(JsonUtil.getParameter(nameObj, "accountID"));
            // optLong gives 0 for a missing or unreadable lastLoginTime. Zero becomes a null date
            // rather than the 1970 epoch.
            long time = nameObj.optLong("lastLoginTime");
            member.setLastLoginDate(time == 0 ? null : new Date(time));
            members.add(member);
        }
        _callback.handle(members);
    }

    /**
     * systemPara is stored as a JSON string inside the packet, not as a nested object. This
     * matches the way replies from systemSettingAPP carry their own data as strings.
     */
    protected void sendSetGatewayNicknameInner(String familyId,
            String nickname,
            Callback<SetGatewayNicknameResult> _callback) {
        JSONObject jsonObject = UserWrapper.creatBasicData();
        try {
            JSONObject basicPara = new JSONObject();
            basicPara.put("setType", "SET_FAMILY_NAME");
            basicPara.put("familyID", familyId);
            basicPara.put("name", nickname);
            jsonObject.put("systemPara", basicPara.toString());
        } catch (JSONException e) {
            _callback.exception(new ActionException("-5"));
            return;
        }
        this.sendRequest(RestUtil.postUrl("rest/systemSettingAPP"),
                Request.Method.POST, SET_FAMILY_NAME, _callback, jsonObject);
    }

    /**
     * Builds the Request by hand rather than through sendRequest so that it can set the tag read
     * by callbackUnbindGateway. It sets no token or clientId header map, and the body is set even
     * though the method is GET.
     */
    protected void sendUnbindRequest(String familyId, Callback<UnbindGatewayResult> callback) {
        Request<UnbindGatewayResult> request = new Request<UnbindGatewayResult>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5004);
        request.setTag(familyId);
        JSONObject delFamilyJson = UserWrapper.createDelFamilyPacket(familyId);
        request.setUrl(RestUtil.getUrl("rest/delFamily?", delFamilyJson));
        request.setBody(delFamilyJson.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * The register and gateway params are combined with the challenge code into one packet, which
     * is sent through registerAPPToServer.
     */
    protected void sendRegisterAndBindGatewayReq(RegisterParam registerParam,
            final BindGatewayParam gatewayParam,
            Callback<BindGatewayResult> callbackParam,
            String challengeCode) {
        JSONObject jsonRequest = UserWrapper.createRegisterAndBindGatewayPacket(registerParam, gatewayParam, challengeCode);
        final Callback<BindGatewayResult> callback = callbackParam;
        this.sendRequest(RestUtil.getUrl("rest/registerAPPToServer?", jsonRequest), Request.Method.GET,
                REGISTER_ACCOUNT_AND_BIND_GATEWAY, callback, jsonRequest);
    }

    /**
     * Returns a one-element array holding bindingParam and nikeName. A JSON error is logged and
     * gives an empty array.
     */
    private static JSONArray buildBindingParamArray(String bindingParam, String nickName) {
        JSONArray bindList = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("bindingParam", bindingParam);
            obj.put("nikeName", nickName);
            bindList.put(obj);
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return bindList;
    }

    /**
     * Resolves the MAC to its family. MemberListCallback then turns the full member records into
     * MemberInfo and caches them.
     */
    @Override
    public void getUserInfoListByGateway(String deviceId, Callback<List<MemberInfo>> callbackParam) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callbackParam.exception(new ActionException("-9"));
            return;
        }

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (StringUtils.isEmpty(deviceId)) {
            callbackParam.exception(new ActionException("-5"));
            return;
        }

        FamilyBean gatewayInfoBean = loginBean.getFamilyBean(deviceId);
        if (gatewayInfoBean == null) {
            callbackParam.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        this.getUserInfoListByGatewayInner(gatewayInfoBean.getFamilyId(), new MemberListCallback(callbackParam));
    }

    /**
     * Replaces the bean's PPPoE map with a fresh map keyed by familyID, so an empty list clears
     * earlier entries. The bean's single PPPoE account is overwritten entry by entry and ends with
     * the last readable one. Unreadable entries are logged and skipped.
     */
    private static void parsePppoeMap(LoginBean loginBean, JSONArray bindPPPoEList) {
        Map<String, PPPoEBean> bindPPPoEMap = new HashMap<String, PPPoEBean>();
        if (bindPPPoEList.length() > 0) {
            JSONObject object = null;
            for (int i = 0; i < bindPPPoEList.length(); i++) {
                try {
                    object = bindPPPoEList.getJSONObject(i);
                    PPPoEBean pppoeBean = new PPPoEBean();
                    pppoeBean.setFamilyId(JsonUtil.getParameter(object, "familyID"));
                    pppoeBean.setPppoeAccount(JsonUtil.getParameter(object, "PPPoEAccount"));
                    loginBean.setPppoeAccount(pppoeBean.getPppoeAccount());

                    bindPPPoEMap.put(pppoeBean.getFamilyId(), pppoeBean);
                } catch (JSONException e) {
                    Logger.error(TAG, "", e);
                }
            }
        }
        loginBean.setBindPPPoEMap(bindPPPoEMap);
    }

    /**
     * familyId is the reply's createFamilyID. If it is empty and the list holds exactly one ONT,
     * that ONT's family becomes the current one. The current id is written only for a non-empty
     * list, and it overrides the choice made by parseFamilyMapOfBean. For example, createFamilyID
     * "" with ONTs in F1 and F2 gives "", and with only F1 gives F1. An empty list leaves the id
     * alone but still clears the ONT map.
     */
    private static void parseOntMap(String familyId, LoginBean loginBean, JSONArray bindONTList) {
        Map<String, ONTBean> bindONTMap = new HashMap<String, ONTBean>();

        if (bindONTList.length() > 0) {
            JSONObject object = null;
            for (int i = 0; i < bindONTList.length(); i++) {
                try {
                    object = bindONTList.getJSONObject(i);
                    ONTBean ontBean = new ONTBean();
                    ontBean.setInitialConfig(JsonUtil.getParameter(object, "initialConfig"));
                    ontBean.setPppoeAccount(JsonUtil.getParameter(object, "PPPoEAccount"));
                    ontBean.setSn(JsonUtil.getParameter(object, "sn"));
                    ontBean.setModel(JsonUtil.getParameter(object, "model"));
                    ontBean.setLoid(JsonUtil.getParameter(object, "LOID"));
                    ontBean.setPlatformID(JsonUtil.getParameter(object, "PlatformID"));
                    ontBean.setVendor(JsonUtil.getParameter(object, "vendor"));
                    ontBean.setDeviceType(JsonUtil.getParameter(object, "devict_type"));
                    ontBean.setFamilyId(JsonUtil.getParameter(object, "familyID"));
                    ontBean.setMac(JsonUtil.getParameter(object, "mac"));
                    ontBean.setOntName(JsonUtil.getParameter(object, "ontName"));
                    ontBean.setIntellONT("1".equals(JsonUtil.getParameter(object, "isIntellONT")));
                    bindONTMap.put(ontBean.getFamilyId(), ontBean);
                    if (StringUtils.isEmpty(familyId) && bindONTList.length() == 1) {
                        familyId = ontBean.getFamilyId();
                    }

                } catch (JSONException e) {
                    Logger.error(TAG, "", e);
                }
            }
            loginBean.setFamilyId(StringUtils.isEmpty(familyId) ? "" : familyId);
        }
        loginBean.setBindONTMap(bindONTMap);
    }

    protected void sendSampleBindGatewayReq(SimpleBindGatewayParam param, LoginBean loginBean,
            final Callback<SimpleBindGatewayResult> cb, String challengeCode) {}

    /**
     * Replaces the family map with a fresh map keyed by familyID. If the bean has no current
     * family, the first entry's id is taken: for example, bean id "" and list [F1, F2] gives F1. A
     * bean that already has a family id keeps it.
     */
    protected void parseFamilyMapOfBean(LoginBean loginBean, JSONArray bindFamilyList) {
        Map<String, FamilyBean> bindFamilyMap = new HashMap<String, FamilyBean>();
        if (bindFamilyList.length() > 0) {
            JSONObject object = null;
            for (int i = 0; i < bindFamilyList.length(); i++) {
                try {
                    object = bindFamilyList.getJSONObject(i);
                    FamilyBean familyBean = new FamilyBean();
                    familyBean.setFamilyId(JsonUtil.getParameter(object, "familyID"));
                    familyBean.setFamilyName(JsonUtil.getParameter(object, "familyName"));
                    familyBean.setState(GatewayInfo.ServiceState.createServiceState(JsonUtil.getParameter(object, "state")));
                    familyBean.setAdminAccountId(JsonUtil.getParameter(object, "adminAccountId"));
                    familyBean.setAdminAccount(JsonUtil.getParameter(object, "adminAccount"));
                    familyBean.setMac(JsonUtil.getParameter(object, "mac"));
                    bindFamilyMap.put(familyBean.getFamilyId(), familyBean);
                    // Applies only when i is 0. If the first entry fails to parse, no family is
                    // chosen here.
                    if (StringUtils.isEmpty(loginBean.getFamilyId()) && i == 0) {
                        loginBean.setFamilyId(JsonUtil.getParameter(object, "familyID"));
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "", e);
                }
            }
        }
        loginBean.setBindFamilyMap(bindFamilyMap);
    }

    /**
     * Order matters here: PPPoE first, then families, then ONTs, because parseOntMap can override
     * the family id chosen by parseFamilyMapOfBean. Returns the filled bean, or a new one when
     * null is passed in.
     */
    private LoginBean parseLoginBean(LoginBean loginBean, JSONObject result) {
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
        JSONArray bindPPPoEList = JsonUtil.getArrayParameter(result, "bindPPPoEList");
        parsePppoeMap(loginBean, bindPPPoEList);
        JSONArray bindFamilyList = JsonUtil.getArrayParameter(result, "bindFamilyList");
        parseFamilyMapOfBean(loginBean, bindFamilyList);
        JSONArray bindONTList = JsonUtil.getArrayParameter(result, "bindONTList");
        String familyId = JsonUtil.getParameter(result, "createFamilyID");
        parseOntMap(familyId, loginBean, bindONTList);
        return loginBean;
    }

    /**
     * Converts the server's key=value text into JSON by string replacement, then indexes each
     * entry's mac and tenantInfo by familyID. For example, [{familyID=F1, tenantInfo={k=v}}] loses
     * its spaces and gets quotes around keys and values. The fix-ups for "{ and }" then turn the
     * nested braces back into an object, giving [{"familyID":"F1","tenantInfo":{"k":"v"}}]. "Co.,
     * Ltd" is rewritten first so that its comma does not become a separator.
     */
    private static Map<String, Map<String, String>> parseTenantInfoMap(String infoList) {
        Map<String, Map<String, String>> tenantInfoMap = new HashMap<String, Map<String, String>>();
        // turns the "key=value" list text into JSON
        infoList = infoList.replaceAll("Co\\., Ltd", "Co.Ltd").replaceAll(" ", "").replaceAll("=", "\":\"").replaceAll(",", "\",\"")
                .replaceAll("\\{", "\\{\"")
                .replaceAll("\\}", "\"\\}").replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}").replaceAll("\"\\[", "\\[").replaceAll("\\]\"", "\\]");
        // Every space is removed, so values also lose their spaces. A parse failure is logged, and
        // the map keeps the entries read before it.
        try {
            JSONArray infoListJsonArray = new JSONArray(infoList);
            JSONObject infoJsonObject;
            String familyId;
            String mac;
            String tenantInfo;
            Map<String, String> infoMap;
            for (int index = 0; index < infoListJsonArray.length(); index++) {
                infoJsonObject = infoListJsonArray.getJSONObject(index);
                familyId = JsonUtil.getParameter(infoJsonObject, "familyID");
                mac = JsonUtil.getParameter(infoJsonObject, "mac");
                tenantInfo = JsonUtil.getParameter(infoJsonObject, "tenantInfo");
                infoMap = new HashMap<String, String>();
                infoMap.put("mac", mac);
                infoMap.put("tenantInfo", tenantInfo);
                tenantInfoMap.put(familyId, infoMap);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }

        return tenantInfoMap;
    }

    /**
     * Joins two server lists by family id. bindONTList, parsed by parseTenantInfoMap, supplies the
     * MAC and tenant info. bindFamilyList, parsed by parseKeyValueList, supplies the name, admin
     * and state. A family with no entry in the ONT list is skipped, so it never appears in the
     * result.
     */
    private static void handleBindedGateways(JSONObject result, Callback<List<UserBindedGateway>> callback) {
        Map<String, Map<String, String>> tenantInfoMapOfFamily = parseTenantInfoMap(JsonUtil.getParameter(result, "bindONTList"));
        List<UserBindedGateway> gateways = new ArrayList<UserBindedGateway>();
        UserBindedGateway gateway = null;

        Map<String, String> tenantInfoMap = null;
        TenantInfo tenantInfoBean = null;
        String mac = null;
        String tenantInfoStr = null;
        JSONObject jsonObject;

        JSONArray bindFamilyList = parseKeyValueList(JsonUtil.getParameter(result, "bindFamilyList"), new String[]{
                "familyID", "familyName", "adminAccount", "state", "adminAccountId"});
        if (bindFamilyList.length() > 0) {
            JSONObject object = null;
            for (int i = 0; i < bindFamilyList.length(); i++) {
                gateway = new UserBindedGateway();
                try {
                    object = bindFamilyList.getJSONObject(i);
                    tenantInfoMap = tenantInfoMapOfFamily.get(JsonUtil.getParameter(object, "familyID"));
                    if (tenantInfoMap == null) {
                        continue;
                    }
                    mac = tenantInfoMap.get("mac");
                    tenantInfoStr = tenantInfoMap.get("tenantInfo");
                    tenantInfoBean = new TenantInfo();
                    // An empty tenantInfo gives a default TenantInfo. Otherwise the text is parsed
                    // as JSON, and a failure skips only that gateway.
                    if (!StringUtils.isEmpty(tenantInfoStr)) {
                        jsonObject = new JSONObject(tenantInfoStr);
                        tenantInfoBean = new TenantInfo(jsonObject);
                    }
                    gateway.setDeviceId(mac);
                    gateway.setTenantInfo(tenantInfoBean);
                    gateway.setGatewayNickname(JsonUtil.getParameter(object, "familyName"));
                    gateway.setManagerAccount(JsonUtil.getParameter(object, "adminAccount"));
                    gateway.setServiceState(GatewayInfo.ServiceState.createServiceState(JsonUtil.getParameter(object, "state")));
                    gateways.add(gateway);
                } catch (JSONException e) {
                    Logger.error(TAG, "", e);
                }
            }
        }
        callback.handle(gateways);
    }

    /**
     * Parses text such as [{familyID=F1, state=1}, {familyID=F2, state=2}] into a JSONArray. Each
     * object holds exactly the given keys, and every value is a string. The text is split on "},
     * {", and text of two characters or fewer, such as "[]", gives an empty array.
     */
    private static JSONArray parseKeyValueList(String valueList, String[] keys) {
        JSONArray valueBeanList = new JSONArray();
        if (StringUtils.isEmpty(valueList) || valueList.length() <= 2) {
            return valueBeanList;
        }
        String[] objStrArr = valueList.split("\\}, \\{");
        int keylength = keys.length;
        String[] tempKeyArr;

        int[] pos4Keys;
        int index = -1;
        int countKey;
        String currentKey, currentValue;
        JSONObject currentObj;
        for (String str : objStrArr) {
            tempKeyArr = new String[keylength];
            // Each piece gets its own copy of the keys, because the sort below reorders them in
            // place.
            System.arraycopy(keys, 0, tempKeyArr, 0, keylength);
            pos4Keys = new int[keylength];
            for (countKey = 0; countKey < keylength; countKey++) {
                // Records the position of each key followed by "=", or -1 when the key is absent.
                // Matching on the trailing "=" keeps adminAccount from matching inside
                // adminAccountId.
                pos4Keys[countKey] = str.indexOf(tempKeyArr[countKey] + "=");
            }
            // order the keys by their position in the text
            for (int j = 0; j < keylength - 1; j++) {
                // This bubble sort swaps positions and key names together, so absent keys at -1
                // move to the front. For "familyName=Home, familyID=F1" with the keys familyID and
                // familyName, the order becomes familyName, then familyID.
                for (int k = 1; k < keylength - j; k++) {
                    if (pos4Keys[k] < pos4Keys[k - 1]) {
                        index = pos4Keys[k];
                        pos4Keys[k] = pos4Keys[k - 1];
                        pos4Keys[k - 1] = index;
                        currentKey = tempKeyArr[k];
                        tempKeyArr[k] = tempKeyArr[k - 1];
                        tempKeyArr[k - 1] = currentKey;
                    }
                }
            }
            try {
                currentObj = new JSONObject();
                for (int i = 0; i < keylength; i++) {
                    // Absent keys are still included, with the value "".
                    if (pos4Keys[i] < 0) {
                        Logger.warn(TAG, "not exist " + tempKeyArr[i]);
                        currentKey = tempKeyArr[i];
                        currentValue = "";
                    } else {
                        // The last key in text order has no key after it. Its value ends at the
                        // next comma if there is one, else at the last "}", else at the end of the
                        // piece. For the first piece "[{familyID=F1, state=1", state becomes "1",
                        // running to the end. For the last piece "familyID=F2, state=2}]", it
                        // stops at the brace and gives "2".
                        if (i == keylength - 1) {
                            currentValue = "";
                            countKey = str.lastIndexOf("}");
                            index = str.indexOf(",", pos4Keys[i]);
                            if (countKey < 0) {
                                if (index < 0) {
                                    currentKey = tempKeyArr[i];
                                    currentValue = str.substring(pos4Keys[i] + tempKeyArr[i].length() + 1);
                                } else {
                                    currentKey = tempKeyArr[i];
                                    currentValue = str.substring(pos4Keys[i] + tempKeyArr[i].length() + 1, index);
                                }
                            } else {
                                if (index < 0) {
                                    currentKey = tempKeyArr[i];
                                    currentValue = str.substring(pos4Keys[i] + tempKeyArr[i].length() + 1, countKey);
                                } else {
                                    currentKey = tempKeyArr[i];
                                    currentValue = str.substring(pos4Keys[i] + tempKeyArr[i].length() + 1, index);
                                }
                            }
                        } else {
                            // Every earlier key's value ends at the first comma after that key, so
                            // in "familyName=Home, familyID=F1" the name is "Home".
                            currentKey = tempKeyArr[i];
                            currentValue = str.substring(pos4Keys[i] + tempKeyArr[i].length() + 1, str.indexOf(",", pos4Keys[i]));
                        }
                    }
                    currentObj.put(currentKey, currentValue);
                }
                valueBeanList.put(currentObj);
            } catch (JSONException e) {
                Logger.error(TAG, "error when parse bindlist = " + valueList);
            }
        }
        return valueBeanList;
    }

    /**
     * Common send path. Each request carries the token and clientId read from shared preferences
     * at call time. The JSON body is attached only for POST and PUT, so GET requests must already
     * carry their data in the URL. The shared RequestQueue is started after each add.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void sendRequest(String url, Request.Method method, int serviceNumber, Callback callbackParam, final JSONObject bodyJson) {
        Request request = new Request();
        request.setMethod(method);
        request.setCallback(callbackParam);
        request.setService(this);
        request.setServiceNumber(serviceNumber);
        request.setUrl(url);
        Map<String, String> headerMap = new HashMap<String, String>();
        // Read on every call, so a token updated in preferences is used by the next request.
        headerMap.put("token", BaseSharedPreferences.getString("token"));
        headerMap.put("clientId", BaseSharedPreferences.getString("clientId"));
        request.setHeader(headerMap);
        if (Request.Method.POST == method || Request.Method.PUT == method) {
            JSONObject body = bodyJson;

            // A POST or PUT without a body reports -7 to the callback.
            if (body == null) {
                callbackParam.exception(new ActionException("-7", "POST method no body"));
            } else {
                request.setBody(body.toString());
            }
        }

        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();

        Logger.info("UserrService", "[Request]::[" + serviceNumber + "]");
    }

    /**
     * Adapts the internal member list to the public MemberInfo type. The adapted list is cached in
     * MobileSDKInitalCache before it is handed on, and errors pass through unchanged.
     */
    private static final class MemberListCallback implements Callback<List<MemberFullInfo>> {

        private Callback<List<MemberInfo>> callback;

        public MemberListCallback(Callback<List<MemberInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(List<MemberFullInfo> fullInfos) {
            List<MemberInfo> memberInfos = new ArrayList<MemberInfo>();
            for (MemberFullInfo info : fullInfos) {
                memberInfos.add(info);
            }
            // The cached member list is replaced on every successful fetch.
            MobileSDKInitalCache.getInstance().setMemberList(memberInfos);
            this.callback.handle(memberInfos);
        }

        @Override
        public void exception(ActionException e) {
            this.callback.exception(e);
        }
    }

    /**
     * Reads photoMD5, phone, name and userAccount. The email and the default-account flag are left
     * for getUserInfo to fill in from the bind-info reply.
     */
    protected UserInfo json2UserInfo(JSONObject jsonObject) {
        UserInfo userInfo = new UserInfo();
        String headPortraitMd5 = JsonUtil.getParameter(jsonObject, "photoMD5");
        String phone = JsonUtil.getParameter(jsonObject, "phone");
        String nickname = JsonUtil.getParameter(jsonObject, "name");
        String userAccount = JsonUtil.getParameter(jsonObject, "userAccount");

        userInfo.setHeadPortraitMd5(headPortraitMd5);
        userInfo.setNickname(nickname);
        userInfo.setUserAccount(userAccount);
        userInfo.setPhone(phone);
        return userInfo;
    }

    /**
     * Both systemParaResult and its bindInfoList are JSON encoded as strings, so each is parsed
     * again. bindType "1" fills the phone and "2" fills the email. The default-account flag is
     * rewritten by every entry, so the last entry decides. Without systemParaResult, or after a
     * parse error, an empty or partly filled UserInfo is delivered.
     */
    private static void handleBindInfo(JSONObject result, Callback<UserInfo> callback) {
        UserInfo userInfo = new UserInfo();
        String json;
        String infoJson;
        String bindType, bindingParam, isDefaultAccount;
        if (result.has("systemParaResult")) {
            try {
                json = JsonUtil.getParameter(result, "systemParaResult");
                JSONObject jsonObject2 = new JSONObject(json);
                infoJson = JsonUtil.getParameter(jsonObject2, "bindInfoList");
                JSONArray infoList = new JSONArray(infoJson);
                for (int i = 0; i < infoList.length(); i++) {
                    JSONObject object2 = infoList.getJSONObject(i);
                    bindType = JsonUtil.getParameter(object2, "bindType");
                    bindingParam = JsonUtil.getParameter(object2, "bindingParam");
                    isDefaultAccount = JsonUtil.getParameter(object2, "isDefaultAccount");
                    if ("1".equals(bindType)) {
                        userInfo.setPhone(bindingParam);
                    } else if ("2".equals(bindType)) {
                        userInfo.setEmail(bindingParam);
                    }
                    userInfo.setDefaultAccount(isDefaultAccount.equals("1"));// 标识关联账号的邮箱或电话是否为默认账号
                }
            } catch (JSONException e) {
                Logger.error(TAG, "JSONException", e);
            }
        }
        callback.handle(userInfo);
    }

    /**
     * success is set to true whatever the lists contain; the outcome for each account is in okList
     * and failedList. Failed entries also carry failedReason and addtionalInfo. Null lists and
     * entries that are not objects are skipped, leaving the matching result list empty or shorter.
     */
    private static void handleShareGatewayResult(JSONObject result, Callback<ShareGatewayResult> callback) {
        ShareGatewayResult shareGatewayResult = new ShareGatewayResult();
        shareGatewayResult.setSuccess(true);
        ShareGatewayAccountResult shareGatewayAccountResult;
        JSONObject jsonObject;
        List<ShareGatewayAccountResult> successList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray okList = JsonUtil.getArrayParameter(result, "okList");
        if (null != okList) {
            for (int i = 0, len = okList.length(); i < len; i++) {
                jsonObject = okList.optJSONObject(i);
                if (null == jsonObject) {
                    continue;
                }
                shareGatewayAccountResult = new ShareGatewayAccountResult();
                shareGatewayAccountResult.setAccount(JsonUtil.getParameter(jsonObject, "account"));
                successList.add(shareGatewayAccountResult);
            }
        }
        shareGatewayResult.setSuccessList(successList);

        List<ShareGatewayAccountResult> failList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray failedList = JsonUtil.getArrayParameter(result, "failedList");
        if (null != failedList) {
            for (int i = 0, len = failedList.length(); i < len; i++) {
                jsonObject = failedList.optJSONObject(i);
                if (null == jsonObject) {
                    continue;
                }
                shareGatewayAccountResult = new ShareGatewayAccountResult();
                shareGatewayAccountResult.setAccount(JsonUtil.getParameter(jsonObject, "account"));
                shareGatewayAccountResult.setFailedReason(JsonUtil.getParameter(jsonObject, "failedReason"));
                shareGatewayAccountResult.setAddtionalInfo(JsonUtil.getParameter(jsonObject, "addtionalInfo"));
                failList.add(shareGatewayAccountResult);
            }
        }
        shareGatewayResult.setFailList(failList);

        callback.handle(shareGatewayResult);
    }
}

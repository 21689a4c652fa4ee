/*
 * Forwards user, family, gateway, push and message operations to injected delegates or other
 * services, passing the caller's Callback straight through. Most public methods build an AspectJ
 * join point from a static part prepared in the class initializer, then call a private static
 * ...InQuiet wrapper. That wrapper calls a do... method, which records trace entry and then calls
 * the delegate. The wrapper catches any Throwable and rethrows it unless the quiet-failure aspect
 * claims it; a claimed failure is logged and reported to each Callback argument. A few methods
 * skip this chain and call their target directly.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;

import java.util.List;

/**
 * Requests are spread over five targets: the three injected delegates, plus familyService,
 * accountService and deviceService. Those last three are used as fields of this object but are not
 * declared in this class. Adding an operation means picking the right target and, if it should be
 * traced and failure-tolerant, also adding a StaticPart field, its initJoinPoints entry, a do...
 * method and an ...InQuiet wrapper.
 */
public class XcUserService extends AbstractUserService implements FamilyAccountService {
    /**
     * Receives the family-membership operations: adding a member for createSubAccount, joinFamily,
     * quitShareGateway, shareGateway, unshareGateway, transferAdminRights and the cloud
     * family-binding query. Final and checked in the constructor, so it is never null once an
     * instance exists.
     */
    @NonNull
    private final FamilyManager userFamilyManageDelegate;
    /**
     * Receives most of the remaining operations. These cover the public key and SMS status
     * queries, multi-factor codes, push switch and push token, FTTX, OM and vendor messages,
     * function statistics, app info, gateway unbinding, reboot tasks, account unbinding, IPsec
     * connection status, and the gateway search behind searchNearbyGateways.
     */
    @NonNull
    private final UserSdkService userExpansionDelegate;
    /**
     * Serves only the gateway searches: both searchGateway overloads call its searchGateway, and
     * searchUnboundGateways calls its searchNearbyGateways.
     */
    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;
    // 插桩点
    private static JoinPoint.StaticPart searchGatewayJoinPoint;
    /**
     * Static part passed to makeJP by searchUnboundGateways, so traces and quiet-failure decisions
     * for that method are keyed to this signature.
     */
    private static JoinPoint.StaticPart searchGatewayForNearJoinPoint;
    /**
     * Used by verifyPassword, whose work goes to accountService rather than an injected delegate.
     */
    private static JoinPoint.StaticPart verifyPasswordJoinPoint;
    private static JoinPoint.StaticPart getUserInfoListByGatewayJoinPoint;
    /**
     * Used by getONTRegisterStatus; its signature in initJoinPoints uses that public method's
     * exact spelling.
     */
    private static JoinPoint.StaticPart getOntRegisterStatusJoinPoint;
    /**
     * Used by bindGateway. The signature built for it carries the BindGatewayParam and Callback
     * parameter types, matching the two arguments passed to makeJP.
     */
    private static JoinPoint.StaticPart bindGatewayJoinPoint;
    private static JoinPoint.StaticPart joinFamilyJoinPoint;
    private static JoinPoint.StaticPart quitShareGatewayJoinPoint;
    private static JoinPoint.StaticPart replaceGatewayJoinPoint;
    private static JoinPoint.StaticPart getFamilyRegisterInfoOnCloudJoinPoint;
    private static JoinPoint.StaticPart unshareGatewayJoinPoint;
    private static JoinPoint.StaticPart transferAdminRightsJoinPoint;
    /**
     * Used by bindGatewayWithRegister, which sends both parameter objects to one familyService
     * call.
     */
    private static JoinPoint.StaticPart registerAndBindGatewayJoinPoint;
    private static JoinPoint.StaticPart setUserAccountJoinPoint;
    /**
     * Used by createSubAccount, whose delegate call is addFamilyMember.
     */
    private static JoinPoint.StaticPart createSubAccountJoinPoint;
    private static JoinPoint.StaticPart shareGatewayJoinPoint;
    private static JoinPoint.StaticPart setGatewayNicknameJoinPoint;
    private static JoinPoint.StaticPart simpleBindGatewayJoinPoint;
    private static JoinPoint.StaticPart reportUsedFunctionJoinPoint;
    private static JoinPoint.StaticPart pushTokenToNceJoinPoint;
    private static JoinPoint.StaticPart changePushSwitchJoinPoint;
    private static JoinPoint.StaticPart queryPushSwitchJoinPoint;
    private static JoinPoint.StaticPart queryFttxMessagesJoinPoint;
    private static JoinPoint.StaticPart queryMessagePushVendorConfigJoinPoint;
    private static JoinPoint.StaticPart queryOMMessageJoinPoint;
    private static JoinPoint.StaticPart updateAppInfoJoinPoint;
    /**
     * Used by searchNearbyGateways, which routes to userExpansionDelegate.searchGateways.
     */
    private static JoinPoint.StaticPart checkOntJoinPoint;
    /**
     * Static part for the single-argument getMultiFactorCode overload. Its signature lists only
     * the Callback parameter.
     */
    private static JoinPoint.StaticPart getMultiFactorCodeJoinPoint;
    /**
     * Separate static part for the overload taking a language string. Keeping two parts lets the
     * aspects see two distinct signatures even though both overloads share a method name.
     */
    private static JoinPoint.StaticPart getMultiFactorCodeWithLanguageJoinPoint;
    private static JoinPoint.StaticPart checkMultiFactorCodeJoinPoint;
    private static JoinPoint.StaticPart unbindAccountJoinPoint;
    /**
     * Used by deleteGateway, whose arguments are a MAC list and the callback.
     */
    private static JoinPoint.StaticPart deleteGatewayJoinPoint;
    private static JoinPoint.StaticPart getGatewayRebootTaskJoinPoint;
    private static JoinPoint.StaticPart setGatewayRebootTaskJoinPoint;
    /**
     * Used by sendIpsecConnStatus, the only wrapped method whose do... step performs its own null
     * check.
     */
    private static JoinPoint.StaticPart sendIpsecConnStatusJoinPoint;

    static {
        // Runs once at class initialization, before any constructor or method can run, so every
        // StaticPart field is set before a public method hands one to Factory.makeJP. An exception
        // thrown inside would surface as a class-initialization error and leave the class
        // unusable.
        initJoinPoints();
    }

    @Inject
    @Keep
    public XcUserService(@NonNull FamilyManager userFamilyManageDelegate, @NonNull UserSdkService
            userExpansionDelegate, @NonNull BaseUserDelegateService baseUserDelegateService) {
        // The @NonNull annotations do not check anything at run time, so each argument is tested
        // here. All three tests run before any field is assigned, so a rejected argument throws
        // IllegalArgumentException and no instance is produced.
        if (userFamilyManageDelegate == null) {
            throw new IllegalArgumentException("userFamilyManageDelegate is marked non-null but is null");
        }
        if (userExpansionDelegate == null) {
            throw new IllegalArgumentException("userExpansionDelegate is marked non-null but is null");
        }
        if (baseUserDelegateService == null) {
            throw new IllegalArgumentException("baseUserDelegateService is marked non-null but is null");
        }
        // The fields are final, so these assignments are the only writes; the delegates stay fixed
        // for the object's life.
        this.userFamilyManageDelegate = userFamilyManageDelegate;
        this.userExpansionDelegate = userExpansionDelegate;
        this.baseUserDelegateService = baseUserDelegateService;
    }

    /**
     * Requests a multi-factor code through userExpansionDelegate.sendMultiFactorCode; the outcome
     * arrives on the callback as a BaseResult.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getMultiFactorCode(Callback<BaseResult> callback) {
        // Captures this object as both the executing object and the target, and the callback as
        // the only argument. The quiet handler later scans exactly this argument list for Callback
        // instances to notify.
        JoinPoint joinPoint = Factory.makeJP(getMultiFactorCodeJoinPoint, this, this, callback);
        // FailedInQuietAspect.aspectOf() returns the aspect's shared instance. The cast holds
        // because the runtime join point that makeJP builds also implements ProceedingJoinPoint.
        // The wrapper's return value is always null and is dropped.
        getMultiFactorCodeInQuiet(this, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends app information to userExpansionDelegate.updateAppInfo; the delegate's answer arrives
     * on the callback as an UpdateAppInfoResult.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback) {
        // Two arguments fit the fixed-arity makeJP overload, so no Object array is built here.
        JoinPoint joinPoint = Factory.makeJP(updateAppInfoJoinPoint, this, this, appInfoParam, callback);
        updateAppInfoInQuiet(this, appInfoParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Traced through checkOntJoinPoint and routed to userExpansionDelegate.searchGateways. The
     * nearby search of baseUserDelegateService is reached from searchUnboundGateways instead, so
     * the two must stay distinct when editing either.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void searchNearbyGateways(Callback<List<SearchedUserGateway>> callback) {
        JoinPoint joinPoint = Factory.makeJP(checkOntJoinPoint, this, this, callback);
        checkOntInQuiet(this, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Registers and binds in one step: both parameter objects go together to
     * familyService.registerAndBindGateway, and a single BindGatewayResult comes back on the
     * callback.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void bindGatewayWithRegister(RegisterParam registerParam, BindGatewayParam bindGatewayParam,
            Callback<BindGatewayResult> callback) {
        // With three arguments, makeJP is given an explicit Object array, because its fixed-arity
        // overloads stop at two arguments. The array order must match the parameter order declared
        // for this static part in initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(registerAndBindGatewayJoinPoint, this, this, new Object[]{registerParam, bindGatewayParam, callback});
        registerAndBindGatewayInQuiet(this, registerParam, bindGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Creates a sub-account under the given device by calling
     * userFamilyManageDelegate.addFamilyMember with the same device id and parameter object.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void createSubAccount(String deviceId, CreateSubAccountParam createSubAccountParam,
            Callback<CreateSubAccountResult> callback) {
        // The callback is the third entry of the array, and that entry is the one the quiet
        // handler finds and notifies if the call fails in scope.
        JoinPoint joinPoint = Factory.makeJP(createSubAccountJoinPoint, this, this, new Object[]{deviceId, createSubAccountParam, callback});
        createSubAccountInQuiet(this, deviceId, createSubAccountParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Not traced and not wrapped. An exception thrown by queryPublicKey propagates to the caller
     * instead of reaching the callback, unlike the annotated methods.
     */
    @Override
    public void getPublicKeyInfo(Callback<PublicKeyInfo> callback) {
        userExpansionDelegate.queryPublicKey(callback);
    }

    /**
     * Binds a gateway by passing the parameter object unchanged to familyService.bindGateway.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(bindGatewayJoinPoint, this, this, bindGatewayParam, callback);
        bindGatewayInQuiet(this, bindGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Writes push-switch settings: the JSON pack goes as-is to
     * userExpansionDelegate.setUserConfig, so its keys and shape are whatever that delegate
     * expects.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void changePushSwitch(JSONObject pack, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(changePushSwitchJoinPoint, this, this, pack, callback);
        changePushSwitchInQuiet(this, pack, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Checks a multi-factor code through userExpansionDelegate.checkMultiFactorCode. A successful
     * check delivers LoginInfo on the callback rather than a plain BaseResult.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void checkMultiFactorCode(String authCode, Callback<LoginInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(checkMultiFactorCodeJoinPoint, this, this, authCode, callback);
        checkMultiFactorCodeInQuiet(this, authCode, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends the user's session on the platform.
     */
    @Override
    public void logoutUser(Callback<BaseResult> callback) {
        // Sends a POST with an empty JSON body through deviceService. This method is neither
        // traced nor wrapped, so an exception thrown synchronously by request reaches the caller
        // directly.
        deviceService.request("rest/app/consumer/v1/user/action/logout", HttpMethod.POST, new JSONObject(),
            new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The response body is not read. Any success reply becomes a new BaseResult
                    // with success set to true, and that is all the callback learns.
                    BaseResult result = new BaseResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }

                @Override
                public void onError(ActionException e) {
                    // Request failures are passed on as the same ActionException object, without
                    // wrapping or logging here.
                    callback.exception(e);
                }
            });
    }

    /**
     * Returns a fixed label, independent of the class name that getName reports.
     */
    public String getDescription() {
        return "XC User Service";
    }

    /**
     * Removes gateways by MAC: the list goes unchanged to userExpansionDelegate.unbindGateways. An
     * empty or null list is not checked at this level, so how it is treated depends on the
     * delegate.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void deleteGateway(List<String> macList, Callback<UnbindGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(deleteGatewayJoinPoint, this, this, macList, callback);
        deleteGatewayInQuiet(this, macList, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Looks up the family binding for a device through
     * userFamilyManageDelegate.queryFamilyBinding; the result type is FamilyResigterInfo.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getFamilyRegisterInfoOnCloud(String deviceId, Callback<FamilyResigterInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getFamilyRegisterInfoOnCloudJoinPoint, this, this, deviceId, callback);
        getFamilyRegisterInfoOnCloudInQuiet(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads the reboot task of the gateway named by mac from
     * userExpansionDelegate.queryGatewayRebootTask.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getGatewayRebootTask(String mac, Callback<GatewayRebootTask> callback) {
        JoinPoint joinPoint = Factory.makeJP(getGatewayRebootTaskJoinPoint, this, this, mac, callback);
        getGatewayRebootTaskInQuiet(this, mac, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Has its own static part, so traces for this overload are kept apart from the callback-only
     * getMultiFactorCode; both overloads end in the same delegate method.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getMultiFactorCode(String language, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(getMultiFactorCodeWithLanguageJoinPoint, this, this, language, callback);
        getMultiFactorCodeWithLanguageInQuiet(this, language, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Built from the class literal, so the value tracks the class's fully qualified name if the
     * class is renamed or moved.
     */
    public String getName() {
        return XcUserService.class.getName();
    }

    /**
     * Queries a device's registration status through familyService.queryRegisterStatus.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getONTRegisterStatus(String deviceId, Callback<ONTRegisterStatus> callback) {
        JoinPoint joinPoint = Factory.makeJP(getOntRegisterStatusJoinPoint, this, this, deviceId, callback);
        getOntRegisterStatusInQuiet(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Lists the members tied to a device through familyService.queryFamilyMembers; the callback
     * receives a List of MemberInfo.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void getUserInfoListByGateway(String deviceId, Callback<List<MemberInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getUserInfoListByGatewayJoinPoint, this, this, deviceId, callback);
        getUserInfoListByGatewayInQuiet(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Uses searchGatewayForNearJoinPoint and ends in baseUserDelegateService.searchNearbyGateways.
     * The list of SearchedUserGateway arrives on the callback.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void searchUnboundGateways(Callback<List<SearchedUserGateway>> callback) {
        JoinPoint joinPoint = Factory.makeJP(searchGatewayForNearJoinPoint, this, this, callback);
        searchGatewayForNearInQuiet(this, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Changes the account name through accountService.setUserAccount, not through any of the
     * injected delegates.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void setUserAccount(String newUserAccount, Callback<SetUserAccountResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setUserAccountJoinPoint, this, this, newUserAccount, callback);
        setUserAccountInQuiet(this, newUserAccount, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Joins a family by forwarding the parameter object to userFamilyManageDelegate.joinFamily.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(joinFamilyJoinPoint, this, this, joinFamilyParam, callback);
        joinFamilyInQuiet(this, joinFamilyParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Registers push information: the JSON pack goes unchanged to
     * userExpansionDelegate.registerPushInfo.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void pushTokenToNce(JSONObject pack, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(pushTokenToNceJoinPoint, this, this, pack, callback);
        pushTokenToNceInQuiet(this, pack, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Fetches FTTX alarm messages through userExpansionDelegate.queryFttxMessages, filtered by
     * whatever the QueryFttxAlarmParam carries.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void queryFttxMessages(QueryFttxAlarmParam param, Callback<List<FttxMessageModel>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryFttxMessagesJoinPoint, this, this, param, callback);
        queryFttxMessagesInQuiet(this, param, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Fetches vendor push configuration through userExpansionDelegate.queryVendorPushConfig.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void queryMessagePushVendorConfig(QueryVendorConfigParam param, Callback<List<VendorPushConfig>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryMessagePushVendorConfigJoinPoint, this, this, param, callback);
        queryMessagePushVendorConfigInQuiet(this, param, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Fetches OM messages through userExpansionDelegate.queryOMMessages; note the plural delegate
     * name against the singular public one.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryOMMessageJoinPoint, this, this, queryOMMessageParam, callback);
        queryOMMessageInQuiet(this, queryOMMessageParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads push-switch states with a JSON pack through userExpansionDelegate.queryPushSwitch; the
     * callback receives a List of PushSwitchInfo.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void queryPushSwitch(JSONObject pack, Callback<List<PushSwitchInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryPushSwitchJoinPoint, this, this, pack, callback);
        queryPushSwitchInQuiet(this, pack, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Not wrapped, so the null check below throws IllegalArgumentException straight to the caller
     * before the delegate is reached.
     */
    @Override
    public void querySmsEnableStatus(@NonNull Callback<Boolean> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        userExpansionDelegate.querySmsGatewayStatus(callback);
    }

    /**
     * Leaves a shared gateway through userFamilyManageDelegate.quitShareGateway.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void quitShareGateway(String deviceId, Callback<QuitShareGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(quitShareGatewayJoinPoint, this, this, deviceId, callback);
        quitShareGatewayInQuiet(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Replaces the gateway for a device through familyService.replaceGateway, passing the device
     * id and parameter object in that order.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void replaceGateway(String deviceId, ReplaceGatewayParam replaceGatewayParam,
            Callback<ReplaceGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(replaceGatewayJoinPoint, this, this, new Object[]{deviceId, replaceGatewayParam, callback});
        replaceGatewayInQuiet(this, deviceId, replaceGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports feature-usage data: the JSON pack goes unchanged to
     * userExpansionDelegate.reportFunctionStatistics.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void reportUsedFunction(JSONObject pack, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(reportUsedFunctionJoinPoint, this, this, pack, callback);
        reportUsedFunctionInQuiet(this, pack, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike querySmsEnableStatus, the null check for callback happens inside
     * doSendIpsecConnStatus, after trace entry and inside the try block. If the quiet aspect
     * claims that IllegalArgumentException, no argument is a Callback, so the failure is only
     * logged.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void sendIpsecConnStatus(ConnectStatusParam connectStatusParam, @NonNull Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(sendIpsecConnStatusJoinPoint, this, this, connectStatusParam, callback);
        sendIpsecConnStatusInQuiet(this, connectStatusParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Renames a gateway through familyService.setGatewayNickname. The nickname string is passed as
     * given, with no trimming or length check here.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void setGatewayNickname(String deviceId, String gatewayNickname, Callback<SetGatewayNicknameResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setGatewayNicknameJoinPoint, this, this, new Object[]{deviceId, gatewayNickname, callback});
        setGatewayNicknameInQuiet(this, deviceId, gatewayNickname, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Stores a reboot task through userExpansionDelegate.setGatewayRebootTask; the callback is
     * typed for HwAuthResult, not for the task type.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setGatewayRebootTaskJoinPoint, this, this, gatewayRebootTask, callback);
        setGatewayRebootTaskInQuiet(this, gatewayRebootTask, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shares a gateway through userFamilyManageDelegate.shareGateway with the device id and share
     * parameters.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void shareGateway(String deviceId, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(shareGatewayJoinPoint, this, this, new Object[]{deviceId, shareGatewayParam, callback});
        shareGatewayInQuiet(this, deviceId, shareGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Performs the simple binding flow through familyService.simpleBindGateway.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void simpleBindGateway(SimpleBindGatewayParam simpleBindGatewayParam, Callback<SimpleBindGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(simpleBindGatewayJoinPoint, this, this, simpleBindGatewayParam, callback);
        simpleBindGatewayInQuiet(this, simpleBindGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Hands admin rights for a device to another member through
     * userFamilyManageDelegate.transferAdminRights.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void transferAdminRights(String deviceId, TransferAdminRightsParam transferAdminRightsParam,
            Callback<TransferAdminRightsResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(transferAdminRightsJoinPoint, this, this, new Object[]{deviceId, transferAdminRightsParam, callback});
        transferAdminRightsInQuiet(this, deviceId, transferAdminRightsParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unbinds the account of the given AccountType through userExpansionDelegate.unbindAccount.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void unbindAccount(AccountType type, Callback<UnbindAccountBaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(unbindAccountJoinPoint, this, this, type, callback);
        unbindAccountInQuiet(this, type, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Withdraws sharing through userFamilyManageDelegate.unshareGateway with the device id and
     * parameters.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void unshareGateway(String deviceId, UnshareGatewayParam unshareGatewayParam,
            Callback<UnshareGatewayResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(unshareGatewayJoinPoint, this, this, new Object[]{deviceId, unshareGatewayParam, callback});
        unshareGatewayInQuiet(this, deviceId, unshareGatewayParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Verifies a password through accountService.verifyPassword; the result arrives as
     * VerifyPasswordResult.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(verifyPasswordJoinPoint, this, this, verifyPasswordParam, callback);
        verifyPasswordInQuiet(this, verifyPasswordParam, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Trace entry is recorded before the delegate is called, so a call that throws still shows up
     * as entered. The raw Callback type means the compiler no longer checks result types past the
     * public signature.
     */
    private static final void doBindGateway(XcUserService xCUserService, BindGatewayParam bindGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        // Routed to familyService, not to one of the injected delegates.
        xCUserService.familyService.bindGateway(bindGatewayParam, callback);
    }

    // Runs the call; exceptions in scope are logged and reported to the callback arguments instead of thrown.
    private static final Object bindGatewayInQuiet(XcUserService xCUserService, BindGatewayParam bindGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every call, before and whether or not anything fails.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // The proceeding join point is handed to the tracing aspect. It is the same object the
            // public method built, so trace entry and failure handling see the same arguments.
            doBindGateway(xCUserService, bindGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            // shouldHandle decides from the method signature and the thrown object whether this
            // failure is in scope. Anything it rejects leaves the method unchanged, after a debug
            // line naming only the exception class.
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                // Rethrowing a caught Throwable compiles here because the try block can only throw
                // unchecked exceptions. If a delegate method ever declared a checked exception,
                // this line would stop compiling.
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            // Every argument that is a Callback gets the failure. A null callback fails the
            // instanceof test, so in that case the exception is only logged and nobody is
            // notified.
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            // Returning normally means the public caller never sees an in-scope exception; it
            // learns of the failure only through the callback.
            return null;
        }
    }

    /**
     * Records entry, then passes the pack to userExpansionDelegate.setUserConfig.
     */
    private static final void doChangePushSwitch(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.setUserConfig(pack, callback);
    }

    /**
     * Same quiet-failure flow as bindGatewayInQuiet; the only Callback among the arguments is the
     * one passed with the pack, so that is the one notified.
     */
    private static final Object changePushSwitchInQuiet(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doChangePushSwitch(xCUserService, pack, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Records entry, then forwards the auth code unchanged to
     * userExpansionDelegate.checkMultiFactorCode.
     */
    private static final void doCheckMultiFactorCode(XcUserService xCUserService, String authCode, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.checkMultiFactorCode(authCode, callback);
    }

    /**
     * A failure claimed here reaches the LoginInfo callback through handleCallback, so callers of
     * checkMultiFactorCode must expect failures on the callback rather than as thrown exceptions.
     */
    private static final Object checkMultiFactorCodeInQuiet(XcUserService xCUserService, String authCode, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doCheckMultiFactorCode(xCUserService, authCode, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of searchNearbyGateways: records entry, then calls
     * userExpansionDelegate.searchGateways with the callback alone.
     */
    private static final void doCheckOnt(XcUserService xCUserService, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.searchGateways(callback);
    }

    /**
     * The join point here has a single argument, the callback, so that callback is the only
     * candidate for failure notification.
     */
    private static final Object checkOntInQuiet(XcUserService xCUserService, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doCheckOnt(xCUserService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of createSubAccount: records entry, then calls
     * userFamilyManageDelegate.addFamilyMember with the device id and parameter object.
     */
    private static final void doCreateSubAccount(XcUserService xCUserService, String deviceId, CreateSubAccountParam createSubAccountParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.addFamilyMember(deviceId, createSubAccountParam, callback);
    }

    /**
     * Of the three join point arguments, only the third is a Callback, so the device id and
     * parameter object are skipped by the notification loop.
     */
    private static final Object createSubAccountInQuiet(XcUserService xCUserService, String deviceId, CreateSubAccountParam createSubAccountParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doCreateSubAccount(xCUserService, deviceId, createSubAccountParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of deleteGateway: records entry, then hands the raw List to
     * userExpansionDelegate.unbindGateways. The element type is no longer checked at this point.
     */
    private static final void doDeleteGateway(XcUserService xCUserService, List list, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.unbindGateways(list, callback);
    }

    /**
     * If the MAC list itself were a Callback it would be notified too, but as a List it never
     * passes the instanceof test, so only the result callback is told.
     */
    private static final Object deleteGatewayInQuiet(XcUserService xCUserService, List list, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doDeleteGateway(xCUserService, list, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of getFamilyRegisterInfoOnCloud: records entry, then asks
     * userFamilyManageDelegate.queryFamilyBinding for the device.
     */
    private static final void doGetFamilyRegisterInfoOnCloud(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.queryFamilyBinding(deviceId, callback);
    }

    /**
     * Claimed failures go to the FamilyResigterInfo callback; unclaimed ones propagate out of
     * getFamilyRegisterInfoOnCloud itself.
     */
    private static final Object getFamilyRegisterInfoOnCloudInQuiet(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetFamilyRegisterInfoOnCloud(xCUserService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of getGatewayRebootTask: records entry, then queries
     * userExpansionDelegate.queryGatewayRebootTask by MAC.
     */
    private static final void doGetGatewayRebootTask(XcUserService xCUserService, String mac, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.queryGatewayRebootTask(mac, callback);
    }

    /**
     * The join point's arguments are the MAC string and the callback; only the callback is
     * notified on a claimed failure.
     */
    private static final Object getGatewayRebootTaskInQuiet(XcUserService xCUserService, String mac, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayRebootTask(xCUserService, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of the callback-only getMultiFactorCode: records entry, then calls
     * userExpansionDelegate.sendMultiFactorCode.
     */
    private static final void doGetMultiFactorCode(XcUserService xCUserService, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.sendMultiFactorCode(callback);
    }

    /**
     * Uses the static part of the callback-only overload, so shouldHandle sees a one-parameter
     * signature here.
     */
    private static final Object getMultiFactorCodeInQuiet(XcUserService xCUserService, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetMultiFactorCode(xCUserService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of the language overload of getMultiFactorCode; trace entry is recorded against that
     * overload's own signature.
     */
    private static final void doGetMultiFactorCodeWithLanguage(XcUserService xCUserService, String language, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        // The one caller passes the language of the message, not an account: the code goes to the
        // pending login's phone.
        xCUserService.userExpansionDelegate.sendMultiFactorCode(callback);
    }

    /**
     * shouldHandle receives the two-parameter signature of the language overload, so scope rules
     * keyed to signatures can treat the two overloads differently.
     */
    private static final Object getMultiFactorCodeWithLanguageInQuiet(XcUserService xCUserService, String language, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetMultiFactorCodeWithLanguage(xCUserService, language, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of getONTRegisterStatus: records entry, then calls familyService.queryRegisterStatus
     * for the device.
     */
    private static final void doGetOntRegisterStatus(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.queryRegisterStatus(deviceId, callback);
    }

    /**
     * Claimed failures are delivered to the ONTRegisterStatus callback; the device id argument is
     * ignored by the notification loop.
     */
    private static final Object getOntRegisterStatusInQuiet(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetOntRegisterStatus(xCUserService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of getUserInfoListByGateway: records entry, then asks
     * familyService.queryFamilyMembers for the device's members.
     */
    private static final void doGetUserInfoListByGateway(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.queryFamilyMembers(deviceId, callback);
    }

    /**
     * Same catch-and-report flow; the member-list callback is the single Callback among the
     * arguments.
     */
    private static final Object getUserInfoListByGatewayInQuiet(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetUserInfoListByGateway(xCUserService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of joinFamily: records entry, then forwards the parameter object to
     * userFamilyManageDelegate.joinFamily.
     */
    private static final void doJoinFamily(XcUserService xCUserService, JoinFamilyParam joinFamilyParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.joinFamily(joinFamilyParam, callback);
    }

    /**
     * A claimed failure reaches the JoinFamilyResult callback; nothing is retried.
     */
    private static final Object joinFamilyInQuiet(XcUserService xCUserService, JoinFamilyParam joinFamilyParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doJoinFamily(xCUserService, joinFamilyParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of pushTokenToNce: records entry, then passes the pack to
     * userExpansionDelegate.registerPushInfo.
     */
    private static final void doPushTokenToNce(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.registerPushInfo(pack, callback);
    }

    /**
     * The JSON pack is an argument too, but it is not a Callback, so only the callback receives a
     * claimed failure.
     */
    private static final Object pushTokenToNceInQuiet(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doPushTokenToNce(xCUserService, pack, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of queryFttxMessages: records entry, then forwards the alarm query to
     * userExpansionDelegate.queryFttxMessages.
     */
    private static final void doQueryFttxMessages(XcUserService xCUserService, QueryFttxAlarmParam queryFttxAlarmParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.queryFttxMessages(queryFttxAlarmParam, callback);
    }

    /**
     * Claimed failures reach the message-list callback; unclaimed ones leave queryFttxMessages as
     * thrown exceptions.
     */
    private static final Object queryFttxMessagesInQuiet(XcUserService xCUserService, QueryFttxAlarmParam queryFttxAlarmParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryFttxMessages(xCUserService, queryFttxAlarmParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of queryMessagePushVendorConfig: records entry, then calls
     * userExpansionDelegate.queryVendorPushConfig.
     */
    private static final void doQueryMessagePushVendorConfig(XcUserService xCUserService, QueryVendorConfigParam queryVendorConfigParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.queryVendorPushConfig(queryVendorConfigParam, callback);
    }

    /**
     * Same flow; the vendor-config callback is the one notified.
     */
    private static final Object queryMessagePushVendorConfigInQuiet(XcUserService xCUserService, QueryVendorConfigParam queryVendorConfigParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryMessagePushVendorConfig(xCUserService, queryVendorConfigParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of queryOMMessage: records entry, then calls userExpansionDelegate.queryOMMessages
     * with the query parameters.
     */
    private static final void doQueryOMMessage(XcUserService xCUserService, QueryOMMessageParam queryOMMessageParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.queryOMMessages(queryOMMessageParam, callback);
    }

    /**
     * The OM message callback gets any claimed failure; the query parameter object is skipped.
     */
    private static final Object queryOMMessageInQuiet(XcUserService xCUserService, QueryOMMessageParam queryOMMessageParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryOMMessage(xCUserService, queryOMMessageParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of queryPushSwitch: records entry, then calls userExpansionDelegate.queryPushSwitch
     * with the pack.
     */
    private static final void doQueryPushSwitch(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.queryPushSwitch(pack, callback);
    }

    /**
     * Same flow; the push-switch list callback is the one notified.
     */
    private static final Object queryPushSwitchInQuiet(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryPushSwitch(xCUserService, pack, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of quitShareGateway: records entry, then calls
     * userFamilyManageDelegate.quitShareGateway for the device.
     */
    private static final void doQuitShareGateway(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.quitShareGateway(deviceId, callback);
    }

    /**
     * Claimed failures go to the QuitShareGatewayResult callback.
     */
    private static final Object quitShareGatewayInQuiet(XcUserService xCUserService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQuitShareGateway(xCUserService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of bindGatewayWithRegister: records entry, then makes one
     * familyService.registerAndBindGateway call with both parameter objects.
     */
    private static final void doRegisterAndBindGateway(XcUserService xCUserService, RegisterParam registerParam, BindGatewayParam bindGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.registerAndBindGateway(registerParam, bindGatewayParam, callback);
    }

    /**
     * Because registration and binding are a single delegate call, a claimed failure yields one
     * callback notification for the combined step.
     */
    private static final Object registerAndBindGatewayInQuiet(XcUserService xCUserService, RegisterParam registerParam, BindGatewayParam bindGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doRegisterAndBindGateway(xCUserService, registerParam, bindGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of replaceGateway: records entry, then calls familyService.replaceGateway with the
     * device id and parameters.
     */
    private static final void doReplaceGateway(XcUserService xCUserService, String deviceId, ReplaceGatewayParam replaceGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.replaceGateway(deviceId, replaceGatewayParam, callback);
    }

    /**
     * The join point holds three arguments; the loop notifies only the trailing callback.
     */
    private static final Object replaceGatewayInQuiet(XcUserService xCUserService, String deviceId, ReplaceGatewayParam replaceGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doReplaceGateway(xCUserService, deviceId, replaceGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of reportUsedFunction: records entry, then passes the pack to
     * userExpansionDelegate.reportFunctionStatistics.
     */
    private static final void doReportUsedFunction(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.reportFunctionStatistics(pack, callback);
    }

    /**
     * Same flow; the BaseResult callback receives a claimed failure.
     */
    private static final Object reportUsedFunctionInQuiet(XcUserService xCUserService, JSONObject pack, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doReportUsedFunction(xCUserService, pack, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of searchUnboundGateways: records entry, then calls
     * baseUserDelegateService.searchNearbyGateways.
     */
    private static final void doSearchGatewayForNear(XcUserService xCUserService, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.baseUserDelegateService.searchNearbyGateways(callback);
    }

    /**
     * The join point carries only the callback, so it alone is notified of a claimed failure.
     */
    private static final Object searchGatewayForNearInQuiet(XcUserService xCUserService, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSearchGatewayForNear(xCUserService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of the callback-only searchGateway: records entry, then calls
     * baseUserDelegateService.searchGateway.
     */
    private static final void doSearchGateway(XcUserService xCUserService, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.baseUserDelegateService.searchGateway(callback);
    }

    /**
     * Same flow; the gateway-list callback is notified of a claimed failure.
     */
    private static final Object searchGatewayInQuiet(XcUserService xCUserService, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSearchGateway(xCUserService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Trace entry comes before the null check, so even a call with a null callback is recorded as
     * entered.
     */
    private static final void doSendIpsecConnStatus(XcUserService xCUserService, ConnectStatusParam connectStatusParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        // The thrown IllegalArgumentException is caught by sendIpsecConnStatusInQuiet. It is
        // either rethrown, if not in scope, or logged with no callback to notify.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        xCUserService.userExpansionDelegate.sendConnectStatus(connectStatusParam, callback);
    }

    /**
     * Only the method whose do... step can throw its own IllegalArgumentException; otherwise the
     * same catch-and-report flow.
     */
    private static final Object sendIpsecConnStatusInQuiet(XcUserService xCUserService, ConnectStatusParam connectStatusParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSendIpsecConnStatus(xCUserService, connectStatusParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of setGatewayNickname: records entry, then calls familyService.setGatewayNickname.
     */
    private static final void doSetGatewayNickname(XcUserService xCUserService, String deviceId, String gatewayNickname, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.setGatewayNickname(deviceId, gatewayNickname, callback);
    }

    /**
     * Neither string argument is a Callback, so the third argument alone is notified of a claimed
     * failure.
     */
    private static final Object setGatewayNicknameInQuiet(XcUserService xCUserService, String deviceId, String gatewayNickname, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetGatewayNickname(xCUserService, deviceId, gatewayNickname, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of setGatewayRebootTask: records entry, then calls
     * userExpansionDelegate.setGatewayRebootTask.
     */
    private static final void doSetGatewayRebootTask(XcUserService xCUserService, GatewayRebootTask gatewayRebootTask, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.setGatewayRebootTask(gatewayRebootTask, callback);
    }

    /**
     * Claimed failures go to the HwAuthResult callback.
     */
    private static final Object setGatewayRebootTaskInQuiet(XcUserService xCUserService, GatewayRebootTask gatewayRebootTask, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetGatewayRebootTask(xCUserService, gatewayRebootTask, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of setUserAccount: records entry, then calls accountService.setUserAccount with the
     * new account name.
     */
    private static final void doSetUserAccount(XcUserService xCUserService, String newUserAccount, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.accountService.setUserAccount(newUserAccount, callback);
    }

    /**
     * Same flow; the SetUserAccountResult callback is notified of a claimed failure.
     */
    private static final Object setUserAccountInQuiet(XcUserService xCUserService, String newUserAccount, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetUserAccount(xCUserService, newUserAccount, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of shareGateway: records entry, then calls userFamilyManageDelegate.shareGateway.
     */
    private static final void doShareGateway(XcUserService xCUserService, String deviceId, ShareGatewayParam shareGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.shareGateway(deviceId, shareGatewayParam, callback);
    }

    /**
     * Three join point arguments, one of them a Callback, so one notification at most per claimed
     * failure.
     */
    private static final Object shareGatewayInQuiet(XcUserService xCUserService, String deviceId, ShareGatewayParam shareGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doShareGateway(xCUserService, deviceId, shareGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of simpleBindGateway: records entry, then calls familyService.simpleBindGateway.
     */
    private static final void doSimpleBindGateway(XcUserService xCUserService, SimpleBindGatewayParam simpleBindGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.familyService.simpleBindGateway(simpleBindGatewayParam, callback);
    }

    /**
     * Same flow; the SimpleBindGatewayResult callback receives a claimed failure.
     */
    private static final Object simpleBindGatewayInQuiet(XcUserService xCUserService, SimpleBindGatewayParam simpleBindGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSimpleBindGateway(xCUserService, simpleBindGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of transferAdminRights: records entry, then calls
     * userFamilyManageDelegate.transferAdminRights.
     */
    private static final void doTransferAdminRights(XcUserService xCUserService, String deviceId, TransferAdminRightsParam transferAdminRightsParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.transferAdminRights(deviceId, transferAdminRightsParam, callback);
    }

    /**
     * The loop skips the device id and the parameter object and notifies the trailing callback.
     */
    private static final Object transferAdminRightsInQuiet(XcUserService xCUserService, String deviceId, TransferAdminRightsParam transferAdminRightsParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doTransferAdminRights(xCUserService, deviceId, transferAdminRightsParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of unbindAccount: records entry, then calls userExpansionDelegate.unbindAccount with
     * the account type.
     */
    private static final void doUnbindAccount(XcUserService xCUserService, AccountType accountType, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.unbindAccount(accountType, callback);
    }

    /**
     * The AccountType enum argument is skipped by the instanceof test; only the callback is told.
     */
    private static final Object unbindAccountInQuiet(XcUserService xCUserService, AccountType accountType, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doUnbindAccount(xCUserService, accountType, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of unshareGateway: records entry, then calls userFamilyManageDelegate.unshareGateway.
     */
    private static final void doUnshareGateway(XcUserService xCUserService, String deviceId, UnshareGatewayParam unshareGatewayParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userFamilyManageDelegate.unshareGateway(deviceId, unshareGatewayParam, callback);
    }

    /**
     * Same flow; the UnshareGatewayResult callback receives a claimed failure.
     */
    private static final Object unshareGatewayInQuiet(XcUserService xCUserService, String deviceId, UnshareGatewayParam unshareGatewayParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doUnshareGateway(xCUserService, deviceId, unshareGatewayParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of updateAppInfo: records entry, then calls userExpansionDelegate.updateAppInfo.
     */
    private static final void doUpdateAppInfo(XcUserService xCUserService, AppInfoParam appInfoParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.userExpansionDelegate.updateAppInfo(appInfoParam, callback);
    }

    /**
     * Same flow; the UpdateAppInfoResult callback receives a claimed failure.
     */
    private static final Object updateAppInfoInQuiet(XcUserService xCUserService, AppInfoParam appInfoParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doUpdateAppInfo(xCUserService, appInfoParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Target of verifyPassword: records entry, then calls accountService.verifyPassword.
     */
    private static final void doVerifyPassword(XcUserService xCUserService, VerifyPasswordParam verifyPasswordParam, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        xCUserService.accountService.verifyPassword(verifyPasswordParam, callback);
    }

    /**
     * Same flow; the VerifyPasswordResult callback receives a claimed failure.
     */
    private static final Object verifyPasswordInQuiet(XcUserService xCUserService, VerifyPasswordParam verifyPasswordParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doVerifyPassword(xCUserService, verifyPasswordParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Each StaticPart is built once with kind method-execution, from a method signature. That
     * signature holds the modifier string "1" (the public flag of java.lang.reflect.Modifier), the
     * method name, the declaring class, colon-separated parameter types and names, an empty
     * exception list and a void return type.
     */
    private static void initJoinPoints() {
        // One Factory, bound to this class, creates every static part below, so all of them report
        // the same declaring type.
        Factory joinPointFactory = new Factory("XCUserService.java", XcUserService.class);
        // Signature for the callback-only searchGateway; the other overload, which takes an int,
        // has no static part and is not traced.
        searchGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "searchGateway", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.Callback", "bindSearch", "", "void"), 88);
        searchGatewayForNearJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "seachGatewayForNear", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.Callback", "bindSearch", "", "void"), 100);
        unshareGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "unshareGateway", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:unshareGatewayParam:callback", "", "void"), 165);
        transferAdminRightsJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "transferAdminRights", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:transferAdminRightsParam:callback", "", "void"), 173);
        // The parameter type list has three entries, matching the three-element array
        // bindGatewayWithRegister passes to makeJP.
        registerAndBindGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "registerAndBindGateway", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam:com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "registerParam:bindGatewayParam:callback", "", "void"), 181);
        setUserAccountJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setUserAccount", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "newUserAccount:callback", "", "void"), 188);
        createSubAccountJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "createSubAccount", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:createSubAccountParam:callback", "", "void"), 196);
        shareGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "shareGateway", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:shareGatewayParam:callback", "", "void"), 204);
        setGatewayNicknameJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setGatewayNickname", "unnamed.XcUserService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:gatewayNickname:callback", "", "void"), 212);
        simpleBindGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "simpleBindGateway", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "simpleBindGatewayParam:callback", "", "void"), 220);
        reportUsedFunctionJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "reportUsedFunction", "unnamed.XcUserService", "com.alibaba.fastjson2.JSONObject:com.huawei.netopen.mobile.sdk.Callback", "pack:callback", "", "void"), 227);
        pushTokenToNceJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "pushTokenToNce", "unnamed.XcUserService", "com.alibaba.fastjson2.JSONObject:com.huawei.netopen.mobile.sdk.Callback", "pack:callback", "", "void"), 234);
        // Each assignment is independent, so their order here does not matter; what matters is
        // that every field used by a public method is assigned somewhere in this method.
        verifyPasswordJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "verifyPassword", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam:com.huawei.netopen.mobile.sdk.Callback", "verifyPasswordParam:callback", "", "void"), 107);
        changePushSwitchJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "changePushSwitch", "unnamed.XcUserService", "com.alibaba.fastjson2.JSONObject:com.huawei.netopen.mobile.sdk.Callback", "pack:callback", "", "void"), 241);
        queryPushSwitchJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "queryPushSwitch", "unnamed.XcUserService", "com.alibaba.fastjson2.JSONObject:com.huawei.netopen.mobile.sdk.Callback", "pack:callback", "", "void"), 248);
        queryFttxMessagesJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "queryFttxMessages", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam:com.huawei.netopen.mobile.sdk.Callback", "param:callback", "", "void"), 255);
        queryMessagePushVendorConfigJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "queryMessagePushVendorConfig", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam:com.huawei.netopen.mobile.sdk.Callback", "param:callback", "", "void"), 262);
        queryOMMessageJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "queryOMMessage", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam:com.huawei.netopen.mobile.sdk.Callback", "queryOMMessageParam:callback", "", "void"), 269);
        updateAppInfoJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "updateAppInfo", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam:com.huawei.netopen.mobile.sdk.Callback", "appInfoParam:callback", "", "void"), 276);
        checkOntJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "checkOnt", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.Callback", "bindSearch", "", "void"), 283);
        // The two getMultiFactorCode signatures differ only in their parameter lists, one with a
        // Callback alone and one with a String before it; that is what tells the overloads apart.
        getMultiFactorCodeJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getMultiFactorCode", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 290);
        // The language overload's signature, listing String then Callback.
        getMultiFactorCodeWithLanguageJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getMultiFactorCode", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "language:callback", "", "void"), 297);
        checkMultiFactorCodeJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "checkMultiFactorCode", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "authCode:callback", "", "void"), 304);
        getUserInfoListByGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getUserInfoListByGateway", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 114);
        unbindAccountJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "unbindAccount", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType:com.huawei.netopen.mobile.sdk.Callback", "type:callback", "", "void"), 321);
        // The parameter types here are the erased java.util.List and Callback, since generic
        // arguments are not part of these runtime signatures.
        deleteGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "deleteGateway", "unnamed.XcUserService", "java.util.List:com.huawei.netopen.mobile.sdk.Callback", "macList:result", "", "void"), 328);
        getGatewayRebootTaskJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getGatewayRebootTask", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:callback", "", "void"), 335);
        setGatewayRebootTaskJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "setGatewayRebootTask", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask:com.huawei.netopen.mobile.sdk.Callback", "gatewayRebootTask:callback", "", "void"), 342);
        // Signature used when sendIpsecConnStatus is traced and when shouldHandle judges its
        // failures, including the null-callback case.
        sendIpsecConnStatusJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "sendIpsecConnStatus", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam:com.huawei.netopen.mobile.sdk.Callback", "connectStatusParam:callback", "", "void"), 358);
        getOntRegisterStatusJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getONTRegisterStatus", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 121);
        bindGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "bindGateway", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "bindGatewayParam:callback", "", "void"), 128);
        joinFamilyJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "joinFamily", "unnamed.XcUserService", "com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam:com.huawei.netopen.mobile.sdk.Callback", "joinFamilyParam:callback", "", "void"), 135);
        quitShareGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "quitShareGateway", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 142);
        replaceGatewayJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "replaceGateway", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:replaceGatewayParam:callback", "", "void"), 150);
        // Last of the assignments; a public method whose field is left unassigned here would pass
        // null to makeJP.
        getFamilyRegisterInfoOnCloudJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "getFamilyRegisterInfoOnCloud", "unnamed.XcUserService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 157);
    }

    /**
     * Traced and failure-tolerant search through searchGatewayJoinPoint, ending in
     * baseUserDelegateService.searchGateway.
     */
    @Override
    @Traced
    @FailedInQuiet
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        JoinPoint joinPoint = Factory.makeJP(searchGatewayJoinPoint, this, this, callback);
        searchGatewayInQuiet(this, callback, joinPoint, FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Calls the same delegate method as the overload above, but directly: there is no tracing and
     * no quiet failure handling, so exceptions reach the caller.
     */
    @Override
    public void searchGateway(int deviceType, Callback<List<SearchedUserGateway>> callback) {
        baseUserDelegateService.searchGateway(callback);
    }
}

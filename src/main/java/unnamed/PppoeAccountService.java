package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetPPPoEAccountResult;

import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

/**
 * Queries and sets the PPPoE dial account of the gateway named by gwId by building a JSON body
 * with an injected builder, wrapping it in a POST Request to the base service's configured URL,
 * and passing it to baseService.sendRequest. Results and errors go through the caller's Callback:
 * invalid arguments give ActionException "-5" without sending anything, and each request listener
 * turns a response into a PPPoEAccount or a SetPPPoEAccountResult. setPppoeAccount also needs a
 * stored local token and picks the password value to send from the gateway's local token type.
 */
public class PppoeAccountService {
    /**
     * Builds the set-account request body from the account and the chosen password.
     */
    @NonNull
    private final PppoeRequestBuilder helper;

    /**
     * Builds the query request body from gwId and the WAN name.
     */
    @NonNull
    private final PppoeAccountPacketBuilder wrapper;

    /**
     * Used only for the login check in setPppoeAccount, together with baseSharedPreferences.
     */
    @NonNull
    private final SdkConfig mobileSdkInitialCache;

    /**
     * Looked up per gateway to decide which password value goes into a set request.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    @Keep
    public PppoeAccountService(@NonNull PppoeRequestBuilder helper, @NonNull PppoeAccountPacketBuilder wrapper,
                               @NonNull SdkConfig mobileSdkInitialCache, @NonNull LocalTokenManager localTokenManager,
                               @NonNull BaseSharedPreferences baseSharedPreferences) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (mobileSdkInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.mobileSdkInitialCache = mobileSdkInitialCache;
        this.localTokenManager = localTokenManager;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * Fails on an empty gwId or account per HttpConnector.isAnyEmptyValue, on a blank WAN name,
     * account name or password, on a missing dial mode, or on a negative idle time; an idle time
     * of 0 passes.
     */
    private boolean isInvalidAccount(String gwId, PPPoEAccount pppoeAcct) {
        return HttpConnector.isAnyEmptyValue(gwId, pppoeAcct)
            || SdkStringUtils.isBlank(pppoeAcct.getWanName())
            || SdkStringUtils.isBlank(pppoeAcct.getAccount())
            || SdkStringUtils.isBlank(pppoeAcct.getPassword())
            || pppoeAcct.getDialMode() == null
            || pppoeAcct.getIdleTime() < 0;
    }

    public void queryPppoeAccount(String gwId, String wanName, Callback<PPPoEAccount> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isBlank(gwId) || SdkStringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestBody = this.wrapper.buildPppoeAccountPacket(gwId, wanName);
        Request pppoeAcctReq = new Request(baseService, Request.Method.POST, baseService.getConfig().getUrl(), requestBody, callback).withMac(gwId).withName("queryPPPoEAccount");
        // The listener reads the WAN name back from this map, so the returned account echoes the
        // requested name rather than a value from the response.
        Map params = new HashMap();
        params.put("WANName", wanName);
        pppoeAcctReq.setParams(params);
        pppoeAcctReq.setListener(response -> {
            PPPoEAccount pppoeAcct = new PPPoEAccount();
            pppoeAcct.setWanName(String.valueOf(params.get("WANName")));
            pppoeAcct.setAccount(ParamUtils.getParameter(response, "Account"));
            // The password is never taken from the response; a fixed mask is returned instead.
            pppoeAcct.setPassword("******");
            pppoeAcct.setDialMode(DialMode.createDialMode(ParamUtils.getParameter(response, "DialMode")));
            // fastjson2's getIntValue yields 0 when IdleTime is absent, so a missing field reads
            // as zero idle time.
            pppoeAcct.setIdleTime(response.getIntValue("IdleTime"));
            callback.handle(pppoeAcct);
        });
        baseService.sendRequest(pppoeAcctReq);
    }

    public void setPppoeAccount(String gwId, PPPoEAccount pppoeAcct, Callback<SetPPPoEAccountResult> callback, final BaseDelegateService baseService) {
        // The login check comes before argument validation, so a caller without a stored local
        // token gets "-10" even for invalid input.
        if (!this.mobileSdkInitialCache.hasLocalToken(this.baseSharedPreferences)) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
        } else if (isInvalidAccount(gwId, pppoeAcct)) {
            callback.exception(new ActionException("-5"));
        } else {
            final String psd;
            // Without a local token for gwId the password is sent as given; with one, the token
            // type decides, and KERNAL also sends it as given.
            if (this.localTokenManager.hasLocalToken(gwId)) {
                LocalTokenManager.LocalTokenType localInfo = this.localTokenManager.getLocalInfoEntity(gwId).getLocalTokenType();
                if (LocalTokenManager.LocalTokenType.KERNAL == localInfo) {
                    psd = pppoeAcct.getPassword();
                } else if (SdkStringUtils.hasText("")) {
                    psd = pppoeAcct.getPassword();
                } else {
                    psd = "";
                }
            } else {
                psd = pppoeAcct.getPassword();
            }
            JSONObject requestBody = this.helper.buildSetPppoeAccountRequest(pppoeAcct, psd);
            Request pppoeAcctReq = new Request(baseService, Request.Method.POST, baseService.getConfig().getUrl(), requestBody, callback).withMac(gwId).withName("setPPPoEAccount");
            // Any response that reaches this listener is reported as success; its body is not
            // read.
            pppoeAcctReq.setListener(response -> {
                SetPPPoEAccountResult accountResult = new SetPPPoEAccountResult();
                accountResult.setSuccess(true);
                callback.handle(accountResult);
            });
            baseService.sendRequest(pppoeAcctReq);
        }
    }
}

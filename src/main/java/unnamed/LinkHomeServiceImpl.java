/*
 * Singleton implementing ILinkHomeService by routing each call to the host app's shared
 * preferences, SDK services, cached data managers and activities. The encrypt, decrypt and Base64
 * helpers log and return an empty string for empty input instead of calling the SDK. The
 * asynchronous queries getOntIp, isConnectOntWifi and sendRequest report through
 * ICommonLinkHomeService.Callback and turn an ActionException into a NasActionException with the
 * same code and message. sendRequest builds an HTTPS URL from the stored SERVERIP and a fixed
 * port, and unwraps a Base64 return_Parameter when one is present. The only state the class holds
 * is its lazily created instance.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ILinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.module.vpnserver.service.VpnService;

import java.util.List;
import java.util.Locale;

public final class LinkHomeServiceImpl implements ILinkHomeService {
    private static final String TAG = "tb8";

    private static final String HTTPS_PREFIX = "https://";

    private static final String PORT_SUFFIX = ":30110/";

    private static final String PLUGIN_NAME_KEY = "PluginName";

    private static final String EMPTY_STRING = "";

    /**
     * volatile is needed by the double-checked locking in getInstance, so that a thread reading a
     * non-null instance also sees it fully constructed.
     */
    private static volatile LinkHomeServiceImpl instance;

    private LinkHomeServiceImpl() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static LinkHomeServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LinkHomeServiceImpl.class) {
                if (instance == null) {
                    instance = new LinkHomeServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String decrypt(String word) {
        // Empty input never reaches the SDK AES utility; the caller gets an empty string back.
        if (StringUtils.isEmpty(word)) {
            SensitiveLogger.error(TAG, "decryptWord is empty");
            return EMPTY_STRING;
        }
        return ModuleFactory.getSDKService().getAesUtils().decrypt(word);
    }

    @Override
    public String encrypt(String word) {
        if (StringUtils.isEmpty(word)) {
            SensitiveLogger.error(TAG, "encryptWord is empty");
            return EMPTY_STRING;
        }
        return ModuleFactory.getSDKService().getAesUtils().encrypt(word);
    }

    @Override
    public String getBase64EncodeString(String string) {
        if (StringUtils.isEmpty(string)) {
            SensitiveLogger.error(TAG, "Before base64Encode string is empty.");
            return EMPTY_STRING;
        }
        return Base64Utils.encode(string);
    }

    @Override
    public Locale getCurrentLocale() {
        // The Locale is derived from the stored LanguageType value by LanguageUtils, not from the
        // system settings.
        String languageType = AppSharedPreferences.getString("LanguageType");
        return LanguageUtils.getCurrentLocale(languageType);
    }

    @Override
    public String getCurrentOntType() {
        return AppSharedPreferences.getString("currentOntType");
    }

    @Override
    public List<Activity> getLinkHomeActivityList() {
        return UIActivity.getActivityList();
    }

    @Override
    public String getLinkHomeMainAddress() {
        // The main activity is handed out as a fully qualified class name string, not as a Class
        // object.
        return "com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity";
    }

    @Override
    public void getOntIp(boolean isRefresh, final ICommonLinkHomeService.Callback<String> callBack) {
        // isRefresh is passed straight through as the second argument of
        // SystemInfoManager.request.
        SystemInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo result, boolean isFromCache, boolean isFinaled) {
                if (!LoginUtil.isLocalLogin()) {
                    AppSharedPreferences.setBoolean("isNceFault", false);
                }
                // A missing SystemInfo is reported as an empty IP string through handle, not as an
                // exception.
                if (result == null) {
                    SensitiveLogger.error(TAG, "getOntIp getSystemInfo is null");
                    callBack.handle(EMPTY_STRING);
                    return;
                }
                callBack.handle(result.getLanIPAddr());
            }

            @Override
            public void exception(ActionException ex) {
                SensitiveLogger.errorWithThrowable(TAG, "getOntIp getSystemInfo ActionException ", ex);
                if (!LoginUtil.isLocalLogin()) {
                    AppSharedPreferences.setBoolean("isNceFault", true);
                }
                // Only the error code and message are carried over into the NasActionException.
                callBack.exception(new NasActionException(ex.getErrorCode(), ex.getErrorMessage()));
            }
        }, isRefresh);
    }

    @Override
    public String getPackageName() {
        String packageName = BuildConfigHelper.getApplicationId();
        SensitiveLogger.infoFormat(TAG, "getPackageName result: %s", packageName);
        return packageName;
    }

    @Override
    public String getPluginDiskDir() {
        return LegacyPluginManager.getDiskDir();
    }

    @Override
    public String getRequestHead() {
        // Three values come from shared preferences and PluginName is fixed, so the result looks
        // like {"clientId":…,"token":…,"MAC":…,"PluginName":"plugin_manage_huawei_ont"}.
        JSONObject headerObject = new JSONObject();
        headerObject.put("clientId", AppSharedPreferences.getString("clientId"));
        headerObject.put("token", AppSharedPreferences.getString("token"));
        headerObject.put("MAC", AppSharedPreferences.getString("mac"));
        headerObject.put("PluginName", "plugin_manage_huawei_ont");
        // Only the keys are logged, the header carries the token
        SensitiveLogger.infoFormat(TAG, "getRequestHead result:%s", headerObject.keySet());
        return headerObject.toString();
    }

    @Override
    public String getRequestSequenceId() {
        String sequenceId = NceRequestModel.generateSequenceId("base-16");
        SensitiveLogger.infoFormat(TAG, "getRequestSequenceId: %s", sequenceId);
        return sequenceId;
    }

    @Override
    public void isConnectOntWifi(final ICommonLinkHomeService.Callback<String> callBack) {
        // Fast path: when WifiUtil reports YES, the answer is "true" without any LAN device query.
        LocalNetworkInfo info = WifiUtil.judgeIsConnectOntWifi();
        if (info.getLocalNetworkStatus() == LocalNetworkInfo.LocalNetworkStatus.YES) {
            SensitiveLogger.info(TAG, "judgeIsConnectOntWifi connect");
            callBack.handle("true");
            return;
        }
        // Otherwise the phone's own IP is compared with every LAN device the gateway reports,
        // fetched with true as the second request argument.
        String phoneIp = IpUtils.getIpAddress(NasModule.getInstance().getAppContext());
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap result, boolean isFromCache, boolean isFinaled) {
                // Results are the strings "true" and "false", not booleans; a null device wrap
                // counts as "false".
                if (result == null) {
                    SensitiveLogger.error(TAG, "queryLanDeviceListEx fail. return null");
                    callBack.handle("false");
                    return;
                }
                for (LanDevice device : result.getLanDeviceMap().values()) {
                    // The first device whose IP equals the phone's ends the loop with "true"; if
                    // no device matches, "false" follows the loop.
                    if (phoneIp.equals(device.getIp())) {
                        callBack.handle("true");
                        return;
                    }
                }
                callBack.handle("false");
            }

            @Override
            public void exception(ActionException ex) {
                SensitiveLogger.errorFormat(TAG, "queryLanDeviceListEx exception, %s", ex.getErrorMessage());
                callBack.exception(new NasActionException(ex.getErrorCode(), ex.getErrorMessage()));
            }
        }, true);
    }

    @Override
    public boolean isLocalLogin() {
        SensitiveLogger.infoFormat(TAG, "isLocalLogin: %s", LoginUtil.isLocalLogin());
        return LoginUtil.isLocalLogin();
    }

    @Override
    public void recordNasUsed(String nasInfo) {
        // The NAS info is cached with ReportAppFunctionUtil first, then logged under the tag
        // recordNasUsed rather than TAG.
        ReportAppFunctionUtil.cacheUsedFunctionInfo(nasInfo);
        SensitiveLogger.info("recordNasUsed", nasInfo);
    }

    @Override
    public void sendRequest(String jsonParam, final ICommonLinkHomeService.Callback<String> callBack) {
        JSONObject jsonObject;
        try {
            SensitiveLogger.infoFormat(TAG, "rest param: %s", jsonParam);
            // A JSONException from parsing jsonParam skips the request entirely and lands in the
            // outer catch, which reports code -99999.
            jsonObject = JsonParser.parseObject(jsonParam);
            ApiRequest request = new ApiRequest(jsonObject);
            String serverIp = AppSharedPreferences.getString("SERVERIP");
            String url = HTTPS_PREFIX + serverIp + PORT_SUFFIX + request.getPath();
            // The ApiRequest path is replaced by the full URL, so the path carried in jsonParam
            // must be relative to the server root.
            request.setPath(url);
            ModuleFactory.getSDKService().getRestClient().sendJsonRequest(request, new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SensitiveLogger.infoFormat(TAG, "sendRequest success result: %s", jsonObject.toString());
                    // A null callBack is tolerated here, in onError and in the parse-failure
                    // branch; the result is only logged.
                    if (callBack == null) {
                        SensitiveLogger.info(TAG, "sendRequest callBack is null");
                        return;
                    }
                    // Without a return_Parameter field the whole response is passed back unchanged
                    // as a JSON string.
                    String returnParameterStr = ParamUtils.getStringOrEmpty(jsonObject, "return_Parameter");
                    if (StringUtils.isEmpty(returnParameterStr)) {
                        callBack.handle(jsonObject.toJSONString());
                        return;
                    }
                    JSONObject returnParameter = null;
                    try {
                        // The field is Base64-decoded and then parsed, so a field holding the
                        // Base64 of {"a":1} hands {"a":1} to the callback.
                        returnParameter = JsonParser.parseObject(Base64Utils.decodeToString(returnParameterStr));
                    } catch (JSONException exception) {
                        SensitiveLogger.error(TAG, "parse returnParameterStr, JSONException");
                    }
                    // When parsing fails, the callback still gets handle(null) rather than an
                    // exception.
                    String result = returnParameter != null ? returnParameter.toString() : null;
                    callBack.handle(result);
                }

                @Override
                public void onError(ActionException e) {
                    SensitiveLogger.errorFormat(TAG, "sendRequest error: %s", e.toString());
                    if (callBack != null) {
                        callBack.exception(new NasActionException(e.getErrorCode(), e.getErrorMessage()));
                    }
                }
            });
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "failed to parse json on sendRequest");
            if (callBack != null) {
                callBack.exception(new NasActionException("-99999", "failed to parse jsonParam on sendRequest"));
            }
        }
    }

    @Override
    public void setActivityResultLauncher(ActivityResultLauncher<Intent> launcher) {
        // A null launcher, or one equal to the launcher VpnHelper already holds, leaves VpnHelper
        // unchanged.
        if (launcher == null || launcher.equals(VpnHelper.getInstance().getActivityLauncher())) {
            return;
        }
        VpnHelper.getInstance().setActivityLauncher(launcher);
    }

    @Override
    public void startVpnConnect() {
        VpnService.getInstance().startVpnConnect();
    }

    @Override
    public void toInviteMembers(Activity context) {
        try {
            // The activity is looked up by name at run time; if the class is absent, only an error
            // is logged and nothing is started.
            Class<?> clazz = Class.forName("com.huawei.netopen.homenetwork.setting.activity.AddNewMemberV2Activity");
            Intent intent = new Intent(context, clazz);
            // isFromNas set to true marks the invite screen as opened from this flow.
            intent.putExtra("isFromNas", true);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            SensitiveLogger.error(TAG, "failed to find class InviteFamilyMemberActivity");
        }
    }
}

/*
 * Builds, converts and persists the login state held in a LoginBean. parseLoginBean maps a server
 * login response into a bean, running sub-parsers that fill forward routes, PPPoE accounts, bound
 * families and bound ONT devices; along the way it writes tenant info and a gateway mac into
 * shared preferences and may cache a backup server address. saveLoginBean serializes a bean into
 * shared preferences on a background executor, and loadLoginBean reads that stored JSON back with
 * parseFamilyMap, parseBindOntMap and parsePppoeMap, whose field names differ from those of the
 * server response. toLoginInfo projects a bean onto the SDK's LoginInfo.
 */
package unnamed;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.netopen.common.util.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Provider;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public class LoginBeanManager {
    private static final String TAG = "ku6";

    /**
     * request executor
     */
    @NonNull
    private final ThreadUtils threadUtils;

    /**
     * Shared preferences storage
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * AES encryption and decryption util
     */
    @NonNull
    private final TaskType aesEncryptionUtil;

    /**
     * Mobile SDK initial cache
     */
    @NonNull
    private final SdkConfig mobileSDKInitialCache;

    /**
     * nceFanAppSDK provider
     */
    @NonNull
    private final Provider<UserSessionService> nceFanAppSDKProvider;

    /**
     * Single preference key shared by saveLoginBean, which writes the serialized bean or an empty
     * string there, and loadLoginBean, which reads it.
     */
    private static final String LOGIN_BEAN_KEY = "LOGIN_BEAN";

    /**
     * Guards saveGeneration and orders the stored login bean writes
     */
    private final Object saveLock = new Object();

    /**
     * Incremented on every save, so a queued write only lands if no later save or clear happened
     */
    private long saveGeneration;

    @Inject
    @Keep
    public LoginBeanManager(@NonNull ThreadUtils threadUtils, @NonNull BaseSharedPreferences baseSharedPreferences,
                            @NonNull TaskType aesEncryptionAndDecryptionUtil, @NonNull SdkConfig mobileSDKInitialCache,
                            @NonNull Provider<UserSessionService> nceFanAppSDKProvider) {
        if (threadUtils == null) {
            throw new IllegalArgumentException("threadUtils is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (aesEncryptionAndDecryptionUtil == null) {
            throw new IllegalArgumentException("aesEncryptionAndDecryptionUtil is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (nceFanAppSDKProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        this.threadUtils = threadUtils;
        this.baseSharedPreferences = baseSharedPreferences;
        this.aesEncryptionUtil = aesEncryptionAndDecryptionUtil;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
    }

    /**
     * Builds a map from familyID to FamilyBean for the server's bindFamilyList array. Two entries
     * with the same familyID leave only the later one. An element that throws JSONException is
     * logged and skipped while the rest are still processed, so the map can hold fewer entries
     * than the array.
     */
    private Map<String, FamilyBean> parseFamilyBeans(JSONArray jsonArray) {
        Map<String, FamilyBean> result = new HashMap<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                FamilyBean familyBean = new FamilyBean();
                familyBean.setFamilyId(ParamUtils.getString(jsonObject, "familyID"));
                familyBean.setFamilyName(ParamUtils.getString(jsonObject, "familyName"));
                // The server format converts the state text with createServiceState, whereas the
                // stored format in parseFamilyMap uses valueOf.
                familyBean.setState(GatewayInfo.ServiceState.createServiceState(ParamUtils.getString(jsonObject, "state")));
                familyBean.setAdminAccountId(ParamUtils.getString(jsonObject, "adminAccountId"));
                familyBean.setAdminAccount(ParamUtils.getString(jsonObject, "adminAccount"));
                result.put(familyBean.getFamilyId(), familyBean);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "getFamilyBeanMap error");
            }
        }
        return result;
    }

    /**
     * Maps one element of the server's bindONTList into an ONTBean using the server's key
     * spellings such as PPPoEAccount, LOID and PlatformID; the stored bindOntMap uses other
     * spellings and is read by parseBindOntMap.
     */
    private ONTBean parseOntBean(JSONObject jsonObject) {
        ONTBean ontBean = new ONTBean();
        ontBean.setInitialConfig(ParamUtils.getString(jsonObject, "initialConfig"));
        ontBean.setPppoeAccount(ParamUtils.getString(jsonObject, "PPPoEAccount"));
        ontBean.setSn(ParamUtils.getString(jsonObject, "sn"));
        ontBean.setModel(ParamUtils.getString(jsonObject, "model"));
        ontBean.setLoid(ParamUtils.getString(jsonObject, "LOID"));
        ontBean.setPlatformID(ParamUtils.getString(jsonObject, "PlatformID"));
        ontBean.setVendor(ParamUtils.getString(jsonObject, "vendor"));
        ontBean.setDeviceType(ParamUtils.getString(jsonObject, "devict_type"));
        ontBean.setFamilyId(ParamUtils.getString(jsonObject, "familyID"));
        ontBean.setMac(ParamUtils.getString(jsonObject, "mac"));
        ontBean.setOntName(ParamUtils.getString(jsonObject, "ontName"));
        // Only the exact string "1" marks the device as intelligent; a missing key or any other
        // value gives false.
        ontBean.setIntellONT("1".equals(ParamUtils.getString(jsonObject, "isIntellONT")));
        return ontBean;
    }

    /**
     * Transfer the "familyMap" field json to a FamilyBean map
     *
     * @param loginBean Login Bean object
     * @param jsonObj   object with "familyMap" field
     * @throws JSONException get json parameter fault
     */
    private void parseFamilyMap(LoginBean loginBean, JSONObject jsonObj) throws JSONException {
        // Each value in familyMap is a JSON string rather than a nested object, so it is parsed a
        // second time before its fields are read.
        JSONObject familyListMap = ParamUtils.getJSONObject(jsonObj, "familyMap");
        Iterator<?> iterator = familyListMap.keySet().iterator();
        Map<String, FamilyBean> familyBeanMap = new HashMap<>(3);
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String familyIdGetString = ParamUtils.getString(familyListMap, key);
            JSONObject getFamilyIdInfoJsonObj = JsonParser.parseObject(familyIdGetString);
            FamilyBean familyBean = new FamilyBean();
            familyBean.setFamilyId(ParamUtils.getString(getFamilyIdInfoJsonObj, "familyId"));
            familyBean.setAdminAccount(ParamUtils.getString(getFamilyIdInfoJsonObj, "adminAccount"));
            familyBean.setAdminAccountId(ParamUtils.getString(getFamilyIdInfoJsonObj, "adminAccountId"));
            familyBean.setFamilyName(ParamUtils.getString(getFamilyIdInfoJsonObj, "familyName"));
            String state = ParamUtils.getString(getFamilyIdInfoJsonObj, "state");
            // An empty state or the literal text "null" defaults to ACTIVE; any other value is
            // looked up by constant name with valueOf, so it must match a ServiceState name
            // exactly.
            if (SdkStringUtils.isEmpty(state) || "null".equalsIgnoreCase(state)) {
                familyBean.setState(GatewayInfo.ServiceState.ACTIVE);
            } else {
                familyBean.setState(GatewayInfo.ServiceState.valueOf(ParamUtils.getString(getFamilyIdInfoJsonObj, "state")));
            }
            // Unlike parseFamilyBeans, the entry keeps the key it was stored under instead of
            // being keyed by its family id.
            familyBeanMap.put(key, familyBean);
        }
        loginBean.setBindFamilyMap(familyBeanMap);
    }

    /**
     * parseONTBean parameter
     *
     * @param loginBean Login Bean object
     * @param jsonObj      object with "bindOntMap" field
     * @throws JSONException get json parameter fault
     */
    private void parseBindOntMap(LoginBean loginBean, JSONObject jsonObj) throws JSONException {
        // The stored map keys are discarded: each value is parsed as a JSON string and the
        // resulting ONTBeans are regrouped by their familyId, so several devices of one family end
        // up in one list.
        JSONObject bindOntListMap = ParamUtils.getJSONObject(jsonObj, "bindOntMap");
        Iterator<?> iterator = bindOntListMap.keySet().iterator();
        Map<String, List<ONTBean>> bindDeviceMap = new HashMap<>(3);
        while (iterator.hasNext()) {
            String getBindOntMapString = ParamUtils.getString(bindOntListMap, iterator.next().toString());
            JSONObject deviceJsonObj = JsonParser.parseObject(getBindOntMapString);
            ONTBean intentONTBean = new ONTBean();
            intentONTBean.setFamilyId(ParamUtils.getString(deviceJsonObj, "familyId"));
            intentONTBean.setDeviceType(ParamUtils.getString(deviceJsonObj, "deviceType"));
            intentONTBean.setMac(ParamUtils.getString(deviceJsonObj, "mac"));
            intentONTBean.setOnline(ParamUtils.getString(deviceJsonObj, "online"));
            intentONTBean.setIp(ParamUtils.getString(deviceJsonObj, "ip"));
            intentONTBean.setModel(ParamUtils.getString(deviceJsonObj, "model"));
            intentONTBean.setVendor(ParamUtils.getString(deviceJsonObj, "vendor"));
            intentONTBean.setLoid(ParamUtils.getString(deviceJsonObj, "loid"));
            intentONTBean.setPlatformID(ParamUtils.getString(deviceJsonObj, "platformID"));
            // In this stored format intellONT must equal "True" exactly, case included, whereas
            // the server format in parseOntBean uses "1".
            intentONTBean.setIntellONT(ParamUtils.getString(deviceJsonObj, "intellONT").equals("True"));
            intentONTBean.setOntName(ParamUtils.getString(deviceJsonObj, "ontName"));
            intentONTBean.setInitialConfig(ParamUtils.getString(deviceJsonObj, "initialConfig"));
            intentONTBean.setPppoeAccount(ParamUtils.getString(deviceJsonObj, "pppoeAccount"));
            intentONTBean.setSn(ParamUtils.getString(deviceJsonObj, "sn"));
            List<ONTBean> deviceBeans = bindDeviceMap.get(intentONTBean.getFamilyId());
            if (deviceBeans == null) {
                deviceBeans = new ArrayList<>();
                bindDeviceMap.put(intentONTBean.getFamilyId(), deviceBeans);
            }
            deviceBeans.add(intentONTBean);
        }
        loginBean.setBindONTMap(bindDeviceMap);
    }

    /**
     * get pppoeBean parameter
     *
     * @param loginBean Login Bean object
     * @param jsonObj      object with "pppoeMap" field
     * @throws JSONException get json parameter fault
     */
    private void parsePppoeMap(LoginBean loginBean, JSONObject jsonObj) throws JSONException {
        // Rebuilds the PPPoE map from the stored format, keeping each original key and reading
        // only familyId and pppoeAccount from its JSON-string value.
        JSONObject bindPppoeListMap = ParamUtils.getJSONObject(jsonObj, "pppoeMap");
        Iterator<?> iterator = bindPppoeListMap.keySet().iterator();
        Map<String, PPPoEBean> pppoeBeanMap = new HashMap<>(3);
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String getBindPppoeMapString = ParamUtils.getString(bindPppoeListMap, key);
            JSONObject pppoeJsonObj = JsonParser.parseObject(getBindPppoeMapString);
            PPPoEBean pppoeBean = new PPPoEBean();
            pppoeBean.setFamilyId(ParamUtils.getString(pppoeJsonObj, "familyId"));
            pppoeBean.setPppoeAccount(ParamUtils.getString(pppoeJsonObj, "pppoeAccount"));
            pppoeBeanMap.put(key, pppoeBean);
        }
        loginBean.setBindPPPoEMap(pppoeBeanMap);
    }

    /**
     * bindFamilyMap is set only when the array has elements, so an empty bindFamilyList leaves the
     * bean's map as it was.
     */
    private void parseBindFamilyList(JSONObject jsonObj, LoginBean loginBean) {
        JSONArray bindFamilyListJsonArray = ParamUtils.getJSONArray(jsonObj, "bindFamilyList");
        if (bindFamilyListJsonArray.size() > 0) {
            Map<String, FamilyBean> familyBeanMap = parseFamilyBeans(bindFamilyListJsonArray);
            loginBean.setBindFamilyMap(familyBeanMap);
        }
    }

    /**
     * Groups the server's bindONTList by familyID and also stores tenant info and a mac in shared
     * preferences and sets the bean's familyId and pppoeAccount from the first device with a
     * non-empty family id. It reads bindPPPoEMap, so that map must already be filled;
     * parseLoginBean ensures this by calling parseBindPppoeList first.
     */
    private void parseBindOntList(JSONObject jsonObj, LoginBean loginBean) {
        JSONArray bindONTListJsonArray = ParamUtils.getJSONArray(jsonObj, "bindONTList");

        // An empty list returns before anything is written, so the stored mac keeps its previous
        // value.
        if (bindONTListJsonArray.size() <= 0) {
            return;
        }

        Map<String, List<ONTBean>> bindONTMap = new HashMap<>();
        boolean isFirstOntBeanKey = true;
        String mac = "";
        for (int i = 0; i < bindONTListJsonArray.size(); i++) {
            try {
                JSONObject familyONTObject = bindONTListJsonArray.getJSONObject(i);
                ONTBean intentONTBean = parseOntBean(familyONTObject);

                // mac is taken once, from the first element that carries a non-empty one, and kept
                // for the rest of the loop.
                if (SdkStringUtils.isEmpty(mac)) {
                    mac = ParamUtils.getString(familyONTObject, "mac");
                }
                if (familyONTObject.containsKey("tenantInfo")) {
                    String tenantInfoStr = ParamUtils.getString(familyONTObject, "tenantInfo");
                    // The preference key uses the mac captured so far, which is the first
                    // non-empty mac in the list and not necessarily this element's own. For
                    // example, if the first device has mac m1 and the second has mac m2 plus
                    // tenantInfo, the tenant info is stored under TENANTINFO_JSON followed by m1.
                    baseSharedPreferences.setString("TENANTINFO_JSON" + mac, tenantInfoStr);

                    TenantInfo tenantInfo = new TenantInfo(JsonParser.parseObject(tenantInfoStr));
                    intentONTBean.setTenantInfo(tenantInfo);
                }

                List<ONTBean> ontBeans = bindONTMap.get(intentONTBean.getFamilyId());
                if (ontBeans == null) {
                    ontBeans = new ArrayList<>();
                    bindONTMap.put(intentONTBean.getFamilyId(), ontBeans);
                }
                ontBeans.add(intentONTBean);
                bindONTMap.put(intentONTBean.getFamilyId(), ontBeans);
                // Only the first device with a non-empty familyId sets the bean's familyId; its
                // PPPoE account is copied only when the PPPoE map has an entry for that family
                // with a non-empty account, otherwise the bean's pppoeAccount is left unchanged.
                if (isFirstOntBeanKey && SdkStringUtils.isNotEmpty(intentONTBean.getFamilyId())) {
                    loginBean.setFamilyId(intentONTBean.getFamilyId());
                    isFirstOntBeanKey = false;
                    Map<String, PPPoEBean> bindPPPoEMap = loginBean.getBindPPPoEMap();
                    if (bindPPPoEMap != null && bindPPPoEMap.containsKey(intentONTBean.getFamilyId())) {
                        if (SdkStringUtils.isNotEmpty(bindPPPoEMap.get(intentONTBean.getFamilyId()).getPppoeAccount())) {
                            loginBean.setPppoeAccount(bindPPPoEMap.get(intentONTBean.getFamilyId()).getPppoeAccount());
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed element is logged and skipped; later elements are still grouped.
                SensitiveLogger.error(TAG, "parameterBindONTList is fail");
            }
        }
        // Written even when no element had a mac, in which case the stored value is the empty
        // string.
        baseSharedPreferences.setString("mac", mac);
        loginBean.setBindONTMap(bindONTMap);
    }

    /**
     * Keys PPPoE accounts by familyID so parseBindOntList can look up the account of the first
     * bound family. A later entry with the same familyID replaces an earlier one, and an empty
     * array leaves the bean's map untouched.
     */
    private void parseBindPppoeList(JSONObject jsonObj, LoginBean loginBean) {
        JSONArray bindPPPoEListJsonArray = ParamUtils.getJSONArray(jsonObj, "bindPPPoEList");

        if (bindPPPoEListJsonArray.size() <= 0) {
            return;
        }

        Map<String, PPPoEBean> bindPPPoEMap = new HashMap<>();
        for (int i = 0; i < bindPPPoEListJsonArray.size(); i++) {
            try {
                JSONObject familyONTObject = bindPPPoEListJsonArray.getJSONObject(i);
                PPPoEBean pppoeBean = new PPPoEBean();
                pppoeBean.setFamilyId(ParamUtils.getString(familyONTObject, "familyID"));
                pppoeBean.setPppoeAccount(ParamUtils.getString(familyONTObject, "PPPoEAccount"));
                bindPPPoEMap.put(pppoeBean.getFamilyId(), pppoeBean);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "parameterBindPPPoEList error");
            }
        }

        loginBean.setBindPPPoEMap(bindPPPoEMap);
    }

    /**
     * Copies each route's type and address; frtList is set only when the array is non-empty, and
     * malformed elements are logged and skipped.
     */
    private void parseForwardRouteTable(JSONObject jsonObj, LoginBean loginBean) {
        JSONArray frtJsonArray = ParamUtils.getJSONArray(jsonObj, "forwardRouteTable");
        if (frtJsonArray.isEmpty()) {
            return;
        }

        List<ForwardRouteBean> frtList = new ArrayList<>();
        for (int i = 0; i < frtJsonArray.size(); i++) {
            try {
                JSONObject frtJsonObj = frtJsonArray.getJSONObject(i);
                ForwardRouteBean frtBean = new ForwardRouteBean();
                frtBean.setType(ParamUtils.getString(frtJsonObj, "type"));
                frtBean.setAddress(ParamUtils.getString(frtJsonObj, "address"));
                frtList.add(frtBean);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "parameterFRT is error");
            }
        }
        loginBean.setFrtList(frtList);
    }

    /**
     * Restores a bean from the JSON stored under LOGIN_BEAN_KEY: clientId and token are decrypted
     * with the injected helper, the numeric fields are parsed from strings, and the three nested
     * maps are read with the stored-format parsers. A JSONException at any step is logged and the
     * bean is returned holding only the fields set before that step.
     */
    public LoginBean loadLoginBean() {
        LoginBean loginBean = new LoginBean();
        String loginBeanStr = baseSharedPreferences.getString2(LOGIN_BEAN_KEY);
        try {
            JSONObject jsonObj = JsonParser.parseObject(loginBeanStr);
            loginBean.setClientId(aesEncryptionUtil.decrypt(ParamUtils.getString(jsonObj, "clientId")));
            loginBean.setFamilyId(ParamUtils.getString(jsonObj, "familyId"));
            loginBean.setToken(aesEncryptionUtil.decrypt(ParamUtils.getString(jsonObj, "token")));

            loginBean.setPwdRemainValidDays(Integer.parseInt(ParamUtils.getString(jsonObj, "pwdRemainValidDays")));

            // The flag is true only for the text "true" in any letter case.
            loginBean.setPwdOverdure(ParamUtils.getString(jsonObj, "isPwdOverdure").equalsIgnoreCase("true"));

            loginBean.setMistakeTimes(Integer.parseInt(ParamUtils.getString(jsonObj, "mistakeTimes")));
            loginBean.setMaxMistakeTimes(Integer.parseInt(ParamUtils.getString(jsonObj, "maxMistakeTimes")));
            loginBean.setPppoeAccount(ParamUtils.getString(jsonObj, "pppoeAccount"));
            // These run last, so a JSONException inside one of them still leaves the scalar fields
            // above in the returned bean.
            parseFamilyMap(loginBean, jsonObj);
            parseBindOntMap(loginBean, jsonObj);
            parsePppoeMap(loginBean, jsonObj);

        } catch (JSONException e) {
            SensitiveLogger.error("LoginBeanUtil", "Get LoginBean Error");
        }
        return loginBean;
    }

    /**
     * Copies the account fields one to one and turns each bound family with a non-null bean and a
     * non-empty familyId into a GatewayInfo. Every gateway is reported as ACTIVE with no tenant
     * info, whatever state the FamilyBean holds, and its device id comes from the family's mac. A
     * null or empty family map gives an empty, non-null gateway list.
     */
    public LoginInfo toLoginInfo(@NonNull LoginBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("bean is marked non-null but is null");
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setEmail(bean.getEmail());
        loginInfo.setDefaultAccount(bean.isDefaultAccount());
        loginInfo.setDefaultPassword(bean.isDefaultPassword());
        loginInfo.setNickname(bean.getNickName());
        loginInfo.setUserAccount(bean.getAccount());
        loginInfo.setPhone(bean.getPhone());
        loginInfo.setPwdRemainValidDays(bean.getPwdRemainValidDays());
        loginInfo.setAccountId(bean.getAccountID());
        loginInfo.setDomain(bean.getDomain());
        loginInfo.setWarnBeforePwdInvalidDays(bean.getWarnBeforePwdInvalidDays());
        loginInfo.setAccountExpiredTime(bean.getAccountExpiredTime());
        loginInfo.setAccountRemainTime(bean.getAccountRemainTime());
        loginInfo.setBackupServerIp(bean.getBackupServerIp());
        loginInfo.setAccountNoPassword(bean.isHasNoPassword());
        loginInfo.setHomeTokenInvalid(bean.isHomeTokenInvalid());
        loginInfo.setHomeGatewayScence(bean.isHomeGatewayScence());
        List<GatewayInfo> gatewayInfoList = new ArrayList<>();
        Map<String, FamilyBean> bindFamilyMapBean = bean.getBindFamilyMap();
        if (null != bindFamilyMapBean && !bindFamilyMapBean.isEmpty()) {
            for (Map.Entry<String, FamilyBean> entry : bindFamilyMapBean.entrySet()) {
                FamilyBean familyBean = entry.getValue();
                if (null != familyBean && !SdkStringUtils.isEmpty(familyBean.getFamilyId())) {
                    GatewayInfo gatewayInfo = new GatewayInfo();
                    gatewayInfo.setDeviceId(familyBean.getMac());
                    gatewayInfo.setGatewayNickname(familyBean.getFamilyName());
                    gatewayInfo.setServiceState(GatewayInfo.ServiceState.ACTIVE);
                    gatewayInfo.setManagerAccount(familyBean.getAdminAccount());
                    gatewayInfo.setTenantInfo(null);
                    gatewayInfoList.add(gatewayInfo);
                }
            }
        }
        loginInfo.setGatewayInfoList(gatewayInfoList);
        return loginInfo;
    }

    /**
     * Parse the login response into a LoginBean
     *
     * @param jsonObj json baseResponse
     */
    public LoginBean parseLoginBean(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setErrCode(SdkUrlManager.getErrCodeOrDefault(jsonObj, ""));
        loginBean.setErrDesc(ParamUtils.getString(jsonObj, "errDesc"));
        String clientId = ParamUtils.getString(jsonObj, "returnClientId");
        loginBean.setClientId(SdkStringUtils.isEmpty(clientId) ? ParamUtils.getString(jsonObj, "clientId") : clientId);
        String token = ParamUtils.getString(jsonObj, "returnToken");
        loginBean.setToken(SdkStringUtils.isEmpty(token) ? ParamUtils.getString(jsonObj, "token") : token);
        loginBean.setNickName(ParamUtils.getString(jsonObj, "nickName"));
        loginBean.setPhone(ParamUtils.getString(jsonObj, "phone"));
        loginBean.setEmail(ParamUtils.getString(jsonObj, "email"));
        // Flags sent as strings here are true only for the exact text "1".
        loginBean.setDefaultAccount("1".equals(ParamUtils.getString(jsonObj, "isDefaultAccount")));
        loginBean.setDefaultPassword("1".equals(ParamUtils.getString(jsonObj, "isDefaultPwd")));
        String accountId = ParamUtils.getString(jsonObj, "accountID");
        loginBean.setAccountID(SdkStringUtils.isEmpty(accountId) ? ParamUtils.getString(jsonObj, "accountId") : accountId);
        loginBean.setAccount(ParamUtils.getString(jsonObj, "userAccount"));
        loginBean.setDeveloper("0".equals(ParamUtils.getString(jsonObj, "isDeveloper")));
        String pwdRemainValidDays = ParamUtils.getString(jsonObj, "pwdRemainValidDays");
        // An empty pwdRemainValidDays is stored as Integer.MAX_VALUE; any other value must be a
        // valid integer or parseInt throws NumberFormatException.
        loginBean.setPwdRemainValidDays("".equals(pwdRemainValidDays) ? Integer.MAX_VALUE : Integer.parseInt(pwdRemainValidDays));
        loginBean.setDomain(ParamUtils.getString(jsonObj, "domain"));
        loginBean.setWarnBeforePwdInvalidDays(ParamUtils.getString(jsonObj, "warnBeforePwdInvalidDays"));
        loginBean.setAccountExpiredTime(ParamUtils.getString(jsonObj, "accountExpiredTime"));
        loginBean.setAccountRemainTime(ParamUtils.getString(jsonObj, "accountRemainTime"));
        String backupServerIpStr = ParamUtils.getString(jsonObj, "backupServerIp");
        loginBean.setBackupServerIp(backupServerIpStr);
        loginBean.setHasNoPassword(jsonObj.getBooleanValue("accountNoPassword"));
        loginBean.setHomeTokenInvalid(jsonObj.getBooleanValue("isHomeTokenInvalid", false));
        // This flag depends only on whether the response carries the isHomeTokenInvalid key at
        // all, not on its value.
        loginBean.setHomeGatewayScence(jsonObj.containsKey("isHomeTokenInvalid"));
        // The backup server address is cached only when it differs, ignoring case, from the server
        // address of the current session service.
        if (!backupServerIpStr.equalsIgnoreCase(nceFanAppSDKProvider.get().getServerAddress())) {
            mobileSDKInitialCache.setXconnectBackupServerIp(baseSharedPreferences, backupServerIpStr);
        }
        // The sub-parsers run in this order because parseBindOntList reads bindPPPoEMap to pick
        // the pppoeAccount of the first bound family, so bindPPPoEList has to be parsed before
        // bindONTList.
        parseForwardRouteTable(jsonObj, loginBean);

        // Get the ppPoE account
        parseBindPppoeList(jsonObj, loginBean);

        // Get bindFamily List
        parseBindFamilyList(jsonObj, loginBean);

        // Get the onu device
        parseBindOntList(jsonObj, loginBean);
        return loginBean;
    }

    /**
     * 将Login BaseResponse 存储在  disk
     *
     * @param loginBean Login Bean object
     */
    public void saveLoginBean(@Nullable final LoginBean loginBean) {
        // Each call bumps the generation under the lock. A null bean clears the stored value at
        // once on the calling thread; a non-null bean is serialized with toString on the executor,
        // outside the lock, and written only if its generation is still current. For example,
        // saving A (generation 1) and then B (generation 2) before A's task runs makes A's task
        // see 1 != 2 and drop its value, so B is what stays stored; likewise a null save after A
        // stops A's write from replacing the cleared value.
        synchronized (saveLock) {
            saveGeneration++;
            if (null == loginBean) {
                baseSharedPreferences.setString(LOGIN_BEAN_KEY, "");
            } else {
                final long generation = saveGeneration;
                threadUtils.getExecutor().execute(() -> {
                    String value = loginBean.toString();
                    synchronized (saveLock) {
                        if (generation == saveGeneration) {
                            baseSharedPreferences.setString(LOGIN_BEAN_KEY, value);
                        }
                    }
                });
            }
        }
    }
}

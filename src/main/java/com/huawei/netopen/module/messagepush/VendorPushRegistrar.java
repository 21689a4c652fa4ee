/*
 * Registers this device for push delivery: initialize picks a vendor from the device manufacturer,
 * falling back to the umeng entry, and queries that vendor's config. applyVendorConfig passes the
 * config to the token managers and fetches the manufacturer token, then an umeng token, which
 * replaces the registration when the first is empty or fails. refreshPublicKey then queries a
 * public key and calls pushToken to send vendorParams. manufacturerMap and manufacturer are static
 * and shared, and vendorParams is created by initialize, which must run first.
 */
package com.huawei.netopen.module.messagepush;

import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessagePushUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.module.messagepush.activity.MessageNotifyActivity;
import com.huawei.netopen.module.messagepush.verdor.VendorEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.core.app.NotificationManagerCompat;
import unnamed.MessagePushProvider;
import unnamed.MessagePushManager;
import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Vendor push resource registration
 * <p>
 * 厂商推送资源注册
 */
public class VendorPushRegistrar implements MessagePushProvider {
    private static final String LOG_TAG = "a";
    private static final String androidName = "Android";
    private static final String umengName = "umeng";
    private static final long retryDelayMillis = 5000;
    /**
     * Maps a lowercased device manufacturer name to a push vendor name, filled once from the
     * support_manufacturers array; the umeng key decides whether the umeng fallback exists at all.
     */
    private static final Map<String, String> manufacturerMap = new HashMap<>();
    /**
     * Vendor name resolved by initialize, lowercased; being static, a later initialize on any
     * instance replaces it for all.
     */
    private static String manufacturer;
    /**
     * Null until initialize creates it, so the other private methods rely on initialize having
     * run.
     */
    private JSONObject vendorParams;

    /**
     * Fills the shared vendorParams in place and returns that same object; isUmeng chooses whether
     * the manufacturers field comes from the umeng entry or from the resolved vendor.
     */
    private JSONObject buildRegisterParams(String regId, boolean isUmeng) {
        Logger.info(LOG_TAG, "start constructing parameters");
        String packageName = BaseApplication.getInstance().getPackageName();
        String deviceId = Settings.System.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The raw token is also kept, encrypted, in preferences under regId.
        AppSharedPreferences.setString("regId", ModuleFactory.getSDKService().getAesUtils().encrypt(regId));
        String manufacturers = isUmeng ? umengName : manufacturer;
        Logger.info(LOG_TAG, "manufacturers: %s", manufacturers);
        // The vendor name is looked up in manufacturerMap again; if it is not a key there,
        // manufacturers is stored as null.
        vendorParams.put("manufacturers", manufacturerMap.get(manufacturers));
        vendorParams.put("regId", regId);
        vendorParams.put("appPackage", packageName);
        vendorParams.put("action", "ADD");
        vendorParams.put("osName", androidName);
        vendorParams.put("uniqueId", deviceId + packageName);
        String currentLocaleKey = MessagePushUtil.getInstance().getCurrentLocaleKey();
        vendorParams.put("language", currentLocaleKey);
        Logger.info(LOG_TAG, "generateParam language is %s", currentLocaleKey);
        return vendorParams;
    }

    /**
     * retry is true when the manufacturer token was empty or failed; then the umeng token replaces
     * the registration, otherwise the umeng token is only saved and the manufacturer registration
     * is pushed.
     */
    private void fetchUmengToken(final boolean retry) {
        // With no umeng entry, whatever regId the manufacturer stage stored is pushed, or nothing
        // if none was stored.
        if (!manufacturerMap.containsKey(umengName)) {
            refreshPublicKey(vendorParams);
            return;
        }
        final MessagePushManager tokenManager = VendorEnum.getTokenManager(umengName);
        tokenManager.configure();
        Logger.info(LOG_TAG, "start get umeng token");
        // A one-element array lets the anonymous callback and the delayed runnable share a mutable
        // flag recording whether a push was already started.
        final boolean[] hasPushFlag = {false};
        tokenManager.connect(new Callback<String>() {
            @Override
            public void handle(String token) {
                Logger.info(LOG_TAG, "get umeng token is success: %s", !StringUtils.isEmpty(token));
                AppSharedPreferences.setString("UMengRegId",
                        ModuleFactory.getSDKService().getAesUtils().encrypt(token));

                if (retry) {
                    vendorParams = buildRegisterParams(token, true);
                    Logger.info(LOG_TAG, "retry to get umeng regId");
                }
                hasPushFlag[0] = true;
                refreshPublicKey(vendorParams);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getToken Exception, ", exception);
                // On umeng failure the push still happens if the manufacturer stage left a regId;
                // with retry true there is none, so nothing is sent.
                if (vendorParams.get("regId") != null) {
                    Logger.info(LOG_TAG, "manufacture regId get success");
                    hasPushFlag[0] = true;
                    refreshPublicKey(vendorParams);
                }
            }
        });
        // After five seconds, if a regId exists but neither callback has started a push, the
        // stored parameters are pushed anyway.
        BaseApplication.getInstance().getHandler().postDelayed(() -> {
            boolean hasRegId = vendorParams.get("regId") != null ? true : false;
            Logger.info(LOG_TAG, "REG_ID is not null: %s, hasPushFlag:%s", hasRegId, hasPushFlag[0]);
            if (hasRegId && !hasPushFlag[0]) {
                Logger.info(LOG_TAG, "re pushToken after 5s: %s");
                refreshPublicKey(vendorParams);
            }
        }, retryDelayMillis);
    }

    /**
     * Parses each array entry as key##value, but only while the map is empty, so the static map is
     * read from resources once per process.
     */
    private void loadManufacturerMap() {
        if (manufacturerMap.isEmpty()) {
            Resources res = BaseApplication.getInstance().getResources();
            String[] manufacturerArray = res.getStringArray(R.array.support_manufacturers);
            for (String manufacturer : manufacturerArray) {
                // An entry without ## leaves one element and singleNW[1] throws; a repeated key
                // keeps the last value.
                String[] singleNW = manufacturer.split("##");
                manufacturerMap.put(singleNW[0], singleNW[1]);
            }
        }
        Logger.info(LOG_TAG, "manufacturerMap: %s", manufacturerMap.toString());
    }

    /**
     * Requires a non-null regId; pushToken runs whether the public key query succeeds or fails,
     * and the returned key is not read here.
     */
    private void refreshPublicKey(JSONObject vendorParams) {
        if (vendorParams.containsKey("regId") && vendorParams.get("regId") != null) {
            Logger.info(LOG_TAG, "start refresh PublicKey");
            ModuleFactory.getSDKService().queryPublicKey(new Callback<PublicKeyInfo>() {
                @Override
                public void handle(PublicKeyInfo key) {
                    Logger.info(LOG_TAG, "refresh PublicKey success");
                    pushToken(vendorParams);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.info(LOG_TAG, "refresh PublicKey failed:", exception);
                    pushToken(vendorParams);
                }
            });
        } else {
            Logger.info(LOG_TAG, "fail to apply push regId");
        }
    }

    /**
     * Asks the resolved vendor's token manager for a token and always continues to
     * fetchUmengToken, with retry set when an empty token or an exception came back.
     */
    private void fetchManufacturerToken() {
        final MessagePushManager tokenManager = VendorEnum.getTokenManager(manufacturer);
        Logger.info(LOG_TAG, "start get manufacturer regId: %s", manufacturer);
        tokenManager.connect(new Callback<String>() {
            @Override
            public void handle(String token) {
                Logger.info(LOG_TAG, "get manufacturer token is success: %s", !StringUtils.isEmpty(token));
                if (StringUtils.isEmpty(token)) {
                    fetchUmengToken(true);
                } else {
                    vendorParams = buildRegisterParams(token, false);
                    fetchUmengToken(false);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getToken Exception, ", exception);
                fetchUmengToken(true);
            }
        });
    }

    private void pushToken(JSONObject params) {
        Logger.info(LOG_TAG, "start pushToken");
        // Sends a shallow copy, so later writes to vendorParams by the other callbacks do not
        // change this request; the result is only logged.
        ModuleFactory.getUserSDKService().pushTokenToNce(new JSONObject(params), new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                Logger.info(LOG_TAG, "pushToken is sucess:%s", result.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "pushToken exception: ", e);
            }
        });
    }

    private void queryVendorConfig(QueryVendorConfigParam param) {
        Logger.info(LOG_TAG, "start queryMessagePushVendorConfig");
        ModuleFactory.getUserSDKService().queryMessagePushVendorConfig(param, new Callback<List<VendorPushConfig>>() {
            @Override
            public void handle(List<VendorPushConfig> param) {
                Logger.info(LOG_TAG, "queryMessagePushVendorConfig success");
                // A null or empty list ends the chain here, so no token is fetched or pushed; the
                // same holds when the query fails.
                if (param == null || param.isEmpty()) {
                    return;
                }
                applyVendorConfig(param);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "queryMessagePushVendorConfig Exception: ", exception);
            }
        });
    }

    /**
     * Keeps at most one config per vendor by case-insensitive name, a later match replacing an
     * earlier one; the vendor match is tested first, so when the resolved vendor is umeng itself
     * its config lands in vendorConfig.
     */
    private void applyVendorConfig(List<VendorPushConfig> vendorPushConfigs) {
        VendorPushConfig vendorConfig = null;
        VendorPushConfig umengConfig = null;
        for (VendorPushConfig config : vendorPushConfigs) {
            if (manufacturer.equalsIgnoreCase(config.getManufacturers())) {
                vendorConfig = config;
            } else if (umengName.equalsIgnoreCase(config.getManufacturers())) {
                umengConfig = config;
            }
        }
        if (vendorConfig != null && vendorConfig.getConfig() != null) {
            MessagePushManager tokenManager = VendorEnum.getTokenManager(manufacturer);
            tokenManager.applyHeaders(vendorConfig.getConfig());
        }
        if (umengConfig != null && umengConfig.getConfig() != null && manufacturerMap.get(umengName) != null) {
            MessagePushManager tokenManager = VendorEnum.getTokenManager(umengName);
            tokenManager.applyHeaders(umengConfig.getConfig());
        }
        Logger.info(LOG_TAG, "vendor config is null:%s, umeng config is null: %s", vendorConfig == null, umengConfig == null);
        // Runs even when neither config matched, so token fetching then starts without vendor
        // headers.
        fetchManufacturerToken();
    }

    @Override
    public Class<? extends UIActivity> getActivityClass() {
        return MessageNotifyActivity.class;
    }

    @Override
    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getInstance()).areNotificationsEnabled();
    }

    @Override
    public boolean isManufacturerSupported() {
        //Load manufacturers
        loadManufacturerMap();
        // Checks only the device's own manufacturer key, so it returns false on a device that
        // initialize would still serve through the umeng fallback.
        return manufacturerMap.containsKey(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    @Override
    public void initialize() {
        loadManufacturerMap();
        String currentManufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Logger.info(LOG_TAG, "initialize manufacture SDK: %s", currentManufacturer);
        vendorParams = new JSONObject();
        // Example: Build.MANUFACTURER "Acme" becomes acme; if acme is not a key, the umeng value
        // is used, and if that is missing too the method returns without any push setup.
        manufacturer = manufacturerMap.get(currentManufacturer);
        if (manufacturer == null) {
            Logger.info(LOG_TAG, "current manufacturer not support message push: %s", manufacturer);
            manufacturer = manufacturerMap.get(umengName);
            if (manufacturer == null) {
                Logger.info(LOG_TAG, "current manufacturer not support [umeng] message push");
                return;
            }
        }
        manufacturer = manufacturer.toLowerCase(Locale.ROOT);
        MessagePushManager tokenManager = VendorEnum.getTokenManager(manufacturer);
        tokenManager.init();
        QueryVendorConfigParam param = new QueryVendorConfigParam();
        param.setAppPackage(BuildConfigHelper.getApplicationId());
        // The query sends the map value for the vendor name, so it is non-null only when the
        // vendor name is itself a key in manufacturerMap.
        param.setManufacturers(manufacturerMap.get(manufacturer));
        queryVendorConfig(param);
    }

    @Override
    public String getId() {
        return ModuleName.MESSAGE_PUSH.getModuleName();
    }
}

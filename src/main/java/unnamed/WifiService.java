/*
 * Converts gateway JSON replies about Wi-Fi into WifiInfo, WiFiInfoAll and MloStaInfo objects, and
 * sends requests that change Wi-Fi settings. Each parse method builds its result and calls handle
 * once. If parsing throws a JSONException, it logs the error and instead calls exception once with
 * an ActionException carrying code "-7". setWifiInfoAfterFeatureCheck asks the device for its
 * features, uses them to choose the boolean flag for cmdWrapper.buildSetWifiInfoPacket, and then
 * posts through sendSetWifiInfoFarWay. setWifiInfoNearWay chooses the same flag from the device's
 * local token type and posts directly. In both cases the success listener reports success without
 * reading the response.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AcsMode;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

/**
 * 网关WIFI相关业务实现类
 */
public class WifiService {
    /**
     * Top-level array key shared by parseSsidList and parseWifiPasswords.
     */
    private static final String SSID_LIST_KEY = "SSIDList";

    /**
     * Band label that parseMloStaList writes into an empty 2.4 GHz access field when that band has
     * an MLO MAC.
     */
    private static final String BAND_2G_KEY = "2.4G";

    /**
     * Band label written into an empty 5 GHz access field when that band has an MLO MAC.
     */
    private static final String BAND_5G_KEY = "5G";

    /**
     * Builds the set-Wi-Fi command packet; its last argument is chosen per device by the two set
     * methods.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Used only by setWifiInfoNearWay to look up the local token type for a device MAC.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;

    /**
     * Used to obtain DeviceFeatureService for the feature check before a remote set.
     */
    @NonNull
    private final ServiceRepository serviceRepository;


    /**
     * 构造函数
     *
     * @param cmdWrapper        命令包管理器
     * @param localTokenManager localToken管理器
     * @param serviceRepository 服务仓库
     */
    @Keep
    @Inject
    public WifiService(@NonNull CommandPacketBuilder cmdWrapper, @NonNull LocalTokenManager localTokenManager,
                       @NonNull ServiceRepository serviceRepository) {
        // These runtime checks enforce the @NonNull parameters, failing right at construction with
        // IllegalArgumentException instead of failing later with a null dereference.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (serviceRepository == null) {
            throw new IllegalArgumentException("serviceRepository is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
        this.localTokenManager = localTokenManager;
        this.serviceRepository = serviceRepository;
    }

    /**
     * Maps one entry of the "Lists" array. Enable and serviceEnable are true only for the exact
     * string "1". SSIDAdvertisementEnabled is true for "TRUE" in any letter case.
     * AutoChannelEnable uses fastjson2's getBooleanValue, and missing numeric keys read as 0
     * through getIntValue and getLongValue.
     */
    private void addWifiInfo(List<WifiInfo> wifiInfoList, JSONObject jsonObject) {
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsidIndex(jsonObject.getIntValue("SSIDIndex"));
        wifiInfo.setSsid(ParamUtils.getStringOrEmpty(jsonObject, "SSID"));
        wifiInfo.setEncrypt(EncryptMode
                .createEncryptMode(ParamUtils.getStringOrEmpty(jsonObject, "ENCRYPT")));
        wifiInfo.setEnable("1"
                .equals(ParamUtils.getParameter(jsonObject, "Enable")));
        wifiInfo.setRadioType(
                RadioType.createRadioType(ParamUtils.getStringOrEmpty(jsonObject, "RadioType")));
        wifiInfo.setChannel(jsonObject.getIntValue("Channel"));
        wifiInfo.setSsidAdvertisementEnabled("TRUE".equalsIgnoreCase(
                ParamUtils.getStringOrEmpty(jsonObject, "SSIDAdvertisementEnabled")));
        wifiInfo.setStandard(ParamUtils.getStringOrEmpty(jsonObject, "Standard"));
        wifiInfo.setServiceEnable("1"
                .equals(ParamUtils.getParameter(jsonObject, "serviceEnable")));
        wifiInfo.setFrequencyWidth(ParamUtils.getStringOrEmpty(jsonObject, "FrequencyWidth"));
        wifiInfo.setTransmitPower(ParamUtils.getStringOrEmpty(jsonObject, "TransmitPower"));
        wifiInfo.setAutoChannelEnable(jsonObject.getBooleanValue("AutoChannelEnable"));
        wifiInfo.setChannelsInUse(ParamUtils.getStringOrEmpty(jsonObject, "ChannelsInUse"));
        wifiInfo.setAcsMode(AcsMode
                .createAcsMode(ParamUtils.getStringOrEmpty(jsonObject, "AcsMode")));
        wifiInfo.setPassword(ParamUtils.getStringOrEmpty(jsonObject, "PWD"));
        wifiInfo.setVlanId(ParamUtils.getStringOrEmpty(jsonObject, "VlanId"));
        wifiInfo.setUpSpeed(jsonObject.getLongValue("UpSpeed"));
        wifiInfo.setDownSpeed(jsonObject.getLongValue("DownSpeed"));
        wifiInfo.setMaxUsers(ParamUtils.getStringOrEmpty(jsonObject, "MaxUsers"));
        wifiInfo.setServiceType(jsonObject.getIntValue("ServiceType"));
        // Unlike the other string fields, EncryptedPsd is read with plain getString, which returns
        // null when the key is absent.
        wifiInfo.setEncryptPsd(jsonObject.getString("EncryptedPsd"));
        wifiInfo.setNewRadioType(ParamUtils.getStringOrEmpty(jsonObject, "NewRadioType"));
        wifiInfoList.add(wifiInfo);
    }

    /**
     * Maps one SSID-list entry. The name comes from "SSIDName", and Enable must be exactly
     * lowercase "true". This differs from the "1" test in addWifiInfo.
     */
    private void addSsidInfo(List<WifiInfo> wifiInfoList, JSONObject jsonObject) {
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsidIndex(jsonObject.getIntValue("SSIDIndex"));
        wifiInfo.setSsid(ParamUtils.getStringOrEmpty(jsonObject, "SSIDName"));
        wifiInfo.setEnable("true".equals(ParamUtils.getParameter(jsonObject, "Enable")));
        wifiInfo.setRadioType(
                RadioType.createRadioType(ParamUtils.getStringOrEmpty(jsonObject, "RadioType")));
        wifiInfo.setMaxUsers(ParamUtils.getStringOrEmpty(jsonObject, "MaxUsers"));
        wifiInfoList.add(wifiInfo);
    }

    /**
     * 解析获取在线sta信息数据
     *
     * @param jsonObject 参数
     * @param callback   回调方法
     */
    public void parseMloStaList(JSONObject jsonObject, Callback<List<MloStaInfo>> callback) {
        // Starts as an empty list, so a missing or empty "List" array still reaches handle with no
        // entries.
        List<MloStaInfo> mloStaInfoList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("List");
            if (jsonArray != null && jsonArray.size() != 0) {
                // SupportSmartMatch lets fastjson2 bind keys to MloStaInfo fields despite
                // differences in case and separators.
                mloStaInfoList = jsonArray.toJavaList(MloStaInfo.class, JSONReader.Feature.SupportSmartMatch);
                mloStaInfoList.forEach(info -> {
                    // Fills in a missing band label from the MLO MAC. For example, access2G ""
                    // with a non-empty mlo2GMac becomes "2.4G". An access value that is already
                    // set is never overwritten.
                    if (TextUtils.isEmpty(info.getAccess2G()) && !TextUtils.isEmpty(info.getMlo2GMac())) {
                        info.setAccess2G(BAND_2G_KEY);
                    }
                    if (TextUtils.isEmpty(info.getAccess5G()) && !TextUtils.isEmpty(info.getMlo5GMac())) {
                        info.setAccess5G(BAND_5G_KEY);
                    }
                });
            }
        } catch (JSONException e) {
            SensitiveLogger.error(WifiService.class.getName(), "callbackGetMloSta parse json error");
            callback.exception(new ActionException("-7", "callbackGetMloSta parse json error"));
            return;
        }

        callback.handle(mloStaInfoList);
    }

    /**
     * 解析doActionGetWifiInfo网关回调结果
     *
     * @param jsonObject 网关回调结果
     * @param callback   调用端回调
     */
    public void parseWifiInfoAll(JSONObject jsonObject, Callback<WiFiInfoAll> callback) {
        WiFiInfoAll wiFiInfoAll = new WiFiInfoAll();
        wiFiInfoAll.setGet2P4GHardwareSwitch(
                ParamUtils.getStringOrEmpty(jsonObject, "HardwareSwitch2.4G"));
        wiFiInfoAll.setGet5GHardwareSwitch(
                ParamUtils.getStringOrEmpty(jsonObject, "HardwareSwitch5G"));
        // The stored flag is the value of DualbandCombine, while support depends only on whether
        // the key is present. A reply containing DualbandCombine false therefore means supported
        // but off.
        wiFiInfoAll.setSetDualbandCombine(jsonObject.getBooleanValue("DualbandCombine"));
        wiFiInfoAll.setSupportDualbandCombine(jsonObject.containsKey("DualbandCombine"));
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        List<WifiTimer> wifiTimerList = new ArrayList<>();
        // Both lists are attached before parsing and filled in place. When DualbandCombine and the
        // timer array are absent, the result still carries empty lists, not null ones.
        wiFiInfoAll.setWifiInfoList(wifiInfoList);
        wiFiInfoAll.setWifiTimerList(wifiTimerList);

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("Lists");
            JSONArray jsonArray1 = jsonObject.getJSONArray("WiFiTimer");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    addWifiInfo(wifiInfoList, jsonObject1);
                }
            }
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.size(); i++) {
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                    WifiTimer wifiTimer = new WifiTimer();
                    // A timer is enabled for "TRUE" in any letter case; the start and end times
                    // are copied as strings.
                    wifiTimer.setEnabled(
                            "TRUE".equalsIgnoreCase(ParamUtils.getStringOrEmpty(jsonObject1, "Enable")));
                    wifiTimer.setStartTime(ParamUtils.getStringOrEmpty(jsonObject1, "StartTime"));
                    wifiTimer.setEndTime(ParamUtils.getStringOrEmpty(jsonObject1, "EndTime"));
                    wifiTimerList.add(wifiTimer);
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(WifiService.class.getName(), "callbackGetDHCPStaticIPList parse json error");
            callback.exception(new ActionException("-7", "callbackGetDHCPStaticIPList parse json error"));
            return;
        }

        callback.handle(wiFiInfoAll);
    }

    /**
     * 解析doActionSsidList网关回调结果
     *
     * @param jsonObject 网关回调结果
     * @param callback   调用端回调
     */
    public void parseSsidList(JSONObject jsonObject, Callback<List<WifiInfo>> callback) {
        // Each entry becomes a WifiInfo with only the fields that addSsidInfo sets. A missing
        // array yields an empty list.
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(SSID_LIST_KEY);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    addSsidInfo(wifiInfoList, jsonObject1);
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(WifiService.class.getName(), "callbackQueryWlanSsidInfo parse json error");
            callback.exception(new ActionException("-7", "callbackQueryWlanSsidInfo parse json error"));
            return;
        }
        callback.handle(wifiInfoList);
    }

    /**
     * 解析合并后的口令结果
     *
     * @param jsonObject 参数
     * @param callback   回调方法
     */
    public void parseWifiPasswords(JSONObject jsonObject, Callback<WiFiInfoAll> callback) {
        // Only the SSID index and password are kept for each entry. The list is attached only
        // after the loop finishes, and every other WiFiInfoAll field keeps its default.
        WiFiInfoAll wiFiInfoAll = new WiFiInfoAll();
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(SSID_LIST_KEY);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setSsidIndex(jsonObject1.getIntValue("SSIDIndex"));
                    wifiInfo.setPassword(ParamUtils.getStringOrEmpty(jsonObject1, "Password"));
                    wifiInfoList.add(wifiInfo);
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(WifiService.class.getName(), "callbackWifiInfo parse json error");
            callback.exception(new ActionException("-7", "callbackWifiInfo parse json error"));
            return;
        }
        wiFiInfoAll.setWifiInfoList(wifiInfoList);

        callback.handle(wiFiInfoAll);
    }

    /**
     * buildWifiInfo
     *
     * @param jsonObject wifi头对象
     * @return wifiInfo
     */
    public WifiInfo buildWifiInfo(JSONObject jsonObject) {
        // The encryption mode is parsed before the branch but used only when the service is
        // enabled.
        EncryptMode encryptType =
                EncryptMode.createEncryptMode(ParamUtils.getParameter(jsonObject, "ENCRYPT"));
        WifiInfo wifiInfo = new WifiInfo();

        String serviceEnable = ParamUtils.getParameter(jsonObject, "serviceEnable");
        // An empty serviceEnable counts as enabled ("1"); any other value except "1" disables it.
        // For example, "0" yields a WifiInfo whose only field set is serviceEnable false.
        serviceEnable = "".equals(serviceEnable) ? "1" : serviceEnable;
        boolean enableParam = "1".equals(serviceEnable);
        if (enableParam) {
            wifiInfo.setSsid(ParamUtils.getParameter(jsonObject, "SSID"));
            wifiInfo.setPassword(ParamUtils.getParameter(jsonObject, "PWD"));
            wifiInfo.setChannel(jsonObject.getIntValue("Channel"));
            wifiInfo.setPowerLevel(jsonObject.getDoubleValue("PowerLevel"));
            wifiInfo.setEnable("1"
                    .equals(ParamUtils.getParameter(jsonObject, "Enable")));
            wifiInfo.setEncrypt(encryptType);
            wifiInfo.setSsidAdvertisementEnabled("TRUE".equalsIgnoreCase(
                    ParamUtils.getParameter(jsonObject, "SSIDAdvertisementEnabled")));
            wifiInfo.setStandard(ParamUtils.getParameter(jsonObject, "Standard"));
            wifiInfo.setAutoChannelEnable("TRUE".equalsIgnoreCase(
                    ParamUtils.getParameter(jsonObject, "AutoChannelEnable")));
            wifiInfo.setFrequencyWidth(ParamUtils.getParameter(jsonObject, "FrequencyWidth"));
            wifiInfo.setSsidIndex(jsonObject.getIntValue("SSIDIndex"));
            wifiInfo.setRadioType(RadioType
                            .createRadioType(ParamUtils.getParameter(jsonObject, "RadioType")));
            wifiInfo.setAcsMode(
                            AcsMode.createAcsMode(ParamUtils.getParameter(jsonObject, "AcsMode")));
        }
        wifiInfo.setServiceEnable(enableParam);
        return wifiInfo;
    }

    /**
     * 发送网关设置wifi信息
     *
     * @param params     设置参数
     * @param baseService 服务基类
     * @param callback   结果回调
     * @param deviceMac  设备mac
     */
    public void sendSetWifiInfoFarWay(JSONObject params, BaseDelegateService baseService, Callback<SetWifiInfoResult> callback,
                                      String deviceMac) {
        // Posts the packet to the server URL, tagged with the device MAC and the request name. The
        // callback is also passed to the Request.
        Request<SetWifiInfoResult> request = new Request<>(baseService, Request.Method.POST,
                baseService.getServerInfo().getUrl(), params, callback).withMac(deviceMac).withName("setWiFiInfoFarWay");
        // The listener ignores the reply content and always reports success true.
        request.setListener(result -> {
            SetWifiInfoResult wifiInfoResult = new SetWifiInfoResult();
            wifiInfoResult.setSuccess(true);
            callback.handle(wifiInfoResult);
        });
        baseService.sendRequest(request);
    }

    /**
     * 设置wifi业务
     *
     * @param deviceMac  设备mac
     * @param ssidIndex  ssid
     * @param wifiInfo   wifi
     * @param callback   回调
     * @param baseService 服务基类
     */
    public void setWifiInfoAfterFeatureCheck(String deviceMac, int ssidIndex, WifiInfo wifiInfo,
                                             Callback<SetWifiInfoResult> callback, BaseDelegateService baseService) {
        // 根据设备特性选择构造命令的方式
        List<String> queryFeatureList = new ArrayList<>();
        // Both features are requested in one lookup; the packet is built only after the reply
        // arrives.
        queryFeatureList.add("SUPPORT_SPEC");
        queryFeatureList.add("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
        this.serviceRepository.getService(DeviceFeatureService.class).getFeatureList(deviceMac, queryFeatureList,
                new Callback<Map<String, DeviceFeature>>() {
                    @Override
                    public void handle(Map<String, DeviceFeature> map) {
                        JSONObject jsonObject;
                        DeviceFeature feature = map.get("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
                        // The flag is false when the plugin-implement feature is present, or when
                        // the spec feature value contains either of the two markers checked below.
                        // In every other case, including a missing spec feature, it is true.
                        if (feature != null && feature.hasFeature()) {
                            jsonObject = cmdWrapper.buildSetWifiInfoPacket(deviceMac, ssidIndex, wifiInfo, false);
                        } else {
                            feature = map.get("SUPPORT_SPEC");
                            if (feature != null && (feature.getFeatureValue()
                                    .contains("CHINA_UNICOM") || feature.getFeatureValue()
                                    .contains("CHINA_MOBILE"))) {
                                jsonObject = cmdWrapper.buildSetWifiInfoPacket(deviceMac, ssidIndex, wifiInfo, false);
                            } else {
                                jsonObject = cmdWrapper.buildSetWifiInfoPacket(deviceMac, ssidIndex, wifiInfo, true);
                            }
                        }
                        sendSetWifiInfoFarWay(jsonObject, baseService, callback, deviceMac);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        // A failed feature lookup is forwarded unchanged, and no set request is
                        // sent.
                        callback.exception(actionException);
                    }
                });
    }

    /**
     * 近场方式设置wifi信息
     *
     * @param deviceMac   设备mac
     * @param ssidIndex   ssidIndex
     * @param wifiInfo    wifi信息
     * @param callback    结果回调
     * @param baseService 服务基类
     */
    public void setWifiInfoNearWay(String deviceMac, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback,
                                   BaseDelegateService baseService) {
        // 根据localToken类型构造命令
        LocalTokenManager.LocalTokenType tokenType = localTokenManager.getLocalInfoEntity(deviceMac).getLocalTokenType();
        JSONObject jsonObject;
        // A KERNAL token builds the packet with flag false; any other token type uses true. No
        // feature lookup is made on this path.
        if (LocalTokenManager.LocalTokenType.KERNAL == tokenType) {
            jsonObject = cmdWrapper.buildSetWifiInfoPacket(deviceMac, ssidIndex, wifiInfo, false);
        } else {
            jsonObject = cmdWrapper.buildSetWifiInfoPacket(deviceMac, ssidIndex, wifiInfo, true);
        }
        Request<SetWifiInfoResult> request = new Request<>(baseService, Request.Method.POST,
                baseService.getServerInfo().getUrl(), jsonObject, callback).withMac(deviceMac).withName("setWifiInfoNearWay");
        // As on the remote path, success is reported without reading the reply.
        request.setListener(result -> {
            SetWifiInfoResult wifiInfoResult = new SetWifiInfoResult();
            wifiInfoResult.setSuccess(true);
            callback.handle(wifiInfoResult);
        });
        baseService.sendRequest(request);
    }
}

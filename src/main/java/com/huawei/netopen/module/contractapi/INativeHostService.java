package com.huawei.netopen.module.contractapi;

import java.util.Locale;

/**
 * 内容摘要：本地插件服务调用主应用接口
 */
public interface INativeHostService {

    /**
     * 发送Rest请求接口
     *
     * @param restRequest rest请求json串
     * @param callback    调用结果
     */
    void sendRestRequest(String restRequest, INativeCallback<String> callback);

    /**
     * 发送DeviceMessage请求接口
     *
     * @param message  消息内容
     * @param callback 调用结果
     */
    void sendDeviceMessage(String message, INativeCallback<String> callback);

    /**
     * 检查是否连接ONT的WiFi
     *
     * @param callback 回调，为true，说明已经连接ONT所发出的WiFi网络
     */
    void isConnectOntWifi(INativeCallback<Boolean> callback);

    /**
     * 获取vpn服务状态
     *
     * @return VpnServiceState
     */
    int getVpnServiceState();

    /**
     * 取消隐私签署
     *
     * @param callback 回调
     */
    void cancelSignature(INativeCallback<Boolean> callback);

    /**
     * 获取插件标识
     *
     * @return PluginId
     */
    PluginId getPluginId();

    /**
     * As with the other privacy calls, the result comes back through the callback rather than a
     * return value.
     */
    void savePrivacySignedStatus(String pluginName, INativeCallback<Boolean> callback);

    void querySignedPrivacyVersion(INativeCallback<String> callback);

    /**
     * This variant is keyed by plugin name and also records which privacy version was signed.
     */
    void savePrivacySignedStatusByType(String pluginName, String signedVersion, INativeCallback<Boolean> callback);

    void querySignedPrivacyVersionByType(String pluginName, INativeCallback<String> callback);

    void cancelSignatureByType(String pluginName, INativeCallback<Boolean> callback);

    /**
     * 获取ont的mac地址
     *
     * @return mac
     */
    String getOntMac();

    /**
     * 获取token
     *
     * @return token
     */
    String getToken();

    /**
     * Returns an int resource id for the text shown with the given permission type.
     */
    int getPermissonTextRes(PermissionType permissionType);

    String getFamilyName();

    String getServerIp();

    String getClientId();

    /**
     * The locale is taken from the host app rather than read by the plugin itself.
     */
    Locale getCurrentLocale();
}

package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import unnamed.CertificateTrustManager;
import unnamed.ConfigManager;
import unnamed.GatewaySdkApi;
import unnamed.HostnameAllowlistVerifier;
import unnamed.GatewayNetworkUtils;
import unnamed.PinningTrustManager;
import unnamed.PluginManager;
import unnamed.RestRequestSender;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.ServiceRepository;
import unnamed.TaskType;
import unnamed.UserApi;

/**
 * Holds the SDK's dependency component once the SDK has built it, so that the SDK entry services
 * can reach the services and helpers it provides.
 */
public final class DaggerComponentRegister {
    private static volatile Component registeredComponent;

    private DaggerComponentRegister() {
    }

    /**
     * Registers the component built at SDK start; a later call replaces the earlier one.
     */
    public static void registerComponent(Component component) {
        registeredComponent = component;
    }

    /**
     * The registered component; the SDK's graph is built first if none is registered yet.
     */
    public static Component getRegisteredComponent() {
        if (registeredComponent == null) {
            // The SDK's graph registers itself when it is built.
            ConfigManager.getInstance();
        }
        return registeredComponent;
    }

    /**
     * What the SDK component provides.
     */
    public interface Component {
        /**
         * The SDK services, looked up by their interface.
         */
        ServiceRepository getServiceRepository();

        PluginManager getPluginManager();

        ThirdAuthParam getThirdAuthParam();

        HostnameAllowlistVerifier getHostnameAllowlistVerifier();

        /**
         * The component's common helpers.
         */
        CommonComponent getCommonComponent();

        SdkUrlManager getSdkUrlManager();

        /**
         * The SDK core that logs in and out, closes the account and checks for forced updates.
         */
        SdkCore getSdkCore();
    }

    /**
     * Common helpers of the component.
     */
    public interface CommonComponent {
        PinningTrustManager getSSLCertificateManager();

        GatewayNetworkUtils getNetWorkUtils();

        SdkConfig getMobileSdkInitialCache();

        LocalTokenManager getLocalTokenManager();

        BaseSharedPreferences getBaseSharedPreferences();

        TaskType getAesUtils();

        /**
         * The near-end (gateway) trust manager.
         */
        CertificateTrustManager getNearSSLCertificateManager();

        /**
         * Sends the REST requests that callers build themselves to the cloud.
         */
        RestRequestSender getRestClient();

        ThreadUtils getThreadUtils();
    }

    /**
     * The SDK core behind the entry services.
     */
    public interface SdkCore extends GatewaySdkApi, UserApi {
    }
}

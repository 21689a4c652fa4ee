package com.huawei.netopen.homenetwork.common.application;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseApplicationConfig
 *
 */
public abstract class BaseApplicationConfig extends CoreApplication {
    /**
     * lanDevice list
     */
    private List<LanDevice> lanDevices;

    /**
     * application version
     */
    private String version = "1.0";

    /**
     * gateway domain
     */
    private String gatewayDomain;

    /**
     * True until setFirstLaunch(false) is called.
     */
    private boolean firstLaunch = true;

    private boolean pushEnabled;

    private boolean mobileMode;

    /**
     * if this mobile has been bound
     */
    private boolean bound;

    /**
     * if NeedUpgrade
     */
    private boolean needUpgrade;
    private boolean wifiConnected;

    private boolean loggedIn;

    private boolean foregroundConfig;

    /**
     * Read only by isSdkReadyFlag; isSdkReady does not use it.
     */
    private boolean sdkReady = true;

    /**
     * Defaults to true until setDebugMode changes it.
     */
    private boolean debugMode = true;

    private boolean scanned;

    private boolean remoteAccess;

    private String token = "";

    public void setForegroundConfig(boolean foregroundConfig) {
        this.foregroundConfig = foregroundConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, so before onCreate getLanDevices returns null and setLanDevices throws.
        lanDevices = new ArrayList<>();
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGatewayDomain(String gatewayDomain) {
        this.gatewayDomain = gatewayDomain;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public void setRemoteAccess(boolean remoteAccess) {
        this.remoteAccess = remoteAccess;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * get lanDevices
     *
     * @return lanDevices
     */
    public List<LanDevice> getLanDevices() {
        // Returns the internal list itself, not a copy, so changes made by setLanDevices show up
        // for every holder.
        return lanDevices;
    }

    /**
     * get version
     *
     * @return app version
     */
    public String getVersion() {
        return version;
    }

    /**
     * get getGatewayDomain
     *
     * @return gateway domain
     */
    public String getGatewayDomain() {
        return gatewayDomain;
    }

    public String getToken() {
        return token;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Get the specified switch
     *
     * @return push notification enabled status
     */
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * get is MobileMode
     *
     * @return is MobileMode
     */
    public boolean isMobileMode() {
        return mobileMode;
    }

    /**
     * get is Bound
     *
     * @return is Bound
     */
    public boolean isBound() {
        return bound;
    }

    /**
     * get is NeedUpgrade
     *
     * @return is NeedUpgrade
     */
    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * get isLoggedIn
     *
     * @return is loggedIn
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isForegroundConfig() {
        return foregroundConfig;
    }

    /**
     * check sdk status
     *
     * @return is sdk ready
     */
    public boolean isSdkReady() {
        // Asks HwAuthHelper on each call; independent of the sdkReady field set by setSdkReady.
        return HwAuthHelper.isSdkReady(BaseApplicationConfig.this);
    }

    public boolean isSdkReadyFlag() {
        return sdkReady;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isScanned() {
        return scanned;
    }


    public boolean isRemoteAccess() {
        return remoteAccess;
    }

    /**
     * setLanDevices
     *
     * @param devices list
     */
    public void setLanDevices(List<LanDevice> devices) {
        // Null is ignored and the list kept. Otherwise the contents are replaced in place, so the
        // list instance stays the same; passing the list from getLanDevices leaves it empty, since
        // it is cleared before the copy.
        if (null != devices) {
            this.lanDevices.clear();
            this.lanDevices.addAll(devices);
        }
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    /**
     * set push notification switch
     *
     * @param pushEnabled boolean push notification switch
     */
    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * set MobileMode
     *
     * @param mobileMode is MobileMode
     */
    public void setMobileMode(boolean mobileMode) {
        this.mobileMode = mobileMode;
    }

    /**
     * set Bound
     *
     * @param bound is Bound
     */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /**
     * set setNeedUpgrade
     *
     * @param needUpgrade is NeedUpgrade
     */
    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

}

package com.huawei.netopen.common.globalconf;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.app.AppStartupHelper;

/**
 * BaseApplicationConfig
 */
public abstract class BaseApplicationConfig extends CoreApplication {
    /**
     * background flag
     */
    private boolean isInBackground = true;

    /**
     * Null until setSegmentSpeedTestName is called.
     */
    private String mSegmentSpeedTestName;

    // 是否支持邮箱功能的标记位,默认不支持
    private boolean isSupportEmail;

    /**
     * Starts empty rather than null, so callers get a string until it is set to null.
     */
    private String mThisDeviceMac = "";

    /**
     * 是否从登录页面跳转到本地登录页面的flag
     */
    private boolean isTurnToLocalLogin;

    /**
     * 是否从登录页面跳转到注册页面
     */
    private boolean isTurnToRegister;

    /**
     * 是否一键配置网关成功
     */
    private boolean hasConfigGateway;

    /**
     * 是否是从更换网关的hgw-sn
     */
    private boolean isFromReplaceFlag;

    /**
     * Returns "1.0" until another version is stored.
     */
    public String getPrivacyVersion(){
        return mPrivacyVersion;
    }

    public void setPrivacyVersion(String privacyVersion) {
        mPrivacyVersion = privacyVersion;
    }

    // 用户是否已经认证隐私声明的标志位,默认未认证
    private boolean isPrivacyStatementCheck;
    private String mPrivacyVersion = "1.0";

    /**
     * 是否允许所有
     */
    private boolean isShowAllow = true;

    /**
     * Both "all" flags start true.
     */
    private boolean isShowDisableAll = true;

    /**
     * 多版本包切换适配状态
     */
    private boolean isMultiPackFlag;

    private boolean isSoftInputShowing;

    /**
     * 设置是否支持以用户名密码注册账号
     */
    private boolean isSupportRegisterByUserNameFlag;

    /**
     * isEmail
     *
     * @return isEmail boolean
     */
    public boolean isAppSupportEmail() {
        // True only if both the platform flag and the build config allow email;
        // isPlatformSupportEmail returns the platform flag alone.
        return isSupportEmail && BuildConfigHelper.isSupportEmail();
    }

    /**
     * isSupportEmail
     *
     * @param supportEmail
     *            是否支持标记位
     */
    public void setPlatformSupportEmail(boolean supportEmail) {
        isSupportEmail = supportEmail;
    }

    /**
     * isSupportEmail
     *
     * @return isSupportEmail
     */
    public boolean isPlatformSupportEmail() {
        return isSupportEmail;
    }

    /**
     * 是否处于后台
     *
     * @return true: 是后台，false-前台
     */
    public boolean isBackground() {
        // A stored flag that starts true and changes only via setBackground; it is not derived
        // from the real process state.
        return isInBackground;
    }

    /**
     * 设置前后台状态变量的函数
     *
     * @param background true or false
     */
    public void setBackground(boolean background) {
        isInBackground = background;
    }

    /**
     * 获取本机的mac地址
     *
     * @return 本机mac
     */
    public String getThisDeviceMac() {
        return mThisDeviceMac;
    }

    /**
     * 私有属性值接口方法
     */
    public void setThisDeviceMac(String thisDeviceMac) {
        this.mThisDeviceMac = thisDeviceMac;
    }

    /**
     * 设置从login页面-》login页面
     *
     * @param isTurn
     *            true or false
     */
    public void setGoLocalLogin(boolean isTurn) {
        isTurnToLocalLogin = isTurn;
    }

    /**
     * 设置从login页面-》注册页面
     *
     * @param isTurn
     *            true or false
     */
    public void setGoRegister(boolean isTurn) {
        isTurnToRegister = isTurn;
    }

    /**
     * 设置否一键配置网关
     *
     * @param isConfig
     *            true or false
     */
    public void setHasConfigGateway(boolean isConfig) {
        hasConfigGateway = isConfig;
    }

    /**
     * 设置是否更换hgw-sn
     *
     * @param fromReplace
     *            true or false
     */
    public void setFromReplace(boolean fromReplace) {
        isFromReplaceFlag = fromReplace;
    }

    /**
     * 是否从login页面-》login页面
     *
     * @return true or false
     */
    public boolean isGoLocalLogin() {
        return isTurnToLocalLogin;
    }

    /**
     * 是否从login页面-》注册页面
     *
     * @return true or false
     */
    public boolean isGoRegister() {
        return isTurnToRegister;
    }

    /**
     * 是否已经一键配置网关
     *
     * @return true or false
     */
    public boolean isHasConfigGateway() {
        return hasConfigGateway;
    }

    /**
     * 是否更换hgw-sn
     *
     * @return true or false
     */
    public boolean isFromReplace() {
        return isFromReplaceFlag;
    }

    /**
     * GetSpeedTestName函数
     *
     * @return 分段测速名称
     */
    public String getSegmentSpeedTestName() {
        return mSegmentSpeedTestName;
    }

    /**
     * SetSpeedTestName函数
     *
     * @param historyName
     *            历史分段测速名称
     */
    public void setSegmentSpeedTestName(String historyName) {
        mSegmentSpeedTestName = historyName;
    }

    /**
     * Queries the real state on every call, unlike the stored isBackground flag, so the two can
     * disagree.
     */
    public boolean isRunningBackground() {
        return AppStartupHelper.isAppInBackground(this);

    }

    /**
     * 是否同意隐私声明
     * @return true同意
     */
    public boolean isPrivacyStatementChecked() {
        // Starts false; only setIsPrivacyStatementCheck changes it.
        return isPrivacyStatementCheck;
    }

    /**
     * 设置是否勾选隐私声明
     * @param isCheck true:勾选隐私声明,false:取消勾选隐私声明
     */
    public void setIsPrivacyStatementCheck(boolean isCheck) {
        this.isPrivacyStatementCheck = isCheck;
    }

    /**
     * @return 是否允许所有
     */
    public boolean isShowAllAllow() {
        return this.isShowAllow;
    }

    /**
     * 是否允许所有
     * 
     * @param showAllAllow
     *            boolean
     */
    public void setShowAllAllow(boolean showAllAllow) {
        this.isShowAllow = showAllAllow;
    }

    /**
     * @return 是否禁用所有
     */
    public boolean isShowAllProhibited() {
        return this.isShowDisableAll;
    }

    /**
     * 是否禁用所有
     * 
     * @param showAllForbidden
     *            boolean
     */
    public void setShowAllForbidden(boolean showAllForbidden) {
        this.isShowDisableAll = showAllForbidden;
    }

    /**
     * @return 多版本包切换适配状态
     */
    public boolean isMultiPack() {
        return isMultiPackFlag;
    }

    /**
     * 多版本包切换适配状态
     * 
     * @param isMultiPack
     *            boolean
     */
    public void setIsMultiPack(boolean isMultiPack) {
        this.isMultiPackFlag = isMultiPack;
    }

    public boolean isSoftInputState() {
        return isSoftInputShowing;
    }

    public void setSoftInputState(boolean isShowing) {
        isSoftInputShowing = isShowing;
    }

    public boolean isSupportRegisterByUserName() {
        return isSupportRegisterByUserNameFlag;
    }

    public void setSupportRegisterByUserName(boolean isSupport) {
        isSupportRegisterByUserNameFlag = isSupport;
    }
}

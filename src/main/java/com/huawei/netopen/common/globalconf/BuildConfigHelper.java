package com.huawei.netopen.common.globalconf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Build config helper.
 * BuildConfig帮助类，用于创建一个公用变量常量。
 */
public final class BuildConfigHelper {
    /**
     * Flags with no initializer start false, and those set to true here stay true until a setter
     * changes them. Nothing here resets a flag, so each value lasts until it is set again or the
     * process ends.
     */
    private static boolean isSupportWifiSignalTest = false;
    private static boolean isSupportMlo;
    private static boolean isLoginJumpSettingGesture = false;
    private static boolean isSupportPhone = true;
    private static boolean isChinaRegion;
    private static boolean isWefttr;
    private static boolean isNeedVerifySignature;
    private static boolean isLoadPrivacyUrl;
    private static boolean isSupportVipExperience;
    /**
     * Fields named isBuildX are reached through accessors without the Build part. For example,
     * isBuildDebug is read by isDebug and written by setIsDebug, and isBuildChangeLanguage is read
     * by isChangelanguage and written by setIsChangelanguage. Search by the accessor name, not the
     * field name.
     */
    private static boolean isBuildShowTrustServerCertDialog;
    private static boolean isBuildOnlyOkc;
    private static boolean isCanInputSingleQuotes;
    private static boolean isBuildChangeLanguage;
    private static boolean isBuildDebug;
    private static boolean isBuildCommon;
    private static boolean isBuildForcibleBindingPhone;
    private static boolean isBuildUsedNewUi;
    private static boolean isShowMainPageAllItem = false;
    private static boolean isSupportEmail = true;
    private static boolean isSupportMessage = true;
    private static boolean isSupportHomeSetting = true;
    private static boolean isSupportChangeFttr = true;
    private static boolean isSupportFamilyManagement = true;
    /**
     * The fields supportWechat, supportEnrollment and supportLocalLogin have no is prefix, but
     * their getters do: isSupportWechat, isSupportEnrollment and isSupportLocalLogin.
     */
    private static boolean supportWechat;
    private static boolean isSupportFamilyCare;
    private static boolean isSupportFeedback = true;
    private static boolean supportEnrollment;
    private static boolean isSupportWifiPower = true;
    private static boolean isSupportNetworkConfig = true;
    private static boolean isSupportIptvConfig = true;
    private static boolean isSupportAddMember = true;
    private static boolean isAccountDefaultForRegister;
    private static boolean isClaro;
    private static boolean isSupportAccountRegister = true;
    private static boolean supportLocalLogin;
    private static boolean isSupportFttrReportTitle = true;
    private static boolean isShowSdcEntry;
    private static boolean needVpn;
    /**
     * The needVpn field and the needVpn() method share a name. Java keeps fields and methods
     * apart, so inside the class the bare name is the field and needVpn() is the call.
     */
    private static boolean isSupportGreenSurfing;
    private static boolean isHuZhou;
    private static boolean isSupportNetworkManagement;
    private static boolean isSupportMotionDetection;
    private static boolean isSupportCurrentVersion;

    /**
     * Every String field starts null, and its getter returns null until the matching setter runs.
     * getPluginApplicationId is the only accessor that substitutes another value.
     */
    private static String applicationId;
    private static String defAreadId;
    private static String pluginApplicationId;
    private static String appType;
    private static String defaultLanguageType;
    private static String autoLanguageType;
    /**
     * This list instance is created once and never replaced. setSupportLanguageList refills it in
     * place, so a reference taken earlier from getSupportLanguageList sees later contents.
     */
    private static List<String> supportLanguageList = new ArrayList<>();

    /**
     * The private constructor blocks instances, because all state and access are static.
     */
    private BuildConfigHelper() {

    }

    /**
     * Is support mlo boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportMlo() {
        return isSupportMlo;
    }

    /**
     * Sets support mlo.
     *
     * @param isSupportMlo the is support mlo
     */
    public static void setSupportMlo(boolean isSupportMlo) {
        BuildConfigHelper.isSupportMlo = isSupportMlo;
    }

    /**
     * Is support wifi signal test boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportWifiSignalTest() {
        return isSupportWifiSignalTest;
    }

    /**
     * Sets support wifi signal test.
     *
     * @param isSupportWifiSignalTest the is support wifi signal test
     */
    public static void setSupportWifiSignalTest(boolean isSupportWifiSignalTest) {
        BuildConfigHelper.isSupportWifiSignalTest = isSupportWifiSignalTest;
    }

    /**
     * Is login jump setting gesture boolean.
     *
     * @return the boolean
     */
    public static boolean isLoginJumpSettingGesture() {
        return isLoginJumpSettingGesture;
    }

    /**
     * Sets login jump setting gesture.
     *
     * @param isLoginJumpSettingGesture the is login jump setting gesture
     */
    public static void setLoginJumpSettingGesture(boolean isLoginJumpSettingGesture) {
        BuildConfigHelper.isLoginJumpSettingGesture = isLoginJumpSettingGesture;
    }

    /**
     * Is support phone boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportPhone() {
        return isSupportPhone;
    }

    /**
     * Sets support phone.
     *
     * @param isSupportPhone the is support phone
     */
    public static void setSupportPhone(boolean isSupportPhone) {
        BuildConfigHelper.isSupportPhone = isSupportPhone;
    }

    /**
     * Is support network management boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportNetworkManagement() {
        return isSupportNetworkManagement;
    }

    /**
     * Sets support network management.
     *
     * @param isSupportNetworkManagement the is support network management
     */
    public static void setSupportNetworkManagement(boolean isSupportNetworkManagement) {
        BuildConfigHelper.isSupportNetworkManagement = isSupportNetworkManagement;
    }

    /**
     * Is support feedback boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportFeedback() {
        return isSupportFeedback;
    }

    /**
     * Sets support feedback.
     *
     * @param isSupportFeedback the is support feedback
     */
    public static void setSupportFeedback(boolean isSupportFeedback) {
        BuildConfigHelper.isSupportFeedback = isSupportFeedback;
    }

    /**
     * Is support wechat boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportWechat() {
        return supportWechat;
    }

    /**
     * Sets support wechat.
     *
     * @param supportWechat the support wechat
     */
    public static void setSupportWechat(boolean supportWechat) {
        BuildConfigHelper.supportWechat = supportWechat;
    }

    /**
     * Is support family care boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportFamilyCare() {
        return isSupportFamilyCare;
    }

    /**
     * Sets support family care.
     *
     * @param supportFamilyCare the support family care
     */
    public static void setSupportFamilyCare(boolean supportFamilyCare) {
        isSupportFamilyCare = supportFamilyCare;
    }

    /**
     * Is support local login boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportLocalLogin() {
        return supportLocalLogin;
    }

    /**
     * Sets support local login.
     *
     * @param supportLocalLogin the support local login
     */
    public static void setSupportLocalLogin(boolean supportLocalLogin) {
        BuildConfigHelper.supportLocalLogin = supportLocalLogin;
    }

    /**
     * Is support enrollment boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportEnrollment() {
        return supportEnrollment;
    }

    /**
     * Sets support enrollment.
     *
     * @param supportEnrollment the support enrollment
     */
    public static void setSupportEnrollment(boolean supportEnrollment) {
        BuildConfigHelper.supportEnrollment = supportEnrollment;
    }

    /**
     * Is support wifi power boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportWifiPower() {
        return isSupportWifiPower;
    }

    /**
     * Sets support wifi power.
     *
     * @param isSupportWifiPower the is support wifi power
     */
    public static void setSupportWifiPower(boolean isSupportWifiPower) {
        BuildConfigHelper.isSupportWifiPower = isSupportWifiPower;
    }

    /**
     * Is support home setting boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportHomeSetting() {
        return isSupportHomeSetting;
    }

    /**
     * Sets support home setting.
     *
     * @param isSupportHomeSetting the is support home setting
     */
    public static void setSupportHomeSetting(boolean isSupportHomeSetting) {
        BuildConfigHelper.isSupportHomeSetting = isSupportHomeSetting;
    }

    /**
     * Gets app id.
     *
     * @return the app id
     */
    public static String getApplicationId() {
        return applicationId;
    }

    /**
     * Sets app id.
     *
     * @param applicationId the applicationId
     */
    public static void setApplicationId(String applicationId) {
        BuildConfigHelper.applicationId = applicationId;
    }

    /**
     * Gets plugin application id, falling back to the application id when none is set.
     *
     * @return the plugin application id
     */
    public static String getPluginApplicationId() {
        // TextUtils.isEmpty treats null and the empty string alike, so an unset or empty plugin id
        // falls back to the application id. For example, with the plugin id unset and the
        // application id "a.b", this returns "a.b". If both are unset, it returns null.
        if (TextUtils.isEmpty(pluginApplicationId)) {
            return applicationId;
        }
        return pluginApplicationId;
    }

    /**
     * Sets plugin application id.
     *
     * @param pluginApplicationId the plugin application id
     */
    public static void setPluginApplicationId(String pluginApplicationId) {
        BuildConfigHelper.pluginApplicationId = pluginApplicationId;
    }

    /**
     * Sets app type.
     *
     * @param appType the app type
     */
    public static void setAppType(String appType) {
        BuildConfigHelper.appType = appType;
    }

    /**
     * Gets app type.
     *
     * @return the app type
     */
    public static String getAppType() {
        return appType;
    }

    /**
     * Is isChangelanguage.
     *
     * @return the boolean
     */
    public static boolean isChangelanguage() {
        return isBuildChangeLanguage;
    }

    /**
     * Sets is changelanguage.
     *
     * @param isBuildChangeLanguage the isBuildChangeLanguage
     */
    public static void setIsChangelanguage(boolean isBuildChangeLanguage) {
        BuildConfigHelper.isBuildChangeLanguage = isBuildChangeLanguage;
    }

    /**
     * Sets is debug.
     *
     * @param isBuildDebug the isBuildDebug
     */
    public static void setIsDebug(boolean isBuildDebug) {
        BuildConfigHelper.isBuildDebug = isBuildDebug;
    }

    /**
     * Is debug boolean.
     *
     * @return the boolean
     */
    public static boolean isDebug() {
        return isBuildDebug;
    }

    /**
     * Sets is show main page all item.
     *
     * @param isShowMainPageAllItem the isShowMainPageAllItem
     */
    public static void setShowMainPageAllItem(boolean isShowMainPageAllItem) {
        BuildConfigHelper.isShowMainPageAllItem = isShowMainPageAllItem;
    }

    /**
     * Is show main page all item.
     *
     * @return the boolean
     */
    public static boolean isShowMainPageAllItem() {
        return isShowMainPageAllItem;
    }

    /**
     * Sets is support email.
     *
     * @param isSupportEmail the isSupportEmail
     */
    public static void setSupportEmail(boolean isSupportEmail) {
        BuildConfigHelper.isSupportEmail = isSupportEmail;
    }

    /**
     * Is support email.
     *
     * @return the boolean
     */
    public static boolean isSupportEmail() {
        return isSupportEmail;
    }

    /**
     * Sets is support message.
     *
     * @param isSupportMessage the isSupportMessage
     */
    public static void setSupportMessage(boolean isSupportMessage) {
        BuildConfigHelper.isSupportMessage = isSupportMessage;
    }

    /**
     * Is support message.
     *
     * @return the boolean
     */
    public static boolean isSupportMessage() {
        return isSupportMessage;
    }

    /**
     * Is support change fttr boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportChangeFttr() {
        return isSupportChangeFttr;
    }

    /**
     * Sets support change fttr.
     *
     * @param isSupportChangeFttr the is support change fttr
     */
    public static void setSupportChangeFttr(boolean isSupportChangeFttr) {
        BuildConfigHelper.isSupportChangeFttr = isSupportChangeFttr;
    }

    /**
     * Is support family management boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportFamilyManagement() {
        return isSupportFamilyManagement;
    }

    /**
     * Sets support family management.
     *
     * @param isSupportFamilyManagement the is support family management
     */
    public static void setSupportFamilyManagement(boolean isSupportFamilyManagement) {
        BuildConfigHelper.isSupportFamilyManagement = isSupportFamilyManagement;
    }

    /**
     * Is isIsWefttr.
     *
     * @return the boolean
     */
    public static boolean isIsWefttr() {
        return isWefttr;
    }

    /**
     * Sets is isWefttr.
     *
     * @param isWefttr the isWefttr
     */
    public static void setIsWefttr(boolean isWefttr) {
        BuildConfigHelper.isWefttr = isWefttr;
    }

    /**
     * Is support iptv config boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportIptvConfig() {
        return isSupportIptvConfig;
    }

    /**
     * Sets support iptv config.
     *
     * @param isSupportIptvConfig the is support iptv config
     */
    public static void setSupportIptvConfig(boolean isSupportIptvConfig) {
        BuildConfigHelper.isSupportIptvConfig = isSupportIptvConfig;
    }

    /**
     * Is support add member boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportAddMember() {
        return isSupportAddMember;
    }

    /**
     * Sets support add member.
     *
     * @param isSupportAddMember the is support add member
     */
    public static void setSupportAddMember(boolean isSupportAddMember) {
        BuildConfigHelper.isSupportAddMember = isSupportAddMember;
    }

    /**
     * Is network config boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportNetworkConfig() {
        return isSupportNetworkConfig;
    }

    /**
     * Sets support network config.
     *
     * @param isSupportNetworkConfig the is support network config
     */
    public static void setSupportNetworkConfig(boolean isSupportNetworkConfig) {
        BuildConfigHelper.isSupportNetworkConfig = isSupportNetworkConfig;
    }

    /**
     * Is support current version boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportCurrentVersion() {
        return isSupportCurrentVersion;
    }

    /**
     * Sets support current version.
     *
     * @param isSupportCurrentVersion the is support current version
     */
    public static void setSupportCurrentVersion(boolean isSupportCurrentVersion) {
        BuildConfigHelper.isSupportCurrentVersion = isSupportCurrentVersion;
    }

    /**
     * Is china region boolean.
     *
     * @return the boolean
     */
    public static boolean isChinaRegion() {
        return isChinaRegion;
    }

    /**
     * Sets china region.
     *
     * @param chineRegion the chine region
     */
    public static void setChinaRegion(boolean chineRegion) {
        isChinaRegion = chineRegion;
    }

    /**
     * Is hu zhou boolean.
     *
     * @return the boolean
     */
    public static boolean isHuZhou() {
        return isHuZhou;
    }

    /**
     * Sets hu zhou public.
     *
     * @param huZhou the hu zhou public
     */
    public static void setHuZhou(boolean huZhou) {
        isHuZhou = huZhou;
    }

    /**
     * Is need verify signature boolean.
     *
     * @return the boolean
     */
    public static boolean isNeedVerifySignature() {
        return isNeedVerifySignature;
    }

    /**
     * Sets need verify signature.
     *
     * @param needVerifySignature the need verify signature
     */
    public static void setNeedVerifySignature(boolean needVerifySignature) {
        isNeedVerifySignature = needVerifySignature;
    }

    /**
     * Is load privacy url boolean.
     *
     * @return the boolean
     */
    public static boolean isLoadPrivacyUrl() {
        return isLoadPrivacyUrl;
    }

    /**
     * Sets load privacy url.
     *
     * @param loadPrivacyUrl the load privacy url
     */
    public static void setIsLoadPrivacyUrl(boolean loadPrivacyUrl) {
        isLoadPrivacyUrl = loadPrivacyUrl;
    }

    /**
     * Gets default LANGUAGE type.
     *
     * @return the default LANGUAGE type
     */
    public static String getDefaultLanguageType() {
        return defaultLanguageType;
    }

    /**
     * Sets default LANGUAGE type.
     *
     * @param defaultLanguageType the defaultLanguageType
     */
    public static void setDefaultLanguageType(String defaultLanguageType) {
        BuildConfigHelper.defaultLanguageType = defaultLanguageType;
    }

    /**
     * Gets auto LANGUAGE type.
     *
     * @return the auto LANGUAGE type
     */
    public static String getAutoLanguageType() {
        return autoLanguageType;
    }

    /**
     * Sets auto LANGUAGE type.
     *
     * @param autoLanguageType the auto LANGUAGE type
     */
    public static void setAutoLanguageType(String autoLanguageType) {
        BuildConfigHelper.autoLanguageType = autoLanguageType;
    }

    /**
     * Gets support LANGUAGE list.
     *
     * @return the support LANGUAGE list
     */
    public static List<String> getSupportLanguageList() {
        // This returns the shared list itself, not a copy. Adding to or removing from the result
        // changes what every later caller and this class see.
        return supportLanguageList;
    }

    /**
     * Sets support LANGUAGE list.
     *
     * @param languages the LANGUAGE list
     */
    public static void setSupportLanguageList(List<String> languages) {
        // Clearing first makes the call replace the contents instead of appending to them. The
        // order and any duplicates in the input are kept as given. If the argument is the list
        // from getSupportLanguageList, this clear empties it before it is read, and the list ends
        // empty. A null argument makes addAll throw NullPointerException after the clear, which
        // also leaves the list empty.
        BuildConfigHelper.supportLanguageList.clear();
        BuildConfigHelper.supportLanguageList.addAll(languages);
    }

    /**
     * Is show trust server cert dialog boolean.
     *
     * @return the boolean
     */
    public static boolean isShowTrustServerCertDialog() {
        return isBuildShowTrustServerCertDialog;
    }

    /**
     * Sets is show trust server cert dialog.
     *
     * @param isBuildShowTrustServerCertDialog the isBuildShowTrustServerCertDialog
     */
    public static void setIsShowTrustServerCertDialog(boolean isBuildShowTrustServerCertDialog) {
        BuildConfigHelper.isBuildShowTrustServerCertDialog = isBuildShowTrustServerCertDialog;
    }

    /**
     * Is only okc boolean.
     *
     * @return the boolean
     */
    public static boolean isOnlyOkc() {
        return isBuildOnlyOkc;
    }

    /**
     * Sets is only okc.
     *
     * @param isBuildOnlyOkc the isBuildOnlyOkc
     */
    public static void setIsOnlyOkc(boolean isBuildOnlyOkc) {
        BuildConfigHelper.isBuildOnlyOkc = isBuildOnlyOkc;
    }

    /**
     * Sets support vip experience.
     *
     * @param isSupportVipExperience the isSupportVipExperience
     */
    public static void setSupportVipExperience(boolean isSupportVipExperience) {
        BuildConfigHelper.isSupportVipExperience = isSupportVipExperience;
    }

    /**
     * Is support vip experience boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportVipExperience() {
        return isSupportVipExperience;
    }

    /**
     * Sets is can input single quotes.
     *
     * @param isCanInputSingleQuotes the isCanInputSingleQuotes
     */
    public static void setCanInputSingleQuotes(boolean isCanInputSingleQuotes) {
        BuildConfigHelper.isCanInputSingleQuotes = isCanInputSingleQuotes;
    }

    /**
     * Is can input single quotes boolean.
     *
     * @return the boolean
     */
    public static boolean isCanInputSingleQuotes() {
        return isCanInputSingleQuotes;
    }

    /**
     * Is telmex app.
     *
     * @return the boolean
     */
    public static boolean isTelmexApp() {
        // This is true when the application id matches either of the two literals checked below.
        return isMexicoTelmexApp() || isTelmexAssistantApp();
    }

    /**
     * Is mexico telmex app.
     *
     * @return the boolean
     */
    public static boolean isMexicoTelmexApp() {
        // The literal is the receiver of equals, so a null application id gives false instead of
        // throwing. The match is exact and case-sensitive.
        return "com.telmex.wifiplus".equals(BuildConfigHelper.getApplicationId());
    }

    /**
     * Is telmex assistant app.
     *
     * @return the boolean
     */
    public static boolean isTelmexAssistantApp() {
        // This literal differs from the one in isMexicoTelmexApp only by its suffix. Only an exact
        // match counts, so one id never satisfies both checks.
        return "com.telmex.wifiplus.assistant".equals(BuildConfigHelper.getApplicationId());
    }

    /**
     * Is common boolean.
     *
     * @return the boolean
     */
    public static boolean isCommon() {
        return isBuildCommon;
    }

    /**
     * Sets is common.
     *
     * @param isBuildCommon the isBuildCommon
     */
    public static void setCommon(boolean isBuildCommon) {
        BuildConfigHelper.isBuildCommon = isBuildCommon;
    }

    /**
     * Gets def aread id.
     *
     * @return the def aread id
     */
    public static String getDefAreadId() {
        return defAreadId;
    }

    /**
     * Sets def aread id.
     *
     * @param areadId the areadId
     */
    public static void setDefAreadId(String areadId) {
        defAreadId = areadId;
    }

    /**
     * Sets is support account register.
     *
     * @param isSupportAccountRegister the isSupportAccountRegister
     */
    public static void setSupportAccountRegister(boolean isSupportAccountRegister) {
        BuildConfigHelper.isSupportAccountRegister = isSupportAccountRegister;
    }

    /**
     * Is support account register boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportAccountRegister() {
        return isSupportAccountRegister;
    }

    /**
     * Is account default for register boolean.
     *
     * @return the boolean
     */
    public static boolean isAccountDefaultForRegister() {
        return isAccountDefaultForRegister;
    }

    /**
     * Sets account default for register.
     *
     * @param isAccountDefaultForRegister the is account default for register
     */
    public static void setAccountDefaultForRegister(boolean isAccountDefaultForRegister) {
        BuildConfigHelper.isAccountDefaultForRegister = isAccountDefaultForRegister;
    }

    /**
     * Is isUsedNewUi.
     *
     * @return the boolean
     */
    public static boolean isUsedNewUi() {
        return isBuildUsedNewUi;
    }

    /**
     * Sets is isUsedNewUi.
     *
     * @param isBuildUsedNewUi the isBuildUsedNewUi
     */
    public static void setIsUsedNewUi(boolean isBuildUsedNewUi) {
        BuildConfigHelper.isBuildUsedNewUi = isBuildUsedNewUi;
    }

    /**
     * Is claro boolean.
     *
     * @return the boolean
     */
    public static boolean isClaro() {
        return isClaro;
    }

    /**
     * Sets is claro.
     *
     * @param clao the claro
     */
    public static void setIsClaro(boolean clao) {
        isClaro = clao;
    }

    /**
     * Is support fttr report title boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportFttrReportTitle() {
        return isSupportFttrReportTitle;
    }

    /**
     * Sets support fttr report title.
     *
     * @param supportFttrReportTitle the support fttr report title
     */
    public static void setSupportFttrReportTitle(boolean supportFttrReportTitle) {
        BuildConfigHelper.isSupportFttrReportTitle = supportFttrReportTitle;
    }

    /**
     * Is forcible binding phone boolean.
     *
     * @return the boolean
     */
    public static boolean isForcibleBindingPhone() {
        return isBuildForcibleBindingPhone;
    }

    /**
     * Sets is forcible binding phone.
     *
     * @param isBuildForcibleBindingPhone the is forcible binding phone
     */
    public static void setIsForcibleBindingPhone(boolean isBuildForcibleBindingPhone) {
        BuildConfigHelper.isBuildForcibleBindingPhone = isBuildForcibleBindingPhone;
    }

    /**
     * Is show sdc entry boolean.
     *
     * @return the boolean
     */
    public static boolean isShowSdcEntry() {
        return isShowSdcEntry;
    }

    /**
     * Sets is show sdc entry.
     *
     * @param isShowSdcEntry the is show sdc entry
     */
    public static void setIsShowSdcEntry(boolean isShowSdcEntry) {
        BuildConfigHelper.isShowSdcEntry = isShowSdcEntry;
    }

    /**
     * Need vpn boolean.
     *
     * @return the boolean
     */
    public static boolean needVpn() {
        return needVpn;
    }

    /**
     * Sets need vpn.
     *
     * @param needVpn the need vpn
     */
    public static void setNeedVpn(boolean needVpn) {
        BuildConfigHelper.needVpn = needVpn;
    }

    /**
     * Is support green surfing boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportGreenSurfing() {
        return isSupportGreenSurfing;
    }

    /**
     * Sets support green surfing.
     *
     * @param isSupportGreenSurfing the is support green surfing
     */
    public static void setSupportGreenSurfing(boolean isSupportGreenSurfing) {
        BuildConfigHelper.isSupportGreenSurfing = isSupportGreenSurfing;
    }

    /**
     * Is support motion detection boolean.
     *
     * @return the boolean
     */
    public static boolean isSupportMotionDetection() {
        return isSupportMotionDetection;
    }

    /**
     * Sets support motion detection.
     *
     * @param isSupportMotionDetection the is support motion detection
     */
    public static void setSupportMotionDetection(boolean isSupportMotionDetection) {
        BuildConfigHelper.isSupportMotionDetection = isSupportMotionDetection;
    }

}

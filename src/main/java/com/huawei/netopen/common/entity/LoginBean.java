/*
 * Holds what a login returns on top of the inherited user data: token and client ids, account and
 * password expiry, failure counters, server info and the multi-factor authentication state. Most
 * members are plain getters and setters marked @Keep, so code shrinking leaves them in place. Two
 * methods work on the inherited family and ONT maps. getFamilyBean maps a device id to its family
 * through getFamilyIdByDeviceId and getBindFamilyMap, and replaceDeviceId uses it to rename a
 * device in both the family entry and the matching ONT entry.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;
import unnamed.SdkStringUtils;

/**
 * 用户登录后保存的信息实体类
 */
public class LoginBean extends UserBean {

    /**
     * 账号到期时间
     */
    private String accountExpiredTime;

    /**
     * 账号到期剩余时间
     */
    private String accountRemainTime;

    /**
     * 账号类型类型
     */
    private AccountType accountType;

    /**
     * APP ID
     */
    private String appId;

    /**
     * 备份服务器地址
     */
    private String backupServerIp;

    /**
     * 客户端ID
     */
    private String clientId;

    /**
     * 用户域
     */
    private String domain;

    /**
     * 错误码
     */
    private String errCode;

    /**
     * 错误描述
     */
    private String errDesc;

    /**
     * 家庭ID
     */
    private String familyId;

    /**
     * 转发路由列表
     */
    private List<ForwardRouteBean> frtList;

    /**
     * 是否没有密码
     */
    private boolean hasNoPassword;

    /**
     * 家关主场景
     */
    private boolean homeGatewayScence;

    /**
     * homeToken是否失效，true：失效，false：没失效
     */
    private boolean isHomeTokenInvalid;

    /**
     * 用户最大错误次数
     */
    private int maxMistakeTimes;

    /**
     * 用户已做错误的次数
     */
    private int mistakeTimes;

    /**
     * 用户双因子认证相关数据，标识是否有开启双因子认证
     */
    private MultiFactorAuthentication multiFactorAuthentication;

    /**
     * PPPOE账号
     */
    private String pppoeAccount;

    /**
     * 是否过期
     */
    private boolean pwdOverdure;

    /**
     * 密码当前有效天数
     */
    private int pwdRemainValidDays;

    /**
     * 用户token
     */
    private String token;

    /**
     * 密码失效前提示告警的待插天数
     */
    private String warnBeforePwdInvalidDays;

    /**
     * 获取账号有效期时间
     *
     * @return 账号有效期
     */
    @Keep
    public String getAccountExpiredTime() {
        // Kept as the string that was set; this class does no parsing or date handling on it.
        return accountExpiredTime;
    }

    /**
     * 获取账号有效期剩余时间
     *
     * @return 账号有效期剩余时间
     */
    @Keep
    public String getAccountRemainTime() {
        return accountRemainTime;
    }

    /**
     * 获取账号类型
     *
     * @return 账号类型
     */
    @Keep
    public AccountType getAccountType() {
        return accountType;
    }

    @Keep
    public String getAppId() {
        return appId;
    }

    @Keep
    public String getBackupServerIp() {
        return backupServerIp;
    }

    @Keep
    public String getClientId() {
        return clientId;
    }

    @Keep
    public String getDomain() {
        return domain;
    }

    @Keep
    public String getErrCode() {
        return errCode;
    }

    @Keep
    public String getErrDesc() {
        return errDesc;
    }

    /**
     * Returns null when SdkStringUtils.isEmpty rejects the family id found for the device, or when
     * getBindFamilyMap gives null. Otherwise it returns the map's value for that id.
     */
    public FamilyBean getFamilyBean(String deviceId) {
        String currentFamilyId = getFamilyIdByDeviceId(deviceId);
        if (SdkStringUtils.isEmpty(currentFamilyId)) {
            return null;
        }
        Map<String, FamilyBean> familyBeans = getBindFamilyMap();
        if (familyBeans == null) {
            return null;
        }
        // A family id that is absent from the map also yields null, so callers get the same result
        // for all three misses.
        return familyBeans.get(currentFamilyId);
    }

    @Keep
    public String getFamilyId() {
        return familyId;
    }

    @Keep
    public List<ForwardRouteBean> getFrtList() {
        return frtList;
    }

    @Keep
    public int getMaxMistakeTimes() {
        return maxMistakeTimes;
    }

    /**
     * mistakeTimes and maxMistakeTimes are set separately, and nothing in this class compares
     * them.
     */
    @Keep
    public int getMistakeTimes() {
        return mistakeTimes;
    }

    @Keep
    public MultiFactorAuthentication getMultiFactorAuthentication() {
        // Returns the stored object itself, so the caller and this bean share one instance.
        return multiFactorAuthentication;
    }

    @Keep
    public String getPppoeAccount() {
        return pppoeAccount;
    }

    /**
     * Stored independently of pwdOverdure and warnBeforePwdInvalidDays, and nothing here keeps the
     * three in step.
     */
    @Keep
    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }

    @Keep
    public String getToken() {
        return token;
    }

    @Keep
    public String getWarnBeforePwdInvalidDays() {
        return warnBeforePwdInvalidDays;
    }

    @Keep
    public boolean isHasNoPassword() {
        return hasNoPassword;
    }

    @Keep
    public boolean isHomeGatewayScence() {
        return homeGatewayScence;
    }

    @Keep
    public boolean isHomeTokenInvalid() {
        return isHomeTokenInvalid;
    }

    @Keep
    public boolean isPwdOverdure() {
        return pwdOverdure;
    }

    /**
     * Renames a device in place. The family found by the old id gets the new MAC; then, in that
     * family's ONT list, the first entry whose MAC equals the old id ignoring case is updated. The
     * lookup uses the old id, so the call has to happen while the inherited maps still know that
     * id.
     */
    public void replaceDeviceId(String oldDeviceId, String newDeviceId) {
        FamilyBean familyBean = getFamilyBean(oldDeviceId);
        if (familyBean != null) {
            // The family entry is updated first and stays updated even when the ONT list is absent
            // or has no matching MAC.
            familyBean.setMac(newDeviceId);
            // Each missing step ends quietly: a null ONT map or no list for the family id leaves
            // the ONT side unchanged.
            if (getBindONTMap() != null) {
                List<ONTBean> ontBeans = getBindONTMap().get(familyBean.getFamilyId());
                if (ontBeans == null) {
                    return;
                }
                for (ONTBean ontBean : ontBeans) {
                    // Case-insensitive, so an ONT stored as aa:bb matches an old id given as
                    // AA:BB; because of the return, only the first match changes.
                    if (oldDeviceId.equalsIgnoreCase(ontBean.getMac())) {
                        ontBean.setMac(newDeviceId);
                        return;
                    }
                }
            }
        }
    }

    @Keep
    public void setAccountExpiredTime(String accountExpiredTime) {
        this.accountExpiredTime = accountExpiredTime;
    }

    @Keep
    public void setAccountRemainTime(String accountRemainTime) {
        this.accountRemainTime = accountRemainTime;
    }

    @Keep
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Keep
    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    @Keep
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Keep
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Keep
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Keep
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    @Keep
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Keep
    public void setFrtList(List<ForwardRouteBean> frtList) {
        this.frtList = frtList;
    }

    @Keep
    public void setHasNoPassword(boolean hasNoPassword) {
        this.hasNoPassword = hasNoPassword;
    }

    @Keep
    public void setHomeGatewayScence(boolean homeGatewayScence) {
        this.homeGatewayScence = homeGatewayScence;
    }

    /**
     * The setter drops the field's is prefix and pairs with isHomeTokenInvalid as one bean
     * property.
     */
    @Keep
    public void setHomeTokenInvalid(boolean homeTokenInvalid) {
        this.isHomeTokenInvalid = homeTokenInvalid;
    }

    @Keep
    public void setMaxMistakeTimes(int maxMistakeTimes) {
        this.maxMistakeTimes = maxMistakeTimes;
    }

    @Keep
    public void setMistakeTimes(int mistakeTimes) {
        this.mistakeTimes = mistakeTimes;
    }

    @Keep
    public void setMultiFactorAuthentication(MultiFactorAuthentication multiFactorAuthentication) {
        this.multiFactorAuthentication = multiFactorAuthentication;
    }

    @Keep
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    @Keep
    public void setPwdOverdure(boolean pwdOverdure) {
        this.pwdOverdure = pwdOverdure;
    }

    @Keep
    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }

    @Keep
    public void setToken(String token) {
        this.token = token;
    }

    @Keep
    public void setWarnBeforePwdInvalidDays(String warnBeforePwdInvalidDays) {
        this.warnBeforePwdInvalidDays = warnBeforePwdInvalidDays;
    }
}

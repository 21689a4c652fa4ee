/*
 * Holds a user's account data and the gateways, PPPoE settings and families bound to it.
 * getFamilyIdByDeviceId turns a device MAC into a family id. It searches the ONT lists first, then
 * the family map. The maps are set from outside and may be null, which the lookup tolerates. @Keep
 * on the accessors keeps them through code shrinking so they can still be reached by name.
 */
package com.huawei.netopen.common.entity;

import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;
import unnamed.SdkStringUtils;

/**
 * user info bean
 */
public class UserBean {

    /**
     * 用户账号
     */
    private String account;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 密码
     */
    private String password;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 电话
     */
    private String phone;

    private String accountID;

    /**
     * Each key maps to a list of ONTs. findInMap walks every list, so the lists' owners do not
     * affect the lookup.
     */
    private Map<String, List<ONTBean>> bindONTMap;

    private Map<String, PPPoEBean> bindPPPoEMap;

    private Map<String, FamilyBean> bindFamilyMap;

    private boolean binding;

    /**
     * true : default account
     */
    private boolean defaultAccount;

    /**
     * true : default password
     */
    private boolean defaultPassword;

    /**
     * true : 开发模式 false : 非开发模式
     */
    private boolean developer;

    /**
     * Compares the device id with each non-null ONT's MAC, ignoring case. pDeviceId must be
     * non-null, which getFamilyIdByDeviceId checks first. The loop does not stop at a match, so
     * the family id of the last match in iteration order wins. For example, matches in families F1
     * and then F2 return F2. The result is "" when nothing matches. The variable named deviceSN
     * holds a family id.
     */
    private String findInMap(final String pDeviceId, final Map<String, List<ONTBean>> pONTMap) {
        String deviceSN = "";
        for (Map.Entry<String, List<ONTBean>> item : pONTMap.entrySet()) {
            for (ONTBean ont : item.getValue()) {
                if (ont != null && pDeviceId.equalsIgnoreCase(ont.getMac())) {
                    deviceSN = ont.getFamilyId();
                }
            }
        }
        return deviceSN;
    }

    @Keep
    public String getAccount() {
        return account;
    }

    @Keep
    public String getAccountID() {
        return accountID;
    }

    @Keep
    public Map<String, FamilyBean> getBindFamilyMap() {
        return bindFamilyMap;
    }

    @Keep
    public Map<String, List<ONTBean>> getBindONTMap() {
        return bindONTMap;
    }

    @Keep
    public Map<String, PPPoEBean> getBindPPPoEMap() {
        return bindPPPoEMap;
    }

    @Keep
    public String getEmail() {
        return email;
    }

    /**
     * An empty or null id returns "" without searching. The family-map search returns the first
     * match, unlike the ONT search.
     */
    public String getFamilyIdByDeviceId(final String pDeviceId) {
        if (SdkStringUtils.isEmpty(pDeviceId)) {
            return "";
        }
        String deviceSN = "";
        Map<String, List<ONTBean>> ontMap = getBindONTMap();
        if (ontMap != null) {
            deviceSN = findInMap(pDeviceId, ontMap);
        }
        // A gateway the ONT map does not name yet (one just bound) is found by its family's MAC.
        if (SdkStringUtils.isEmpty(deviceSN)) {
            Map<String, FamilyBean> familyMap = getBindFamilyMap();
            if (familyMap != null) {
                for (Map.Entry<String, FamilyBean> entry : familyMap.entrySet()) {
                    if (entry.getValue() != null) {
                        if (pDeviceId.equalsIgnoreCase(entry.getValue().getMac())) {
                            return entry.getValue().getFamilyId();
                        }
                    }
                }
            }
        }
        return deviceSN;
    }

    @Keep
    public String getNickName() {
        return nickName;
    }

    @Keep
    public String getPassword() {
        return password;
    }

    @Keep
    public String getPhone() {
        return phone;
    }

    @Keep
    public boolean isBinding() {
        return binding;
    }

    @Keep
    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    @Keep
    public boolean isDefaultPassword() {
        return defaultPassword;
    }

    @Keep
    public boolean isDeveloper() {
        return developer;
    }

    @Keep
    public void setAccount(final String pAccount) {
        account = pAccount;
    }

    @Keep
    public void setAccountID(final String pAccountID) {
        accountID = pAccountID;
    }

    @Keep
    public void setBindFamilyMap(final Map<String, FamilyBean> pBindFamilyMap) {
        bindFamilyMap = pBindFamilyMap;
    }

    @Keep
    public void setBindONTMap(final Map<String, List<ONTBean>> pBindONTMap) {
        bindONTMap = pBindONTMap;
    }

    @Keep
    public void setBindPPPoEMap(final Map<String, PPPoEBean> pBindPPPoEMap) {
        bindPPPoEMap = pBindPPPoEMap;
    }

    @Keep
    public void setBinding(final boolean pBinding) {
        binding = pBinding;
    }

    @Keep
    public void setDefaultAccount(final boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    @Keep
    public void setDefaultPassword(final boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    @Keep
    public void setDeveloper(final boolean developer) {
        this.developer = developer;
    }

    @Keep
    public void setEmail(final String pEmail) {
        email = pEmail;
    }

    @Keep
    public void setNickName(final String pNickName) {
        nickName = pNickName;
    }

    @Keep
    public void setPassword(final String pPassword) {
        password = pPassword;
    }

    @Keep
    public void setPhone(final String pPhone) {
        phone = pPhone;
    }
}

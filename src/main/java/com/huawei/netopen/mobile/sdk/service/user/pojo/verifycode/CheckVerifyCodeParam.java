/*
 * Carries the inputs for checking a verification code: the account, the code itself, its
 * SecurityCodeType and a session id. It is a plain mutable holder with no validation and no
 * parceling. Every field is null until its setter runs, and each getter returns the stored
 * reference unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SecurityCodeType;

/**
 * 校验验证码的入参的数据模型<br>
 *
 */
public class CheckVerifyCodeParam {
    
    /**
     * 帐号
     */
    private String account;
    
    /**
     * 安全码。
     */
    private String securityCode;
    
    /**
     * 安全码类型。
     */
    private SecurityCodeType securityCodeType;
    
    /**
     * Session Id
     */
    private String sessionId;
    
    public String getAccount() {
        return account;
    }
    
    public String getSecurityCode() {
        return securityCode;
    }
    
    public SecurityCodeType getSecurityCodeType() {
        return securityCodeType;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
    
    public void setSecurityCodeType(SecurityCodeType securityCodeType) {
        this.securityCodeType = securityCodeType;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Mutable holder of three login-state flags: logged out, local network and personal edition. The
 * constructor sets all three at once, and setters change them one by one.
 */
package com.huawei.netopen.common.entity;

public class LoginEntity {

    private boolean isLocalState;

    private boolean isLogoutState;

    private boolean isPersonalPrivacy;

    /**
     * 构造方法
     *
     * @param isLogout  是否注销状态，true - 是，false - 否
     * @param isLocal   是否局域网状态，true - 是，false - 否
     * @param isPersonal 是否是个人版，true - 是，false - 否
     */
    public LoginEntity(boolean isLogout, boolean isLocal, boolean isPersonal) {
        // Argument order is logout, local, personal, so new LoginEntity(false, true, false) means
        // a local state that is not logged out and not personal.
        this.isLogoutState = isLogout;
        this.isLocalState = isLocal;
        this.isPersonalPrivacy = isPersonal;
    }

    public boolean isLocal() {
        return isLocalState;
    }

    public boolean isLogout() {
        return isLogoutState;
    }

    public boolean isPersonal() {
        return isPersonalPrivacy;
    }

    public void setLocal(boolean local) {
        isLocalState = local;
    }

    public void setLogout(boolean logout) {
        isLogoutState = logout;
    }

    public void setPersonal(boolean personal) {
        isPersonalPrivacy = personal;
    }

}

package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

/**
 * The phone number and e-mail address bound to an account, as shown masked to an anonymous user.
 */
public class UserAnonymousBindInfo {
    private String phone;

    private String email;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

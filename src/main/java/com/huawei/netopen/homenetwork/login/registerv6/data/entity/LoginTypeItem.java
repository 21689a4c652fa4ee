/*
 * Pairs a display title with one login method, giving a mutable item for a list of login choices.
 * Both fields can be filled through the two-argument constructor or set later.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data.entity;

public class LoginTypeItem {
    /**
     * 标题
     */
    private String title;

    /**
     * 登录方式
     */
    private LoginType loginType;

    public LoginTypeItem() {}

    public LoginTypeItem(String title, LoginType loginType) {
        this.title = title;
        this.loginType = loginType;
    }

    public String getTitle() {
        return title;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * The five login methods an item can stand for.
     */
    public enum LoginType {
        /**
         * 用户名+邮箱
         */
        USERNAME_EMAIL,

        /**
         * 手机号+密码
         */
        PHONE_PASSWORD,

        /**
         * 微信登录
         */
        WECHAT,

        /**
         * 短信登录
         */
        SMS,
        /**
         * 本地登录
         */
        LOCAL
    }
}

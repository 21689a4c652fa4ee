/*
 * Holds string values used as event names and event attributes such as login type and unlock
 * method.
 */
package com.huawei.netopen.common.utils.common;

/**
 * 标记event的常量
 */
public final class EventConstants
{
    public static final String LOGIN = "Login";

    public static final String LOCAL_LOGIN = "LocalLogin";

    public static final String LOGIN_TYPE = "LoginType";

    public static final String BIND_GATEWAY = "BindGateway";

    public static final String REGISTER = "Register";

    public static final String UNBIND_GATEWAY = "UnbindGateway";

    /** 关闭账号 */
    public static final String CLOSE_ACCOUNT = "CloseAccount";

    /** 删除绑定网关 */
    public static final String DELETE_GATEWAY = "DeleteGateway";

    /** 登录方式：微信登录 */
    public static final String WECHAT = "WeChat";

    /** 解锁方式：设置手势 */
    public static final String GESTURE = "Gesture";
    
    /**
     * Private, so the class only serves as a constant holder.
     */
    private EventConstants()
    {

    }
}

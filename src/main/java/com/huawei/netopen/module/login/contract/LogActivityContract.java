package com.huawei.netopen.module.login.contract;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;

/**
 * LogActivityContract
 */
public interface LogActivityContract {
    /**
     * 登录类型发生变化，需调整UI
     */
    void adjustLoginTypeUi();

    /**
     * 禁用登录类型
     */
    void disableLoginType();

    /**
     * 是否第三方登录
     *
     * @return boolean
     */
    boolean isThirdLogin();

    /**
     * 设置第三方是否登录
     *
     * @param thirdLogin thirdLogin
     */
    void setThirdLogin(boolean thirdLogin);

    /**
     * 查询当前账号是否开启手势密码
     */
    void queryGestureStatus();

    /**
     * 保存登录账号
     *
     * @param account account
     */
    void saveLoginAccount(String account);

    /**
     * 查询是否有手势密码
     *
     * @return boolean
     */
    boolean getIsGestureLogin();

    /**
     * 设置是否有手势密码
     *
     * @param isGesture isGesture
     */
    void setIsGestureLogin(boolean isGesture);

    /**
     * getLoginTimes
     *
     * @return int
     */
    int getLoginTimes();

    /**
     * setLogTimes
     *
     * @param loginTimes loginTimes
     */
    void setLogTimes(int loginTimes);

    /**
     * 设置是否请求过登录接口
     *
     * @param isLoginReq boolean
     */
    void setIsLoginReq(boolean isLoginReq);

    /**
     * 获取专属地址IP
     *
     * @return String
     */
    String getTempIpAddress();

    /**
     * 设置是否环境变化，打开专属地址界面
     *
     * @param isDiff boolean
     */
    void setIsDiff(boolean isDiff);

    /**
     * 登录类型
     *
     * @return String
     */
    String getLoginTypeValue();

    /**
     * 获取登录账号
     *
     * @return String
     */
    String getAccountName();

    /**
     * 获取手机号
     *
     * @return String
     */
    String getPhoneNum();

    /**
     * 根据登录结果设置黑名单权限
     *
     * @param result result
     */
    void setBlackPrivilege(final LoginResult result);

    /**
     * 获取登录密码
     *
     * @return char[]
     */
    char[] getLoginPwd();

    /**
     * 登录回调
     *
     * @param activity activity
     * @return Callback
     */
    Callback<LoginInfo> getLoginCallBack(final UIActivity activity);

    /**
     * 保存服务器IP
     *
     * @param ipServer ipServer
     */
    void saveIpServer(String ipServer);

    /**
     * 清除首次采集的手势
     */
    void clearFirstGesture();

    /**
     * 返回是否环境变化
     *
     * @return boolean
     */
    boolean isDiff();

    /**
     * 清空密码
     */
    void clearPsdEditText();

    /** 查询当前系统是否支持登录类型属性 */
    void callbackLoginTypeCapability();

    /** 回调是否存在NCE-Cloud */
    void callbackNceCloudFeature();

    /**
     * 刷新地区名称信息
     */
    void refreshAreaNameInfo();

    /**
     * setTempIpAddress
     *
     * @param ipAddress ipAddress
     */
    void setTempIpAddress(String ipAddress);

    /**
     * setAreaId
     * @param select select
     */
    void setAreaId(String select);

    /**
     * getAreaId
     * @return areaID
     */
    String getAreaId();
}

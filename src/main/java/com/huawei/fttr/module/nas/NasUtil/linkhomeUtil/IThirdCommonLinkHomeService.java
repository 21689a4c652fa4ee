package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fttr.module.nas.model.entity.CertificationInfo;
import com.huawei.fttr.module.nas.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Does not extend ICommonLinkHomeService and declares its own PermissionCallback and Callback.
 * Only the methods above the divider must be implemented; the rest have defaults. Several defaults
 * still take ICommonLinkHomeService.Callback, not the nested Callback, so the two types are not
 * interchangeable.
 */
public interface IThirdCommonLinkHomeService {
    /**
     * 获取插件磁盘目录
     */
    String getPluginDiskDir();

    /**
     * 获取主应用当前设置的语言
     *
     * @return 返回主应用的语言
     */
    Locale getCurrentLocale();

    /**
     * 获取主应用的包名，不含渠道号
     *
     * @return 包名 (去除渠道号之后)
     */
    String getPackageName();

    /**
     * 获取log存储路径
     *
     * @return 路径
     */
    String getNasLogStoragePath();

    /**
     * 获取个人中心返回的此次返回信息，如uid等
     *
     * @param callback 获取成功回调
     */
    void getUserInfo(Callback<UserInfo> callback);

    /**
     * 获取认证信息
     *
     * @param callback 获取成功回调
     */
    void getCertificationInfo(Callback<CertificationInfo> callback);

    /*********************************************************/
    //   以下函数有默认实现，对于非必要接口只需要关注感兴趣的接口

    /**
     * 从主应用中获取家庭中心的activity列表
     */
    default List<Activity> getLinkHomeActivityList() {
        // Returns a new empty list rather than null, so callers can iterate it directly.
        return new ArrayList<>();
    }

    /**
     * 获取linkhomemainaddr字段所对应的值
     *
     * @return linkhomemainaddr字段所对应的值
     */
    default String getLinkHomeMainAddress() {
        // Returns an empty string rather than null.
        return "";
    }

    /**
     * 统计nas二级菜单点击事件使用
     *
     * @param functionKey 二级菜单对应国际化中的key
     */
    default void recordNasUsed(String functionKey) {
    }

    /**
     * 发送http请求
     *
     * @param param cgi的实体，固定的格式，以及包含url地址，返回成功和失败的key值
     * @param callback 发送http请求回调
     */
    default void sendRequest(String param, ICommonLinkHomeService.Callback<String> callback) {
    }


    /**
     * 是否是本地登录
     *
     * @return true：本地登录
     */
    default boolean isLocalLogin() {
        // By default this reports that the login is not local.
        return false;
    }

    /**
     * 发送时多拼的http请求头
     *
     * @return 请求头
     */
    default String getRequestHead() {
        return "";
    }

    /**
     * 获取请求序列号
     *
     * @return 请求序列号
     */
    default String getRequestSequenceId() {
        return "";
    }

    /**
     * 判断是否链接到设备的wifi
     *
     * @param callback 请求设备cgi
     */
    default void isConnectOntWifi(ICommonLinkHomeService.Callback<String> callback) {
    }

    /**
     * 获取设备IP
     *
     * @param isIgnoreCache 是否读取缓存
     * @param callback 获取成功回调
     */
    default void getOntIp(boolean isIgnoreCache, ICommonLinkHomeService.Callback<String> callback) {
    }

    /**
     * 获取当前设备类型
     *
     * @return 当前设备类型
     */
    default String getCurrentOntType() {
        return "";
    }

    /**
     * 加密string
     *
     * @param needEncryptWord 需要加密的String
     */
    default String encrypt(String needEncryptWord) {
        // The default ignores its input and returns an empty string. Override it to get a usable
        // result.
        return "";
    }

    /**
     * 解密string
     *
     * @param needDecryptWord 需要解密的String
     */
    default String decrypt(String needDecryptWord) {
        // Like encrypt, the default returns an empty string whatever the input.
        return "";
    }

    /**
     * 权限申请的接口
     */
    interface PermissionCallback {
        /**
         * 权限申请被拒绝
         */
        void onDeny();

        /**
         * 权限申请通过
         */
        void onGrant();
    }

    /**
     * base64加密String
     *
     * @param needEncryptString 需要加密的String
     */
    default String getBase64EncodeString(String needEncryptString) {
        // The default returns an empty string for any input. It does not encode anything.
        return "";
    }

    /**
     * vpn连接
     */
    default void startVpnConnect() {
    }

    /**
     * 设置已经注册好的launcher对象
     *
     * @param result activity返回结果
     */
    default void setActivityResultLauncher(ActivityResultLauncher<Intent> result) {
    }

    /**
     * 跳转到"家中邀请成员加入家庭"页面
     *
     * @param context context
     */
    default void toInviteMembers(Activity context) {
    }

    /**
     * 请求回调接口，成功时回调handle方法，失败时回调exception方法
     */
    interface Callback<T> {
        /**
         * 成功后调用
         *
         * @param t 执行结果
         */
        void handle(T t);

        /**
         * 失败后调用
         *
         * @param e 异常信息
         */
        void exception(NasActionException e);
    }
}

package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;

/**
 * 定义依赖家庭中心第2要求待实现的功能
 * 依赖方主应用中用于访问nas插件中公共功能的service实现此接口
 *
 */
public interface ICommonLinkHomeService {

    /**
     * 获取插件磁盘目录
     */
    String getPluginDiskDir();

    /**
     * 统计nas二级菜单点击事件使用
     *
     * @param functionKey 二级菜单对应国际化中的key
     */
    void recordNasUsed(String functionKey);

    /**
     * 发送http请求
     *
     * @param param cgi的实体，固定的格式，以及包含url地址，返回成功和失败的key值
     * @param callback 发送http请求回调
     */
    void sendRequest(String param, Callback<String> callback);

    /**
     * 是否是本地登录
     *
     * @return true：本地登录
     */
    boolean isLocalLogin();

    /**
     * 发送时多拼的http请求头
     *
     * @return 请求头
     */
    String getRequestHead();

    /**
     * 获取请求序列号
     *
     * @return 请求序列号
     */
    String getRequestSequenceId();

    /**
     * 获取linkhomemainaddr字段所对应的值
     *
     * @return linkhomemainaddr字段所对应的值
     */
    String getLinkHomeMainAddress();

    /**
     * 判断是否链接到设备的wifi
     *
     * @param callback 请求设备cgi
     */
    void isConnectOntWifi(Callback<String> callback);

    /**
     * 获取设备IP
     *
     * @param isIgnoreCache 是否读取缓存
     * @param callback 获取成功回调
     */
    void getOntIp(boolean isIgnoreCache, Callback<String> callback);

    /**
     * 从主应用中获取家庭中心的activity列表
     *
     * @return activity列表
     */
    List<Activity> getLinkHomeActivityList();

    /**
     * 设置已经注册好的launcher对象
     *
     * @param result activity返回结果
     */
    void setActivityResultLauncher(ActivityResultLauncher<Intent> result);

    /**
     * 跳转到"家中邀请成员加入家庭"页面
     *
     * @param context context
     */
    void toInviteMembers(Activity context);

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
     * 获取当前设备类型
     *
     * @return 当前设备类型
     */
    String getCurrentOntType();

    /**
     * 加密string
     *
     * @param needEncryptWord 需要加密的String
     */
    String encrypt(String needEncryptWord);

    /**
     * 解密string
     *
     * @param needDecryptWord 需要解密的String
     */
    String decrypt(String needDecryptWord);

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

    String getBase64EncodeString(String needEncryptString);

    /**
     * vpn连接
     */
    void startVpnConnect();

    /**
     * 简单回调接口
     *
     * @param <T> T
     */
    interface SimpleCallback<T> {
        /**
         * 成功回调
         *
         * @param t Object
         */
        void handle(T t);
    }

    /**
     * 请求回调接口，成功时回调handle方法，失败时回调exception方法
     */
    interface Callback<T> {
        /**
         * Implementations call this with the result on success.
         * LinkHomeServiceHelper.autoUpLoadLog calls it directly with true.
         */
        void handle(T t);

        /**
         * Called on failure in place of handle. The exception always carries an error code. Its
         * detail args stay null unless the three-string constructor or setDetailArgs supplied
         * them.
         */
        void exception(NasActionException e);
    }
}

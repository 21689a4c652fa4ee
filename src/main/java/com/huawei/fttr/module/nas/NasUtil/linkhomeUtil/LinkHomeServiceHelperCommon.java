package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.FttrNasClickAgent;
import com.huawei.fttr.module.nas.model.entity.PushNotification;
import com.huawei.fttr.module.nas.model.entity.UnionComCloudDiskInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.strongswan.android.logic.VpnStateService;

import unnamed.ApModeChecker;
import unnamed.AesStrings;
import unnamed.VpnHelper;
import androidx.activity.result.ActivityResultLauncher;

/**
 * 用于注册关于插件中的接口，注册后插件中可以调用主应用中的接口 nas和家庭中心公共接口
 *
 */
public class LinkHomeServiceHelperCommon {
    /**
     * 前后台状态广播的action及extra键
     */
    public static final String ForegroundOrBackgroundMonitor = "app_state";

    /**
     * 日志标识对象
     */
    protected static final String TAG = LinkHomeServiceHelper.class.getSimpleName();

    /**
     * Set and read only through setNasActivity and getNasActivity. It holds whatever activity was
     * last set, and null until then.
     */
    private Activity nasActivity;
    /**
     * Null until registerLinkHomeService is called. Every method that delegates to it throws
     * NullPointerException before registration.
     */
    protected ILinkHomeService homeService;
    /**
     * Caches the package name. An empty string means it has not been fetched yet.
     */
    private String appPackageName = "";
    private boolean isNasActivityOnTop = false;


    /**
     * 完成nas注册到主应用，注册之后nas可通过主应用调用公共接口实现功能
     *
     * @param service 插件服务对象
     */
    public void registerLinkHomeService(ILinkHomeService service) {
        // A later call replaces the earlier service.
        homeService = service;
    }

    /**
     * Sends a request through the host app (to the gateway or the cloud, as the request says);
     * the reply text comes back through the callback.
     */
    public void sendRequest(String param, ICommonLinkHomeService.Callback<String> callback) {
        homeService.sendRequest(param, callback);
    }

    /**
     * 获取插件磁盘目录
     */
    public String getPluginDiskDir() {
        return homeService.getPluginDiskDir();
    }

    /**
     * 统计nas二级菜单点击事件使用
     *
     * @param functionKey 二级菜单对应国际化中的key
     */
    public void recordNasUsed(String functionKey) {
        homeService.recordNasUsed(functionKey);
    }

    /**
     * 跳转到云备份
     *
     * @param context 跳转上下文
     */
    public void gotoCloudBackup(Context context) {}

    /**
     * 获取主应用的包名，不含渠道号
     *
     * @return 包名 (去除渠道号之后)
     */
    public String getPackageName() {
        // Only a non-empty result is cached. If the service returns null or empty, it is asked
        // again on the next call.
        if (!TextUtils.isEmpty(appPackageName)) {
            return appPackageName;
        }
        appPackageName = homeService.getPackageName();
        return appPackageName;
    }

    /**
     * 上传资源文件到网盘
     *
     * @param context 上下文
     * @param uploadDialog 上传对话框
     * @param dataList 文件列表
     */
    public void uploadMediaToDisk(Context context, Dialog uploadDialog, List<NasFile> dataList) {}

    /**
     * 上传web文件到网盘
     *
     * @param context 上下文
     * @param uploadDialog 上传对话框
     * @param dataList 文件列表
     */
    public void uploadFileToDisk(Context context, Dialog uploadDialog, List<FileInfo> dataList) {}

    /**
     * 分享相册上传完成之后通知其他成员添加
     *
     * @param pushNotification pushNotification
     */
    public void sharedAlbumUploadedNotifyOtherMemberWith(PushNotification pushNotification) {}

    /**
     * 获取联云的云盘信息
     *
     * @param callback 回调
     */
    public void getCloudDiskInfo(ICommonLinkHomeService.Callback<UnionComCloudDiskInfo> callback) {
    }

    /**
     * 联云一级页面点击开启网盘功能，跳转到网盘自动备份文件夹
     *
     * @param context 上下文
     * @param id id
     */
    public void toCloudAutoBackupFolder(Context context, String id) {
    }

    /**
     * 家庭成员备份弹框跳转网盘备份页面，
     *
     * @param context 上下文
     * @param position 备份位置
     */
    public void gotoNetDiskCenter(Context context, int position) {
    }

    /**
     * 跳转到家庭宽带网盘
     *
     * @param context 上下文
     */
    public void toUnionCloudDisk(Context context) {
    }

    /**
     * 联通云盘是否可以访问
     *
     * @param callback 回调接口
     */
    public void isAccessUnionCloudDisk(ICommonLinkHomeService.Callback<Boolean> callback) {
    }

    /**
     * 设置自动备份地址
     *
     */
    public void setAutoBackUpUrl(String autoBackupUrl) {
    }

    /**
     * 天翼云初始化appKey，appSecret
     *
     * @param appKey APP_KEY
     * @param appSecret APP_SECRET
     */
    public void initTianYiCloud(String appKey, String appSecret) {
    }

    /**
     * 跳转到家庭邀请成员信息填写页
     *
     * @param homeId 家庭id
     */
    public void inviteFamilyMemberWithHomeId(String homeId) {}

    /**
     * 获取请求序列号
     *
     * @return 请求序列号
     */
    public String getRequestSequenceId() {
        return homeService.getRequestSequenceId();
    }

    /**
     * 判断是否链接到设备的wifi
     *
     * @param callback 请求设备cgi
     */
    public void isConnectOntWifi(ICommonLinkHomeService.Callback<String> callback) {
        homeService.isConnectOntWifi(callback);
    }

    /**
     * 获取设备IP
     *
     * @param isIgnoreCache 是否读取缓存
     * @param callback 获取成功回调
     */
    public void getOntIp(boolean isIgnoreCache, ICommonLinkHomeService.Callback<String> callback) {
        homeService.getOntIp(isIgnoreCache, callback);
    }

    /**
     * 检查权限
     *
     * @param permissionInfo 权限列表
     * @param sceneType 场景类型
     * @return boolean
     */
    public boolean checkSelfPermission(List<String> permissionInfo, String sceneType) {
        // Always returns false, whatever permissions are passed.
        return false;
    }

    /**
     * 权限申请
     *
     * @param activity activity
     * @param permissionInfoBean permissionInfoBean
     * @param permissionCallback permissionCallback
     * @param commLinkGoneQuestionReportSceneType 场景类型
     */
    public void requestPermission(Activity activity, PermissionInfoBean permissionInfoBean, ICommonLinkHomeService.PermissionCallback permissionCallback,
                                  String commLinkGoneQuestionReportSceneType) {
    }

    /**
     * 获取主应用当前设置的语言
     *
     * @return 返回主应用的语言
     */
    public Locale getCurrentLocale() {
        return homeService.getCurrentLocale();
    }

    /**
     * Whether the user is logged in locally (on the home network, without the cloud account).
     *
     * @return 是否本地登录
     */
    public boolean isLocalLogin() {
        return homeService.isLocalLogin();
    }

    /**
     * nas页面是否在最上层
     *
     * @return 是否在最上层
     */
    public boolean isNasActivityOnTop() {
        return isNasActivityOnTop;
    }

    /**
     * 设置nas页面是否在最上层
     *
     */
    public void setNasActivityOnTop(boolean nasActivityOnTop) {
        isNasActivityOnTop = nasActivityOnTop;
    }

    /**
     * 从主应用中获取家庭中心activity的类名列表
     *
     * @return activity的类名list
     */
    public List<String> getLinkHomeActivityList() {
        // The service must return a non-null list. An empty list gives an empty result.
        List<Activity> activityList = homeService.getLinkHomeActivityList();
        ArrayList<String> strings = new ArrayList<>();

        for (Activity activity : activityList) {
            // Keeps only the class name of each activity's component. For example, an activity of
            // class com.example.HomeActivity gives "com.example.HomeActivity".
            strings.add(activity.getComponentName().getClassName());
        }

        return strings;
    }

    /**
     * 获取linkhomemainaddr字段所对应的值
     *
     * @return linkhomemainaddr字段所对应的值
     */
    public String getLinkHomeMainAddress() {
        return homeService.getLinkHomeMainAddress();
    }

    /**
     * 获取当前设备类型
     *
     * @return 当前设备类型
     */
    public String getCurrentOntType() {
        return homeService.getCurrentOntType();
    }

    /**
     * 发送时多拼的前缀请求头
     *
     * @return 请求头
     */
    public String getRequestHead() {
        return homeService.getRequestHead();
    }

    /**
     * 加密string
     *
     * @param needEncryptWord 需要加密的String
     */
    public String encrypt(String needEncryptWord) {
        // The AP mode check runs on every call. If the mode changes between encrypt and decrypt,
        // the two calls go through different implementations.
        if (ApModeChecker.isApMode()) {
            return AesStrings.encryptString(needEncryptWord);
        } else {
            return homeService.encrypt(needEncryptWord);
        }
    }

    /**
     * 解密string
     *
     * @param needDecryptWord 需要解密的String
     */
    public String decrypt(String needDecryptWord) {
        // Uses the same AP mode split as encrypt. Only text encrypted on the same path can be
        // expected to decrypt.
        if (ApModeChecker.isApMode()) {
            return AesStrings.decryptString(needDecryptWord);
        } else {
            return homeService.decrypt(needDecryptWord);
        }
    }

    /**
     * 获取主应用的Context
     *
     * @return appcontext
     */
    public Context getPluginContext() {
        // Returns the context held by NasModule, not the one from homeService.
        return NasModule.getInstance().getAppContext();
    }

    /**
     * 清除vpn
     *
     * @param activity context
     */
    public void vpnClear(AppCompatActivity activity) {
        VpnHelper.getInstance().disconnectFromActivity(activity);
    }

    /**
     * IKE连接
     */
    public void vpnConnect() {
        VpnHelper.getInstance().connectVpn();
    }

    /**
     * IKE断开
     */
    public void vpnDisconnect() {
        VpnHelper.getInstance().disconnectVpn();
    }

    /**
     * vpn是否已连接
     */
    public boolean vpnIsConnected() {
        return VpnHelper.getInstance().isConnected();
    }

    /**
     * 获取vpn当前状态
     */
    public VpnStateService.State vpnGetServiceState() {
        // Dereferences the VPN service instance without a null check. vpnHaveService returns false
        // when that instance is null, so check it first.
        return VpnHelper.getInstance().getVpnServiceInstance().getState();
    }

    /**
     * 获取错误报错
     */
    public VpnStateService.ErrorState vpnGetServiceErrorState() {
        // Has the same null precondition on the service instance as vpnGetServiceState.
        return VpnHelper.getInstance().getVpnServiceInstance().getErrorState();
    }

    /**
     * 绑定服务
     *
     * @param serviceAction serviceAction
     */
    public void bindService(String serviceAction) {
        VpnHelper.getInstance().startVpnSession(serviceAction);
    }

    /**
     * 是否含有vpn服务
     */
    public boolean vpnHaveService() {
        return VpnHelper.getInstance().getVpnServiceInstance() != null;
    }

    /**
     * IKE连接
     */
    public void startVpnConnect() {
        homeService.startVpnConnect();
    }

    /**
     * 解绑服务
     */
    public void stopVpn() {
        VpnHelper.getInstance().stopVpn();
    }

    /**
     * base64加密String
     *
     * @param needEncryptString 需要加密的String
     */
    public String getBase64EncodeString(String needEncryptString) {
        return homeService.getBase64EncodeString(needEncryptString);
    }

    /**
     * 初始化VPN
     */
    public void initVpn(ICommonLinkHomeService.Callback callBack) {
    }

    /**
     * 设置已经注册好的launcher对象
     *
     * @param result activity返回结果
     */
    public void setActivityResultLauncher(ActivityResultLauncher<Intent> result) {
        homeService.setActivityResultLauncher(result);
    }

    /**
     * 跳转到"家中邀请成员加入家庭"页面
     *
     * @param context context
     */
    public void toInviteMembers(Activity context) {
        homeService.toInviteMembers(context);
    }

    /**
     * 获取当前界面的activity
     *
     * @return 返回当前界面的activity
     */
    public Activity getNasActivity() {
        return nasActivity;
    }

    /**
     * 设置当前界面的activity
     */
    public void setNasActivity(Activity nasActivity) {
        this.nasActivity = nasActivity;
    }

    /**
     * 发送广播
     */
    public void sendForegroundOrBackground(Context context, boolean isDisplay) {
        // The action and the boolean extra share the key "app_state". Receivers read the extra
        // under the same name as the action.
        Intent intent = new Intent();
        intent.setAction(ForegroundOrBackgroundMonitor);
        intent.putExtra(ForegroundOrBackgroundMonitor, isDisplay);
        // No package or component is set, so the broadcast goes to every receiver registered for
        // this action.
        context.sendBroadcast(intent);
    }
    
    /**
     * 发送统计事件
     *
     * @param homePageClick 点击事件
     * @param fttrNasClickAgent 统计属性
     */
    public void recordNasUsed(String homePageClick, FttrNasClickAgent fttrNasClickAgent) {
    }
}

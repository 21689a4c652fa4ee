package unnamed;


import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.util.List;

/**
 * App相关服务
 *
 */
public interface AppService extends ApiCall {
    /**
     * 获取应用列表
     *
     * @param callback 回调接口
     */
    void getAppList(Callback<List<AppInfo>> callback);

    /**
     * 应用安装
     *
     * @param language 应用语言
     * @param url      下载url
     * @param callback 回调接口
     */
    void installApp(String language, String url, Callback<InstallAppResult> callback);

    /**
     * 应用升级
     *
     * @param language 应用语言
     * @param url      下载url
     * @param callback 回调接口
     */
    void upgradeApp(String language, String url, Callback<UpgradeAppResult> callback);

    /**
     * 应用卸载
     *
     * @param appId    应用ID
     * @param language 应用语言
     * @param callback 回调接口
     */
    void uninstallApp(String appId, String language, Callback<UnInstallAppResult> callback);

    /**
     * 获取app图片
     *
     * @param appIdList app标识
     * @param callback  回调接口
     */
    void getAppImages(List<String> appIdList, Callback<List<AppImageInfo>> callback);

    /**
     * 应用行为操作
     *
     * @param url      应用服务地址
     * @param param    应用行为操作参数
     * @param callback 回调接口
     */
    void doAction(String url, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback);

}

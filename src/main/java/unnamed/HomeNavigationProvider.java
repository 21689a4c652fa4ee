package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.support.Provider;

/**
 * 首页providers
 */
public interface HomeNavigationProvider extends Provider {

    /**
     * 进入H5模块
     *
     * @param context     上下文
     * @param mouduleCode 模块code
     */
    public void gotoH5ModuleActivity(Context context, String mouduleCode);

    /**
     * 判断模块远程或者H5是否支持
     *
     * @param mouduleCode 模块code
     * @param h5HomeUrl   H5首页地址
     * @return true，远程或者H5支持
     */
    public boolean isRemoteOrH5IsSupport(String mouduleCode, String h5HomeUrl);

    /**
     * 进入安装引导页面
     *
     * @param context   上下文
     * @param bundle 安装引导信息
     */
    public void gotoInstallGuidActivity(Context context, Bundle bundle);

    /**
     * 进入我的家ONT列表页面
     */
    public void gotoMyHomeOntListActivity(UIActivity uiActivity);

    /**
     * 进入远程H5子模块页面
     *
     * @param context    上下文
     * @param pageId     页面id
     * @param h5HomeUrl  首页地址
     * @param requestCode 请求码
     */
    public void gotoH5ChildModuleActivity(Context context, String pageId, String h5HomeUrl,
                                          int requestCode);

    /**
     * 获取业务配置页面
     */
    public Class<? extends UIActivity> getAppManageConfigActivity();

    /**
     * 家庭手动绑定智能网关
     */
    public void goManualBindActivity(Context context, SearchedUserGateway data);

    /**
     * 进入家庭网络状态页面
     *
     * @param context 上下文
     */
    void goToFamilyNetworkStatusActivity(Context context);

    /**
     * 获取历史搜索过的ont
     *
     * @return historySearchOntInfo
     */
    public JSONObject getHistorySearchOntInfo();

    /**
     * 修改单条搜索历史
     *
     * @param keyName 历史记录的key
     * @param value     修改的值
     */
    public void changeSingleHistory(String keyName, String value);

    /**
     * 获取系统首页
     *
     * @return 首页页面
     */
    public Class<? extends UIActivity> getHomeActivityClass();

    /**
     * 获取主页面
     *
     * @return 主页面
     */
    public Class<? extends UIActivity> getMainActivityClass();

    /**
     * 获取ont绑定页面
     *
     * @return ont绑定页面
     */
    public Class<? extends UIActivity> getOntBindActivityClass();

}

/*
 * Builds requests to a plugin HTTP service for cloud-disk backup and opens the cloud-disk web
 * page. Each query method wraps one "type" or "optype" value in a JSON object and passes it to the
 * shared PluginHttpClient singleton, which returns an RxJava Single. Type 2, the cloud disk,
 * answers a login-status query through the plugin-status endpoint instead. The page helper does
 * not call the service; it builds a URL and launches it in an in-app web view.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.ui.appservice.AppServiceFragment;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;

import io.reactivex.rxjava3.core.Single;

import org.json.JSONException;

/**
 * 云盘备份api.
 */
public class CloudDiskApi {
    public static final String TAG = "CloudDiskBackupRepo";

    public static final String AUTO_FILES_STATE_PATH = "/getAutoFilesState";

    /**
     * Not used bare: setAutoUpload prefixes it with the cloud path prefix from
     * NasAbilityRepository.
     */
    public static final String MGT_AUTO_UPLOAD_PATH = "/mgtAutoUpload";

    public static final String CLOUD_TOKEN_HOST_PATH = "/getCloudTokenAndHost";

    /**
     * 云盘备份.
     */
    public static final int TYPE_CLOUD_DISK = 2;

    /**
     * 查询自动上传状态
     */
    public static Single<BaseResponse> getAutoFilesState() {
        // This uses a fastjson JSONObject, whose put throws no checked exception, so no try block
        // is needed here, unlike getCloudTokenAndHost.
        JSONObject param = new JSONObject();
        param.put("type", TYPE_CLOUD_DISK);
        return PluginHttpClient.getInstance().newRequest(AUTO_FILES_STATE_PATH)
                .setParams(param)
                .newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * 获取存储Token及网盘接入服务HTTP地址
     *
     * @param type 网盘类型
     * @return TokenAndIp
     */
    public static Single<org.json.JSONObject> getCloudTokenAndHost(int type) {
        org.json.JSONObject rootJson = new org.json.JSONObject();
        // org.json's put declares JSONException, so it must be caught. On failure the error is
        // only logged, and the request is still posted with whatever the object holds.
        try {
            rootJson.put("type", type);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "getCloudTokenAndHost error:", e);
        }
        return PluginHttpClient.getInstance().postForJsonResult(CLOUD_TOKEN_HOST_PATH, rootJson);
    }

    /**
     * 打开网盘H5页面.
     *
     * @param context 上下文
     */
    public static void openCloudDiskWeb(Context context) {
        // The URL is the base constant, then the query string OntAbilityModel builds for the
        // current AP mode, then the "#/netDiskFile" fragment route. The fragment must stay last so
        // it does not swallow the query string.
        String url = AppServiceFragment.CLOUD_189_URL
                + OntAbilityModel.getInstance().buildQueryString(ApModeChecker.getMode())
                + "#/netDiskFile";
        PluginWebViewActivity.launch(context, url);
    }

    /**
     * 获取登录状态
     */
    public static Single<BaseResponse> getLoginStatus(int type) {
        // Type 2 short-circuits to getPluginStatus, so it never reaches "/getLoginStatus". Any
        // other type goes through newRequestForType with that type.
        if (type == TYPE_CLOUD_DISK) {
            return getPluginStatus(type);
        }
        JSONObject param = new JSONObject();
        param.put("type", type);
        return PluginHttpClient.getInstance().newRequestForType("/getLoginStatus", type)
                .setParams(param)
                .newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * 获取插件状态
     */
    public static Single<BaseResponse> getPluginStatus(int type) {
        JSONObject reqParam = new JSONObject();
        reqParam.put("type", type);
        return PluginHttpClient.getInstance().newRequest("/getPluginStatus")
                .setParams(reqParam)
                .newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * 配置自动上传
     */
    public static Single<BaseResponse> setAutoUpload(int optype) {
        // The body carries only "optype"; unlike the other requests, it carries no type.
        JSONObject param = new JSONObject();
        param.put("optype", optype);
        String path = NasAbilityRepository.getCloudPathPrefix() + MGT_AUTO_UPLOAD_PATH;
        return PluginHttpClient.getInstance().newRequest(path)
                .setParams(param)
                .newAuthCall()
                .toBaseResponseSingle();
    }
}

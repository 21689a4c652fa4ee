/*
 * Fetches a list of migration platform addresses with a GET request to a fixed host, port and
 * path, parses the addList field into HwMigrateModel objects and delivers them either by posting
 * to a LiveValue or through a Callback. Both methods first register the https host with the SDK
 * REST utility. They then send through the current config's sender in maintenance mode, otherwise
 * through the root component's sender. The loading flag is shared by the two methods and read
 * through getLoading.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：查询迁移平台地址
 */
public class MigrationAddressManager {
    private static final String TAG = MigrationAddressManager.class.getSimpleName();

    private static final String HTTPS_PREFIX = "https://";

    private static final String APP_ID_KEY = "appId";

    private static final int CLOUD_PLATFORM_PORT = 30110;

    private static final String CLOUD_PLATFORM_ADDRESS_PATH = "rest/app/consumer/v1/user/action/cloud-platform-address";

    /**
     * Set true only when fetchMigrationAddresses starts. Both success handlers clear it, as does
     * the LiveValue error handler; the callback variant's error handler leaves it unchanged.
     */
    private boolean loading;

    public boolean getLoading() {
        return loading;
    }

    /**
     * 查询迁移地址
     *
     * @param liveData 数据来源
     */
    public void fetchMigrationAddresses(LiveValue<List<HwMigrateModel>> liveData) {
        loading = true;

        ModuleFactory.getSDKService().getRestUtil().addTrustedUrl(HTTPS_PREFIX + CommonServerIpUtil.CHINA_URL);
        ApiRequest request = new ApiRequest();
        request.setPath(HTTPS_PREFIX + CommonServerIpUtil.CHINA_URL + ":" + CLOUD_PLATFORM_PORT + "/"
            + CLOUD_PLATFORM_ADDRESS_PATH);
        request.setHeaders(new HashMap<>());
        JSONObject jsonObject = new JSONObject();
        // The body carries only the LINKHOME app id under the appId key; the callback variant
        // sends an empty body.
        jsonObject.put(APP_ID_KEY, AppId.LINKHOME.getValue());
        request.setData(jsonObject);
        request.setHttpMethod(HttpMethod.GET);

        (AppIdUtil.isMaintenance() ? ConfigManager.getCurrentConfig().getRestRequestSender()
            : ConfigManager.getRootComponent().getRestRequestSender()).sendJsonRequest(request,
            new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    loading = false;
                    // addList is read through ParamUtils.getStringOrEmpty as JSON text and parsed
                    // into the list that observers of liveData receive.
                    liveData.postValue(JsonParser.parseList(ParamUtils.getStringOrEmpty(data, "addList"),
                        HwMigrateModel.class));
                    Logger.info(TAG, "query Migration Address success");
                }

                @Override
                public void onError(ActionException e) {
                    Logger.error(TAG, "query Migration Address %s", e.toString());
                    loading = false;
                    // An untrusted-certificate error posts nothing, so observers keep whatever
                    // value they already held. Every other error posts an empty list, which
                    // observers cannot tell apart from a successful empty reply.
                    if (!"Untrusted Certificates".equals(e.getErrorCode())) {
                        liveData.postValue(Collections.emptyList());
                    }
                }
            });
    }

    /**
     * 查询迁移平台地址（带回调）
     *
     * @param callback 回调接口
     */
    public void fetchMigrationAddressesWithCallback(final Callback<List<HwMigrateModel>> callback) {
        ModuleFactory.getSDKService().getRestUtil().addTrustedUrl(HTTPS_PREFIX + CommonServerIpUtil.CHINA_URL);
        ApiRequest request = new ApiRequest();
        request.setPath(HTTPS_PREFIX + CommonServerIpUtil.CHINA_URL + ":" + CLOUD_PLATFORM_PORT + "/"
            + CLOUD_PLATFORM_ADDRESS_PATH);
        request.setHeaders(new HashMap<>());
        JSONObject jsonObject = new JSONObject();
        // Unlike fetchMigrationAddresses, this never sets loading to true and sends no appId.
        request.setData(jsonObject);
        request.setHttpMethod(HttpMethod.GET);

        (AppIdUtil.isMaintenance() ? ConfigManager.getCurrentConfig().getRestRequestSender()
            : ConfigManager.getRootComponent().getRestRequestSender()).sendJsonRequest(request,
            new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    loading = false;
                    callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(data, "addList"),
                        HwMigrateModel.class));
                    Logger.info(TAG, "query Migration Address success");
                }

                @Override
                public void onError(ActionException e) {
                    Logger.error(TAG, "query Migration Address %s", e.toString());
                    // Every error, the untrusted-certificate one included, goes to
                    // callback.exception, and loading is not reset here.
                    callback.exception(e);
                }
            });
    }
}

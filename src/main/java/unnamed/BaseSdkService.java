package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.ModifySliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceConfig;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceServiceStatus;

import java.util.List;

/**
 * The SDK's Wi-Fi slice calls (the acceleration slices of a gateway) on top of the common calls.
 * Each call looks the slice service up again and hands it the arguments and callback unchanged.
 */
public class BaseSdkService extends BaseCommonSdkService implements SupportApi {
    /**
     * The MAINTENANCE app type takes the service from ConfigManager's current config; every other
     * type from ServiceLocator, as the other proxies do.
     */
    private static SliceConfigService slices() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            return ConfigManager.getCurrentConfig().getServiceFactory().getService(SliceConfigService.class);
        }
        return ServiceLocator.getInstance().getServiceFactory().getService(SliceConfigService.class);
    }

    @Override
    public void addSliceConfig(AddSliceConfigParam param, Callback<AddSliceConfigResult> callback) {
        slices().addSliceConfig(param, callback);
    }

    @Override
    public void deleteSliceConfig(DeleteSliceConfigParam param, Callback<DeleteSliceConfigResult> callback) {
        slices().deleteSliceConfig(param, callback);
    }

    @Override
    public void querySliceEnable(String mac, Callback<SliceServiceStatus> callback) {
        slices().querySliceEnable(mac, callback);
    }

    @Override
    public void querySliceConfig(String mac, Callback<List<SliceConfig>> callback) {
        slices().querySliceConfig(mac, callback);
    }

    @Override
    public void modifySliceConfig(SliceConfig config, Callback<ModifySliceConfigResult> callback) {
        slices().modifySliceConfig(config, callback);
    }
}

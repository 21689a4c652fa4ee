/*
 * Declares asynchronous slice-configuration operations for Wi-Fi acceleration. Each method takes a
 * parameter object or a device MAC address and returns nothing directly, delivering its result or
 * error through the supplied Callback. Configurations can be added, deleted, listed and modified,
 * and the service's enabled status can be queried, all through the shared ApiCall contract.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.ModifySliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceConfig;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceServiceStatus;

import java.util.List;

public interface SliceConfigService extends ApiCall {
    void addSliceConfig(AddSliceConfigParam param, Callback<AddSliceConfigResult> callback);

    void deleteSliceConfig(DeleteSliceConfigParam param, Callback<DeleteSliceConfigResult> callback);

    /**
     * Reports through the callback whether the slice service is enabled for the device identified
     * by this MAC address.
     */
    void querySliceEnable(String mac, Callback<SliceServiceStatus> callback);

    /**
     * Delivers the full list of slice configurations for the given MAC address in a single
     * callback.
     */
    void querySliceConfig(String mac, Callback<List<SliceConfig>> callback);

    void modifySliceConfig(SliceConfig config, Callback<ModifySliceConfigResult> callback);
}

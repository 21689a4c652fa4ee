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

/**
 * Part of the SDK entry interface: support calls of the SDK for Wi-Fi slices (accelerated SSIDs).
 * Results come back only through the callback.
 */
public interface SupportApi {
    void addSliceConfig(AddSliceConfigParam param, Callback<AddSliceConfigResult> callback);

    void deleteSliceConfig(DeleteSliceConfigParam param, Callback<DeleteSliceConfigResult> callback);

    void querySliceEnable(String mac, Callback<SliceServiceStatus> callback);

    void querySliceConfig(String mac, Callback<List<SliceConfig>> callback);

    void modifySliceConfig(SliceConfig config, Callback<ModifySliceConfigResult> callback);
}

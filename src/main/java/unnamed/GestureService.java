package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;

/**
 * Part of the maintenance SDK entry interface: the gesture lock of the signed-in user.
 */
public interface GestureService {
    void gestureVerifiedCredential(String password, Callback<GestureStatusData> callback);

    void queryGestureConfig(Callback<GestureStatusData> callback);

    void queryGestureStrategy(Callback<GestureStatusData> callback);

    void setGestureStatus(GestureStatusData gestureStatus, Callback<BaseResult> callback);
}

package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Answers whether a gateway supports given features, from the feature list the gateway reports.
 */
public class DeviceFeatureUtil {
    @NonNull
    private final Provider<DeviceFeatureService> featureService;

    public DeviceFeatureUtil(@NonNull Provider<DeviceFeatureService> featureService) {
        if (featureService == null) {
            throw new IllegalArgumentException("featureService is marked non-null but is null");
        }
        this.featureService = featureService;
    }

    /**
     * True when the gateway reports every one of the features as supported; a feature it does not
     * report counts as unsupported. A failed query reaches the callback as its exception.
     */
    public void querySupportFeatures(String deviceId, List<String> keys, Callback<Boolean> callback) {
        featureService.get().getFeatureList(deviceId, keys, new Callback<Map<String, DeviceFeature>>() {
            @Override
            public void handle(Map<String, DeviceFeature> features) {
                callback.handle(allSupported(features, keys));
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    /**
     * Whether an app that needs the features runs on the gateway sn; an app that names no
     * feature runs on every gateway, without asking it.
     */
    public void checkFeatures(String sn, List<String> featureExps, Callback<Boolean> callback) {
        if (featureExps == null || featureExps.isEmpty()) {
            callback.handle(Boolean.TRUE);
            return;
        }
        querySupportFeatures(sn, featureExps, callback);
    }

    private static boolean allSupported(Map<String, DeviceFeature> features, List<String> keys) {
        if (features == null) {
            return false;
        }
        for (String key : keys) {
            DeviceFeature feature = features.get(key);
            if (feature == null || !feature.hasFeature()) {
                return false;
            }
        }
        return true;
    }
}

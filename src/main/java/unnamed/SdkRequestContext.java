package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import javax.inject.Inject;

/**
 * What request handlers may read while preparing a request: the SDK's settings (app type, server)
 * and the stored preferences (token, client id).
 */
public class SdkRequestContext {
    @NonNull
    private final SdkConfig appConfig;

    @NonNull
    private final BaseSharedPreferences preferences;

    @Inject
    @Keep
    public SdkRequestContext(@NonNull SdkConfig appConfig, @NonNull BaseSharedPreferences preferences) {
        if (appConfig == null) {
            throw new IllegalArgumentException("appConfig is marked non-null but is null");
        }
        if (preferences == null) {
            throw new IllegalArgumentException("preferences is marked non-null but is null");
        }
        this.appConfig = appConfig;
        this.preferences = preferences;
    }

    public SdkConfig getAppConfig() {
        return appConfig;
    }

    public BaseSharedPreferences getPreferences() {
        return preferences;
    }
}

package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Response hooks of the consumer (GENERIC) app's cloud requests: an expired token is refreshed and the
 * request sent again, as TokenRefreshInterceptor does.
 */
public class ConsumerResponseHandler extends TokenRefreshInterceptor {
    @Inject
    @Keep
    public ConsumerResponseHandler(@NonNull TokenAwareRequestHandler nceCommonResponseHandler,
        @NonNull Provider<UserSessionService> nceFanAppSDKProvider,
        @NonNull BaseSharedPreferences baseSharedPreferences) {
        super(nceCommonResponseHandler, nceFanAppSDKProvider, baseSharedPreferences);
    }
}

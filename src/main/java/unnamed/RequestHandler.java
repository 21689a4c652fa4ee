package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

/**
 * Request interceptor to intercept on each type of request.
 */
public interface RequestHandler extends NamedHandler {

    /**
     * Intercept on a request.
     *
     * @param networkRequest Type of request to be intercepted.
     * @param context  Context of request.
     * @param <T>      Generic request type.
     * @return Resultant request.
     */
    <T> NetworkRequest<T> intercept(@NonNull NetworkRequest<T> networkRequest, @NonNull SdkRequestContext context);
}

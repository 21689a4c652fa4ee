/*
 * Intercepts outgoing network requests and, for remote requests made under the GENERIC or
 * MAINTENANCE app type, adds token and clientId headers read from the context's preferences, plus
 * a mac header from the request's device id under GENERIC only. Requests of other request types or
 * app types pass through unchanged. The same request object is mutated and returned, so anything
 * handling it afterwards sees the added headers.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

/**
 * The request handler that adds the shared authorization headers to remote requests
 * of the generic and maintenance app types
 *
 * @see AppType#GENERIC
 * @see AppType#MAINTENANCE
 */
public class SharedRemoteRequestHandler implements RequestHandler {
  private static final String logTag = "dv4";

  @Keep
  @Inject
  public SharedRemoteRequestHandler() {
  }

  @Override
  public <T> NetworkRequest<T> intercept(@NonNull NetworkRequest<T> request, @NonNull SdkRequestContext requestContext) {

    if (request == null) {
      throw new IllegalArgumentException("request is marked non-null but is null");
    }

    if (requestContext == null) {
      throw new IllegalArgumentException("requestContext is marked non-null but is null");
    }

    // Only Request and HttpRequest instances are logged, and logging happens before any filtering,
    // so non-remote requests are logged too.
    if (request instanceof Request || request instanceof HttpRequest) {
      SensitiveLogger.logRequest(request);
    }

    if (request.getRequestType() != NetworkRequest.RequestType.REMOTE) {
      SensitiveLogger.infoFormat(logTag, "Skip handler %s as the input request in type %s is not applicable.", getName(), request.getRequestType());
      return request;
    }

    if (!requestContext.getAppConfig().getAppType().equals(AppType.GENERIC) && !requestContext.getAppConfig().getAppType().equals(AppType.MAINTENANCE)) {
      SensitiveLogger.infoFormat(logTag,
              "Skip handler %s because current context does not support App Type %s.",
              getName(),
              AppType.GENERIC.toString());
      return request;
    }
    Map<String, String> headers = request.getHeader();
    // A missing header map is created and attached to the request, so the puts below are not lost.
    if (headers == null) {
      headers = new HashMap<>();
      request.setHeader(headers);
    }

    // Add common authorization fields to input request
    headers.put("token", requestContext.getPreferences().getString("token"));
    headers.put("clientId", requestContext.getPreferences().getString("clientId"));

    // Only the generic app type adds the device MAC header
    if (AppType.GENERIC.equals(requestContext.getAppConfig().getAppType())) {
      String deviceId = request.queryDeviceId();
      // A null or empty device id adds no mac header, leaving any value already in the map in
      // place.
      if (!TextUtils.isEmpty(deviceId)) {
        headers.put("mac", deviceId);
      }
    }

    return request;
  }

  @Override
  public String getDescription() {
    return "General shared remote connection request handler.";
  }

  @Override
  public String getName() {
    // The fully qualified class name serves as the name shown in the skip log messages.
    return SharedRemoteRequestHandler.class.getName();
  }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

/**
 * Told of the SDK errors the app handles in one place (an expired session "403", a server
 * changeover "189").
 */
public interface ErrorMessageHandler {
    void onNotification(NotificationMessage message);
}

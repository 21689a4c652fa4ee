package unnamed;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

/**
 * Receives each message pushed to the app over the message channel.
 */
public interface MessageListener {
    void onMessage(MessageData messageData);
}

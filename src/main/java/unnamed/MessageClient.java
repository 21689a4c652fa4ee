package unnamed;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import java.util.Observer;

/**
 * Receives pushed messages and tells its observers when the stored messages change.
 */
public interface MessageClient {
    void onMessage(MessageData messageData);

    void registerObserver(Observer observer);

    void removeObserver(Observer observer);

    void notifyDataChanged();
}

package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;

import java.util.List;

/**
 * The SDK's message calls: the messages of a gateway or session, their handlers and the error
 * codes the cloud pushes. Every call is asynchronous and reports through its callback or handler.
 */
public interface MessageService extends ApiCall {
    void registerErrorMessageHandle(ErrorMessageHandler messageHandler);

    void registerMessageHandle(MessageListener message);

    void unregisterMessageHandle(Callback<UnregisterMessageResult> callback);

    void queryMessage(MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback);

    void queryMessage(String deviceId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback);

    void queryMessageBySessionId(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback);

    void queryMessage(MessageQueryParam messageQueryParam, List<String> snList, Callback<List<MessageData>> callback);

    void queryOmuserList(String s, Callback<List<OmuserResult>> callback);

    void querySessionList(Callback<List<SessionInfo>> callback);

    String getName();
}

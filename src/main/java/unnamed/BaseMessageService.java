/*
 * Implements the message service on two paths. REST queries built here go out through sendRequest
 * and come back through processResult. Pushed messages arrive from a bound WebsocketService
 * through callbackStub and reach the registered MessageListener. Each request carries a type code
 * in its retry count, and processResult switches on that code to pick a response handler. The
 * error handler is static and so shared by every instance, while the session, operator-user and
 * session-id queries always fail with code -8.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import dagger.assisted.AssistedInject;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.message.TaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.TaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;

import java.util.List;
import javax.inject.Inject;

public abstract class BaseMessageService extends BaseDelegateService implements MessageService {

    /**
     * Request type codes. Query methods store them in a Request's retry count, and processResult
     * switches on that value.
     */
    protected static final int TYPE_ACK = 4001;
    protected static final int TYPE_NEW_NEWS = 4002;
    protected static final int TYPE_SEND_RESULT = 4005;
    private static final String TAG = BaseMessageService.class.getName();
    /**
     * Static, so one handler is shared across all instances; while it is null, notifyErrorCode
     * builds its notification and then drops it.
     */
    private static ErrorMessageHandler messageHandler = null;
    @Inject
    protected MessageQueryBuilder paramBuilder;
    @Inject
    protected UserSdkCache familyProvider;
    @Inject
    protected UrlBuilder deviceInfo;
    /**
     * Despite its type name, this object parses both pushed messages and REST list responses.
     */
    @Inject
    protected Clock messageParser;
    /**
     * Receives each parsed push message; while it is null, parsed messages are discarded.
     */
    protected MessageListener listener;
    /**
     * Set when the service connects, and cleared on disconnect or unregisterMessageHandle.
     */
    private TaskBinder remoteService;
    /**
     * Holds bindService's result so that unbindService is only called for a live binding.
     */
    private boolean bound;

    /**
     * The same stub instance is passed to registerCallback and unregisterCallback. Every pushed
     * string it receives goes to onMessageReceived.
     */
    private final TaskCallback callbackStub = new TaskCallback.TaskCallbackStub() {
        @Override
        public void onMessage(String message) throws RemoteException {
            onMessageReceived(message);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SensitiveLogger.info(TAG, "onServiceConnected");
            remoteService = TaskBinder.TaskBinderStub.asInterface(service);

            try {
                // The base URL, token and clientId go to initXCAuth before the callback is
                // registered. If initXCAuth throws, registerCallback is skipped and the error is
                // only logged.
                String authToken = baseSharedPreferences.getString("token");
                String xCAuth = baseSharedPreferences.getString("clientId");
                remoteService.initXCAuth(deviceInfo.getBaseUrlWithPort(), authToken, xCAuth);
                remoteService.registerCallback(callbackStub);
            } catch (RemoteException e) {
                SensitiveLogger.errorWithThrowable(TAG, "RemoteException", e);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SensitiveLogger.info(TAG, "onServiceDisconnected");
            // Clearing bound here stops a later unregisterMessageHandle from calling unbindService
            // again.
            bound = false;
            try {
                if (remoteService != null) {
                    remoteService.unregisterCallback(callbackStub);
                    remoteService = null;
                }
            } catch (RemoteException e) {
                SensitiveLogger.errorWithThrowable(TAG, "RemoteException", e);
            }
        }
    };

    @AssistedInject
    public BaseMessageService() {}

    /**
     * Always reports success. fastjson2's getLongValue yields 0 when sn or msgID is missing.
     */
    private void handleSendResult(JSONObject object, Callback<SendMessageResult> callback) {
        SendMessageResult sendMessageResult = new SendMessageResult();
        sendMessageResult.setSuccess(true);
        sendMessageResult.setMessageSn(object.getLongValue("sn"));
        sendMessageResult.setMsgId(object.getLongValue("msgID"));
        callback.handle(sendMessageResult);
    }

    /**
     * Synchronized on the class, because the field it writes is static.
     */
    private static synchronized void setMessageHandler(ErrorMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Builds the query from the cursor sn, the count, the direction and the family id. Tagging the
     * request with TYPE_NEW_NEWS makes processResult route its response to
     * handleMessageListResponse.
     */
    protected void queryNewFamilyNewsByCursor(String familyId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback, MessageType messageType, long count) {
        JSONObject data = paramBuilder.buildMessageQuery(messageType, messageQueryParam.getCurrentSn(), count,
                messageQueryParam.getDirection(), familyId);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/queryNewFamilyNews?", data, callback).
                withRetryCount(TYPE_NEW_NEWS));
    }

    /**
     * Uses the same endpoint and tag as the cursor query, but selects messages by an explicit sn
     * list.
     */
    protected void queryNewFamilyNewsBySnList(List<String> snList, MessageType messageType, Callback<List<MessageData>> callback) {
        JSONObject data = paramBuilder.buildSnListQuery(messageType, snList);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/queryNewFamilyNews?", data, callback).
                withRetryCount(TYPE_NEW_NEWS));
    }

    /**
     * Only the static field is cleared; the handler stays registered on ErrorMessageBus.
     */
    public void clearMessageHandler() {
        if (null != messageHandler) {
            messageHandler = null;
        }
    }

    /**
     * The callback is raw, so it receives Boolean.TRUE, a message list or a SendMessageResult
     * depending on the code. For example, 4002 goes to handleMessageListResponse. Any other code
     * leaves the callback uncalled.
     */
    @Override
    public void processResult(Request request, JSONObject response, Callback callback) {
        switch (request.getRetryCount()) {
            case TYPE_ACK:
                callback.handle(Boolean.TRUE);
                break;
            case TYPE_NEW_NEWS:
                handleMessageListResponse(response, callback);
                break;
            case TYPE_SEND_RESULT:
                handleSendResult(response, callback);
                break;
            default:
                break;
        }
    }

    protected void handleMessageListResponse(JSONObject response, Callback<List<MessageData>> callback) {
        callback.handle(messageParser.parseMessageList(response));
    }

    /**
     * Malformed JSON is logged and dropped, so the listener sees only messages that parse.
     */
    protected void onMessageReceived(String message) {
        try {
            MessageData messageData = messageParser.parseMessage(message);

            if (null != listener) {
                listener.onMessage(messageData);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "parse json error");
        }
    }

    /**
     * The text comes from ResultCodeMessages looked up by the code, and it reaches only the static
     * handler.
     */
    public void notifyErrorCode(String code) {
        NotificationMessage notificationMessage = new NotificationMessage();
        notificationMessage.setErrorCode(code);
        notificationMessage.setErrorMessage(ResultCodeMessages.getMessage(code));

        if (null != messageHandler) {
            messageHandler.onNotification(notificationMessage);
        }
    }

    public boolean hasMessageHandler() {
        return null != messageHandler;
    }

    @Override
    @Traced
    @Aspect2
    public void registerErrorMessageHandle(ErrorMessageHandler messageHandler) {
        // The parameter shadows the static field, so the field is set through the synchronized
        // setter before the handler is also registered on the ErrorMessageBus singleton.
        setMessageHandler(messageHandler);

        ErrorMessageBus.getInstance().register(messageHandler);
    }

    @Override
    @Traced
    @Aspect2
    public void registerMessageHandle(MessageListener message) {
        Context context = mobileSDKInitialCache.getContext();
        // The intent names WebsocketService and is limited to this app's package. BIND_AUTO_CREATE
        // starts the service if it is not running.
        Intent serviceIntent = new Intent(context, WebsocketService.class);
        serviceIntent.setPackage(context.getPackageName());
        bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        listener = message;
    }

    @Override
    @Traced
    @Aspect2
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        Context context = mobileSDKInitialCache.getContext();

        // Skipping unbindService when not bound keeps a second call, or a call after a disconnect,
        // from unbinding a dead connection.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }

        listener = null;
        remoteService = null;

        // Reports success whether or not anything was bound.
        UnregisterMessageResult unregisterMessageResult = new UnregisterMessageResult();
        unregisterMessageResult.setSuccess(true);
        callback.handle(unregisterMessageResult);
    }

    protected void queryMessagesForFamily(String familyId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        // A missing parameter object or direction fails with code -5 before any request is built.
        if (null == messageQueryParam || null == messageQueryParam.getDirection()) {
            callback.exception(new ActionException("-5"));
        } else {
            MessageType messageType = messageQueryParam.getMessageType();
            if (null == messageType) {
                // With no type given, the query defaults to EVENT messages.
                messageType = MessageType.EVENT;
            }
            long count = messageQueryParam.getMaxCount();
            // at most 100 messages per query
            if (100L < count) {
                // For example, a maxCount of 250 becomes 100. Values of 100 or less, including
                // zero or negatives, pass through unchanged.
                count = 100L;
            }
            queryNewFamilyNewsByCursor(familyId, messageQueryParam, callback, messageType, count);
        }
    }

    @Override
    @Traced
    @Aspect2
    public void queryMessage(MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        // Resolves the family from the cached user info. The device-id overload below resolves it
        // from the device instead.
        String familyId = familyProvider.getUserInfo().getFamilyId();
        queryMessagesForFamily(familyId, messageQueryParam, callback);
    }

    @Override
    @Traced
    @Aspect2
    public void queryMessage(String deviceId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        String familyId = familyProvider.getUserInfo().getFamilyIdByDeviceId(deviceId);
        queryMessagesForFamily(familyId, messageQueryParam, callback);
    }

    @Override
    @Traced
    @Aspect2
    public void queryMessageBySessionId(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        // Not supported here: always fails with code -8.
        callback.exception(new ActionException("-8"));
    }

    @Override
    @Traced
    @Aspect2
    public void queryMessage(MessageQueryParam messageQueryParam, List<String> snList,
                                     Callback<List<MessageData>> callback) {
        // Only the parameter object and the list are checked; direction is not needed, and an
        // empty list is passed through.
        if (null == messageQueryParam || null == snList) {
            callback.exception(new ActionException("-5"));
        } else {
            MessageType messageType = messageQueryParam.getMessageType();
            if (null == messageType) {
                messageType = MessageType.EVENT;
            }
            queryNewFamilyNewsBySnList(snList, messageType, callback);
        }
    }

    @Override
    @Traced
    @Aspect2
    public void queryOmuserList(String s, Callback<List<OmuserResult>> callback) {
        // Not supported here: always fails with code -8.
        callback.exception(new ActionException("-8"));
    }

    @Override
    @Traced
    @Aspect2
    public void querySessionList(Callback<List<SessionInfo>> callback) {
        // Not supported here: always fails with code -8.
        callback.exception(new ActionException("-8"));
    }

}

/*
 * Message service that turns queries into HTTP requests and turns JSON replies into result lists
 * for callbacks. Public queries build parameters, and the private sendRequest then adds token and
 * clientId headers read from shared preferences and dispatches on requestQueue. Listener objects
 * route each reply to handleMessageListResponse, handleOmuserListResponse or
 * handleSessionListResponse, and the last two always call the callback, even with an empty list.
 * Pushed messages arrive in onMessageReceived, where account ids are swapped for member nicknames
 * before the registered listener sees them.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

public class MessageServiceImpl extends BaseMessageService {
   /**
    * Queue on which every request built by the private sendRequest is dispatched.
    */
   @NonNull
   private final RemoteDeliveryQueue requestQueue;

    @NonNull
    private final SdkUrlManager restUtil;

    private static final String TAG = MessageServiceImpl.class.getName();

    @Keep
    @Inject
    public MessageServiceImpl(@NonNull RemoteDeliveryQueue requestQueue,
            @NonNull SdkUrlManager restUtil) {
        // Fails fast with IllegalArgumentException, so both final fields are non-null for the
        // object's lifetime.
        if (requestQueue == null) {
            throw new IllegalArgumentException("okHttpQueue is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        this.requestQueue = requestQueue;
        this.restUtil = restUtil;
    }

    @Override
    protected void queryNewFamilyNewsByCursor(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback, MessageType messageType, long orderRule) {
        // Cursor query: the current serial number and direction from the param, plus the order
        // rule and session id, form the body. It goes through the Request-based sendRequest, not
        // the private builder path below.
        JSONObject messageQuery = paramBuilder.buildMessageQuery(messageType, messageQueryParam.getCurrentSn(), orderRule, messageQueryParam.getDirection(), sessionId);
        sendRequest(new Request<>(this, Request.Method.POST, "rest/app/msgpush/v1/message/queries", messageQuery, callback).withRetryCount(4002));
    }

    @Override
    protected void queryNewFamilyNewsBySnList(List<String> ids, MessageType messageType, Callback<List<MessageData>> callback) {
        // Uses the same endpoint as the cursor query, but the body selects messages by their
        // serial ids.
        JSONObject messageQuery = paramBuilder.buildIdsQuery(messageType, ids);
        sendRequest(new Request<>(this, Request.Method.POST, "rest/app/msgpush/v1/message/queries", messageQuery, callback).withRetryCount(4002));
    }


    @Override
    @FailedInQuiet
    @Traced
    public void queryOmuserList(String ontMac, Callback<List<OmuserResult>> callback) {

        // ontMac is the only parameter; the reply reaches handleOmuserListResponse through
        // OmuserListListener.
        JSONObject params = new JSONObject();
        params.put("mac", ontMac);

        sendRequest("rest/app/consumer/v1/omuser-list?", HttpMethod.GET, params, new OmuserListListener(this, callback));
    }

    public String getServiceDisplayName() {
        return "XC Message Service";
    }

    @Override
    public String getName() {
        return MessageServiceImpl.class.getName();
    }


    @Override
    protected void onMessageReceived(String message) {
        try {
            // A JSONException from parsing skips both the nickname swap and the listener call, and
            // only a log line remains.
            MessageData messageData = messageParser.parseMessageData(message);

            List<MemberInfo> membersList = familyProvider.getMemberCache().getMembers();
            // Nickname replacement runs only when the member cache holds at least one member.
            if (membersList != null && !membersList.isEmpty()) {
                replaceAccountIdsWithNicknames(messageData, membersList);
            }

            // With no listener registered, the parsed message is dropped.
            if (listener != null) {
                listener.onMessage(messageData);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "callbackHandleMessage failed");
        }
    }
   

    @Override
    @FailedInQuiet
    @Traced
    public void queryMessageBySessionId(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {

        // A null session id is reported to the callback at once, and no request is sent.
        if (sessionId == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject messageQuery = paramBuilder.buildSessionQuery(sessionId, messageQueryParam);
        sendRequest("rest/app/msgpush/v1/session/message/queries", HttpMethod.POST, messageQuery, new MessageQueryListener(this, callback));
    }

    @Override
    @FailedInQuiet
    @Traced
    public void querySessionList(Callback<List<SessionInfo>> callback) {
        // The token and clientId go into the parameters here and again as headers in sendRequest;
        // accountType is fixed to omuser.
        JSONObject params = new JSONObject();

        //获取token
        String token = baseSharedPreferences.getString("token");
        params.put("token", token);

        //获取clientId
        String clientId = baseSharedPreferences.getString("clientId");
        params.put("clientId", clientId);

        params.put("accountType", "omuser");

        sendRequest("rest/app/msgpush/v1/user/account-list", HttpMethod.GET, params, new SessionListListener(this, callback));
    }

    @Override
    protected void handleMessageListResponse(JSONObject response, Callback<List<MessageData>> callback) {
        // messageParser parses the whole reply, and the callback receives it in one call.
        List<MessageData> messageList = messageParser.parseMessageList(response);
        callback.handle(messageList);
    }

    /**
     * Builds an HTTP JSON request on restUtil with the given path, method, parameters and
     * listener. Headers are read from shared preferences on every call, so a newly stored token is
     * used by the next request.
     */
    private void sendRequest(final String fullPath, final HttpMethod method, JSONObject params,
                             final Response.Listener<JSONObject> listener) {
        final HttpJsonRequest.HttpJsonRequestBuilder requestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
        requestBuilder.path(fullPath);
        requestBuilder.method(method);
        requestBuilder.parameters(params);
        requestBuilder.listener(listener);
        Map<String, String> headers = new HashMap<>();
        headers.put("token", baseSharedPreferences.getString("token"));
        headers.put("clientId", baseSharedPreferences.getString("clientId"));
        requestBuilder.headers(headers);
        XCHttpJsonRequest request = new XCHttpJsonRequest(requestBuilder);
        requestQueue.dispatch(request);
    }

    
    @Override
    @FailedInQuiet
    @Traced
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        // The member cache is reset with null before the base class unregisters the handler.
        familyProvider.getMemberCache().reset(null);
        super.unregisterMessageHandle(callback);
    }

    

    /**
     * Builds one OmuserResult per userList entry, holding account, phone number and nickname. An
     * entry that throws JSONException is logged and skipped, so with three entries where the
     * second is malformed the callback gets two results. A missing or empty userList gives an
     * empty list, and the callback is called exactly once either way.
     */
    void handleOmuserListResponse(JSONObject response, Callback<List<OmuserResult>> callback) {
        List<OmuserResult> omuserLists = new ArrayList<>();
        JSONArray userList = ParamUtils.getArrayParameter(response, "userList");
        if (userList != null && userList.size() > 0) {
            int size = userList.size();
            for (int i = 0; i < size; i++) {

                try {
                    JSONObject jsonObj = userList.getJSONObject(i);
                    OmuserResult omuserResult = new OmuserResult();
                    String account = ParamUtils.getParameter(jsonObj, "account");
                    String phoneNumber = ParamUtils.getParameter(jsonObj, "phoneNumber");
                    String nickName = ParamUtils.getParameter(jsonObj, "nickName");
                    omuserResult.setAccount(account);
                    omuserResult.setPhoneNumber(phoneNumber);
                    omuserResult.setNickName(nickName);
                    omuserLists.add(omuserResult);
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "Error to parse response.");
                }
            }
        }
        callback.handle(omuserLists);
    }

    /**
     * Works like handleOmuserListResponse but over sessionList. Each element is turned back into a
     * string and reparsed by parseSessionInfo, and failing elements are skipped after logging. The
     * callback always gets a list, which may be empty.
     */
    void handleSessionListResponse(JSONObject response, Callback<List<SessionInfo>> callback) {
        List<SessionInfo> sessionList = new ArrayList<>();
        JSONArray userList = ParamUtils.getArrayParameter(response, "sessionList");
        if (userList != null && userList.size() > 0) {
            int size = userList.size();
            for (int i = 0; i < size; i++) {
                try {
                    SessionInfo sessionInfo = parseSessionInfo(userList.get(i).toString());
                    sessionList.add(sessionInfo);
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "Error to parse response.");
                }
            }
        }
        callback.handle(sessionList);
    }

    /**
     * Reads sessionId, destAccount and destAccountID (capital ID in the JSON key) into a new
     * SessionInfo. A parse failure propagates as JSONException to the caller's per-entry catch.
     */
    private static SessionInfo parseSessionInfo(String sessionInfo) throws JSONException {
        SessionInfo sessionInfoObj = new SessionInfo();
        JSONObject jsonObj = JsonParser.parseObject(sessionInfo);
        String sessionId = ParamUtils.getParameter(jsonObj, "sessionId");
        String destAccount = ParamUtils.getParameter(jsonObj, "destAccount");
        String destAccountId = ParamUtils.getParameter(jsonObj, "destAccountID");
        sessionInfoObj.setSessionId(sessionId);
        sessionInfoObj.setDestAccount(destAccount);
        sessionInfoObj.setDestAccountId(destAccountId);

        return sessionInfoObj;
    }

    /**
     * For each member in list order, every occurrence of its account id in the message content and
     * in the source name is replaced by its nickname. For example, content "a1 joined" with member
     * a1 named Mom becomes "Mom joined". Replacements are cumulative, so a later member's id is
     * matched against text already changed by earlier members.
     */
    private void replaceAccountIdsWithNicknames(MessageData messageData, List<MemberInfo> membersList) {
        for (MemberInfo member : membersList) {
            if (messageData.getMessageContent().contains(member.getAccountId())) {
                messageData.setMessageContent(
                        messageData.getMessageContent().replace(member.getAccountId(), member.getNickname()));
            }
            if (messageData.getMsgSrcName().contains(member.getAccountId())) {
                messageData.setMsgSrcName(messageData.getMsgSrcName().replace(member.getAccountId(), member.getNickname()));
            }
        }
    }
}

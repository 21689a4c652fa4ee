package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * The message service's parser: turns a pushed message (JSON text) or a query reply (its
 * "messageList") into MessageData.
 */
public class Clock {
    private static final String TAG = Clock.class.getName();

    public MessageData parseMessage(String message) throws JSONException {
        return parseMessage(JsonParser.parseObject(message));
    }

    public MessageData parseMessageData(String message) throws JSONException {
        return parseMessage(message);
    }

    public List<MessageData> parseMessageList(JSONObject response) {
        List<MessageData> messages = new ArrayList<>();
        JSONArray list = response == null ? null : ParamUtils.getArrayParameter(response, "messageList");
        if (list == null) {
            return messages;
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                messages.add(parseMessage(list.getJSONObject(i)));
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "Error to parse message.");
            }
        }
        return messages;
    }

    private static MessageData parseMessage(JSONObject json) {
        MessageData data = new MessageData();
        data.setMessageType(MessageType.createMessageType(ParamUtils.getParameter(json, "messageType")));
        data.setMessageName(ParamUtils.getParameter(json, "messageName"));
        data.setMessageContent(ParamUtils.getParameter(json, "messageContent"));
        data.setSn(ParamUtils.getParameter(json, "sn"));
        data.setCategoryType(ParamUtils.getParameter(json, "categoryType"));
        data.setCategoryNameID(ParamUtils.getParameter(json, "categoryNameID"));
        data.setCategoryName(ParamUtils.getParameter(json, "categoryName"));
        data.setMsgSrcType(ParamUtils.getParameter(json, "msgSrcType"));
        data.setMsgSrc(ParamUtils.getParameter(json, "msgSrc"));
        data.setMsgSrcName(ParamUtils.getParameter(json, "msgSrcName"));
        data.setMsgTime(ParamUtils.getParameter(json, "msgTime"));
        data.setMsgEvent(ParamUtils.getParameter(json, "msgEvent"));
        data.setTitle(ParamUtils.getParameter(json, "title"));
        data.setSymbolicName(ParamUtils.getParameter(json, "symbolicName"));
        data.setAppName(ParamUtils.getParameter(json, "appName"));
        data.setDetailView(ParamUtils.getParameter(json, "detailView"));
        data.setOntMac(ParamUtils.getParameter(json, "ontMac"));
        JSONObject paramDic = json.getJSONObject("paramDic");
        if (paramDic != null) {
            data.setParamDic(paramDic);
        }
        JSONObject contentDic = json.getJSONObject("msgContentDic");
        if (contentDic != null) {
            data.setMsgContentDic(contentDic);
        }
        JSONObject extra = json.getJSONObject("data");
        if (extra != null) {
            data.setData(extra);
        }
        return data;
    }
}

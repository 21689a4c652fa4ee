package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds the bodies of the message queries: by cursor (a family's or a session's messages from a
 * sequence number on, in a direction, at most a count), and by a list of sequence numbers.
 */
public class MessageQueryBuilder {
    @Inject
    public MessageQueryBuilder() {
    }

    public JSONObject buildMessageQuery(MessageType messageType, long currentSn, long count, Direction direction,
        String ownerId) {
        JSONObject query = new JSONObject();
        query.put("familyID", ownerId);
        query.put("messageType", messageType == null ? MessageType.EVENT.getValue() : messageType.getValue());
        query.put("currentSn", currentSn);
        query.put("count", count);
        query.put("direction", direction == null ? Direction.BACK.name() : direction.name());
        return query;
    }

    public JSONObject buildSnListQuery(MessageType messageType, List<String> snList) {
        JSONObject query = new JSONObject();
        query.put("messageType", messageType == null ? MessageType.EVENT.getValue() : messageType.getValue());
        query.put("snList", snList == null ? new JSONArray() : new JSONArray(snList));
        return query;
    }

    public JSONObject buildIdsQuery(MessageType messageType, List<String> ids) {
        return buildSnListQuery(messageType, ids);
    }

    public JSONObject buildSessionQuery(String sessionId, MessageQueryParam messageQueryParam) {
        JSONObject query = buildMessageQuery(messageQueryParam == null ? null : messageQueryParam.getMessageType(),
            messageQueryParam == null ? 0L : messageQueryParam.getCurrentSn(),
            messageQueryParam == null ? 0L : messageQueryParam.getMaxCount(),
            messageQueryParam == null ? null : messageQueryParam.getDirection(), null);
        query.remove("familyID");
        query.put("sessionId", sessionId);
        return query;
    }
}

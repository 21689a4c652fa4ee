package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;

import java.util.List;

/**
 * The gateway's storage service: storage and disk state, the gateway's STUN address and the IPsec
 * account of its storage VPN. Each query is one gateway command, sent like the other gateway
 * commands (through the cloud's transmission path, or the local channel when logged in to the
 * gateway); the base turns a reply whose Status is not "0" into an exception for the callback.
 */
public class NasStorageService extends BaseDelegateService implements INasStorageService {
    /**
     * Sent as HeartbeatInterval with NOTIFY_STUN_INFO, as the storage module's own command does.
     */
    private static final int STUN_HEARTBEAT_INTERVAL_SECONDS = 30;

    private final CommandPacketBuilder cmdWrapper;

    public NasStorageService(CommandPacketBuilder commandPacketBuilder) {
        if (commandPacketBuilder == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = commandPacketBuilder;
    }

    @Override
    public void getDevStorageStatus(String sn, Callback<StorageEnableStatus> callback) {
        if (HttpConnector.isAnyEmptyValue(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(sn, cmdWrapper.buildSimpleCommandPacket(CommandPacketBuilder.GET_DEVICE_STORAGE_STATUS, sn), callback,
            reply -> callback.handle(JsonParser.parseObject(reply.toString(), StorageEnableStatus.class)));
    }

    @Override
    public void getNasSsdStatus(String sn, Callback<List<StorageDeviceInfo>> callback) {
        if (HttpConnector.isAnyEmptyValue(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(sn, cmdWrapper.buildSimpleCommandPacket(CommandPacketBuilder.GET_NAS_SSD_STATUS, sn), callback,
            reply -> callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(reply, "List"),
                StorageDeviceInfo.class)));
    }

    /**
     * START_NAS: the gateway starts its storage service for this phone (UserName) and answers with
     * the IPsec account (UserName, Password, ServerID).
     */
    @Override
    public void queryIpsecInfo(String sn, Callback<IpsecInfo> callback) {
        if (HttpConnector.isAnyEmptyValue(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(sn, cmdWrapper.buildNasStartPacket(sn), callback,
            reply -> callback.handle(JsonParser.parseObject(reply.toString(), IpsecInfo.class)));
    }

    /**
     * NOTIFY_STUN_INFO: the gateway answers with the address it is reached at from outside (Ip,
     * Port, NatType).
     */
    @Override
    public void queryStunInfo(String sn, Callback<StunInfo> callback) {
        if (HttpConnector.isAnyEmptyValue(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(sn, stunPacket(sn), callback,
            reply -> callback.handle(JsonParser.parseObject(reply.toString(), StunInfo.class)));
    }

    @Override
    public void notifyNasStunInfo(String sn, Callback<com.alibaba.fastjson.JSONObject> callback) {
        if (HttpConnector.isAnyEmptyValue(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(sn, stunPacket(sn), callback,
            reply -> callback.handle(com.alibaba.fastjson.JSON.parseObject(reply.toString())));
    }

    private JSONObject stunPacket(String sn) {
        JSONObject info = new JSONObject();
        info.put("HeartbeatInterval", STUN_HEARTBEAT_INTERVAL_SECONDS);
        return cmdWrapper.getCommonInfoPacket(CommandPacketBuilder.NOTIFY_STUN_INFO, sn, info);
    }

    private void send(String sn, JSONObject packet, Callback<?> callback, ResponseListener listener) {
        Request<?> request = new Request(this, Request.Method.POST, getServerConfig().getUrl(), packet, callback)
            .withMac(sn);
        request.setListener(listener);
        sendRequest(request);
    }
}

/*
 * Sends speed-limit commands for one device, named by deviceId, and turns each reply into a result
 * object for the caller's Callback. Every public operation follows the same steps. It rejects
 * missing input through callback.exception and builds a JSON packet with one of the two injected
 * builders. It then wraps the packet in a POST Request to the configured server URL, tags the
 * request with the deviceId and attaches a listener that converts the reply. Last, it hands the
 * request to sendRequest. processResult later passes the reply to that listener. Delete and set
 * operations also record an analytics event; queries do not.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteSpeedLimitPolicyResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.HwGlobalAPSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.NewGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetGlobalSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetNewGlobalSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;

import java.util.List;
import javax.inject.Inject;

public class SpeedLimitControllerServiceImpl extends BaseDelegateService implements SpeedLimitApi {
    private static final  String TAG = SpeedLimitControllerServiceImpl.class.getName();
    /**
     * Builds packets that carry only a command name and the deviceId, so it serves the four
     * queries that take no parameter beyond the deviceId.
     */
    @NonNull
    private final  CommandPacketBuilder cmdWrapper;
    /**
     * Builds every packet that carries more than the deviceId: MAC lists, a policy name, a policy
     * or limit objects. All delete and set operations go through it, as do the two MAC-based
     * queries.
     */
    @NonNull
    private final  SpeedLimitCommandBuilder speedLimitWrapper;

    @Inject
    @Keep
    public SpeedLimitControllerServiceImpl(@NonNull SpeedLimitCommandBuilder speedLimitCommandBuilder, @NonNull CommandPacketBuilder commandPacketBuilder) {
        if (speedLimitCommandBuilder == null) {
            throw new IllegalArgumentException("speedLimitWrapper is marked non-null but is null");
        }
        if (commandPacketBuilder == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.speedLimitWrapper = speedLimitCommandBuilder;
        this.cmdWrapper = commandPacketBuilder;
    }

    /**
     * Routes a server reply to the listener that the calling method set on the request, so that
     * listener is the only path by which a result reaches the caller. If no listener was attached
     * before sending, the reply is only logged with the request path, and the caller's callback
     * gets nothing from here.
     */
    @Override
    public void processResult(Request<?> request, JSONObject response, Callback<?> callback) {
        if (request.getListener() != null) {
            request.deliverToListener(request.getListener(), response);
        } else {
            SensitiveLogger.errorFormat(TAG, "No listener, failed to process result for request: %s", request.getPath());
        }
    }

    /**
     * A fixed display label, unlike getName, which returns the class name.
     */
    public String getServiceName() {
        return "SpeedLimit Controller Service";
    }

    @Override
    public void deleteApSpeedLimit(String deviceId, List<String> macs, Callback<BaseResult> callback) {
        // Only deviceId is checked here. A null or empty list still goes to createMacCollectionPacket,
        // unlike deleteStaSpeedLimit, which rejects an empty list.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The MAC list goes to createMacCollectionPacket, the same builder queryApSpeedLimit uses.
        // The station operations use createMacListPacket instead.
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(),
                this.speedLimitWrapper.createMacCollectionPacket("DEL_AP_SPEED_LIMIT", deviceId, macs), callback).withMac(deviceId);
        // The event is recorded before sending, so it counts attempts whatever the later outcome.
        Analytics.getInstance().recordEvent("DEL_AP_SPEED_LIMIT");
        // The listener never reads the reply; reaching it is enough to report success=true.
        withMac.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteSpeedLimitPolicy(String deviceId, String policyName, Callback<DeleteSpeedLimitPolicyResult> callback) {
        // Both values must be non-empty before policyName is handed to createIdPacket.
        if (HttpConnector.isAnyEmptyValue(deviceId, policyName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject createIdPacket = this.speedLimitWrapper.createIdPacket("DEL_USER_SPEED_LIMIT_POLICY", deviceId, policyName);
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), createIdPacket, callback).withMac(deviceId)
                .withName("deleteSpeedLimitPolicy");
        Analytics.getInstance().recordEvent("DEL_USER_SPEED_LIMIT_POLICY");
        withMac.setListener(response -> {
            DeleteSpeedLimitPolicyResult deleteSpeedLimitPolicyResult = new DeleteSpeedLimitPolicyResult();
            deleteSpeedLimitPolicyResult.setSuccess(true);
            callback.handle(deleteSpeedLimitPolicyResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteStaSpeedLimit(String deviceId, List<String> macs, Callback<DeleteStaSpeedLimitResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId, macs)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Station deletion uses the list builder, while access-point deletion uses the collection
        // builder.
        JSONObject createMacListPacket = this.speedLimitWrapper.createMacListPacket("DEL_USER_SPEED_LIMIT", deviceId, macs);
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), createMacListPacket, callback).withMac(deviceId)
                .withName("deleteStaSpeedLimit");
        Analytics.getInstance().recordEvent("DEL_USER_SPEED_LIMIT");
        // As with the other delete operations, success is set without inspecting the reply.
        withMac.setListener(response -> {
            DeleteStaSpeedLimitResult deleteStaSpeedLimitResult = new DeleteStaSpeedLimitResult();
            deleteStaSpeedLimitResult.setSuccess(true);
            callback.handle(deleteStaSpeedLimitResult);
        });
        sendRequest(withMac);
    }

    /**
     * Returns TAG, the fully qualified class name, which also tags this class's log lines.
     */
    public String getName() {
        return TAG;
    }

    @Override
    public void queryApSpeedLimit(String deviceId, List<String> macs, Callback<List<ApSpeedLimit>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only deviceId is validated; macs reaches the builder exactly as given.
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.speedLimitWrapper.createMacCollectionPacket("GET_AP_SPEED_LIMIT", deviceId, macs), callback).withMac(deviceId);
        withMac.setListener(response -> {
            // Reads the reply's List field as a JSON string and parses it into ApSpeedLimit
            // objects.
            callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "List"), ApSpeedLimit.class));
        });
        sendRequest(withMac);
    }

    @Override
    public void queryGlobalApSpeedLimit(String deviceId, Callback<HwGlobalAPSpeedLimit> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Uses cmdWrapper because the command needs nothing but the deviceId.
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.cmdWrapper.buildSimpleCommandPacket("GET_GLOBAL_AP_SPEED_LIMIT", deviceId), callback).withMac(deviceId);
        // Unlike the other queries, the whole reply, not one field of it, is parsed into
        // HwGlobalAPSpeedLimit.
        withMac.setListener(response -> callback.handle(JsonParser.parseObject(response.toString(), HwGlobalAPSpeedLimit.class)));
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void queryGlobalSpeedLimit(String deviceId, Callback<GlobalSpeedLimit> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This sends the same command as queryNewGlobalSpeedLimit; the two differ only in how many
        // reply fields they copy out.
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.cmdWrapper.buildSimpleCommandPacket("GET_GLOBAL_SPEED_LIMIT", deviceId), callback).withMac(deviceId)
                .withName("queryGlobalSpeedLimit");
        withMac.setListener(response -> {
            GlobalSpeedLimit globalSpeedLimit = new GlobalSpeedLimit();
            // Only the integer 1 turns globalLimit on. For example, the reply
            // {"globalLimit":1,"uploadLimit":512} gives globalLimit true, uploadLimit 512 and
            // downloadLimit 0, because getIntValue yields 0 for an absent key. A globalLimit of 2
            // would give false.
            globalSpeedLimit.setGlobalLimit(response.getIntValue("globalLimit") == 1);
            globalSpeedLimit.setUploadLimit(response.getIntValue("uploadLimit"));
            globalSpeedLimit.setDownloadLimit(response.getIntValue("downloadLimit"));
            callback.handle(globalSpeedLimit);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void queryNewGlobalSpeedLimit(String deviceId, Callback<NewGlobalSpeedLimit> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.cmdWrapper.buildSimpleCommandPacket("GET_GLOBAL_SPEED_LIMIT", deviceId), callback).withMac(deviceId)
                .withName("queryNewGlobalSpeedLimit");
        withMac.setListener(response -> {
            NewGlobalSpeedLimit newGlobalSpeedLimit = new NewGlobalSpeedLimit();
            newGlobalSpeedLimit.setGlobalLimit(response.getIntValue("globalLimit") == 1);
            newGlobalSpeedLimit.setUploadLimit(response.getIntValue("uploadLimit"));
            newGlobalSpeedLimit.setDownloadLimit(response.getIntValue("downloadLimit"));
            // Copies the max-limit and bandwidth fields on top of the three that
            // queryGlobalSpeedLimit reads. The reply key downBandwidth is stored through
            // setDownBandwith.
            newGlobalSpeedLimit.setDownloadMaxLimit(response.getIntValue("downloadMaxLimit"));
            newGlobalSpeedLimit.setUploadMaxLimit(response.getIntValue("uploadMaxLimit"));
            newGlobalSpeedLimit.setUpBandwidth(response.getIntValue("upBandwidth"));
            newGlobalSpeedLimit.setDownBandwith(response.getIntValue("downBandwidth"));
            callback.handle(newGlobalSpeedLimit);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void querySpeedLimitPolicy(String deviceId, Callback<List<SpeedLimitPolicy>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.cmdWrapper.buildSimpleCommandPacket("GET_USER_SPEED_LIMIT_POLICY", deviceId), callback).withMac(deviceId)
                .withName("querySpeedLimitPolicy");
        withMac.setListener(response -> {
            SensitiveLogger.info(TAG, "handle querySpeedLimitPolicy result");
            // The policy list arrives under the reply's List key as a JSON string and is parsed
            // into SpeedLimitPolicy objects.
            callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "List"), SpeedLimitPolicy.class));
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void queryStaSpeedLimit(String deviceId, List<String> macs, Callback<List<SpeedLimit>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only deviceId was checked, so the builder receives macs as given, null or empty
        // included.
        JSONObject createMacListPacket = this.speedLimitWrapper.createMacListPacket("GET_USER_SPEED_LIMIT", deviceId, macs);
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), createMacListPacket, callback).withMac(deviceId)
                .withName("queryStaSpeedLimit");
        withMac.setListener(response -> {
            // Parses the List field into SpeedLimit entries, one per station the device reports.
            callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "List"), SpeedLimit.class));
        });
        sendRequest(withMac);
    }

    @Override
    public void setApSpeedLimit(String deviceId, SetApSpeedLimitParam setApSpeedLimitParam, Callback<BaseResult> callback) {
        // The SetApSpeedLimitParam object must be present, but none of its fields are checked
        // here.
        if (HttpConnector.isAnyEmptyValue(deviceId, setApSpeedLimitParam)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.speedLimitWrapper.createSetApSpeedLimitPacket(deviceId, setApSpeedLimitParam), callback).withMac(deviceId);
        Analytics.getInstance().recordEvent("SET_AP_SPEED_LIMIT");
        withMac.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setGlobalApSpeedLimit(String deviceId, GlobalSpeedLimit globalSpeedLimit, Callback<BaseResult> callback) {
        // Only deviceId is checked; globalSpeedLimit reaches createGlobalApSpeedLimitPacket as
        // given.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), this.speedLimitWrapper.createGlobalApSpeedLimitPacket(deviceId, globalSpeedLimit), callback).withMac(deviceId);
        Analytics.getInstance().recordEvent("SET_GLOBAL_AP_SPEED_LIMIT");
        withMac.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setGlobalSpeedLimit(String deviceId, GlobalSpeedLimit globalSpeedLimit, Callback<SetGlobalSpeedLimitResult> callback) {
        // The first check runs before the getters, and || stops there when globalSpeedLimit is
        // null, so the getters are never called on a null object.
        if (HttpConnector.isAnyEmptyValue(deviceId, globalSpeedLimit)
                || HttpConnector.isAnyEmptyValue(globalSpeedLimit.getUploadLimit(), globalSpeedLimit.getDownloadLimit())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This shares the SET_GLOBAL_SPEED_LIMIT command with setNewGlobalSpeedLimit but uses a
        // different packet builder.
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(),
                this.speedLimitWrapper.createGlobalSpeedLimitPacket("SET_GLOBAL_SPEED_LIMIT", deviceId, globalSpeedLimit), callback).withMac(deviceId)
                .withName("setGlobalSpeedLimit");
        Analytics.getInstance().recordEvent("SET_GLOBAL_SPEED_LIMIT");
        withMac.setListener(response -> {
            SetGlobalSpeedLimitResult setGlobalSpeedLimitResult = new SetGlobalSpeedLimitResult();
            setGlobalSpeedLimitResult.setSuccess(true);
            callback.handle(setGlobalSpeedLimitResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setNewGlobalSpeedLimit(String deviceId, NewGlobalSpeedLimit newGlobalSpeedLimit, Callback<SetNewGlobalSpeedLimitResult> callback) {
        // This uses the same short-circuit order as setGlobalSpeedLimit; only the upload and
        // download limits are validated, not the max-limit or bandwidth fields.
        if (HttpConnector.isAnyEmptyValue(deviceId, newGlobalSpeedLimit)
                || HttpConnector.isAnyEmptyValue(newGlobalSpeedLimit.getUploadLimit(), newGlobalSpeedLimit.getDownloadLimit())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(),
                this.speedLimitWrapper.createNewGlobalSpeedLimitPacket("SET_GLOBAL_SPEED_LIMIT", deviceId, newGlobalSpeedLimit), callback).withMac(deviceId)
                .withName("setNewGlobalSpeedLimit");
        // This records the same event name as setGlobalSpeedLimit, so analytics cannot tell the
        // two calls apart.
        Analytics.getInstance().recordEvent("SET_GLOBAL_SPEED_LIMIT");
        withMac.setListener(response -> {
            SetNewGlobalSpeedLimitResult setNewGlobalSpeedLimitResult = new SetNewGlobalSpeedLimitResult();
            setNewGlobalSpeedLimitResult.setSuccess(true);
            callback.handle(setNewGlobalSpeedLimitResult);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setSpeedLimitPolicy(String deviceId, SpeedLimitPolicy speedLimitPolicy, Callback<SpeedLimitPolicy> callback) {
        // Besides the policy itself, its end time, start time and week list must all be non-empty;
        // its other fields pass through unchecked.
        if (HttpConnector.isAnyEmptyValue(deviceId, speedLimitPolicy)
                || HttpConnector.isAnyEmptyValue(speedLimitPolicy.getEndTime(), speedLimitPolicy.getStartTime(), speedLimitPolicy.getWeekList())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject createSpeedLimitPolicyPacket = this.speedLimitWrapper.createSpeedLimitPolicyPacket("SET_USER_SPEED_LIMIT_POLICY", deviceId, speedLimitPolicy);
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), createSpeedLimitPolicyPacket, callback).withMac(deviceId)
                .withName("setSpeedLimitPolicy");
        Analytics.getInstance().recordEvent("SET_USER_SPEED_LIMIT_POLICY");
        withMac.setListener(response -> {
            // Writes the reply's id field into the caller's own policy object and returns that
            // same instance, so the caller sees its argument changed. For example, a reply
            // {"id":"7"} leaves policyId "7" on the object that was passed in.
            speedLimitPolicy.setPolicyId(ParamUtils.getStringOrEmpty(response, "id"));
            callback.handle(speedLimitPolicy);
        });
        sendRequest(withMac);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setStaSpeedLimit(String deviceId, SpeedLimit speedLimit, List<String> macs, Callback<SetStaSpeedLimitResult> callback) {
        // speedLimit itself must be non-null because its getter runs while the check's arguments
        // are built; only its MAC, deviceId and a non-empty list are validated, and the other limit
        // fields go to the packet builder unchecked.
        if (HttpConnector.isAnyEmptyValue(deviceId, speedLimit.getMac(), macs)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // One packet carries both the SpeedLimit values and the whole list of target MACs.
        JSONObject createUserSpeedLimitPacket = this.speedLimitWrapper.createUserSpeedLimitPacket("SET_USER_SPEED_LIMIT", deviceId, speedLimit, macs);
        Request withMac = new Request(this, Request.Method.POST, getServerConfig().getUrl(), createUserSpeedLimitPacket, callback).withName("setStaSpeedLimit").withMac(deviceId);
        Analytics.getInstance().recordEvent("SET_USER_SPEED_LIMIT");
        // Success is reported without reading the reply, as in the other set operations.
        withMac.setListener(response -> {
            SetStaSpeedLimitResult setStaSpeedLimitResult = new SetStaSpeedLimitResult();
            setStaSpeedLimitResult.setSuccess(true);
            callback.handle(setStaSpeedLimitResult);
        });
        sendRequest(withMac);
    }
}

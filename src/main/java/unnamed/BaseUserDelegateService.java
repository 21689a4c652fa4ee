package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Finds the home gateway of the Wi-Fi the phone is on: a bind search over the gateway's local
 * channel, which the gateway answers with its MAC, model and software version. Every search
 * entry point does this one search.
 */
public class BaseUserDelegateService {
    static final String BIND_SEARCH = "BIND_SEARCH";

    @NonNull
    private final BaseDelegateService service;

    @Inject
    public BaseUserDelegateService(@NonNull ControllerDelegateService service) {
        if (service == null) {
            throw new IllegalArgumentException("service is marked non-null but is null");
        }
        this.service = service;
    }

    /**
     * The SDK's settings, with the app type.
     */
    public SdkConfig getAppInfo() {
        return service.getAppConfig();
    }

    /**
     * The gateways found: the one gateway that answered, or the search's error.
     */
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        JSONObject packet = RequestBuilder.newParams();
        packet.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject(BIND_SEARCH).toString()));
        Request<List<SearchedUserGateway>> request = new Request<>(service, Request.Method.TCP, "", packet, callback);
        // sent on the gateway's search port (GatewayNetworkUtils.bindSearchPort), which the gateway answers
        // with what a phone needs before binding it
        request.setUseLocalAddress(true);
        request.setListener(reply -> {
            List<SearchedUserGateway> gateways = new ArrayList<>();
            String mac = ParamUtils.getStringOrEmpty(reply, "MAC");
            if (!SdkStringUtils.isEmpty(mac)) {
                SearchedUserGateway gateway = new SearchedUserGateway();
                gateway.setDeviceMac(mac);
                gateway.setVendor(ParamUtils.getStringOrEmpty(reply, "Vendor"));
                gateway.setModel(ParamUtils.getStringOrEmpty(reply, "Model"));
                gateway.setOnlyPwdAuth(reply.getBooleanValue("OnlyPwdAuth"));
                gateway.setSupportNoVerifyBindOnt(reply.getBooleanValue("NoVerifyBindOntEnable"));
                gateway.setPlatConnStatus(ParamUtils.getStringOrEmpty(reply, "PlatConnStatus"));
                gateway.setConnFailReason(ParamUtils.getStringOrEmpty(reply, "ConnFailReason"));
                gateway.setInitConfigStatus(ParamUtils.getStringOrEmpty(reply, "InitConfigStatus"));
                gateway.setMultiPack("1".equals(ParamUtils.getStringOrEmpty(reply, "MultiPack")));
                gateway.setDeviceSn(ParamUtils.getStringOrEmpty(reply, "SN"));
                gateway.setChallengeCode(ParamUtils.getStringOrEmpty(reply, "ChallengeCode"));
                gateways.add(gateway);
            }
            callback.handle(gateways);
        });
        service.sendRequest(request);
    }

    public void searchNearbyGateways(Callback<List<SearchedUserGateway>> callback) {
        searchGateway(callback);
    }

    public void searchUserGateways(Callback<List<SearchedUserGateway>> callback) {
        searchGateway(callback);
    }

    public void loadGateways(Callback<List<SearchedUserGateway>> callback) {
        searchGateway(callback);
    }

    /**
     * Runs a task that goes on from the gateways a search finds.
     */
    public void dispatch(Callback<List<SearchedUserGateway>> task) {
        searchGateway(task);
    }
}

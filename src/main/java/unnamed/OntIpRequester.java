package unnamed;

import android.app.Activity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera and VPN pages' way to the home app: it hands their gateway requests, address and
 * login questions to the link-home service the app registered, and passes VPN state changes on to
 * the pages' callbacks. Without a registered service every request fails with code "-1".
 */
public final class OntIpRequester {
    private static final String NO_SERVICE = "-1";

    private static final OntIpRequester INSTANCE = new OntIpRequester();

    private final List<ActionCallback.SdcCallback> vpnCallbacks = new CopyOnWriteArrayList<>();

    private volatile ActionCallback linkHomeService;

    private OntIpRequester() {
    }

    public static OntIpRequester getInstance() {
        return INSTANCE;
    }

    /**
     * The service answers the pages' requests from now on, and reports VPN state changes here.
     */
    public void setLinkHomeService(ActionCallback service) {
        this.linkHomeService = service;
        if (service != null) {
            service.setVpnChangeCallback(new ActionCallback.SdcCallback<Object>() {
                @Override
                public void handle(Object state) {
                    for (ActionCallback.SdcCallback callback : vpnCallbacks) {
                        callback.handle(state);
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    for (ActionCallback.SdcCallback callback : vpnCallbacks) {
                        callback.exception(e);
                    }
                }
            });
        }
    }

    /**
     * Adds a page's VPN callback; adding one twice keeps one.
     */
    public void addCallback(ActionCallback.SdcCallback callback) {
        if (callback != null && !vpnCallbacks.contains(callback)) {
            vpnCallbacks.add(callback);
        }
    }

    public void registerVpnCallback(ActionCallback.SdcCallback callback) {
        addCallback(callback);
    }

    /**
     * The page waits for the VPN: its callback hears when the VPN comes up or fails.
     */
    public void connect(Activity activity, ActionCallback.SdcCallback callback) {
        addCallback(callback);
    }

    public boolean isLocalLogin() {
        ActionCallback service = linkHomeService;
        return service != null && service.isLocalLogin();
    }

    /**
     * A login on the gateway's own network (near end) is a local login.
     */
    public boolean isNearEndLogin() {
        return isLocalLogin();
    }

    /**
     * The gateway's LAN address; forErrorLog reads the gateway again instead of the cache.
     */
    public void getOntIp(boolean forErrorLog, ActionCallback.SdcCallback<String> callback) {
        ActionCallback service = linkHomeService;
        if (service == null) {
            callback.exception(noService());
            return;
        }
        service.getOntIp2(forErrorLog, callback);
    }

    public void queryOntIp(boolean forErrorLog, ActionCallback.SdcCallback<String> callback) {
        getOntIp(forErrorLog, callback);
    }

    /**
     * Whether the phone is on the gateway's Wi-Fi, so the gateway and its cameras are reachable
     * without the VPN.
     */
    public void isConnectedOntWifi(ActionCallback.SdcCallback<Boolean> callback) {
        ActionCallback service = linkHomeService;
        if (service == null) {
            callback.exception(noService());
            return;
        }
        service.checkOntWifi(callback);
    }

    public void checkOntReachable(ActionCallback.SdcCallback<Boolean> callback) {
        isConnectedOntWifi(callback);
    }

    public void checkSdcReachable(ActionCallback.SdcCallback<Boolean> callback) {
        isConnectedOntWifi(callback);
    }

    /**
     * Relays the command (JSON text) to the gateway.
     */
    public void sendRequest(String requestBody, ActionCallback.SdcCallback<String> callback) {
        ActionCallback service = linkHomeService;
        if (service == null) {
            callback.exception(noService());
            return;
        }
        service.sendRequest2(requestBody, callback);
    }

    /**
     * Reads the alarms the query (JSON text) names.
     */
    public void sendAlarmRequest(String queryConditions, ActionCallback.SdcCallback<String> callback) {
        ActionCallback service = linkHomeService;
        if (service == null) {
            callback.exception(noService());
            return;
        }
        service.queryAlarmList(queryConditions, callback);
    }

    /**
     * The signed-in user as JSON text: {"UserId": ..., "UserName": ...}.
     */
    public String getUserInfoJson() {
        JSONObject json = new JSONObject();
        json.put("UserId", AppSharedPreferences.getString("clientId"));
        json.put("UserName", AppSharedPreferences.getString("userAccount"));
        return json.toString();
    }

    private static SdcActionException noService() {
        return new SdcActionException(NO_SERVICE, "link home service not registered");
    }
}

package unnamed;

import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.util.List;

/**
 * What the camera and VPN pages need of the home app (the link-home service): requests relayed to
 * the gateway, the gateway's address, the login kind, the alarm list and the VPN state. The
 * nested callbacks carry each answer back: handle with the result or exception with the error.
 */
public interface ActionCallback {
    /**
     * Receives the user's choice from a cancel/confirm prompt.
     */
    default void onCancel() {
    }

    default void onConfirm() {
    }

    void init();

    void release();

    void clearCache();

    String encrypt(String playText);

    String decrypt(String cipherText);

    void sendRequest2(String requestBody, SdcCallback<String> callback);

    boolean isLocalLogin();

    void checkOntWifi(SdcCallback<Boolean> callback);

    boolean isConnectOntWifi();

    void getOntIp2(boolean forErrorLog, SdcCallback<String> callback);

    String getRequestSequenceId();

    String getRequestHead();

    void queryAlarmList(String queryConditions, SdcCallback<String> callback);

    void queryAlarmDetail(String alarmId, SdcCallback callback);

    void onLinkHomeChanged(String linkHomeUuid);

    List<String> getLinkHomeActivityList();

    String getPackageName();

    void setVpnChangeCallback(SdcCallback callback);

    String getBase64EncodeString(String input);

    int vpnGetServiceState();

    boolean vpnHaveService();

    boolean vpnIsConnected();

    void stopVpn();

    /**
     * The answer of one request: the result, or the error it ended with.
     */
    interface SdcCallback<T> {
        void handle(T result);

        void exception(SdcActionException e);
    }

    interface Listener<T> extends SdcCallback<T> {
    }

    interface Callback<T> extends Listener<T> {
    }

    interface Handler<T> extends Listener<T> {
    }
}

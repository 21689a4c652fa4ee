/*
 * A process-wide singleton that holds connection settings (account, client id, server URL and
 * token) and a repeating reconnect timer. init stores the handler, sets reconnect, calls setConn
 * and then starts a timer that calls reConn while reconnect is true. setConn, reConn and
 * disconnect have empty bodies here, so the scheduled ticks have no effect.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <P>Description:SocketIO Manager</P>
 */
public class SocketIoContext {
    private static SocketIoContext instance = new SocketIoContext();
    private Timer timer;
    private String account;
    private Handler handler;
    private String serverUrl;
    /**
     * Package-visible and read on the timer thread at every tick. init sets it to true.
     */
    boolean reconnect = true;
    private String clientId;

    private String token;


    public static SocketIoContext getInstance() {
        return instance;
    }

    public void disconnect() {

    }


    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getToken() {
        return token;
    }

    public void init(Handler handler) {

        this.handler = handler;
        reconnect = true;

        setConn();

        // Cancelling the earlier timer keeps repeated init calls from leaving several timers
        // running at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run comes after 10000 ms, then it repeats every 30000 ms until the timer is
        // cancelled.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public final void run() {
                        if (reconnect)
                            reConn();
                    }
                }, 10000L, 30000L);

    }


    public void reConn() {
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setConn() {

    }


    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

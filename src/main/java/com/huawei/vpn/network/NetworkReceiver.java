/*
 * Reacts to Android connectivity broadcasts through one lazily created instance. onReceive accepts
 * CONNECTIVITY_ACTION only when more than 10 seconds have passed since the last accepted one,
 * tracked by a static timestamp. It then schedules a task 2 seconds later that classifies the
 * active network and stores the result in the static networkType. With no network it posts
 * NETWORK_STATE_NONE; otherwise it asks OntIpRequester for reachability and posts
 * SDC_TO_FTTR_REACHABLE or SDC_TO_FTTR_NO_REACHABLE. release stops the timer and executors and
 * unregisters from the context kept by initialize, so initialize must run first for unregistering
 * to happen.
 */
package com.huawei.vpn.network;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.model.EventId;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.ActionCallback;
import unnamed.EventNotifier;
import unnamed.OntIpRequester;

/**
 * NetworkReceiver
 *
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkReceiver";
    /**
     * Returned by detectNetworkType for no usable network; onReceive checks for it to post
     * NETWORK_STATE_NONE.
     */
    public static final int NETWORK_TYPE_NONE = -1;
    // 定义一个wifi网络连接的type值
    public static final int WIFI_TYPE = 0;

    // 定义一个蜂窝网络连接的type值
    public static final int CELLULAR_TYPE = 1;
    private static final int WIFI_CODE = 0;
    /**
     * Same value as CELLULAR_TYPE; onReceive compares detectNetworkType results against it.
     */
    private static final int CELLULAR_CODE = 1;
    /**
     * Static, so the throttle is shared by all instances. Holds epoch time in seconds.
     */
    private static long lastReceiveTime = 0;      //上次接收到广播的时间

    private static NetworkReceiver instance;
    private static boolean registered;
    /**
     * Starts at -3, a value detectNetworkType never returns, so it shows that no timer task has
     * stored a result yet.
     */
    private static int networkType = -3;
    private ScheduledExecutorService networkExecutor;
    private Context context;
    private ServiceConnection serviceConnection;
    private ScheduledExecutorService executor;
    private int networkTypeCache = NETWORK_TYPE_NONE;

    /**
     * Replaced on each accepted broadcast, so at most one delayed task is pending.
     */
    private Timer timer = new Timer();

    private NetworkReceiver() {
    }

    /**
     * Compared with a difference of whole seconds.
     */
    private final int intervalSeconds = 10;

    private int state;

    /**
     * 处理网络变化
     */
    static void dispatchNetworkChange(NetworkReceiver networkReceiver) {
        networkReceiver.handleNetworkChange();
    }

    /**
     * 设置当前网络状态
     *
     * @param type WIFI_TYPE or CELLULAR_TYPE
     */
    static void setNetworkType(int type) {
        networkType = type;
    }

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static synchronized NetworkReceiver getInstance() {
        // Synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new NetworkReceiver();
        }
        return instance;
    }

    /**
     * 获取当前网络连接的类型
     *
     * @param ctx 上下文
     * @return 类型int
     */
    public static int detectNetworkType(Context ctx) {

        ConnectivityManager connectivityManager;

        connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result, meaning no active network, falls through to NETWORK_TYPE_NONE, as does a
        // connected network that is neither WIFI nor MOBILE.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // 判断网络类型，cellular 移动网络， 判断是否连接

        if (info != null && info.isConnected() && info.isAvailable()) {

            // 判断WiFi网络
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return WIFI_TYPE;
            }
            // 判断蜂窝网络
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return CELLULAR_TYPE;
            }
        }
        return NETWORK_TYPE_NONE;
    }

    private synchronized void handleNetworkChange() {
        MyLogUtils.processLog("NetworkReceiver: handleNetworkChange");
        // The outcome arrives through the callback. On failure, NETWORK_STATE_NONE is posted with
        // a message string instead of the Boolean.TRUE that onReceive sends.
        OntIpRequester.getInstance().checkOntReachable(new ActionCallback.Handler<Boolean>() {
            @Override
            public void handle(Boolean value) {
                if (value) {
                    MyLogUtils.processLog("NetworkReceiver: Destination port reachable. ");
                    EventNotifier.getInstance().post(EventId.SDC_TO_FTTR_REACHABLE);
                } else {
                    MyLogUtils.processLog("NetworkReceiver: Destination port unreachable.");
                    EventNotifier.getInstance().post(EventId.SDC_TO_FTTR_NO_REACHABLE);
                }
            }

            @Override
            public void exception(SdcActionException ex) {
                EventNotifier.getInstance().postData(EventId.NETWORK_STATE_NONE, "获取主网关wifi连接状态失败");
                MyLogUtils.processLog("NetworkReceiver: get isConnectOntWifi ex, " + ex.getMessage());
            }
        });

    }

    /**
     * 判断实例是否为null
     *
     * @return 判断结果
     */
    public static boolean isInstanceNull() {
        return instance == null;
    }

    /**
     * 判断是否为成功返回
     *
     * @param s       消息
     * @param success 状态
     */
    public static void checkSuccessCode(String s, boolean success) {
        Objects.equals(s, "SUCCESS");
    }

    /**
     * 释放
     */
    public void release() {

        if (timer != null) {
            timer.cancel();
        }

        if (executor != null) {
            executor.shutdown();
        }
        if (networkExecutor != null) {
            networkExecutor.shutdown();
        }
        // Cleared before unregistering, so the flag reads false even when unregistering throws.
        registered = false;
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            } else {
                MyLogUtils.processLog("mContext is null");
            }
        } catch (IllegalArgumentException e) {
            MyLogUtils.processLog("receiver is unregister");
        }
    }

    /**
     * 获取当前网络状态
     *
     * @return 状态
     */
    public int getNetworkType() {
        return networkType;
    }


    /**
     * 初始化
     *
     * @param ctx 上下文
     */
    public void initialize(final Context ctx) {

        // Kept so that release can unregister this receiver.
        context = ctx;

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                MyLogUtils.processLog("Vpn Listener connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                MyLogUtils.processLog("Vpn Listener disconnected");

            }
        };


    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Seconds since the epoch. With lastReceiveTime 100, a broadcast at 110 gives 10,
            // which is not more than 10, so it is ignored; one at 111 is handled.
            long currentTime = System.currentTimeMillis() / 1000; //获取当前时间
            MyLogUtils.processLog("NetworkReceiver: time: " + currentTime + ", lastReceiveTime=" + lastReceiveTime + ", NetworkReceiver:" + this);
            if (currentTime - lastReceiveTime > intervalSeconds) {
                // Set before scheduling, so broadcasts arriving during the 2-second delay are
                // dropped. Being static, it throttles every instance.
                lastReceiveTime = currentTime; //赋值给lastReceiveTime
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        int netType = detectNetworkType(context);
                        setNetworkType(netType);
                        // Cellular only adds a log here; both Wi-Fi and cellular go on to the
                        // reachability check.
                        if (netType == CELLULAR_CODE) {
                            MyLogUtils.processLog("NetworkReceiver: type is: " + netType);
                        }
                        // No network posts NETWORK_STATE_NONE with Boolean.TRUE and skips the
                        // reachability check.
                        if (netType == -1) {
                            MyLogUtils.processLog("NetworkReceiver: type is: " + netType);
                            EventNotifier.getInstance().postData(EventId.NETWORK_STATE_NONE, Boolean.TRUE);
                        } else {
                            MyLogUtils.processLog("NetworkReceiver: type is: " + netType);
                            dispatchNetworkChange(NetworkReceiver.this);
                        }
                    }
                };
                // Cancelling drops a task still pending from an earlier broadcast. A cancelled
                // Timer cannot schedule again, hence the new Timer.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Runs after 2000 ms on the Timer's own thread, not on the broadcast thread.
                timer.schedule(timerTask, 2000);

            }
        }
    }
}

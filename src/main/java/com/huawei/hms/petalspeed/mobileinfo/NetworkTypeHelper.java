/*
 * Answers one-shot queries for a subscription's data network type and signal strength. Each query
 * registers a CellPhoneStateListener, waits up to one second on a latch for the first event and
 * returns a default on timeout. The two shared static collectors let concurrent callers join one
 * in-flight request: the first caller registers the listener, later callers only queue their
 * callbacks, and the first event is dispatched to every queued callback before the listener is
 * unregistered and the collector reset. getNetworkTypeLegacy instead builds a new listener for
 * each call. getNetworkTypeFromMode maps a preferred-mode number to a network generation.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.mobileinfo.api.IDataCallback;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.telephonyz.ECellInfo;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import androidx.annotation.Nullable;

/**
 * NetworkTypePhoneStateListener
 */
public class NetworkTypeHelper {

    public static final String TAG = "NetworkTypePhoneStateListener";
    /**
     * Process-wide collectors; all callers of a method share one, even for different subIds.
     */
    public static NetworkTypeCollector networkTypeCollector = new NetworkTypeCollector();
    public static SignalStrengthCollector signalStrengthCollector = new SignalStrengthCollector();

    /**
     * 先创建PhoneStateListener，然后发送listen请求，只等待首个事件
     *
     * @param telephonyManager
     * @param subId
     *
     * @return int
     */
    @Deprecated
    public static int getNetworkTypeLegacy(TelephonyManager telephonyManager, int subId) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Integer> atomicReference = new AtomicReference<>(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // A new listener per call, so concurrent legacy calls each register their own.
        CellPhoneStateListener phoneStateListener = CellPhoneStateListener.createListener(subId);
        if (phoneStateListener == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        phoneStateListener.setNetworkTypeCallback(networkType -> {
            atomicReference.set(networkType);
            countDownLatch.countDown();
        });
        // Scoping the manager to subId makes the registration report that subscription's state.
        telephonyManager = telephonyManager.createForSubscriptionId(subId);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        try {
            // On timeout the listener is still unregistered, and the preset NETWORK_TYPE_UNKNOWN
            // is returned.
            boolean completed = countDownLatch.await(1, TimeUnit.SECONDS);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            int networkType = atomicReference.get();
            LogManager.d(TAG, "getNetworkType: waiting for networkType is time out?: " + (!completed));
            return networkType;
        } catch (InterruptedException exception) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            LogManager.i(TAG, "getNetworkType timeout !!");
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * 获取数据网络类型，并发请求共用同一次监听结果
     *
     * @param telephonyManager
     * @param subId
     *
     * @return int
     */
    public static int getNetworkTypeCollected(TelephonyManager telephonyManager, int subId) {
        if (telephonyManager == null || subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Integer> atomicReference = new AtomicReference<>(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // Joins any request already in flight; this caller's callback fills its own reference and
        // latch.
        NetworkTypeCollector.startNetworkTypeRequest(networkTypeCollector, telephonyManager, subId,
                networkType -> {
                    atomicReference.set(networkType);
                    countDownLatch.countDown();
                });
        try {
            // Each caller waits on its own latch. A dispatch after the timeout still counts down
            // that latch, with no effect on the value already returned.
            boolean completed = countDownLatch.await(1, TimeUnit.SECONDS);
            LogManager.d(TAG, "getNetworkType: waiting for networkType is time out?: " + (!completed));
            return atomicReference.get();
        } catch (InterruptedException exception) {
            LogManager.i(TAG, "getNetworkType timeout !!");
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * 获取信号强度详情
     * 多线程并发调用时，后续调用的结果直接使用首次调用结果
     *
     * @param context
     * @param subId
     *
     * @return DataSignalStrength
     */
    @Nullable
    public static DataSignalStrength getDataSignalStrength(Context context, int subId) {
        if (context == null || subId < 0) {
            return null;
        }
        TelephonyManager telephonyManager = SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        int networkType = SubscriptionTool.getNetworkTypeForSlot(context, subId);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<DataSignalStrength> atomicReference = new AtomicReference<>();
        SignalStrengthCollector.startSignalStrengthRequest(signalStrengthCollector, context, telephonyManager,
                subId, networkType, dataSignalStrength -> {
                    atomicReference.set(dataSignalStrength);
                    countDownLatch.countDown();
                });
        try {
            // On timeout the reference is still null, so null is returned.
            boolean completed = countDownLatch.await(1, TimeUnit.SECONDS);
            DataSignalStrength dataSignalStrength = atomicReference.get();
            LogManager.d(TAG, "getNetworkType: waiting for networkType is time out?: " + (!completed));
            return dataSignalStrength;
        } catch (InterruptedException exception) {
            LogManager.i(TAG, "getNetworkType timeout !!");
            return null;
        }
    }

    /**
     * 网络信息收集器
     */
    public static class NetworkTypeCollector {

        /**
         * True from the first queued request until dispatch; read and written only under the
         * collector's lock.
         */
        public boolean requesting = false;
        public final List<IDataCallback<Integer>> callbacks = new ArrayList<>();
        // 同一个subId返回同一个实例
        public final HashMap<Integer, CellPhoneStateListener> listeners = new HashMap<>();

        /**
         * Same lock as requestNetworkType, which calls it while holding it; Java monitors are
         * reentrant.
         */
        private synchronized CellPhoneStateListener getListenerForSubscription(int subId) {
            CellPhoneStateListener listener = listeners.get(subId);
            if (listener == null) {
                listener = CellPhoneStateListener.createListener(subId);
                if (listener != null) {
                    listeners.put(subId, listener);
                }
            }
            return listener;
        }

        private synchronized void requestNetworkType(TelephonyManager telephonyManager, int subId,
                IDataCallback<Integer> callback) {
            if (telephonyManager == null || subId < 0 || callback == null) {
                return;
            }
            callbacks.add(callback);
            // A joining caller only queues its callback and returns; the round's subId and manager
            // stay those of the first caller.
            if (requesting) {
                return;
            }
            requesting = true;
            TelephonyManager stateTelMgr = telephonyManager.createForSubscriptionId(subId);
            CellPhoneStateListener listener = getListenerForSubscription(subId);
            // Only this caller's callback is removed, so it waits its full second and gets
            // NETWORK_TYPE_UNKNOWN.
            if (listener == null) {
                callbacks.remove(callback);
                requesting = false;
                return;
            }
            // The cached listener's callback is replaced each round, capturing that round's
            // subscription-scoped manager.
            listener.setNetworkTypeCallback(type -> dispatchNetworkType(stateTelMgr, listener, type));
            stateTelMgr.listen(listener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }

        /**
         * Runs on a pool thread. Holding the lock while callbacks run makes new requests wait
         * until the round is cleared; unregistering then means only the first event of a round is
         * used.
         */
        private void dispatchNetworkType(TelephonyManager telephonyManager, CellPhoneStateListener listener, Integer type) {
            synchronized (NetworkTypeCollector.this) {
                for (IDataCallback<Integer> cb : callbacks) {
                    cb.callback(type);
                }
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
                callbacks.clear();
                requesting = false;
            }
        }

        public static void startNetworkTypeRequest(NetworkTypeCollector collector, TelephonyManager telephonyManager,
                int subId, IDataCallback<Integer> callback) {
            collector.requestNetworkType(telephonyManager, subId, callback);
        }
    }

    /**
     * 信号强度收集器
     */
    public static class SignalStrengthCollector {

        public boolean requesting = false;
        public final List<IDataCallback<DataSignalStrength>> callbacks = new ArrayList<>();
        // 同一个subId返回同一个实例
        public final HashMap<Integer, CellPhoneStateListener> listeners = new HashMap<>();

        private synchronized CellPhoneStateListener getListenerForSubscription(int subId) {
            CellPhoneStateListener listener = listeners.get(subId);
            if (listener == null) {
                listener = CellPhoneStateListener.createListener(subId);
                if (listener != null) {
                    listeners.put(subId, listener);
                }
            }
            return listener;
        }

        private void dispatchSignalStrength(Context context, int networkType, int subId, TelephonyManager telephonyManager,
                CellPhoneStateListener listener, SignalStrength signalStrength) {
            // Built outside the lock, so conversion does not block callers who are queuing.
            DataSignalStrength dataSignalStrength = ECellInfo.createDataSignalStrength(context, networkType,
                    signalStrength, subId);
            synchronized (SignalStrengthCollector.this) {
                for (IDataCallback<DataSignalStrength> cb : callbacks) {
                    cb.callback(dataSignalStrength);
                }
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
                callbacks.clear();
                requesting = false;
            }
        }

        private synchronized void requestSignalStrength(Context context, TelephonyManager telephonyManager, int subId,
                int networkType, IDataCallback<DataSignalStrength> callback) {
            if (telephonyManager == null || subId < 0 || callback == null) {
                return;
            }
            callbacks.add(callback);
            if (requesting) {
                return;
            }
            requesting = true;
            TelephonyManager stateTelMgr = telephonyManager.createForSubscriptionId(subId);
            CellPhoneStateListener listener = getListenerForSubscription(subId);
            if (listener == null) {
                callbacks.remove(callback);
                requesting = false;
                return;
            }
            // The context and networkType captured here come from the first caller and are used
            // for every caller who joins this round.
            listener.setSignalStrengthCallback(
                    signalStrength -> dispatchSignalStrength(context, networkType, subId, stateTelMgr, listener,
                            signalStrength));
            stateTelMgr.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        public static void startSignalStrengthRequest(SignalStrengthCollector collector, Context context,
                TelephonyManager telephonyManager, int subId, int networkType,
                IDataCallback<DataSignalStrength> callback) {
            collector.requestSignalStrength(context, telephonyManager, subId, networkType, callback);
        }
    }

    /**
     * The newest generation a preferred-network-mode setting allows: 5G for the modes with NR (23
     * and up), 4G for those with LTE, 3G for TD-SCDMA, UMTS and EVDO, 2G for CDMA and GSM; OTHER
     * for -1 or an unknown mode.
     */
    public static MobileNetworkType getNetworkTypeFromMode(int preferredMode) {
        // Example: mode 26 gives 5G, 9 gives 4G, 14 gives 3G, 4 gives 2G, and 40 or -1 gives
        // OTHER.
        if (preferredMode >= 23 && preferredMode <= 33) {
            return MobileNetworkType.NETWORK_TYPE_5G;
        }
        switch (preferredMode) {
            case 8: case 9: case 10: case 11: case 12: case 15: case 17: case 19: case 20: case 22:
                return MobileNetworkType.NETWORK_TYPE_4G;
            case 0: case 2: case 3: case 6: case 7: case 13: case 14: case 16: case 18: case 21:
                return MobileNetworkType.NETWORK_TYPE_3G;
            case 1: case 4: case 5:
                return MobileNetworkType.NETWORK_TYPE_2G;
            default:
                return MobileNetworkType.NETWORK_TYPE_OTHER;
        }
    }
}

/*
 * Extends PhoneStateListener so each telephony event is passed to a pooled thread and then to an
 * optional callback the caller set for that event. The setters keep the listenEvents bit mask in
 * step with which callbacks are set. startListening then registers that mask with a
 * TelephonyManager, at most once per MIN_LISTEN_INTERVAL_MS unless the mask changed.
 * createListener builds instances: from Q on they are bound to the shared single-thread EXECUTOR,
 * and before Q they are built on the shared handlerThread. getListenerForCard keeps one listener
 * per SIMCard in the static instances map.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.speedtest.common.executor.ThreadPoolExecutorUtil;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;

/**
 * MyPhoneStateListener
 */
public class CellPhoneStateListener extends PhoneStateListener {

    public static final String TAG = "MyPhoneStateListener";
    /**
     * Minimum gap, in elapsedRealtime milliseconds, between two listen calls when the mask has not
     * changed.
     */
    public static final int MIN_LISTEN_INTERVAL_MS = 2000;
    /**
     * The static init creates handlerThread and handler only before Q and EXECUTOR only from Q on,
     * so the other field or pair stays null.
     */
    public static HandlerThread handlerThread;
    public static Executor EXECUTOR;
    public static Handler handler;
    /**
     * One cached listener per SIM card, read and written only under the class lock held by
     * getListenerForCard.
     */
    public static HashMap<SIMCard, CellPhoneStateListener> instances;
    public Callback2<SignalStrength> signalStrengthCallback;
    public Callback2<CellLocation> cellLocationCallback;
    public Callback2<Integer> networkTypeCallback = null;
    public Callback2<CellInfo> cellInfoCallback;
    public Callback2<List<CellInfo>> cellInfoListCallback;
    /**
     * Bit mask of PhoneStateListener.LISTEN_* events that startListening passes to
     * TelephonyManager.listen.
     */
    public int listenEvents = 0;
    /**
     * True when the last setter call changed listenEvents; startListening does not reset it, so it
     * stays true until a setter call leaves the mask unchanged.
     */
    public boolean listenChanged = false;
    /**
     * elapsedRealtime of the last listen call; starting at 0 lets the first startListening call
     * through.
     */
    public long lastListenTime = 0;

    /**
     * Uses the default data subscription and assigns the field directly, so listenEvents stays 0
     * until a setter is called.
     */
    public CellPhoneStateListener(@NonNull Callback2<SignalStrength> callback) {
        this(SubscriptionTool.getDefaultDataSubId(ContextHolder.getContext()));
        this.signalStrengthCallback = callback;
    }

    /**
     * From Q on, the platform delivers this listener's callbacks through the given executor.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CellPhoneStateListener(Executor executor) {
        super(executor);
    }

    public CellPhoneStateListener() {
    }

    /**
     * On P and below the subscription is written by reflection into the superclass field mSubId,
     * and a failure is only logged. From Q on, subId is not used.
     */
    public CellPhoneStateListener(int subId) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                getClass().getSuperclass().getDeclaredField("mSubId")
                        .set(this, subId);
            } catch (NoSuchFieldException | IllegalAccessException exception) {
                LogManager.i(TAG, "MyPhoneStateListener: set variable failed !!");
            }
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EXECUTOR = Executors.newSingleThreadExecutor();
        } else {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        instances = new HashMap<>();
    }

    /**
     * 创建CellPhoneStateListener对象
     *
     * @param context
     * @param card
     * @return PhoneStateListener
     */
    @Nullable
    public static synchronized CellPhoneStateListener getListenerForCard(@NonNull Context context,
        @NonNull SIMCard card) {
        // A cached listener is returned as is, without looking up the slot's subId again.
        CellPhoneStateListener listenerInstance = instances.get(card);
        if (listenerInstance != null) {
            return listenerInstance;
        }
        int subId = SubscriptionTool.getSubIdForSlot(context, card.slotIndex);
        LogManager.d(TAG, "getPhoneStateListenerInstance: subId: " + subId);
        // A negative subId returns null and caches nothing, so a later call for the same card
        // tries again.
        if (subId < 0) {
            return null;
        }
        listenerInstance = createListener(subId);
        instances.put(card, listenerInstance);
        return listenerInstance;
    }

    /**
     * 创建CellPhoneStateListener对象
     *
     * @param subId
     * @return PhoneStateListener
     */
    @Nullable
    public static CellPhoneStateListener createListener(int subId) {
        if (subId < 0) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new CellPhoneStateListener(EXECUTOR);
        }

        // Before Q, the listener is constructed on handlerThread and the caller blocks until that
        // finishes. An interrupt does not abort the wait; the interrupt status is restored afterwards.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The AtomicReference, together with the latch, hands the listener built on handlerThread
        // to the blocked caller.
        AtomicReference<CellPhoneStateListener> listenerRef = new AtomicReference<>();
        handler.post(() -> {
            listenerRef.set(new CellPhoneStateListener(subId));
            countDownLatch.countDown();
        });
        boolean interrupted = false;
        // After an interrupt the loop waits again, so the method returns only once the posted task
        // has run.
        while (countDownLatch.getCount() > 0) {
            try {
                countDownLatch.await();
            } catch (InterruptedException exception) {
                interrupted = true;
                LogManager.i(TAG, "MyPhoneStateListenerFactory: construct failed !!");
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return listenerRef.get();
    }

    /**
     * Example: with listenEvents = LISTEN_SIGNAL_STRENGTHS (256), enabling LISTEN_CELL_INFO (1024)
     * gives 1280 and listenChanged true. Enabling 256 again leaves 1280 and sets listenChanged
     * false.
     */
    private void updateListenFlags(int flag, boolean enabling) {
        int newFlags = enabling ? listenEvents | flag : listenEvents & (~flag);
        listenChanged = newFlags != listenEvents;
        listenEvents = newFlags;
    }

    /**
     * 设置网络状态回调
     *
     * @param callback
     */
    public void setSignalStrengthCallback(Callback2<SignalStrength> callback) {
        // A non-null callback sets the event bit and a null one clears it; the next startListening
        // applies the new mask.
        updateListenFlags(LISTEN_SIGNAL_STRENGTHS, callback != null);
        this.signalStrengthCallback = callback;
    }

    /**
     * 设置网络信息回调
     *
     * @param callback
     */
    public void setCellInfoCallback(Callback2<CellInfo> callback) {
        updateListenFlags(LISTEN_CELL_INFO, callback != null);
        this.cellInfoCallback = callback;
    }

    /**
     * 设置网络信息回调
     *
     * @param callback
     */
    public void setCellInfoListCallback(Callback2<List<CellInfo>> callback) {
        // Leaves listenEvents unchanged, so the list arrives only while LISTEN_CELL_INFO is
        // registered, for example through setCellInfoCallback.
        this.cellInfoListCallback = callback;
    }

    /**
     * 设置小区信息回调
     *
     * @param callback
     */
    public void setCellLocationCallback(Callback2<CellLocation> callback) {
        updateListenFlags(LISTEN_CELL_LOCATION, callback != null);
        this.cellLocationCallback = callback;
    }

    /**
     * 设置网络类型回调
     *
     * @param callback
     */
    public void setNetworkTypeCallback(Callback2<Integer> callback) {
        updateListenFlags(LISTEN_DATA_CONNECTION_STATE, callback != null);
        this.networkTypeCallback = callback;
    }

    private void notifySignalStrength(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Reading the field once into a local keeps the null check and the call on the same
        // callback if a setter runs at the same time.
        Callback2<SignalStrength> callback = this.signalStrengthCallback;
        if (callback != null) {
            callback.callback(signalStrength);
        }
    }

    private void notifyCellLocation(CellLocation location) {
        super.onCellLocationChanged(location);
        Callback2<CellLocation> callback = this.cellLocationCallback;
        if (callback != null) {
            callback.callback(location);
        }
    }

    private void notifyDataConnectionState(int networkType) {
        if (networkTypeCallback != null) {
            networkTypeCallback.callback(networkType);
        }
    }

    /**
     * Example: [A registered, B, C registered, D] sends C as the serving cell, because the last
     * registered cell wins, and sends [B, D] as the list. A null or empty input notifies neither
     * callback.
     */
    private void notifyCellInfo(List<CellInfo> cellInfo) {
        if (cellInfo == null || cellInfo.isEmpty()) {
            return;
        }
        // 分开使用
        List<CellInfo> allCells = new ArrayList<>();
        CellInfo servingCell = null;
        for (CellInfo cell : cellInfo) {
            if (cell.isRegistered()) {
                servingCell = cell;
            } else {
                allCells.add(cell);
            }
        }
        if (servingCell != null && cellInfoCallback != null) {
            cellInfoCallback.callback(servingCell);
        }
        if (cellInfoListCallback != null) {
            cellInfoListCallback.callback(allCells);
        }
    }

    /**
     * 执行监听
     *
     * @param telephonyManager
     */
    public void startListening(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: a listen call at 10000 ms skips an unchanged call at 11500 ms but lets one
        // through at 12001 ms.
        if (!listenChanged && now - lastListenTime <= MIN_LISTEN_INTERVAL_MS) {
            return;
        }
        // A new listen call for the same listener replaces its earlier registration, and a mask of
        // LISTEN_NONE unregisters it.
        telephonyManager.listen(this, this.listenEvents);
        lastListenTime = now;
    }

    /**
     * 重启监听
     *
     * @param telephonyManager
     */
    public void restartListening(TelephonyManager telephonyManager) {
        // Clears the mask and marks it changed, so the listen call is not skipped within 2000 ms
        // and unregisters every event; the next callback setter registers afresh.
        this.listenEvents = PhoneStateListener.LISTEN_NONE;
        this.listenChanged = true;
        startListening(telephonyManager);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Each event is moved onto the shared pool, so callbacks never run on the listener's own
        // executor or handler thread.
        ThreadPoolExecutorUtil.getInstance().execute(() -> this.notifySignalStrength(signalStrength));
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        ThreadPoolExecutorUtil.getInstance().execute(() -> this.notifyCellLocation(location));
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        ThreadPoolExecutorUtil.getInstance().execute(() -> this.notifyDataConnectionState(networkType));
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        ThreadPoolExecutorUtil.getInstance().execute(() -> this.notifyCellInfo(cellInfo));
    }

    /**
     * Single-method interface, so the setters accept lambdas.
     */
    public interface Callback2<T> {
        /**
         * 父接口callback
         *
         * @param value
         */
        void callback(T value);
    }
}

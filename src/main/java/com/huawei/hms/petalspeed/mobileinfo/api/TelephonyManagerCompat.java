/*
 * Wraps TelephonyManager and SubscriptionManager to read, per SIM card, the serving cell, its
 * neighbour cells, signal strength, SIM and operator details, and whether an LTE link is really 5G
 * NSA. Cell queries start from a SIMCard, map its slot to a subscription id and build a
 * subscription-scoped TelephonyManager. From Android Q the cell list is requested asynchronously
 * through requestCellInfoUpdate on the single-thread executor. Below Q, getAllCellInfo is read
 * directly. Both paths go through collectCellInfo, and when that finds no usable registered cell
 * they fall back to a CellLocation callback on the card's CellPhoneStateListener. Signal listeners
 * use that same per-card listener, so collectCellInfo and the location fallback both reset its
 * cell-location callback.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.huawei.hms.petalspeed.mobileinfo.CellPhoneStateListener;
import com.huawei.hms.petalspeed.mobileinfo.NetworkTypeHelper;
import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.SubscriptionTool;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataNeighborCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSimInfo;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.mobileinfo.telephonyz.ECellInfo;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.DeviceUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

public class TelephonyManagerCompat {

    public static final String TAG = "TelephonyManagerCompat";

    public final Context context;

    /**
     * Single worker thread on which requestCellInfoUpdate delivers results on Q and later, so
     * dispatchCellInfo and the caller's callbacks run on this thread, not the caller's.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Base manager bound to no particular subscription; every per-card query derives a scoped copy
     * from it with createForSubscriptionId.
     */
    public final TelephonyManager telephonyManager;

    public TelephonyManagerCompat(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SERVICE);
    }

    /**
     * 判断网络类型为LTE时是否是nsa
     *
     * @param subId   卡num的索引
     * @param netType 网络类型
     * @return true:是nsa网络
     */
    public boolean isNsaNetwork(int subId, int netType) {
        // NSA is only checked when the reported type is LTE; any other type, including NR itself,
        // returns false here.
        if (netType != TelephonyManager.NETWORK_TYPE_LTE) {
            return false;
        }
        if (!SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return false;
        }
        // Both READ_PHONE_STATE and ACCESS_COARSE_LOCATION must be granted; missing either gives
        // false rather than an exception.
        if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return isNsaForSubscription(telephonyManager, subId);
        }
        return false;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public boolean defaultNetworkIsNsa(Context context) {
        // The default data subscription id is passed as the slot argument of isNsaForSlot, which
        // uses it as a subscription id.
        return isNsaForSlot(context, SubscriptionTool.getDefaultDataSubId(context));
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public boolean slotNetworkIsNsa(Context context, int slot) {
        // The slot is first turned into a subscription id; a negative id makes isNsaForSlot return
        // false.
        return isNsaForSlot(context, SubscriptionTool.getSubIdForSlot(context, slot));
    }

    /**
     * 获取默认卡信息
     *
     * @return SIMCard
     */
    @Nullable
    public SIMCard getDefaultSimcard() {
        return SubscriptionTool.getSimCard(context);
    }

    /**
     * 获取主小区信息，同步
     */
    @Nullable
    public DataCellInfo getMainCellInfo() {
        SIMCard stSim = SubscriptionTool.getSimCard(context);
        // 同步
        AtomicReference<DataCellInfo> result = new AtomicReference<>();
        // The latch turns the asynchronous lookup into a blocking one: only the main-cell callback
        // counts it down, and the neighbour callback is ignored.
        CountDownLatch latch = new CountDownLatch(1);
        getMainCellInfoAsyn(stSim, dataCellInfo -> {
            result.set(dataCellInfo);
            latch.countDown();
        }, dataNeighborCellInfos -> {
        });
        // Waits at most two seconds. If getMainCellInfoAsyn returns early without calling back (no
        // SIM or a missing permission), the wait runs to the timeout and null is returned; an
        // interrupt also leaves whatever result was set so far.
        try {
            LogManager.d(TAG,
                    "getMainCellInfo: await timeout?:   " + !latch.await(2, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            LogManager.d(TAG, "getMainCellInfo: get main cell info failed !!!");
        }
        // Null when no cell was delivered in time, or when a callback explicitly delivered null.
        return result.get();
    }

    /**
     * 获取主小区信息，异步
     */
    public void getMainCellInfoAsyn(SIMCard stSim, @NonNull IDataCallback<DataCellInfo> iDataCallbackMain,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> iDataCallbackNb) {
        // When the card is null or either permission is missing, neither callback is invoked, so
        // callers waiting on them must use their own timeout.
        if (stSim == null || !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }

        int subId = SubscriptionTool.getSubIdForSlot(context, stSim.slotIndex);
        int type = SubscriptionTool.getNetworkTypeCompat(telephonyManager, subId);
        // An unresolved subscription or unknown network type reports null to both callbacks and
        // detaches any pending location callback, so a stale fallback cannot fire later.
        if (subId < 0 || type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            iDataCallbackMain.callback(null);
            iDataCallbackNb.callback(null);
            clearCellListener(stSim);
            return;
        }

        // From Q, fresh cell info is requested instead of the possibly cached getAllCellInfo; the
        // result arrives on the executor and goes through dispatchCellInfo, so this method returns
        // before any callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManagerTemp = telephonyManager.createForSubscriptionId(subId);
            telephonyManagerTemp.requestCellInfoUpdate(executor,
                    new CellInfoListener(
                            l -> dispatchCellInfo(stSim, telephonyManagerTemp, subId, type, iDataCallbackMain,
                                    iDataCallbackNb, l)));
            return;
        }

        // Pre-Q path: reads the cached cell list synchronously and, if no registered cell can be
        // extracted, waits for a CellLocation from the card's listener instead.
        TelephonyManager tmTemp = telephonyManager.createForSubscriptionId(subId);
        List<CellInfo> cellInfos = tmTemp.getAllCellInfo();
        if (!collectCellInfo(stSim, tmTemp, subId, type, cellInfos, iDataCallbackMain, iDataCallbackNb, null)) {
            fetchCellInfoByLocation(stSim, subId, type, iDataCallbackMain, iDataCallbackNb);
        }
    }

    public void setSignalListener(@NonNull SIMCard stSim, IDataCallback<List<DataSignalStrength>> callback) {

        // Without a per-card listener no signal monitoring is possible, and the callback is never
        // registered.
        CellPhoneStateListener listener = CellPhoneStateListener.getListenerForCard(context, stSim);

        if (listener == null) {
            return;
        }
        // 单卡，建立监听
        int subId = SubscriptionTool.getSubIdForSlot(context, stSim.slotIndex);
        if (subId < 0) {
            return;
        }
        // Each raw SignalStrength event is converted and enriched in dispatchSignalStrength before
        // reaching the caller's callback.
        listener.setSignalStrengthCallback(dataSignalStrength -> dispatchSignalStrength(stSim, subId, callback, dataSignalStrength));
        // The listener is started on a manager scoped to this card's subscription, so events
        // relate to that SIM only.
        listener.startListening(telephonyManager.createForSubscriptionId(subId));
    }

    public void stopSignalListener() {
        // Walks every SIMCard value and hands the unscoped base manager to each existing
        // listener's restartListening.
        for (SIMCard stSim : SIMCard.values()) {

            CellPhoneStateListener cellPhoneStateListener = CellPhoneStateListener.getListenerForCard(context, stSim);
            if (cellPhoneStateListener != null) {
                cellPhoneStateListener.restartListening(telephonyManager);
            }
        }
    }

    /**
     * Get mobile basic information
     */
    @NonNull
    public DataSimInfo getSimInfo(SIMCard simCard) {
        DataSimInfo dataSimInfo = new DataSimInfo();
        // Always returns a non-null DataSimInfo; the early returns leave it in its default,
        // inactive state.
        if (simCard == null || !SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return dataSimInfo;
        }
        SubscriptionManager subscriptionManager = (SubscriptionManager) SafeContextCompatProxy.getSystemService(
                context, Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            return dataSimInfo;
        }
        // The card's slot index is resolved through active subscriptions; an empty slot yields
        // null and the default object.
        SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(
                simCard.slotIndex);
        if (subscriptionInfo == null) {
            return dataSimInfo;
        }
        int subId = subscriptionInfo.getSubscriptionId();
        if (subId < 0) {
            return dataSimInfo;
        }
        TelephonyManager tmTmp = telephonyManager.createForSubscriptionId(subId);
        String operator = "";
        // The operator code comes preferably from the current ServiceState; getNetworkOperator is
        // the fallback when that value is empty or not exactly five digits.
        ServiceState serviceState = tmTmp.getServiceState();
        if (serviceState != null) {
            operator = serviceState.getOperatorNumeric();
        }
        if (StringUtil.isEmpty(operator) || !operator.matches(MCC_MNC_PATTERN)) {
            operator = tmTmp.getNetworkOperator();
        }
        String operatorName = getCarrierName(operator);
        // Only a five-digit code is split. For example "12345" becomes mcc 123 and mnc 45, and the
        // card is marked active. A six-digit code fails the pattern and takes the else branch
        // instead.
        if (!StringUtil.isEmpty(operator) && operator.matches(MCC_MNC_PATTERN)) {
            // Both parts go through stringToInteger with -1 as default, and the card is only
            // marked active when both parse to non-negative numbers.
            int mcc = StringUtil.stringToInteger(operator.substring(0, 3), -1);
            int mnc = StringUtil.stringToInteger(operator.substring(3), -1);
            if (mcc >= 0 && mnc >= 0) {
                dataSimInfo.setMcc(mcc);
                dataSimInfo.setMnc(mnc);
                dataSimInfo.setActive(true);
            }
            if (operatorName != null) {
                dataSimInfo.setOperatorName(operatorName);
                dataSimInfo.setSimCarrierName(operatorName);
            }
        } else {
            // Fallback builds a code from the subscription's own mcc and mnc, padded to three and
            // two digits; mcc 7 and mnc 5 give "00705". This code is used only for the
            // carrier-name lookup, so mcc, mnc and active are left unset.
            int mcc = subscriptionInfo.getMcc();
            int mnc = subscriptionInfo.getMnc();
            String compatOperator = String.format(Locale.getDefault(), "%03d", mcc) + String.format(
                    Locale.getDefault(), "%02d", mnc);
            operatorName = getCarrierName(compatOperator);
            if (operatorName != null) {
                dataSimInfo.setOperatorName(operatorName);
                dataSimInfo.setSimCarrierName(operatorName);
            }
        }
        // ICCID, IMSI and phone number are filled in on every path that got this far, even when no
        // operator code was found.
        dataSimInfo.setIccid(subscriptionInfo.getIccId());
        dataSimInfo.setImsi(getImsiBySubscription(tmTmp, subId));
        dataSimInfo.setPhoneNum(getPhoneNumber(tmTmp, subId));
        return dataSimInfo;
    }

    @Nullable
    public DataSignalStrength getSignalData(long mobileStateTimeout, TimeUnit milliseconds) {

        // 获取卡信号强度
        int currentSubid = SubscriptionTool.getDefaultDataSubId(context);

        // The primary value comes from NetworkTypeHelper for the default data subscription.
        DataSignalStrength dataSignalStrength = NetworkTypeHelper.getDataSignalStrength(context,
                currentSubid);
        // A second reading built from the default card's registered cell is attached as
        // substitute; if either reading is null, no substitute is attached and the primary value,
        // possibly null, is returned.
        DataSignalStrength dataSignalStrengthTmp = fetchSignalStrength(context, getDefaultSimcard());
        if (dataSignalStrength != null && dataSignalStrengthTmp != null) {
            dataSignalStrength.setSubstitute(dataSignalStrengthTmp);
        }
        return dataSignalStrength;
    }

    /**
     * 通过华为扩展接口反射获取配置的无线技术类型
     *
     * @param serviceState serviceState
     * @return 无线技术类型，查询失败为-1
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getConfigRadioTechnology(ServiceState serviceState) {
        // 默认-1，查询失败
        int config = -1;
        if (serviceState == null) {
            return config;
        }
        try {
            // Looks up a vendor-specific ServiceStateEx class by reflection; on devices without
            // it, ClassNotFoundException is caught and -1 is kept.
            Class<?> service = Class.forName("com.huawei.android.telephony.ServiceStateEx");
            Method method = service.getDeclaredMethod("getConfigRadioTechnology", ServiceState.class);
            // The method is invoked as static, so the receiver is null and the ServiceState is the
            // only argument.
            config = (Integer) method.invoke(null, serviceState);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.i(TAG, "getConfigRadioTechnology method invoke by  reflect  failed !!");
        }
        LogManager.d(TAG,
                "networkTypeOnHw: getConfigRadioTechnology invoked and the result: " + config);
        return config;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private boolean isNsaForSlot(Context context, int slot) {
        // A negative id means no valid subscription was resolved, so no manager is queried.
        if (context == null || slot < 0) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        // The network type is read for the given id through the unscoped manager;
        // isNsaForSubscription then scopes the manager to the same id.
        int type = SubscriptionTool.getNetworkTypeCompat(telephonyManager, slot);
        if (type != TelephonyManager.NETWORK_TYPE_LTE) {
            return false;
        }
        if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return isNsaForSubscription(telephonyManager, slot);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})
    private boolean isNsaForSubscription(TelephonyManager telephonyManager, int position) {
        if (telephonyManager == null) {
            return false;
        }
        // The scoped copy replaces the parameter, so isNrConnected reads ServiceState for this
        // subscription only.
        telephonyManager = telephonyManager.createForSubscriptionId(position);
        return isNrConnected(telephonyManager);
    }

    @Nullable
    private String getCarrierName(String operator) {
        if (StringUtil.isEmpty(operator)) {
            return null;
        }
        // The carrier table is loaded lazily on first use and cached in carrierNames. If loading
        // fails the map stays empty, so the asset is read again on the next call.
        if (carrierNames.isEmpty()) {
            try {
                StringBuilder text = new StringBuilder();
                try (InputStream inputStream = context.getAssets().open(CARRIER_NAME_FILE)) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
                            StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        text.append(line);
                    }
                }
                // The asset is expected to be a JSON array of arrays; element 2 of each inner
                // array is the operator code used as key and element 1 is the name.
                JSONArray jsonArray = new JSONArray(text.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray operatorInfo = (JSONArray) jsonArray.get(i);
                    // A later entry with the same code overwrites an earlier one.
                    carrierNames.put(operatorInfo.getString(2), operatorInfo.getString(1));
                }
            } catch (IOException | JSONException e) {
                LogManager.i(TAG, "getCarrierName:  read carrier resource failed!!!");
            }
        }
        // Null when the code is unknown or the table could not be loaded.
        return carrierNames.get(operator);
    }

    /**
     * is nr connected use this method to judge whether the network is 5g
     *
     * @param telephonyManager telephonyManager
     * @return true if the network is 5g
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})
    private boolean isNrConnected(@NonNull TelephonyManager telephonyManager) {
        // The vendor reflection result takes precedence on matching devices from Q on. A
        // non-negative value decides directly (NR or not), while -1 falls through to scanning the
        // ServiceState text.
        ServiceState serviceState = telephonyManager.getServiceState();
        // huawei method has priority.
        if (DeviceUtil.isHuaweiMobile() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int config = getConfigRadioTechnology(serviceState);
            if (config >= 0) {
                return (config == TelephonyManager.NETWORK_TYPE_NR);
            }
        }
        boolean isNr = false;
        try {
            if (serviceState != null) {
                // ServiceState.toString exposes fields that the public API does not return, so the
                // method looks for known marker substrings in it; any Throwable leaves the result
                // false.
                String hiddenNetworkName = serviceState.toString();
                isNr = containsNrMarker(hiddenNetworkName);
            }
        } catch (Throwable throwable) {
            LogManager.w(TAG, "adjust NetworkType is nr or not  failed !!! ");
        }
        return isNr;
    }


    /**
     * True as soon as any entry of NR_STATE_MARKERS appears anywhere in the text, so the order of
     * the markers does not matter.
     */
    private boolean containsNrMarker(String hiddenNetworkName) {
        for (String marker : NR_STATE_MARKERS) {
            if (hiddenNetworkName.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private List<CellInfo> filterCellInfosBySim(@NonNull SIMCard simCard, @NonNull List<CellInfo> cellInfos) {
        // Splits a combined dual-SIM list: each registered cell opens a new group, and the
        // following unregistered cells join it. For example [R, n, n, R, n] gives group 0 = R,n,n
        // and group 1 = R,n.
        HashMap<SIMCard, List<CellInfo>> groupedCell = new HashMap<>();
        int index = -1;
        for (CellInfo cellInfo : cellInfos) {
            if (cellInfo.isRegistered()) {
                index++;
                groupedCell.put(SIMCard.getInstance(index), new ArrayList<>());
            }
            // Cells before the first registered one (index -1) and any group past the second are
            // skipped, so at most two groups receive cells.
            if (index < 0 || index > 1) {
                continue;
            }
            List<CellInfo> groupedCellInfo = groupedCell.get(SIMCard.getInstance(index));
            if (groupedCellInfo == null) {
                continue;
            }
            groupedCellInfo.add(cellInfo);
        }
        // Null when the requested card got no group, which collectCellInfo turns into an empty
        // list.
        return groupedCell.get(simCard);
    }

    /**
     * Substrings matched against ServiceState.toString by containsNrMarker. The field is public,
     * static and not final, so changing it alters NR detection for every instance.
     */
    public static String[] NR_STATE_MARKERS = new String[]{
            "nrState=CONNECTED",
            "nsaState=5",
            "nsaState=2",
            "mConfigRadioTech=20",
            "nrStatus=NOT_RESTRICTED",
            "isNrAvailable = true"
    };

    public static final String CARRIER_NAME_FILE = "carrierName.json";

    /**
     * Operator code to carrier-name cache filled by getCarrierName; it is not synchronized.
     */
    public final HashMap<String, String> carrierNames = new HashMap<>();

    /**
     * Matches exactly five digits, which getSimInfo splits as three mcc digits followed by two mnc
     * digits.
     */
    public static final String MCC_MNC_PATTERN = "\\d{5}";

    /**
     * 收集小区信息，返回是否成功
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    @SuppressWarnings("deprecation")
    private boolean collectCellInfo(SIMCard stSim, TelephonyManager telephonyManager, int subId, int type,
            List<CellInfo> cellInfoList, @NonNull IDataCallback<DataCellInfo> iDataCallbackMain,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> iDataCallbackNb,
            @Nullable IDataCallback<DataSignalStrength> iDataCallbackSignalStrength) {
        // Detaches any pending location callback first, even when this call ends up returning
        // false. Callers that get false then install a new one through fetchCellInfoByLocation.
        clearCellListener(stSim);

        if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return false;
        }
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return false;
        }
        // Counting registered cells shows whether the list mixes both SIMs. Only with more than
        // one is it split per card, so a single registered cell keeps every unregistered cell as
        // its neighbour.
        int registed = 0;
        for (CellInfo c : cellInfoList) {
            if (c.isRegistered()) {
                registed++;
            }
        }
        if (registed > 1) {
            cellInfoList = filterCellInfosBySim(stSim, cellInfoList);
        }
        // Filtering may return null for a card with no group; an empty list then makes the method
        // return false below.
        if (cellInfoList == null) {
            cellInfoList = new ArrayList<>();
        }

        List<CellInfo> others = new ArrayList<>();
        CellInfo registeredCell = null;
        // Registered and unregistered cells are separated. After filtering, each group holds at
        // most one registered cell, and all others are reported as neighbours.
        for (CellInfo cellInfo : cellInfoList) {
            if (cellInfo.isRegistered()) {
                registeredCell = cellInfo;
            } else {
                others.add(cellInfo);
            }
        }
        if (registeredCell == null) {
            return false;
        }

        //通知主小区
        DataCellInfo dataCellInfo = ECellInfo.buildCellInfo(context, registeredCell, type, subId);
        // The main callback always fires before the signal-strength and neighbour callbacks.
        iDataCallbackMain.callback(dataCellInfo);

        // Signal strength is derived from the same registered cell and only forwarded when a
        // signal callback was supplied.
        DataSignalStrength dataSignalStrength = ECellInfo.buildSignalStrength(context,
                registeredCell, type, subId);
        if (iDataCallbackSignalStrength != null) {
            iDataCallbackSignalStrength.callback(dataSignalStrength);
        }

        // Each neighbour gets both a cell description and a signal reading, built with the serving
        // network type and subscription id.
        List<DataNeighborCellInfo> dataNeighborCellInfos = new ArrayList<>();
        for (CellInfo cellInfo : others) {
            if (cellInfo == null) {
                continue;
            }
            DataSignalStrength ss = ECellInfo.buildSignalStrength(context, cellInfo, type, subId);
            DataCellInfo cellInfoDt = ECellInfo.buildCellInfo(context, cellInfo, type, subId);
            dataNeighborCellInfos.add(new DataNeighborCellInfo(cellInfoDt, ss));
        }
        iDataCallbackNb.callback(dataNeighborCellInfos);
        return true;
    }

    private void clearCellListener(SIMCard stSim) {
        CellPhoneStateListener cellPhoneStateListener = CellPhoneStateListener.getListenerForCard(context, stSim);
        if (cellPhoneStateListener == null) {
            return;
        }
        // Clears the callback by passing an explicit null cast to the Callback2 type.
        cellPhoneStateListener.setCellLocationCallback((CellPhoneStateListener.Callback2<CellLocation>) null);
    }

    /**
     * 直接通过位置获取小区信息，接口不返回邻小区，返回null
     */
    private void fetchCellInfoByLocation(SIMCard stSim, int subId, int type,
            @NonNull IDataCallback<DataCellInfo> iDataCallbackMain,
            @NonNull IDataCallback<List<DataNeighborCellInfo>> iDataCallbackNb) {
        // Without a listener for the card, neither callback is ever invoked on this path.
        CellPhoneStateListener cellPhoneStateListener = CellPhoneStateListener.getListenerForCard(context, stSim);
        if (cellPhoneStateListener == null) {
            return;
        }

        cellPhoneStateListener.setCellLocationCallback(cellLocation -> {
            // 主小区
            DataCellInfo cellInfoDt;
            // 网络类型
            int adjustTypeTemp = type;
            // 代际
            int nwMode;
            // A type of 0 is inferred from the kind of location: a GsmCellLocation is treated as
            // EDGE, anything else as CDMA, each with a fixed network mode.
            if (adjustTypeTemp == 0) {
                if (cellLocation instanceof GsmCellLocation) {
                    adjustTypeTemp = TelephonyManager.NETWORK_TYPE_EDGE;
                    nwMode = 250;
                } else {
                    adjustTypeTemp = TelephonyManager.NETWORK_TYPE_CDMA;
                    nwMode = 210;
                }
            } else {
                // A known type takes its network mode from the shared ConnectivityManagerCompat.
                nwMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getModeFromTeleType(adjustTypeTemp);
            }
            // ECellInfo is chosen from the possibly adjusted type and converts the bare
            // CellLocation. This API has no neighbour data, so the neighbour callback always
            // receives null.
            cellInfoDt = ECellInfo.fromNetworkType(adjustTypeTemp).toDataCellInfoFromLocation(cellLocation);
            cellInfoDt.setActualNetwork(adjustTypeTemp);
            cellInfoDt.setNetworkMode(nwMode);
            iDataCallbackMain.callback(cellInfoDt);
            iDataCallbackNb.callback(null);
        });

        // Starting the listener on the scoped manager is what eventually delivers the CellLocation
        // to the callback set above.
        cellPhoneStateListener.startListening(telephonyManager.createForSubscriptionId(subId));
    }

    private void dispatchCellInfo(SIMCard stSim, TelephonyManager telephonyManagerTemp, int subId, int type,
            IDataCallback<DataCellInfo> iDataCallbackMain, IDataCallback<List<DataNeighborCellInfo>> iDataCallbackNb,
            List<CellInfo> l) {
        // Same fallback rule as the pre-Q path: location-based lookup only when no registered cell
        // could be extracted.
        if (!collectCellInfo(stSim, telephonyManagerTemp, subId, type, l, iDataCallbackMain, iDataCallbackNb, null)) {
            fetchCellInfoByLocation(stSim, subId, type, iDataCallbackMain, iDataCallbackNb);
        }
    }

    /**
     * 单独用这个接口来获取信号强度，已包含主小区信号
     */
    @Nullable
    private DataSignalStrength fetchSignalStrength(Context context, SIMCard simCard) {
        if (context == null || simCard == null) {
            return null;
        }

        // 结果
        AtomicReference<DataSignalStrength> result = new AtomicReference<>(null);

        // A card whose slot has no active subscription yields null without querying cells.
        int subId = SubscriptionTool.getSubIdForSlot(context, simCard.slotIndex);
        if (subId < 0) {
            return null;
        }
        // The subscription id is passed to getNetworkTypeForSlot as its slot argument.
        int type = SubscriptionTool.getNetworkTypeForSlot(context, subId);

        TelephonyManager telephonyManager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            TelephonyManager tmTemp = telephonyManager.createForSubscriptionId(subId);
            // 权限
            if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                List<CellInfo> cellInfos = tmTemp.getAllCellInfo();
                // The main and neighbour results are discarded; only the signal callback is used,
                // and it stores into result. Because the call is synchronous, result is set, or
                // still null, by the time it is read.
                collectCellInfo(simCard, tmTemp, subId, type, cellInfos, l1 -> {
                }, l -> {
                }, result::set);
            }
        }
        return result.get();
    }

    private void dispatchSignalStrength(SIMCard stSim, int subId, IDataCallback<List<DataSignalStrength>> callback,
            SignalStrength signalStrength) {
        if (signalStrength == null) {
            return;
        }
        // The subscription id and network type are looked up again from the slot on each event;
        // the captured subId is used only to scope the cell query below.
        int subIdSlot = SubscriptionTool.getSubIdForSlot(context, stSim.slotIndex);
        int netType = SubscriptionTool.getNetworkTypeForSlot(context, subIdSlot);
        // A null conversion drops the event, and the caller's callback is not invoked.
        DataSignalStrength dataSignalStrength = ECellInfo.buildStrengthInfo(context, netType, signalStrength, subIdSlot);
        if (dataSignalStrength == null) {
            return;
        }
        TelephonyManager telephonyManagerTemp =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManagerTemp != null) {
            TelephonyManager tmTemp = telephonyManagerTemp.createForSubscriptionId(subId);
            // 权限
            if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                List<CellInfo> cellInfos = tmTemp.getAllCellInfo();
                // The signal built from the registered cell, if any, is attached as substitute
                // before the caller sees the value; without fine location or a registered cell,
                // the value is sent without one.
                collectCellInfo(stSim, tmTemp, subId, netType, cellInfos, l1 -> {
                }, l -> {
                }, dataSignalStr -> dataSignalStrength.setSubstitute(dataSignalStr));
            }
        }
        // The caller receives a one-element list for this card.
        callback.callback(Arrays.asList(dataSignalStrength));
    }

    /**
     * 判断cellInfo和制定的网络类型和运营商一致
     */
    public boolean matchesCellInfo(TelephonyManager telephonyManager, int netType, CellInfo cellInfo, boolean checkMnc) {
        if (cellInfo == null || telephonyManager == null) {
            return false;
        }
        // The requested type is mapped to a cell family first; TYPE_OTHER never matches.
        ECellInfo eCellInfoType = ECellInfo.fromNetworkType(netType);
        if (eCellInfoType == ECellInfo.TYPE_OTHER) {
            return false;
        }
        String mncStr = "";
        // The cell's concrete class must agree with that family; a mismatch returns false before
        // any operator check.
        if (cellInfo instanceof CellInfoGsm) {
            if (eCellInfoType != ECellInfo.TYPE_GSM) {
                return false;
            }
            mncStr = String.format(Locale.getDefault(), "%02d", ((CellInfoGsm) cellInfo).getCellIdentity().getMnc());
        }
        else if (cellInfo instanceof CellInfoCdma) {
            if (eCellInfoType != ECellInfo.TYPE_CDMA) {
                return false;
            }
            // CDMA cells carry no MNC, so a fixed two-digit value is used for the comparison.
            mncStr = "03";
        }
        else if (cellInfo instanceof CellInfoWcdma) {
            if (eCellInfoType != ECellInfo.TYPE_WCDMA) {
                return false;
            }
            mncStr = String.format(Locale.getDefault(), "%02d",
                    ((CellInfoWcdma) cellInfo).getCellIdentity().getMnc());
        }
        else if (cellInfo instanceof CellInfoLte) {
            if (eCellInfoType != ECellInfo.TYPE_LTE) {
                return false;
            }
            mncStr = String.format(Locale.getDefault(), "%02d",
                    ((CellInfoLte) cellInfo).getCellIdentity().getMnc());
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // TD-SCDMA and NR cells are only recognised from Q. On older versions, or for other
            // cell classes, mncStr stays empty.
            if (cellInfo instanceof CellInfoTdscdma) {
                if (eCellInfoType != ECellInfo.TYPE_TD_SCDMA) {
                    return false;
                }
                mncStr = ((CellInfoTdscdma) cellInfo).getCellIdentity().getMncString();
            }
            else if (cellInfo instanceof CellInfoNr) {
                if (eCellInfoType != ECellInfo.TYPE_NR) {
                    return false;
                }
                mncStr = ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getMncString();
            }
        }

        // Unregistered cells, or calls with checkMnc false, match on type alone, even when mncStr
        // is empty.
        if (!cellInfo.isRegistered() || !checkMnc) {
            return true;
        }
        if (StringUtil.isEmpty(mncStr)) {
            return false;
        }
        // A registered cell's MNC must equal the part of the five-digit network operator after the
        // mcc. For "12345", an LTE mnc of 45 matches; an mnc of 5 is formatted "05" and does not;
        // a three-digit mnc can never equal the two remaining characters.
        String operator = telephonyManager.getNetworkOperator();
        if (StringUtil.isEmpty(mncStr) || !operator.matches(MCC_MNC_PATTERN)) {
            return false;
        } else {
            return StringUtil.isEqual(mncStr, operator.substring(3));
        }
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private String getPhoneNumber(TelephonyManager telephonyManagerTemp, int subId) {
        String number = "";
        if (telephonyManagerTemp == null || subId < 0) {
            return number;
        }
        try {
            // From Q the public getLine1Number on a scoped manager is used; before Q a
            // per-subscription getLine1Number(int) is called by reflection. Any failure is logged
            // and the empty default is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TelephonyManager tm = telephonyManagerTemp.createForSubscriptionId(subId);
                number = tm.getLine1Number();
            } else {
                Method getImsi = telephonyManagerTemp.getClass().getDeclaredMethod("getLine1Number", int.class);
                Object line1Number = getImsi.invoke(telephonyManagerTemp, subId);
                number = (String) line1Number;
            }
        } catch (Throwable throwable) {
            LogManager.d(TAG, "getImsi:  getImsi by reflect failed");
        }
        return number;
    }

    private String getImsiBySubscription(TelephonyManager telephonyManagerTemp, int subId) {
        String imsi = "";
        if (telephonyManagerTemp == null || subId < 0) {
            return imsi;
        }
        // 消除q上不兼容的反射方式
        try {
            // From Q no IMSI is read and an empty string is returned; only older versions call
            // getSubscriberId(int) by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return imsi;
            } else {
                Method getImsi = telephonyManagerTemp.getClass().getDeclaredMethod("getSubscriberId", int.class);
                Object sid = getImsi.invoke(telephonyManagerTemp, subId);
                imsi = (String) sid;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.d(TAG,
                    "getImsi:  getImsi by reflect failed , message: " + e.getMessage());
        }
        return imsi;
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static class CellInfoListener extends TelephonyManager.CellInfoCallback {

        /**
         * Public and replaceable through setCallback; when it is null, incoming cell lists are
         * dropped.
         */
        public IDataCallback<List<CellInfo>> callback;

        public CellInfoListener(IDataCallback<List<CellInfo>> callback) {
            this.callback = callback;
        }

        public void setCallback(IDataCallback<List<CellInfo>> callback) {
            this.callback = callback;
        }

        /**
         * Called by the platform with the refreshed cell list and forwarded unchanged to the
         * current callback.
         */
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Override
        public void onCellInfo(@NonNull List<CellInfo> list) {
            if (callback != null) {
                callback.callback(list);
            }
        }
    }

}

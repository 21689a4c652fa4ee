/*
 * Reads the device's current network state from the Android connectivity, telephony, Wi-Fi and
 * traffic services and turns it into app-level codes and strings. Most methods take the context
 * from ContextHolder, check a permission, fetch a system service through SafeContextCompat, and
 * return -1, NETWORK_OTHER, an empty string or an empty list when any step comes up short. The
 * same radio subtype feeds two code schemes: getNetworkType gives the NETWORK_* generation
 * constants through getNetworkGeneration, and getNetworkMode gives NetworkTypeCodes values through
 * getMobileType. Both of those helpers use the radio technology from getHwNetworkType and fall
 * back to the NetworkInfo subtype only when it returns 0. getCellBaseInfo combines getCellInfos
 * with getDefaultDataSubId to describe a single registered cell.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.android.os.BuildEx;
import com.huawei.android.telephony.ServiceStateEx;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.RequiresApi;

public class NetUtil {
    public static final String TAG = "NetUtil";
    /**
     * Generation codes returned by getNetworkType. NETWORK_WIFI shares the value 0 with
     * TYPE_UNKNOWN, and NO_NETWORK (-1) is what getNetworkType returns when there is no context or
     * no active network.
     */
    public static final int NETWORK_5G = 1;
    public static final int NETWORK_4G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_OTHER = 5;
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_2G = 4;
    public static final int NO_NETWORK = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int LTE_SUBTYPE_ID = 13;
    public static final String LTE = "LTE";
    public static final String GSM = "GSM";
    public static final String BUILDEX_VERSION = "com.huawei.android.os.BuildEx$VERSION";

    public static final Pattern HOST_PATTERN = Pattern.compile("(?<=//)([\\w-]+\\.)+\\w+");

    /**
     * Values that getMobileType and getNetworkMode return as literal numbers. EDGE_TYPE and
     * CDMA_TYPE are both 210, so a caller cannot tell those two apart.
     */
    public static final class NetworkTypeCodes {
        public static final int GPRS_TYPE = 200;
        public static final int EDGE_TYPE = 210;
        public static final int CDMA_TYPE = 210;
        public static final int UMTS_TYPE = 300;
        public static final int HSDPA_TYPE = 301;
        public static final int HSUPA_TYPE = 302;
        public static final int HSPA_TYPE = 303;
        public static final int HSPAP_TYPE = 304;
        public static final int EVDO_TYPE = 310;
        public static final int EVDO_A_TYPE = 311;
        public static final int EVDO_B_TYPE = 312;
        public static final int EHRPD_TYPE = 313;
        public static final int LTE_CA_TYPE = 320;
        public static final int LTE_TYPE = 400;
        public static final int NR_TYPE = 500;
        public static final int NR_NSA_TYPE = 501;
        public static final int WIFI_LINK_TYPE = 900;
        public static final int UNKNOWN_NETWORK_TYPE = -1;
    }

    /**
     * Returns the radio technology from the vendor ServiceStateEx API, or 0 when it cannot be
     * read. Callers treat 0 as "use the NetworkInfo subtype instead."
     */
    public static int getHwNetworkType(Context context) {
        // BuildEx is touched only after the reflection check finds its VERSION class, so devices
        // without that class return 0 here instead of failing to link.
        if (ReflectionUtils.checkCompatible(BUILDEX_VERSION)) {
            if (context == null) {
                return 0;
            }
            TelephonyManager tm = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return 0;
            }
            String errorMsg = "NoClassDefFoundError occur in method getHwNetworkType.";
            try {
                // The value is read only when the vendor SDK level is at least 21 and both
                // READ_PHONE_STATE and ACCESS_COARSE_LOCATION are granted. Otherwise the method
                // returns 0.
                if (BuildEx.VERSION.EMUI_SDK_INT >= 21 && PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE") && PermissionUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                    ServiceState serviceState = tm.getServiceState();
                    if (serviceState != null) {
                        return ServiceStateEx.getConfigRadioTechnology(serviceState);
                    }
                }
                return 0;
            } catch (NoSuchMethodError e) {
                errorMsg = "NoSuchMethodError occur in method getHwNetworkType.";
            } catch (NoClassDefFoundError e) {
            } catch (SecurityException e) {
                errorMsg = "requires permission maybe missing.";
            }
            // Reached only after one of the caught errors. For NoClassDefFoundError, the message
            // set before the try is the one logged.
            LogManager.w(TAG, errorMsg);
        }
        return 0;
    }

    /**
     * Maps a radio subtype to a NetworkTypeCodes value. The subtype comes from getHwNetworkType
     * when it is nonzero, and from activeNetwork otherwise, so activeNetwork must be non-null in
     * that case.
     */
    public static int getMobileType(NetworkInfo activeNetwork) {
        int type;
        int hwCode = getHwNetworkType(ContextHolder.getContext());
        LogManager.v(TAG, "getHwNetworkType return is: " + hwCode);
        if (hwCode == 0) {
            type = activeNetwork.getSubtype();
        } else {
            type = hwCode;
        }
        // -1 (UNKNOWN_NETWORK_TYPE) stays for any subtype the switch does not list. For example,
        // subtype 13 gives 400 (LTE_TYPE), 17 gives 320 (LTE_CA_TYPE), and 20 gives 500 (NR_TYPE).
        int result = -1;
        switch (type) {
            case 1:
                result = 200;
                break;
            case 2:
            case 4:
                result = 210;
                break;
            case 3:
                result = 300;
                break;
            case 5:
                result = 310;
                break;
            case 6:
                result = 311;
                break;
            // Subtypes 7 and 11, and every value not listed, leave the result at -1.
            case 7:
            case 11:
            default:
                break;
            case 8:
                result = 301;
                break;
            case 9:
                result = 302;
                break;
            case 10:
                result = 303;
                break;
            case 12:
                result = 312;
                break;
            case 13:
                result = 400;
                break;
            case 14:
                result = 313;
                break;
            case 15:
                result = 304;
                break;
            case 17:
                result = 320;
                break;
            case 18:
                result = 900;
                break;
            case 20:
                result = 500;
                break;
        }
        LogManager.d(TAG, "getMobileType return is: " + result);
        return result;
    }

    // The method name differs between ROMs, so each known variant is tried in turn.
    @RequiresApi(api = 22)
    public static Integer getDefaultDataSubId() {
        // Each lookup calls SubscriptionManager.from again and invokes the method by reflection. A
        // missing method moves on to the next name. Any other failure, or a missing third name,
        // returns -1. getCellBaseInfo uses the result as a list index.
        Context context = ContextHolder.getContext();
        try {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubId", new Class[0]);
            return (Integer) method.invoke(subscriptionManager, new Object[0]);
        } catch (NoSuchMethodException noSubIdMethod) {
            try {
                SubscriptionManager subscriptionManager2 = SubscriptionManager.from(context);
                Method method2 = subscriptionManager2.getClass().getMethod("getDefaultDataSubscrptionId", new Class[0]);
                return (Integer) method2.invoke(subscriptionManager2, new Object[0]);
            } catch (NoSuchMethodException noSubscriptionIdMethod) {
                try {
                    SubscriptionManager subscriptionManager3 = SubscriptionManager.from(context);
                    Method method3 = subscriptionManager3.getClass().getMethod("getDefaultDataPhoneId", new Class[0]);
                    Integer invoke = (Integer) method3.invoke(subscriptionManager3, new Object[0]);
                    LogManager.d(TAG, "" + ((Integer) method3.invoke(subscriptionManager3, new Object[0])));
                    return invoke;
                } catch (NoSuchMethodException e) {
                    LogManager.w(TAG, "NoSuchMethodException Exception: " + e.getMessage());
                    return -1;
                } catch (IllegalAccessException e) {
                    LogManager.w(TAG, "IllegalAccessException Exception: " + e.getMessage());
                    return -1;
                } catch (InvocationTargetException e) {
                    LogManager.w(TAG, "InvocationTargetException Exception: " + e.getMessage());
                    return -1;
                }
            } catch (Exception e) {
                LogManager.w(TAG, "e6 Exception: " + e.getMessage());
                return -1;
            }
        } catch (Exception e) {
            LogManager.w(TAG, "e8 Exception: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Collapses a radio subtype into the NETWORK_* generation constants. The subtype comes from
     * getHwNetworkType when it is nonzero, and from activeNetwork otherwise.
     */
    public static int getNetworkGeneration(NetworkInfo activeNetwork) {
        int type;
        int networkGeneration = 0;
        int hwCode = getHwNetworkType(ContextHolder.getContext());
        LogManager.v(TAG, "getHwNetworkType return is: " + hwCode);
        if (hwCode == 0) {
            type = activeNetwork.getSubtype();
        } else {
            type = hwCode;
        }
        // 0 acts as "not matched" here. Case 20 stores 1, which equals NETWORK_5G.
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                networkGeneration = NETWORK_2G;
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                networkGeneration = NETWORK_3G;
                break;
            case 13:
                networkGeneration = NETWORK_4G;
                break;
            case 20:
                networkGeneration = 1;
                break;
        }
        // Subtypes 16 and 17 are checked only when the first switch found nothing. For example, 13
        // gives NETWORK_4G (2), 16 gives NETWORK_2G (4), and 18 falls through to NETWORK_OTHER
        // (5).
        int result = NETWORK_OTHER;
        if (networkGeneration != 0) {
            result = networkGeneration;
        } else {
            switch (type) {
                case 16:
                    result = NETWORK_2G;
                    break;
                case 17:
                    result = NETWORK_3G;
                    break;
            }
        }
        LogManager.d(TAG, "getMobileType return is: " + result);
        return result;
    }

    /**
     * Returns the active network's extra info with double quotes removed. It returns "" when the
     * permission, the manager or the active network is missing, or when the info is empty.
     */
    public static String getApn() {
        Context context = ContextHolder.getContext();
        if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) SafeContextCompat.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            return "";
        }
        String apnName = netInfo.getExtraInfo();
        return TextUtils.isEmpty(apnName) ? "" : SafeString.replace(apnName, "\"", "");
    }

    /**
     * Fills a CellBaseInfo from one registered cell. With no registered cells, or a cell type not
     * handled below, the object comes back with only the fields set so far.
     */
    public static CellBaseInfo getCellBaseInfo() {
        CellBaseInfo baseCellInfo = new CellBaseInfo();
        List<CellInfo> cellInfos = getCellInfos();
        if (cellInfos.size() > 0) {
            int sdkLevel = Build.VERSION.SDK_INT;
            int sdkSubId = getDefaultDataSubId().intValue();
            // With several cells, the default data subscription id picks the cell only when it is
            // within 0..size-1; otherwise index 0 is used. With size 2, subId 1 picks index 1,
            // while 3 or -1 pick 0. A single cell is always index 0.
            CellInfo cellInfo = cellInfos.get(cellInfos.size() > 1 ? sdkSubId >= cellInfos.size() || sdkSubId < 0 ? 0 : sdkSubId : 0);
            // CellInfoNr and its identity getters need API 29, hence the level check alongside the
            // instanceof test.
            if (sdkLevel >= 29 && (cellInfo instanceof CellInfoNr)) {
                CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                long nci = identityNr.getNci();
                // The cell identity is split into the base station id and the local cell id.
                long enbid = nci / 256;
                // Example: nci 1000 gives an enbid of 3 (1000 / 256) and a cellid of 232 (1000 -
                // 768).
                long cellid = nci % 256;
                int pci = identityNr.getPci();
                String mcc = identityNr.getMccString();
                String mnc = identityNr.getMncString();
                int tac = identityNr.getTac();
                String ci = String.valueOf(nci);
                String earfcn = String.valueOf(identityNr.getNrarfcn());
                baseCellInfo.setCi(ci);
                baseCellInfo.setEarfcn(earfcn);
                baseCellInfo.setTac(String.valueOf(tac));
                baseCellInfo.setEnbId(String.valueOf(enbid));
                baseCellInfo.setCellId(String.valueOf(cellid));
                baseCellInfo.setPci(String.valueOf(pci));
                baseCellInfo.setMcc(String.valueOf(mcc));
                baseCellInfo.setMnc(String.valueOf(mnc));
                // The ECI string has the form ci(enbid-cellid), e.g. "1000(3-232)".
                baseCellInfo.setEci(ci + "(" + enbid + "-" + cellid + ")");
                baseCellInfo.setNetworkType(20);
                baseCellInfo.setNetworkTypeValue("NR");
            }
            String networkTypeValue = "";
            // An NR cell matches none of these branches, so it reaches the final else and returns
            // with its "NR" label and fields intact.
            if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                CellSignalStrengthLte signalStrength = cellInfoLte.getCellSignalStrength();
                int rsrp = signalStrength.getRsrp();
                int rsrq = signalStrength.getRsrq();
                int rsssnr = signalStrength.getRssnr();
                baseCellInfo.setRsrp(rsrp);
                baseCellInfo.setRsrq(rsrq);
                baseCellInfo.setSinr(rsssnr);
                // getRssi on CellSignalStrengthLte needs API 29, so below that the RSSI stays
                // unset.
                if (sdkLevel >= 29) {
                    baseCellInfo.setRssi(signalStrength.getRssi());
                }
                CellIdentityLte identityLte = cellInfoLte.getCellIdentity();
                int ci2 = identityLte.getCi();
                // The same 256 split as for NR: ci 70000 gives an enbid of 273 and a cellid of
                // 112.
                int enbid2 = ci2 / 256;
                int cellid2 = ci2 % 256;
                int pci2 = identityLte.getPci();
                int mcc2 = identityLte.getMcc();
                int mnc2 = identityLte.getMnc();
                int tac2 = identityLte.getTac();
                String value = String.valueOf(identityLte.getEarfcn());
                baseCellInfo.setEarfcn(value);
                baseCellInfo.setCi(String.valueOf(ci2));
                baseCellInfo.setTac(String.valueOf(tac2));
                baseCellInfo.setEnbId(String.valueOf(enbid2));
                baseCellInfo.setCellId(String.valueOf(cellid2));
                baseCellInfo.setPci(String.valueOf(pci2));
                baseCellInfo.setMcc(String.valueOf(mcc2));
                baseCellInfo.setMnc(String.valueOf(mnc2));
                baseCellInfo.setEci(ci2 + "(" + enbid2 + "-" + cellid2 + ")");
                baseCellInfo.setNetworkType(13);
                networkTypeValue = "LTE";
            } else if (cellInfo instanceof CellInfoCdma) {
                baseCellInfo.setNetworkType(4);
                networkTypeValue = "CDMA";
            } else if (cellInfo instanceof CellInfoGsm) {
                baseCellInfo.setNetworkType(1);
                networkTypeValue = GSM;
            } else if (cellInfo instanceof CellInfoWcdma) {
                baseCellInfo.setNetworkType(2);
                networkTypeValue = "WCDMA";
            } else {
                return baseCellInfo;
            }
            baseCellInfo.setNetworkTypeValue(networkTypeValue);
        }
        return baseCellInfo;
    }

    /**
     * Returns only registered cells and never returns null: a failed context check, a missing
     * location permission, no TelephonyManager, or a null or empty getAllCellInfo result all give
     * a new empty list.
     */
    @SuppressLint("MissingPermission")
    public static List<CellInfo> getCellInfos() {
        Context context = ContextHolder.getContext();
        if (Utils.isEmpty(context)) {
            return new ArrayList();
        }
        if (PermissionUtil.hasLocationPermission(ContextHolder.getContext())) {
            TelephonyManager telephonyManager = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                List<CellInfo> result = telephonyManager.getAllCellInfo();
                List<CellInfo> cellInfoList = new ArrayList<>();
                if (result == null || result.size() == 0) {
                    return new ArrayList();
                }
                for (CellInfo info : result) {
                    // Unregistered entries are neighbouring cells the device only measures.
                    // Dropping them keeps the list to cells the device is attached to.
                    if (info != null && info.isRegistered()) {
                        cellInfoList.add(info);
                    }
                }
                return cellInfoList;
            }
            LogManager.w("NetUtil", "systemService == null");
            return new ArrayList();
        }
        LogManager.w("NetUtil", "systemService == null");
        return new ArrayList();
    }

    /**
     * SIM operator name, i.e. the home carrier; getVisitCarrierName gives the currently registered
     * network's operator instead.
     */
    public static String getHomeCarrierName() {
        Context context = ContextHolder.getContext();
        if (Utils.isEmpty(context)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getSimOperatorName();
        }
        return "";
    }

    /**
     * Extracts the host with HOST_PATTERN, or returns null. Input without "//" is retried once
     * with "//" prepended, so "a.b.com/x" gives "a.b.com", while a dotless name such as
     * "localhost" gives null.
     */
    public static String getHost(String urlString) {
        if (urlString == null) {
            return null;
        }
        if (!urlString.contains("//")) {
            return getHost("//" + urlString);
        }
        Matcher matcher = HOST_PATTERN.matcher(urlString);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * InetAddress.getByName may perform a blocking DNS lookup, so this should not run on the main
     * thread. It returns null when the host cannot be parsed or resolved, or the address is empty.
     */
    public static String getIpByDomain(String httpUrl) {
        String isServerIP = null;
        String urlHost = getHost(httpUrl);
        if (urlHost == null) {
            return null;
        }
        try {
            isServerIP = InetAddress.getByName(urlHost).getHostAddress();
        } catch (UnknownHostException | SecurityException | NullPointerException e) {
            LogManager.w(TAG, "ping get address occur UnknownHostException ");
        }
        if (StringUtil.isEmpty(isServerIP)) {
            return null;
        }
        return isServerIP;
    }

    /**
     * Returns a NetworkTypeCodes value: 900 (WIFI_LINK_TYPE) for connectivity types 1 and 13,
     * getMobileType for type 0 (mobile), and -1 for missing context, permission, manager, active
     * network or any other type.
     */
    public static int getNetworkMode() {
        Context context = ContextHolder.getContext();
        if (Utils.isEmpty(context)) {
            return -1;
        }
        if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) SafeContextCompat.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        if (networkInfo.getType() == 1 || networkInfo.getType() == 13) {
            return 900;
        }
        if (networkInfo.getType() == 0) {
            return getMobileType(networkInfo);
        }
        return -1;
    }

    /**
     * Returns a NETWORK_* constant: 0 for connectivity types 1 and 13, getNetworkGeneration for
     * type 0, and NETWORK_OTHER otherwise. A missing context or active network gives -1, but a
     * missing permission or manager gives NETWORK_OTHER.
     */
    public static int getNetworkType() {
        Context context = ContextHolder.getContext();
        if (Utils.isEmpty(context)) {
            return -1;
        }
        if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return NETWORK_OTHER;
        }
        ConnectivityManager cm = (ConnectivityManager) SafeContextCompat.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_OTHER;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        if (networkInfo.getType() == 1 || networkInfo.getType() == 13) {
            return 0;
        }
        if (networkInfo.getType() == 0) {
            return getNetworkGeneration(networkInfo);
        }
        return NETWORK_OTHER;
    }

    /**
     * TrafficStats reports -1 (unsupported) when per-uid counters are unavailable; this maps that
     * to 0. The counter is read a second time for the value returned.
     */
    public static long getTotalRxBytes(int uid) {
        if (TrafficStats.getUidRxBytes(uid) == -1) {
            return 0;
        }
        return TrafficStats.getUidRxBytes(uid);
    }

    /**
     * Same -1-to-0 mapping as getTotalRxBytes, for transmitted bytes.
     */
    public static long getTotalTxBytes(int uid) {
        if (TrafficStats.getUidTxBytes(uid) == -1) {
            return 0;
        }
        return TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Finds the uid of the running process whose name matches this application's process name. It
     * returns -1 when the manager or process list is missing or empty, no name matches, or a
     * RuntimeException occurs.
     */
    public static int getUid() {
        Context context = ContextHolder.getContext();
        ActivityManager activityManager = (ActivityManager) SafeContextCompat.getSystemService(context, Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return -1;
            }
            if (appProcesses.size() == 0) {
                return -1;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (processInfo.processName != null && processInfo.processName.equals(applicationInfo.processName)) {
                    return processInfo.uid;
                }
            }
            return -1;
        } catch (RuntimeException exception) {
            LogManager.w(TAG, "RuntimeException: " + exception.getMessage());
            return -1;
        }
    }

    /**
     * Operator name of the network currently registered on, which can differ from
     * getHomeCarrierName while roaming.
     */
    public static String getVisitCarrierName() {
        Context context = ContextHolder.getContext();
        if (Utils.isEmpty(context)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return "";
    }

    /**
     * Only a null simple name yields plain "Wi-Fi"; any other value, including "", is appended
     * after "Wi-Fi ".
     */
    public static String getWifiName() {
        String wifiName = getWifiSimpleName();
        if (wifiName == null) {
            return "Wi-Fi";
        }
        return "Wi-Fi " + wifiName;
    }

    /**
     * Tries three sources in turn for the SSID: WifiInfo, the active NetworkInfo extra info, and
     * the saved configurations. Missing context, permission or WifiManager give "". The result can
     * be null when WifiInfo is null.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiSimpleName() {
        Context context = ContextHolder.getContext();
        int index = 0;
        if (Utils.isEmpty(context)) {
            return "";
        }
        String wifiId = null;
        if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) SafeContextCompat.getSystemService(context, Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            wifiId = null;
        } else {
            wifiId = info.getSSID();
        }
        // Android reports "<unknown ssid>" when the SSID is withheld, so the active network's
        // extra info is tried instead.
        if ("<unknown ssid>".equalsIgnoreCase(wifiId)) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                wifiId = networkInfo.getExtraInfo();
            } else {
                wifiId = "";
            }
            LogManager.d(TAG, "getWifiName wifiId=" + wifiId);
        }
        String wifiName2 = wifiId;
        // Quotes that wrap the SSID are removed. An empty name only triggers a log when
        // ACCESS_FINE_LOCATION is not granted; the fallback below still runs.
        if (!TextUtils.isEmpty(wifiId)) {
            wifiName2 = SafeString.replace(wifiId, "\"", "");
        } else if (!PermissionUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            LogManager.i(TAG, "getWifiSimpleName failed ! there is no permission that Manifest.permission.ACCESS_FINE_LOCATION  ");
        }
        // Fall back to the SSID of the saved configuration matching the current network id.
        if (TextUtils.isEmpty(wifiName2) && info != null) {
            int id = info.getNetworkId();
            List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
            int length = wifiConfigurations.size();
            // The loop does not stop at the first match, so if several configurations share the
            // network id, the last one's SSID wins.
            while (index < length) {
                WifiConfiguration wifiConfiguration = wifiConfigurations.get(index);
                if (wifiConfiguration != null && wifiConfiguration.networkId == id) {
                    String sSID = wifiConfiguration.SSID;
                    if (sSID != null) {
                        wifiName2 = sSID.replace("\"", "");
                    }
                }
                index++;
            }
        }
        return wifiName2;
    }

    /**
     * True only on API 29 or later when TelephonyManager reports NETWORK_TYPE_NR. It gives the
     * same answer as is5gConnect.
     */
    public static boolean is5GConnect(Context context) {
        TelephonyManager telephonyManager;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (telephonyManager = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE)) != null && telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {
            return true;
        }
        return false;
    }

    public static boolean is5gConnect(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager mTelephonyManager = (TelephonyManager) SafeContextCompat.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {
            return true;
        }
        return false;
    }

    /**
     * True only when the active network's connectivity type is 0 (mobile). Unlike the other
     * getters, this reads the service directly and does no permission check.
     */
    public static boolean isMobileActive() {
        ConnectivityManager conManager = (ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager == null) {
            return false;
        }
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        if (netInfo == null || netInfo.getType() != 0) {
            return false;
        }
        return true;
    }

    /**
     * getNetworkType returns -1 only for a missing context or no active network. A missing
     * permission yields NETWORK_OTHER, so it does not count as "no network" here.
     */
    public static boolean isNoNetwork() {
        return getNetworkType() == -1;
    }

    /**
     * True when getNetworkType returns NETWORK_WIFI (0); isWifi below behaves the same.
     */
    public static boolean isWiFI() {
        return getNetworkType() == 0;
    }

    public static boolean isWifi() {
        return getNetworkType() == 0;
    }

    /**
     * Returns true when the context or WifiManager is null, so callers see "enabled" whenever the
     * state cannot be read.
     */
    public static boolean isWifiEnable(Context context) {
        if (context == null) {
            return true;
        }
        WifiManager wifiManager = (WifiManager) SafeContextCompat.getSystemService(context, Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return true;
    }
}

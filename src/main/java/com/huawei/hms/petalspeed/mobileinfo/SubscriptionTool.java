/*
 * Finds, for the device's SIM subscriptions, the default data sub id, the sub id of a slot, the
 * slot of the default data card, the radio network type, the IMSI, the line number and the
 * preferred network mode. Callers chain these methods: a sub id from getDefaultDataSubId or
 * getSubIdForSlot goes into getNetworkTypeForSlot. With READ_PHONE_STATE that method tries
 * getNetworkTypeCompat, which splits by API level; otherwise it falls back to NetworkTypeHelper.
 * No state is kept between calls, and each method fetches the system services again.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.mobileinfo.utils.SystemTool;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

/**
 * Static helpers that resolve sub ids, slots and network types. They use public telephony calls
 * from API 29 (Q), from API 30 (R) for the per-slot sub ids, and reflection below that. On
 * failure they return -1, NETWORK_TYPE_UNKNOWN, an empty string or null rather than throwing.
 */
public class SubscriptionTool {

    public static final String tag = "SubscriptionTool";

    /**
     * Returned by the id lookups when a missing context, a missing service, a negative id or a
     * failed reflective call leaves no answer. Callers test for it with a sign check such as subId
     * < 0.
     */
    public static final int invalidValue = -1;

    /**
     * Settings.Global key prefix. getPreferredNetworkMode first appends the sub id, so sub id 2
     * reads "preferred_network_mode2", and only then tries the bare key.
     */
    public static final String preferredNetworkModeKey = "preferred_network_mode";

    /**
     *  获取 sub id 对应的网络类型，有权限时优先使用系统接口，取不到时再使用备用方式
     * @param context 上下文
     * @param subId SubId
     * @return 网络类型
     */
    public static int getNetworkTypeForSlot(Context context, int subId) {
        // Starts as UNKNOWN, so a missing permission or a typed lookup that finds nothing falls
        // through to the legacy fallback below.
        int netType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        // A null context or a negative sub id skips both lookups and the fallback, and UNKNOWN is
        // returned directly.
        if (context != null && subId >= 0) {
            TelephonyManager tm =
                    (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            // Without READ_PHONE_STATE the typed lookup is skipped, because getNetworkTypeCompat
            // requires it. netType then stays UNKNOWN and the legacy path answers instead.
            if (SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                netType = getNetworkTypeCompat(tm, subId);
            }
            // The fallback runs whenever the typed lookup gave UNKNOWN, whether because permission
            // was missing or because every query on the per-sub manager returned 0.
            if (netType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                return NetworkTypeHelper.getNetworkTypeLegacy(tm, subId);
            }
        }
        return netType;
    }

    /**
     *  获取默认数据卡的 sub id
     * @param context 上下文
     * @return 默认 SubId，获取失败时返回 -1
     */
    public static int getDefaultDataSubId(Context context) {
        if (context == null) {
            return invalidValue;
        }
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) SafeContextCompatProxy.getSystemService(context,
                        Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // The manager is only used by the reflective branch, yet if it is missing the method
        // returns -1 on every API level.
        if (subscriptionManager == null) {
            return invalidValue;
        }
        // From Q the public static getter is used. A negative result, meaning no default data sub,
        // falls through to -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subId >= 0) {
                return subId;
            }
        } else {
            try {
                // api 29 以下通过反射调用 getDefaultDataSubscriptionId
                final String className = "android.telephony.SubscriptionManager";
                final String getter = "getDefaultDataSubscriptionId";
                Class<?> clz = Class.forName(className);
                // getDeclaredMethod looks up the method on SubscriptionManager itself. invoke
                // passes the manager as receiver, and reflection ignores the receiver if the
                // method is static.
                Method getMethod = clz.getDeclaredMethod(getter);
                int subId = (int) getMethod.invoke(subscriptionManager);
                if (subId >= 0) {
                    return subId;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException e) {
                // Any reflective failure is logged and ends at -1, the same result as a negative
                // id.
                LogManager.i(tag, "getDefaultSlotId:  reflect failed !!");
            }
        }
        return invalidValue;
    }

    /**
     *  获取卡槽对应的 sub id
     * @param context 上下文
     * @param slot SIM 卡槽，从 0 开始
     * @return sub id，无效时返回 -1
     */
    public static int getSubIdForSlot(Context context, int slot) {
        if (context == null) {
            return invalidValue;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SubscriptionManager.isValidSubscriptionId(0);
            SubscriptionManager.isUsableSubscriptionId(0);
        }
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) SafeContextCompatProxy.getSystemService(context,
                        Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            return invalidValue;
        }
        TelephonyManager tm =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        // If the telephony service is missing, the SIM-state check is skipped and the lookup goes
        // on.
        if (tm != null) {
            int simState = tm.getSimState(slot);
            // Only a READY SIM or a negative state value passes. Any other state, such as absent
            // or PIN-locked, returns -1 before any id is looked up.
            if (!(simState < 0 || simState == TelephonyManager.SIM_STATE_READY)) {
                return invalidValue;
            }
        }
        // From R the public per-slot list is used and its first entry is returned. A null or empty
        // list gives -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int[] subIds = subscriptionManager.getSubscriptionIds(slot);
            if (subIds == null || subIds.length == 0) {
                return invalidValue;
            }
            return subIds[0];
        } else {
            int subId = invalidValue;
            try {
                // Below R, a getSubId(int) method is invoked on the manager's runtime class with
                // no receiver, as a static method, and the first element of its int array is
                // taken.
                final String api = "getSubId";
                Class<?> clz = subscriptionManager.getClass();
                Method m = clz.getDeclaredMethod(api, int.class);
                Object obj = m.invoke(null, slot);
                // A null array returns -1 at once, skipping the active-subscription check below.
                if (obj == null) {
                    return subId;
                }
                int[] ids = (int[]) obj;
                subId = ids[0];
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // On reflective failure subId stays -1 and still goes through the check below.
                LogManager.d(tag, "getSubId get subId failed !!");
            }
            // The permission result only acts as a gate here. With READ_PHONE_STATE, a sub id with
            // no active SubscriptionInfo is rejected; without it, the reflective id is returned
            // unchecked.
            boolean subActive =
                    SafeContextCompatProxy.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (subActive && subscriptionManager.getActiveSubscriptionInfo(subId) == null) {
                return invalidValue;
            }
            return subId;
        }
    }

    /**
     * Maps the default data sub id to its slot index and wraps that index with
     * SIMCard.getInstance. It returns null for a null context, a negative default data sub id, or
     * a failed pre-Q reflective call. From Q the index from getSlotIndex is passed on without a
     * range check.
     */
    @Nullable
    public static SIMCard getSimCard(Context context) {
        if (context == null) {
            return null;
        }
        int subId = SubscriptionTool.getDefaultDataSubId(context);
        if (subId < 0) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return SIMCard.getInstance(SubscriptionManager.getSlotIndex(subId));
        } else {
            try {
                final String className = "android.telephony.SubscriptionManager";
                final String getter = "getSlotIndex";
                Class<?> clz = Class.forName(className);
                Method m = clz.getDeclaredMethod(getter, int.class);
                int slotIndex = (int) m.invoke(null, subId);
                return SIMCard.getInstance(slotIndex);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException e) {
                LogManager.i(tag, "getDefaultSlotId:  reflect failed !!");
            }
            return null;
        }
    }

    /**
     * 按 sub id 获取网络类型，调用前宿主进程须获得权限 READ_PHONE_STATE
     *
     * @return 网络类型
     * @see #getDataNetworkTypeReflect(TelephonyManager, int)
     */
    @Deprecated
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static int getNetworkTypeCompat(@NonNull TelephonyManager tm, int subId) {
        // Splits by API level: Q and later ask a per-sub TelephonyManager, while older releases
        // reflect on getDataNetworkType(int).
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getNetworkTypeApi29(tm, subId);
        } else {
            return getDataNetworkTypeReflect(tm, subId);
        }
    }

    /**
     * Reflectively calls getDataNetworkType(int) on the manager's runtime class for the sub id and
     * returns whatever int it gives. It returns UNKNOWN for a negative id, on Q and later without
     * trying, and when the method cannot be found or invoked.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public static int getDataNetworkTypeReflect(@NonNull TelephonyManager tm, int subId) {
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            final String method = "getDataNetworkType";
            Class<?> clz = tm.getClass();
            Method m = clz.getDeclaredMethod(method, int.class);
            return (int) m.invoke(tm, subId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.i(tag, "getNetworkTypeN: invoke  TelephonyManager.getDataNetworkType by reflect failed!!");
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Builds a TelephonyManager bound to the sub id and runs three queries in turn, keeping the
     * first positive answer since NETWORK_TYPE_UNKNOWN is 0. The order is general type, then data
     * type, then voice type; the voice type is returned as it is, even when 0. For example, a
     * general type of 0 and a data type of 13 give 13 without querying voice.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static int getNetworkTypeApi29(@NonNull TelephonyManager tm, int subId) {
        if (subId < 0) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        TelephonyManager mgr = tm.createForSubscriptionId(subId);
        int networkType = mgr.getNetworkType();
        if (networkType > 0) {
            return networkType;
        }
        networkType = mgr.getDataNetworkType();
        if (networkType > 0) {
            return networkType;
        }
        return mgr.getVoiceNetworkType();
    }

    /**
     * 获取 IMSI 数据
     * @param tm TelephonyManager
     * @param subId SubId
     * @return 系统获取 IMSI 值
     */
    public static String getImsi(TelephonyManager tm, int subId) {
        if (tm == null || subId < 0) {
            return "";
        }
        try {
            // From Q no IMSI is read and the result is always empty. Only older releases reach the
            // reflective getSubscriberId(int) call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "";
            } else {
                final String method = "getSubscriberId";
                Class<?> clz = tm.getClass();
                Method m = clz.getDeclaredMethod(method, int.class);
                return (String) m.invoke(tm, subId);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogManager.d(tag, "getImsi:  getImsi by reflect failed , message: " + e.getMessage());
            return "";
        }
    }

    /**
     * Gets the line number for a sub id: from Q through a per-sub TelephonyManager, and earlier
     * through reflective getLine1Number(int). A null manager, a negative sub id or a failed
     * reflective call gives an empty string; on success the system's value is passed through.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getLine1Number2(TelephonyManager tm, int subId) {
        if (tm == null || subId < 0) {
            return "";
        }
        String number;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            number = tm.createForSubscriptionId(subId).getLine1Number();
        } else {
            try {
                final String method = "getLine1Number";
                Class<?> clz = tm.getClass();
                Method m = clz.getDeclaredMethod(method, int.class);
                number = (String) m.invoke(tm, subId);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogManager.d(tag, "getImsi:  getImsi by reflect failed");
                number = "";
            }
        }
        return number;
    }

    /**
     * Returns at once when the default network maps to 5G. On Wi-Fi the default type is WIFI, so
     * the lookup below still runs. Otherwise the mode integer comes from the first source that
     * gives one: the per-sub Settings.Global key, then the bare key, then a system property. That
     * integer is then mapped by NetworkTypeHelper.getNetworkTypeFromMode.
     */
    @NonNull
    public static MobileNetworkType getPreferredNetworkMode(@NonNull Context context, int subId) {
        // 5G 网络不适用此方法
        MobileNetworkType defaultType = MobileInfoManager.getInstance().getConnectivityManagerCompat()
                .getDefaultNetworkType();
        if (defaultType == MobileNetworkType.NETWORK_TYPE_5G) {
            return defaultType;
        }
        int netType;
        try {
            netType = Settings.Global.getInt(context.getContentResolver(), preferredNetworkModeKey + subId);
        } catch (Settings.SettingNotFoundException e) {
            LogManager.i(tag, "getSettingPreferredKeyWithSubId: SettingNotFoundException  happened !!");
            try {
                netType = Settings.Global.getInt(context.getContentResolver(), preferredNetworkModeKey);
            } catch (Settings.SettingNotFoundException bareKeyMissing) {
                LogManager.i(tag, "getSettingPreferredKeyWithSubId: SettingNotFoundException  happened !!");
                // Last fallback: the property string goes through stringToInteger with -1 as the
                // default and is handed to the same mapping.
                String defaultNetE = SystemTool.getSystemProp("ro.telephony.default_network");
                netType = StringUtil.stringToInteger(defaultNetE, -1);
            }
        }
        return NetworkTypeHelper.getNetworkTypeFromMode(netType);
    }
}

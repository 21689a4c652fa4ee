/*
 * Keeps the NAS warnings shown to the user and builds their localized text. Factories turn an
 * exception id plus a device or SSD entity into an ExceptionWarning with a title, advice, optional
 * solution label and level. Ordinary warnings go into a priority queue, ordered by level and then
 * recency, and into a map keyed by id that presence checks read. Hardware warnings go into a
 * separate list, and that list wins whenever the display picks a warning. Running a solution opens
 * confirmation dialogs or starts asynchronous task queries, and the shared operating flag keeps a
 * second solution from starting while one is still in flight.
 */
package com.huawei.fttr.module.nas.NasUtil;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.DeviceInfoEntity;
import com.huawei.fttr.module.nas.model.entity.DeviceSsdInfoEntity;
import com.huawei.fttr.module.nas.model.entity.FormatTask;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeleteAllActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeleteDataActivity;
import com.huawei.fttr.module.nas.ui.setting.storageExpansion.StorageExpansionActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import unnamed.NasThreadUtil;
import unnamed.NasKeyboardUtil;
import unnamed.ExtendedStringUtils;
import unnamed.NasPathProvider;
import unnamed.SsdCopyInfo;
import unnamed.StorageDialogUtil;
import unnamed.BaseStringUtils;
import unnamed.ProductVariant;
import unnamed.ApModeChecker;
import unnamed.DisposableManager;
import unnamed.AppContextHolder;
import unnamed.AppDialog;
import unnamed.DeviceInfoModel;
import unnamed.BatchTaskModel;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.NasCommonDialog;
import unnamed.ProcessUtil;
import unnamed.FastJsonUtils;
import unnamed.SsdCopyRepo;

/**
 * Process-wide holder of warning state, reached through getInstance; the collections below are
 * plain non-synchronized containers, so callers are expected to touch them from one thread.
 */
public final class ExceptionWarringUtil {

    /**
     * Severity levels stored in ExceptionWarning.level; a larger value sorts earlier in
     * exceptionQueue, and the factories in this class assign LEVEL_NORMAL, LEVEL_INFO or
     * LEVEL_ERROR.
     */
    public static final int LEVEL_NORMAL = 0;

    public static final int LEVEL_INFO = 1;

    public static final int LEVEL_ERROR = 2;

    /**
     * Shares the value 1 with LEVEL_INFO, so a warning at either level sorts and displays the
     * same.
     */
    public static final int LEVEL_TIP = 1;

    public static final int LEVEL_FATAL = 4;

    public static final int LEVEL_WARNING = 3;

    public static final String TAG = ExceptionWarringUtil.class.getSimpleName();

    /**
     * handleFormatResponse compares the QueryResult string against this text and treats a match
     * like an empty result, which opens the delete-all screen.
     */
    public static final String EMPTY_JSON_ARRAY = "[]";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile ExceptionWarringUtil instance;

    /**
     * Ordered by the comparator built in the constructor, so peek() returns the most severe and,
     * among equals, the newest warning; membership uses ExceptionWarning.equals (id plus ssdSn).
     */
    public final PriorityQueue<ExceptionWarning> exceptionQueue;

    /**
     * Filled only by addHardwareException, in insertion order; when it holds anything, its first
     * entry overrides the queue for display level and text.
     */
    public final ArrayList<ExceptionWarning> hardwareExceptions;

    /**
     * Maps each id to the last warning added with it; if two SSDs report the same id with
     * different serial numbers, the queue keeps both but this map keeps only the later one, which
     * is enough for the containsKey checks.
     */
    public final HashMap<ExceptionID, ExceptionWarning> exceptionMap;

    /**
     * Written by the background task from initSsdSupport; it reads false until that task finishes,
     * which hides admin-only solutions and drops the common advice suffix.
     */
    public boolean ssdSupported;

    /**
     * Set to true by deleteFormatTasks when the first format task's parameters contain
     * "safeFormat=1", then passed to DeleteDataActivity.
     */
    public boolean safeFormat = false;

    /**
     * Guards runSolution: the storage-expansion and safe-format branches set it before their
     * asynchronous queries, and their success and error callbacks clear it; while it is true,
     * runSolution only shows a "processing" toast.
     */
    public AtomicBoolean operating = new AtomicBoolean(false);

    /**
     * Builds empty collections and starts the SSD support check; the instance is usable at once,
     * but ssdSupported may still be false for a moment.
     */
    public ExceptionWarringUtil() {
        exceptionQueue = new PriorityQueue<>((o1, o2) -> {
            // Higher level first, then the newer one first.
            if (o1.level != o2.level) {
                // Example: o1 at LEVEL_ERROR (2) and o2 at LEVEL_NORMAL (0) give 0 - 2 = -2, a
                // negative result, so o1 comes out of the queue first.
                return o2.level - o1.level;
            }

            // Equal levels compare by time: o1 at 2000 ms and o2 at 1000 ms give 1000 - 2000 =
            // -1000, so o1, the newer one, sorts first.
            return (int) (o2.occurTime - o1.occurTime);
        });

        hardwareExceptions = new ArrayList<>();
        exceptionMap = new HashMap<>();

        // Runs the check on every construction, including the fresh instance created after
        // resetInstance.
        initSsdSupport();
    }

    /**
     * Lazy singleton with double-checked locking: the unlocked null check skips the lock after the
     * first call, and the locked re-check stops two racing threads from each building an instance.
     */
    public static ExceptionWarringUtil getInstance() {
        if (instance == null) {
            synchronized (ExceptionWarringUtil.class) {
                if (instance == null) {
                    instance = new ExceptionWarringUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the static reference only; the next getInstance builds empty collections, and code
     * still holding the old object, including its ExceptionWarning instances, keeps using the old
     * object's state.
     */
    public void resetInstance() {
        instance = null;
    }

    public boolean hasHardwareExceptions() {
        return !hardwareExceptions.isEmpty();
    }

    /**
     * Copies both collections into one list just to take its size; the result equals hardware
     * entries plus queued entries, and a hardware warning with the same id as a queued one counts
     * twice.
     */
    public int getExceptionCount() {
        ArrayList<ExceptionWarning> exceptionWarrings = new ArrayList<>(hardwareExceptions);
        exceptionWarrings.addAll(new ArrayList<>(exceptionQueue));

        return exceptionWarrings.size();
    }

    /**
     * Returns a new list, so callers may change it without touching the internal state: hardware
     * warnings first in insertion order, then queue entries in PriorityQueue iteration order,
     * which is heap order rather than fully sorted order.
     */
    public ArrayList<ExceptionWarning> getAllExceptions() {
        ArrayList<ExceptionWarning> exceptionWarrings = new ArrayList<>(hardwareExceptions);
        exceptionWarrings.addAll(new ArrayList<>(exceptionQueue));

        return exceptionWarrings;
    }

    /**
     * Clears the queue and the id map together so presence checks never see an id the queue no
     * longer holds; hardware warnings are left alone.
     */
    public void clearExceptions() {
        exceptionQueue.clear();
        exceptionMap.clear();
    }

    public void clearHardwareExceptions() {
        hardwareExceptions.clear();
    }

    /**
     * Any hardware warning makes the level LEVEL_ERROR whatever its own level; otherwise the queue
     * head's level is used, and with nothing queued the result is LEVEL_NORMAL.
     */
    public int getDisplayLevel() {
        ExceptionWarning exp = hardwareExceptions.size() == 0 ? exceptionQueue.peek() : hardwareExceptions.get(0);
        if (exp != null) {
            return hardwareExceptions.size() == 0 ? exp.level : LEVEL_ERROR;
        } else {
            return LEVEL_NORMAL;
        }
    }

    /**
     * Uses the same choice as getDisplayLevel, so the text and the level always describe one
     * warning; it returns "" when both collections are empty.
     */
    public String getDisplayException() {
        ExceptionWarning exp = hardwareExceptions.size() == 0 ? exceptionQueue.peek() : hardwareExceptions.get(0);
        if (exp == null) {
            LogUtils.logInfo(TAG, "getDisplayException: exp = null");
            return "";
        } else {
            LogUtils.logVerbose(TAG, "getDisplayException,exp id:" + ExceptionWarning.exceptionIdOf(exp));
            return exp.name;
        }
    }

    /**
     * Looks only at hardware warnings; a queued EXCEPTIONS_HIGH_TEMPERATURE does not count here,
     * whereas hasTemperatureException checks that.
     */
    public boolean hasHardwareTemperatureHigh() {
        return hardwareExceptions.stream().anyMatch(e -> ExceptionWarning.exceptionIdOf(e).equals(ExceptionID.EXCEPTIONS_HARDWARE_TEMPERATURE_HIGH));
    }

    /**
     * Uses the id map, so it reflects ordinary queued warnings only; the non-short-circuit |
     * evaluates both lookups but gives the same result as ||.
     */
    public boolean hasTemperatureException() {
        return exceptionMap.containsKey(ExceptionID.EXCEPTIONS_HIGH_TEMPERATURE)
            | exceptionMap.containsKey(ExceptionID.EXCEPTIONS_OVER_TEMPERATURE);
    }

    /**
     * Sends the id through the device factories when the ONT reports the default version,
     * otherwise through the SSD factories; the entity is null in both cases, so it suits only ids
     * whose factory accepts a null entity, such as EXCEPTIONS_RED_DEVICE_ABNORMAL or
     * EXCEPTIONS_YELLOW_DATABASE_INITIALIZING.
     */
    public void addException(ExceptionID id) {
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            addDeviceException(id, null);
        } else {
            addSsdException(id, null);
        }
    }

    /**
     * Stamps the warning with the current time and does nothing if no app context is available;
     * the factory's null result for an unsupported id is dropped, and a warning equal to a queued
     * one (same id and ssdSn) is not added again.
     */
    public void addDeviceException(ExceptionID id, DeviceInfoEntity deviceInfoEntity) {
        long occurTime = System.currentTimeMillis();
        Context context = AppContextHolder.getContext();

        if (context != null) {
            // The serial passed on is the entity's SSDA serial number, or "" for a null entity;
            // only some factories use this argument, while the others read the entity directly.
            ExceptionWarning exceptionWarning = createDeviceException(id, deviceInfoEntity,
                occurTime, context, deviceInfoEntity != null ? deviceInfoEntity.getSsdaSn() : "");

            if (exceptionWarning != null && !exceptionQueue.contains(exceptionWarning)) {
                exceptionQueue.add(exceptionWarning);
                exceptionMap.put(ExceptionWarning.exceptionIdOf(exceptionWarning), exceptionWarning);
            }
        }
    }

    /**
     * Same flow as addDeviceException, but it uses the SSD factories and takes the serial from
     * DeviceSsdInfoEntity.getSn().
     */
    public void addSsdException(ExceptionID id, DeviceSsdInfoEntity ssdInfo) {
        long occurTime = System.currentTimeMillis();
        Context context = AppContextHolder.getContext();

        if (context != null) {
            ExceptionWarning exceptionWarning = createSsdExceptionById(id, ssdInfo,
                occurTime, context, ssdInfo != null ? ssdInfo.getSn() : "");

            if (exceptionWarning != null && !exceptionQueue.contains(exceptionWarning)) {
                exceptionQueue.add(exceptionWarning);
                exceptionMap.put(ExceptionWarning.exceptionIdOf(exceptionWarning), exceptionWarning);
            }
        }
    }

    /**
     * The AP's device name with a trailing ", ", so a title reads "Hall, mac: <masked MAC>"; ""
     * when the name is unknown or empty.
     */
    private static String sourceNamePrefix(String apMac) {
        String sourceName = DeviceInfoModel.getInstance().getDeviceNameByMac(apMac);
        // Returns the empty prefix for both a null name and an empty name, so the title then
        // starts directly at "mac: ".
        return sourceName == null || "".equals(sourceName) ? "" : sourceName + ", ";
    }

    /**
     * Builds one of two hardware warnings at LEVEL_ERROR from the AP MAC and the ssd text, which
     * fills the advice template; other ids are logged and ignored. The result skips the queue and
     * id map, so clearExceptions and hasTemperatureException never see it.
     */
    public void addHardwareException(ExceptionID id, String apMac, String ssd, int tem) {
        Context context = AppContextHolder.getContext();
        long occurTime = System.currentTimeMillis();

        String sourceName = sourceNamePrefix(apMac);

        ExceptionWarning exceptionWarning;
        switch (id) {
            case EXCEPTIONS_HARDWARE_SSD_ABNORMAL:
                exceptionWarning = new ExceptionWarning(id, replaceBrandName(String.format(context.getString(R.string.exception_hardware_ssd_abnormal),
                    sourceName + "mac: " + ExtendedStringUtils.maskMiddle(apMac))), null,
                    replaceBrandName(String.format(context.getString(R.string.exception_hardware_ssd_abnormal_advice),
                        ssd)), "", "", occurTime, LEVEL_ERROR, true);
                break;

            case EXCEPTIONS_HARDWARE_TEMPERATURE_HIGH:
                exceptionWarning = new ExceptionWarning(id, replaceBrandName(String.format(context.getString(R.string.exception_hardware_temperature_abnormal),
                    sourceName + "mac: " + ExtendedStringUtils.maskMiddle(apMac))), null,
                    replaceBrandName(String.format(context.getString(R.string.exception_hardware_temperature_abnormal_advice),
                        ssd)), "", "", occurTime, LEVEL_ERROR, true);
                break;

            default:
                LogUtils.logInfo(TAG, "addHardwareException, id out of range.");
                return;
        }
        // Appended without an equality check, so each call adds an entry even when the same id and
        // MAC are already listed.
        hardwareExceptions.add(exceptionWarning);
    }

    /**
     * True when any of five blocking states is present; canShowSolution then hides LEVEL_NORMAL
     * solutions, and getAdviceWithCommon leaves out the common advice suffix.
     */
    public final boolean hasDatabaseOrDeviceException() {
        return exceptionMap.containsKey(ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL)
            | exceptionMap.containsKey(ExceptionID.EXCEPTIONS_RED_INVALID_MEMORY_CARD)
            | exceptionMap.containsKey(ExceptionID.EXCEPTIONS_RED_DEVICE_ABNORMAL)
            | exceptionMap.containsKey(ExceptionID.EXCEPTIONS_YELLOW_DATABASE_INITIALIZING)
            | exceptionMap.containsKey(ExceptionID.EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS);
    }

    /**
     * Decides whether a warning's solution button may appear. Storage expansion and safe format
     * always qualify. Any other warning needs a non-empty solution1, must not be a LEVEL_NORMAL
     * warning while a blocking state exists, must have ssdSupported when it needs admin rights,
     * and needs a normal device unless it is the device-abnormal warning. Example: an SSD offline
     * warning (LEVEL_NORMAL, "delete SSD") is hidden while database initializing is present.
     */
    public boolean canShowSolution(ExceptionWarning exception) {
        if (ExceptionWarning.exceptionIdOf(exception) == ExceptionID.EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS) {
            return true;
        } else if (ExceptionWarning.exceptionIdOf(exception) == ExceptionID.EXCEPTION_YELLOW_SUB_SAFE_FORMAT) {
            return true;
        } else {
            return !"".equals(exception.solution1)
                && (exception.level != LEVEL_NORMAL || !hasDatabaseOrDeviceException())
                && (!exception.needAdminPermission || ssdSupported)
                && (DeviceInfoModel.getInstance().hasNormalDevice() || ExceptionWarning.exceptionIdOf(exception) == ExceptionID.EXCEPTIONS_RED_DEVICE_ABNORMAL);
        }
    }

    /**
     * Runs the path check off the calling thread and writes ssdSupported when it finishes; calls
     * made before then see the previous value, which is false on a new instance.
     */
    public void initSsdSupport() {
        // Evaluated in the background; a result of 0 means supported.
        NasThreadUtil.execute(() ->
            ssdSupported = (ProcessUtil.getInstance().checkPath(NasPathProvider.getInstance().getAccountPath())) == 0
        );
    }

    /**
     * Invoked by showConfirmDialog only after the user has typed the required text and pressed
     * confirm.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Seven ids get SSD-specific factories that read a DeviceSsdInfoEntity; every other id falls
     * through to createSsdException, which returns null for any id it does not handle either.
     */
    @Nullable
    public final ExceptionWarning createSsdExceptionById(ExceptionID id, DeviceSsdInfoEntity ssdInfo,
                                                    long occurTime, Context context, String ssdSn) {
        return switch (id) {
            case EXCEPTIONS_YELLOW_NO_SSD_DETECTED ->
                createNoSsdDetectedException(context, ssdInfo, occurTime);
            case EXCEPTIONS_YELLOW_SUB_OFFLINE ->
                createSubOfflineSsdException(context, ssdInfo, occurTime);
            case EXCEPTIONS_YELLOW_CANNOT_FIND_SN ->
                createCannotFindSnException(context, ssdInfo, occurTime);
            case EXCEPTIONS_YELLOW_DATABASE_INITIALIZING ->
                createDatabaseInitializingException(context, ssdSn, occurTime);
            case EXCEPTION_YELLOW_SSD_NOT_ACTIVATE ->
                createSsdNotActivateException(context, ssdInfo, occurTime);
            case EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS ->
                createStorageExpansionException(context, ssdInfo, occurTime);
            case EXCEPTION_YELLOW_SUB_SAFE_FORMAT -> createFormatInProgressException(context, occurTime);
            default -> createSsdException(id, ssdInfo, occurTime, context, ssdSn);
        };
    }

    /**
     * Covers eight ids for the default-version path; the temperature ids and the
     * storage-expansion, cannot-find-SN and not-activated ids are not handled here and return null
     * after a log line.
     */
    @Nullable
    public final ExceptionWarning createDeviceException(ExceptionID id, DeviceInfoEntity deviceInfoEntity, long occurTime,
                                                   Context context, String ssdSn) {
        return switch (id) {
            case EXCEPTIONS_YELLOW_SUB_OFFLINE ->
                createSubOfflineException(context, deviceInfoEntity, occurTime);
            case EXCEPTIONS_YELLOW_NO_SSD_DETECTED ->
                createNoSsdDetectedDeviceException(context, deviceInfoEntity, occurTime);
            case EXCEPTIONS_RED_INVALID_MEMORY_CARD ->
                createInvalidMemoryCardException(context, ssdSn, occurTime);
            case EXCEPTIONS_YELLOW_DATABASE_INITIALIZING ->
                createDatabaseInitializingException(context, ssdSn, occurTime);
            case EXCEPTIONS_RED_DATABASE_ABNORMAL ->
                createDatabaseAbnormalException(context, deviceInfoEntity, occurTime);
            case EXCEPTIONS_RED_SUB_WIFI_UPLINK -> createSubWifiUplinkException(context, deviceInfoEntity, occurTime);
            case EXCEPTIONS_RED_DEVICE_ABNORMAL -> createDeviceAbnormalException(context, ssdSn, occurTime, false);
            case EXCEPTION_YELLOW_SUB_SAFE_FORMAT -> createFormatInProgressException(context, occurTime);
            default -> {
                LogUtils.logInfo(TAG, "addExceptionWarring: expId out of bound.");
                yield null;
            }
        };
    }

    /**
     * Fallback for the SSD path covering six ids; the shared factories get the SSD serial, and the
     * device-abnormal warning gets its restart solution (addSolution true).
     */
    @Nullable
    public final ExceptionWarning createSsdException(ExceptionID id, DeviceSsdInfoEntity ssdInfo, long occurTime,
                                                Context context, String ssdSn) {
        return switch (id) {
            case EXCEPTIONS_RED_SUB_WIFI_UPLINK -> createWifiUplinkException(context, ssdInfo, occurTime);
            case EXCEPTIONS_RED_DATABASE_ABNORMAL ->
                createDatabaseAbnormalSsdException(context, ssdInfo, occurTime);
            case EXCEPTIONS_RED_INVALID_MEMORY_CARD ->
                createInvalidMemoryCardException(context, ssdSn, occurTime);
            case EXCEPTIONS_RED_DEVICE_ABNORMAL ->
                createDeviceAbnormalException(context, ssdSn, occurTime, true);
            case EXCEPTIONS_HIGH_TEMPERATURE ->
                createHighTemperatureException(context, ssdInfo, occurTime);
            case EXCEPTIONS_OVER_TEMPERATURE ->
                createOverTemperatureException(context, ssdInfo, occurTime);
            default -> {
                LogUtils.logInfo(TAG, "addExceptionWarring: expId out of bound.");
                yield null;
            }
        };
    }

    /**
     * Appends the common yellow advice only when no blocking state exists, at least one normal
     * device exists and ssdSupported is true; in every case the text goes through
     * replaceBrandName.
     */
    public final String getAdviceWithCommon(Context context, int adviceId) {
        if (hasDatabaseOrDeviceException() || !DeviceInfoModel.getInstance().hasNormalDevice() || !ssdSupported) {
            return replaceBrandName(context.getString(adviceId));
        }

        return replaceBrandName(context.getString(adviceId) + context.getString(R.string.exceptions_yellow_common_advice));
    }

    /**
     * Starts from the common name template filled with the SSDA serial (or "" when the entity or
     * serial is null), then appends the deviceNameResId template filled with "mac: " plus the
     * masked MAC when a non-empty MAC exists. Without a MAC, the result is just the common name
     * part.
     */
    public final String getDeviceName(Context context, DeviceInfoEntity deviceInfoEntity, int deviceNameResId) {
        String deviceName;
        if (deviceInfoEntity != null && deviceInfoEntity.getSsdaSn() != null) {
            deviceName = String.format(
                context.getString(R.string.exceptions_yellow_common_name), deviceInfoEntity.getSsdaSn());
        } else {
            deviceName = String.format(context.getString(R.string.exceptions_yellow_common_name), "");
        }

        if (deviceInfoEntity != null && deviceInfoEntity.getMac() != null && !"".equals(deviceInfoEntity.getMac())) {
            deviceName += String.format(
                context.getString(deviceNameResId), "mac: " + ExtendedStringUtils.maskMiddle(deviceInfoEntity.getMac()));
        }
        return deviceName;
    }

    /**
     * Returns "" for a null entity or an empty offline time; otherwise it returns the label, the
     * time and a newline, which the factories put in front of the advice. getOfflineTime() must
     * not return null, since isEmpty is called on it directly.
     */
    public final String getOfflineTimeText(Context context, DeviceSsdInfoEntity ssdInfo) {
        String offlineTimeText = "";
        if (ssdInfo != null && !ssdInfo.getOfflineTime().isEmpty()) {
            offlineTimeText = context.getString(R.string.exceptions_ssd_offline_time) + ssdInfo.getOfflineTime() + "\n";
        }
        return offlineTimeText;
    }

    /**
     * Returns "" for a null entity. Otherwise it fills the common name template with the model SN,
     * then, when an AP MAC is known, appends the deviceNameResId template with the AP name and
     * masked MAC. Example: alias "Study" wins over the device name and yields "Study mac:
     * <masked>"; with neither set, the text starts with " mac:".
     */
    public final String getSsdName(Context context, DeviceSsdInfoEntity ssdInfo, int deviceNameResId) {
        if (ssdInfo == null) {
            LogUtils.logInfo(TAG, "get device name ssdInfo is null");
            return "";
        }

        String ssdModelSn;
        if (ssdInfo.getModelSn() == null) {
            ssdModelSn = String.format(context.getString(R.string.exceptions_yellow_common_name), "");
        } else {
            ssdModelSn = String.format(context.getString(R.string.exceptions_yellow_common_name), ssdInfo.getModelSn());
        }

        String apName = "";
        if (ssdInfo.getAliasName() != null && !"".equals(ssdInfo.getAliasName())) {
            apName = ssdInfo.getAliasName();
        } else if (ssdInfo.getDevName() != null && !"".equals(ssdInfo.getDevName())) {
            apName = ssdInfo.getDevName();
        }

        if (ssdInfo.getApMac() != null && !"".equals(ssdInfo.getApMac())) {
            ssdModelSn += String.format(context.getString(deviceNameResId),
                apName + " mac: " + ExtendedStringUtils.maskMiddle(ssdInfo.getApMac()));
        }
        return ssdModelSn;
    }

    /**
     * Reads getSsdaSn() directly, so the entity must not be null; this warning has no solution
     * label, so canShowSolution returns false for it.
     */
    public final ExceptionWarning createSubOfflineException(Context context, DeviceInfoEntity deviceInfoEntity, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_SUB_OFFLINE,
                getDeviceName(context, deviceInfoEntity, R.string.exceptions_yellow_sub_offline_name),
                deviceInfoEntity.getSsdaSn(),
                getAdviceWithCommon(context, R.string.exceptions_yellow_sub_offline_advice), "", "",
                occurTime, LEVEL_NORMAL, true);
    }

    /**
     * The entity must not be null, since getSn() is called directly; unlike the device variant, it
     * prefixes the offline time and offers the delete-SSD solution, which runSolution maps to
     * clearSsd.
     */
    public final ExceptionWarning createSubOfflineSsdException(Context context, DeviceSsdInfoEntity deviceInfoEntity, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_SUB_OFFLINE,
                getSsdName(context, deviceInfoEntity, R.string.exceptions_yellow_sub_offline_name),
                deviceInfoEntity.getSn(),
                getOfflineTimeText(context, deviceInfoEntity) + getAdviceWithCommon(context, R.string.exceptions_yellow_sub_offline_advice),
                context.getString(R.string.exceptions_solution_delete_SSD),
                "", occurTime, LEVEL_NORMAL, true);
    }

    /**
     * LEVEL_ERROR with no solution label and no admin requirement; the advice passes through
     * replaceBrandName.
     */
    public final ExceptionWarning createInvalidMemoryCardException(Context context, String ssdSn, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_INVALID_MEMORY_CARD,
                context.getString(R.string.exceptions_red_invalid_memory_card_name),
                ssdSn,
                replaceBrandName(context.getString(R.string.exceptions_red_invalid_memory_card_advice)), "", "",
                occurTime, LEVEL_ERROR, false);
    }

    /**
     * The only factory in this class that uses LEVEL_INFO; it has no solution, and while it is
     * queued, hasDatabaseOrDeviceException is true.
     */
    public final ExceptionWarning createDatabaseInitializingException(Context context, String ssdSn, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_DATABASE_INITIALIZING,
                context.getString(R.string.exceptions_yellow_database_initializing_name),
                ssdSn,
                context.getString(R.string.exceptions_yellow_database_initializing_advice), "", "",
                occurTime, LEVEL_INFO, false);
    }

    /**
     * Only the SSD path passes addSolution as true; with false, solution1 is "", so
     * canShowSolution hides the restart action for the device path.
     */
    public final ExceptionWarning createDeviceAbnormalException(Context context, String ssdSn, long occurTime, boolean addSolution) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_DEVICE_ABNORMAL,
                replaceBrandName(context.getString(R.string.exceptions_red_device_abnormal_name)),
                ssdSn,
                replaceBrandName(context.getString(R.string.exceptions_red_device_abnormal_advice)),
                addSolution ? replaceBrandName(context.getString(R.string.exceptions_solution_restart_devides)) : "", "",
                occurTime, LEVEL_ERROR, false);
    }

    /**
     * Uses "" as ssdSn, so any two of these warnings are equal and the queue holds at most one;
     * canShowSolution always allows its "view format tasks" action.
     */
    public final ExceptionWarning createFormatInProgressException(Context context, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTION_YELLOW_SUB_SAFE_FORMAT,
                context.getString(R.string.format_in_progress_title),
                "",
                context.getString(R.string.format_in_progress_suggest),
                context.getString(R.string.exceptions_view_format_tasks),
                "",
                occurTime, LEVEL_NORMAL, false);
    }

    /**
     * The entity may be null, in which case ssdSn is "". An empty main database AP name-and-MAC
     * selects the no-name title and advice; any other value is formatted into both.
     */
    public final ExceptionWarning createDatabaseAbnormalException(Context context, DeviceInfoEntity deviceInfoEntity, long occurTime) {
        String mainApNameAndMac = DeviceInfoModel.getInstance().getMainDataBaseApNameAndMac();

        if ("".equals(mainApNameAndMac)) {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL,
                    context.getString(R.string.exceptions_red_database_abnormal_no_name),
                    deviceInfoEntity != null ? deviceInfoEntity.getSsdaSn() : "",
                    replaceBrandName(context.getString(R.string.exceptions_red_database_abnormal_no_name_advice)),
                    context.getString(R.string.exceptions_solution_update_database), "",
                    occurTime, LEVEL_ERROR, false);
        } else {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL,
                    String.format(context.getString(R.string.exceptions_red_database_abnormal_name), mainApNameAndMac),
                    deviceInfoEntity != null ? deviceInfoEntity.getSsdaSn() : "",
                    replaceBrandName(
                        String.format(context.getString(R.string.exceptions_red_database_abnormal_advice),
                            mainApNameAndMac)),
                    context.getString(R.string.exceptions_solution_update_database), "",
                    occurTime, LEVEL_ERROR, false);
        }
    }

    /**
     * Same choice as createDatabaseAbnormalException, but keyed by the SSD serial number and with
     * the offline time text in front of the advice.
     */
    public final ExceptionWarning createDatabaseAbnormalSsdException(Context context, DeviceSsdInfoEntity ssdInfo, long occurTime) {
        String mainApNameAndMac = DeviceInfoModel.getInstance().getMainDataBaseApNameAndMac();

        if ("".equals(mainApNameAndMac)) {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL,
                    context.getString(R.string.exceptions_red_database_abnormal_no_name),
                    ssdInfo != null ? ssdInfo.getSn() : "",
                    getOfflineTimeText(context, ssdInfo) + replaceBrandName(context.getString(R.string.exceptions_red_database_abnormal_no_name_advice)),
                    context.getString(R.string.exceptions_solution_update_database), "",
                    occurTime, LEVEL_ERROR, false);
        } else {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL,
                    String.format(context.getString(R.string.exceptions_red_database_abnormal_name), mainApNameAndMac),
                    ssdInfo != null ? ssdInfo.getSn() : "",
                    getOfflineTimeText(context, ssdInfo) + replaceBrandName(
                        String.format(context.getString(R.string.exceptions_red_database_abnormal_advice),
                            mainApNameAndMac)),
                    context.getString(R.string.exceptions_solution_update_database), "",
                    occurTime, LEVEL_ERROR, false);
        }
    }

    /**
     * The entity must not be null; this warning is LEVEL_ERROR and admin-only, and it offers no
     * solution label on the device path.
     */
    public final ExceptionWarning createSubWifiUplinkException(Context context, DeviceInfoEntity deviceInfoEntity, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_SUB_WIFI_UPLINK,
                getDeviceName(context, deviceInfoEntity, R.string.exceptions_yellow_sub_wifi_uplink_name),
                deviceInfoEntity.getSsdaSn(),
                getAdviceWithCommon(context, R.string.exceptions_yellow_sub_wifi_uplink_advice), "", "",
                occurTime, LEVEL_ERROR, true);
    }

    /**
     * Chooses the _new name and advice strings when the ONT reports that the Wi-Fi uplink mode can
     * be read; both branches need a non-null entity and offer the delete-SSD solution.
     */
    public final ExceptionWarning createWifiUplinkException(Context context, DeviceSsdInfoEntity deviceInfoEntity, long occurTime) {
        if (OntAbilityModel.getInstance().isWifiUpModeReadSupported()) {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_SUB_WIFI_UPLINK,
                    getSsdName(context, deviceInfoEntity, R.string.exceptions_yellow_sub_wifi_uplink_name_new),
                    deviceInfoEntity.getSn(),
                    getOfflineTimeText(context, deviceInfoEntity) +
                            getAdviceWithCommon(context, R.string.exceptions_yellow_sub_wifi_uplink_advice_new),
                    context.getString(R.string.exceptions_solution_delete_SSD),
                    "", occurTime, LEVEL_ERROR, true);
        } else {
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_RED_SUB_WIFI_UPLINK,
                    getSsdName(context, deviceInfoEntity, R.string.exceptions_yellow_sub_wifi_uplink_name),
                    deviceInfoEntity.getSn(),
                    getOfflineTimeText(context, deviceInfoEntity) +
                            getAdviceWithCommon(context, R.string.exceptions_yellow_sub_wifi_uplink_advice),
                    context.getString(R.string.exceptions_solution_delete_SSD),
                    "", occurTime, LEVEL_ERROR, true);
        }
    }

    /**
     * The entity must not be null, because getSsdaSn() is called directly even though
     * getDeviceName accepts null.
     */
    public final ExceptionWarning createNoSsdDetectedDeviceException(Context context,
                                                               DeviceInfoEntity deviceInfoEntity, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_NO_SSD_DETECTED,
                getDeviceName(context, deviceInfoEntity, R.string.exceptions_yellow_no_ssd_detected_name),
                deviceInfoEntity.getSsdaSn(),
                context.getString(R.string.exceptions_yellow_no_ssd_advice), "", "",
                occurTime, LEVEL_NORMAL, true);
    }

    /**
     * The entity must not be null for getSn(), although getSsdName and getOfflineTimeText each
     * accept null.
     */
    public final ExceptionWarning createNoSsdDetectedException(Context context,
                                                          DeviceSsdInfoEntity ssdInfo, long occurTime) {
        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_NO_SSD_DETECTED,
                getSsdName(context, ssdInfo, R.string.exceptions_yellow_no_ssd_detected_name),
                ssdInfo.getSn(),
                getOfflineTimeText(context, ssdInfo) + context.getString(R.string.exceptions_yellow_no_ssd_advice),
                context.getString(R.string.exceptions_solution_delete_SSD), "",
                occurTime, LEVEL_NORMAL, true);
    }

    /**
     * A null entity leaves both values "". Note the mapping: name receives getSn() and becomes the
     * warning's ssdSn, while sn receives getModelSn() and fills the title template.
     */
    public final ExceptionWarning createCannotFindSnException(Context context,
                                                         DeviceSsdInfoEntity deviceInfoEntity, long occurTime) {
        String name = "";
        String sn = "";
        if (deviceInfoEntity != null) {
            name = deviceInfoEntity.getSn();
            sn = deviceInfoEntity.getModelSn();
        }

        return new ExceptionWarning(ExceptionID.EXCEPTIONS_YELLOW_CANNOT_FIND_SN,
                String.format(context.getString(R.string.exceptions_yellow_cannot_find_sn_name), sn),
                name,
                getOfflineTimeText(context, deviceInfoEntity) + getAdviceWithCommon(context, R.string.exceptions_yellow_no_ssd_advice),
                context.getString(R.string.exceptions_solution_delete_SSD), "",
                occurTime, LEVEL_NORMAL, true);
    }

    /**
     * With a null entity it still returns a warning: the title gets only "mac: ", the advice gets
     * "", and ssdSn is "", so repeated null calls dedupe to a single queued warning.
     */
    public final ExceptionWarning createHighTemperatureException(Context context, DeviceSsdInfoEntity ssdInfo, long occurTime) {
        if (ssdInfo == null) {
            LogUtils.logInfo(TAG, "ssdInfo is null");
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_HIGH_TEMPERATURE,
                replaceBrandName(String.format(context.getString(R.string.exception_high_temperature), "mac: ")), "",
                replaceBrandName(String.format(context.getString(R.string.exception_high_temperature_advice), "")), "", "",
                occurTime, LEVEL_ERROR, true);
        }

        // Prefixes the AP's device name when known, giving titles such as "Hall, mac: <masked>",
        // and fills the advice with the model SN.
        String sourceName = sourceNamePrefix(ssdInfo.getApMac());

        return new ExceptionWarning(ExceptionID.EXCEPTIONS_HIGH_TEMPERATURE,
            replaceBrandName(String.format(context.getString(R.string.exception_high_temperature),
                sourceName + "mac: " + ExtendedStringUtils.maskMiddle(ssdInfo.getApMac()))), ssdInfo.getSn(),
            replaceBrandName(String.format(context.getString(R.string.exception_high_temperature_advice), ssdInfo.getModelSn())), "", "",
            occurTime, LEVEL_ERROR, true);
    }

    /**
     * Same structure as createHighTemperatureException but with the over-temperature strings and
     * id; hasTemperatureException reports either id.
     */
    public final ExceptionWarning createOverTemperatureException(Context context, DeviceSsdInfoEntity ssdInfo, long occurTime) {
        if (ssdInfo == null) {
            LogUtils.logInfo(TAG, "ssdInfo is null");
            return new ExceptionWarning(ExceptionID.EXCEPTIONS_OVER_TEMPERATURE,
                replaceBrandName(String.format(context.getString(R.string.exception_over_temperature), "mac: ")), "",
                replaceBrandName(String.format(context.getString(R.string.exception_over_temperature_advice), "")), "", "",
                occurTime, LEVEL_ERROR, true);
        }

        String sourceName = sourceNamePrefix(ssdInfo.getApMac());

        return new ExceptionWarning(ExceptionID.EXCEPTIONS_OVER_TEMPERATURE,
            replaceBrandName(String.format(context.getString(R.string.exception_over_temperature),
                sourceName + "mac: " + ExtendedStringUtils.maskMiddle(ssdInfo.getApMac()))), ssdInfo.getSn(),
            replaceBrandName(String.format(context.getString(R.string.exception_over_temperature_advice), ssdInfo.getModelSn())), "", "",
            occurTime, LEVEL_ERROR, true);
    }

    /**
     * Accepts a null entity, leaving the model SN and serial empty; although marked as needing
     * admin rights, its solution is always offered, because canShowSolution returns true for this
     * id before any other check.
     */
    public final ExceptionWarning createStorageExpansionException(Context context, DeviceSsdInfoEntity deviceInfoEntity, long occurTime) {
        String modelSn = "";
        String ssdSn = "";
        if (deviceInfoEntity != null) {
            ssdSn = deviceInfoEntity.getSn();
            modelSn = deviceInfoEntity.getModelSn();
        }

        return new ExceptionWarning(ExceptionID.EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS,
            String.format(context.getString(R.string.storage_expansion_in_progress_title), modelSn),
            ssdSn,
            String.format(context.getString(R.string.storage_expansion_in_progress_suggest), modelSn),
            context.getString(R.string.exceptions_view_expansion_tasks),
            "",
            occurTime, LEVEL_NORMAL, true);
    }

    /**
     * Accepts a null entity; with no solution label, canShowSolution returns false for it.
     */
    public final ExceptionWarning createSsdNotActivateException(Context context,
        DeviceSsdInfoEntity deviceSsdInfo, long occurTime) {

        String modelSn = "";
        String ssdSn = "";
        if (deviceSsdInfo != null) {
            ssdSn = deviceSsdInfo.getSn();
            modelSn = deviceSsdInfo.getModelSn();
        }

        return new ExceptionWarning(ExceptionID.EXCEPTION_YELLOW_SSD_NOT_ACTIVATE,
            String.format(context.getString(R.string.nas_exception_ssd_inactive_title), modelSn),
            ssdSn,
            context.getString(R.string.nas_exception_ssd_inactive_advice),
            "",
            "",
            occurTime, LEVEL_NORMAL, true);
    }

    /**
     * The level of each warning comes from the factory that builds it, not from the RED or YELLOW
     * prefix; for example EXCEPTIONS_YELLOW_DATABASE_INITIALIZING is LEVEL_INFO.
     */
    public enum ExceptionID {
        EXCEPTIONS_RED_DATABASE_ABNORMAL, EXCEPTIONS_RED_INVALID_MEMORY_CARD, EXCEPTIONS_RED_DEVICE_ABNORMAL,
        EXCEPTIONS_RED_SUB_WIFI_UPLINK, EXCEPTIONS_YELLOW_NO_SSD_DETECTED, EXCEPTIONS_YELLOW_SUB_OFFLINE,
        EXCEPTIONS_YELLOW_CANNOT_FIND_SN, EXCEPTIONS_YELLOW_DATABASE_INITIALIZING, EXCEPTIONS_HARDWARE_SSD_ABNORMAL,
        EXCEPTIONS_HARDWARE_TEMPERATURE_HIGH, EXCEPTIONS_HIGH_TEMPERATURE, EXCEPTIONS_OVER_TEMPERATURE,
        EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS, EXCEPTION_YELLOW_SUB_SAFE_FORMAT, EXCEPTION_YELLOW_SSD_NOT_ACTIVATE
    }

    /**
     * A non-static inner class, so each warning is bound to the outer instance that created it and
     * uses that instance's operating flag, safeFormat flag and format-task methods.
     */
    public class ExceptionWarning {

        /**
         * canShowSolution hides an admin-only solution until ssdSupported is true.
         */
        public boolean needAdminPermission;

        /**
         * Together with ssdSn, forms the identity that equals and hashCode use, and the value that
         * runSolution switches on.
         */
        public ExceptionID exceptionId;

        public String name;

        /**
         * The serial number the warning belongs to; clearSsd uses it as the target, and "" or null
         * make warnings with the same id equal to each other.
         */
        public String ssdSn;

        public String advice;

        /**
         * The label for the solution action; "" means there is none, and canShowSolution then
         * returns false except for the expansion and safe-format ids.
         */
        public String solution1;

        /**
         * Every factory in this class sets it to "".
         */
        public String solution2;

        /**
         * Wall-clock milliseconds at creation; the queue comparator uses it to break ties between
         * equal levels.
         */
        public long occurTime;

        public int level;

        public ExceptionWarning(ExceptionID exceptionId, String name, String ssdSn, String advice, String solution1,
                         String solution2, long occurTime, int level, boolean needAdminPermission) {
            this.exceptionId = exceptionId;
            this.name = name;
            this.ssdSn = ssdSn;
            this.advice = advice;
            this.solution1 = solution1;
            this.solution2 = solution2;
            this.occurTime = occurTime;
            this.level = level;
            this.needAdminPermission = needAdminPermission;
        }

        /**
         * Static entry point used by the solution dialogs; it forwards to the given warning's
         * showConfirmDialog, so confirmTitleId becomes the dialog title and inputTextId the text
         * the user must type.
         */
        public static void showEditDialog(ExceptionWarning exceptionWarning, Activity activity,
                                          int confirmTitleId, int inputTextId, ConfirmCallback callback) {
            exceptionWarning.showConfirmDialog(activity, confirmTitleId, inputTextId, callback);
        }

        public static ExceptionID exceptionIdOf(ExceptionWarning exceptionWarning) {
            return exceptionWarning.exceptionId;
        }

        public ExceptionID getExceptionId() {
            return exceptionId;
        }

        /**
         * Refuses to start while another expansion or format query is pending. Restart and
         * database update do not set operating, so they can be started again while a dialog is
         * open. For the four SSD ids, a null ssdSn stops silently here, while "" reaches clearSsd,
         * which shows an error toast.
         */
        public void runSolution(Activity activity) {
            if (operating.get()) {
                NasToastUtil.showToast(R.string.nas_operator_processing);
                return;
            }
            switch (exceptionId) {
                case EXCEPTIONS_RED_DEVICE_ABNORMAL:
                    restartDevice(activity);
                    break;

                case EXCEPTIONS_RED_SUB_WIFI_UPLINK, EXCEPTIONS_YELLOW_NO_SSD_DETECTED, EXCEPTIONS_YELLOW_SUB_OFFLINE, EXCEPTIONS_YELLOW_CANNOT_FIND_SN:
                    if (ssdSn == null) {
                        LogUtils.logInfo(TAG, "clearSSD: ssdInfo = null.");
                        return;
                    }
                    clearSsd(activity, ssdSn);
                    break;
                case EXCEPTIONS_RED_DATABASE_ABNORMAL:
                    updateDatabase(activity);
                    break;
                case EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS:
                    // Set before the query so a second tap is rejected; openStorageExpansion
                    // clears it in both callbacks.
                    operating.set(true);
                    openStorageExpansion(activity);
                    break;
                case EXCEPTION_YELLOW_SUB_SAFE_FORMAT:
                    // Cleared by handleFormatResponse on success or by the error callback.
                    operating.set(true);
                    queryFormatTasks(activity);
                    break;
                default:
                    break;
            }
        }

        /**
         * Two-step confirmation: a dialog asks the user to confirm, then a typed-text dialog must
         * match the expected string before NetworkReceiver clears the SSD data and the activity
         * finishes.
         */
        public final void clearSsd(Activity activity, String sn) {
            if (sn == null || "".equals(sn)) {
                LogUtils.logInfo(TAG, "clearSSD: sn = null.");
                NasToastUtil.showToast(R.string.unknown_error);
                return;
            }

            StorageDialogUtil.showDialog(activity, null,
                    activity.getString(R.string.exceptions_solution_delete_SSD_confirm),
                    R.string.exceptions_SSD_clear, activity.getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel, activity.getColor(R.color.text_view_drawable_color), new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onPositiveClick() {
                            showEditDialog(ExceptionWarning.this, activity,
                                R.string.nas_exceptions_solution_delete_SSD_hint_title,
                                R.string.exceptions_solution_delete_SSD_hint,
                                () -> NetworkReceiver.getInstance().clearSsdData(sn));
                        }
                    });
        }

        /**
         * A single confirmation restarts the gateway and finishes the activity at once, without
         * waiting for any result.
         */
        public final void restartDevice(Activity activity) {
            StorageDialogUtil.showDialog(activity, null, replaceBrandName(
                    activity.getString(R.string.exceptions_solution_restart_devides_confirm)),
                    R.string.restart, activity.getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel, activity.getColor(R.color.text_view_drawable_color), new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onPositiveClick() {
                            NetworkReceiver.getInstance().restartGateway();
                            activity.finish();
                        }
                    });
        }

        /**
         * Same two-step flow as clearSsd, with the database update strings; the update request is
         * sent only after the typed text matches.
         */
        public final void updateDatabase(Activity activity) {
            StorageDialogUtil.showDialog(activity, null, replaceBrandName(
                    activity.getString(R.string.exceptions_solution_update_database_confirm)),
                    R.string.operation_update, activity.getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel, activity.getColor(R.color.text_view_drawable_color), new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onPositiveClick() {
                            showEditDialog(ExceptionWarning.this, activity,
                                R.string.nas_exceptions_solution_update_database_hint_title,
                                R.string.exceptions_solution_update_database_hint,
                                () -> NetworkReceiver.getInstance().updateDatabase());
                        }
                    });
        }

        /**
         * Queries copy status, then builds the expansion SSD list from DeviceInfoModel and pairs
         * it with the response; registering the subscription with DisposableManager lets it be
         * disposed with the others. operating is cleared whether the query succeeds or fails.
         */
        public final void openStorageExpansion(Activity activity) {
            SsdCopyRepo.getInstance().queryAllCopyStatus().subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse copyStatusResponse) {
                    operating.set(false);
                    List<SsdCopyInfo> storageExpansionSsdList =
                        DeviceInfoModel.getInstance().getStorageExpansionSsdList(activity.getApplicationContext(), false);
                    List<HashMap> copyStatus =
                        DeviceInfoModel.getInstance().parseCopyStatus(copyStatusResponse, storageExpansionSsdList);
                    // Reads index 1 of the parsed list, so parseCopyStatus has to return at least
                    // two maps; only a non-null source entry opens StorageExpansionActivity.
                    HashMap mainStatus = copyStatus.get(1);

                    // Key 1 holds the source SSD, key 2 the target SSD.
                    if (mainStatus.get(1) != null) {
                        StorageExpansionActivity.start(activity, (SsdCopyInfo) mainStatus.get(1),
                            (SsdCopyInfo) mainStatus.get(2));
                    } else {
                        LogUtils.logInfo(TAG, "GetSsdCopyStatus error, sourceSsd is null.");
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    LogUtils.logInfoThrowable(TAG, "GetSsdCopyStatus error ! ", throwable);
                    operating.set(false);
                }
            });
        }

        /**
         * Does nothing for a null activity. Confirm compares the typed text exactly, case
         * included, with the string strId: a mismatch turns the field background red, shows the
         * warning and keeps the dialog open; a match runs the callback, dismisses the dialog and
         * finishes the activity. Any edit restores the normal background and hides the warning.
         */
        public final void showConfirmDialog(Activity activity, int hintId,
                                       int strId, ConfirmCallback callback) {
            if (activity == null) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_change_name, null);

            EditText name = view.findViewById(R.id.et_name);
            View nameBackground = view.findViewById(R.id.view_et_name);
            TextView deleteWarning = view.findViewById(R.id.tv_delete_warning);
            name.setText("");
            NasKeyboardUtil.showSoftInput(name);
            // Registered after the field is cleared, so only the user's own edits reset the error
            // styling.
            name.addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    nameBackground.setBackgroundColor(activity.getColor(R.color.nas_bg_progress));
                    deleteWarning.setVisibility(View.INVISIBLE);
                }
            });
            new AppDialog.Builder(activity, R.style.BottomDialog)
                .setTitle(hintId).setCustomView(view).setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START).setPositiveText(R.string.confirm)
                .setCancelable(true).setNegativeText(R.string.nas_cancel)
                .setPositiveTextColor(R.color.nas_red).setNegativeTextColor(R.color.nas_black)
                .setConfirmCallback(dialog -> {
                    if (!name.getText().toString().equals(activity.getString(strId))) {
                        nameBackground.setBackgroundColor(activity.getColor(R.color.nas_red));
                        deleteWarning.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dialog.dismiss();
                    activity.finish();
                }).create().show();
        }

        /**
         * Requests the first page of up to 1000 tasks, filtered by the taskStatus and taskType
         * values shown; a successful response goes to handleFormatResponse, which also clears
         * operating.
         */
        public void queryFormatTasks(Context context) {
            JSONObject paramJson = new JSONObject();
            paramJson.put("offset", 0);
            paramJson.put("limit", 1000);
            paramJson.put("taskStatus", 1);
            paramJson.put("taskType", 4);

            BatchTaskModel.getInstance().queryTasks(paramJson)
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        handleFormatResponse(baseResponse, context);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        operating.set(false);
                        LogUtils.logVerbose(TAG, e.getMessage());
                        NasToastUtil.showToast(R.string.nas_operate_failed);
                    }
                });
        }

        /**
         * Identity is the id plus ssdSn. Example: (OFFLINE, "A") equals (OFFLINE, "A") but not
         * (OFFLINE, "B"); two null serials with the same id are equal, while one null and one "A"
         * are not.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            ExceptionWarning exceptionWarning = (ExceptionWarning) obj;
            if (ssdSn != null && exceptionWarning.ssdSn != null) {
                return exceptionId == exceptionWarning.exceptionId && ssdSn.equals(exceptionWarning.ssdSn);
            } else {
                return ssdSn == null && exceptionWarning.ssdSn == null && exceptionId == exceptionWarning.exceptionId;
            }
        }

        /**
         * Kept consistent with equals: null serials hash the id alone, so equal warnings always
         * share a hash in the queue and in any hashed collection.
         */
        @Override
        public int hashCode() {
            return ssdSn == null ? Objects.hash(exceptionId) : Objects.hash(exceptionId, ssdSn);
        }
    }

    /**
     * Clears operating first so that every early return below releases the guard. A null response
     * or empty data shows a failure toast, while error code 10 returns without a toast. An empty
     * or "[]" QueryResult, or a list that parses to nothing, opens the delete-all screen;
     * otherwise only the first task is passed on.
     */
    public final void handleFormatResponse(BaseResponse baseResponse, Context context) {
        operating.set(false);

        if (baseResponse == null) {
            NasToastUtil.showToast(R.string.nas_operate_failed);
            LogUtils.logInfo(TAG, "The baseResponse is null");
            return;
        } else if (NasToastUtil.isErrorCodeTen(baseResponse)) {
            LogUtils.logInfo(TAG, "errorCode = 10");
            return;
        } else if (TextUtils.isEmpty(baseResponse.data)) {
            NasToastUtil.showToast(R.string.nas_operate_failed);
            LogUtils.logInfo(TAG, "The baseResponse.data is null");
            return;
        }

        JSONObject queryResultJson = FastJsonUtils.parseJsonObject(baseResponse.data);
        String queryResult = FastJsonUtils.getString(queryResultJson, "QueryResult");
        LogUtils.logVerbose(TAG, "QueryResult:" + queryResult + ", BaseResponse.response: " + baseResponse.data);
        if (TextUtils.isEmpty(queryResult) || EMPTY_JSON_ARRAY.equals(queryResult)) {
            launchDeleteAll(context);
        } else {
            List<FormatTask> formatTaskList = FastJsonUtils.parseList(queryResult, FormatTask.class);
            if (formatTaskList.isEmpty()) {
                launchDeleteAll(context);

            } else {
                deleteFormatTasks(formatTaskList.get(0), context);
            }
        }
    }

    /**
     * Static so both the format-response handler and the group-query callback can fall back to the
     * delete-all screen without a warning instance.
     */
    public static void launchDeleteAll(Context context) {
        DeleteAllActivity.start(context);
    }

    /**
     * Sets safeFormat from the task parameters, then loads every task in the same group and opens
     * DeleteDataActivity with their ids. A failed or empty response shows a toast; a group with no
     * usable ids falls back to the delete-all screen.
     */
    public final void deleteFormatTasks(FormatTask formatTask, Context context) {
        String para = formatTask.getTaskPara();
        if (!TextUtils.isEmpty(para) && para.contains("safeFormat=1")) {
            safeFormat = true;
        }
        int taskGroupId = formatTask.getTaskGroupId();

        JSONObject paramJson = new JSONObject();
        paramJson.put("offset", 0);
        paramJson.put("limit", 1000);
        paramJson.put("taskGroupId", taskGroupId);

        BatchTaskModel.getInstance().queryTasks(paramJson)
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    // Unlike handleFormatResponse, this also needs isSuccess(); operating was
                    // already cleared by handleFormatResponse, so no reset is needed on this path.
                    if (baseResponse == null || !baseResponse.isSuccess()
                        || BaseStringUtils.isEmpty(baseResponse.data)) {
                        NasToastUtil.showToast(R.string.nas_operate_failed);
                        LogUtils.logInfo(TAG, "getTaskList failed:" + baseResponse);
                        return;
                    }

                    JSONObject queryResultJson = FastJsonUtils.parseJsonObject(baseResponse.data);
                    String queryResult = FastJsonUtils.getString(queryResultJson, "QueryResult");
                    List<FormatTask> formatTaskList = FastJsonUtils.parseList(queryResult, FormatTask.class);
                    // Drops entries whose task id is 0: tasks with ids [0, 12, 15] yield [12, 15],
                    // and a list of only zeros yields an empty array, which leads to the
                    // delete-all screen.
                    int[] taskIds = formatTaskList.stream().filter(list -> (list.getTaskId() != 0))
                        .mapToInt(FormatTask::getTaskId).toArray();
                    if (taskIds.length == 0) {
                        LogUtils.logVerbose(TAG, "taskIds is empty");
                        launchDeleteAll(context);
                        return;
                    }
                    DeleteDataActivity.startWithTasks(context, taskIds, safeFormat);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    operating.set(false);
                    LogUtils.logErrorThrowable(TAG, "getTaskList error:", e);
                    NasToastUtil.showToast(R.string.nas_operate_failed);
                }
            });
    }

    /**
     * Replaces each "FTTR" in the text with the nas_device string in AP mode, or with the resolved
     * product variant otherwise; content must not be null, and the replacement goes through
     * String.replaceAll, so it is applied with regex replacement rules.
     */
    public String replaceBrandName(String content) {
        return content.replaceAll("FTTR",
                ApModeChecker.isApMode()? NasModule.getInstance().getAppContext()
                        .getString(R.string.nas_device): ProductVariant.resolveVariant());
    }
}

/*
 * Holds shared constants and small helpers for the ONT backup and restore screens: poll intervals
 * and ceilings, progress bar durations and sizes, and a fixed timestamp format. It also checks
 * whether portal backup is offered and shows two notice dialogs whose confirm button finishes the
 * calling activity. The only shared state is one date formatter, which formatBackupTime guards
 * with the class lock.
 */
package com.huawei.netopen.module.ont.util;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：ONT备份恢复工具类
 */
public final class OntBackRestoreUtil {
    public static final String BACKUP_RESTORE_STATUS_SUCCESS = "SUCCESS";

    public static final String BACKUP_TYPE_PORTAL = "1";

    public static final String ERROR_CODE_1015 = "1015";

    /**
     * 180 * 1000 = 180000 ms; divided by PROGRESS_BAR_MAX_PROCESS (180) that equals
     * PROGRESS_BAR_DELAY_TIME, 1000 ms per unit.
     */
    public static final int PROGRESS_DURATION = 180 * 1000;

    public static final int BACKUP_PROGRESS_DURATION = 10000;

    public static final long INTERVAL_MILLISECOND = 5 * 1000L;

    /**
     * 5000 ms * 60 = 300000 ms, i.e. sixty poll intervals.
     */
    public static final long MAX_MILLISECOND = INTERVAL_MILLISECOND * 60L;

    public static final long BACKUP_INTERVAL_MILLISECOND = 2 * 1000L;

    /**
     * 2000 ms * 5 = 10000 ms, the same as BACKUP_PROGRESS_DURATION.
     */
    public static final long BACKUP_MAX_MILLISECOND = BACKUP_INTERVAL_MILLISECOND * 5L;

    public static final int PROGRESS_BAR_MAX_PROCESS = 180;

    public static final int BACKUP_PROGRESS_BAR_MAX_PROCESS = 100;

    public static final double PROGRESS_BAR_MAX_PERCENT = 0.8;

    public static final long PROGRESS_BAR_DELAY_TIME = 1 * 1000L;

    /**
     * SimpleDateFormat is not thread-safe, so this single instance is used only inside the
     * synchronized formatBackupTime. Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale.
     */
    private static final SimpleDateFormat SIMPLE_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private OntBackRestoreUtil() {
    }

    /**
     * 格式化时间
     * @param date date
     * @return 格式化后的时间
     */
    public static synchronized String formatBackupTime(Date date) {
        String time = "";
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return time;
        }
        time = SIMPLE_DF.format(date);
        return time;
    }

    /**
     * 是否支持portal备份
     * @return 是否支持
     */
    public static boolean isSupportBackupPortal() {
        // Both the stored portalEnable flag and the SUPPORT_PORTAL_CFG capability must be true;
        // the preference is checked first.
        return AppSharedPreferences.isBoolean("portalEnable") && FeatureCapability
                .getInstance().isSupportFeatureCapability("SUPPORT_PORTAL_CFG");
    }

    /**
     * 操作超时
     * @param activity 活动
     * @param stringId string资源ID
     */
    public static void operateTimeout(final UIActivity activity, int stringId) {
        // The dialog is shown only while the activity is alive, since Android cannot attach a
        // dialog to the window of a finishing or destroyed activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.notice),
                    activity.getString(stringId),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // Confirming the notice finishes the activity that raised it.
                            activity.finish();
                        }
                    });
        }
    }

    /**
     * 展示备份异常弹窗
     * @param activity 上下文
     * @param errorCode 错误代码
     */
    public static void showBackupErrorDialog(final UIActivity activity, String errorCode) {
        // activity is used directly with no null or alive check, so the caller must pass a live
        // activity. The message text comes from ErrorCode.getErrorMsg for the given code, and the
        // single button finishes the activity.
        DialogUtil.showDialogWithoutNegative(activity, activity.getString(R.string.notice),
                ErrorCode.getErrorMsg(errorCode), activity.getString(R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        activity.finish();
                    }
                });
    }
}

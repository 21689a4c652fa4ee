/*
 * Picks at most one NAS warning and shows it. getExceptionTipResId checks conditions in a fixed
 * priority and returns a string resource id, or 0 when none applies. handleExceptionTip turns that
 * id into a toast for the offline case and into a two-button dialog otherwise.
 */
package com.huawei.fttr.module.nas.NasUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.photomanage.ExceptionDetailsActivity;

import unnamed.AppContextHolder;
import unnamed.StorageDialogUtil;
import unnamed.ModuleServiceImpl;
import unnamed.NasCommonDialog;
import unnamed.NasToastUtil;

/**
 * 异常和提示工具类
 *
 */
public class ExceptionTipUtil {
    /**
     * 获取异常提示框文字资源ID
     *
     * @return 文字资源ID
     */
    public static int getExceptionTipResId() {
        // Stays 0 when no condition holds, and callers test for 0. Because checks run in priority
        // order, a sub-WiFi uplink hides a safe-format state, and both hide any status code.
        // getStatus is read again for each comparison, and a status outside 1 to 4 leaves 0.
        int resId = 0;
        if (HttpConfigurator.isSubWifiUplink()) {
            resId = R.string.exceptions_yellow_sub_wifi_uplink_new;
        } else if (ModuleServiceImpl.isSafeFormat()) {
            resId = R.string.exceptions_yellow_safe_format;
        } else if(ModuleServiceImpl.getStatus() == 1){
            resId = R.string.nas_exceptions_red_db_update;
        } else if(ModuleServiceImpl.getStatus() == 2){
            resId = R.string.nas_exceptions_yellow_find_ssd;
        } else if(ModuleServiceImpl.getStatus() == 3){
            resId = R.string.nas_exceptions_yellow_activated_ssd;
        }else if (ModuleServiceImpl.getStatus() == 4){
            resId = R.string.net_status_tip_offline;
        }
        return resId;
    }

    public static void showExceptionDialog(Context context,int tipsId) {
        // The safe-format tip is recognised by its resource id and gets its own confirm label and
        // confirm action.
        boolean isSafeFormat = R.string.exceptions_yellow_safe_format == tipsId;
        int btnTextRes = isSafeFormat ? R.string.nas_to_check_out : R.string.nas_to_deal;

        StorageDialogUtil.showDialog(
                context,
                AppContextHolder.getInstance().getString(tipsId),
                btnTextRes,
                R.string.got_it_tip,
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        // Runs the solution of every listed exception whose id is the safe-format
                        // one. On this path context must be an Activity, or the cast throws
                        // ClassCastException.
                        if (isSafeFormat) {
                            ExceptionWarringUtil.getInstance()
                                    .getAllExceptions()
                                    .stream()
                                    .filter(exception -> exception.getExceptionId() == ExceptionWarringUtil.ExceptionID.EXCEPTION_YELLOW_SUB_SAFE_FORMAT)
                                    .forEach(exception -> exception.runSolution((Activity) context));
                        } else {
                            Intent intent = new Intent(context, ExceptionDetailsActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消操作
                    }
                });
    }


    /**
     * 统一处理异常和提示逻辑
     * @param context 上下文
     * @return 是否有异常或提示需要处理
     */
    public static boolean handleExceptionTip(Context context) {
        int resId = getExceptionTipResId();
        if (resId == 0) {
            return false;
        }
        // The offline tip gets only a toast, no dialog, yet still counts as handled.
        if(resId == R.string.net_status_tip_offline){
            NasToastUtil.showToast(resId);
            return true;
        }
        showExceptionDialog(context,resId);
        return true;
    }
}

/*
 * Lets the user enter a cloud platform address in a bottom sheet and, on save, stores it as the
 * server address and runs authentication against it again. showAddWebPopup builds the input view,
 * and showCustomizationDialog shows it with a save handler that keeps the sheet open on empty
 * input. saveIpConfig writes the shared preferences and reports through the caller's callback
 * whether authentication succeeded.
 */
package com.huawei.netopen.module.login.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;

/**
 * The type Input ip sheet dialog.
 */
public final class InputIpSheetDialog {
    private static final String TAG = "InputIpSheetDialog";

    private InputIpSheetDialog() {

    }

    /**
     * The input may hold a primary and a backup address separated by a comma: "hostA,hostB" gives
     * primary hostA and backup hostB, while "hostA" gives no backup and clears the stored
     * backup_ip. Input made only of commas splits to an empty array, so the whole text is kept as
     * the primary address and backup_ip is cleared.
     */
    private static void saveIpConfig(String newIp, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        String oldIp = newIp;
        String backUpIp = null;
        String[] split = newIp.split(",");
        if (split.length >= 1){
            oldIp = split[0];
            if (split.length >= 2){
                backUpIp = split[1];
            } else {
                AppSharedPreferences.setString("backup_ip", "");
            }
        } else {
            AppSharedPreferences.setString("backup_ip", "");
        }
        // These preferences are written before authentication, so they stay changed even if
        // authentication later fails.
        AppSharedPreferences.setString("isopened", "TRUE");
        AppSharedPreferences.setString("SERVERIP", oldIp);
        AppSharedPreferences.setString("OLD_SERVERIP", oldIp);
        AppSharedPreferences.setString("SERVER_NAME", "");
        AppSharedPreferences.setString("SELECT_AREA_ID", "");
        PrivacyManager.getInstance().clearPrivacyCacheData();
        // Copied into a final variable because the anonymous callback can capture only effectively
        // final locals, and backUpIp is reassigned above.
        String finalBackUpIp = backUpIp;
        LoginUtil.initWithHwAuth(oldIp, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                // The backup address is applied to the SDK and stored only after authentication
                // succeeds; on failure, the previously stored backup_ip is left as it was.
                if (!TextUtils.isEmpty(finalBackUpIp)) {
                    ModuleFactory.getSDKService().setBackupServerIp(finalBackUpIp);
                    AppSharedPreferences.setString("backup_ip", finalBackUpIp);
                }
                if (null != callback) {
                    callback.handle(true);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "debug initWithHwAuth exception");
                if (null != callback) {
                    callback.handle(false);
                }
            }
        });
    }

    /**
     * 弹出云平台地址输入框
     *
     * @param context  the context
     * @param callback the callback
     */
    public static void showAddWebPopup(Context context, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_ip_server_setting, null);

        // 当前IP设置
        TextView tvInputIp = view.findViewById(R.id.tv_ip);
        tvInputIp.setText("IP:" + AppSharedPreferences.getString("SERVERIP"));

        // 当前输入IP或者地址
        EditText etIpName = view.findViewById(R.id.et_ip_name);
        KeyboardUtil.delayShowKeyboard(etIpName);
        // 展示自定义dialog
        showCustomizationDialog(context, view, new CommonCallbackUtil.CommonCallback<CustomViewDialog>() {
            @Override
            public void handle(CustomViewDialog customViewDialog) {
                // dialog弹窗 保存按钮弹点击处理
                String currentInputIp = etIpName.getText().toString().trim();
                // Empty input only shows a toast; the sheet stays open because the save click does
                // not dismiss it by itself.
                if (TextUtils.isEmpty(currentInputIp)) {
                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.input_not_blank));
                    return;
                }
                if (customViewDialog != null && customViewDialog.isShowing()) {
                    customViewDialog.dismiss();
                }
                // Entering the current server address closes the sheet without saving, and the
                // caller's callback is not called.
                if (currentInputIp.equals(AppSharedPreferences.getString("SERVERIP"))) {
                    return;
                }
                saveIpConfig(currentInputIp, callback);
            }
        });
    }

    /**
     * 展示自定义dialog
     *
     * @param context  the context
     * @param view     the view
     * @param callback the callback
     */
    private static void showCustomizationDialog(Context context, View view,
        CommonCallbackUtil.CommonCallback<CustomViewDialog> callback) {
        // Save is wired to the no-dismiss listener, so the handler receives the dialog and decides
        // itself when the sheet closes.
        new CustomViewDialog.Builder(context)
            .setTitle(com.huawei.netopen.common.R.string.cloud_platform_address)
            .setCustomView(view)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(com.huawei.netopen.common.R.string.save)
            .setCancelable(true)
            .setNegativeText(com.huawei.netopen.common.R.string.cancel)
            .setPositiveClickWithoutDismissDialogListener(callback::handle)
            .setCancelable(false)
            .build()
            .show();
    }
}

/*
 * Shows and edits a global upload/download speed limit for the gateway stored under the "mac"
 * preference, through the user SDK service. init builds the views, starts an async query behind a
 * blocking waiting screen, then attaches the listeners. Pull-to-refresh repeats the query using
 * the scroll view's own indicator instead. Query results and successful saves both pass through
 * showSpeedLimit, which keeps globalSpeedLimit and the uploadLimit/downloadLimit baselines in step
 * with the screen. Leaving goes through confirmExit, which compares the inputs with those
 * baselines and can save before exiting.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetGlobalSpeedLimitResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.PreferenceStore;

/**
 * Speed limit settings
 *
 */
public class UserSpeedLimitActivity extends UIActivity {
    
    /**
     * Log tag, also passed as the key when the refresh listener is registered.
     */
    private static final String TAG = UserSpeedLimitActivity.class.getSimpleName();
    
    private ImageView backButton;

    private ImageView confirmButton;

    private SwitchButton globalLimitSwitch;

    private LinearLayout speedEditLayout;

    private EditTextWithRangeNumber uploadInput;

    private EditTextWithRangeNumber downloadInput;

    private RefreshScrollView refreshScrollView;

    /**
     * Shared model written by the query callbacks and changed by the switch and save paths. It is
     * sent to setGlobalSpeedLimit as it is, so it must be non-null before either handler runs.
     */
    private GlobalSpeedLimit globalSpeedLimit;
    
    /**
     * Upload value last shown from the model, which hasUnsavedChanges compares the field against.
     * It is updated only while the limit is on.
     */
    private int uploadLimit;
    
    private int downloadLimit;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_speed_limit;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        queryGlobalSpeedLimit(false);
        bindListeners();
    }
    
    private void confirmExit() {
        // When there are edits, confirm saves with false, so the page exits only after a
        // successful save; cancel leaves without saving. super.onBackPressed is called directly
        // because onBackPressed is overridden to come back here, which would loop.
        if (hasUnsavedChanges()) {
            DialogUtil.showCommonDialog(this, R.string.modify, R.string.save_modified_info_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    saveSpeedLimit(false);
                }
    
                @Override
                public void cancel() {
                    UserSpeedLimitActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 保存限速修改
     * 
     * @param isFinish true：保存后留在页面，false：保存成功后退出页面
     */
    private void saveSpeedLimit(final boolean isFinish) {
        // Copies the fields into the shared model first, so the request carries what the user
        // typed.
        readInputsIntoLimit();
        showWaitingScreen();
        String hgwMac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService().setGlobalSpeedLimit(hgwMac, globalSpeedLimit, new Callback<SetGlobalSpeedLimitResult>() {
            @Override
            public void handle(SetGlobalSpeedLimitResult setGlobalSpeedLimitResult) {
                dismissWaitingScreen();
                // false leaves the page on success. true keeps it open, as the confirm button and
                // the switch do.
                if (!isFinish) {
                    UserSpeedLimitActivity.super.onBackPressed();
                }
                // Showing the saved model again resets the baselines, so hasUnsavedChanges turns
                // false for the values just stored. For example, with a baseline of 100 and a
                // field of 200, the baseline is 200 after success.
                showSpeedLimit(globalSpeedLimit);
                Logger.info(TAG, "setSpeedLimitPolicy success");
                ToastUtil.showCenter(UserSpeedLimitActivity.this, R.string.error_0);
            }
    
            @Override
            public void exception(ActionException e) {
                // On failure the page stays open. The model keeps the typed values but the
                // baselines keep the old ones, so leaving still prompts.
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", e.getErrorMessage());
                ToastUtil.showCenter(UserSpeedLimitActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        globalLimitSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        // Pull-to-refresh queries again without the full-screen waiting dialog.
        refreshScrollView.setOnRefreshListener(TAG, () -> refreshSpeedLimit());
    }

    /**
     * 启动页面
     * 
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserSpeedLimitActivity.class);
        context.startActivity(intent);
    }

    private void showSpeedLimit(GlobalSpeedLimit speedLimit) {
        globalSpeedLimit = speedLimit;
        // The inputs and the confirm button appear only while the limit is on. Hiding them also
        // makes hasUnsavedChanges return false.
        speedEditLayout.setVisibility(speedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(!speedLimit.isGlobalLimit() ? View.GONE : View.VISIBLE);
        
        if (speedLimit.isGlobalLimit()) {
            uploadLimit = speedLimit.getUploadLimit();
            downloadLimit = speedLimit.getDownloadLimit();
            // A zero or negative value leaves the field as it was, but the baseline still takes
            // that value.
            if (uploadLimit > 0) {
                uploadInput.setText(String.valueOf(uploadLimit));
            }
            if (downloadLimit > 0) {
                downloadInput.setText(String.valueOf(downloadLimit));
            }
        }
    }

    private void readInputsIntoLimit() {
        String upload = uploadInput.getInputText();
        String download = downloadInput.getInputText();
        
        // Empty text becomes 0, and 0 is also the fallback passed to stringToInt. For example, ""
        // gives 0 and "512" gives 512.
        globalSpeedLimit.setUploadLimit(TextUtils.isEmpty(upload) ? 0 : StringUtils.stringToInt(upload, 0));
        globalSpeedLimit.setDownloadLimit(TextUtils.isEmpty(download) ? 0 : StringUtils.stringToInt(download, 0));
    }
    
    private void refreshSpeedLimit() {
        queryGlobalSpeedLimit(true);
    }
    
    private void queryGlobalSpeedLimit(final boolean isRefresh) {
        // A refresh uses the scroll view's indicator, so the waiting screen shows only for the
        // first load. Each callback ends whichever indicator was started.
        if (!isRefresh) {
            showWaitingScreen();
        }
        String hgwMac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService().queryGlobalSpeedLimit(hgwMac, new Callback<GlobalSpeedLimit>() {
            @Override
            public void handle(GlobalSpeedLimit speedLimit) {
                Logger.info(TAG, "query global speed limit success");
                // The switch is set before showSpeedLimit so that its state matches the model
                // being shown.
                globalLimitSwitch.setChecked(speedLimit.isGlobalLimit());
                showSpeedLimit(speedLimit);
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }
            
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query global speed limit failed, %s", e.getErrorMessage());
                // If nothing was loaded yet, falls back to a limit-off object so the switch and
                // save handlers have something to write into, and the views are set to match it.
                // Otherwise the previous object and views are kept.
                if (globalSpeedLimit == null) {
                    globalSpeedLimit = new GlobalSpeedLimit();
                    globalSpeedLimit.setGlobalLimit(false);
                    globalLimitSwitch.setChecked(false);
                    showSpeedLimit(globalSpeedLimit);
                }
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }
        });
    }

    private void initInputRanges() {
        // Both fields accept 1 to 10240 and show a toast automatically outside that range. The
        // hints use the same format string filled with those bounds.
        uploadInput.setRange(1, 10240);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        downloadInput.setRange(1, 10240);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        uploadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
        downloadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.speed_limit_user);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        // Made visible here, but showSpeedLimit hides it again once a model with the limit off
        // arrives.
        confirmButton.setVisibility(View.VISIBLE);

        // Inflated without a parent and then handed to the refresh scroll view, which hosts the
        // body so it can be pulled to refresh.
        View bodyView = LayoutInflater.from(this).inflate(R.layout.layout_user_speed_limit, null);
        globalLimitSwitch = bodyView.findViewById(R.id.hs_global_limit);
        speedEditLayout = bodyView.findViewById(R.id.ll_edit_speed);
        uploadInput = bodyView.findViewById(R.id.upload_input);
        downloadInput = bodyView.findViewById(R.id.download_input);
        initInputRanges();
        refreshScrollView = findViewById(R.id.rv_refresh);
        refreshScrollView.addChildView(bodyView);
    }

    private boolean hasUnsavedChanges() {
        // A hidden edit area means the limit is off, so there is nothing to compare.
        if (speedEditLayout.getVisibility() == View.GONE) {
            return false;
        }
        
        String upload = uploadInput.getInputText();
        String download = downloadInput.getInputText();
        
        // Parses the fields the same way as readInputsIntoLimit and compares them with the
        // baselines. For example, upload baseline 100 with field "100" and download baseline 0
        // with an empty field gives false; upload field "200" gives true.
        boolean uploadChanged = uploadLimit != (TextUtils.isEmpty(upload) ? 0 : StringUtils.stringToInt(upload, 0));
        boolean downloadChanged = downloadLimit != (TextUtils.isEmpty(download) ? 0 : StringUtils.stringToInt(download, 0));
        
        return uploadChanged || downloadChanged;
    }

    private void onBackClicked(View v) {
        confirmExit();
    }
    
    private void onSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        // Turning the limit off saves at once and stays on the page. Turning it on only reveals
        // the inputs and waits for the confirm button.
        globalSpeedLimit.setGlobalLimit(isChecked);
        showSpeedLimit(globalSpeedLimit);
        if (!isChecked) {
            saveSpeedLimit(true);
        }
    }
    
    private void onConfirmClicked(View v) {
        saveSpeedLimit(true);
    }
    
    // 按返回键触发
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same unsaved-changes check as the top-left
        // button.
        confirmExit();
    }
}

/*
 * Loads the per-user global speed limit for the gateway whose MAC is kept under the "mac"
 * preference key, shows it as an on/off switch plus six numeric fields, and writes edits back
 * through the user SDK service. Startup builds the views and input watchers, then queries
 * asynchronously; the query result goes through bindSpeedLimit, which fills the fields and caches
 * the bound numbers as the baseline that hasChanges compares against. The confirm button and
 * switching the limit off both go through saveSpeedLimit, whose validateInput copies the fields
 * into the shared speedLimit object before it is sent. Back navigation asks whether to save
 * whenever hasChanges finds a difference.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.NewGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetNewGlobalSpeedLimitResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;

import unnamed.PreferenceStore;

/**
 * 用户全局限速设置界面
 */
public class NewUserSpeedLimitActivity extends UIActivity {
    private static final String TAG = NewUserSpeedLimitActivity.class.getSimpleName();
    /**
     * Fallback for field parsing in hasChanges; ZERO_VALUE plays the same role in validateInput.
     */
    private static final int DEFAULT_ZERO = 0;

    private static final int ZERO_VALUE = 0;
    private String macAddress;

    /**
     * The object that is shown, edited and sent: the switch handler and validateInput both change
     * it in place, and it stays null if the query was never started.
     */
    private NewGlobalSpeedLimit speedLimit;
    private SwitchButton globalLimitSwitch;

    private ImageView topLeftImage;
    private ImageView topRightImage;

    private LinearLayout editSpeedLayout;
    private LinearLayout editBandwidthLayout;


    private EditTextWithClear upBandwidthEdit;
    private EditTextWithClear downBandwidthEdit;
    private EditTextWithClear maxUploadEdit;
    private EditTextWithClear minUploadEdit;
    private EditTextWithClear maxDownloadEdit;
    private EditTextWithClear minDownloadEdit;


    /**
     * Values from the last bindSpeedLimit while the limit was on; hasChanges compares the live
     * field text against these, not against speedLimit.
     */
    private int upBandwidth;
    private int downBandwidth;
    private int uploadMaxLimit;
    private int uploadLimit;
    private int downloadMaxLimit;
    private int downloadLimit;
    /**
     * Switch state as last read from or saved to the device, so a toggle alone counts as an
     * unsaved change.
     */
    private boolean originalGlobalLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_speed_limit_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void setStatusBar(int startColor, boolean lightStatus, boolean locationPermission) {
        super.setStatusBar(R.color.bg_gray_new, true, locationPermission);
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.speed_limit_user);

        topLeftImage = findViewById(R.id.iv_top_left);
        topRightImage = findViewById(R.id.iv_top_right);
        // Confirm button; bindSpeedLimit hides it again when the limit is off.
        topRightImage.setImageResource(R.drawable.ic_confirm);
        topRightImage.setVisibility(View.VISIBLE);


        globalLimitSwitch = findViewById(R.id.hs_global_limit);
        editSpeedLayout = findViewById(R.id.ll_edit_speed);
        editBandwidthLayout = findViewById(R.id.ll_edit_bandwith);

        upBandwidthEdit = findViewById(R.id.et_upBandwidth);
        downBandwidthEdit = findViewById(R.id.et_downBandwidth);

        maxUploadEdit = findViewById(R.id.et_max_upload);
        minUploadEdit = findViewById(R.id.et_min_upload);
        maxDownloadEdit = findViewById(R.id.et_max_download);
        minDownloadEdit = findViewById(R.id.et_min_download);

        upBandwidthEdit.setSingleLine(true);
        downBandwidthEdit.setSingleLine(true);
        maxUploadEdit.setSingleLine(true);
        minUploadEdit.setSingleLine(true);
        maxDownloadEdit.setSingleLine(true);
        minDownloadEdit.setSingleLine(true);

        initHints();

    }

    private void initHints() {
        // Bandwidth fields accept 1 to 10240, and their watchers narrow the hints of the matching
        // max/min fields to the bandwidth typed.
        upBandwidthEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
        downBandwidthEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
        addPositiveRangeWatcher(upBandwidthEdit);
        addPositiveRangeWatcher(downBandwidthEdit);
        addMinimumWatcher(maxUploadEdit);
        addMinimumWatcher(minUploadEdit);
        addMinimumWatcher(maxDownloadEdit);
        addMinimumWatcher(minDownloadEdit);
    }

    /**
     * Enforces 1 to 10240 on a bandwidth field as the user types and keeps the dependent hints in
     * step via updateRangeHint. Because setText re-enters this watcher, each correction is handled
     * again with the corrected text.
     */
    private void addPositiveRangeWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                int number;
                if (StringUtils.isEmpty(input)) {
                    // An empty bandwidth field restores the widest range, 1 to 10240, in the
                    // dependent hints.
                    updateRangeHint(10240, editText);
                } else {
                    number = StringUtils.stringToInt(input);
                    if (number >= 1 && number <= 10240) {
                        updateRangeHint(number, editText);
                    } else if (number < 1) {
                        // A value below 1 is cleared, and the re-entered call with empty text
                        // resets the hints to 10240.
                        editText.setText("");
                    }
                    if (number > 10240) {
                        // Drops the last typed character instead of clearing, e.g. "10241" becomes
                        // "1024", then moves the cursor to the end and shows the range toast; the
                        // re-entered call sets the hints to 1 to 1024.
                        editText.setText(input.substring(0, input.length() - 1));
                        editText.setSelection(editText.getText().length());
                        ToastUtil.show(NewUserSpeedLimitActivity.this, String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
                    }
                }
            }
        });
    }

    /**
     * Same upper bound as the bandwidth watcher for the four max/min fields, but with no hint
     * updates and nothing done on empty text.
     */
    private void addMinimumWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (StringUtils.isEmpty(input)) {
                    return;
                }
                int number = StringUtils.stringToInt(input);
                if (number <= 0) {
                    editText.setText("");
                }
                if (number > 10240) {
                    editText.setText(input.substring(0, input.length() - 1));
                    editText.setSelection(editText.getText().length());
                    ToastUtil.show(NewUserSpeedLimitActivity.this, String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
                }
            }
        });
    }

    /**
     * Only the up bandwidth field drives the upload hints; any other field is treated as the down
     * bandwidth field, e.g. typing 500 there shows 1 to 500 on both download fields.
     */
    private void updateRangeHint(int maxNumber, EditText editText) {
        if (editText == upBandwidthEdit) {
            maxUploadEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, maxNumber));
            minUploadEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, maxNumber));
        } else {
            maxDownloadEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, maxNumber));
            minDownloadEdit.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, maxNumber));
        }
    }

    private void bindListeners() {
        topLeftImage.setOnClickListener(this::onBackClick);
        globalLimitSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        topRightImage.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 开关切换后修改默认配置的值
     *
     * @param isChecked 开关事件
     */
    private void onSwitchChanged(SwitchButton view, boolean isChecked) {
        // No data has been loaded (no connection at startup), so the toggle changes nothing.
        if (speedLimit == null) {
            return;
        }
        speedLimit.setGlobalLimit(isChecked);
        // Rebinding shows or hides the edit areas and confirm button to match the new switch
        // state.
        bindSpeedLimit(speedLimit);
        //如果关闭了开关，不需要确认按钮，直接保存
        if (!isChecked) {
            // true keeps the screen open after the save succeeds; it still runs full field
            // validation first.
            saveSpeedLimit(true);
        }
    }

    /**
     * 保存限速策略
     *
     * @param shouldFinish false if the activity should be left after a
     *                     successful save, true to stay on it
     */
    private void saveSpeedLimit(final boolean shouldFinish) {
        // validateInput also writes the field values into speedLimit, so a failed server call
        // leaves those values in the object.
        if (!validateInput()) {
            return;
        }
        showWaitingScreen();

        ModuleFactory.getUserSDKService().setNewGlobalSpeedLimit(macAddress, speedLimit, new com.huawei.netopen
                .mobile.sdk.Callback<SetNewGlobalSpeedLimitResult>() {
            @Override
            public void handle(SetNewGlobalSpeedLimitResult data) {
                dismissWaitingScreen();
                if (!shouldFinish) {
                    // Only the back-press "save" path passes false, so the screen closes once the
                    // server has accepted the change.
                    NewUserSpeedLimitActivity.super.onBackPressed();
                }
                // Refreshing the baseline and rebinding makes hasChanges report no changes for the
                // values just saved.
                originalGlobalLimit = speedLimit.isGlobalLimit();
                bindSpeedLimit(speedLimit);
                Logger.info(TAG, "setNewSpeedLimitPolicy success");
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, R.string.error_0);
            }

            @Override
            public void exception(final ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", e.getErrorMessage());
                // On failure the cached baseline is not updated, so the edits still count as
                // unsaved on back.
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, ErrorMessageUtil.getMessage(e.getErrorCode()));
            }
        });
    }


    /**
     * 绑定值
     *
     * @param globalSpeedLimit 新的全局限速信息
     */
    private void bindSpeedLimit(NewGlobalSpeedLimit globalSpeedLimit) {
        // Visibility of both edit areas and the confirm button follows isGlobalLimit. Field text
        // and cached values are updated only when the limit is on, so switching it off keeps the
        // previous numbers; setText here also fires the watchers, which refresh the hints.
        this.speedLimit = globalSpeedLimit;
        editSpeedLayout.setVisibility(globalSpeedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        editBandwidthLayout.setVisibility(globalSpeedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        topRightImage.setVisibility(globalSpeedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        if (globalSpeedLimit.isGlobalLimit()) {
            upBandwidth = globalSpeedLimit.getUpBandwidth();
            downBandwidth = globalSpeedLimit.getDownBandwith();
            uploadMaxLimit = globalSpeedLimit.getUploadMaxLimit();
            uploadLimit = globalSpeedLimit.getUploadLimit();
            downloadMaxLimit = globalSpeedLimit.getDownloadMaxLimit();
            downloadLimit = globalSpeedLimit.getDownloadLimit();

            upBandwidthEdit.setText(String.valueOf(upBandwidth));
            downBandwidthEdit.setText(String.valueOf(downBandwidth));
            minUploadEdit.setText(String.valueOf(uploadLimit));
            maxUploadEdit.setText(String.valueOf(uploadMaxLimit));
            minDownloadEdit.setText(String.valueOf(downloadLimit));
            maxDownloadEdit.setText(String.valueOf(downloadMaxLimit));
        }
    }

    /**
     * 如果界面发生了变化，返回的时候提示用户
     *
     * @return 是否有未保存的修改
     */
    private boolean hasChanges() {
        // A hidden edit area means the limit is off, and then only a save via the switch handler
        // applies, so nothing counts as pending.
        if (editSpeedLayout.getVisibility() == View.GONE || editBandwidthLayout.getVisibility() == View.GONE) {
            return false;
        }

        //开关的实时状态
        boolean globalLimit = globalLimitSwitch.isChecked();

        String upBandwidthStr = upBandwidthEdit.getText().toString();
        String downBandwidthStr = downBandwidthEdit.getText().toString();
        String uploadMaxLimitStr = maxUploadEdit.getText().toString();
        String uploadLimitStr = minUploadEdit.getText().toString();
        String downloadMaxLimitStr = maxDownloadEdit.getText().toString();
        String downloadLimitStr = minDownloadEdit.getText().toString();

        //现在与查询到的配置的区别
        boolean isSwitchChanged = originalGlobalLimit != globalLimit;
        // Each field is parsed with a zero fallback and compared with the cached value, e.g. a
        // cached upBandwidth of 100 against the text "120" counts as a change.
        boolean isUpBandwithChanged = upBandwidth != StringUtils.stringToInt(upBandwidthStr, DEFAULT_ZERO);
        boolean isDownBandwidthChanged = downBandwidth != StringUtils.stringToInt(downBandwidthStr, DEFAULT_ZERO);
        boolean isUploadMaxLimitChanged = uploadMaxLimit != StringUtils.stringToInt(uploadMaxLimitStr, DEFAULT_ZERO);
        boolean isUploadLimitStrChanged = uploadLimit != StringUtils.stringToInt(uploadLimitStr, DEFAULT_ZERO);
        boolean isDownloadMaxLimitStrChanged = downloadMaxLimit != StringUtils.stringToInt(downloadMaxLimitStr, DEFAULT_ZERO);
        boolean isDownloadLimitStrChanged = downloadLimit != StringUtils.stringToInt(downloadLimitStr, DEFAULT_ZERO);

        return isSwitchChanged || isUpBandwithChanged || isDownBandwidthChanged || isUploadMaxLimitChanged ||
                isUploadLimitStrChanged ||
                isDownloadMaxLimitStrChanged ||
                isDownloadLimitStrChanged;
    }


    /**
     * 验证用户输入是否有效
     *
     * @return 是否输入有效
     */
    private boolean validateInput() {
        String upBandwidthStr = upBandwidthEdit.getText().toString();
        String downBandwidthStr = downBandwidthEdit.getText().toString();
        String uploadLimitStr = minUploadEdit.getText().toString();
        String uploadMaxLimitStr = maxUploadEdit.getText().toString();
        String downloadLimitStr = minDownloadEdit.getText().toString();
        String downloadMaxLimitStr = maxDownloadEdit.getText().toString();

        // Both minimum fields are required regardless of the others.
        if (StringUtils.isEmpty(uploadLimitStr) || StringUtils.isEmpty(downloadLimitStr)) {
            ToastUtil.showCenter(this, getString(R.string.empty_tips));
            return false;
        }

        int upBandwidth = StringUtils.stringToInt(upBandwidthStr, ZERO_VALUE);
        int downBandwidth = StringUtils.stringToInt(downBandwidthStr, ZERO_VALUE);
        // The minimums are parsed without a fallback; the empty check above runs first.
        int uploadLimit = StringUtils.stringToInt(uploadLimitStr);
        int uploadMaxLimit = StringUtils.stringToInt(uploadMaxLimitStr, ZERO_VALUE);
        int downloadLimit = StringUtils.stringToInt(downloadLimitStr);
        int downloadMaxLimit = StringUtils.stringToInt(downloadMaxLimitStr, ZERO_VALUE);

        // The two bandwidths and two maximums are all-or-nothing: a mix of filled and empty fields
        // is rejected, and if all four are empty the check passes and they are sent as parsed with
        // the zero fallback.
        if (StringUtils.isEmpty(upBandwidthStr) || StringUtils.isEmpty(downBandwidthStr) || StringUtils.isEmpty(uploadMaxLimitStr) || StringUtils.isEmpty(downloadMaxLimitStr)) {
            if (!StringUtils.isEmpty(upBandwidthStr) || !StringUtils.isEmpty(downBandwidthStr) || !StringUtils.isEmpty(uploadMaxLimitStr) || !StringUtils.isEmpty(downloadMaxLimitStr)) {
                ToastUtil.showCenter(this, getString(R.string.smart_empty_tips));
                return false;
            }
        } else {
            // Each maximum must not exceed its bandwidth, e.g. up bandwidth 100 with upload max
            // 120 is rejected.
            if (downloadMaxLimit > downBandwidth || uploadMaxLimit > upBandwidth) {
                ToastUtil.showCenter(this, getString(R.string.max_speed_too_big));
                return false;
            }
            // Each maximum must be strictly greater than its minimum, so upload max 50 with upload
            // min 50 is rejected.
            if (uploadMaxLimit <= uploadLimit || downloadMaxLimit <= downloadLimit) {
                ToastUtil.showCenter(this, getString(R.string.min_speed_too_big));
                return false;
            }
        }

        // Writes straight into the shared speedLimit object that saveSpeedLimit sends next.
        speedLimit.setUpBandwidth(upBandwidth);
        speedLimit.setDownBandwith(downBandwidth);
        speedLimit.setUploadLimit(uploadLimit);
        speedLimit.setUploadMaxLimit(uploadMaxLimit);

        speedLimit.setDownloadLimit(downloadLimit);
        speedLimit.setDownloadMaxLimit(downloadMaxLimit);

        return true;
    }

    /**
     * 确认是否需要退出
     */
    private void confirmExit() {
        // With unsaved edits, cancel leaves without saving, while confirm saves with shouldFinish
        // false, so the screen closes only after a successful save.
        if (hasChanges()) {
            DialogUtil.showCommonDialog(this, R.string.modify, R.string.save_modified_info_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            NewUserSpeedLimitActivity.super.onBackPressed();
                        }

                        @Override
                        public void confirm() {
                            saveSpeedLimit(false);
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    private void onBackClick(View view) {
        confirmExit();
    }

    private void onConfirmClick(View view) {
        saveSpeedLimit(true);
    }

    private void initData() {
        // When the connection type reads 0, the query is skipped and speedLimit stays null, so
        // later switch toggles are ignored.
        if (LocationHelper.getConnectionType(this) == 0) {
            ToastUtil.showCenter(this, getString(R.string.net_conn_failed));
            return;
        }

        macAddress = PreferenceStore.getString("mac");
        // Dismissed in either query callback.
        showWaitingScreen();
        querySpeedLimit();
    }

    /**
     * 查询当前用户速度配置
     */
    private void querySpeedLimit() {
        ModuleFactory.getUserSDKService().queryNewGlobalSpeedLimit(macAddress, new com.huawei.netopen.mobile.sdk
                .Callback<NewGlobalSpeedLimit>() {
            @Override
            public void handle(final NewGlobalSpeedLimit data) {
                Logger.info(TAG, "query new global speed limit success");
                // The baseline is set before setChecked. If the switch reports this programmatic
                // change, the handler still sees speedLimit as null on the first load and returns,
                // so no save is started.
                originalGlobalLimit = data.isGlobalLimit();
                globalLimitSwitch.setChecked(originalGlobalLimit);
                bindSpeedLimit(data);
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "query new global speed limit failed, %s", e.getErrorMessage());
                // A failed query falls back to an empty object with the limit off, so the switch
                // handler can still run. The edit areas and confirm button are not rebound here.
                speedLimit = new NewGlobalSpeedLimit();
                speedLimit.setGlobalLimit(false);
                dismissWaitingScreen();
            }
        });
    }


    /**
     * Opens the screen; the gateway is read from preferences in initData rather than passed in the
     * intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewUserSpeedLimitActivity.class));
    }

}

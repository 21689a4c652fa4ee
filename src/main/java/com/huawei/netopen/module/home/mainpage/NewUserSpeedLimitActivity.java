/*
 * Lets the user view and edit the router's global per-user speed limit: the up and down bandwidths
 * plus the minimum and maximum upload and download rates. init looks up the views, then initData
 * reads the stored MAC and queries the current limit. The query reply fills the fields and records
 * the original values that hasChanges compares against, so leaving with edits asks whether to
 * save. Text watchers cap each field at 10240, and the bandwidth watchers also set the range hints
 * of the matching min/max fields. Saving validates the fields, copies them into the shared
 * speedLimit object and sends it; turning the switch off sends immediately.
 */
package com.huawei.netopen.module.home.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.NewGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetNewGlobalSpeedLimitResult;
import com.huawei.netopen.module.home.R;

public class NewUserSpeedLimitActivity extends UIActivity {
    private static final String TAG = "NewUserSpeedLimitActivity";

    /**
     * Fallback for an empty or unparsable min/max field; it equals DEFAULT_SPEED_VALUE, so both
     * kinds of field read empty text as 0.
     */
    private static final int DEFAULT_LIMIT_VALUE = 0;

    private static final int DEFAULT_SPEED_VALUE = 0;

    private ImageView backButton;

    private ImageView confirmButton;

    /**
     * Holds the object from the last query reply, or an empty one with the limit off if the query
     * failed. validateInput writes the edited values into it and saveSpeedLimit sends it. It is
     * null until a reply arrives, so the switch handler ignores clicks before then.
     */
    private NewGlobalSpeedLimit speedLimit;

    private String macAddress;

    private LinearLayout editSpeedLayout;

    private SwitchCompat globalLimitSwitch;

    private LinearLayout editBandwidthLayout;

    private EditTextWithClear upBandwidthEdit;

    private EditTextWithClear downBandwidthEdit;

    private EditTextWithClear maxUploadEdit;

    private EditTextWithClear minUploadEdit;

    private EditTextWithClear maxDownloadEdit;

    private EditTextWithClear minDownloadEdit;

    /**
     * Values shown by the last showSpeedLimit with the limit on. hasChanges compares the current
     * field texts against these six originals.
     */
    private int originalUpBandwidth;

    private int originalDownBandwidth;

    private int originalUploadLimit;

    private int originalUploadMaxLimit;

    private int originalDownloadLimit;

    private int originalDownloadMaxLimit;

    /**
     * Switch state as last loaded or toggled. validateInput skips every check while this is false.
     */
    private boolean globalLimitEnabled;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewUserSpeedLimitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_speed_limit_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // When the network state is 0, the toast is shown and nothing is queried, so macAddress
        // and speedLimit stay null and the switch does nothing.
        if (BaseNetworkUtils.getNetworkState(this) == 0) {
            ToastUtil.showCenter(this, getString(com.huawei.netopen.common.R.string.net_conn_failed));
            return;
        }
        macAddress = AppSharedPreferences.getString("mac");
        // The waiting screen stays up until one of the query callbacks dismisses it.
        showWaitingScreen();
        queryGlobalSpeedLimit();
    }

    private void initView() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_user);
        backButton = findViewById(R.id.iv_top_left);
        confirmButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        confirmButton.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
        confirmButton.setVisibility(View.VISIBLE);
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
        // Both bandwidth fields accept 1 to 10240, filled into the shared range template.
        upBandwidthEdit.setHint(String.format(
            getString(com.huawei.netopen.common.R.string.please_input_number_range_toast), 1,
            10240));
        downBandwidthEdit.setHint(String.format(
            getString(com.huawei.netopen.common.R.string.please_input_number_range_toast), 1,
            10240));
        // The bandwidth fields get the watcher that also rewrites the min/max hints, while the
        // four limit fields only get range trimming.
        addUpperLimitWatcher(upBandwidthEdit);
        addUpperLimitWatcher(downBandwidthEdit);
        addLowerLimitWatcher(maxUploadEdit);
        addLowerLimitWatcher(minUploadEdit);
        addLowerLimitWatcher(maxDownloadEdit);
        addLowerLimitWatcher(minDownloadEdit);
    }

    private boolean hasChanges() {
        // While the edit layouts are hidden (limit off, or no successful reply yet), nothing
        // counts as a change, so back leaves without asking.
        if (editSpeedLayout.getVisibility() == View.GONE || editBandwidthLayout.getVisibility() == View.GONE) {
            return false;
        }
        boolean curGlobalEnable = globalLimitSwitch.isChecked();
        String curUpBandwidth = upBandwidthEdit.getText().toString();
        String curDownBandwidth = downBandwidthEdit.getText().toString();
        String curUploadLimit = minUploadEdit.getText().toString();
        String curUploadMaxLimit = maxUploadEdit.getText().toString();
        String curDownloadLimit = minDownloadEdit.getText().toString();
        String curDownloadMaxLimit = maxDownloadEdit.getText().toString();
        boolean globalEnableChange = globalLimitEnabled != curGlobalEnable;
        // Empty or unparsable text reads as 0. For example, an original of 100 with an empty field
        // gives 100 != 0, which is a change, but clearing a field whose original was 0 is not.
        boolean upBandwidthChange = originalUpBandwidth
            != StringUtils.stringToInt(curUpBandwidth, DEFAULT_SPEED_VALUE);
        boolean downBandwidthChange = originalDownBandwidth
            != StringUtils.stringToInt(curDownBandwidth, DEFAULT_SPEED_VALUE);
        boolean uploadLimitChange = originalUploadLimit
            != StringUtils.stringToInt(curUploadLimit, DEFAULT_LIMIT_VALUE);
        boolean uploadMaxLimitChange = originalUploadMaxLimit
            != StringUtils.stringToInt(curUploadMaxLimit, DEFAULT_LIMIT_VALUE);
        boolean downloadLimitChange = originalDownloadLimit
            != StringUtils.stringToInt(curDownloadLimit, DEFAULT_LIMIT_VALUE);
        boolean downloadMaxLimitChange = originalDownloadMaxLimit
            != StringUtils.stringToInt(curDownloadMaxLimit, DEFAULT_LIMIT_VALUE);
        return globalEnableChange || upBandwidthChange || downBandwidthChange || uploadLimitChange
            || uploadMaxLimitChange || downloadLimitChange || downloadMaxLimitChange;
    }

    private void setBackListener() {
        // With changes, cancel leaves without saving, and confirm saves with showError false,
        // which closes the screen on success.
        if (hasChanges()) {
            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Calls the base back handling directly, because this class's
                        // onBackPressed would open the dialog again.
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

    private void setListener() {
        backButton.setOnClickListener(v -> setBackListener());
        globalLimitSwitch.setOnClickListener(v -> {
            if (speedLimit == null) {
                return;
            }
            boolean enable = globalLimitSwitch.isChecked();
            // The state goes into speedLimit first, so showSpeedLimit shows or hides the edit
            // layouts and, when on, refills the fields and originals from speedLimit's current
            // values.
            speedLimit.setGlobalLimit(enable);
            showSpeedLimit(speedLimit);
            globalLimitEnabled = enable;
            // globalLimitEnabled is already false here, so validateInput lets the save through
            // without checking the hidden fields.
            if (!enable) {
                // 整体点击关闭的时候，进行设置刷新
                saveSpeedLimit(true);
            }
        });
        // 保存限速
        confirmButton.setOnClickListener(v -> saveSpeedLimit(true));
    }

    private void addUpperLimitWatcher(EditTextWithClear editText) {
        TextUtil.CommonTextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String speedText = s.toString();
                // An empty bandwidth resets the paired min/max hints to the full range of 1 to
                // 10240.
                if (StringUtils.isEmpty(speedText)) {
                    updateHints(10240, editText);
                    return;
                }
                int speed = StringUtils.stringToInt(speedText);
                // For example, typing 500 into the up bandwidth makes both upload hints read 1 to
                // 500.
                if (speed >= 1 && speed <= 10240) {
                    updateHints(speed, editText);
                } else if (speed < 1) {
                    // A value below 1, such as 0, clears the field.
                    editText.setText("");
                }
                // Over 10240, the last typed character is dropped and the cursor moved to the end,
                // so "10241" becomes "1024". The setText call runs this watcher again with the
                // shortened text, which then updates the hints.
                if (speed > 10240) {
                    editText.setText(speedText.substring(0, speedText.length() - 1));
                    editText.setSelection(editText.getText().length());
                    ToastUtil.showCenter(NewUserSpeedLimitActivity.this,
                        String.format(getString(com.huawei.netopen.common.R.string.limit_max_tip), 10240));
                }
            }
        };
        editText.addTextChangedListener(watcher);
    }

    private void updateHints(int max, EditText editText) {
        // Any field other than upBandwidthEdit is treated as the down bandwidth, so only the two
        // bandwidth fields may be passed in.
        if (editText == upBandwidthEdit) {
            maxUploadEdit.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
                1, max));
            minUploadEdit.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
                1, max));
            return;
        }
        maxDownloadEdit.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
            1, max));
        minDownloadEdit.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
            1, max));
    }

    private void addLowerLimitWatcher(EditTextWithClear editText) {
        TextUtil.CommonTextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String speedText = s.toString();
                // Limit fields may stay empty, so only non-empty text is checked. A value of 0 or
                // less clears the field, and a value over 10240 is trimmed like a bandwidth, with
                // no hint change.
                if (!StringUtils.isEmpty(speedText)) {
                    int speed = StringUtils.stringToInt(speedText);
                    if (speed <= 0) {
                        editText.setText("");
                    }
                    if (speed > 10240) {
                        editText.setText(speedText.substring(0, speedText.length() - 1));
                        editText.setSelection(editText.getText().length());
                        ToastUtil.showCenter(NewUserSpeedLimitActivity.this,
                            String.format(getString(com.huawei.netopen.common.R.string.limit_max_tip), 10240));
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
    }

    private void queryGlobalSpeedLimit() {
        // On success the reply fills the screen. On failure no field is filled and the originals
        // stay 0, but speedLimit gets an off-state object so the switch can still turn the limit
        // on.
        ModuleFactory.getUserSDKService().queryNewGlobalSpeedLimit(macAddress, new Callback<NewGlobalSpeedLimit>() {
            @Override
            public void handle(NewGlobalSpeedLimit limit) {
                Logger.info(TAG, "query new global speed limit success");
                globalLimitEnabled = limit.isGlobalLimit();
                globalLimitSwitch.setChecked(globalLimitEnabled);
                showSpeedLimit(limit);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "query new global speed limit failed, %s", ex.getErrorMessage());
                speedLimit = new NewGlobalSpeedLimit();
                speedLimit.setGlobalLimit(false);
                dismissWaitingScreen();
            }
        });
    }

    private void showSpeedLimit(NewGlobalSpeedLimit limit) {
        // Keeps the passed object as speedLimit. The edit layouts and confirm button are shown
        // only while the limit is on, and only then are its six values copied into the originals
        // and the fields.
        speedLimit = limit;
        editSpeedLayout.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        editBandwidthLayout.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        if (limit.isGlobalLimit()) {
            originalUpBandwidth = limit.getUpBandwidth();
            originalDownBandwidth = limit.getDownBandwith();
            originalUploadMaxLimit = limit.getUploadMaxLimit();
            originalUploadLimit = limit.getUploadLimit();
            originalDownloadMaxLimit = limit.getDownloadMaxLimit();
            originalDownloadLimit = limit.getDownloadLimit();
            // Setting these texts runs the bandwidth watchers, so the min/max hints follow the
            // loaded bandwidths.
            upBandwidthEdit.setText(String.valueOf(originalUpBandwidth));
            downBandwidthEdit.setText(String.valueOf(originalDownBandwidth));
            minUploadEdit.setText(String.valueOf(originalUploadLimit));
            maxUploadEdit.setText(String.valueOf(originalUploadMaxLimit));
            minDownloadEdit.setText(String.valueOf(originalDownloadLimit));
            maxDownloadEdit.setText(String.valueOf(originalDownloadMaxLimit));
        }
    }

    private void saveSpeedLimit(boolean showError) {
        // validateInput both checks the fields and copies them into speedLimit; nothing is sent
        // when it fails.
        if (!validateInput()) {
            return;
        }
        showWaitingScreen();
        ModuleFactory.getUserSDKService().setNewGlobalSpeedLimit(macAddress, speedLimit, new Callback<SetNewGlobalSpeedLimitResult>() {
            @Override
            public void handle(SetNewGlobalSpeedLimitResult result) {
                dismissWaitingScreen();
                // showError false comes from the leave-and-save dialog, so success closes the
                // screen. Otherwise the screen stays open and showSpeedLimit makes the saved
                // values the new originals.
                if (!showError) {
                    NewUserSpeedLimitActivity.super.onBackPressed();
                }
                showSpeedLimit(speedLimit);
                Logger.info(TAG, "setNewSpeedLimitPolicy success");
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, com.huawei.netopen.common.R.string.error_0);
            }

            @Override
            public void exception(ActionException ex) {
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", ex.getErrorMessage());
                // A failure shows a toast mapped from the error code for both values of showError.
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, ErrorCode.getErrorMsg(ex.getErrorCode()));
            }
        });
    }

    private boolean validateInput() {
        String upText = upBandwidthEdit.getText().toString();
        String downText = downBandwidthEdit.getText().toString();
        String minUploadText = minUploadEdit.getText().toString();
        String maxUploadText = maxUploadEdit.getText().toString();
        String minDownloadText = minDownloadEdit.getText().toString();
        String maxDownloadText = maxDownloadEdit.getText().toString();
        // With the limit off, speedLimit is sent with its existing values and no field is checked.
        if (!globalLimitEnabled) {
            return true;
        }
        if (StringUtils.isEmpty(minUploadText) || StringUtils.isEmpty(minDownloadText)) {
            // 最小限速不能为空
            ToastUtil.showCenter(NewUserSpeedLimitActivity.this,
                getString(R.string.empty_tips));
            return false;
        }
        // The minimums are known to be non-empty here, while the bandwidths and maximums fall back
        // to 0 when empty.
        int uploadLimit = StringUtils.stringToInt(minUploadText);
        int downLoadLimit = StringUtils.stringToInt(minDownloadText);
        int upBandwidth = StringUtils.stringToInt(upText, DEFAULT_SPEED_VALUE);
        int downBandWidth = StringUtils.stringToInt(downText, DEFAULT_SPEED_VALUE);
        int upMaxBandwidth = StringUtils.stringToInt(maxUploadText, DEFAULT_SPEED_VALUE);
        int downMaxBandWidth = StringUtils.stringToInt(maxDownloadText, DEFAULT_SPEED_VALUE);
        // The two bandwidths and two maximums are all-or-none: all four filled runs the size
        // checks, some filled shows smart_empty_tips, and none filled saves them as 0.
        if (!StringUtils.isEmpty(upText) && !StringUtils.isEmpty(downText) && !StringUtils.isEmpty(maxUploadText)
            && !StringUtils.isEmpty(maxDownloadText)) {
            // 最大限速不能大于带宽，否则限速失败
            if (downMaxBandWidth > downBandWidth || upMaxBandwidth > upBandwidth) {
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, getString(R.string.max_speed_too_big));
                return false;
            }
            // 当用户设置最大限速时，最小限速必须小于最大限速，否则限速失败
            if (upMaxBandwidth <= uploadLimit || downMaxBandWidth <= downLoadLimit) {
                ToastUtil.showCenter(NewUserSpeedLimitActivity.this, getString(R.string.min_speed_too_big));
                return false;
            }
        } else if (!StringUtils.isEmpty(upText) || !StringUtils.isEmpty(downText)
            || !StringUtils.isEmpty(maxUploadText) || !StringUtils.isEmpty(maxDownloadText)) {
            ToastUtil.showCenter(NewUserSpeedLimitActivity.this,
                getString(R.string.smart_empty_tips));
            return false;
        }
        // Reached only after every check passes; empty bandwidth and maximum fields are stored as
        // 0.
        speedLimit.setUpBandwidth(upBandwidth);
        speedLimit.setDownBandwith(downBandWidth);
        speedLimit.setUploadLimit(uploadLimit);
        speedLimit.setUploadMaxLimit(upMaxBandwidth);
        speedLimit.setDownloadLimit(downLoadLimit);
        speedLimit.setDownloadMaxLimit(downMaxBandWidth);
        return true;
    }

    @Override
    public void onBackPressed() {
        setBackListener();
    }

    @Override
    protected void setStatusBar(int statuBarColorId, boolean isTransparent, boolean shouldSetFont) {
        // Ignores the requested colour and transparency and always uses the grey background colour
        // with transparency on.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, shouldSetFont);
    }
}

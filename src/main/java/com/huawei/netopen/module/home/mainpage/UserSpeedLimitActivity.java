/*
 * Shows and edits the gateway's global upload and download speed limit. init builds the views,
 * queries the limit for the MAC stored in shared preferences and then wires the listeners. The
 * globalSpeedLimit field is the one object that the switch and the inputs change and that
 * saveSpeedLimit sends. uploadLimit and downloadLimit keep the values last shown, so leaving the
 * page can detect unsaved edits and offer to save them first. Pull-to-refresh repeats the query
 * without the full-screen waiting view.
 */
package com.huawei.netopen.module.home.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetGlobalSpeedLimitResult;

/**
 * 用户限速
 *
 */
public class UserSpeedLimitActivity extends UIActivity {

    /**
     * Used both as the log tag and as the key when registering the pull-to-refresh listener.
     */
    private static final String TAG = UserSpeedLimitActivity.class.getSimpleName();

    private SwitchCompat globalLimitSwitch;

    /**
     * Null until the first query answers or fails. showSpeedLimit replaces it, and the switch and
     * save paths change this same instance before sending it.
     */
    private GlobalSpeedLimit globalSpeedLimit;

    private RefreshScrollView refreshScrollView;

    private LinearLayout editSpeedLayout;

    private ImageView topLeftIcon;

    private ImageView topRightIcon;

    /**
     * With downloadLimit, holds the values last copied from a loaded object while the limit was
     * on. isInputChanged compares the current input text against these two values.
     */
    private int uploadLimit;

    private int downloadLimit;

    private EditTextWithRangeNumber uploadInput;

    private EditTextWithRangeNumber downloadInput;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_user_speed_limit;
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, UserSpeedLimitActivity.class));
    }

    /**
     * Order matters: initView must find the views before the query callbacks or the listeners use
     * them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData(false);
        setListener();
    }

    /**
     * isPullRefresh chooses which indicator is shown. Each callback path closes the same one: the
     * refresh spinner for a pull, otherwise the waiting screen.
     */
    private void initData(boolean isPullRefresh) {
        if (!isPullRefresh) {
            showWaitingScreen();
        }

        // The gateway is identified by the MAC stored in shared preferences under "mac". The save
        // path reads the same key.
        String mac = AppSharedPreferences.getString("mac");

        ModuleFactory.getUserSDKService().queryGlobalSpeedLimit(mac, new Callback<GlobalSpeedLimit>() {
            @Override
            public void handle(GlobalSpeedLimit globalSpeedLimit) {
                Logger.info(TAG, "query global speed limit success");
                // The switch is set first. showSpeedLimit then stores the returned object as the
                // one later edits apply to.
                globalLimitSwitch.setChecked(globalSpeedLimit.isGlobalLimit());
                showSpeedLimit(globalSpeedLimit);

                if (isPullRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "query global speed limit failed, %s", actionException.getErrorMessage());
                // If no object was loaded yet, the field gets a fresh one with the limit off, so
                // the switch and save handlers still have one to work on, and the views are set
                // to match it. Otherwise the previous object and views are kept.
                if (globalSpeedLimit == null) {
                    globalSpeedLimit = new GlobalSpeedLimit();
                    globalSpeedLimit.setGlobalLimit(false);
                    globalLimitSwitch.setChecked(false);
                    showSpeedLimit(globalSpeedLimit);
                }
                if (isPullRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }

        });
    }

    /**
     * Both inputs accept 1 to 10240. The hint is built from the out-of-range toast text, formatted
     * with the same bounds, so the hint and the error show the same range.
     */
    private void initEdittextConfig() {
        uploadInput.setRange(1, 10240);
        uploadInput.setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast);
        uploadInput.setAutoShowLargeThanEndToast(com.huawei.netopen.common.R.string.limit_max_tip);
        downloadInput.setRange(1, 10240);
        downloadInput.setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast);
        downloadInput.setAutoShowLargeThanEndToast(com.huawei.netopen.common.R.string.limit_max_tip);
        uploadInput.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
            1, 10240));
        downloadInput.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast),
            1, 10240));
    }

    /**
     * The form is inflated separately and its children are found through the inflated view, not
     * the activity. It is then placed inside the refresh scroll view. The confirm icon is made
     * visible here, but showSpeedLimit hides it again whenever the limit is off.
     */
    private void initView() {
        topLeftIcon = findViewById(com.huawei.netopen.module.home.R.id.iv_top_left);

        TextView textView = findViewById(com.huawei.netopen.module.home.R.id.iv_top_title);
        textView.setText(com.huawei.netopen.module.home.R.string.speed_limit_user);

        topRightIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightIcon.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
        topRightIcon.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(com.huawei.netopen.module.home.R.layout.layout_user_speed_limit, null);
        globalLimitSwitch = view.findViewById(com.huawei.netopen.module.home.R.id.hs_global_limit);
        editSpeedLayout = view.findViewById(com.huawei.netopen.module.home.R.id.ll_edit_speed);
        uploadInput = view.findViewById(com.huawei.netopen.module.home.R.id.upload_input);
        downloadInput = view.findViewById(com.huawei.netopen.module.home.R.id.download_input);
        // Must run after the two inputs have been found in the inflated form.
        initEdittextConfig();
        refreshScrollView = findViewById(com.huawei.netopen.module.home.R.id.rv_refresh);
        refreshScrollView.addChildView(view);
    }

    private void setListener() {
        topLeftIcon.setOnClickListener(v -> setBackListener());

        // By the time the click listener runs, isChecked already holds the new state. Turning the
        // limit off saves at once and stays on the page. Turning it on only reveals the inputs;
        // the user then saves with the confirm icon.
        globalLimitSwitch.setOnClickListener(v -> {
            // 当前状态
            boolean isSwitchChecked = globalLimitSwitch.isChecked();
            globalSpeedLimit.setGlobalLimit(isSwitchChecked);
            showSpeedLimit(globalSpeedLimit);
            if (!isSwitchChecked) {
                saveSpeedLimit(true);
            }
        });

        topRightIcon.setOnClickListener(v -> saveSpeedLimit(true));

        refreshScrollView.setOnRefreshListener(TAG, () -> initData(true));
    }

    /**
     * Shows the inputs and the confirm icon only while the limit is on. When it is on, the limits
     * are copied into uploadLimit/downloadLimit and the inputs. An input whose value is 0 or less
     * keeps its current text. When the limit is off, the stored values and the text stay as they
     * were.
     */
    private void showSpeedLimit(GlobalSpeedLimit globalSpeedLimit) {
        this.globalSpeedLimit = globalSpeedLimit;
        editSpeedLayout.setVisibility(globalSpeedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        topRightIcon.setVisibility(globalSpeedLimit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        if (globalSpeedLimit.isGlobalLimit()) {
            uploadLimit = globalSpeedLimit.getUploadLimit();
            downloadLimit = globalSpeedLimit.getDownloadLimit();
            if (uploadLimit > 0) {
                uploadInput.setText(String.valueOf(uploadLimit));
            }
            if (downloadLimit > 0) {
                downloadInput.setText(String.valueOf(downloadLimit));
            }
        }
    }

    @Override
    public void onBackPressed() {
        setBackListener();
    }

    /**
     * 保存输入到限速值
     *
     */
    private void saveInputToLimit() {
        String uploadStr = uploadInput.getInputText();
        String downloadStr = downloadInput.getInputText();
        globalSpeedLimit.setUploadLimit(TextUtils.isEmpty(uploadStr) ? 0 : StringUtils.stringToInt(uploadStr, 0));
        globalSpeedLimit.setDownloadLimit(TextUtils.isEmpty(downloadStr) ? 0 : StringUtils.stringToInt(downloadStr, 0));
    }

    /**
     * 对比当前input 与原始 值，判断是否有界面有修改
     *
     * @return 当前输入是否与原始不相等
     */
    private boolean isInputChanged() {
        // A hidden form, as when the limit is off, never counts as changed.
        if (editSpeedLayout.getVisibility() == View.GONE) {
            return false;
        }

        String uploadStr = uploadInput.getInputText();
        String downloadStr = downloadInput.getInputText();

        // Example: with 100 shown, input "100" is unchanged, while a cleared input parses to 0,
        // which differs from 100 and counts as changed.
        boolean isUploadChanged =
            uploadLimit != (TextUtils.isEmpty(uploadStr) ? 0 : StringUtils.stringToInt(uploadStr, 0));
        boolean isDownloadChanged =
            downloadLimit != (TextUtils.isEmpty(downloadStr) ? 0 : StringUtils.stringToInt(downloadStr, 0));
        return isUploadChanged || isDownloadChanged;
    }

    /**
     * With unsaved edits, a dialog asks first. Confirm saves and leaves only after a successful
     * save; cancel leaves without saving. super.onBackPressed is called directly because this
     * class's onBackPressed routes back here.
     */
    private void setBackListener() {
        if (isInputChanged()) {
            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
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
            UserSpeedLimitActivity.super.onBackPressed();
        }
    }

    /**
     * 保存限速策略
     *
     * @param isStayInPage 设置成功是否留在当前页
     */
    private void saveSpeedLimit(boolean isStayInPage) {
        // The input text is copied into the object before sending, even while the inputs are
        // hidden because the limit is off.
        saveInputToLimit();
        showWaitingScreen();

        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService().setGlobalSpeedLimit(mac, globalSpeedLimit,
            new Callback<SetGlobalSpeedLimitResult>() {
                @Override
                public void handle(SetGlobalSpeedLimitResult setSpeedLimitResult) {
                    dismissWaitingScreen();
                    // Only the back-dialog path passes false and leaves after success. On failure
                    // the page stays in every case.
                    if (!isStayInPage) {
                        UserSpeedLimitActivity.super.onBackPressed();
                    }

                    // 请求结束后，更新当前展示数据为最新；重新获取输入值
                    showSpeedLimit(globalSpeedLimit);
                    Logger.info(TAG, "setSpeedLimitPolicy success");
                    ToastUtil.showCenter(UserSpeedLimitActivity.this, com.huawei.netopen.common.R.string.error_0);
                }

                @Override
                public void exception(ActionException actionException) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "setSpeedLimitPolicy failed, %s", actionException.getErrorMessage());
                    // The toast text is looked up from the SDK error code rather than from the
                    // message that was logged.
                    ToastUtil.showCenter(UserSpeedLimitActivity.this,
                        ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
            });

    }
}

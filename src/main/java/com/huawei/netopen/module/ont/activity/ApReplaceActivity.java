/*
 * Lets the user type or scan the MAC of a replacement AP and starts replacing an old AP with it.
 * The old MAC and an optional initial new MAC arrive as intent extras, and a scanned MAC comes
 * back from ScanApMacActivity through onActivityResult. Confirm is enabled only while the field
 * has text; it checks the MAC format, asks for confirmation in a guide dialog, then calls
 * replaceEdgeOnt with the gateway MAC from shared preferences. A task id of "0" is shown as a
 * failure dialog; any other id returns to ApListActivity.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.aplist.ApReplaceGuideDialog;

import java.math.BigInteger;

import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ApReplaceActivity extends UIActivity
{
    private static final String TAG = ApReplaceActivity.class.getSimpleName();

    /**
     * Matched in onActivityResult so that only results of the scan screen fill the MAC field.
     */
    private static final int REQUEST_SCAN_MAC_CODE = 100;

    private String oldMac;

    private Button mConfirmBtn;

    private EditTextWithClear mEtMac;

    /**
     * 17 characters fits a MAC written as six two-digit hex groups with separators, e.g.
     * "AA:BB:CC:DD:EE:FF".
     */
    private static final int MAX_MAC_LEN = 17;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_scan_ap_mac_result;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // initView must run first, because initListener and setMacEditText use mEtMac and
        // mConfirmBtn.
        initView();
        initListener();

        // The old MAC is formatted once and then passed both to the scan screen and to the replace
        // request.
        oldMac = DeviceUtil.formatMacAddress(getIntent().getStringExtra("OLD_MAC"));
        String apMac = getIntent().getStringExtra("NEW_MAC");
        setMacEditText(apMac);
    }

    /**
     * Ignores its arguments and always uses the gray background color with the third flag set to
     * true.
     */
    @Override
    protected void setStatusBar(int theme, boolean tintStatusBar, boolean changedStatusBarTextColor)
    {
        int color = getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3);
        StatusBarCompat.setStatusBarColor(this, color, true);
    }

    private void initListener()
    {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left)
                .setOnClickListener(v -> ApReplaceActivity.this.finish());

        findViewById(R.id.iv_mac).setOnClickListener(view -> scanApMac());

        mConfirmBtn.setOnClickListener(view ->
        {
            String mac = mEtMac.getText().toString().trim();
            // The check runs on the trimmed text; invalid input only shows a toast and no request
            // is sent.
            if (!MacUtil.isMacAddress(mac))
            {
                ToastUtil.show(ApReplaceActivity.this, getString(com.huawei.netopen.common.R.string.invalid_mac));
            }
            else
            {
                ApReplaceGuideDialog.showApReplaceGuideDialog(ApReplaceActivity.this,
                        new AppCommonDialog.OnClickResultCallback()
                        {
                            @Override
                            public void confirm()
                            {
                                startReplaceApTask();
                            }
                        });
            }
        });

        mEtMac.addTextChangedListener(new TextUtil.CommonTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Uses the trimmed text, so input made only of spaces keeps confirm disabled.
                String etMacStr = mEtMac.getText().toString().trim();
                mConfirmBtn.setEnabled(!TextUtils.isEmpty(etMacStr));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Input longer than 17 characters, e.g. a pasted 18-character string, is cut to
                // its first 17 with a toast. The setText call re-enters this watcher, but the
                // shortened text no longer passes the length check, so it does not repeat.
                if (s.length() > MAX_MAC_LEN)
                {
                    String maxText = getString(com.huawei.netopen.common.R.string.input_exceeds_limit,
                            String.valueOf(MAX_MAC_LEN));
                    ToastUtil.showCenter(ApReplaceActivity.this, maxText);
                    mEtMac.setText(s.subSequence(0, MAX_MAC_LEN));
                    mEtMac.setSelection(start);
                }
            }
        });
    }

    private void initView()
    {
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(R.string.ap_change_change_title);
        mEtMac = findViewById(R.id.tv_mac);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        // Stays disabled until the text watcher sees non-empty input; the setMacEditText call in
        // init goes through that watcher.
        mConfirmBtn.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled scans and results that carry no intent.
        if (data == null || resultCode != RESULT_OK || requestCode != REQUEST_SCAN_MAC_CODE)
        {
            return;
        }
        setMacEditText(data.getStringExtra("NEW_MAC"));
    }

    /**
     * The scanner opens only after camera permission is accepted; permission results reach
     * PermissionPresenter through onRequestPermissionsResult.
     */
    private void scanApMac()
    {
        PermissionPresenter.getInstance().checkCameraPermission(this,
                new PermissionPresenter.CommonPermissionCallback()
        {
            @Override
            public void accept()
            {
                Intent intent = new Intent(ApReplaceActivity.this, ScanApMacActivity.class);
                intent.putExtra("OLD_MAC", oldMac);
                intent.putExtra("FROM_REPLACE_AP", true);
                startActivityForResult(intent, REQUEST_SCAN_MAC_CODE);
            }
        });
    }

    /**
     * Puts the cursor at the end of the new text so the user can continue editing it.
     */
    private void setMacEditText(String newMac)
    {
        mEtMac.setText(newMac);
        mEtMac.requestFocus();
        mEtMac.setSelection(mEtMac.getText().length());
    }

    /**
     * Package-private; reached from the guide dialog's confirm callback after the MAC has passed
     * validation.
     */
    void startReplaceApTask()
    {
        showWaitingScreen();
        String deviceMac = AppSharedPreferences.getString("mac");
        String mAMac = oldMac;
        // The typed MAC is reformatted with the same helper as the old MAC, so both are sent in
        // one format.
        String bMac = DeviceUtil.formatMacAddress(mEtMac.getText().toString().trim());
        ModuleFactory.getMaintenanceSDKService()
                .replaceEdgeOnt(deviceMac, mAMac, bMac, new Callback<ReplaceEdgeOntResult>()
                {
                    @Override
                    public void handle(ReplaceEdgeOntResult data)
                    {
                        dismissWaitingScreen();
                        // A task id equal to "0" (BigInteger.ZERO as text) means the replace was
                        // not started; the state field then carries the reason.
                        if (TextUtils.equals(data.getTaskId(), BigInteger.ZERO.toString()))
                        {
                            Logger.error(TAG, "startReplaceApTask failed: %s ", data.getState());
                            showTaskFailMessage(data);
                        }
                        else
                        {
                            Intent intent = new Intent(ApReplaceActivity.this, ApListActivity.class);
                            // CLEAR_TOP with SINGLE_TOP returns to an existing ApListActivity and
                            // removes the screens above it, passing INDEX 2; this screen then
                            // finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("INDEX", 2);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        dismissWaitingScreen();
                        Logger.error(TAG, "startReplaceApTask exception: %s ", e.toString());
                        ToastUtil.show(ApReplaceActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    private void showTaskFailMessage(ReplaceEdgeOntResult data)
    {
        // LanDeviceFilter turns the result state into the message text; the dialog has only a
        // confirm button, and its callback does nothing.
        String message = LanDeviceFilter.getFailMessage(this, data.getState());
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.ap_change_state_fail),
                message, getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback()
                {
                    @Override
                    public void confirm()
                    {

                    }
                });

    }

    /**
     * Forwards the result to PermissionPresenter so the camera check started in scanApMac can go
     * on to its accept callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}

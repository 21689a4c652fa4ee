/*
 * Shows rename dialogs for a LAN device or an Ont, checks the typed text, and sends the new name
 * or memo name to the SDK service. Each public dialog method first stores its target in mDevice or
 * mOnt. It then builds a ChangeTextDialogBuilder dialog whose commit callback goes through
 * handleTextCommit or handleAliasTextCommit to one of four request methods. Those request methods
 * read the target from the shared fields, so the field must be set before the dialog commits. On
 * success each request calls the abstract onDeviceNameChanged and updates local caches; on failure
 * it shows a toast.
 */
package com.huawei.netopen.module.ont.sta;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.ont.view.AgreeLogCollectDialog;

import java.util.Collections;
import java.util.regex.Pattern;

import unnamed.CustomToastUtils;

/**
 * 重命名帮助类
 *
 */
public abstract class RenameDeviceNameHelper {
    /**
     * Serves two limits: the maximum passed to the LengthFilter superclass, and the raw character
     * limit for alias names in the filter override.
     */
    private static final int DEVICE_NAME_LENGTH = 64;

    private static final String TAG = RenameDeviceNameHelper.class.getCanonicalName();

    /**
     * Static, so it is shared by every instance; each call to showAgreeLogCollectDialog replaces
     * the value seen by any dialog still open.
     */
    private static StartLogCollectCallBack startLogCollectCallBack;

    private final UIActivity mActivity;

    private final String mSource;

    /**
     * Set by showEditDeviceAliasDialog, showEditDeviceNameDialog and editOntMemoNameDialog, and
     * read later inside the SDK callbacks, so it must not be replaced while a request is pending.
     */
    private LanDevice mDevice;

    private Ont mOnt;

    protected RenameDeviceNameHelper(UIActivity activity, String source) {
        this.mActivity = activity;
        this.mSource = source;
    }

    /**
     * Computes a weighted length: each char matching CHINESE_PATTERN counts 2 and every other char
     * counts 1, so "ab" followed by two matching chars gives 1+1+2+2 = 6. Blank input returns 0.
     */
    private int clcTextLength(String memoName) {
        int len = 0;
        if (StringUtils.isBlank(memoName)) {
            return 0;
        }
        char[] charArray = memoName.toCharArray();
        for (char c : charArray) {
            if (StringConstants.CHINESE_PATTERN.matcher(String.valueOf(c)).find()) {
                len += 2;
            } else {
                len += 1;
            }
        }
        return len;
    }

    /**
     * Overrides filter without calling super, so the 64 passed to LengthFilter has no effect by
     * itself; the limits are enforced in the body. Alias names are limited to 64 raw chars, other
     * names to a weighted length of 32.
     */
    private InputFilter getNameFilter(boolean isAliasName) {
        return new InputFilter.LengthFilter(DEVICE_NAME_LENGTH) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any forbidden character anywhere in the inserted text rejects the whole
                // insertion. A lone newline, such as the Enter key, is dropped without the
                // invalid-input toast.
                if (Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]").matcher(source).find()) {
                    if (!TextUtils.equals(source, "\n")) {
                        CustomToastUtils.showToast(mActivity, mActivity.getString(R.string.feedback_problem_desc_invalid));
                    }
                    return "";
                }

                // Rebuilds the text as it would read after the edit: dest "abc" with dstart 1,
                // dend 2 and source "xy" gives "axyc". The limit is checked on this whole result,
                // not on source alone.
                String newStr = dest.subSequence(0, dstart) + source.toString()
                        + dest.subSequence(dend, dest.length());
                // For a non-alias name, 16 matching chars weigh 32 and pass; a 17th gives 34 and
                // is rejected. In alias mode the same 17 chars pass because only the raw length,
                // 17, is compared with 64.
                boolean isOverLimit =
                        isAliasName ? newStr.length() > DEVICE_NAME_LENGTH : clcTextLength(newStr) > 32;
                if (isOverLimit) {
                    CustomToastUtils.showToast(mActivity, mActivity.getString(R.string.input_display_exceeds_limit));
                    return "";
                }
                return source;
            }
        };
    }

    /**
     * A blank value returns before dialog.dismiss(), so the dialog stays open for correction. An
     * unchanged value closes the dialog without sending a request. isOnt picks the Ont memo path;
     * otherwise isSta is passed through to the LAN device memo request.
     */
    private void handleAliasTextCommit(CustomViewDialog dialog, String editValue, String name, boolean isOnt, boolean isSta) {
        if (StringUtils.isBlank(editValue)) {
            Toast.makeText(mActivity, com.huawei.netopen.module.ont.R.string.new_device_name_not_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.equals(editValue, name)) {
            // dismissWaitingScreen is called right after the request is issued, and each SDK
            // callback calls it again when the result arrives.
            mActivity.showWaitingScreen();
            // The id saved under "last_cloud_mac" is passed to the SDK as the device id for the
            // request.
            String deviceId = AppSharedPreferences.getString("last_cloud_mac");
            if (isOnt) {
                modifyOntMemoName(editValue, deviceId);
            } else {
                modifyLanDevMemoName(editValue, deviceId, isSta);
            }
            mActivity.dismissWaitingScreen();
        }
        dialog.dismiss();
    }

    /**
     * Same blank and unchanged checks as handleAliasTextCommit, but it routes to the rename
     * requests, not the memo-name requests.
     */
    private void handleTextCommit(CustomViewDialog dialog, String editValue, String name, boolean isOnt) {
        if (StringUtils.isBlank(editValue)) {
            Toast.makeText(mActivity, com.huawei.netopen.module.ont.R.string.new_device_name_not_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.equals(editValue, name)) {
            mActivity.showWaitingScreen();
            String deviceId = AppSharedPreferences.getString("last_cloud_mac");
            if (isOnt) {
                requestModifyOntName(editValue, deviceId);
            } else {
                requestModifyDeviceName(editValue, deviceId);
            }
            mActivity.dismissWaitingScreen();
        }
        dialog.dismiss();
    }

    /**
     * Returns without a request or toast when mDevice is null. The memo object carries the device
     * MAC, the new name and the sta flag taken from the caller.
     */
    private void modifyLanDevMemoName(final String editValue, String deviceId, boolean isSta) {
        if (mDevice == null) {
            Logger.error(TAG, "modifyLanDevMemoName:mDevice is null !");
            return;
        }

        LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
        lanDeviceMemoName.setMac(mDevice.getMac());
        lanDeviceMemoName.setName(editValue);
        lanDeviceMemoName.setSta(isSta);

        ModuleFactory.getSDKService().setLanDeviceMemoName(deviceId, lanDeviceMemoName,
                new Callback<SetLanDeviceMemoNameResult>() {
                    @Override
                    public void handle(SetLanDeviceMemoNameResult gatewayResult) {
                        // On success, the subclass is told first with isMemoName true. Then the AP
                        // memo name is cached by MAC, a network-based memo refresh is triggered,
                        // and listeners are told about this single device, with mSource as the
                        // only source.
                        if (gatewayResult.isSuccess()) {
                            onDeviceNameChanged(editValue, true);
                            LanDeviceService.getInstance().updateApMemoName(mDevice.getMac(), editValue);
                            LanDeviceService.getInstance().updateApMemoNameByNet(true);
                            LanDeviceManager.getInstance().notifySingleDeviceUpdate(mDevice, Collections.singletonList(mSource));
                        } else {
                            ToastUtil.show(mActivity, mActivity.getString(R.string.setting_fail));
                        }
                        mActivity.dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "%s:%s", exception.getErrorCode(), exception.getErrorMessage());
                        // This error code gets the message registered for
                        // "HomeGatewayService.cmdtype.invalid"; every other error code gets the
                        // generic setting_fail text.
                        if ("HomeNetworkService.memoname.notSupportSta"
                                .equals(exception.getErrorCode())) {
                            ToastUtil.show(mActivity, ErrorCode.getErrorMsg("HomeGatewayService.cmdtype.invalid"));
                        } else {
                            ToastUtil.show(mActivity, mActivity.getString(R.string.setting_fail));
                        }
                        mActivity.dismissWaitingScreen();
                    }
                });
    }

    /**
     * Sends the memo name for the MAC stored under the "mac" preference, not for the deviceId
     * argument.
     */
    private void modifyOntMemoName(final String name, String deviceId) {
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().setGatewayMemoName(mac, name, new Callback<SetGatewayMemoNameResult>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(SetGatewayMemoNameResult gatewayResult) {
                if (gatewayResult.isSuccess()) {
                    onDeviceNameChanged(name, true);
                    OntService.getInstance().setOntMemoName(name);
                    // Also renames the home module's history entry for that MAC, so the stored
                    // history shows the new memo name.
                    ModuleFactory.getHomeModule().changeSingleHistory(mac, name);
                } else {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.setting_fail));
                }
                mActivity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "%s:%s", exception.getErrorCode(), exception.getErrorMessage());
                ToastUtil.show(mActivity, ErrorCode.getErrorMsg(exception.getErrorCode()));
                mActivity.dismissWaitingScreen();
            }
        });
    }

    /**
     * The new name is set on mDevice before the call, so the object passed to renameLanDevice
     * carries it, and the local object holds it whatever the result.
     */
    private void requestModifyDeviceName(final String editValue, String deviceId) {
        if (mDevice == null) {
            Logger.error(TAG, "requestModifyDeviceName:mDevice is null !");
            return;
        }
        mDevice.setName(editValue);
        ModuleFactory.getSDKService().renameLanDevice(deviceId, mDevice, new Callback<RenameLanDeviceResult>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(RenameLanDeviceResult renameLanDeviceResult) {
                if (renameLanDeviceResult.isSuccess()) {
                    onDeviceNameChanged(editValue, false);
                    LanDeviceManager.getInstance().notifySingleDeviceUpdate(mDevice, Collections.singletonList(mSource));
                    // mDevice.getName() here equals editValue because of the setName before the
                    // request.
                    ControlDeviceRepository.getInstance().updateDeviceName(mDevice, mDevice.getName());
                    // Forces a fresh device list fetch for the gateway; the no-op callback means
                    // its result is ignored.
                    LanDeviceManager.getInstance().forceUpdate(deviceId, new SdkCacheCaller.NoOpCallback("updateLanDeviceName"));
                } else {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.setting_fail));
                }
                mActivity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "renameLanDevice ", exception);
                ToastUtil.show(mActivity, ErrorCode.getErrorMsg(exception.getErrorCode()));
                mActivity.dismissWaitingScreen();
            }
        });
    }

    /**
     * Requires mOnt to be set, although the rename call itself uses only deviceId and editValue.
     */
    private void requestModifyOntName(final String editValue, String deviceId) {
        if (mOnt == null) {
            Logger.error(TAG, "requestModifyOntName:OntName is null !");
            return;
        }
        ModuleFactory.getSDKService().rename(deviceId, editValue, new Callback<RenameResult>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(RenameResult renameResult) {
                if (renameResult.isSuccess()) {
                    onDeviceNameChanged(editValue, false);
                    DeviceUtil.cacheOntName(deviceId, editValue);
                    OntService.getInstance().setOntName(editValue);
                    // The system info cache may be null; the alias name is updated only when a
                    // cached SystemInfo exists.
                    SystemInfo info = SystemInfoManager.getInstance().getCache();
                    if (info != null) {
                        info.setDevAliasName(editValue);
                    }
                } else {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.setting_fail));
                }
                mActivity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "rename ", exception);
                ToastUtil.show(mActivity, ErrorCode.getErrorMsg(exception.getErrorCode()));
                mActivity.dismissWaitingScreen();
            }
        });
    }

    /**
     * Non-client devices are edited by their raw name. For clients, the display name is used, and
     * the "this device" prefix is stripped when the IP is this phone's. For example, a display
     * name starting with that prefix and followed by "Pad" gives "Pad".
     */
    private String showEditDeviceName(LanDevice device, boolean isClient) {
        if (!isClient) {
            return device.getName();
        }
        // 如果客户端显示为“此设备”的逻辑，则编辑名称为设备名称
        String name = LanDeviceUtil.getStaExternalDisplayName(device);
        String thisDevice = mActivity.getString(R.string.this_device_);
        if (LanDeviceUtil.isThisPhone(device.getIp()) && name.startsWith(thisDevice)) {
            name = name.substring(thisDevice.length());
        }
        // Uses the same pattern as the input filter. A name the filter would reject becomes an
        // empty default, so the dialog is never prefilled with text the user could not have typed.
        boolean isExcluded = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]").matcher(name).find();

        return isExcluded ? "" : name;
    }

    /**
     * Subclass hook called only after a successful request; isMemoName is true for the memo-name
     * paths and false for the rename paths.
     */
    protected abstract void onDeviceNameChanged(String newName, boolean isMemoName);

    /**
     * 显示提示用户开启日志收集
     *
     * @param activity              界面
     * @param startLogCollectCallBack 回调
     */
    public void showAgreeLogCollectDialog(UIActivity activity,
                                          StartLogCollectCallBack startLogCollectCallBack) {
        // The confirm handler reads the static field at click time, not this parameter, so a later
        // call replaces the callback used by an earlier dialog.
        RenameDeviceNameHelper.startLogCollectCallBack = startLogCollectCallBack;
        // 提示用户开启收集用户日志
        AgreeLogCollectDialog.showAgreeLogCollectDialog(activity, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                if (null != RenameDeviceNameHelper.startLogCollectCallBack) {
                    RenameDeviceNameHelper.startLogCollectCallBack.queryAP();
                }
            }
        });
    }

    /**
     * 修改设备别名
     *
     * @param name   设备
     * @param isStaDev 是否为客户端设备
     */
    public void showEditDeviceAliasDialog(final LanDevice name, boolean isStaDev) {
        // The default text and the unchanged-name check both come from the AP memo name. The check
        // reads it again at commit time, so a cache update in between changes what counts as
        // unchanged.
        this.mDevice = name;
        new ChangeTextDialogBuilder(mActivity).setTitle(com.huawei.netopen.module.ont.R.string.cloud_rename)
                .setDefText(LanDeviceUtil.getApMemoName(name))
                .setHint(mActivity.getString(com.huawei.netopen.module.ont.R.string.device_alias_new))
                .setFilter(getNameFilter(true))
                .setCommitCallback((dialog, editValue) -> handleAliasTextCommit(dialog, editValue,
                        LanDeviceUtil.getApMemoName(name), false, isStaDev)).build().show();
    }

    /**
     * Trimming is on, and the unchanged check recomputes showEditDeviceName at commit. A client
     * name holding forbidden characters therefore compares against "", so any non-blank entry is
     * sent.
     */
    public void showEditDeviceNameDialog(final LanDevice info, boolean isClient) {
        this.mDevice = info;

        new ChangeTextDialogBuilder(mActivity).setTitle(com.huawei.netopen.module.ont.R.string.cloud_rename)
                .setDefText(showEditDeviceName(info, isClient)).setHint(mActivity.getString(R.string.device_name_new)).setNeedTrim(true)
                .setFilter(getNameFilter(false))
                .setCommitCallback((dialog, editValue) -> handleTextCommit(dialog, editValue,
                        showEditDeviceName(info, isClient), false))
                .build().show();
    }

    /**
     * Fills mDevice with a new LanDevice copying the Ont's MAC and name, so mDevice is not null
     * while this dialog is open. The commit passes isOnt true, so it reaches modifyOntMemoName;
     * isAliasName picks the raw or weighted length limit.
     */
    public void editOntMemoNameDialog(Ont ont, boolean isAliasName) {
        if (ont == null) {
            return;
        }

        this.mOnt = ont;
        mDevice = new LanDevice();
        mDevice.setMac(mOnt.getMac());
        mDevice.setName(mOnt.getName());

        new ChangeTextDialogBuilder(mActivity).setTitle(com.huawei.netopen.module.ont.R.string.cloud_rename)
                .setDefText(mOnt.getMemoName())
                .setFilter(getNameFilter(isAliasName))
                .setCommitCallback((dialog, editValue) -> handleAliasTextCommit(dialog, editValue,
                        mOnt.getMemoName(), true, false))
                .build().show();
    }

    /**
     * mOnt is assigned before the null check, so a null argument clears any earlier Ont and shows
     * no dialog.
     */
    public void showEditOntNameDialog(Ont ont) {
        this.mOnt = ont;
        if (mOnt == null) {
            return;
        }

        new ChangeTextDialogBuilder(mActivity).setTitle(com.huawei.netopen.module.ont.R.string.cloud_rename)
                .setHint(mActivity.getString(R.string.device_name_new))
                .setDefText(mOnt.getName()).setNeedTrim(true).setFilter(getNameFilter(false))
                .setCommitCallback((dialog, editValue) -> handleTextCommit(dialog, editValue, mOnt.getName(), true))
                .build().show();
    }

    /**
     * 开启log收集回调
     */
    public interface StartLogCollectCallBack {
        /**
         * Called only when the user confirms the log-collection dialog; cancel does nothing.
         */
        void queryAP();
    }
}

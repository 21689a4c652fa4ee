/*
 * Lists LAN devices that are on the blacklist but not put there by parental control, and lets the
 * user restore one. The overrides at the end plug into the inherited list logic: isTargetDevice
 * filters with isTarget, createDeviceInfo wraps matches in BlackDeviceInfo, and the adapter is a
 * DeviceListAdapter with a blacklist-specific empty tip. Each row's holder shows a restore button,
 * which opens a confirmation dialog. Confirming asks the SDK to remove the device from the
 * blacklist of the last cloud gateway, and on success clears the device's flag and notifies
 * LanDeviceManager.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.control.ParentControlManager;

import java.util.Collections;
import java.util.Locale;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

public class BlackListDeviceListFragment extends DeviceListFragment {

    private static final String TAG = BlackListDeviceListFragment.class.getSimpleName();

    /**
     * One static factory serves every BlackDeviceInfo; the holder is a static nested class, so it
     * reaches the fragment only through the adapter.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<BlackDeviceInfo> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_black, parent, false);
            return new BlackListDeviceViewHolder(view);
        }
    };

    private static class BlackListDeviceViewHolder extends DeviceViewHolder<BlackDeviceInfo> {

        private final TextView mRestoreBtn;

        BlackListDeviceViewHolder(View view) {
            super(view);
            mRestoreBtn = view.findViewById(R.id.tv_restore_btn);
            // Hidden in the maintenance app, so restoring is not offered there; the click listener
            // is still registered.
            mRestoreBtn.setVisibility(AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
            mRestoreBtn.setOnClickListener(this);
        }

        private void removeFromBlackList(Activity activity, LanDevice data) {
            // The target gateway is taken from the stored "last_cloud_mac" preference, not from
            // the device itself.
            String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
            ModuleFactory.getSDKService().deleteLanDeviceFromBlackList(cloudMac, data, new Callback<DeleteLanDeviceFromBlackListResult>() {
                @Override
                public void handle(DeleteLanDeviceFromBlackListResult deleteLanDeviceFromBlackListResult) {
                    // A result that reports no success shows a generic "operation failed" toast,
                    // while an exception shows the message mapped from its error code.
                    if (deleteLanDeviceFromBlackListResult.isSuccess()) {
                        // Clearing the flag makes isTarget false for this device before listeners
                        // are told of the update.
                        data.setBlackList(false);
                        LanDeviceManager.getInstance().notifySingleDeviceUpdate(data, Collections.emptyList());
                    } else {
                        ToastUtil.show(activity, activity.getString(com.huawei.netopen.common.R.string.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "ErrorCode: %s, ErrorMessage: %s", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            });
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // The cast holds because createRecycleViewAdapter returns a DeviceListAdapter; a null
            // activity, such as when the fragment is detached, ends the click with a log entry.
            FragmentActivity activity = ((DeviceListAdapter<?>)adapter).getFragment().getActivity();
            if (activity == null) {
                Logger.error(TAG, "Unexpected null activity");
                return;
            }

            // Clicks on other views of the row fall through to the base holder's handling.
            if (mRestoreBtn.equals(view)) {
                showConfirmDialog(activity, mItem.mLanDevice);
            } else {
                super.handleViewClicked(adapter, view);
            }
        }

        public void showConfirmDialog(final Activity activity, final LanDevice data) {
            String deviceName = LanDeviceUtil.getStaExternalDisplayName(data);

            // The device's display name is put into the localized message with the English
            // locale's formatting rules.
            String messageShow = String.format(Locale.ENGLISH,
                    activity.getString(R.string.remove_from_the_blacklist_splice), deviceName);
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.remove_the_blacklist), messageShow,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void confirm() {
                            removeFromBlackList(activity, data);
                        }
                    });
        }
    }

    /**
     * Device item shown in the blacklist
     */
    public static class BlackDeviceInfo extends DeviceInfo {
        public BlackDeviceInfo(LanDevice LanDevice) {
            super(LanDevice, FACTORY);
        }
    }

    /**
     * For example, a device with isBlackList() true that was blocked by parental control is
     * excluded, so it does not appear in this list.
     */
    public static boolean isTarget(LanDevice LanDevice) {
        return LanDevice.isBlackList() && !ParentControlManager.blackByParentCtrl(LanDevice);
    }

    @Override
    protected boolean isTargetDevice(LanDevice LanDevice) {
        return isTarget(LanDevice);
    }

    @Override
    protected DeviceInfo createDeviceInfo(LanDevice LanDevice) {
        return new BlackDeviceInfo(LanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_black_device_list_tip);
    }

}

/*
 * Shows the gateway's blacklisted devices, leaving out those under parental control, as rows that
 * each carry a restore button. DeviceListFragment fetches the devices, keeps those that pass
 * matchesFilter and builds a row for each through createItem. Every BlackListDeviceItem shares the
 * static viewHolderFactory, which inflates the blacklist row and a RestoreDeviceViewHolder.
 * Tapping restore opens a confirmation dialog. On confirm, the SDK removes the device from the
 * blacklist of the gateway whose id is kept in preferences, and on success the device's local copy
 * is updated through LanDeviceManager.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.Collections;
import java.util.Locale;

import com.huawei.netopen.module.ont.control.ParentControlManager;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.LanDeviceManager;

public class BlackListDeviceListFragment extends DeviceListFragment {
    private static final String logTag2 = BlackListDeviceListFragment.class.getSimpleName();

    /**
     * One static factory serves every BlackListDeviceItem, so all rows of this list are built by
     * the same holder type.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<BlackListDeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_black, parent, false);
            return new RestoreDeviceViewHolder(view);
        }
    };

    /**
     * The online and offline fragments both test the negation of this, so each device lands in
     * exactly one of the three lists. A blacklisted device that is also parental-controlled fails
     * here and goes to the online or offline list instead.
     */
    public static boolean isBlackListDevice(LanDevice lanDevice) {
        return lanDevice.isBlackList() && !ParentControlManager.isParentControlled(lanDevice);
    }

    @Override
    protected boolean matchesFilter(LanDevice lanDevice) {
        return isBlackListDevice(lanDevice);
    }

    @Override
    protected DeviceListItem createItem(LanDevice lanDevice) {
        return new BlackListDeviceItem(lanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceListItem> createAdapter() {
        // The adapter keeps this fragment so view holders can reach its activity through
        // getFragment.
        return new DeviceListAdapter<>(this, R.string.empty_black_device_list_tip);
    }

    private static class RestoreDeviceViewHolder extends DeviceViewHolder<BlackListDeviceItem> {
        private final TextView restoreButton;

        RestoreDeviceViewHolder(View itemView) {
            super(itemView);
            restoreButton = itemView.findViewById(R.id.tv_restore_btn);
            // The holder itself is the restore button's click listener, so a tap on the button
            // arrives in handleViewClicked with that button as clickView.
            restoreButton.setOnClickListener(this);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View clickView) {
            // The adapter is assumed to be a DeviceListAdapter. A null from getActivity() is logged and the
            // click is dropped.
            Activity activity = ((DeviceListAdapter<?>) adapter).getFragment().getActivity();
            if (activity == null) {
                Logger.error(logTag2, "Unexpected null activity");
                return;
            }
            // Only the restore button opens the dialog; a click on any other view falls back to
            // the parent holder's handling.
            if (restoreButton.equals(clickView)) {
                showRestoreDialog(activity, ((BlackListDeviceItem) mItem).device);
            } else {
                super.handleViewClicked(adapter, clickView);
            }
        }

        public void showRestoreDialog(final Activity activity, final LanDevice device) {
            // TextUtils.isEmpty covers both null and "", so a device without a name is shown by
            // its MAC in the dialog text.
            String name = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
            String content = String.format(Locale.ENGLISH, activity.getString(R.string.remove_from_the_blacklist_splice), name);
            String title = activity.getString(R.string.remove_the_blacklist);
            // Cancelling does nothing, and the device stays blacklisted.
            DialogUtil.showCommonDialog(activity, title, content, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    deleteFromBlackList(activity, device);
                }

                @Override
                public void cancel() {

                }
            });
        }

        private void deleteFromBlackList(final Activity activity, final LanDevice device) {
            // The gateway id is read from the "last_cloud_mac" preference on each deletion, so the
            // call targets the gateway stored there at that moment.
            String gatewayId = PreferenceStore.getString("last_cloud_mac");
            ModuleFactory.getSDKService().deleteLanDeviceFromBlackList(gatewayId, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
                @Override
                public void handle(DeleteLanDeviceFromBlackListResult result) {
                    // On success the flag is cleared locally before updateLocalDevice. The empty
                    // list is the source-tag list, and DeviceListFragment.handleLocalChange skips
                    // only listeners whose class name appears in it. After the update the device
                    // no longer passes isBlackListDevice and fits the online or offline filter
                    // instead.
                    if (result.isSuccess()) {
                        device.setBlackList(false);
                        LanDeviceManager.getInstance().updateLocalDevice(device, Collections.emptyList());
                    } else {
                        // A result that is not successful leaves the device's local flag untouched
                        // and only shows the generic failure toast.
                        ToastUtil.show(activity, activity.getString(R.string.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    // The SDK error code is logged and also mapped by ErrorMessageUtil to the
                    // message shown to the user.
                    Logger.error(logTag2, "ErrorCode: %s, ErrorMessage: %s", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.show(activity, ErrorMessageUtil.getMessage(e.getErrorCode()));
                }
            });
        }
    }

    /**
     * Rows of this type are inflated and bound only through the blacklist viewHolderFactory passed
     * to the base item.
     */
    public static class BlackListDeviceItem extends DeviceListItem {
        public BlackListDeviceItem(LanDevice device) {
            super(device, viewHolderFactory);
        }
    }
}

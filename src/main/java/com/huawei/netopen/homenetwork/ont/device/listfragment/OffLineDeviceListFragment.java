/*
 * Lists devices that are offline and not counted as blacklisted, each row showing when it was last
 * online. Filtering, fetching and rendering come from DeviceListFragment, and every row is built
 * by the shared static viewHolderFactory as an OffLineDeviceViewHolder. A long press on a row asks
 * for confirmation and then asks LanDeviceManager to delete that offline device, reporting the
 * outcome in a toast.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;

import java.util.List;

import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.LogUtil;

public class OffLineDeviceListFragment extends DeviceListFragment {

    private static final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_offline, parent, false);
            return new OffLineDeviceViewHolder(view);
        }
    };

    public static boolean isOfflineDevice(LanDevice lanDevice) {
        // Together with the online and blacklist tests, this places every device in exactly one of
        // the three lists.
        return !lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListDevice(lanDevice);
    }

    @Override
    protected boolean matchesFilter(LanDevice lanDevice) {
        return isOfflineDevice(lanDevice);
    }

    @Override
    protected DeviceListItem createItem(LanDevice lanDevice) {
        return new OffLineDeviceItem(lanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceListItem> createAdapter() {
        // The adapter keeps this fragment so that onLongClick can reach its activity through
        // getFragment.
        return new DeviceListAdapter<>(this, R.string.empty_offline_device_list_tip);
    }

    private static class OffLineDeviceViewHolder extends DeviceViewHolder<OffLineDeviceItem> implements View.OnLongClickListener {

        OffLineDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // After the base bind, the name view is set to the offline-time text instead.
            nameView.setText(describeOfflineTime(((OffLineDeviceItem) mItem).device));
            // The long-click listener is attached on every bind and cleared in onViewRecycled, so
            // a recycled holder never keeps a listener from its previous row.
            itemView.setOnLongClickListener(this);
        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            itemView.setOnLongClickListener(null);
        }

        private String describeOfflineTime(LanDevice lanDevice) {
            StringBuilder stringBuilder = new StringBuilder();
            // Uses the application's base context rather than the row's, so the text is built from
            // application resources.
            Context context = BaseApplication.getInstance().getBaseContext();
            // The text is the formatted last-online time directly followed by the localized
            // offline string; no separator is added here.
            stringBuilder.append(formatTime(lanDevice.getLastOnlineTime())).append(context.getString(R.string.offline));
            return stringBuilder.toString();
        }

        @Override
        public boolean onLongClick(View view) {
            // The adapter is read from the row's view tag and cast to DeviceListAdapter. Returning
            // false when no fragment or live activity is found leaves the long press unconsumed,
            // while true consumes it.
            DeviceListAdapter<?> adapter = (DeviceListAdapter<?>) view.getTag(R.id.recycler_view_x_item_view_tag_adpter);
            Fragment fragment = adapter.getFragment();
            if (fragment == null) {
                return false;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isDestroyed()) {
                return false;
            }
            confirmRemoveOfflineDevice(activity, ((OffLineDeviceItem) mItem).device);
            return true;
        }

        private void confirmRemoveOfflineDevice(final Activity activity, final LanDevice device) {
            DialogUtil.showCommonDialog(activity, R.string.notice, R.string.delete_device_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Deletion starts only after the user confirms; cancel does nothing.
                    removeOfflineDevice(activity, device);
                }

                @Override
                public void cancel() {
                }
            });
        }

        private void removeOfflineDevice(final Activity activity, final LanDevice lanDevice) {
            LogUtil.debug("removeOfflineSta");
            LanDeviceManager.getInstance().deleteOfflineDevice(lanDevice, new Callback<SetAttachParentControlResult>() {
                @Override
                public void handle(SetAttachParentControlResult results) {
                    // A null result counts as a failure just like an unsuccessful one. This
                    // callback only shows a toast and does not touch the adapter.
                    int tipId = results == null || !results.isSuccess() ? R.string.delete_failed : R.string.delete_success;
                    ToastUtil.show(activity, activity.getString(tipId));
                }

                @Override
                public void exception(ActionException exception) {
                    // The exception is neither logged nor mapped; the same generic failure toast
                    // is shown.
                    ToastUtil.show(activity, activity.getString(R.string.delete_failed));
                }
            });
        }
    }

    public static class OffLineDeviceItem extends DeviceListItem {
        public OffLineDeviceItem(LanDevice device) {
            super(device, viewHolderFactory);
        }
    }
}

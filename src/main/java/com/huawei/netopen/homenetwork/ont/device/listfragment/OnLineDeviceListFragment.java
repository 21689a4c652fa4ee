/*
 * Lists online devices that are not counted as blacklisted. After each base render, if EaiManager
 * reports Eai enabled, the fragment requests Eai info and sets a row's selected flag when its
 * upper-cased MAC is among the returned MACs; the view holder shows a tag view for selected rows.
 * Tapping a row opens ApManageActivity for APs, or when station details are unsupported and
 * ApTipHelper asks for it, and StaDetailActivity otherwise. Items compare with this phone first
 * and then by most recent last-online time.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.feature.FeatureManager;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import unnamed.ActionCallbackHandler;
import unnamed.ApTipHelper;
import unnamed.ConnectModeFormatter;
import unnamed.DeviceCapability;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.EaiManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

public class OnLineDeviceListFragment extends DeviceListFragment {
    private static final String logTag3 = OnLineDeviceListFragment.class.getSimpleName();

    private static final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<OnLineDeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_online, parent, false);
            return new OnLineDeviceViewHolder(view);
        }
    };

    public static boolean isOnlineDevice(LanDevice lanDevice) {
        // Together with the offline and blacklist tests, this puts every device in exactly one of
        // the three lists.
        return lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListDevice(lanDevice);
    }

    @Override
    protected boolean matchesFilter(LanDevice lanDevice) {
        return isOnlineDevice(lanDevice);
    }

    @Override
    protected DeviceListItem createItem(LanDevice lanDevice) {
        return new OnLineDeviceItem(lanDevice);
    }

    @Override
    public ExpandRecyclerViewAdapter<DeviceListItem> createAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_online_device_list_tip);
    }

    @Override
    protected void renderDeviceList(LanDeviceWrap lanDeviceWrap) {
        // The base render runs first so that rows exist before the Eai marks are applied. The Eai
        // request is still made if the base render returned early; markEaiDevices then makes its
        // own activity check.
        super.renderDeviceList(lanDeviceWrap);
        if (EaiManager.getInstance().isEaiEnabled()) {
            fetchEaiInfo();
        }
    }

    private void fetchEaiInfo() {
        ActionCallbackHandler.HandleCallback<EaiInfo> callback = new ActionCallbackHandler.HandleCallback<EaiInfo>(logTag3) {
            @Override
            public void handle(EaiInfo eaiInfo) {
                Set<String> macs = EaiManager.getInstance().extractMacs(eaiInfo);
                Logger.info(logTag3, "Get eai %s info.", macs.size());
                markEaiDevices(macs);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag3, "Fail to get eai info %s.", exception.toString());
                // On failure an empty set clears every selected flag, so no tag stays visible from
                // an earlier successful request.
                markEaiDevices(new TreeSet<String>());
            }
        };
        EaiManager.getInstance().requestEaiInfo(callback);
    }

    private void markEaiDevices(final Set<String> eaiMacs) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        adapter.visitAllItem((listItem, index) -> {
            // Rows are picked by the factory's type rather than by the base class's itemType.
            if (listItem.getType() != viewHolderFactory.getType()) {
                return false;
            }
            OnLineDeviceItem onLineDeviceItem = (OnLineDeviceItem) listItem;
            // The MAC is upper-cased with the default locale before lookup, so a lower-case MAC on
            // the device matches only an upper-case entry in eaiMacs.
            boolean willSelect = eaiMacs.contains(onLineDeviceItem.device.getMac().toUpperCase(Locale.getDefault()));
            if (onLineDeviceItem.selected != willSelect) {
                onLineDeviceItem.selected = willSelect;
                return true;
            }
            return false;
        });
    }

    public static class OnLineDeviceItem extends DeviceListItem {
        /**
         * Written only by markEaiDevices and read in bindViewHolder to show or hide the tag view.
         */
        private boolean selected;

        public OnLineDeviceItem(LanDevice lanDevice) {
            super(lanDevice, viewHolderFactory);
        }

        @Override
        public int compareTo(ListItem o) {
            // This phone sorts before any other row. Among other rows the order is descending by
            // last-online time: for this = 100 and o = 200, Long.compare(200, 100) is 1, so the
            // newer device comes first.
            if (LanDeviceUtil.isThisPhone(device.getIp())) {
                return -1;
            } else if (LanDeviceUtil.isThisPhone(((DeviceListItem) o).device.getIp())) {
                return 1;
            }
            return Long.compare(((DeviceListItem) o).device.getLastOnlineTime(), device.getLastOnlineTime());
        }
    }

    private static class OnLineDeviceViewHolder extends DeviceViewHolder<OnLineDeviceItem> {
        View accTagView;
        ImageView wifiSignalView;

        OnLineDeviceViewHolder(View itemView) {
            super(itemView);
            accTagView = itemView.findViewById(R.id.pb_device_acc_tag);
            wifiSignalView = itemView.findViewById(R.id.im_device_wifi_signal);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View clickView) {
            Activity activity = ((DeviceListAdapter<?>) adapter).getFragment().getActivity();
            if (activity == null) {
                Logger.error(logTag3, "Unexpected null activity");
                return;
            }
            LanDevice lanDevice = ((OnLineDeviceItem) mItem).device;
            Intent intent;
            // && binds tighter than ||, so the AP screen opens for any AP, or for a non-AP when
            // station details are unsupported and needsApManage is true.
            if (lanDevice.isAp() || !DeviceCapability.isStaDetailSupported() && ApTipHelper.needsApManage(lanDevice)) {
                intent = new Intent(activity, ApManageActivity.class);
                // The AP screen gets the whole LanDevice under "lanDevice", while the detail
                // screen gets only the MAC under "translate_mac".
                intent.putExtra("lanDevice", lanDevice);
            } else {
                intent = new Intent(activity, StaDetailActivity.class);
                intent.putExtra("translate_mac", lanDevice.getMac());
            }
            activity.startActivity(intent);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            LanDevice lanDevice = ((OnLineDeviceItem) this.mItem).device;
            // The tag is visible only while the item is marked as selected from the Eai MAC set.
            accTagView.setVisibility(((OnLineDeviceItem) mItem).selected ? View.VISIBLE : View.GONE);
            // The icon is set through a callback that receives a resource id, so wifiSignalView is
            // updated whenever loadDeviceIcon calls it back.
            FeatureManager.getInstance().loadDeviceIcon(lanDevice, wifiSignalView::setImageResource);

            nameView.setText(describeDevice(lanDevice));
            // For an unknown connect type the connection text is replaced by the localized
            // unknown-type string and the icon is cleared.
            if (DeviceCapability.isUnknownConnectType(lanDevice)) {
                Context context = BaseApplication.getInstance().getBaseContext();
                nameView.setText(context.getString(R.string.dev_connect_type_unknow));
                wifiSignalView.setImageIcon(null);
            }
        }

        private String describeDevice(LanDevice lanDevice) {
            return ConnectModeFormatter.format(BaseApplication.getInstance().getBaseContext(), lanDevice);
        }
    }
}

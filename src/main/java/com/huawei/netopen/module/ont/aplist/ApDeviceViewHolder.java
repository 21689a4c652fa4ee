/*
 * Binds AP list items to rows and opens a detail screen when a row is tapped. Two static factories
 * pick the row layout. The online variant adds a Wi-Fi signal icon and the connection type, and
 * the offline variant adds the last offline time. Both first run the base binding of icon, display
 * name and formatted MAC. A tap sends station devices to the module's station detail screen by
 * MAC, and other devices to ApManageActivity with the whole LanDevice, using the activity taken
 * from the ApListAdapter.
 */
package com.huawei.netopen.module.ont.aplist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.ApManageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeResolver;
import unnamed.DeviceSignalIconHelper;
import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;

/**
 * AP Device View Holder
 *
 */
public class ApDeviceViewHolder extends ViewHolder<ApItem> {
    /**
     * The last offline time is treated as seconds and scaled to the milliseconds Date expects,
     * e.g. 90 becomes 90000.
     */
    private static final int MILLISECONDS_PER_SECOND = 1000;
    /**
     * Handed to ApItem so the adapter inflates item_ap_online and binds it with
     * OnlineApDeviceViewHolder. The row is inflated without attaching it, so the RecyclerView can
     * attach it itself.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory S_ONLINE_VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View layout = inflater.inflate(R.layout.item_ap_online, parent, false);
            return new OnlineApDeviceViewHolder(layout);
        }
    };
    /**
     * Counterpart for offline rows, inflating item_ap_offline into an OfflineApDeviceViewHolder.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory S_OFFLINE_VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View layout = inflater.inflate(R.layout.item_ap_offline, parent, false);
            return new OfflineApDeviceViewHolder(layout);
        }
    };

    /**
     * One formatter is shared by all offline rows and gives text such as "03/07 14:05". The
     * English locale fixes the output whatever the device language.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
    private final ImageView mIvApIcon;
    private final TextView mTvApName;
    private final TextView mTvApMac;

    public ApDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvApIcon = itemView.findViewById(R.id.ap_icon);
        mTvApName = itemView.findViewById(R.id.ap_name);
        mTvApMac = itemView.findViewById(R.id.ap_mac);
    }

    /**
     * Fills the fields common to both row kinds from the item's LanDevice. The online and offline
     * holders call this before setting their own fields.
     */
    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        Context context = itemView.getContext();
        LanDevice lanDevice = mItem.getLanDevice();
        mIvApIcon.setImageResource(LanDeviceUtil.getApIcon(context, lanDevice));
        mTvApName.setText(LanDeviceUtil.getDisplayDeviceName(lanDevice));
        mTvApMac.setText(MacFormatter.formatMacAddress(lanDevice.getMac()));
    }

    /**
     * Requires the adapter to be an ApListAdapter, whose fragment supplies the activity used to
     * start the next screen.
     */
    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        LanDevice lanDevice = mItem.getLanDevice();
        Activity activity = ((ApListAdapter) adapter).getActivity();
        Intent intent;
        // Stations get the module-provided station detail screen and only the MAC under
        // "translate_mac". Everything else goes to AP management with the full LanDevice under
        // "lanDevice", which putExtra accepts only as a Parcelable or Serializable.
        if (LanDeviceFilter.isStation(lanDevice.isAp(), lanDevice.getApDeviceType())) {
            intent = new Intent(activity, ModuleFactory.getOntModule().getStaDetailClass());
            intent.putExtra("translate_mac", lanDevice.getMac());
        } else {
            intent = new Intent(activity, ApManageActivity.class);
            intent.putExtra("lanDevice", lanDevice);
        }
        activity.startActivity(intent);
    }

    /**
     * Row for online APs, adding the connection type text and a Wi-Fi signal icon to the base
     * fields.
     */
    private static class OnlineApDeviceViewHolder extends ApDeviceViewHolder {
        private final TextView mTvConnectType;
        private final ImageView mIvWifiSignal;

        OnlineApDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvConnectType = itemView.findViewById(R.id.ap_connect_type);
            mIvWifiSignal = itemView.findViewById(R.id.ap_signal);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            LanDevice lanDevice = mItem.getLanDevice();
            // The helper delivers the signal drawable's resource id through a callback that sets
            // it on the view, rather than returning it.
            DeviceSignalIconHelper.getInstance().loadSignalIcon(lanDevice, mIvWifiSignal::setImageResource);
            mTvConnectType.setText(AccessModeResolver.getConnectType(itemView.getContext(), lanDevice));
        }
    }

    /**
     * Row for offline APs, showing when the device went offline followed by the localized offline
     * label.
     */
    private static class OfflineApDeviceViewHolder extends ApDeviceViewHolder {
        private final TextView tvOfflineTime;

        OfflineApDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOfflineTime = itemView.findViewById(R.id.ap_offline_time);
        }

        /**
         * The product passes through a string and back to a long before the Date is built, so the
         * result is the same as formatting the product directly. The method is synchronized on
         * this holder.
         */
        private synchronized String getFormatTime(long lastOfflineTime) {
            String milllisecondTime = String.valueOf(lastOfflineTime * MILLISECONDS_PER_SECOND);
            return SIMPLE_DATE_FORMAT.format(new Date(Long.parseLong(milllisecondTime)));
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Reads the label through the application context. The formatted time and the label
            // are joined with nothing added between them here.
            Context context = BaseApplication.getInstance();
            String time = getFormatTime(mItem.getLanDevice().getLastOfflineTime()) + context.getResources().getString(com.huawei.netopen.common.R.string.offline);
            tvOfflineTime.setText(time);
        }
    }
}

/*
 * Shows the LAN devices of an FTTR topology in a pull-to-refresh list, with the gateway optionally
 * pinned at the top. onViewCreated sets up the RecyclerView and adapter, then the subclass
 * presenter and views, and finally subscribes to LanDeviceManager's data and local-change
 * listeners; onDestroyView removes both listeners. Each change callback passes the current
 * LanDeviceWrap to presenter.updateDevices, and showDeviceList rebuilds the adapter items from a
 * device list. The static deviceListTime is stamped at each rebuild, so every FttrDeviceViewHolder
 * can add the time since then to a device's reported online time.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.feature.FeatureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ChangeDispatcher;
import unnamed.ConnectModeFormatter;
import unnamed.DeviceListViewModel;
import unnamed.ChangeEvent;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * Fragment class for device list on fttr topology
 */
public abstract class FttrDeviceListFragment extends Fragment {
    private static final String TAG = FttrDeviceListFragment.class.getSimpleName();

    protected RefreshRecyclerView deviceList;

    protected FttrDeviceAdapter adapter;

    protected DeviceListViewModel presenter;

    protected LanDevice gatewayDevice;

    /**
     * Static, so all instances and view holders share it. It starts at class-load time and is
     * restamped by every showDeviceList call.
     */
    private static long deviceListTime = SystemClock.elapsedRealtime();

    /**
     * Kept in a final field so that onDestroyView can pass the same reference to
     * removeDataListener that onViewCreated registered.
     */
    protected final ChangeDispatcher.ChangeListener<LanDeviceWrap, ChangeEvent.ChangeInfo> deviceChangeListener = (data,
            info) -> this.onDataChanged(data, info);

    /**
     * Held for the same reason as deviceChangeListener: removeLocalListener needs the registered
     * instance.
     */
    protected final ChangeDispatcher.ChangeListener<LanDevice, List<String>> localDeviceListener = this::onLocalDeviceChanged;

    /**
     * Every FttrDeviceItem built in showDeviceList shares this factory. Each holder gets the
     * fragment's context as it is when the holder is created.
     */
    protected final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_fttr_device, parent, false);
            return new FttrDeviceViewHolder(view, getContext());

        }
    };

    /**
     * constructor of fttr device list fragment
     *
     */
    public FttrDeviceListFragment() {
        super(R.layout.fragment_ap_list);
    }

    /**
     * Ignores a change whose excluded-name list contains this concrete subclass's simple name. A
     * null list excludes nothing.
     */
    private void onDataChanged(LanDeviceWrap autoSceneWrap, ChangeEvent.ChangeInfo changeInfo) {
        if (changeInfo.getExcludedNames() != null
                && changeInfo.getExcludedNames().contains(getClass().getSimpleName())) {
            return;
        }
        showDevices(autoSceneWrap);
    }

    /**
     * Pull-to-refresh only flags the presenter as refreshing. The spinner is stopped later by
     * onRefreshComplete in showDeviceList.
     */
    private void refreshData() {
        presenter.setRefreshing(true);
    }

    protected abstract void setupSubclassViews();

    protected abstract int getItemLayoutId();

    protected abstract DeviceListViewModel createPresenter();

    /**
     * The passed device is only a trigger: the redraw uses the manager's whole current
     * LanDeviceWrap. A null device is ignored, but when the device is non-null, strings must also
     * be non-null.
     */
    protected void onLocalDeviceChanged(LanDevice lanDevice, List<String> strings) {
        String simpleName = getClass().getSimpleName();
        if (lanDevice != null && !strings.contains(simpleName)) {
            Logger.info(TAG, " %s Handling %s local change. ", simpleName, lanDevice.getName());
            LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceWrap();
            if (lanDeviceWrap != null) {
                showDevices(lanDeviceWrap);
            }
        }
    }

    /**
     * Listeners are removed before super so that no change callback reaches a fragment whose views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        LanDeviceManager.getInstance().removeDataListener(deviceChangeListener);
        LanDeviceManager.getInstance().removeLocalListener(localDeviceListener);
        super.onDestroyView();
    }

    protected void showDevices(LanDeviceWrap lanDeviceWrap) {
        presenter.updateDevices(lanDeviceWrap);
    }

    /**
     * Example: three devices with showGateway true give four items, the gateway at index 0 flagged
     * as gateway. With showGateway true, gatewayDevice must already be set, because it is wrapped
     * as given.
     */
    protected void showDeviceList(List<LanDevice> lanDeviceList, boolean showGateway) {
        List<FttrDeviceItem> itemList = new ArrayList<>();
        for (LanDevice lanDevice : lanDeviceList) {
            itemList.add(new FttrDeviceItem(lanDevice, viewHolderFactory));
        }
        if (showGateway) {
            itemList.add(0, new FttrDeviceItem(gatewayDevice, true, viewHolderFactory));
        }
        // Restamped before notifyDataSetChanged, so the rebinds measure elapsed time from this
        // rebuild and not from an older one.
        deviceListTime = SystemClock.elapsedRealtime();
        adapter.setRawItemList(itemList, false, false);
        adapter.notifyDataSetChanged();
        deviceList.onRefreshComplete();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter exists before setupSubclassViews runs, and the listeners
        // are registered last, so an early change callback never finds presenter null.
        deviceList = view.findViewById(R.id.lv_ap_list);
        adapter = new FttrDeviceAdapter(this, getItemLayoutId());
        deviceList.setAdapter(adapter);
        deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh listener is keyed by the concrete class's simple name, the same name used
        // for the exclusion checks.
        deviceList.setOnRefreshListener(getClass().getSimpleName(), () -> this.refreshData());
        presenter = createPresenter();
        presenter.setRefreshing(false);
        setupSubclassViews();
        LanDeviceManager.getInstance().addDataListener(deviceChangeListener);
        LanDeviceManager.getInstance().addLocalListener(localDeviceListener);
    }

    /**
     * fttr device view holder class showing fttr device items on list
     */
    public static class FttrDeviceViewHolder extends BaseItemViewHolder {

        /**
         * Device online times and last-offline times are treated as seconds and scaled with this
         * value.
         */
        private static final int MILLIS_PER_SECOND = 1000;

        private final TextView connectTypeView;

        private final ImageView signalView;

        private final Context context;

        private final ImageView statusView;

        /**
         * fttr device list item constructor
         *
         * @param view view of fttr device to be displayed
         * @param context context to be used when needed to create view
         */
        public FttrDeviceViewHolder(@NonNull View view, Context context) {
            super(view);
            connectTypeView = view.findViewById(R.id.ap_connect_type);
            signalView = view.findViewById(R.id.ap_signal);
            statusView = view.findViewById(R.id.iv_ap_status);
            this.context = context;
        }


        /**
         * Turns a last-offline time in seconds into milliseconds and formats it as month/day
         * hour:minute. It uses English formatting in the default time zone.
         */
        private String formatLastOffline(long offlineTime) {
            String formattedDate = String.valueOf(offlineTime * MILLIS_PER_SECOND);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
            return sdf.format(new Date(Long.parseLong(formattedDate)));
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position, List<Object> payloads) {
            super.bindViewHolder(recyclerViewAdapter, position, payloads);
            LanDevice lanDevice = mItem.getDevice();
            FeatureManager.getInstance().bindIcon(lanDevice, signalView::setImageResource);
            String connectType = ConnectModeFormatter.format(itemView.getContext(), lanDevice);
            connectTypeView.setText(connectType);
            statusView.setImageResource(lanDevice.isOnline() ? R.drawable.online_dot : R.drawable.offline_dot);

            String onlineTime = "";
            if (lanDevice.isOnline()) {
                // Extends the stored online time by the time since the list was built. Example:
                // 120 s stored and the list built 5,500 ms ago gives 120 + 5 = 125 s.
                long elapsedTime = SystemClock.elapsedRealtime() - deviceListTime;
                int time = (int) lanDevice.getOnlineTime();
                time = time + (int) (elapsedTime) / MILLIS_PER_SECOND;

                // Gateway items are labelled with boot-up time and other items with online time.
                // All whitespace is removed from the formatted duration.
                onlineTime =
                        (((FttrDeviceItem) mItem).gateway ? context.getString(R.string.boot_up_time)
                                : context.getString(R.string.online_time)) + "：" + (DateUtil.toTimeStr(context,
                                        time).replaceAll("\\s+", ""));
            } else {
                onlineTime = formatLastOffline(lanDevice.getLastOfflineTime())
                        + context.getResources().getString(R.string.offline);
            }
            // Replaces the plain connect type set earlier with the connect type followed by the
            // online or offline text.
            connectTypeView.setText(connectType + ' ' + onlineTime);
        }
    }
}

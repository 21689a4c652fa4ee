/*
 * Base fragment that lists LAN devices in a pull-to-refresh list and keeps that list in step with
 * the shared device cache. onViewCreated builds the adapter, gets the subclass's view model,
 * queries devices, lets the subclass bind an observer, and registers two listeners on
 * LanDeviceManager. Listener updates go through putData into the view model, whose posted lists
 * come back through the subclass observer into putDataToUi, which rebuilds all rows.
 * FttrApDeviceViewHolder renders each row and uses the static lastUpdateTime to advance online
 * durations between refreshes.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccessModeResolver;
import unnamed.DeviceSignalIconHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base fragment for FTTR device lists
 */
public abstract class FttrDeviceListFragment extends Fragment {
    private static final String TAG = "FttrDeviceListFragment";

    /**
     * Shared by all instances; marks when the list was last rebuilt, so the holder can add the
     * time passed since then to each device's reported online time.
     */
    private static long lastUpdateTime = SystemClock.elapsedRealtime();

    /**
     * A null updater list still passes, so only updates tagged with this class's simple name, the
     * same tag the refresh listener registers, are ignored.
     */
    protected final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mListener =
        (rawData, reason) -> {
            // 如果是自己主动刷新的话，则不响应。只响应其他Updater引起的刷新
            if (reason.getUpdaterList() != null && reason.getUpdaterList().contains(this.getClass().getSimpleName())) {
                return;
            }
            putData(rawData);
        };

    protected final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener =
        this::handleSingleDeviceUpdate;

    /**
     * Every row built in putDataToUi carries this factory, so the adapter creates
     * FttrApDeviceViewHolder rows from item_fttr_device; getActivity is null if the fragment is
     * detached.
     */
    protected final RecyclerViewAdapter.ViewHolderFactory mFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_fttr_device, parent, false);
            return new FttrApDeviceViewHolder(view, getActivity());
        }
    };

    protected RefreshRecyclerView mRvApList;

    protected LinkHomeApListAdapter mApAdapter;

    protected LanDevice ontDevice;

    protected LanDeviceModelView modelView;

    public FttrDeviceListFragment() {
        // The Fragment constructor that takes a layout id inflates fragment_ap_list in the default
        // onCreateView, so onViewCreated can find lv_ap_list.
        super(R.layout.fragment_ap_list);
    }

    protected abstract void bindObserve();

    protected abstract int getListIsEmptyString();

    protected abstract LanDeviceModelView getModelView();

    /**
     * Skips a null device and changes tagged by this class; otherwise it reloads the whole cached
     * device set instead of patching one row, and does nothing when the cache is null.
     */
    protected void handleSingleDeviceUpdate(LanDevice singleDevice, List<String> updaterList) {
        String className = this.getClass().getSimpleName();
        if (singleDevice == null || updaterList.contains(className)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", className, singleDevice.getName());
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getCache();
        if (lanDeviceWrap != null) {
            putData(lanDeviceWrap);
        }
    }

    @Override
    public void onDestroy() {
        // The manager singleton holds both listeners, so they are removed here or it would keep
        // calling into a destroyed fragment.
        LanDeviceManager.getInstance().removeUpdateListener(mListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化控件
        mRvApList = view.findViewById(R.id.lv_ap_list);
        mApAdapter = new LinkHomeApListAdapter(this, getListIsEmptyString());
        mRvApList.setAdapter(mApAdapter);
        mRvApList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lambda reads modelView only when a refresh fires, after the assignment below has
        // run.
        mRvApList.setOnRefreshListener(this.getClass().getSimpleName(), () -> modelView.queryLanDevices(true));
        // Must be set before the first query, the observer binding and the listener registration,
        // since all of them reach modelView.
        modelView = getModelView();
        modelView.queryLanDevices(false);
        bindObserve();
        LanDeviceManager.getInstance().addUpdateListener(mListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }

    protected void putData(LanDeviceWrap data) {
        modelView.setLanDeviceModelView(data);
    }

    /**
     * Rebuilds every row from scratch; with isContainOnt the gateway row is inserted at index 0
     * with the ONT flag, and lastUpdateTime is reset so online times restart from the fresh data.
     */
    protected void putDataToUi(List<LanDevice> lanDeviceList, boolean isContainOnt) {
        List<LinkHomeApItem> lanApList = new ArrayList<>();
        for (LanDevice device : lanDeviceList) {
            LinkHomeApItem item = new LinkHomeApItem(device, mFactory);
            lanApList.add(item);
        }
        if (isContainOnt) {
            lanApList.add(0, new LinkHomeApItem(ontDevice, true, mFactory));
        }
        lastUpdateTime = SystemClock.elapsedRealtime();
        mApAdapter.setRawItemList(lanApList, false, false, false);
        mApAdapter.notifyDataSetChanged();
        mRvApList.onRefreshComplete();
    }

    /**
     * FttrApDeviceViewHolder
     */
    public static class FttrApDeviceViewHolder extends LinkHomeApDeviceViewHolder {
        private static final int MILLISECONDS_PER_SECOND = 1000;

        private final TextView mTvConnectType;

        private final ImageView mIvWifiSignal;

        private final ImageView mIvOnlineStatus;

        private final Context mContext;

        public FttrApDeviceViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            mTvConnectType = itemView.findViewById(R.id.ap_connect_type);
            mIvWifiSignal = itemView.findViewById(R.id.ap_signal);
            mIvOnlineStatus = itemView.findViewById(R.id.iv_ap_status);
            mContext = context;
        }

        /**
         * Treats timestamp as seconds and multiplies by 1000 for Date, formatting in the default
         * time zone; 86400 gives 86,400,000 ms, which is 01/02 00:00 in UTC.
         */
        private String getFormatTime(long timestamp) {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
            String s = String.valueOf(timestamp * MILLISECONDS_PER_SECOND);
            return simpleDateFormat1.format(new Date(Long.parseLong(s)));
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> list) {
            super.bindViewHolder(adapter, position, list);
            LanDevice lanDevice = mItem.getLanDevice();
            DeviceSignalIconHelper.getInstance()
                .loadSignalIcon(lanDevice, mIvWifiSignal::setImageResource);
            String wlan = AccessModeResolver.getConnectTypeText(itemView.getContext(), lanDevice);
            mIvOnlineStatus.setImageResource(lanDevice.isOnline() ? R.drawable.online_dot : R.drawable.offline_dot);
            String tipText;
            if (lanDevice.isOnline()) {
                int onlineTime = (int) lanDevice.getOnlineTime();
                long currentTime = SystemClock.elapsedRealtime();
                // Adds the whole seconds passed since the last rebuild, so a rebind still shows a
                // growing duration: 120 reported seconds bound 5,500 ms after the rebuild gives
                // 120 + 5 = 125.
                onlineTime = (int) (onlineTime + (currentTime - lastUpdateTime) / MILLISECONDS_PER_SECOND);
                // The gateway row is labelled with boot-up time, other rows with online time.
                int stringId = ((LinkHomeApItem) mItem).isOnt ? R.string.boot_up_time : R.string.online_time;
                tipText = mContext.getString(stringId) + '：'
                    + DateUtil.toTimeStr(mContext, onlineTime);
            } else {
                tipText = getFormatTime(lanDevice.getLastOfflineTime())
                    + mContext.getResources().getString(com.huawei.netopen.common.R.string.offline);
            }
            mTvConnectType.setText(wlan + ' ' + tipText);
        }
    }
}

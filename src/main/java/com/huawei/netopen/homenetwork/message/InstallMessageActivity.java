/*
 * Shows the devices waiting to be installed and lets the user add one of them to the gateway's
 * white list. `init` registers for `EventBus` events, builds the views, shows the waiting screen
 * and asks `OkcDeviceManager` for the devices. `showDevices` then replaces the shared
 * `deviceItems` list with the query result. Each "device_install" event prepends one item to that
 * list, and the adapter redraw goes through `handler`. When the user adds a device, `onAddDevice`
 * builds a white-list entry, the SDK call adds it, and on success the waiting-installation screen
 * opens and this screen closes.
 */
package com.huawei.netopen.homenetwork.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.EventBus;
import com.huawei.netopen.common.entity.EventMessage;
import unnamed.InstallMessageItem;
import unnamed.InstallMessageViewHolder;
import unnamed.OkcDeviceManager;
import unnamed.PreferenceStore;

/**
 * Installation message
 */
public class InstallMessageActivity extends UIActivity implements Observer, InstallMessageViewHolder.OnAddListener {
    /**
     * The only message code `handler` acts on; `update` sends it after changing the list.
     */
    private static final int UPDATE_LIST_MESSAGE = 100;

    private static final String TAG = InstallMessageActivity.class.getName();

    /**
     * Backing list given to the adapter each time; `showDevices` rebuilds it and `update` inserts
     * at its head.
     */
    private final List<InstallMessageItem> deviceItems = new ArrayList<>();

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter adapter;

    /**
     * `update` posts here rather than notifying the adapter itself, so the redraw runs on the
     * thread this handler belongs to; other codes are ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LIST_MESSAGE:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One factory is shared by every item; it inflates the item layout and passes this activity to
     * each view holder.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = ((inflater, parent) -> {
        View view = inflater.inflate(R.layout.item_install_message, parent, false);
        return new InstallMessageViewHolder(InstallMessageActivity.this, view);
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getInstance().addObserver(this);
        // Views must exist before loading, because `showDevices` uses `refreshRecyclerView` and
        // `adapter`, and the waiting screen shown here is dismissed there when `refresh` is false.
        initViews();
        showWaitingScreen();
        loadDevices(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending list updates and unregisters, so no events or redraws reach the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getInstance().deleteObserver(this);
    }

    @Override
    protected void setStatusBar(int statusBarDrawId, boolean isInverter, boolean isLowerThanAndroidM) {
        // The drawable id passed in is ignored; the gray background colour is always used.
        super.setStatusBar(R.color.activity_gray_bg_v3, isInverter, isLowerThanAndroidM);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every object `EventBus` delivers is an `EventMessage`; only the
        // "device_install" event is acted on.
        EventMessage message = (EventMessage) arg;
        if ("device_install".equals(message.getEvent())) {
            // Update UI
            @SuppressWarnings("unchecked")
            Map<String, String> message2 = (Map<String, String>) message.getData();
            // Fields are copied from the map by key, so a missing key leaves that field null.
            OKCDevInfo item = new OKCDevInfo();
            item.setType(message2.get("type"));
            item.setMacAddr(message2.get("mac"));
            item.setBind(message2.get("bind"));
            item.setKind(message2.get("kind"));
            item.setRssi(message2.get("rssi"));
            InstallMessageItem newItem = new InstallMessageItem(item, viewHolderFactory);
            // Index 0 puts the newest device at the top: with [A, B] shown, an event for C gives
            // [C, A, B].
            deviceItems.add(0, newItem);
            adapter.setDataList(deviceItems);
            handler.sendEmptyMessage(UPDATE_LIST_MESSAGE);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(LocaleUtils.localize(getResources().getString(R.string.wait_device_install_notification)));
        // In right-to-left layouts the title is aligned to the start; otherwise it is centered.
        title.setGravity(RoleUtil.isRtl() ? Gravity.START : Gravity.CENTER);

        refreshRecyclerView = findViewById(R.id.rv_install_message);
        // The `EmptyItem` supplies the text and image shown when the list has no entries.
        adapter = new PullRefreshAdapter(new EmptyItem(R.string.no_message_data, R.drawable.no_record));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRefresh() {
        loadDevices(true);
    }

    /**
     * `refresh` chooses which indicator to end: the pull-to-refresh spinner, or the waiting screen
     * from `init`.
     */
    private void showDevices(boolean refresh, List<OKCDevInfo> infos) {
        if (refresh) {
            refreshRecyclerView.onRefreshComplete();
        } else {
            dismissWaitingScreen();
        }
        // The list is rebuilt from the query result, so entries added earlier by events are
        // replaced; an empty result leaves an empty list.
        deviceItems.clear();
        if (!infos.isEmpty()) {
            for (OKCDevInfo devInfo : infos) {
                InstallMessageItem item = new InstallMessageItem(devInfo, viewHolderFactory);
                deviceItems.add(item);
            }
        }
        adapter.setDataList(deviceItems);
        adapter.notifyDataSetChanged();
    }

    private void loadDevices(boolean refresh) {
        // The callback keeps the `refresh` flag, so the result ends the right indicator.
        OkcDeviceManager.getInstance().queryDevices((List<OKCDevInfo> infos) -> this.showDevices(refresh, infos));
    }

    @Override
    public void onAddDevice(OKCDevInfo device) {
        // Builds a white-list entry from the device; `type` is also kept to pass to the
        // waiting-installation screen.
        OKCWhiteInfo whiteInfo = new OKCWhiteInfo();
        whiteInfo.setMacAddr(device.getMacAddr());
        whiteInfo.setBind(device.getRssi());
        String type = device.getType();
        whiteInfo.setType(type);
        whiteInfo.setBind(device.getBind());
        whiteInfo.setKind(device.getKind());
        addToWhiteList(whiteInfo, type);
    }

    private void addToWhiteList(final OKCWhiteInfo info, String type) {
        List<OKCWhiteInfo> list = new ArrayList<>();
        list.add(info);
        // The gateway MAC is read from the stored "last_cloud_mac" preference, and the entry is
        // sent as a one-element list.
        String mac = PreferenceStore.getString("last_cloud_mac");
        showWaitingScreen();
        ModuleFactory.getSDKService().addOKCWhiteList(mac, list, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult result) {
                // On success the waiting screen is dismissed, the installation screen opens with
                // the install request code, and this screen finishes.
                dismissWaitingScreen();
                WaitingInstallationActivity.startForResult(InstallMessageActivity.this, type, info,
                        "3", MessageTypeActivity.INSTALL_REQUEST_CODE);
                finish();
            }

            @Override
            public void exception(ActionException exception) {
                // On failure the user stays here and sees the message mapped from the error code.
                dismissWaitingScreen();
                Logger.error(TAG, "addToWhiteList %s ", exception.toString());
                ToastUtil.show(InstallMessageActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }
}

/*
 * Shows the devices waiting to be installed as a pull-to-refresh list built from
 * ApStatService.queryOkcList, and lets the user add one to the OKC white list. The activity
 * observes EventObservable from init until onDestroy. Each "device_install" event puts a new row
 * at the top of the shared items list and asks the handler to refresh the adapter. A row's add
 * action arrives through onAddToWhiteList, which builds the white list entry and sends it with
 * InstallAddWhiteListCallback; on return that callback hides the waiting screen and finishes the
 * activity.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.datacache.EventObservable;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.InstallMessageListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.InstallMessageViewHolder;

public class InstallMessageActivity extends UIActivity implements Observer, InstallMessageViewHolder.OnItemActionListener {

    private static final int MSG_REFRESH = 100;

    private RefreshRecyclerView refreshList;

    private PullRefreshAdapter adapter;

    /**
     * A single list that both loads and install events change; the adapter is given this same list
     * each time.
     */
    private final List<InstallMessageListItem> items = new ArrayList<>();

    static final String TAG = InstallMessageActivity.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventObservable.getInstance().addObserver(this);
        initViews();
        // The first load uses the waiting screen; later pull-to-refresh loads pass true and end
        // the refresh indicator instead.
        showWaitingScreen();
        loadInstallList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh messages are dropped so none reaches the adapter after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        EventObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean fullscreen) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, dark, fullscreen);
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener((v) -> finish());
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(
                LanguageUtils.adaptStringWithDiffEnv(getResources().getString(R.string.wait_device_install_notification)));

        refreshList = findViewById(R.id.rv_install_message);
        adapter = new PullRefreshAdapter(new EmptyTipItem(com.huawei.netopen.common.R.string.no_message_data,
                com.huawei.netopen.common.R.drawable.no_record));
        refreshList.setLayoutManager(new LinearLayoutManager(this));
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(TAG, () -> loadInstallList(true));
    }

    /**
     * Lets update request the adapter refresh through the main thread's message queue instead of
     * calling notifyDataSetChanged directly.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void addToWhiteList(OKCWhiteInfo info, String deviceType) {
        List<OKCWhiteInfo> list = new ArrayList<>();
        list.add(info);
        String emuid = AppSharedPreferences.getString("last_cloud_mac");
        // Shown before the request; InstallAddWhiteListCallback dismisses it on both return and
        // exception.
        showWaitingScreen();
        ModuleFactory.getSDKService()
                .addOKCWhiteList(emuid, list, new InstallAddWhiteListCallback(this, deviceType, info));
    }

    private void loadInstallList(boolean isRefresh) {

        ApStatService.getInstance().queryOkcList((result) -> {
            // Only the indicator that started this load is closed: the refresh spinner for
            // pull-to-refresh, or the waiting screen for the first load.
            if (isRefresh) {
                refreshList.onRefreshComplete();
            } else {
                dismissWaitingScreen();
            }
            // The list is rebuilt from scratch, so rows added earlier by install events are
            // replaced by the query result.
            items.clear();
            if (!result.isEmpty()) {
                for (OKCDevInfo data : result) {
                    items.add(new InstallMessageListItem(data, viewHolderFactory));
                }
            }
            adapter.setDataList(items);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Shared by every row; each holder is created with this activity and the inflated
     * item_install_message view.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_install_message, parent, false);
            return new InstallMessageViewHolder(InstallMessageActivity.this, view);
        }
    };

    @Override
    public void onAddToWhiteList(OKCDevInfo info) {
        OKCWhiteInfo addItem = new OKCWhiteInfo();
        addItem.setMacAddr(info.getMacAddr());
        addItem.setBind(info.getRssi());
        addItem.setType(info.getType());
        addItem.setBind(info.getBind());
        addItem.setKind(info.getKind());
        // The device type is also passed on its own so the callback can report it to the install
        // module.
        addToWhiteList(addItem, info.getType());
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes each notification carries an EventMessage; the check below ignores
        // events other than "device_install".
        EventMessage message = (EventMessage) arg;
        if ("device_install".equals(message.getEvent())) {
            // The payload is read as a map with string values under type, mac, bind, kind and
            // rssi; a missing key leaves that field null.
            Map data = (Map) message.getData();
            OKCDevInfo info = new OKCDevInfo();
            info.setType((String) data.get("type"));
            info.setMacAddr((String) data.get("mac"));
            info.setBind((String) data.get("bind"));
            info.setKind((String) data.get("kind"));
            info.setRssi((String) data.get("rssi"));
            // Index 0 puts the newest install event at the top of the list.
            items.add(0, new InstallMessageListItem(info, viewHolderFactory));
            adapter.setDataList(items);
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }
}

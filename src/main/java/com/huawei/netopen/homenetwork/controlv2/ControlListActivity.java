/*
 * Lists the devices that have an internet-control configuration on the gateway whose MAC is stored
 * under the "mac" preference, and lets the user open, add or delete them. Each onResume reloads
 * the configs from the user SDK service; when any come back, mergeDeviceData joins them by MAC
 * with the full LAN device list to get each device's online state, sorts them and refills the
 * shared items list that the adapter was built on. A long press asks for confirmation, deletes
 * that config and reloads the list on success. A tap opens the detail screen with the device's
 * MAC, display name and online flag.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionCallbackHandler;
import com.huawei.netopen.module.ont.adapter.ControlDeviceAdapter;
import unnamed.DeviceControlItem;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * 定时断网设备列表界面
 */
public class ControlListActivity extends UIActivity {
    private static final String TAG = ControlListActivity.class.getSimpleName();

    /**
     * Used both as the preference key for the gateway MAC and as the intent extra key for the
     * tapped device's MAC.
     */
    private static final String MAC_KEY = "mac";

    /**
     * Intent extra key for the tapped device's online flag sent to ControlDetailActivity.
     */
    private static final String ONLINE_KEY = "isOnline";

    /**
     * Intent extra key for the display name sent to ControlDetailActivity.
     */
    private static final String NAME_KEY = "name";

    /**
     * The list and empty layouts are toggled as a pair, so only one of them is shown after each
     * load.
     */
    private LinearLayout listLayout;

    private LinearLayout emptyLayout;

    private ListView listView;

    private ImageView topLeftButton;

    private ImageView topRightButton;

    private ControlDeviceAdapter adapter;

    /**
     * Handed to the adapter once in initAdapter and afterwards only cleared and refilled in place,
     * so the adapter keeps reading the same list object.
     */
    private List<DeviceControlItem> items;

    /**
     * Latest result of queryControlList; mergeDeviceData reads it when the LAN device list
     * arrives.
     */
    private List<BaseInternetControlConfig> configs;

    /**
     * 获取断网列表
     */
    private void queryControlList() {
        // Every path below dismisses this screen: the empty and exception branches do it here, the
        // non-empty branch does it inside mergeDeviceData's callbacks.
        showWaitingScreen();
        String mac = PreferenceStore.getString(MAC_KEY);
        ModuleFactory.getUserSDKService().getInternetControlDeviceList(mac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> baseInternetControlConfigs) {
                configs =baseInternetControlConfigs;
                // A null or empty result leaves items and the adapter untouched and just hides the
                // list layout.
                if (null != configs && configs.size() > 0) {
                    //赋值到列表中
                    mergeDeviceData();
                } else {
                    //显示没有数据的的提示
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "queryControlDevList getInternetControlDeviceList ex=%s", ex.toString());
                //显示没有数据的的提示
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                dismissWaitingScreen();
            }
        });
    }

    /*
     * 合并设备数据
     */
    private void mergeDeviceData() {
        // Never false when reached from queryControlList, whose handle checks size() > 0 first.
        if (!configs.isEmpty()) {
            // The two extra flags passed to onResult are ignored here.
            LanDeviceManager.getInstance().getLanDeviceWrap(new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(TAG) {

                @Override
                public void onResult(LanDeviceWrap lanDeviceWrap, boolean isNeedSortOutlineDevices, boolean refreshView) {
                    List<LanDevice> devices = lanDeviceWrap.getLanDevices();
                    //将所有的局域网设备map化
                    Map<String, LanDevice> hashMap = new HashMap<String, LanDevice>();
                    for (LanDevice device : devices) {
                        if (!hashMap.containsKey(device.getMac())) {
                            hashMap.put(device.getMac(), device);
                        }
                    }
                    // Cleared before rebuilding so repeated resumes do not pile up duplicate rows.
                    items.clear();
                    // 存储离线设备
                    List<DeviceControlItem> offlineItems = new ArrayList<>();
                    for (BaseInternetControlConfig config : configs) {
                        // 断网设备在线离线状态从全量局域网设备获取
                        if (hashMap.containsKey(config.getMac())) {
                            items.add(new DeviceControlItem(hashMap.get(config.getMac()), config));
                        } else {
                            LanDevice device = new LanDevice();
                            device.setOnline(false);
                            device.setMac(config.getMac());
                            offlineItems.add(new DeviceControlItem(device, config));
                        }
                    }
                    // 在线设备最前面
                    sortItems(items);
                    if (!offlineItems.isEmpty()) {
                        items.addAll(offlineItems);
                    }
                    if (items.isEmpty()) {
                        listLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                    }
                    // Must follow the refill so the ListView redraws from the rebuilt items.
                    adapter.notifyDataSetChanged();
                    dismissWaitingScreen();
                }

                @Override
                public void exception(ActionException ex) {
                    Logger.error(TAG, "LanDeviceManager getControlListData error, ex=%s", ex);
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    dismissWaitingScreen();
                }
            });
        }
    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(v -> onBackClick(v));

        topRightButton.setOnClickListener(v -> onAddClick(v));

        // Long press deletes and a plain tap opens details; the long-press handler consumes its
        // event.
        listView.setOnItemLongClickListener((adapterView, v, i, l) -> onItemLongClick(adapterView, v, i, l));

        listView.setOnItemClickListener((adapterView, v, i, l) -> onItemClick(adapterView, v, i, l));
    }


    private void confirmDelete(final String mac) {
        // Only confirm triggers the delete; dismissing the dialog does nothing.
        DialogUtil.showCommonDialog(this, null, getString(R.string.sure_to_del_control_device), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deleteControlDevice(mac);
            }
        });
    }

    /*
     * 将在线的设备置于列表最前面, 离线的设备在按照最后在线时间排序
     */
    static void sortItems(List items) {
        // The raw List is handed on unchecked as a DeviceControlItem list.
        sortByOnlineState(items);
    }

    private static void sortByOnlineState(List<DeviceControlItem> items) {
        // Null lists and lists with fewer than two items are returned unchanged.
        if (items == null || items.size() < 2) {
            return;
        }
        // Online items come first; among items with the same online state, the larger
        // lastOfflineTime comes first, so offline times 100 and 300 sort as 300, 100.
        // Collections.sort is stable, so equal keys keep their order.
        Collections.sort(items, (first, second) -> {
            if (first.getLanDevice().isOnline() && !second.getLanDevice().isOnline()) {
                return -1;
            }
            if (!first.getLanDevice().isOnline() && second.getLanDevice().isOnline()) {
                return 1;
            }
            return Long.compare(second.getLanDevice().getLastOfflineTime(), first.getLanDevice().getLastOfflineTime());
        });
    }

    /**
     * 删除断已添加的断网设备
     */
    private void deleteControlDevice(String queryMac) {
        showWaitingScreen();
        if (null == queryMac) {
            return;
        }
        String mac = PreferenceStore.getString(MAC_KEY);
        // Called with the gateway MAC from preferences and the MAC of the long-pressed device.
        ModuleFactory.getUserSDKService().deleteInternetControlConfig(mac, queryMac, new Callback<DeleteInternetControlConfigResult>() {
            @Override
            public void handle(DeleteInternetControlConfigResult baseInternetControlConfigs) {
                // On success the list is reloaded and that reload dismisses the waiting screen; on
                // failure the screen is dismissed with no message.
                if (baseInternetControlConfigs.isSuccess()) {
                    queryControlList();
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "deleteControlDevList deleteInternetControlConfig ex=%s", ex.toString());
                ToastUtil.show(ControlListActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because bindListeners and initAdapter use the views it looks
        // up.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
    }

    private void initAdapter() {
        // The list is created once here; later reloads only clear and refill it.
        items = new ArrayList<DeviceControlItem>();
        adapter = new ControlDeviceAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means coming back from the add or detail screens shows the
        // current configs.
        queryControlList();
    }

    private void initViews() {
        topLeftButton = (ImageView) this.findViewById(R.id.iv_top_left);
        topRightButton = (ImageView) this.findViewById(R.id.iv_top_right);
        // The top-right icon is turned into the add button that opens AddControlActivity.
        topRightButton.setImageResource(R.drawable.ic_public_add);
        topRightButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) this.findViewById(R.id.iv_top_title);
        textView.setText(R.string.parent_ctrl_try);
        listLayout = (LinearLayout) findViewById(R.id.ll_control_list);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_control_list);
        listView = (ListView) this.findViewById(R.id.lv_control_list);
    }

    /*
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        finish();
    }

    /*
     * 添加按钮点击事件
     */
    private void onAddClick(View v) {
        startActivity(new Intent(this, AddControlActivity.class));
    }

    /*
     * 列表项长按事件
     */
    private boolean onItemLongClick(AdapterView<?> adapterView, View v, int i, long l) {
        DeviceControlItem item = (DeviceControlItem) adapter.getItem(i);
        confirmDelete(item.getLanDevice().getMac());
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }

    /*
     * 列表项点击事件
     */
    private void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        DeviceControlItem item = (DeviceControlItem) adapterView.getItemAtPosition(i);
        String mac = item.getLanDevice().getMac();
        Intent intent = new Intent(ControlListActivity.this, ControlDetailActivity.class);
        intent.putExtra(MAC_KEY, mac);
        // An empty name falls back to the MAC, and a device whose IP is this phone's gets the
        // this-device label prepended.
        String deviceName = TextUtils.isEmpty(item.getLanDevice().getName()) ? item.getLanDevice().getMac() : item.getLanDevice().getName();
        if (LanDeviceUtil.isThisPhone(item.getLanDevice().getIp())) {
            deviceName = getString(R.string.this_device_) + deviceName;
        }
        intent.putExtra(NAME_KEY, deviceName);
        intent.putExtra(ONLINE_KEY, item.getLanDevice().isOnline());
        startActivity(intent);
    }
}

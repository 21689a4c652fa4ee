/*
 * Shows the gateway's LAN devices in an expandable list split into online, blacklisted and offline
 * groups, and keeps their speeds and the three header counters current. Each resume refreshes the
 * parental-control count and asks the presenter to load devices. onDevicesLoaded regroups the
 * result into the deviceGroups list the adapter holds, then queries traffic for online MACs.
 * onTrafficUpdated writes the speeds and schedules another load 10 s later through the handler,
 * forming a polling loop that onPause and onDestroy stop. initView must run before onResume so the
 * views, presenter and adapter exist.
 */
package com.huawei.netopen.homenetwork.ont.device;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.AppConstants;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.controlv2.ControlListActivity;
import com.huawei.netopen.homenetwork.dataservice.DataServiceManager;
import com.huawei.netopen.homenetwork.dataservice.bo.LanDeviceData;
import com.huawei.netopen.homenetwork.dataservice.bo.LanDeviceGroup;
import com.huawei.netopen.homenetwork.ont.contract.DeviceContract;
import com.huawei.netopen.homenetwork.ont.presenter.DevicePresenterImpl;
import com.huawei.netopen.homenetwork.ont.blacklist.BlackListActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DeviceControlDetailActitivty;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActitivty;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: 已连接设备列表
 */
public class ConnectedDevActivity extends UIActivity implements DeviceListAdapter.AdapterListener,
        DeviceContract.DeviceListener {
    /**
     * Blacklist cause value that marks a device as blocked by a parental-control template;
     * onDeviceClick compares getBlackCause().getValue() against it.
     */
    public static final String PARENT_CONTROL_CAUSE = "ParentControl";

    /**
     * Delay for every scheduled reload: retries after a null load, the polling step after traffic
     * arrives, and the refresh after a blacklist removal.
     */
    private static final int REFRESH_DELAY_MS = 10000;

    /**
     * The only message code the handler acts on; removeMessages with this code cancels a pending
     * reload.
     */
    private static final int PARENT_CONTROL_MSG_WHAT = 2;

    // 网络拓扑
    private TextView networkTopoView;

    // 黑名单
    private TextView blackListView;

    // 家长控制
    private TextView parentControlView;

    // 设备列表
    private ExpandableListView deviceListView;

    /**
     * Package-private so EaiInfoCallback can redraw the list after filling macAppMap.
     */
    DeviceListAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initAdapter, so loads clear and refill it
     * in place instead of replacing it.
     */
    private List<LanDeviceGroup> deviceGroups;

    private DeviceContract.Presenter presenter;

    /**
     * Shared with the adapter and filled by EaiInfoCallback, keyed by MAC with colons removed and
     * upper-cased.
     */
    HashMap<String, List<String>> macAppMap = new HashMap<>();

    /**
     * Counts reloads scheduled after a null load; once it reaches 3, a null result schedules
     * nothing more.
     */
    private int retryCount = 0;

    /**
     * Written by both count callbacks and read when they set the parental-control header text.
     */
    private int parentControlCount;

    private List<LanDevice> blackListDevices = new ArrayList<>();

    private List<LanDevice> onlineDevices = new ArrayList<>();

    private List<LanDevice> offlineDevices = new ArrayList<>();

    /**
     * Last list from getParentControlTemplateDetailList; while it is null, findTemplateByMac
     * returns null.
     */
    private List<AttachParentControlTemplate> parentTemplates;

    /**
     * Filled asynchronously by loadLanDeviceData and used only to turn template MACs back into
     * LanDevice objects.
     */
    private LanDeviceData lanDeviceData;

    /**
     * Lets only the first successful load expand the online group; later loads leave the expanded
     * state as it is.
     */
    private boolean firstExpand = true;

    private ControllerProvider controllerService;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PARENT_CONTROL_MSG_WHAT) {
                presenter.loadDevices();
                dismissProgress();
            }
        }
    };

    public static void start(Context from) {
        Intent intent = new Intent(from, ConnectedDevActivity.class);
        from.startActivity(intent);
    }

    /**
     * Scans every group but keeps only online devices, then asks the presenter for their traffic;
     * the answer arrives in onTrafficUpdated.
     */
    private void reportOnlineMacs() {
        List<String> macs = new ArrayList<>();
        for (LanDeviceGroup g : deviceGroups) {
            for (LanDevice e : g.getDevices()) {
                if (e.isOnline()) {
                    macs.add(e.getMac());
                }
            }
        }
        presenter.queryTraffic(macs);
    }

    /**
     * Deletion runs only if the user confirms and SystemUtils.isOperationBlocked returns false.
     */
    private void confirmDeleteDevice(final LanDevice device, final int groupId, final int childId) {
        DialogUtils.showConfirmDialog(this, R.string.notice, R.string.delete_device_tip, new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (!SystemUtils.isOperationBlocked(ConnectedDevActivity.this)) {
                    deleteOfflineDevice(device, groupId, childId);
                }
            }
        });
    }

    /**
     * Resets the three list fields and sorts devices into them: AP devices are dropped,
     * blacklisted ones go to the blacklist whatever their online state, and the rest split by
     * isOnline. Returns groups in a fixed order, 0 online, 1 blacklist, 2 offline, which
     * onBlackListRemoved relies on. For example, one AP, one blacklisted online device, two online
     * and one offline device give groups of sizes 2, 1 and 1, and the headers show 2 and 1. The
     * groups hold the field lists themselves, so the next call also empties the previous groups.
     */
    private List<LanDeviceGroup> groupLanDevices(List<LanDevice> devices) {
        blackListDevices.clear();
        onlineDevices.clear();
        offlineDevices.clear();
        // A null or empty list leaves every group empty and both counters at 0.
        if (devices != null && devices.size() > 0) {
            for (LanDevice d : devices) {
                // 不展示AP设备
                if (d.isAp() || SystemUtils.isAccessPoint(d.isAp(), d.getApDeviceType())) {
                    continue;
                }
                if (d.isBlackList()) {
                    // 黑名单设备
                    blackListDevices.add(d);
                } else {
                    if (d.isOnline()) {
                        // 在线设备
                        onlineDevices.add(d);
                    } else {
                        // 离线设备
                        offlineDevices.add(d);
                    }
                }
            }
        }

        // 更新设备数量
        networkTopoView.setText(String.format(getString(R.string.network_topo), String.valueOf(onlineDevices.size())));
        blackListView.setText(String.format(getString(R.string.blacklist), String.valueOf(blackListDevices.size())));

        List<LanDeviceGroup> groups = new ArrayList<>();
        // Builds exactly three groups, so the default branch cannot be reached.
        for (int i = 0; i < 3; i++) {
            LanDeviceGroup g = new LanDeviceGroup();
            List<LanDevice> groupDevices;
            switch (i) {
                case 0:
                    g.setGroupName(getString(R.string.online_device));
                    groupDevices = onlineDevices;
                    break;
                case 1:
                    g.setGroupName(getString(R.string.black_list));
                    groupDevices = blackListDevices;
                    break;
                case 2:
                    g.setGroupName(getString(R.string.offline_device));
                    groupDevices = offlineDevices;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + i);
            }
            g.setDevices(groupDevices);
            groups.add(g);
        }
        return groups;
    }

    /**
     * Returns the first template whose MAC list contains the exact string, compared
     * case-sensitively; null when templates are not loaded or none matches.
     */
    private AttachParentControlTemplate findTemplateByMac(String mac) {
        if (parentTemplates == null) {
            return null;
        }
        for (AttachParentControlTemplate p : parentTemplates) {
            if (p != null && p.getMacList().size() > 0) {
                for (String macInTemplate : p.getMacList()) {
                    if (mac.equals(macInTemplate)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onDeviceClick(LanDevice device) {
        if (device.getBlackCause() != null && device.getBlackCause().getValue().equals(PARENT_CONTROL_CAUSE)) {
            AttachParentControlTemplate template = findTemplateByMac(device.getMac());
            if (template != null) {
                Intent intent = new Intent(this, DeviceControlDetailActitivty.class);
                ControlTemplate controlTemplate = new ControlTemplate();
                ArrayList<LanDevice> lanDevices = new ArrayList<LanDevice>();
                List<String> macList = template.getMacList();
                for (String mac : macList) {
                    lanDevices.add(lanDeviceData.findByMac(mac));
                }
                controlTemplate.setDevices(lanDevices);
                controlTemplate.setTemplate(template);
                intent.putExtra("template", controlTemplate);
                intent.putExtra("is_create", false);
                startActivity(intent);
            }
        } else {
            confirmRemoveFromBlackList(device);
        }
    }

    @Override
    public void onDevicesLoaded(String error, List<LanDevice> data) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(this, ErrorMessageUtil.getMessage(error));
        }
        hideLoading();
        if (data == null) {
            // Example: three null loads in a row each schedule a reload 10 s later; a fourth null
            // load schedules none, so the refresh loop stops.
            if (retryCount < 3) {
                // 失败的话，10s后再刷一次
                handler.sendEmptyMessageDelayed(PARENT_CONTROL_MSG_WHAT, REFRESH_DELAY_MS);
                retryCount++;
            }
            return;
        }

        // Clearing and refilling keeps the list instance the adapter holds.
        deviceGroups.clear();
        deviceGroups.addAll(groupLanDevices(data));

        if (firstExpand) {
            deviceListView.expandGroup(0);
            firstExpand = false;
        }
        // 监听在线设备流量
        reportOnlineMacs();
    }

    @Override
    public void onGroupsChanged(List<LanDeviceGroup> groups) {
    }

    @Override
    public void onTrafficUpdated(Map<String, LanDeviceTraffic> data) {
        if (data != null) {
            Set<Map.Entry<String, LanDeviceTraffic>> entries = data.entrySet();
            for (LanDeviceGroup g : deviceGroups) {
                for (LanDevice e : g.getDevices()) {
                    for (Map.Entry<String, LanDeviceTraffic> entry : entries) {
                        if (StringUtils2.isSameMac(e.getMac(), entry.getKey())) {
                            e.setDownSpeed((int) entry.getValue().getDownSpeed());
                            e.setUpSpeed((int) entry.getValue().getUpSpeed());
                            // Each device takes its speeds from the first matching entry only.
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        handler.sendEmptyMessageDelayed(PARENT_CONTROL_MSG_WHAT, REFRESH_DELAY_MS);
    }

    @Override
    public void onStaClick(String mac) {
        Intent intent = new Intent(this, StaDetailActivity.class);
        intent.putExtra("translate_mac", mac);
        startActivity(intent);
    }

    /**
     * Shows the MAC when the device has no name; removal runs only on confirm and when operations
     * are not blocked.
     */
    public void confirmRemoveFromBlackList(final LanDevice device) {
        final String deviceName = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
        final String message = String.format(getResources().getString(R.string.remove_from_the_blacklist_splice),
                deviceName);
        DialogUtils.showConfirmDialog(this, getString(R.string.remove_the_blacklist), message, new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (!SystemUtils.isOperationBlocked(ConnectedDevActivity.this)) {
                    removeFromBlackList(device);
                }
            }
        });
    }

    /**
     * Deletes one offline device on the gateway named by the stored "last_cloud_mac" value. On
     * success the row is removed locally by its group and child index instead of reloading. The
     * size checks skip that local removal if the lists shrank since the click. A null or
     * unsuccessful result shows delete_failed.
     */
    private void deleteOfflineDevice(final LanDevice device, final int groupId, final int childId) {
        showLoading();
        String mac = PreferenceStore.getString("last_cloud_mac");
        List<LanDevice> list = new ArrayList<>();
        list.add(device);
        // Created lazily and shared with refreshInternetControlCount.
        if (controllerService == null) {
            controllerService = ModuleFactory.getSDKService();
        }
        controllerService.removeOfflineDevList(mac, list, new Callback<SetAttachParentControlResult>() {
            @Override
            public void exception(ActionException e) {
                CallbackLogger.error(TAG, "removeOfflineDevList", e);
                hideLoading();
                ToastUtil.show(ConnectedDevActivity.this, ErrorMessageUtil.getMessage(e.getErrorCode()));
            }

            @Override
            public void handle(SetAttachParentControlResult setAttachParentControlResult) {
                int messageId = R.string.delete_failed;
                hideLoading();
                if (setAttachParentControlResult != null && setAttachParentControlResult.isSuccess()) {
                    messageId = R.string.delete_success;
                    if (deviceGroups.size() > groupId
                            && deviceGroups.get(groupId).getDevices().size() > childId) {
                        deviceGroups.get(groupId).getDevices().remove(childId);
                        adapter.notifyDataSetChanged();
                    }
                }
                ToastUtil.show(ConnectedDevActivity.this, getString(messageId));
            }
        });
    }

    /**
     * Only an offline device reaches the confirmation dialog; an online one is just logged.
     */
    private void requestDeleteDevice(LanDevice device, int groupId, int childId) {
        if (device != null && !device.isOnline()) {
            confirmDeleteDevice(device, groupId, childId);
        } else {
            assert device != null;
            CallbackLogger.warn(TAG, "isOnline:" + "requestDeleteDevice" + device.isOnline());
        }
    }

    /**
     * Cancels any pending reload before the request. Only a successful result schedules a new
     * reload, through onBlackListRemoved; a failure or an exception leaves polling stopped until
     * the next resume.
     */
    private void removeFromBlackList(LanDevice device) {
        showLoading();
        handler.removeMessages(PARENT_CONTROL_MSG_WHAT);
        String mac = PreferenceStore.getString("last_cloud_mac");

        ModuleFactory.getSDKService()
                .deleteLanDeviceFromBlackList(mac, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
                    @Override
                    public void handle(DeleteLanDeviceFromBlackListResult deleteLanDeviceFromBlackListResult) {
                        hideLoading();
                        if (deleteLanDeviceFromBlackListResult.isSuccess()) {
                            ToastUtil.show(ConnectedDevActivity.this, getString(R.string.operate_sucess));
                            onBlackListRemoved(device);
                        } else {
                            ToastUtil.show(ConnectedDevActivity.this, getString(R.string.operate_falied));
                        }
                    }

                    @Override
                    public void exception(ActionException ex) {
                        CallbackLogger.warn(TAG, ex.getErrorCode() + (":") + ex.getErrorMessage());
                        ToastUtil.show(ConnectedDevActivity.this, ErrorMessageUtil.getMessage(ex.getErrorCode()));
                        hideLoading();
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBlackListClick(View view) {
        Intent intent = new Intent(this, BlackListActivity.class);
        startActivity(intent);
    }

    /**
     * Opens ControlListActivity in internet-control mode, otherwise DevicesControlActitivty.
     */
    private void onDeviceControlClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, BaseApplication.getInstance().isInternetControlMode() ? ControlListActivity.class
                : DevicesControlActitivty.class);
        startActivity(intent);
    }

    /**
     * Builds the topology page URL from NETWORK_TOPO_URL, a language parameter derived from the
     * stored LanguageType, and the phone's IP address.
     */
    private void onTopologyClick(View view) {
        Intent intent = new Intent(this, ShowHtmlActivity.class);
        String language = ContextUtils.toLanguageParam(PreferenceStore.getString("LanguageType"));
        intent.putExtra("url", AppConstants.NETWORK_TOPO_URL + "?language=" + language + "&IP="
                + NetworkUtils.getIpAddress(this));
        startActivity(intent);
    }

    /**
     * Moves the device from group 1 to group 2 locally and clears its blacklist flag, without
     * checking whether it is online. The reload scheduled 10 s later regroups everything from
     * fresh data. The device is found through LanDevice equality.
     */
    private void onBlackListRemoved(LanDevice device) {
        List<LanDevice> blackListDevs = deviceGroups.get(1).getDevices();
        List<LanDevice> offlineDevs = deviceGroups.get(2).getDevices();
        if (blackListDevs.contains(device)) {
            blackListDevs.remove(device);
            device.setBlackList(false);
            offlineDevs.add(device);
        }

        blackListView.setText(String.format(getString(R.string.blacklist), blackListDevs.size()));
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(PARENT_CONTROL_MSG_WHAT, REFRESH_DELAY_MS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_devt;
    }

    /**
     * Binds the header views and their click handlers and shows 0 in all three counters until the
     * loads return. It must run before initAdapter, which uses deviceListView.
     */
    private void restartApp() {
        ImageView backImageView = findViewById(R.id.back);
        networkTopoView = findViewById(R.id.tv_network_topo);
        blackListView = findViewById(R.id.tv_blacklist);
        parentControlView = findViewById(R.id.tv_parental_controls);
        deviceListView = findViewById(R.id.lv_device_list);
        backImageView.setOnClickListener(this::onBackClick);
        networkTopoView.setOnClickListener(this::onTopologyClick);
        blackListView.setOnClickListener(this::onBlackListClick);
        parentControlView.setOnClickListener(this::onDeviceControlClick);
        networkTopoView.setText(String.format(getString(R.string.network_topo), String.valueOf(0)));
        blackListView.setText(String.format(getString(R.string.blacklist), String.valueOf(0)));
        parentControlView.setText(String.format(getString(R.string.device_control),
                String.valueOf(0)));
    }

    private void dismissProgress() {
        SystemUtils.dismissProgress(this);
    }

    /**
     * Creates the empty deviceGroups list the adapter keeps for its whole life; delete taps from
     * rows go to requestDeleteDevice.
     */
    private void initAdapter() {
        deviceGroups = new ArrayList<>();
        adapter = new DeviceListAdapter(this, deviceGroups, macAppMap);
        adapter.setAdapterListener(this);
        deviceListView.setAdapter(adapter);
        adapter.setOnDeleteListener(this::requestDeleteDevice);
    }

    /**
     * Registers this activity with the presenter both as context and as the listener for load and
     * traffic results.
     */
    private void initPresenter() {
        presenter = new DevicePresenterImpl();
        presenter.attach(this, this);
    }

    /**
     * Fetches LAN devices apart from the presenter and keeps a copy only for template lookups in
     * onDeviceClick.
     */
    private void loadLanDeviceData() {
        DataServiceManager.getInstance().getLanDevices(new Callback<LanDeviceData>() {
            @Override
            public void handle(LanDeviceData data) {
                List<LanDevice> devices = data.getDevices();
                lanDeviceData = new LanDeviceData(devices);
            }

            @Override
            public void exception(ActionException ex) {
                CallbackLogger.warn(TAG, ex.toString());
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadLanDeviceData();
        restartApp();
        initPresenter();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 家长控制
        refreshParentControlCount();
        showLoading();
        presenter.loadDevices();
        dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        handler.removeMessages(PARENT_CONTROL_MSG_WHAT);
    }

    /**
     * Resets the count, and in internet-control mode also queries the internet-control list, which
     * then sets the count. The template list is always fetched and stored for findTemplateByMac,
     * but only outside internet-control mode is the count the total of all template MAC lists.
     * Example: templates holding 2 and 3 MACs show 5. On an exception the header text is left
     * unchanged.
     */
    private void refreshParentControlCount() {
        // 家长控制状态数
        parentControlCount = 0;
        if (BaseApplication.getInstance().isInternetControlMode()) {
            refreshInternetControlCount();
        }
        String sn = PreferenceStore.getString("mac");

        ModuleFactory.getSDKService()
                .getParentControlTemplateDetailList(sn, new ArrayList<>(), new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void handle(List<AttachParentControlTemplate> templates) {
                        parentTemplates = templates;
                        if (BaseApplication.getInstance().isInternetControlMode()) {
                            return;
                        }
                        if (templates != null) {
                            for (AttachParentControlTemplate template : templates) {
                                parentControlCount += template.getMacList().size();
                            }
                        }
                        parentControlView.setText(String.format(getString(R.string.device_control),
                                String.valueOf(parentControlCount)));
                    }

                    @Override
                    public void exception(ActionException ex) {
                        // 失败时保持当前数量
                    }
                });
    }

    /**
     * Sets the count to the number of config entries; a null or empty list leaves the 0 set by
     * refreshParentControlCount, and the header is still rewritten.
     */
    private void refreshInternetControlCount() {
        String sn = PreferenceStore.getString("mac");
        if (controllerService == null) {
            controllerService = ModuleFactory.getSDKService();
        }

        controllerService.getInternetControlDeviceList(sn, new Callback<List<BaseInternetControlConfig>>() {

            @Override
            public void exception(ActionException ex) {
                // 失败时保持当前数量
            }

            @Override
            public void handle(List<BaseInternetControlConfig> data) {
                if (data != null && data.size() > 0) {
                    parentControlCount = data.size();
                }
                String text = String.format(getString(R.string.device_control),
                        String.valueOf(parentControlCount));
                parentControlView.setText(text);
            }
        });
    }

}

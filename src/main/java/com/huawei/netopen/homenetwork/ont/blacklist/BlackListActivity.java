/*
 * Shows the gateway's blacklisted LAN devices and lets the user add or remove entries. initView
 * wires the views and an adapter over the shared devices list. It then fires three independent
 * requests: LAN devices into deviceInfo, parent-control templates into templates, and the
 * blacklist itself. Each blacklist load also gives entries a device type, taken from a JSON cache
 * in SystemUtils or, when nothing is cached, queried from the gateway and then cached. Tapping a
 * parent-control entry opens its template in DeviceControlDetailActitivty, any other entry asks to
 * remove it, and results from the add and template screens trigger a reload.
 */
package com.huawei.netopen.homenetwork.ont.blacklist;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.dataservice.DataServiceManager;
import com.huawei.netopen.homenetwork.dataservice.bo.LanDeviceData;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DeviceControlDetailActitivty;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：黑名单界面，用来显示黑名单列表
 */
public class BlackListActivity extends UIActivity implements View.OnClickListener {

    /**
     * 添加黑名单  请求code
     */
    private static final int REQUEST_ADD_BLACKLIST = 1000;

    /**
     * 模板详情 请求Code
     */
    private static final int REQUEST_TEMPLATE_DETAIL = 1001;

    private static final String TAG8 = "BlackListActivity";

    /**
     * Value compared with BlackCauseType.getValue() to decide whether a tapped entry is handled
     * through a parent-control template instead of removal.
     */
    public static String parentControlCause = "ParentControl";
    /**
     * 监听左上角按钮
     */
    private ImageView leftButton;

    /**
     * 设置 title的文字
     */
    private TextView titleView;

    /**
     * 监听右上角按钮
     */
    private ImageView rightButton;

    /**
     * list view 用来显示黑名单设备列表
     */
    private ListView listView;

    /**
     * 黑名单列表 跟list view适配器
     */
    private BlackListAdapter adapter;

    /**
     * 黑名单为空时显示的面板
     */
    private LinearLayout noMacPanel;

    private RelativeLayout noDataPanel;

    private TextView retryButton;

    /**
     * Backing list shared with BlackListAdapter. Each refresh clears and refills this same
     * instance, so the adapter picks up the change after notifyDataSetChanged.
     */
    private List<LanDevice> devices;

    /**
     * LAN devices from DataServiceManager's query, used to turn template MACs back into LanDevice
     * objects; null until restartApp's query succeeds.
     */
    private LanDeviceData deviceInfo;

    /**
     * Null until the template query succeeds; a failed query leaves it null and shows an error.
     */
    private List<AttachParentControlTemplate> templates;

    /**
     * Assigned in loadTemplates and used by deleteDevice. initView calls loadTemplates, so it is
     * set before any click can reach a removal.
     */
    private ControllerProvider controllerService;

    /**
     * Used for the blacklist and manufacturing-info queries, both made with the cloudMac read once
     * in initView.
     */
    private ControllerProvider blackListService;

    private String cloudMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    /**
     * 初始化 lisetn view和给控件添加监听回调
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        blackListService = ModuleFactory.getSDKService();
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        // Views and the adapter are built first because every later callback writes into devices
        // and the panels.
        playExitAnimation();
        restartApp();
        loadTemplates();
        fixScreenOrientation();
    }

    /**
     * 初始化控件
     */
    private void playExitAnimation() {
        leftButton = findViewById(R.id.iv_top_white_leftbutton);
        rightButton = findViewById(R.id.iv_top_white_rightfirstbutton);
        rightButton.setImageResource(R.drawable.icon_add);
        titleView = findViewById(R.id.tv_topwhite_centertitle);
        listView = findViewById(R.id.lv_blacklist);
        listView.setFooterDividersEnabled(true);
        titleView.setText(getString(R.string.black_list));
        // API 23 and above use the two-argument getColor(int, Theme) overload with a null theme;
        // older versions use the single-argument form.
        int textColor = Build.VERSION.SDK_INT >= 23 ? getResources().getColor(R.color.black, null)
                : getResources().getColor(R.color.black);
        titleView.setTextColor(textColor);
        titleView.setTextSize(20);
        rightButton.setVisibility(View.VISIBLE);
        noMacPanel = findViewById(R.id.rl_blacklist_no_mac_panel);
        noDataPanel = findViewById(R.id.rl_blacklist_no_data_panel);
        retryButton = findViewById(R.id.tv_blacklist_no_data_retry);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        devices = new ArrayList<>();
        adapter = new BlackListAdapter(devices, this);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> BlackListActivity.this.handleItemClick(position));
    }

    private void handleItemClick(int position) {
        // Parent-control entries open their template only when templates has loaded and contains
        // the MAC and deviceInfo is also loaded; otherwise the tap does nothing and shows no
        // message.
        LanDevice device = devices.get(position);
        BlackCauseType blackCause = device.getBlackCause();
        //如果黑名单原因是家长控制
        if (blackCause != null && blackCause.getValue().equals(parentControlCause)) {
            AttachParentControlTemplate template = findTemplateByMac(device.getMac());
            if (template != null) {
                if (null == deviceInfo) {
                    return;
                }
                Intent intent = new Intent(this, DeviceControlDetailActitivty.class);
                ControlTemplate template1 = new ControlTemplate();
                ArrayList<LanDevice> deviceList = new ArrayList<>();
                // Rebuilds the template's device list from deviceInfo. For a template with MACs A
                // and B, the list holds deviceInfo.getDeviceByMac(A) and then getDeviceByMac(B).
                for (String mac : template.getMacList()) {
                    LanDevice panDevice = deviceInfo.getDeviceByMac(mac);
                    deviceList.add(panDevice);
                }
                template1.setDevices(deviceList);
                template1.setTemplate(template);
                intent.putExtra("template", template1);
                intent.putExtra("is_create", false);
                // RESULT_OK from this screen makes onActivityResult reload the templates and then
                // the blacklist.
                startActivityForResult(intent, REQUEST_TEMPLATE_DETAIL);
            }
        } else {
            //如果查询出来的黑名单生效原因是家长控制,则不提示是否删除黑名单设备的弹窗
            confirmRemove(device);
        }
    }

    /**
     * 根据家长控制的黑名单设备查询家长控制策略的接口
     */
    private void loadTemplates() {
        // Reads the gateway MAC from the "mac" preference key and sends an empty filter list. On
        // error only a toast is shown, and templates keeps its previous value.
        String currentAccessDeviceCloudMacInfo = PreferenceStore.getString("mac");
        controllerService = ModuleFactory.getSDKService();
        Callback<List<AttachParentControlTemplate>> templateCallback = new Callback<List<AttachParentControlTemplate>>() {
            @Override
            public void handle(List<AttachParentControlTemplate> paramList) {
                templates = paramList;
            }

            @Override
            public void exception(ActionException paramActionException) {
                CallbackLogger.error(TAG8, "getParentControlTemplateDetailList:ErrorCode="
                        + paramActionException.getErrorCode());
                ToastUtil.show(BlackListActivity.this, ErrorMessageUtil.getErrorMessage(paramActionException.getErrorCode()));
            }

        };
        controllerService.getParentControlTemplateDetailList(currentAccessDeviceCloudMacInfo,
                new ArrayList<>(), templateCallback);
    }

    /**
     * Returns the first template, in list order, whose MAC list contains the given MAC, skipping
     * null templates and those with empty MAC lists. Returns null while templates is unloaded or
     * when no template matches.
     */
    private AttachParentControlTemplate findTemplateByMac(String mac) {
        // 模板尚未加载成功
        if (templates == null) {
            return null;
        }
        for (AttachParentControlTemplate t : templates) {
            if (t != null && t.getMacList().size() > 0) {
                for (String templateMac : t.getMacList()) {
                    if (mac.equals(templateMac)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 移除黑名单页面
     *
     * @param device 移除选中的黑名单设备
     */
    public void confirmRemove(final LanDevice device) {

        // Falls back to the MAC when the device has no name, so the dialog text always names the
        // device.
        String deviceName = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
        String title = getString(R.string.remove_the_blacklist);
        //拼接字符串，将删除的黑名单设备的设备名称显示文案中
        String content = String.format(
                this.getResources().getString(R.string.remove_from_the_blacklist_splice), deviceName);
        // 弹出提示框框,如果点击取消 就Dialog消失 如果点击确定就调用移除黑名单接口
        DialogUtils.showConfirmDialog(this, title, content, new ConfirmCallback() {
            @Override
            public void onCancel() {
                // 如果点击取消 就Dialog消失
            }

            // The blocking check runs at confirmation time, so the dialog still appears when
            // removal will then be refused.
            @Override
            public void onConfirm() {
                // 如果点击确定就调用移除黑名单接口将指定的设备删除
                if (!SystemUtils.shouldBlockAction(BlackListActivity.this)) {
                    deleteDevice(device);
                }
            }
        });

    }

    /**
     * 删除指定的设备
     *
     * @param device 指定要移除的设备
     */
    private void deleteDevice(LanDevice device) {
        showLoading();
        // This local reads "last_cloud_mac" again at call time and shadows the cloudMac field.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        //调用移除黑名单接口
        controllerService.deleteLanDeviceFromBlackList(cloudMac, device,
                new Callback<DeleteLanDeviceFromBlackListResult>() {

                    @Override
                    public void handle(DeleteLanDeviceFromBlackListResult paramDeleteLanDeviceFromBlackListResult) {
                        hideLoading();
                        // A successful removal shows the error_0 string and reloads the whole
                        // blacklist instead of dropping the row locally. A failed result leaves
                        // the list unchanged.
                        if (paramDeleteLanDeviceFromBlackListResult.isSuccess()) {
                            ToastUtil.show(BlackListActivity.this, getString(R.string.error_0));
                            fixScreenOrientation();
                        } else {
                            ToastUtil.show(BlackListActivity.this, getString(R.string.operate_falied));
                        }
                    }

                    @Override
                    public void exception(ActionException paramActionException) {
                        CallbackLogger.error(TAG8, paramActionException.getErrorCode() + ":"
                                + paramActionException.getErrorMessage());
                        ToastUtil.show(BlackListActivity.this, ErrorMessageUtil.getErrorMessage(paramActionException.getErrorCode()));
                        hideLoading();
                    }
                });
    }

    /**
     * 去加载数据
     */
    private void restartApp() {
        DataServiceManager.getInstance().queryLanDevices(new Callback<LanDeviceData>() {
            @Override
            public void handle(LanDeviceData paramDeviceInfo) {
                // Wraps the returned devices in a new LanDeviceData. A failure is only logged and
                // leaves deviceInfo null, and while it stays null, parent-control entries do not
                // open.
                List<LanDevice> list = paramDeviceInfo.getDevices();
                BlackListActivity.this.deviceInfo = new LanDeviceData(list);
            }

            @Override
            public void exception(ActionException ex) {
                CallbackLogger.error(TAG8, ex.toString());
            }
        });
    }

    /**
     * 刷新黑名单列表
     */
    public void fixScreenOrientation() {
        // Refreshes the blacklist. It is called on start, after a removal, after a successful add
        // or template edit, and from the retry button.
        showLoading();
        loadBlackList();
    }

    private void loadBlackList() {
        showLoading();
        Callback<List<LanDevice>> callback = new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> paramBlackList) {
                hideLoading();
                // A null list only hides the loading indicator and keeps whatever is already
                // displayed.
                if (paramBlackList == null) {
                    return;
                }

                CallbackLogger.debug(TAG8, "size = " + paramBlackList.size());
                // 若返回列表 大小为0 就给用户提示
                if (paramBlackList.size() == 0) {
                    // An empty blacklist shows the empty panel and clears devices, so the add
                    // button's count drops to 0.
                    noMacPanel.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    devices.clear();
                } else {
                    // With a cached type list, types are matched by MAC without a network call,
                    // and types that are empty or equal to "AP" are not applied. When nothing is
                    // cached, loadDeviceTypes queries the gateway instead.
                    if (SystemUtils.hasCachedDeviceTypes()) {
                        String blacklistDeviceTypeValues = SystemUtils.getCachedDeviceTypes();
                        List<DeviceTypeInfo> deviceTypeLists = JSON.parseObject(blacklistDeviceTypeValues,
                                new TypeReference<List<DeviceTypeInfo>>() {

                                });
                        if (deviceTypeLists != null && deviceTypeLists.size() > 0) {
                            for (LanDevice device : paramBlackList) {
                                for (DeviceTypeInfo deviceType : deviceTypeLists) {
                                    if (device.getMac().equals(deviceType.getMac()) && !TextUtils.isEmpty(
                                            deviceType.getDeviceType()) && !"AP".equals(deviceType.getDeviceType())) {
                                        device.setApDeviceType(deviceType.getDeviceType());
                                    }
                                }
                            }
                        }
                        noMacPanel.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        devices.clear();
                        devices.addAll(paramBlackList);
                        adapter.notifyDataSetChanged();
                    } else {
                        loadDeviceTypes(paramBlackList);
                    }
                }
            }

            @Override
            public void exception(ActionException paramActionException) {
                hideLoading();
                CallbackLogger.error(TAG8, "getLanDeviceBlackList paramActionException = "
                        + paramActionException);
                ToastUtil.show(BlackListActivity.this, ErrorMessageUtil.getErrorMessage(paramActionException.getErrorCode()));
                // After a failed load, the empty panel shows only when no devices are held from an
                // earlier load; otherwise the previous list stays visible.
                if (devices != null && devices.size() == 0) {
                    noMacPanel.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noMacPanel.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        };
        blackListService.getLanDeviceBlackList(cloudMac, callback);
    }

    public void loadDeviceTypes(final List<LanDevice> paramBlackList) {
        List<String> macs = new ArrayList<>();

        // Access points are left out of the query, but every blacklisted device, APs included, is
        // still shown afterwards.
        for (LanDevice device : paramBlackList) {
            if (!device.isAp()) {
                macs.add(device.getMac());
            }
        }

        blackListService.queryLanDeviceManufacturingInfoList(cloudMac, macs,
                new Callback<List<DeviceTypeInfo>>() {
                    @Override
                    public void handle(List<DeviceTypeInfo> deviceTypeLists) {
                        // Saves the whole response as JSON so later refreshes take the cached path
                        // in loadBlackList.
                        SystemUtils.saveCachedDeviceTypes(JSON.toJSONString(deviceTypeLists));
                        for (LanDevice device : paramBlackList) {
                            for (DeviceTypeInfo deviceType : deviceTypeLists) {
                                if (device.getMac().equals(deviceType.getMac()) && !TextUtils.isEmpty(
                                        deviceType.getDeviceType()) && !"AP".equals(deviceType.getDeviceType())) {
                                    device.setApDeviceType(deviceType.getDeviceType());
                                }
                            }
                        }

                        noMacPanel.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        devices.clear();
                        devices.addAll(paramBlackList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void exception(ActionException paramActionException) {
                        // A failed type query still shows the blacklist, only without device
                        // types.
                        CallbackLogger.error(TAG8, "queryLanDeviceManufacturingInfoList:ErrorCode=" + paramActionException.getErrorCode());
                        noMacPanel.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        devices.clear();
                        devices.addAll(paramBlackList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts. An add refreshes the blacklist, and a template edit reloads
        // templates before refreshing. Any other request code returns without refreshing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_BLACKLIST:
                    break;
                case REQUEST_TEMPLATE_DETAIL:
                    loadTemplates();
                    break;
                default:
                    return;
            }
            fixScreenOrientation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 左上角 点击事件
            case R.id.iv_top_white_leftbutton:
                // 点击左上角点 直接退出
                finish();

                break;
            //右上角 点击事件
            case R.id.iv_top_white_rightfirstbutton:
                // 如果右上角按钮点击 跳入添加黑名单 界面
                int count = devices == null ? 0 : devices.size();
                // The limit uses the count currently loaded. With 8 entries a toast appears and
                // nothing opens; with 5, the add screen opens with "BlackList" set to 5.
                if (count >= 8) {
                    ToastUtil.show(this, R.string.maximum_of_8_blacklist);
                    return;
                }
                Intent intent = new Intent(this, AddBlackListAcivity.class);
                intent.putExtra("BlackList", count);
                startActivityForResult(intent, REQUEST_ADD_BLACKLIST);
                break;
            // 点击重试
            case R.id.tv_blacklist_no_data_retry:
                //隐藏失败页面
                listView.setVisibility(View.VISIBLE);
                noDataPanel.setVisibility(View.GONE);
                // 请求数据
                fixScreenOrientation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a loading indicator left by a request still in flight.
        hideLoading();

    }

}

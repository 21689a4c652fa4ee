/*
 * Lists app-center tool entries that arrive as a JSON extra, opens the tool the user taps, and in
 * edit mode lets the user drag entries and move them between a main group and a "more" group.
 * initView finds the views; playExitAnimation parses the list, sorts it by the saved name order,
 * splits it by the saved main-group size and builds the adapter; restartApp then attaches the
 * listeners. Taps are dispatched by tool name to native screens, plugin pages or a web view, and
 * the segmented speed test first checks a device feature. Leaving edit mode saves the main-group
 * size and the combined name order, which the next launch reads back to sort and split.
 */
package com.huawei.netopen.homenetwork.mainpage;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.AppConstants;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.entity.ToolItem;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.permission.PermissionCallback;
import com.huawei.netopen.homenetwork.common.utils.ActivityNavigator;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.RegulationUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.ControlListActivity;
import com.huawei.netopen.module.plugin.activity.PluginEntryActivity;
import com.huawei.netopen.module.deviceinstall.activity.ApCheckNetWorkActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**网络用户的一些工具选项
 * 存在的几个点击事件
 * onBackClick         返回事件
 * onToolItemClick     ItemView的点击事件
 * onEditClick    编辑事件
 */
public class NetworkToolsListActivity extends UIActivity implements PermissionCallback {

    private ImageView backButton;

    private RecyclerView appsRecyclerView;

    private TextView editButton;

    /**
     * Clicks on tools are ignored and the drag helper is attached only while this is true.
     */
    private boolean editMode = false;

    private ToolItemAdapter toolAdapter;

    /**
     * Taken from the saved mainToolItemSize when it is positive; otherwise 5.
     */
    private int mainToolItemCount;

    private List<ToolItem> toolItems;

    /**
     * Attached to the list only in edit mode, so items can be dragged only while editing.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Saved tool names in display order; it is replaced by the parse result, which can be null
     * when nothing is saved.
     */
    private List<String> regulationOrder = new ArrayList<>();

    /**
     * Forwarded to the Wi-Fi settings screen as the system_info extra.
     */
    private SystemInfo systemInfo;

    /**
     * Fetched from the SDK on first use in shouldLaunch, then reused.
     */
    private IDeviceFeatureService deviceFeatureService;

    /**
     * Permission results need no handling on this screen.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * The order matters: views are found first, then the adapter is built, then the listeners are
     * attached, which needs toolAdapter to be non-null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        playEnterAnimation();
        playExitAnimation();
        restartApp();
    }

    /**判断设备特性后再启动
     */
    private void shouldLaunch(Intent intent){
        // Without a connected ONT, the feature query is not sent and only the error toast is
        // shown.
        if (!BaseApplication.getInstance().isOntConnected()){
            ToastUtil.show(this, R.string.error_020);
            return;
        }
        showLoading();
        if (deviceFeatureService == null) {
            deviceFeatureService = HwNetopenMobileSDKImpl.getService(IDeviceFeatureService.class);
        }
        // The device is identified by the MAC saved under "mac", and only the segmented speed
        // feature is requested.
        String deviceMac = PreferenceStore.get("mac");
        List<String> names = new ArrayList<>();
        names.add("SUPPORT_SEG_SPEED");
        deviceFeatureService.getFeatureList(deviceMac, names, new Callback<Map<String, DeviceFeature>>() {
            @Override
            public void handle(Map<String, DeviceFeature> stringDeviceFeatureMap) {
                hideLoading();
                boolean isSupport = false;
                // Starts the intent for each returned entry that names SUPPORT_SEG_SPEED and
                // reports the feature present. If none matches, the not-supported toast is shown
                // instead.
                for (Map.Entry<String, DeviceFeature> d : stringDeviceFeatureMap.entrySet()) {
                    DeviceFeature f = d.getValue();
                    boolean hasFeature = f.hasFeature();
                    //是否支持分段测速
                    if ("SUPPORT_SEG_SPEED".equals(f.getFeatureName()) && hasFeature) {
                        isSupport = true;
                        startActivity(intent);
                    }
                }
                if (!isSupport) {
                    ToastUtil.show(NetworkToolsListActivity.this, R.string.segspeed_no_support);
                }

            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                CallbackLogger.error(TAG, e.toString());
                ToastUtil.show(NetworkToolsListActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**编辑按钮点击事件
     */
    private void onEditClick(View view){
        toggleEditMode();
    }

    /**
     * 点击事件小按钮
     */
    private void onToolItemClick(ToolItem item){
        Intent intent = new Intent();
        // Single-top stops a repeated tap from stacking a second copy of a screen already on top;
        // the parental control branch builds a new intent without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        switch (item.getName()) {
            case "NETWORK_TOPO":
                Intent htmlIntent = new Intent(NetworkToolsListActivity.this, ShowHtmlActivity.class);
                String language = ContextUtils.getLanguage(PreferenceStore.get("LanguageType"));
                // For example, language "en" and device IP X give TOPO_URL?language=en&IP=X.
                String urlAddress = AppConstants.TOPO_URL + "?language=" + language + "&IP=" + NetworkUtils.getIpAddress(this);
                htmlIntent.putExtra("url", urlAddress);
                startActivity(htmlIntent);
                break;
            case "INSTALL_DEVICE":
                ActivityNavigator.start(this, ApCheckNetWorkActivity.class);
                break;
            case "PARENT_CONTROL":
                intent = new Intent();
                // The newer control list screen replaces the tool's own target when control v2 is
                // enabled.
                if (BaseApplication.getInstance().isControlV2Enabled()) {
                    intent.setClass(this, ControlListActivity.class);
                } else {
                    intent.setClass(this, item.getTargetCls());
                }
                startActivity(intent);
                break;
            case "WIFI_SETTING":
                // Wi-Fi settings open only with a connected ONT or a local login; otherwise
                // error_020 is shown.
                if (BaseApplication.getInstance().isOntConnected() || SystemUtils.isLocalLogin()) {
                    intent.putExtra("system_info", systemInfo);
                    intent.setClass(this, item.getTargetCls());
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, R.string.error_020);
                }
                break;
            case "REPORT":
            case "BLACK_MENU":
            case "NETWORK_VISITOR":
            case "NETWORK_CONFIG":
                intent.setClass(this, item.getTargetCls());
                startActivity(intent);
                break;
            case "PLUGIN_TITLE":
            case "WIFI_EVALUATION":
            case "segmentTestSpeed":
            case "DISTRIBUTED_TEST":
                Map<String, String> tips = item.getTips();
                // A tool that declares a SymbolicName opens only if that name is among the
                // regulation values; otherwise a toast is shown and the switch is left. Tools
                // without a SymbolicName skip this check.
                if (tips != null && !StringUtils2.isEmpty(tips.get("SymbolicName"))) {
                    List<String> listRegulationValue = RegulationUtils.getRegulationValues();
                    boolean regulationValueSupport = false;
                    for (int i = 0; i < listRegulationValue.size(); i++) {
                        if (listRegulationValue.get(i).equals(tips.get("SymbolicName"))) {
                            regulationValueSupport = true;
                            break;
                        }
                    }

                    if (!regulationValueSupport) {
                        ToastUtil.show(this, R.string.function_not_support);
                        break;
                    }
                }

                // Wi-Fi evaluation and distributed test open in the plugin web view with the raw
                // entry path. The other plugin tools open PluginEntryActivity with a file URL.
                if("WIFI_EVALUATION".equals(item.getName()) || "DISTRIBUTED_TEST".equals(item.getName())){
                    openWebTool(item);
                }else{
                    intent.setClass(this, PluginEntryActivity.class);
                    Bundle instructions = new Bundle();
                    instructions.putString("title", item.getTitle());
                    instructions.putString("name", item.getName());
                    if ("segmentTestSpeed".equals(item.getName())){
                        String deviceMac = PreferenceStore.get("mac");
                        instructions.putString("URL", "file://"+item.getPluginEntry()+"?ontMac="+deviceMac+"&loginMode="+(SystemUtils.isLocalLogin()?"near":"remote"));
                        item.getPluginIconPath();
                        intent.putExtras(instructions);
                        // The launch waits for the feature check, so the return skips the break
                        // and the start below.
                        shouldLaunch(intent);
                        return;
                    }else{
                        instructions.putString("URL", "file://"+item.getPluginEntry());
                        intent.putExtras(instructions);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**排序
     */
    private void sortToolItems(List<ToolItem> toolItems) {
        //根据保存的顺序对应用中心的应用排序
        Collections.sort(toolItems, new Comparator<ToolItem>() {
            @Override
            public int compare(ToolItem o1, ToolItem o2) {
                int o1Index = regulationOrder.indexOf(o1.getName());
                int o2Index = regulationOrder.indexOf(o2.getName());
                if (o1Index == -1) {
                    return 1;
                }
                if (o2Index == -1) {
                    return -1;
                }
                return o1Index-o2Index;
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    //webtool是用于处理wifi评估与分布式测试应用
    private void openWebTool(ToolItem toolItem) {
        openPluginWebView(toolItem);
    }

    /**构造url实体传输进去
     */
    private void openPluginWebView(ToolItem toolItem) {
        // A null item is logged and nothing opens.
        if (toolItem == null) {
            CallbackLogger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginWebViewActivity.class);
        Bundle instruction = new Bundle();
        instruction.putString("name", toolItem.getName());
        // The web view reads the entry under the lowercase key "url", while PluginEntryActivity is
        // given "URL".
        instruction.putString("url",toolItem.getPluginEntry());
        instruction.putString("title", toolItem.getTitle());
        intent.putExtras(instruction);
        startActivity(intent);
    }

    private void playEnterAnimation() {
        backButton = (ImageView) findViewById(R.id.topdefault_leftbutton);
        editButton = (TextView) findViewById(R.id.topdefault_rightbutton);
        appsRecyclerView = (RecyclerView) findViewById(R.id.rl_apps_list);
    }

    private void playExitAnimation() {
        // Reads the tool list and system info from the launch intent.
        Intent intent = getIntent();
        String toolItemsStr = intent.getStringExtra("toolItemList");
        toolItems = JSONArray.parseArray(toolItemsStr, ToolItem.class);
        systemInfo = intent.getParcelableExtra("system_info");
        //开始对应用中心的条目进行排序
        regulationOrder = JSONArray.parseArray(PreferenceStore.get("REGULATION_ORDER"), String.class);
        if (regulationOrder != null && regulationOrder.size() > 0) {
            sortToolItems(toolItems);
        }
        String toolItemSizeStr = PreferenceStore.get("mainToolItemSize");
        // For example, a saved "3" gives 3, while an empty value or "0" gives 5.
        mainToolItemCount = (!TextUtils.isEmpty(toolItemSizeStr) && Integer.parseInt(toolItemSizeStr) > 0) ?
                Integer.parseInt(toolItemSizeStr) : 5;
        List<ToolItem> mainToolItems = new ArrayList<>();
        List<ToolItem> moreToolItems = new ArrayList<>();
        // For example, 7 items with a count of 5 give 5 main items and 2 more items. With 4 items
        // all of them are main, and the more group is null.
        if (toolItems.size() > mainToolItemCount) {
            mainToolItems.addAll(toolItems.subList(0, mainToolItemCount));
            moreToolItems.addAll(toolItems.subList(mainToolItemCount, toolItems.size()));
        } else {
            mainToolItems.addAll(toolItems);
            moreToolItems = null;
        }
        //将应用中心的应用参数传进去
        toolAdapter = new ToolItemAdapter(this, mainToolItems, moreToolItems);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appsRecyclerView.setAdapter(toolAdapter);
        itemTouchHelper = new ItemTouchHelper(new ToolItemTouchCallback(toolAdapter));
        // editMode is still false at this point, so the helper starts detached.
        updateItemTouchHelper();
    }

    private void restartApp() {
        backButton.setOnClickListener(this::onBackClick);
        editButton.setOnClickListener(this::onEditClick);
        toolAdapter.setOnItemListener(new ToolItemAdapter.OnItemListener() {
            @Override
            public void onItemClick(ToolItem toolItem) {
                // In edit mode a tap does not open the tool.
                if (!editMode) {
                    onToolItemClick(toolItem);
                }
            }

            @Override
            public void onItemToggle(ToolItem toolItem, List<ToolItem> mainToolItems, List<ToolItem> moreToolItems) {
                // A null more group becomes an empty list, so an item can be moved into it.
                if (moreToolItems == null) {
                    moreToolItems = new ArrayList<>();
                }
                if (mainToolItems.contains(toolItem)) {
                    // Moving from main to more is refused when it would leave the main group
                    // empty; a moved item goes to the front of the more group.
                    if (mainToolItems.size() <= 1) {
                        ToastUtil.show(NetworkToolsListActivity.this, NetworkToolsListActivity.this.getString(R.string.plugin_show_least_alert));
                        return;
                    }
                    mainToolItems.remove(toolItem);
                    moreToolItems.add(0, toolItem);
                } else {
                    // Moving into main is refused once main holds 5; an accepted item is appended
                    // to the end of main.
                    if (mainToolItems.size() >= 5) {
                        ToastUtil.show(NetworkToolsListActivity.this, NetworkToolsListActivity.this.getString(R.string.plugin_show_maximum_alert));
                        return;
                    } else {
                        moreToolItems.remove(toolItem);
                        mainToolItems.add(toolItem);
                    }
                }
                // Pushes the changed groups back to the adapter so the list redraws with the
                // current edit mode.
                toolAdapter.setData(editMode, mainToolItems, moreToolItems);
            }
        });
    }

    private void updateItemTouchHelper() {
        // Passing null detaches the helper, which turns dragging off outside edit mode.
        itemTouchHelper.attachToRecyclerView(editMode ? appsRecyclerView : null);
    }

    private void toggleEditMode() {
        editMode = !editMode;
        // The button reads "finish" while editing and "edit" otherwise.
        editButton.setText(editMode ? getResources().getString(R.string.finish) :
                getResources().getString(R.string.network_edits));
        updateItemTouchHelper();
        toolAdapter.setEditMode(editMode);
        // Edits are saved only when leaving edit mode.
        if (!editMode) {
            List<ToolItem> mainItems = toolAdapter.getMainItems();
            List<ToolItem> moreItems = toolAdapter.getMoreItems();
            // Saved as text and read back by playExitAnimation on the next launch to split the
            // groups.
            PreferenceStore.put("mainToolItemSize", String.valueOf(mainItems.size()));
            List<ToolItem> toolItems = new ArrayList<>();
            toolItems.clear();
            toolItems.addAll(mainItems);
            toolItems.addAll(moreItems);
            List<String> names = new ArrayList<>();
            for (ToolItem toolItem : toolItems) {
                names.add(toolItem.getName());
            }
            // Names are stored main group first, then the more group, which gives the order
            // sortToolItems uses next time.
            PreferenceStore.put("REGULATION_ORDER", JSONArray.toJSONString(names));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_tools_list;
    }
}

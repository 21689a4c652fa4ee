/*
 * Shows the apps of one application class from a device's internet-control config as a checkable
 * list, and writes the user's choices back. initView runs its steps in a fixed order: it finds the
 * views, binds the listeners, attaches the adapter to the empty appItems list, reads the intent
 * extras, sets the title and then fetches the config. When the fetch returns, populateAppList
 * fills appItems in place from the matching class entry, and the adapter attached earlier shows
 * the items after notifyDataSetChanged. Pressing finish splits the items into enabled and disabled
 * names, stores them in that same class entry and sends the whole class list back.
 */
package com.huawei.netopen.homenetwork.controlv2;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.controlv2.adapter.AppItemAdapter;
import com.huawei.netopen.homenetwork.controlv2.model.AppItem;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import unnamed.ControllerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用限制分类配置页面
 *
 */
public class AppClassConfigActivity extends UIActivity implements android.view.View.OnClickListener {
    /**
     * Extra key that carries the class name, such as "game", rather than a number; start writes it
     * and initData reads it into className.
     */
    private static final String INDEX_EXTRA = "index";
    private static final String MAC_EXTRA = "mac";
    private static final String TAG2 = AppClassConfigActivity.class.getSimpleName();
   
    /**
     * Gateway key read from preferences and passed as the first argument to both the get and the
     * set call.
     */
    private String cloudMac;
    private String mac;
    private String className;
    /**
     * Config returned by the last successful loadConfig; submitAppClassConfig copies its mac and
     * policy, so saving needs a fetch to have succeeded first.
     */
    private InternetControlConfig config;
    /**
     * Element of classCfgList whose name equals className; because it is the list's own element,
     * edits to it are carried when the list is sent.
     */
    private ClassCfg classCfg;
    private List<ClassCfg> classCfgList;
    /**
     * Backing list shared with the adapter; it is filled in place and never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<AppItem> appItems;
    private AppItemAdapter adapter;
    private TextView titleView;
    private TextView finishView;
    private ImageView backView;

    private ListView appListView;
    private CheckBox selectAllBox;
    private ControllerProvider controllerService = ModuleFactory.getSDKService();
    
    /**
     * initAdapter must run before populateAppList can add to appItems, and initData must set
     * className before showCategoryTitle switches on it and set cloudMac and mac before loadConfig
     * sends them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setupWindow(false);
        findViews();
        bindListeners();
        initAdapter();
        initData();
        showCategoryTitle();
        loadConfig();
    }
    
    /**
     * Fetches asynchronously; on success it keeps the result and builds the list, and on failure
     * it shows a toast mapped from the error code and leaves the list empty.
     */
    private void loadConfig() {
        showLoading();
        controllerService.getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig t) {
                hideLoading();
                config = t;
                populateAppList();
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                Log.e(TAG2, "exception: " + e.toString());
                ToastUtil.show(AppClassConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }
    
    private void populateAppList() {
        classCfgList = config.getDefaultParam().getClassCfg();
        // Later matches overwrite earlier ones, so if two entries are named "video", the last one
        // is used.
        for (ClassCfg classCfgItem : classCfgList) {
            if (classCfgItem.getClassName().equals(className)) {
                classCfg = classCfgItem;
            }
        }
        // 白名单
        if (classCfg == null || classCfg.getAppList() == null) {
            // With no matching class or no app list, the method returns before refreshing, so the
            // list stays empty and the select-all box keeps its state.
            return;
        }
        // Enabled names become checked items first and disabled names become unchecked items after
        // them; enable ["a","b"] and disable ["c"] give a checked, b checked, c unchecked.
        ArrayList<String> enableArrays = classCfg.getAppList().getEnableList();
        if (enableArrays != null && enableArrays.size() > 0) {
            for (int i = 0; i < enableArrays.size(); i++) {
                AppItem onItem = new AppItem();
                onItem.setAppName(enableArrays.get(i));
                onItem.setSelected(true);
                appItems.add(onItem);
            }
        }
        // 黑名单
        ArrayList<String> disableArrays = classCfg.getAppList().getDisableList();
        if (disableArrays != null && disableArrays.size() > 0) {
            for (int j = 0; j < disableArrays.size(); j++) {
                AppItem offItem = new AppItem();
                offItem.setAppName(disableArrays.get(j));
                offItem.setSelected(false);
                appItems.add(offItem);
            }
        }
        
        // The select-all box is recomputed from the new items before the list is redrawn.
        updateSelectAllState(appItems); 
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_class_config;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
            	saveAppSelection();
                break;
        }
    }
    
    private void bindListeners() {
        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        // The select-all box uses a click listener, not a checked-change listener, so setChecked
        // in updateSelectAllState does not fire onSelectAllClick.
        appListView.setOnItemClickListener((parent, view, position, id) -> onAppItemClick(parent, view, position, id));
        selectAllBox.setOnClickListener(view -> onSelectAllClick(view));
    }
    
    private void findViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        finishView = (TextView) findViewById(R.id.tv_finish);
        titleView = (TextView) findViewById(R.id.tv_title);
        selectAllBox = (CheckBox) findViewById(R.id.ck_select_all);
        appListView = (ListView) findViewById(R.id.lv_application);
    }
    
    private void initAdapter() {
        appItems = new ArrayList<>();
        adapter = new AppItemAdapter(this, appItems);
        appListView.setAdapter(adapter);
    }
    
    private void initData() {
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        Intent intent = getIntent();
        className = intent.getStringExtra(INDEX_EXTRA);
        mac = intent.getStringExtra(MAC_EXTRA);
    }
    
    /**
     * 标题显示文案适配
     */
    private void showCategoryTitle() {
        // Maps the class name to its title string; any other value throws IllegalStateException,
        // which ends initView before loadConfig runs.
        switch (className) {
            case "game":
                titleView.setText(R.string.control_game);
                break;
            case "video":
                titleView.setText(R.string.control_video);
                break;
            case "social":
                titleView.setText(R.string.control_socializing);
                break;
            case "payment":
                titleView.setText(R.string.control_pay);
                break;
            case "office":
                titleView.setText(R.string.control_office);
                break;
            case "education":
                titleView.setText(R.string.control_education);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + className);
        }
    }
    
    /**
     * 选择运用点击后续事件
     */
    private void onAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped item in place, then recomputes the select-all box so it is checked
        // only when every item is checked.
        AppItem item = (AppItem) parent.getItemAtPosition(position);
        item.setSelected(!item.isSelected());
        updateSelectAllState(adapter.getData());
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 全部应用全选或全不选操作
     */
    private void onSelectAllClick(View view) {
        // Copies the box's new checked state to every item; with no items, nothing changes.
        final List<AppItem> appItems = adapter.getData();
        if (appItems != null && appItems.size() > 0) {
            for (AppItem item : appItems) {
                item.setSelected(selectAllBox.isChecked());
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 更新“选择全部应用”的选中状态
     */
    private void updateSelectAllState(List<AppItem> appItems) {
        // Starting from false leaves the box unchecked for a null or empty list; otherwise every
        // item's flag is ANDed, so [true, true, false] gives false.
        boolean isAll = false;
        if (appItems != null && appItems.size() > 0) {
            isAll = appItems.get(0).isSelected();
            for (AppItem item : appItems) {
                isAll = isAll & item.isSelected();
            }
        }
        selectAllBox.setChecked(isAll);
    }

    /**
     * Launches the screen for device mac and class name index; initData reads both back.
     */
    public static void start(Context context, String mac, String index) {
        Intent starter = new Intent(context, AppClassConfigActivity.class);
        starter.putExtra(MAC_EXTRA, mac);
        starter.putExtra(INDEX_EXTRA, index);
        context.startActivity(starter);
    }

    /**
     * 保存应用分类配置数据
     */
    private void saveAppSelection() {
    	 // Each item goes into exactly one of on or off, in list order.
    	 List<AppItem> appItems = adapter.getData();
         ArrayList<String> on = new ArrayList<>();
         ArrayList<String> off = new ArrayList<>();
         for(AppItem item : appItems){
        	 if(item.isSelected()){
        		 on.add(item.getAppName());
        	 } else {
        		 off.add(item.getAppName());
        	 }
         }
         // The new lists are written and sent only when a class entry with an app list was found
         // at load time; otherwise the tap does nothing.
         if(classCfg!= null && classCfg.getAppList() != null){
        	 classCfg.getAppList().setEnableList(on);
        	 classCfg.getAppList().setDisableList(off);
        	 submitAppClassConfig();
         }
    }
    /**
     * 提交应用分类配置信息
     */
    private void submitAppClassConfig() {
       
        // Builds a new request that holds only the fetched mac and policy plus a DefaultParam with
        // the whole class list, including the entry just edited; no other field of the fetched
        // config is set on it.
        InternetControlConfig saveConfig = new InternetControlConfig();
        saveConfig.setMac(config.getMac());
        saveConfig.setPolicy(config.getPolicy());
        DefaultParam defaultParam = new DefaultParam();
        defaultParam.setClassCfg((ArrayList<ClassCfg>) classCfgList);
        saveConfig.setDefaultParam(defaultParam);
        showLoading();
        controllerService.setInternetControlConfig(cloudMac, saveConfig, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult t) {
                hideLoading();
                // Success only shows a toast, and the screen stays open.
                if (t.isSuccess()) {
                    ToastUtil.show(AppClassConfigActivity.this, R.string.setting_succeed);
                } else {
                    ToastUtil.show(AppClassConfigActivity.this, R.string.setting_fail);
                    CallbackLogger.error(TAG2, "setAppClassConfig" + t.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                CallbackLogger.error(TAG2, "setAppClassConfig.exception: " + e.toString());
                ToastUtil.show(AppClassConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }
}

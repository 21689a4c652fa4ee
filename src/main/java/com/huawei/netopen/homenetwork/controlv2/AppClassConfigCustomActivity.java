/*
 * Loads a device's custom internet-control parameters, shows one tab per application class and,
 * after a confirmation, sends the edited classes back as a config with the Custom policy. initView
 * finds the views, binds the back and finish clicks, reads the gateway key and device mac, then
 * fetches the config. A successful fetch keeps the returned mac and customParam and builds a
 * CustomFragment for each class. On confirm, collectFragmentConfigs copies each fragment's app
 * list into the matching class of customParam, and submitCustomConfig then sends that same
 * customParam. The screen closes only when the device reports success.
 */
package com.huawei.netopen.homenetwork.controlv2;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.controlv2.adapter.ClassTabAdapter;
import com.huawei.netopen.homenetwork.controlv2.fragment.CustomFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.CustomParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import unnamed.ControllerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用限制自定义配置页面
 *
 */
public class AppClassConfigCustomActivity extends UIActivity implements android.view.View.OnClickListener {
    private static final String MAC_EXTRA = "mac";
    private static final String TAG3 = AppClassConfigCustomActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backView;
    private TextView finishView;
    private String cloudMac;
    private String mac;
    /**
     * Mac as returned in the fetched config; the save request uses this value, not the mac from
     * the intent.
     */
    private String currentMac;
    /**
     * Set from the fetch, edited in place by collectFragmentConfigs and then sent as it is; it
     * stays null until a fetch returns a config.
     */
    private CustomParam customParam;
    private ControllerProvider controllerService = ModuleFactory.getSDKService();
    
    /**
     * 提交自定义分类配置
     * 
     */
    private void submitCustomConfig() {
        // The policy is always set to Custom, whatever policy the fetched config had.
        InternetControlConfig interCtlCfg = new InternetControlConfig();
        interCtlCfg.setMac(currentMac);
        interCtlCfg.setPolicy(BaseInternetControlConfig.InternetControlPolicy.Custom);
        interCtlCfg.setCustomParam(customParam);
        showLoading();
        Log.i(TAG3, "deviceId:" + cloudMac);
        Log.i(TAG3, "interCtlCfg:" + JSON.toJSONString(interCtlCfg));
        controllerService.setInternetControlConfig(cloudMac, interCtlCfg, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult t) {
                hideLoading();
                // On success the screen closes; on a reported failure it stays open so the user
                // can try again.
                if (t.isSuccess()) {
                    ToastUtil.show(AppClassConfigCustomActivity.this, R.string.setting_succeed);
                    finish();
                } else {
                    ToastUtil.show(AppClassConfigCustomActivity.this, R.string.setting_fail);
                    CallbackLogger.error(TAG3, "setAppClassConfigCustom" + t.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                CallbackLogger.error(TAG3, "setAppClassConfigCustom.exception: " + e.toString());
                ToastUtil.show(AppClassConfigCustomActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }
    
    /**
     * Starts the screen for one device; initData reads the mac extra back.
     */
    public static void start(Context context, String mac) {
        Intent starter = new Intent(context, AppClassConfigCustomActivity.class);
        starter.putExtra(MAC_EXTRA, mac);
        context.startActivity(starter);
    }
    
    /**
     * 初始化控件
     */
    private void findViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        finishView = (TextView) findViewById(R.id.tv_finish);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }
    
    /**
     * 读取网关标识和设备MAC
     */
    private void initData() {
        // Same preference key as the class screen; it names the gateway for both the get and the
        // set call.
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        Intent intent = getIntent();
        mac = intent.getStringExtra(MAC_EXTRA);
    }
    
    /**
     * 查询设备上网控制配置
     */
    private void loadConfig() {
        showLoading();
        controllerService.getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig config) {
                hideLoading();
                // A null result is only logged, so no tabs are built.
                if (config != null) {
                    currentMac = config.getMac();
                    customParam = config.getCustomParam();
                    setupTabs();
                } else {
                    Log.i(TAG3, "getInternetControlConfig InternetControlConfig is empty");
                }
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                Log.e(TAG3, "getInternetControlConfig exception: " + e.toString());
                ToastUtil.show(AppClassConfigCustomActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }
    
    /**
     * 根据分类配置创建标签页
     */
    private void setupTabs() {
        // Titles and fragments are added in the same loop, so tab i normally shows the class at
        // position i.
        if (customParam != null && customParam.getClassList() != null) {
            List<Fragment> frags = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<String>();
            for (ClassCfg classCfg : customParam.getClassList()) {
                switch (classCfg.getClassName()) {
                    case "game":
                        titles.add(getString(R.string.control_game));
                        break;
                    case "video":
                        titles.add(getString(R.string.control_video));
                        break;
                    case "social":
                        titles.add(getString(R.string.control_socializing));
                        break;
                    case "payment":
                        titles.add(getString(R.string.control_pay));
                        break;
                    case "office":
                        titles.add(getString(R.string.control_office));
                        break;
                    case "education":
                        titles.add(getString(R.string.control_education));
                        break;
                    // A class name not listed here adds no title, but a fragment is still added
                    // for it below.
                    default:
                        break;
                }
                // Each fragment receives its class entry from customParam.
                frags.add(CustomFragment.newInstance(classCfg));
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            ClassTabAdapter adapter = new ClassTabAdapter(fragmentManager, titles, frags);
            viewPager.setAdapter(adapter);
            // Links the tab strip to the pager so the tab labels come from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_class_config_custom;
    }
    
    /**
     * initData must run before loadConfig, which sends cloudMac and mac.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setupWindow(false);
        findViews();
        bindListeners();
        initData();
        loadConfig();
    }
    
    private void bindListeners() {
        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                // Saving waits for the user to confirm the notice dialog; cancel does nothing.
                DialogUtils.showConfirmDialog(this, R.string.notice, R.string.custom_device_control_tactics_tips, new ConfirmCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Collecting must come before submitting, because submitCustomConfig sends
                        // customParam exactly as it stands.
                        collectFragmentConfigs();
                        submitCustomConfig();
                    }
                });
                break;
            default:
                break;
        }
    }
    
    /**
     * 收集各分类页面的应用配置
     */
    private void collectFragmentConfigs() {
        // Walks every fragment the support manager holds and casts each one to CustomFragment, so
        // this relies on the manager holding only these tabs.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int index = 0; index < fragments.size(); index++) {
            ClassCfg classCfg = ((CustomFragment) fragments.get(index)).getClassCfg();
            // Matches by class name and replaces that class's app list with the fragment's list;
            // with tabs "game" and "video", each entry in customParam gets the list from its own
            // tab.
            for (ClassCfg classCfgItem : customParam.getClassList()) {
                if (classCfgItem.getClassName().equals(classCfg.getClassName())) {
                    classCfgItem.setAppList(classCfg.getAppList());
                }
            }
        }
    }
}

/*
 * Guide screen shared by the AP setup steps, with a checkbox that gates a single action button. In
 * maintenance mode the button returns to the home screen; otherwise it searches for gateways,
 * checks the registration status of the first one found, and on UdpStatus.NORMAL stores its MAC
 * and opens manual binding. An empty search, a non-normal status or any SDK error leads to a
 * dialog offering the system Wi-Fi settings. A waiting screen is raised when the search starts and
 * dismissed on each of these outcomes. Subclasses fill in their own content through
 * initSubclassView, and the stored MAC is cleared when the screen is destroyed.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.module.apconfig.R;

import java.util.List;

/**
 * 增配AP向导基类Activity
 * 
 * 
 */
public abstract class ApConfigGuideBaseActivity extends ApConfigBaseActivity
{
    private static final String LOG_TAG = "ApConfigGuideBaseActivity";
    
    /**
     * Assigned in initView; the listeners in initListener dereference it, so initView must run
     * first.
     */
    private Button bindNowButton;
    
    private void initListener()
    {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(final View v)
            {
                finish();
            }
        });
        
        ((CheckBox) findViewById(R.id.cb_finish_config))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                {
                    // The button's enabled state follows the checkbox each time it changes.
                    bindNowButton.setEnabled(isChecked);
                }
            });
        
        bindNowButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(final View v)
            {
                // In maintenance mode the button is labelled as a return to home, so it navigates
                // there without searching.
                if (AppIdUtil.isMaintenance())
                {
                    ModuleFactory.getLoginModule().jumpHomeActivity((UIActivity) UIActivity.getLastActivity(), false);
                    return;
                }
                searchGateway();
            }
        });
    }
    
    private void initView()
    {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2))
            .setText(R.string.telmex_config_guide_title);
        
        bindNowButton = findViewById(R.id.btn_bind_now);
        bindNowButton.setText(getString(AppIdUtil.isMaintenance() ? R.string.telmex_back_to_home
            : com.huawei.netopen.common.R.string.bind_now));
        
        // Subclass hook runs after the title and button text are set but before any listener is
        // attached.
        initSubclassView();
    }
    
    private void showNoHuaweiWifiDialog()
    {
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(getString(R.string.connect_wifi_error_title));
        showDialogParameter.setMsg(getString(R.string.telmex_no_huawei_wifi_message));
        showDialogParameter.setStrYes(getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
        showDialogParameter.setStrNo(getString(com.huawei.netopen.common.R.string.tip_knowit));
        // Only confirm is overridden: it opens the system Wi-Fi settings through an implicit
        // intent; the other button adds no action of its own.
        AppMessageDialog.showMessageDialog(this, showDialogParameter, new AppCommonDialog.OnClickResultCallback()
        {
            @Override
            public void confirm()
            {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                IntentUtil.startImplicitActivity(ApConfigGuideBaseActivity.this, intent);
            }
        });
    }
    
    /**
     * 搜索网关，找到后检查其注册状态，否则提示连接WiFi
     */
    private void searchGateway()
    {
        // The waiting screen is not dismissed on the success path here; checkOntRegisterStatus
        // dismisses it in both of its callbacks.
        showWaitingScreen();
        Logger.info(LOG_TAG, "start searchGateway");
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>()
        {
            @Override
            public void handle(final List<SearchedUserGateway> result)
            {
                Logger.info(LOG_TAG, "searchGateway success");
                if (result != null && !result.isEmpty())
                {
                    // Only the first gateway is used; with a result of two gateways, the second is
                    // never checked.
                    onGatewayFound(ApConfigGuideBaseActivity.this, result.get(0));
                }
                else
                {
                    dismissWaitingScreen();
                    showWifiErrorDialog(ApConfigGuideBaseActivity.this);
                }
            }
            
            @Override
            public void exception(final ActionException e)
            {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "searchGateway exception: %s, %s", e.getErrorCode(), e.getErrorMessage());
                showWifiErrorDialog(ApConfigGuideBaseActivity.this);
            }
        });
    }
    
    private void checkOntRegisterStatus(SearchedUserGateway gateway)
    {
        Logger.info(LOG_TAG, "start getONTRegisterStatus");
        // The gateway's device MAC is the key for the registration status query.
        ModuleFactory.getUserSDKService().getONTRegisterStatus(gateway.getDeviceMac(), new Callback<ONTRegisterStatus>()
        {
            @Override
            public void handle(ONTRegisterStatus result)
            {
                // Dismissed before branching so the waiting screen is gone whichever way the
                // result goes.
                dismissWaitingScreen();
                Logger.info(LOG_TAG, "getONTRegisterStatus: %s",
                    result.getUdpStatus() == null ? null : result.getUdpStatus().getValue());
                // Only UdpStatus.NORMAL proceeds; a null status or any other value falls through
                // to the Wi-Fi error dialog.
                if (result.getUdpStatus() != null && result.getUdpStatus() == UdpStatus.NORMAL)
                {
                    // The MAC is stored under LOCAL_ONT_MAC for the binding flow and reset to an
                    // empty string in onDestroy.
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                    ModuleFactory.getHomeModule().goManualBindActivity(UIActivity.getLastActivity(), gateway);
                }
                else
                {
                    showWifiErrorDialog(ApConfigGuideBaseActivity.this);
                }
            }
            
            @Override
            public void exception(ActionException exception)
            {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "getONTRegisterStatus exception, %s", exception.toString());
                showWifiErrorDialog(ApConfigGuideBaseActivity.this);
            }
        });
        
    }
    
    /**
     * Static entry point that forwards to the private registration check; the search callback
     * calls it with the outer activity.
     */
    public static void onGatewayFound(ApConfigGuideBaseActivity apConfigGuideBaseActivity,
        SearchedUserGateway gateway)
    {
        apConfigGuideBaseActivity.checkOntRegisterStatus(gateway);
    }
    
    /**
     * Static entry point that forwards to the private Wi-Fi dialog, used by the search and
     * registration callbacks.
     */
    public static void showWifiErrorDialog(ApConfigGuideBaseActivity apConfigGuideBaseActivity)
    {
        apConfigGuideBaseActivity.showNoHuaweiWifiDialog();
    }
    
    /**
     * Called from initView after the bind button is set up, so subclasses can fill in their own
     * part of the shared layout.
     */
    public abstract void initSubclassView();
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_extend_ap_config_guide;
    }
    
    @Override
    public void init(final Bundle savedInstanceState)
    {
        // Order matters: initListener uses bindNowButton, which initView assigns.
        initView();
        initListener();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the MAC stored by a successful registration check by overwriting it with an empty
        // string rather than removing the key.
        AppSharedPreferences.setString("LOCAL_ONT_MAC", "");
    }
    
}

/*
 * Router search step of the AP setup wizard. A search is started by the start-config button
 * (manual), by pull-to-refresh, and by every onResume after the first (both non-manual). Each
 * result picks the first gateway with a non-blank MAC and refreshes the device image and
 * power-connection GIF for its model; empty results, no such gateway or a search error show a
 * model-mismatch dialog that can open the Wi-Fi settings. Only a manual search moves on: a PENDING
 * gateway goes to step 2, and any other status goes to step 3 after confirmation if an admin
 * password is stored, or else to a notice.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.apconfig.R;

import java.util.List;

import unnamed.ApConfigUtil;

/**
 * 搜索路由器页面
 * 
 * 
 */
public class ApConfigStep1Activity extends ApConfigBaseActivity
{
    private static final String LOG_TAG = "ApConfigStep1Activity";
    
    private Button startConfigButton;
    
    private TextView findWifiTipsView;
    
    private RefreshScrollView refreshScrollView;
    
    private ImageView findApWifiImage;

    private GifView connectPowerGif;

    /**
     * Skips the search on the first onResume after creation; later resumes, such as coming back
     * from the Wi-Fi settings, search again in non-manual mode.
     */
    private boolean firstResume = true;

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
        
        startConfigButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(final View v)
            {
                // Manual search: the only path that can navigate to step 2 or step 3.
                searchGateway(true);
            }
        });
        
        findWifiTipsView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(final View v)
            {
                showFindWifiTipsDialog();
            }
        });
    }
    
    private void initView()
    {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2)).setText(R.string.telmex_guide_title);
        
        startConfigButton = findViewById(R.id.btn_start_config);
        findWifiTipsView = findViewById(R.id.btn_find_wifi_tips);
        refreshScrollView = findViewById(R.id.rsv_container);


        // Inflated without a parent and then handed to the refresh container, which hosts the
        // actual step content.
        ViewGroup childView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ap_config_step1_child_view, null);
        refreshScrollView.addChildView(childView);

        // A pull-to-refresh runs a non-manual search, which only updates the image or shows the
        // mismatch dialog and never navigates.
        refreshScrollView.setOnRefreshListener(LOG_TAG, () -> searchGateway(false));

        findApWifiImage = childView.findViewById(R.id.im_find_ap_wifi);
        connectPowerGif = childView.findViewById(R.id.gf_connect_power);
        connectPowerGif.setPlayCount(200);

        float screenDensity = getResources().getDisplayMetrics().density;
        Logger.info(LOG_TAG, "DisplayMetrics density: %s", screenDensity);
        // Converts a 312 x 130 dp box to pixels; at density 2.625 this gives 819 x 341, the int
        // cast dropping the 0.25.
        connectPowerGif.getLayoutParams().width = (int)(312f * screenDensity);
        connectPowerGif.getLayoutParams().height = (int)(130f * screenDensity);

        // The AP type passed in by the caller picks the initial image before any search; a missing
        // extra yields null, which is passed on as is.
        String apType = getIntent().getStringExtra("INSTALL_AP_TYPE");
        updateDeviceImage(apType);
    }

    /**
     * 搜索网关并处理搜索结果
     * 
     * @param isManual 是否由点击开始配置按钮触发
     */
    private void searchGateway(final boolean isManual)
    {
        showWaitingScreen();
        Logger.info(LOG_TAG, "start searchGateway");
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>()
        {
            @Override
            public void handle(final List<SearchedUserGateway> result)
            {
                // The waiting screen and the refresh animation are ended on both callbacks before
                // the activity-state check, so neither stays visible.
                dismissWaitingScreen();
                refreshScrollView.onRefreshComplete();
                Logger.info(LOG_TAG, "searchGateway success");
                handleSearchResult(result, isManual);
            }
            
            @Override
            public void exception(final ActionException e)
            {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "searchGateway exception: %s, %s", e.getErrorCode(), e.getErrorMessage());
                refreshScrollView.onRefreshComplete();
                // No dialog is shown once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed())
                {
                    Logger.info(LOG_TAG, "activity isFinishing or isDestroyed");
                    return;
                }
                onSearchFailed(ApConfigStep1Activity.this);
            }
        });
    }

    private void handleSearchResult(List<SearchedUserGateway> searchedUserGate, boolean isManual)
    {
        // The same guard applies to results: nothing is shown or started on a closing activity.
        if (isFinishing() || isDestroyed())
        {
            Logger.info(LOG_TAG, "activity isFinishing or isDestroyed");
            return;
        }
        // 1. 搜索为空直接提示机型不匹配
        if (searchedUserGate == null || searchedUserGate.isEmpty())
        {
            Logger.error(LOG_TAG, "searchGateway result isEmpty");
            showModelNoMatchDialog();
            return;
        }
        SearchedUserGateway searchedUserGateway = null;
        // Picks the first gateway whose MAC is not blank; for [no MAC, MAC set, MAC set] the
        // second entry is chosen and the rest are ignored.
        for (SearchedUserGateway searchedUserGate2 : searchedUserGate)
        {
            if (!StringUtils.isBlank(searchedUserGate2.getDeviceMac()))
            {
                searchedUserGateway = searchedUserGate2;
                break;
            }
        }
        // When no gateway has a MAC, an empty model is passed, so the image lookup falls back to
        // the default drawables given in updateDeviceImage.
        String model = searchedUserGateway == null ? "" : searchedUserGateway.getModel();
        updateDeviceImage(model);
        
        // 2. 没有带MAC地址的网关，则提示机型不匹配
        if (searchedUserGateway == null)
        {
            showModelNoMatchDialog();
            return;
        }
        // The image is already updated and the mismatch case handled, so a refresh or resume
        // search stops here.
        if (!isManual)
        {
            // 如果不是点击开始配置按钮，则不需要根据配置状态，进行其余判断
            return;
        }
        // The gateway's initial configuration status string is compared with PENDING's value; any
        // other value, including null, goes to the else branch.
        if (StringUtils.equals(searchedUserGateway.getInitConfigStatus(), GatewayConfigStatus.PENDING.getValue()))
        {
            Intent intent = new Intent(ApConfigStep1Activity.this, ApConfigStep2Activity.class);
            intent.putExtra("AP_INFO", searchedUserGateway);
            startActivity(intent);
            // Finishing removes this step from the back stack, so back from step 2 does not return
            // here.
            finish();
        }
        else
        {
            // A stored admin password is required to continue with a gateway that is not pending;
            // without one the user only gets a notice.
            if (StringUtils.isEmpty(ApConfigUtil.getInstance().getAdminPassword()))
            {
                showNotLocalDialog();
                return;
            }
            showLocalApConfirmDialog(searchedUserGateway);
        }
    }

    /**
     * 更新设备图片，若未进行设备机型匹配，则显示默认图片
     *
     * @param deviceModel 设备机型
     */
    private void updateDeviceImage(String deviceModel)
    {
        // ApConfigUtil builds the drawable from the prefix and model, with the last argument as
        // the fallback resource.
        findApWifiImage.setImageResource(ApConfigUtil.getInstance().getDrawableResId(
                this, "ic_find_ap_wifi_", deviceModel, R.drawable.ic_find_ap_wifi_default));
        // The play count is reset before the GIF drawable is swapped, and requestLayout then lays
        // the view out again with its new content.
        connectPowerGif.setPlayCount(200);
        connectPowerGif.setGifDrawable(ApConfigUtil.getInstance().getDrawableResId(
                this, "ap_config_connect_power_", deviceModel, R.drawable.ap_config_connect_power_wa8021v5));
        connectPowerGif.requestLayout();
    }

    /**
     * 路由器非待配置状态且本地有密码时的确认弹窗
     * 
     * @param apInfo 扫描到的路由器信息
     */
    private void showLocalApConfirmDialog(final SearchedUserGateway apInfo)
    {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
            R.string.telmex_no_pending_is_local_alert, new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void cancel()
                {
                    
                }
                
                @Override
                public void confirm()
                {
                    // 点击确定进入下一步配置
                    Intent intent = new Intent(ApConfigStep1Activity.this, ApConfigStep3Activity.class);
                    // Step 3 receives the stored admin password under apWebPd together with the
                    // gateway under AP_INFO.
                    intent.putExtra("apWebPd", ApConfigUtil.getInstance().getAdminPassword());
                    intent.putExtra("AP_INFO", apInfo);
                    startActivity(intent);
                    finish();
                }
            });
    }

    /**
     * 路由器非待配置状态且本地没有密码时的提示弹窗
     * 
     */
    private void showNotLocalDialog()
    {
        DialogUtil.showDialogWithoutNegative(this,
            getString(com.huawei.netopen.common.R.string.notice),
            getString(R.string.telmex_no_pending_not_local_alert),
            getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                }
            });
    }
    
    /**
     * 搜索失败时提示机型不匹配
     * 
     */
    public static void onSearchFailed(ApConfigStep1Activity apConfigStep1Activity)
    {
        apConfigStep1Activity.showModelNoMatchDialog();
    }

    /**
     * 搜索不到该路由器时弹窗
     * 
     */
    private void showModelNoMatchDialog()
    {
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(getString(com.huawei.netopen.common.R.string.notice));
        showDialogParameter.setMsg(getString(R.string.telmex_model_no_match));
        showDialogParameter.setStrYes(getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
        showDialogParameter.setStrNo(getString(com.huawei.netopen.common.R.string.cancel));
        // Only confirm is overridden: it opens the system Wi-Fi settings; the cancel label adds no
        // action of its own.
        AppMessageDialog.showMessageDialog(this, showDialogParameter, new AppCommonDialog.OnClickResultCallback()
        {
            @Override
            public void confirm()
            {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                IntentUtil.startImplicitActivity(ApConfigStep1Activity.this, intent);
            }
        });
    }
    
    /**
     * 点击查找无线热点帮助的弹窗
     * 
     */
    private void showFindWifiTipsDialog()
    {
        DialogUtil.showDialogWithoutNegative(this,
            getString(R.string.telmex_find_wifi_title),
            getString(R.string.telmex_find_wifi_des),
            getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                }
            });
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_ap_config_step1;
    }
    
    @Override
    public void init(final Bundle savedInstanceState)
    {
        // initView must run first because the listeners use the views it looks up.
        initView();
        initListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (firstResume)
        {
            firstResume = false;
            return;
        }
        // Every resume after the first searches again without navigating, refreshing the device
        // image and reporting a mismatch if needed.
        searchGateway(false);
    }

}

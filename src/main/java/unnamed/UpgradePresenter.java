/*
 * Drives the plugin upgrade screen. start checks whether the gateway whose MAC is stored in
 * preferences needs an upgrade; if so, the network type and saved permission flags decide whether
 * to ask the user first, and then the upgrade runs with its progress reported to the view. Success
 * fetches system info, and success, a declined dialog and certain error codes all end in
 * finishUpgrade, which refreshes plugins, opens either the Theme app's plugin entry or the home
 * screen, and closes the activity. macAddress is set in checkUpgradeNeeded and read by the upgrade
 * and system-info calls, so start must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.upgrade.R;
import com.huawei.netopen.module.upgrade.activity.CheckUpgradeActivity;

public class UpgradePresenter implements UpgradeContract.UpgradePresenterView
{

    private static final String TAG = "qy9";
    
    /**
     * An isNeededUpgrade error counts as no matching policy if it carries this code or the exact
     * message below.
     */
    private static final String NO_MATCHED_POLICY_CODE = "274";
    
    private static final String NO_MATCHED_POLICY_MESSAGE = "No matched upgrade policy";
    
    private static final int CHOICE_UPGRADE_ONCE = 1;

    private static final int CHOICE_UPGRADE_ALWAYS = 1;
    
    /**
     * Must be the CheckUpgradeActivity hosting the view, because finishUpgrade casts it; it also
     * supplies strings and starts activities.
     */
    private final Context context;
    
    private final UpgradeContract.UpgradeView view;
    
    /**
     * Null until checkUpgradeNeeded reads it from preferences; startUpgrade and fetchSystemInfo
     * reuse the same value.
     */
    private String macAddress;
    
    public UpgradePresenter(Context context, UpgradeContract.UpgradeView view)
    {
        this.context = context;
        this.view = view;
    }
    
    @Override
    public void start()
    {
        // The idle layout is shown before the asynchronous check so the screen has content while
        // it runs.
        view.showNoUpgradeLayout();
        checkUpgradeNeeded();
    }
    
    @Override
    public void goToLogin()
    {
        IntentUtil.startLoginActivitySingleTask(context);
    }
    
    @Override
    public void goToFeedback()
    {
        ModuleFactory.getMySettingModule().goToFeedbackActivity(context);
    }
    
    @Override
    public void finishUpgrade()
    {
        view.showFinishView();
        // Plugins are refreshed before the Theme lookup; a null lookup result goes home, anything
        // else opens that plugin's entry.
        ModuleFactory.getSDKService().getPluginManager().refresh();
        
        AppMeta themeApp = getThemeApp();
        
        // Throws ClassCastException unless context is a CheckUpgradeActivity.
        Activity activity = (CheckUpgradeActivity)context;
        if (themeApp == null)
        {
            Intent intent = IntentUtil.goHomeOrMain(activity);
            // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and removes the
            // activities above it instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        else
        {
            openPluginEntry(themeApp);
        }
        
        // Runs on both branches, so the upgrade screen does not stay behind the next one.
        activity.finish();
    }
    
    /**
     * 开始升级
     */
    private void startUpgrade()
    {
        view.showUpgradeLayout();
        view.hideLeftTopView();
        // Progress starts from 0 on every attempt, including retries after a failure.
        view.showProgressBar(0);
        
        RotateAnimation rotateAnimation = createRotateAnimation();
        view.startAnimation(rotateAnimation);
        
        // Progress callbacks can arrive many times. Only SUCCESSED, PROCESSING with a nonzero
        // total, and FAILED change the UI; any other status is only logged.
        ModuleFactory.getUserSDKService().upgrade(macAddress, new Callback<PluginUpgradeProgressInfo>()
        {
            
            @Override
            public void handle(PluginUpgradeProgressInfo data)
            {
                Logger.info(TAG,
                    "getUpgradeType: %s, getUpgradeStatus: %s, getCurrentName: %s,getCurrent: %s,getTotal: %s",
                    data.getUpgradeType(), data.getUpgradeStatus(), data.getCurrentName(), data.getCurrent(), data
                        .getTotal());
                PluginUpgradeProgressInfo.UpgradeStatus status = data.getUpgradeStatus();
                if (status == PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED)
                {
                    showUpgradeSuccess();
                }
                else if (status == PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING)
                {
                    // Skipping a zero total avoids dividing by zero in showUpgradeProgress, which
                    // also checks this itself.
                    if (data.getTotal() != 0)
                    {
                        showUpgradeProgress(data);
                    }
                }
                else if (status == PluginUpgradeProgressInfo.UpgradeStatus.FAILED)
                {
                    showNetworkError();
                }
            }
            
            @Override
            public void exception(ActionException exception)
            {
                Logger.error(TAG, "upgrade", exception);
                showNetworkError();
                // Only this error code adds a toast with its mapped message on top of the generic
                // network error.
                if ("30000118".equals(exception.getErrorCode()))
                {
                    ToastUtil.show(context, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
            
        });
    }

    private RotateAnimation createRotateAnimation()
    {
        // The cast requires the clockwise resource to be a rotate animation. A linear interpolator
        // and Integer.MAX_VALUE repeats keep it turning evenly until stopAnimation.
        RotateAnimation rotateAnimation =
            (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.clockwise);
        if (rotateAnimation == null)
        {
            // If loading returns null, a rotation from 0 to 0 degrees is used, so the view never
            // receives null.
            rotateAnimation = new RotateAnimation(0f, 0f);
        }
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        return rotateAnimation;
    }

    private void showNoMatchedPolicyFailure()
    {
        view.showUpgradeLayout();
        // This is the same failure layout as showNetworkError, but the toast names the missing
        // policy.
        view.showFailureView(context.getString(R.string.plugin_update_fail));
        
        ToastUtil.show(context, R.string.no_matched_upgrade_policy);
    }
    
    /**
     * 网络错误
     */
    private void showNetworkError()
    {
        view.showUpgradeLayout();
        view.showFailureView(context.getString(R.string.plugin_update_fail));
        
        ToastUtil.show(context, R.string.networkerror);
    }
    
    /**
     * showUpgradeSuccess
     * 
     */
    private void showUpgradeSuccess()
    {
        // Success is shown right away; finishUpgrade follows only once the system info call
        // returns, whether or not it succeeds.
        view.showSuccessView(context.getString(R.string.plugin_upgrade_success));
        fetchSystemInfo();
    }
    
    private void fetchSystemInfo()
    {
        ModuleFactory.getSDKService().getSystemInfo(macAddress, new Callback<SystemInfo>()
        {

            @Override
            public void handle(SystemInfo data)
            {
                // Caches the fresh system info and stores the product class under this MAC before
                // leaving.
                OntService.getInstance().setSystemInfo(data);
                DeviceUtil.saveOntInfo(macAddress, data.getProductClass());
                finishUpgrade();
            }
            
            @Override
            public void exception(ActionException exception)
            {

                // The upgrade already succeeded, so a failed lookup is only logged and the flow
                // still finishes.
                Logger.error(TAG, "getSystemInfo", exception);
                finishUpgrade();
            }
        });
    }
    
    /**
     * showUpgradeProgress
     * 
     * @param data
     *            void
     */
    private void showUpgradeProgress(PluginUpgradeProgressInfo data)
    {
        int total = data.getTotal();
        if (total == 0)
        {
            Logger.error(TAG, "upgradeProcessing error, total is zero");
            return;
        }
        
        int current = data.getCurrent();
        // The label uses gateway or phone-plugin wording plus "(current/total)", e.g. "(2/5)". A
        // gateway upgrade with current equal to total switches to the initializing text instead.
        String dialogContent =
            context.getString((data.getUpgradeType() == PluginUpgradeProgressInfo.UpgradeType.GATEWAY)
                ? R.string.ont_pluing_installing : com.huawei.netopen.common.R.string.upgrading_phone_plugin)
                + "(" + current + "/" + total + ")";
        if ((total == current) && (data.getUpgradeType() == PluginUpgradeProgressInfo.UpgradeType.GATEWAY))
        {
            dialogContent = context.getString(com.huawei.netopen.common.R.string.plugin_is_initializing);
        }
        // Whole percent, rounded down: current 3 of total 8 gives 300 / 8 = 37.
        int progress = (current * 100) / total;

        view.showProcessingView(dialogContent);
        view.showProgressBar(progress);
    }
    
    /**
     * Checks whether the plugins of the current gateway need an upgrade
     */
    private void checkUpgradeNeeded()
    {
        // Prefers the "mac" preference and falls back to "last_cloud_mac" when it is null or
        // empty.
        macAddress = AppSharedPreferences.getString("mac");
        if (TextUtils.isEmpty(macAddress))
        {
            macAddress = AppSharedPreferences.getString("last_cloud_mac");
        }
        ModuleFactory.getUserSDKService().isNeededUpgrade(macAddress,
            new Callback<ISmarthomeEngineService.UpgradeType>()
        {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType type)
            {
                // The notice view is shown for any result; a type other than UPGRADE ends the flow
                // without upgrading.
                view.showNoticeView();
                if (type == ISmarthomeEngineService.UpgradeType.UPGRADE)
                {
                    confirmDownloadByNetwork();
                }
                else
                {
                    finishUpgrade();
                }
            }
    
            @Override
            public void exception(ActionException exception)
            {
                Logger.error(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                    exception.getErrorCode(),
                    exception.getErrorMessage());
                
                view.startAnimation(null);
                
                // Error codes 020 and -6 are treated as nothing to upgrade and finish directly.
                if ("020".equals(exception.getErrorCode()) || "-6".equals(exception.getErrorCode()))
                {
                    finishUpgrade();
                }
                else if (NO_MATCHED_POLICY_CODE.equals(exception.getErrorCode())
                    || NO_MATCHED_POLICY_MESSAGE.equals(exception.getErrorMessage()))
                {
                    // Shows the failure layout and toast, then finishUpgrade leaves the screen
                    // right away.
                    Logger.error(TAG, "--------->%s", NO_MATCHED_POLICY_MESSAGE);
                    
                    showNoMatchedPolicyFailure();
                    
                    finishUpgrade();
                }
                else
                {
                    // Any other error keeps the user on this screen with the failure layout,
                    // because finishUpgrade is not called here.
                    view.showNoticeView();
                    showNetworkError();
                }
            }
        });
    }
    
    /** 检测当前网络
     * checkNetwork
     */
    private void confirmDownloadByNetwork()
    {
        // On mobile data without the saved mobile flag, the mobile dialog asks first; on any other
        // connection without the WiFi flag, the WiFi dialog asks. With the matching flag set the
        // upgrade starts directly, and at most one dialog appears because only the current network
        // type is checked.
        if (BaseNetworkUtils.isMobileNetwork(context)
            && !AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD"))
        {
            showMobileDownloadDialog();
            return;
        }
        if (!BaseNetworkUtils.isMobileNetwork(context)
            && !AppSharedPreferences.isBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD"))
        {
            showWifiDownloadDialog();
            return;
        }
        startUpgrade();
    }
    
    private void showWifiDownloadDialog()
    {
        // No dialog is shown for a finishing or destroyed activity, so the flow stops there
        // without upgrading or finishing.
        if (context instanceof UIActivity) {
            UIActivity activity = (UIActivity) context;
            Logger.debug(TAG, "shoConfimDialog:isFinishing=%s, isDestroyed=%s",
                activity.isFinishing(), activity.isDestroyed());
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        DialogUtil.showAppUpdateDialog(context,
            context.getString(com.huawei.netopen.common.R.string.upgrade_tip),
            context.getString(com.huawei.netopen.common.R.string.version_update_tip),
            new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void confirm(int whichButton)
            {
                // Button 0 upgrades once. Button 1 also stores the WiFi flag so later checks skip
                // this dialog. Any other index finishes without upgrading.
                if (whichButton == 0)
                {
                    //download once
                    startUpgrade();
                }
                else if (whichButton == 1)
                {
                    startUpgrade();
                    // always download
                    AppSharedPreferences.setBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                }
                else
                {
                    //finish
                    finishUpgrade();
                }
            }
            
            @Override
            public void cancel()
            {
                // Dismissing the dialog is handled the same way as declining.
                finishUpgrade();
            }
        });
    }
    
    /** 
     * showMobileDownloadDialog
     */
    private void showMobileDownloadDialog()
    {
        DialogUtil.showAppUpdateDialog(context,
            context.getString(com.huawei.netopen.common.R.string.upgrade_tip),
            context.getString(com.huawei.netopen.common.R.string.down_load_plugin_mobile_tips),
            new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void confirm(int whichButton)
            {
                // The button mapping is the same as in the WiFi dialog, but button 1 stores the
                // mobile-data flag.
                if (whichButton == 0)
                {
                    //download once
                    startUpgrade();
                }
                else if (whichButton == 1)
                {
                    //always download
                   startUpgrade();
                    AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                }
                else
                {
                    //finish
                    finishUpgrade();
                }
            }
            
            @Override
            public void cancel()
            {
                finishUpgrade();
            }
        });
    }
    
    private static AppMeta getThemeApp() {

        // A null result means finishUpgrade goes to the home screen instead of a plugin.
        return ModuleFactory.getUserSDKService().getApp("Theme");
    }
    
    private void openPluginEntry(AppMeta appInfo)
    {
        AppUiProvider pluginModule = ModuleFactory.getPluginModule();
        Class<?> pluginClass = pluginModule.getPluginEntryClass();
        Intent intent = new Intent(context, pluginClass);
        Bundle bundle = new Bundle();
        bundle.putString("URL", "file://" + UrlParamUtils.addRtl(appInfo.getEntry()));
        bundle.putString("entry", appInfo.getEntry());
        bundle.putString("title", appInfo.getTitle());
        bundle.putString("name", appInfo.getName());
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void stopAnimation()
    {
        view.stopAnimation();
    }
}

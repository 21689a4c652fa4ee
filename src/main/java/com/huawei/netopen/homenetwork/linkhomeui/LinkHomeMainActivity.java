/*
 * Hosts the home tab (LinkHomeOntListFragment) and the my tab (MyFragmentV2) in one container and
 * switches between them with show/hide transactions driven by the bottom RadioGroup. init checks
 * for a forced upgrade, resets some config, restores or creates the home fragment, registers the
 * tab and notification listeners and clears feature callbacks. It then opens
 * LinkHomeNetworkActivity when the app mode is 3 and no gateway is bound. Touches outside the
 * family-name edit text hide the home fragment's pop tip. The back key needs two presses within
 * 2000 ms to move the task to the background.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.homenetwork.settingv2.MyFragmentV2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.Map;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.InternetControlManager;
import unnamed.LogUtil;
import unnamed.NewControlStatusService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.TimeZoneHelper;
import unnamed.UpgradeInfo;

/**
 * Main activity with the home and my tabs.
 */
public class LinkHomeMainActivity extends UIActivity {
    private static final String TAG = LinkHomeMainActivity.class.getName();

    /**
     * Static, so it is shared by all instances. It starts at 0, so the first back press always
     * only shows the exit tip.
     */
    private static long lastBackPressTime = 0;

    private LinkHomeOntListFragment ontListFragment;

    private FragmentManager fragmentManager;

    /**
     * Used only by initFragments; onTabChecked builds its own local transaction.
     */
    private FragmentTransaction fragmentTransaction;

    private RadioGroup tabGroup;

    private MyFragmentV2 myFragment;

    /**
     * Prompts only when an upgrade exists, is marked forced, and the cloud flag allows it.
     * Accepting finishes all activities and relaunches the app; after the prompt, the shown flag
     * is reset to false.
     */
    private void checkForcedUpgrade(UpgradeInfo upgradeInfo, boolean isForceControlFTTH) {
        if (upgradeInfo != null && upgradeInfo.isForced() && isForceControlFTTH) {
            upgradeInfo.confirmUpgrade(LinkHomeMainActivity.this, new CallbackUtil.ResultCallback<Boolean>() {
                @Override
                public void handle(Boolean upgrade) {
                    if (upgrade) {
                        AppManager.getInstance().finishAll(LinkHomeMainActivity.this);
                        AppUiHelper.launchApp(LinkHomeMainActivity.this);
                    }
                }
            });
            upgradeInfo.setUpgradeShown(false);
        }
    }

    /**
     * The cloud feature "supportAppForcibleUpgrade" must be exactly "1" to enable forced upgrades.
     * A fetch failure is treated as disabled, so no prompt appears.
     */
    private void checkUpgradeFeature(UpgradeInfo upgradeInfo) {
        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> supportMap) {
                String isSupport = supportMap.get("supportAppForcibleUpgrade");
                boolean isForceControlFTTH = TextUtils.equals("1", isSupport);
                checkForcedUpgrade(upgradeInfo, isForceControlFTTH);
            }

            @Override
            public void exception(ActionException exception) {
                checkForcedUpgrade(upgradeInfo, false);
            }
        });
    }

    /**
     * The home fragment is added on first use; after that it is only shown, and the other tab is
     * hidden.
     */
    private void showHomeFragment(FragmentTransaction transaction) {
        if (ontListFragment == null) {
            ontListFragment = new LinkHomeOntListFragment();
            transaction.add(R.id.fr_fragment, ontListFragment);
        } else {
            switchFragment(transaction, ontListFragment);
        }

    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Resets the stored register step, applies the current locale and enables web-view debugging
     * only in debuggable builds.
     */
    private void initConfig() {
        PreferenceStore.put(RestUtil.SettingKeys.getRegisterStepKey(), "");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        LocaleUtils.updateLocale();
    }


    /**
     * After recreation, the FragmentManager has already restored the tab fragments. They are
     * reused instead of adding duplicates, and a new home fragment is added only when none was
     * restored.
     */
    private void initFragments() {
        fragmentManager = this.getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof LinkHomeOntListFragment) {
                ontListFragment = (LinkHomeOntListFragment) fragment;
            } else if (fragment instanceof MyFragmentV2) {
                myFragment = (MyFragmentV2) fragment;
            }
        }
        if (ontListFragment != null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // default home page
        ontListFragment = new LinkHomeOntListFragment();
        fragmentTransaction.add(R.id.fr_fragment, ontListFragment).commit();

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // tabGroup is looked up before initListeners uses it, and initFragments sets
        // fragmentManager before any tab change can call onTabChecked.
        setSwipeBackEnable(false);
        tabGroup = findViewById(R.id.rg_tab);
        checkUpgradeFeature((UpgradeInfo) ModuleManager.getInstance().getProvider("upgrade"));
        initConfig();
        initFragments();
        initListeners();
        clearCallbacks();
        if (isTargetMode() && !RoleUtil.isGatewayBound()) {
            TimeZoneHelper.getInstance().reset();
            Intent intent = new Intent(LinkHomeMainActivity.this, LinkHomeNetworkActivity.class);
            startActivity(intent);
        }
        LogUtil.flush();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The waiting screen is dismissed for every result. Only request code 22 with RESULT_OK
        // resets the gateway-checked flag and opens SelectBindingModeActivity.
        super.onActivityResult(requestCode, resultCode, data);
        dismissWaitingScreen();
        if (requestCode == 22 && resultCode == RESULT_OK) {
            GatewayInfoManager.getInstance().setGatewayChecked(false);
            this.startActivity(new Intent(LinkHomeMainActivity.this, SelectBindingModeActivity.class));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the stored language type is "system", a configuration change replays onNewIntent
        // with an empty intent.
        if ("system".equals(PreferenceStore.getString("LanguageType"))) {
            LinkHomeMainActivity.this.onNewIntent(new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        AppModeHelper.setActive(false);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and goes through the double-press exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the home fragment and the permission presenter only when the
        // home fragment exists.
        if (ontListFragment != null) {
            ontListFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, LinkHomeMainActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setShowInvalidDialog(true);
    }

    @SuppressLint("NonConstantResourceId")
    private void initListeners() {
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        // notification message callback
        NewControlStatusService.getInstance().register(new CallbackUtil.ResultCallback<NotificationMessage>() {
            @Override
            public void handle(NotificationMessage t) {
                BaseApplication.getInstance().handleNotificationError(getLastActivity(), t);
            }
        });
    }

    private void clearCallbacks() {
        FeatureCapability.getInstance().setWifiSensitiveSupport(null);
        FeatureCapability.getInstance().setWifiOptimizeSupport(null);
        InternetControlManager.getInstance().release();
    }

    private boolean isTargetMode() {
        return AppModeHelper.getInstance().getMode() == 3;
    }

    /**
     * Each tab change uses a fresh transaction. An unknown checked id commits an empty transaction
     * but still updates the navigation bar colour.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (checkedId == R.id.rb_home) {
            showHomeFragment(fragmentTransaction);
        } else if (checkedId == R.id.rb_my) {
            if (myFragment == null) {
                myFragment = new MyFragmentV2();
                fragmentTransaction.add(R.id.fr_fragment, myFragment);
            } else {
                switchFragment(fragmentTransaction, myFragment);
            }
        }
        fragmentTransaction.commit();
        updateNavigationBar(checkedId);
    }

    private void setBottomBarColor(int resId) {
        tabGroup.setBackgroundColor(getResources().getColor(resId, null));
        getWindow().setNavigationBarColor(getResources().getColor(resId, null));
    }

    private static void setLastBackPressTime(long ttime) {
        lastBackPressTime = ttime;
    }

    /**
     * The bar colour changes only in smart UI: the home colour for the home tab and gray for the
     * other tab.
     */
    private void updateNavigationBar(int checkedId) {
        if (RoleUtil.isSmartUi()) {
            setBottomBarColor(checkedId == R.id.rb_home ? R.color.bottomBar_home : R.color.gray_background_v3);
        }
    }

    /**
     * Matches fragments by class name, shows the match and hides the rest; hideFragment skips a
     * null fragment. Example: switching to myFragment shows it and hides ontListFragment.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment switchFragment) {
        Fragment[] fragments = {ontListFragment, myFragment};

        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getClass().getName().equals(switchFragment.getClass().getName())) {
                fragmentTransaction.show(fragment);
            } else {
                hideFragment(fragmentTransaction, fragment);
            }
        }
    }

    /**
     * Every event is still dispatched normally; this only decides whether to hide the pop tip
     * first.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ontListFragment == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The edit text's bounds are built in window coordinates and compared with the event's X
        // and Y. A touch inside the text leaves the pop tip open.
        if (View.VISIBLE == this.ontListFragment.getModifyFamilyNameText().getVisibility()) {
            int[] location = new int[2];
            this.ontListFragment.getModifyFamilyNameText().getLocationInWindow(location);
            Rect textViewArea = new Rect();
            textViewArea.left = location[0];
            textViewArea.top = location[1];
            textViewArea.right = textViewArea.left + this.ontListFragment.getModifyFamilyNameText().getWidth();
            textViewArea.bottom = textViewArea.top + this.ontListFragment.getModifyFamilyNameText().getHeight();
            if (textViewArea.contains((int) ev.getX(), (int) ev.getY())) {
                return super.dispatchTouchEvent(ev);
            }
        }
        ontListFragment.hidePopTip();
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void setStatusBar(int colorId, boolean hasStatusBar, boolean isTransparent) {
        // Keeps the requested colour but always shows a status bar and never makes it transparent.
        super.setStatusBar(colorId, true, false);
    }

    public void exitOnBackPressed() {
        // Example: presses 1500 ms apart send the task to the background. Presses 2500 ms apart
        // show the tip again and restart the 2000 ms window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            setLastBackPressTime(System.currentTimeMillis());
            ToastUtil.show(this, getString(R.string.exit_tip));
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_home_main;
    }


}

package com.huawei.netopen.homenetwork.home.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil.CommonCallback;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.homenetwork.setting.activity.MyFragmentV2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.support.ModuleManager;

import java.util.Map;

/**
 * The home: the home tab (LinkHomeOntListFragment, whose cards lead on to the network page) and
 * the Me tab (MyFragmentV2).
 */
public class LinkHomeMainActivity extends UIActivity {
    private static final String TAG = LinkHomeMainActivity.class.getName();

    private static final int REQUEST_BIND_GATEWAY = 22;

    private static final long EXIT_INTERVAL = 2000;

    /**
     * Static, so the double-back window is shared by all instances and survives recreation.
     */
    private static long lastBackPressTime = 0;

    private LinkHomeOntListFragment ontListFragment;

    private MyFragmentV2 myFragment;

    private FragmentManager fragmentManager;

    private RadioGroup tabGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_home_main;
    }

    /**
     * tabGroup must be set and the home fragment added before the tab listener, since tab changes
     * use fragmentManager.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        tabGroup = findViewById(R.id.rg_tab);
        UpgradeProvider upgradeProvider = (UpgradeProvider) ModuleManager.getInstance().getProvider("upgrade");
        if (upgradeProvider != null) {
            checkForceUpdateFeature(upgradeProvider);
        }
        // Session errors the platform reports (an expired login) reach the invalid-login dialog,
        // which onResume allows.
        ModuleFactory.getSysSettingModule().registerErrorMessage();
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof LinkHomeOntListFragment) {
                    ontListFragment = (LinkHomeOntListFragment) fragment;
                } else if (fragment instanceof MyFragmentV2) {
                    myFragment = (MyFragmentV2) fragment;
                }
            }
        }
        if (ontListFragment == null) {
            ontListFragment = new LinkHomeOntListFragment();
            fragmentManager.beginTransaction().add(R.id.fr_fragment, ontListFragment).commit();
        }
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
    }

    /**
     * The cloud flag "supportAppForcibleUpgrade" must be on; a failed query counts as off. A
     * forced upgrade logs out and returns to the login page.
     */
    private void checkForceUpdateFeature(final UpgradeProvider upgradeProvider) {
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> data) {
                appUpdateCheck(upgradeProvider, CloudFeatureUtil.nceIsSupport(data.get("supportAppForcibleUpgrade")));
            }

            @Override
            public void exception(ActionException e) {
                appUpdateCheck(upgradeProvider, false);
            }
        });
    }

    private void appUpdateCheck(UpgradeProvider upgradeProvider, boolean isSupportAppForceUpgrade) {
        if (upgradeProvider.isNeedCheckUpdate() && isSupportAppForceUpgrade) {
            upgradeProvider.checkForceUpgrade(this, new CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean forceUpgrade) {
                    if (forceUpgrade) {
                        LogoutUtil.getInstance().logOut(LinkHomeMainActivity.this);
                        ActivityUtil.gotoLoginActivity(LinkHomeMainActivity.this);
                    }
                }
            });
            upgradeProvider.setNeedCheckUpdate(false);
        }
    }

    /**
     * Tab changes show and hide fragments instead of replacing them, so their views and state
     * persist.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (checkedId == R.id.rb_home) {
            if (ontListFragment == null) {
                ontListFragment = new LinkHomeOntListFragment();
                transaction.add(R.id.fr_fragment, ontListFragment);
            } else {
                switchFragment(transaction, ontListFragment);
            }
        } else if (checkedId == R.id.rb_my) {
            if (myFragment == null) {
                myFragment = new MyFragmentV2();
                transaction.add(R.id.fr_fragment, myFragment);
            }
            switchFragment(transaction, myFragment);
        }
        transaction.commit();
    }

    /**
     * The target is shown and every other tab fragment is hidden.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment target) {
        Fragment[] fragments = {ontListFragment, myFragment};
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment == target) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Only request 22 with RESULT_OK opens binding-mode selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissWaitingScreen();
        if (requestCode == REQUEST_BIND_GATEWAY && resultCode == RESULT_OK) {
            startActivity(new Intent(this, SelectBindingModeActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setShowInvalidDialog(true);
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * The back key goes through the double-press exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press, or one more than 2000 ms after the last, shows the exit tip; a second press
     * within 2000 ms moves the task to the back.
     */
    public void exitOnBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL) {
            setLastBackPressTime(now);
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.exit_tip));
        } else {
            moveTaskToBack(true);
        }
    }

    private static void setLastBackPressTime(long time) {
        lastBackPressTime = time;
    }

    /**
     * A touch outside the family-name field closes the home's pop tip.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ontListFragment == null || ontListFragment.getModifyFamilyNameText() == null) {
            return super.dispatchTouchEvent(ev);
        }
        View nameText = ontListFragment.getModifyFamilyNameText();
        if (nameText.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            nameText.getLocationInWindow(location);
            Rect area = new Rect(location[0], location[1], location[0] + nameText.getWidth(),
                location[1] + nameText.getHeight());
            if (area.contains((int) ev.getX(), (int) ev.getY())) {
                return super.dispatchTouchEvent(ev);
            }
        }
        ontListFragment.closeHomePopTip();
        return super.dispatchTouchEvent(ev);
    }
}

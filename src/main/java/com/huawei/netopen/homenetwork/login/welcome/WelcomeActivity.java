/*
 * Runs the app's launch screen. init first compares the signing-certificate hash with an expected
 * value and refuses rooted devices, then scheduleStartup either shows a three-page ViewPager guide
 * or waits a short splash delay. Each path starts config and resource loading on a background
 * thread and ends in autoRemoteLogin, which routes to region choice, the login page or a logged-in
 * check. That check may warn about an expiring password, then compares domains and finishes
 * gateway login with or without privacy before opening the start page or home. The PreferenceStore
 * flags "show_guide", "isGuided", "firstComing" and "supportPrivacy" pick the branches.
 */
package com.huawei.netopen.homenetwork.login.welcome;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.root.RootUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.login.activity.OnlyRegionChooseActivity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.module.mysetting.activity.ModifyPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.PreferenceStore;
import unnamed.StartupLoader;

public class WelcomeActivity extends UIActivity {
    private static final int SPLASH_DELAY_MS = 1500;

    private static final int SHORT_DELAY_MS = 200;
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Compared with getSignatureHash in init: the secondary value for animation style, the primary
     * for every other style.
     */
    private static final int EXPECTED_SIGNATURE_HASH_PRIMARY = -641030372;
    private static final int EXPECTED_SIGNATURE_HASH_SECONDARY = -16071799;
    private static final int PAGE_FIRST = 0;
    private static final int PAGE_SECOND = 1;
    private static final int PAGE_THIRD = 2;
    /**
     * Filled once by initGuideViews in page order; the adapter hands out these same View objects
     * by position, so their count sets the page count.
     */
    private final List<View> guidePages = new ArrayList();
    private ImageView indicatorImage;
    private TextView skipText;
    private View thirdGuidePage;
    private ViewPager viewPager;

    private void updateIndicator(int position) {
        // 0 and 1 each pick their own drawable; any other position, including 2, shows the third
        // indicator.
        int resourceId = position == PAGE_FIRST ? R.drawable.indicator_zero :
                (position == PAGE_SECOND ? R.drawable.indicator_one : R.drawable.indicator_two);
        indicatorImage.setBackgroundResource(resourceId);
    }

    private void showTamperedDialog() {
        // A confirm-only dialog whose button finishes the activity; startup does not continue
        // after a failed signature check.
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice),
                getString(R.string.app_tampered_tip), getString(R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        WelcomeActivity.this.finish();
                    }
                });
    }

    private void showExitDialog() {
        // The same confirm-only dialog, shown for a rooted device; confirming finishes the
        // activity instead of starting up.
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice),
                getString(R.string.dialog_text_tip), getString(R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        WelcomeActivity.this.finish();
                    }
                });
    }

    private void startFirstLaunch() {
        // Swaps the loading view for the guide. Views are looked up before the listeners and the
        // adapter are set because both use the fields initGuideViews assigns. Loading runs in the
        // background while the user pages through, and navigation waits for skip or start.
        findViewById(R.id.first_guide).setVisibility(View.VISIBLE);
        findViewById(R.id.welcome_loading).setVisibility(View.GONE);
        initGuideViews();
        bindClickListeners();
        setupGuidePager();
        new Thread(() -> {
            StartupLoader.loadConfig();
            StartupLoader.loadResources();
        }).start();
    }

    private void finishGuide() {
        // Marks the guide as seen so scheduleStartup takes the splash path on the next launch,
        // then continues with the same routing as a normal start.
        PreferenceStore.putBoolean("show_guide", true);
        autoRemoteLogin(this);
    }

    private void scheduleStartup() {
        if (RoleUtil.isGuideStyle()) {
            // firstLaunch holds the show_guide flag, which is true once finishGuide has run; false
            // means the guide is shown now with no delay.
            boolean firstLaunch = PreferenceStore.getBoolean("show_guide", false);
            if (!firstLaunch) {
                startFirstLaunch();
                return;
            }
            findViewById(R.id.first_guide).setVisibility(View.GONE);
            findViewById(R.id.welcome_loading).setVisibility(View.VISIBLE);
            // The Handler is built on the main thread here, so the no-arg init runs on the main
            // looper after 1500 ms.
            new Handler().postDelayed((() -> init()), 1500);
        } else {
            // Outside guide style the delay is 1500 ms for animation style and 200 ms otherwise.
            new Handler().postDelayed((() -> init()),
                    isTargetDevice() ? 1500 : 200);
        }
    }

    private void init() {
        // Loading is started on its own thread and not awaited; autoRemoteLogin runs at once
        // alongside it.
        new Thread(() -> {
            StartupLoader.loadConfig();
            StartupLoader.loadResources();
        }).start();
        autoRemoteLogin(this);
    }

    private static void autoRemoteLogin(UIActivity activity) {
        Logger.info(TAG, "autoRemoteLogin, activity is {%s}", activity.getClass().getName());
        // isGuided false skips all login work: the user goes to region choice or login through
        // getNextIntent and this screen finishes. When true, a network type of 0 shows a toast and
        // opens the login page; any other type runs initLogin.
        if (PreferenceStore.getBoolean("isGuided", false)) {
            int type = LocationHelper.getNetworkType(activity);
            if (type == 0) {
                ToastUtil.show(activity, activity.getString(R.string.network_exception));
                NavigationUtil.toLoginPage(activity);
            } else {
                initLogin(activity);
            }
        } else {
            activity.startActivity(getNextIntent(activity));
            activity.finish();
        }
    }

    // Hash of the first signing certificate, used to detect a repackaged app
    private int getSignatureHash() {
        // Returns 0 when the package info is null, there are no signatures, or the lookup throws;
        // otherwise returns the hashCode of the first Signature.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return 0;
            } else {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    int hash = signatures[0].hashCode();
                    return hash;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getActualSignValue failed");
        }
        return 0;
    }

    private static Intent getNextIntent(UIActivity activity) {
        Logger.info(TAG, "getNextIntent, activity is {%s}", activity.getClass().getName());
        // With a region already chosen, the login class from NavigationUtil opens; otherwise the
        // region chooser opens.
        return AreaUtil.isRegionSelected()
                ? new Intent(activity, NavigationUtil.getLoginClass()) : new Intent(activity, OnlyRegionChooseActivity.class);
    }

    private static void handleLogin(LoginInfo loginInfo, UIActivity activity) {
        Logger.info(TAG, "LoginUtil handleLogin");
        String loginDomain = loginInfo.getDomain();
        String systemDomain = AreaTypes.getDomain();
        // Only a non-blank domain other than the text "null" that differs from the system domain
        // forces the login page; a blank or "null" domain continues. Example: login "a" with
        // system "b" goes to login, while login "" with system "b" continues.
        if (!(StringUtils.isBlank(loginDomain) || "null".equalsIgnoreCase(loginDomain)) &&
                !loginDomain.equals(systemDomain)) {
            NavigationUtil.toLoginPage(activity);
        } else {
            String privacySwitch = PreferenceStore.getString("supportPrivacy");
            // Only the exact string "1" selects the privacy login; any other value logs in without
            // privacy.
            if ("1".equals(privacySwitch)) {
                loginWithPrivacy(loginInfo, activity);
            } else {
                loginWithoutPrivacy(loginInfo, activity);
            }
        }
    }

    private static void handleLoginResult(LoginInfo loginInfo, UIActivity activity, boolean isSuccess) {
        // On success the activity stack is cleared and the start page opens; otherwise the login
        // info is stored in AppModeHelper and home opens with false.
        if (isSuccess) {
            AppManager.getInstance().clearActivities(activity);
            NavigationUtil.toStartPage(activity);
        } else {
            Logger.info(TAG, "gatewayList size = %d ", loginInfo.getGatewayInfoList().size());
            AppModeHelper.getInstance().setLoginInfo(loginInfo);
            HomeNavigator.goHome(activity, false);
        }
    }

    private void bindClickListeners() {
        // The skip text and the third page's start button both end the guide the same way;
        // thirdGuidePage must already be inflated.
        skipText.setOnClickListener(this::onSkipClick);

        thirdGuidePage.findViewById(R.id.btn_start_now).setOnClickListener(this::onStartClick);
    }

    private static void initLogin(UIActivity activity) {
        Logger.info(TAG, "initLogin, activity is {%s}", activity.getClass().getName());
        // The locale is refreshed before routing. An empty firstComing means a first visit: it is
        // set to "Y" and the user goes straight to region choice or login, skipping the logged-in
        // check.
        LocaleUtils.updateLocale();
        String firstComing = PreferenceStore.getString("firstComing");
        if (firstComing.isEmpty()) {
            PreferenceStore.putString("firstComing", "Y");
            activity.startActivity(getNextIntent(activity));
            activity.finish();
        } else {
            AppModeHelper.checkLogined(TAG, new CallbackUtil.ActionCallback<IsLoginedResult>() {

                @Override
                public void onException(ActionException exception) {
                    // An exception or a failure from the logged-in check both fall back to the
                    // login page.
                    NavigationUtil.toLoginPage(activity);
                }

                @Override
                public void onFailure() {
                    NavigationUtil.toLoginPage(activity);
                }

                @Override
                public void onSuccess(IsLoginedResult isLogined) {
                    // The gateway list is saved as JSON before the password check, so it is stored
                    // whichever branch follows.
                    PreferenceStore.putString("bindFamilyList", JSON.toJSONString(isLogined.getLoginInfo().getGatewayInfoList()));
                    LoginInfo loginInfo = isLogined.getLoginInfo();
                    Logger.info(TAG, "loginInfo is not null, LoginType is {%s}", loginInfo.getLoginType());
                    String warnBeforePwdInvalidDays = loginInfo.getWarnBeforePwdInvalidDays();
                    int pwdRemainValidDays = loginInfo.getPwdRemainValidDays();
                    // Login continues when no warning threshold is set or the remaining days reach
                    // it. Example: with threshold "7", 10 days left continues, while 3 days left
                    // opens the dialog.
                    if (TextUtils.isEmpty(warnBeforePwdInvalidDays) ||
                            pwdRemainValidDays >= StringUtils.stringToInt(warnBeforePwdInvalidDays)) {
                        handleLogin(loginInfo, activity);
                        return;
                    }
                    String content = activity.getString(R.string.pw_expired_need_change_tip, String.valueOf(pwdRemainValidDays));
                    DialogUtil.showCommonDialog(activity, activity.getString(R.string.coziest_tip), content, new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            // Dismissing the dialog continues with the normal login.
                            handleLogin(loginInfo, activity);
                        }

                        @Override
                        public void confirm() {
                            // Confirming opens the password change screen with password_expired
                            // set; login does not continue from here.
                            Intent modifyPwdIntent = new Intent(activity, ModifyPasswordActivity.class);
                            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
                            modifyPwdIntent.setFlags(67108864);
                            modifyPwdIntent.putExtra("password_expired", true);
                            activity.startActivity(modifyPwdIntent);
                        }
                    });
                }
            });
        }
    }

    private void setupGuidePager() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // INVISIBLE rather than GONE hides skip on the last page while keeping its space;
                // earlier pages show it again.
                skipText.setVisibility(position == PAGE_THIRD
                        ? View.INVISIBLE : View.VISIBLE);
            }
        });
        viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return guidePages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                // instantiateItem returns the page View itself as its key, so checking that the
                // view equals the key is enough.
                return v.equals(o);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the pre-inflated view from the container only; it stays in guidePages
                // and is added back when the page returns.
                container.removeView(guidePages.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(guidePages.get(position));
                return guidePages.get(position);
            }
        });
    }

    private void initGuideViews() {
        indicatorImage = findViewById(R.id.indicatorImageView);
        viewPager = findViewById(R.id.view_pager);
        skipText = findViewById(R.id.tv_skip);
        // The indicator is set for page 0 before any page change is reported.
        updateIndicator(PAGE_FIRST);
        // Pages inflate with no parent, and the adapter attaches them. The third is also kept in
        // thirdGuidePage for its start button.
        guidePages.add(View.inflate(this, R.layout.guide_page_one, null));
        guidePages.add(View.inflate(this, R.layout.guide_page_two, null));
        thirdGuidePage = View.inflate(this, R.layout.guide_page_three, null);
        guidePages.add(thirdGuidePage);
    }

    @Override
    protected int getLayoutId() {
        // Guide style uses the layout holding first_guide and welcome_loading, which
        // scheduleStartup toggles; otherwise animation style picks the animation layout.
        if (RoleUtil.isGuideStyle()) {
            return R.layout.welcome_v3;
        }
        return isTargetDevice() ? R.layout.welcome_animation : R.layout.welcome;
    }

    private boolean isTargetDevice() {
        return RoleUtil.isAnimationStyle();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Animation style reads its skip flag from AreaUtil and expects the secondary hash; other
        // styles read RoleUtil and expect the primary. A mismatch shows the tampered dialog and
        // returns before the root check.
        if (RoleUtil.isAnimationStyle()) {
            if (!AreaUtil.isSignatureCheckSkipped()) {
                if (getSignatureHash() != EXPECTED_SIGNATURE_HASH_SECONDARY) {
                    showTamperedDialog();
                    return;
                }
            }
        } else if (!RoleUtil.isSignatureCheckSkipped()) {
            if (getSignatureHash() != EXPECTED_SIGNATURE_HASH_PRIMARY) {
                showTamperedDialog();
                return;
            }
        }
        // The root check runs only after the signature passes or is skipped; a rooted device gets
        // the exit dialog and no startup.
        if (RootUtil.isRoot(this)) {
            showExitDialog();
        } else {
            scheduleStartup();
        }
    }

    /**
     * The privacy variant hands loginInfo to the manager; both variants report through
     * handleLoginResult with the same activity.
     */
    private static void loginWithPrivacy(LoginInfo loginInfo, UIActivity activity) {
        GatewayInfoManager.getInstance().loginWithPrivacy(loginInfo,
                (isSuccess) -> handleLoginResult(loginInfo, activity, isSuccess));
    }

    private static void loginWithoutPrivacy(LoginInfo loginInfo, UIActivity activity) {
        GatewayInfoManager.getInstance().loginWithoutPrivacy((isSuccess) -> handleLoginResult(loginInfo, activity, isSuccess));
    }

    private void onSkipClick(View v) {
        finishGuide();
    }

    private void onStartClick(View v) {
        finishGuide();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDarkFond, boolean isFitSystem) {
        if (TextUtils.equals(AreaUtil.getAppId(), "com.stcKW.connect")) {
            // For the fixed app id, isDarkFond is forced false and isFitSystem true; any other id
            // keeps isDarkFond but always passes false for isFitSystem.
            super.setStatusBar(statusColor, false, true);
        } else {
            super.setStatusBar(statusColor, isDarkFond, false);
        }
    }
}

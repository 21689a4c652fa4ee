/*
 * Launch screen that checks the install, optionally shows a three-page guide, and then routes the
 * user to region selection, the login screen or an existing session. init(Bundle) stops with a
 * dialog when the signature or root check trips; otherwise startWork either shows the guide or
 * schedules init() after a short delay. init() unpacks plugins on a background thread and calls
 * autoRemoteLogin. That method runs the guide, network and maintenance checks before initLogin,
 * which reuses a cached maintenance token, asks LoginUtil whether a session exists, or, for
 * isGreekOteMaintenance, tries a token refresh. The LogActivityContract methods do nothing or
 * return empty, zero, false or null values.
 */
package com.huawei.netopen.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AppStartupHelper;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.root.RootUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintenanceIsLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.contract.LogActivityContract;

import java.util.ArrayList;
import java.util.List;

import unnamed.MsalLoginModule;
import androidx.annotation.NonNull;
import unnamed.SdkStringUtils;

public class WelcomeActivity extends UIActivity implements LogActivityContract {

    private final static String TAG = "WelcomeActivity";

    private final static int PAGE_INDEX_ZERO = 0;

    private final static int PAGE_INDEX_ONE = 1;

    private final static int PAGE_INDEX_TWO = 2;

    private final static int LOGO_GIF_SHOW_TIME = 1500;

    private final static int PIC_SHOW_TIME = 200;

    /**
     * 1000L * 60 * 60 * 24 * 30 = 2,592,000,000 ms, thirty days; the L keeps the product in long,
     * since it exceeds Integer.MAX_VALUE (2,147,483,647).
     */
    private final static long REFRESH_TOKEN_VALID_TIME = 1000L * 60 * 60 * 24 * 30;

    private static final int APK_SIGN = -641030372;

    private static final int WEFTTR_APK_SIGN = -16071799;

    private TextView tvSkip;

    private View guidePageThree;

    private ViewPager mViewPager;

    /**
     * Holds the three inflated guide pages in display order; the pager adapter reads it by
     * position, so initView must fill it before initPageAdapter installs the adapter.
     */
    private final List<View> mViewList = new ArrayList<>();

    private ImageView ivIndicator;

    /**
     * Checks run in a fixed order: unguided users go to region selection even when offline, then a
     * zero network state sends the user to login with a toast, then maintenance apps go to login
     * unless the remote_account_change_pwd flag is set. Only a user passing all three reaches
     * initLogin.
     */
    private static void autoRemoteLogin(UIActivity activity) {
        Logger.info(TAG, "autoRemoteLogin, activity is {%s}", activity.getClass().getName());

        boolean isChangePwdSuccess = AppSharedPreferences.isBoolean("remote_account_change_pwd");

        if (!AppSharedPreferences.getBoolean("isGuided", false)) {
            activity.startActivity(getNextIntent(activity));
            activity.finish();
            return;
        }

        if (BaseNetworkUtils.getNetworkState(activity) == 0) {
            ToastUtil.show(activity, activity.getString(R.string.network_exception));
            IntentUtil.startLoginActivityWithFinish(activity);
            return;
        }

        if (AppIdUtil.isMaintenance() && !isChangePwdSuccess) {
            IntentUtil.startLoginActivityWithFinish(activity);
            return;
        }

        initLogin(activity);
    }

    /**
     * Rebuilds an IsLoginedResult from the cached tenantType and DOMAIN preferences, so the custom
     * login provider can continue without a LoginUtil query.
     */
    private static IsLoginedResult createMaintenanceLoginResult() {
        MaintenanceIsLoginResult isLoginResult = new MaintenanceIsLoginResult();
        isLoginResult.setTenantType(TenantType.createTenantType(AppSharedPreferences.getString("tenantType")));
        isLoginResult.setDomain(AppSharedPreferences.getString("DOMAIN"));
        return isLoginResult;
    }

    private static Intent getNextIntent(UIActivity activity) {
        Logger.info(TAG, "getNextIntent, activity is {%s}", activity.getClass().getName());

        // Common builds use the region list activity supplied by IntentUtil; every other build
        // goes to OnlyRegionChooseActivity.
        return BuildConfigHelper.isCommon()
                ? new Intent(activity, IntentUtil.getRegionListActivity())
                : new Intent(activity, OnlyRegionChooseActivity.class);
    }

    private static void initLogin(UIActivity activity) {
        Logger.info(TAG, "initLogin, activity is {%s}", activity.getClass().getName());
        LanguageUtils.setLanguage();

        if (AppSharedPreferences.getString("firstComing")
                .isEmpty() && !AppSharedPreferences.getBoolean(
                "isGuided",
                false)) {
            // Setting firstComing to "Y" means this branch is not taken again while that
            // preference stays set.
            AppSharedPreferences.setString("firstComing", "Y");
            activity.startActivity(getNextIntent(activity));
            activity.finish();
            return;
        }

        // Maintenance shortcut: when isSupportRefreshToken holds and both token and clientId are
        // stored, the cached result goes straight to the provider and LoginUtil is never called.
        if (AppIdUtil.isMaintenance() && isSupportRefreshToken()
                && !StringUtils.isEmpty(AppSharedPreferences.getString("token"))
                && !StringUtils.isEmpty(AppSharedPreferences.getString("clientId"))) {
            ModuleFactory.getCustomLoginProvider().checkedHandle(activity, createMaintenanceLoginResult());
            return;
        }

        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult isLoginedResult) {
                if (AppIdUtil.isMaintenance() && isLoginedResult instanceof MaintenanceIsLoginResult) {
                    // blackPrivilege is searched by substring, so it must be non-null here. Each
                    // name it contains turns the matching "common" flag off; for example, a value
                    // containing only "rebootDevice" stores rebootDevice=false and
                    // wifiSetting=true.
                    String blackPrivilege = ((MaintenanceIsLoginResult) isLoginedResult).getBlackPrivilege();
                    AppSharedPreferences.setBoolean("common", "rebootDevice",
                            !blackPrivilege.contains("rebootDevice"));
                    AppSharedPreferences.setBoolean("common", "wifiSetting",
                            !blackPrivilege.contains("wifiSetting"));
                }
                ModuleFactory.getCustomLoginProvider().checkedHandle(activity, isLoginedResult);
            }

            @Override
            public void uncheckedHandle() {
                // No session and a failed query share the same outcome: isGreekOteMaintenance apps
                // attempt a token refresh, and all others go to the login screen.
                if (AppIdUtil.isGreekOteMaintenance()) {
                    refreshTokenAndLogin(activity);
                    return;
                }
                IntentUtil.startLoginActivityWithFinish(activity);
            }

            @Override
            public void exception(ActionException e) {
                if (AppIdUtil.isGreekOteMaintenance()) {
                    refreshTokenAndLogin(activity);
                    return;
                }
                IntentUtil.startLoginActivityWithFinish(activity);
            }
        });
    }

    /**
     * Example: with refreshTokenTime stored 10 days ago, time is 864,000,000 ms, below
     * 2,592,000,000, so the result depends only on the refreshToken preference being empty. If
     * refreshTokenTime is null, time equals the current epoch millis, far above thirty days, so
     * the result is false.
     */
    private static boolean isSupportRefreshToken() {
        String s = AppSharedPreferences.getString("refreshTokenTime");
        long time = System.currentTimeMillis() - (s == null ? 0 : SdkStringUtils.parseLong(s));
        return StringUtils.isEmpty(AppSharedPreferences.getString("refreshToken")) && time < REFRESH_TOKEN_VALID_TIME;
    }

    /**
     * On success the login screen starts and this activity finishes. On a false result or an
     * exception, OnlyRegionChooseActivity starts while this activity stays open. Without a
     * MsalLoginModule, it only logs and leaves the screen as it is.
     */
    private static void refreshTokenAndLogin(UIActivity activity) {
        MsalLoginModule msalLoginModule = ModuleFactory.getMsalLoginModule();
        if (msalLoginModule != null) {
            msalLoginModule.refreshToken(new Callback<Boolean>() {
                @Override
                public void handle(Boolean isSuccess) {
                    if (isSuccess) {
                        IntentUtil.startLoginActivityWithFinish(activity);
                    } else {
                        Intent intent = new Intent(activity, OnlyRegionChooseActivity.class);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "refreshTokenAndLogin failed", e);
                    Intent intent = new Intent(activity, OnlyRegionChooseActivity.class);
                    activity.startActivity(intent);
                }
            });
            return;
        }
        Logger.error(TAG, "greek without msal module");
    }

    private void init() {
        // Plugin preset and unzip run off the main thread alongside login routing; nothing waits
        // for them to finish.
        new Thread(() -> {
            FileUtils.presetPlugin();
            FileUtils.unZipPlugin();
        }).start();
        autoRemoteLogin(this);
    }

    private void initListener() {
        // The skip text and the last page's start button both lead to startNext.
        tvSkip.setOnClickListener(v -> startNext());
        guidePageThree.findViewById(R.id.btn_start_now).setOnClickListener(v -> startNext());
    }

    private void initPageAdapter() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPointImg(position);
                // Skip is hidden on the third page (index 2), where the start button takes its
                // place.
                tvSkip.setVisibility(position == PAGE_INDEX_TWO ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, because instantiateItem returns the list
                // entry, so equality identifies it.
                return view.equals(object);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page by position from the shared list, matching what instantiateItem
                // added.
                container.removeView(mViewList.get(position));
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }
        });
    }

    private void initView() {
        ivIndicator = findViewById(R.id.indicatorImageView);
        mViewPager = findViewById(R.id.view_pager);
        tvSkip = findViewById(R.id.tv_skip);

        // The indicator starts on the first dot before any page is shown; the page listener
        // updates it afterwards.
        setPointImg(PAGE_INDEX_ZERO);

        mViewList.add(View.inflate(this, R.layout.guide_page_one, null));
        mViewList.add(View.inflate(this, R.layout.guide_page_two, null));
        guidePageThree = View.inflate(this, R.layout.guide_page_three, null);
        mViewList.add(guidePageThree);
    }

    private boolean isAnimationWelcomeApp() {
        return AppIdUtil.isWeFttr() || AppIdUtil.isLinkHomeAssistantCommon();
    }

    private void setPointImg(int position) {
        // Any position other than 0 or 1 falls through to indicator_two.
        ivIndicator.setBackgroundResource(
                position == PAGE_INDEX_ZERO ?
                        R.drawable.indicator_zero :
                        position == PAGE_INDEX_ONE ? R.drawable.indicator_one : R.drawable.indicator_two);
    }

    private void showInvalidApkDialog() {
        DialogUtil.showDialogWithoutNegative(
                this,
                getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.app_tampered_tip),
                getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    private void showRootTip() {
        DialogUtil.showDialogWithoutNegative(
                this,
                getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.dialog_text_tip),
                getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    private void startFirstGuide() {
        findViewById(R.id.first_guide).setVisibility(View.VISIBLE);
        findViewById(R.id.welcome_loading).setVisibility(View.GONE);
        initView();
        initListener();
        initPageAdapter();
        // The plugin work starts here because startNext calls autoRemoteLogin directly instead of
        // init(), so the guide path would not otherwise run it.
        new Thread(() -> {
            FileUtils.presetPlugin();
            FileUtils.unZipPlugin();
        }).start();
    }

    private void startNext() {
        // Once show_guide is true, later launches of the LinkHome variant skip the guide in
        // startWork.
        AppSharedPreferences.setBoolean("show_guide", true);
        autoRemoteLogin(WelcomeActivity.this);
    }

    private void startWork() {

        // 判断当前apk标签
        if (AppIdUtil.isLinkHomeApp()) {
            // For LinkHome apps a guide already seen shows the loading view and calls init after
            // 1500 ms; otherwise the guide is shown and init is not scheduled.
            if (AppSharedPreferences.getBoolean("show_guide", false)) {
                findViewById(R.id.first_guide).setVisibility(View.GONE);
                findViewById(R.id.welcome_loading).setVisibility(View.VISIBLE);
                new Handler().postDelayed(this::init, LOGO_GIF_SHOW_TIME);
            } else {
                startFirstGuide();
            }
            return;
        }

        final Handler handler = new Handler();
        // Animated welcome apps wait 1500 ms before routing and others wait 200 ms; the
        // no-argument Handler posts to the current thread's looper, the main thread in
        // init(Bundle).
        handler.postDelayed(this::init, isAnimationWelcomeApp() ? LOGO_GIF_SHOW_TIME : PIC_SHOW_TIME);
    }

    @Override
    public void adjustLoginTypeUi() {
    }

    @Override
    public void callbackLoginTypeCapability() {
    }

    @Override
    public void callbackNceCloudFeature() {
    }

    @Override
    public void clearFirstGesture() {
    }

    @Override
    public void clearPsdEditText() {
    }

    @Override
    public void disableLoginType() {
    }

    @Override
    public String getAccountName() {
        return "";
    }

    @Override
    public String getAreaId() {
        return "";
    }

    @Override
    public int getLoginTimes() {
        return 0;
    }

    @Override
    public String getLoginTypeValue() {
        return "";
    }

    @Override
    public String getPhoneNum() {
        return "";
    }

    @Override
    public Callback<LoginInfo> getLoginCallBack(UIActivity activity) {
        // Callers of this screen's contract receive null here rather than a callback.
        return null;
    }

    @Override
    public boolean getIsGestureLogin() {
        return false;
    }

    @Override
    public char[] getLoginPwd() {
        // Returns a fresh empty array, so callers get a zero-length password rather than null.
        return new char[0];
    }

    @Override
    public String getTempIpAddress() {
        return "";
    }

    @Override
    public boolean isDiff() {
        return false;
    }

    @Override
    public boolean isThirdLogin() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The signature check runs before the root check, and either one stops startup; confirming
        // its dialog finishes the activity, so routing never starts.
        setSwipeBackEnable(false);

        if (AppStartupHelper.isSignatureValid(this)) {
            showInvalidApkDialog();
            return;
        }

        if (RootUtil.isRoot()) {
            showRootTip();
            return;
        }

        startWork();
    }

    @Override
    public void queryGestureStatus() {
    }

    @Override
    public void refreshAreaNameInfo() {
    }

    @Override
    public void saveIpServer(String ip) {
    }

    @Override
    public void saveLoginAccount(String account) {
    }

    @Override
    public void setAreaId(String tempIp) {
    }

    @Override
    public void setIsGestureLogin(boolean isGestureLogin) {
    }

    @Override
    public void setIsLoginReq(boolean isLoginReq) {
    }

    @Override
    public void setLogTimes(int loginTimes) {
    }

    @Override
    public void setIsDiff(boolean isDiff) {
    }

    @Override
    protected void setStatusBar(int color, boolean isBlackFont, boolean isFullScreen) {
        // The isFullScreen argument is ignored and false is always passed on.
        super.setStatusBar(color, isBlackFont, false);
    }

    @Override
    protected int getLayoutId() {
        // Layout choice follows the same precedence as startWork: LinkHome first, then animated
        // welcome apps, then the default layout.
        if (AppIdUtil.isLinkHomeApp()) {
            return R.layout.welcome_v3;
        }

        if (isAnimationWelcomeApp()) {
            return R.layout.welcome_animation;
        }

        return R.layout.welcome;
    }

    @Override
    public void setBlackPrivilege(LoginResult loginResult) {
    }

    @Override
    public void setTempIpAddress(String address) {
    }

    @Override
    public void setThirdLogin(boolean isThirdLogin) {
    }
}

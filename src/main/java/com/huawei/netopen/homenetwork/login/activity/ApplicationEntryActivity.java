/*
 * Runs the app's entry screen. After a signature-tamper check and a root check it plays a welcome
 * video, then either tries a silent auto-login with a saved session or shows register and login
 * buttons. The flags entranceShown, openLoginPage, autoLoginFailed and loginPageOpened are shared
 * by the launch path, the fade-out animation and onResume, and displayEntrance acts only once
 * entranceShown is set. A button click goes through the privacy guide and stores pendingAction;
 * cloud features may then be loaded, and dispatchPendingAction opens the register or login page. A
 * successful auto-login passes a privacy-sign check before the home screen opens, with
 * PrivacyDialogCallback and SignedStatementCallback carrying the signing step.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.root.RootUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessagePushUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.view.FullScreenVideoView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.dialog.ConfirmPrivacyStatementDialog;
import com.huawei.netopen.module.login.dialog.InputIpSheetDialog;
import com.huawei.netopen.module.mysetting.activity.AgreePrivacyStatementDialog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import unnamed.ClickAction;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RootChecker;
import unnamed.SignatureVerifier;
import unnamed.StarFlashHelper;

/**
 * Implements TrustDialogListener, so trusting a certificate resumes the held register or login
 * action, while rejecting it only removes the waiting screen.
 */
public class ApplicationEntryActivity extends UIActivity implements TrustDialogListener {
    public static final String EXTRA_FROM_LOCAL_LOGIN = "fromLocalLogin";
    public static final String EXTRA_NEED_GO_TO_REGISTER = "isNeedGoToRegister";
    public static final String EXTRA_IS_NEW_USER = "isNewUser";
    static final String TAG = ApplicationEntryActivity.class.getName();
    /**
     * Double-press window for exiting: a second back press within 2000 ms of the one that showed
     * the toast leaves the screen.
     */
    private static final long EXIT_INTERVAL_MS = 2000L;
    /**
     * Delay before the welcome image or GIF starts to fade, used only when hasOpenedApp has never
     * been stored.
     */
    private static final long SPLASH_DELAY_MS = 2000L;
    private static final long ANIMATION_DURATION_MS = 1000L;
    /**
     * Values stored in pendingAction; -1 there means no action is waiting.
     */
    private static final int REGISTER_ACTION = 0;
    private static final int LOGIN_ACTION = 1;
    private Button loginButton;
    private RelativeLayout entryLayout;
    private LinearLayout welcomeTextLayout;
    private GifView welcomeGifView;
    private ImageView linkHomeLogo;
    private LinearLayout connectHomeLayout;
    private ImageView welcomeImageView;
    /**
     * Starts at 0, so the first back press is far more than 2000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime;
    /**
     * Gate for displayEntrance, set once the welcome content is hidden: by finishWelcome, by the
     * end of the text fade, or by the direct branches in handleAppLaunch.
     */
    private boolean entranceShown;
    /**
     * Set when LoginActivityV6 is started and cleared in onResume; it stops the end of the
     * fade-out from redrawing the entrance over the login page.
     */
    private boolean loginPageOpened;
    /**
     * Set when the auto-login check fails or throws, so displayEntrance goes straight to the login
     * page; it is consumed there and cleared in onResume.
     */
    private boolean autoLoginFailed;
    /**
     * Copied from the isOpenLoginPage intent extra; it makes displayEntrance open the login page
     * once, then is cleared.
     */
    private boolean openLoginPage;
    private FullScreenVideoView welcomeVideoView;
    private ImageView backgroundImageView;
    private Button bindButton;
    /**
     * Button action waiting for cloud-feature loading or for trust confirmation; it is reset to -1
     * after dispatch.
     */
    private int pendingAction = -1;

    /**
     * Shows the privacy statement only while isGuided is not set and reports through callback
     * whether the user accepted; if isGuided is already set it reports true at once.
     */
    private void showPrivacyGuide(Callback<Boolean> callback) {
        if (!AppSharedPreferences.isBoolean("isGuided")) {
            AgreePrivacyStatementDialog.showAgreePrivacyStatementDialog(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Seeds both area-code preferences with the build's default area id, prefixed
                    // by a plus sign.
                    String defAreadId = BuildConfigHelper.getDefAreadId();
                    AppSharedPreferences.setString("area_id", "+" + defAreadId);
                    AppSharedPreferences.setString("phone_area_id", "+" + defAreadId);
                    AppSharedPreferences.setBoolean("need_sign_privacy", true);
                    // Keeps any stored user-experience choice, but defaults it to true when the
                    // key has never been stored.
                    AppSharedPreferences.setBoolean("isAgreeWithUserExp",
                            !AppSharedPreferences.contains("isAgreeWithUserExp")
                                    || AppSharedPreferences.isBoolean("isAgreeWithUserExp"));
                    AppSharedPreferences.setBoolean("isGuided", true);
                    AgreePrivacyStatementDialog.cleaView();
                    // checkSmsLoginSupport returns early until isGuided is true, so it is run
                    // again here, after the flag was set.
                    checkSmsLoginSupport();
                    callback.handle(true);
                }

                @Override
                public void cancel() {
                    AgreePrivacyStatementDialog.cleaView();
                    // Declining stores isGuided as false, so the guide appears again on the next
                    // click or entrance display.
                    AppSharedPreferences.setBoolean("isGuided", false);
                    callback.handle(false);
                }
            }, true, false);
        } else {
            AppSharedPreferences.setBoolean("isGuided", true);
            callback.handle(true);
        }
    }

    /**
     * Adapter that leaves only onAnimationEnd abstract, so each fade listener in fadeOutWelcome
     * implements just that method.
     */
    private abstract static class AnimationEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            // Default: do nothing.
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Default: do nothing.
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Default: do nothing.
        }
    }

    /**
     * Check token to see whether user has already logged in or not
     */
    private void autoLogin() {
        Logger.info(TAG, "autoRemoteLogin, activity is {%s}", getClass().getName());
        LanguageUtils.setLanguage();

        // Every outcome removes the waiting screen. Missing login info, a failed check and an
        // exception all fall back to finishWelcome; the last two also set autoLoginFailed, so the
        // entrance opens the login page.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult isLoginedResult) {
                dismissWaitingScreen();
                if (isLoginedResult.getLoginInfo() == null) {
                    finishWelcome();
                    return;
                }
                // Caches the gateway list as JSON under bindFamilyList before handleLogin checks
                // the server and privacy.
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(isLoginedResult.getLoginInfo().getGatewayInfoList()));
				LoginInfo loginInfo = isLoginedResult.getLoginInfo();
                StarFlashHelper.onLogin(loginInfo);

                Logger.info(TAG, "loginInfo is not null, LoginType is {%s}", loginInfo.getLoginType());
                handleLogin(loginInfo);
            }

            @Override
            public void uncheckedHandle() {
                dismissWaitingScreen();
                autoLoginFailed = true;
                finishWelcome();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                autoLoginFailed = true;
                finishWelcome();
            }
        });
    }

    /**
     * Hides the welcome text and logo, opens the entrance gate and shows the entrance, then clears
     * JUMP_FTTX_MESSGAE_FLAG and the stored offline notification parameters. It is package-visible
     * so PrivacyDialogCallback can call it after the statement is refused.
     */
    final void finishWelcome() {
        findViewById(R.id.ll_welcome_text).setVisibility(View.GONE);
        linkHomeLogo.setVisibility(View.GONE);
        entranceShown = true;
        displayEntrance();
        Logger.info(TAG, "clear JUMP_FTTX_MESSGAE_FLAG");
        AppSharedPreferences.setBoolean("JUMP_FTTX_MESSGAE_FLAG", false);

        //清除离线通知
        AppSharedPreferences.setString("OFFLINE_MESSAGE_PARAMS", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_entry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        setSwipeBackEnable(false);
        // A release build that needs signature verification and finds the app tampered only shows
        // a dialog whose confirm finishes the activity; all setup below is skipped.
        if (!BuildConfigHelper.isDebug() && BuildConfigHelper.isNeedVerifySignature() && SignatureVerifier.isAppTampered(this)) {
            DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                    getString(com.huawei.netopen.module.login.R.string.app_tampered_tip), getString(com.huawei.netopen.common.R.string.confirm),
                    new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }
            });
            return;
        }
        // initView binds the fields that initListener and playWelcomeVideo use, so it must run
        // first.
        initView();
        initListener();
        playWelcomeVideo();

        checkSmsLoginSupport();

        boolean isRoot;
        // On a rooted device only a tip is shown, and its confirm finishes the activity; plugin
        // setup and launch handling never run.
        isRoot = isDeviceRooted();
        if (isRoot) {
            if (!BuildConfigHelper.isCommon()) {
                welcomeGifView.setVisibility(View.GONE);
                welcomeImageView.setVisibility(View.VISIBLE);
            }
            showRootTip();
        } else {
            // Plugin preset and unzip run on a background thread, so launch handling goes ahead
            // without waiting for them.
            new Thread(() -> {
                FileUtils.presetPlugin();
                FileUtils.unZipPlugin();
            }).start();
            handleAppLaunch();
        }
    }

    /**
     * One app flavour uses RootChecker and falls back to RootUtil when that check throws
     * IOException; every other flavour uses RootUtil directly.
     */
    private boolean isDeviceRooted() {
        if (AppIdUtil.isBatelcoApp()) {
            RootChecker rootChecker = new RootChecker(this);
            try {
                return rootChecker.isRooted();
            } catch (IOException e) {
                Logger.error(TAG, "RootCheckUtil: check whether root failed");
                return RootUtil.isRoot();
            }
        }
        return RootUtil.isRoot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 restores the opening background and redraws the entrance;
        // displayEntrance does this only if entranceShown is already true.
        if (resultCode == 1002) {
            backgroundImageView.setVisibility(View.VISIBLE);
            entryLayout.setBackgroundResource(R.drawable.bg_opening);
            displayEntrance();
        }
    }

    /**
     * bind或login按钮点击时的处理逻辑：未勾选隐私协议时先显示隐私协议弹框，同意后再继续。
     * @param action 0：注册；1：登录
     */
    private void onEntryButtonClick(int action) {
        // If the guide is declined, pendingAction stays unchanged and nothing opens.
        if (!AppSharedPreferences.isBoolean("isGuided")) {
            showPrivacyGuide(new CommonCallbackUtil.CommonCallback<Boolean>(){
                @Override
                public void handle(Boolean accept) {
                    if (accept) {
                        pendingAction = action;
                        loadCloudFeatureAndProceed();
                    }
                }
            });
        } else {
            pendingAction = action;
            loadCloudFeatureAndProceed();
        }
    }

    /**
     * Does nothing until entranceShown is set. It then reveals the connect-home area and, in
     * priority order, opens the login page for a requested login-page open, then for a failed
     * auto-login, consuming each flag once. Otherwise it shows the buttons and, on common builds,
     * starts the video.
     */
    private void displayEntrance() {
        if(!entranceShown){
            return;
        }
        connectHomeLayout.setVisibility(View.VISIBLE);
        if (openLoginPage) {
            openLoginPage = false;
            openLoginActivity();
        } else if (autoLoginFailed) {
            autoLoginFailed = false;
            openLoginActivity();
        } else {
            if (BuildConfigHelper.isCommon()) {
                welcomeVideoView.setVisibility(View.VISIBLE);
                welcomeVideoView.requestFocus();
                welcomeVideoView.start();
            }

            bindButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);

            // 如果是从本地直接跳转过来，则显示左上角返回按钮
            if (getIntent().getBooleanExtra(EXTRA_FROM_LOCAL_LOGIN, false)) {
                findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_top_left).setVisibility(View.GONE);
            }

            // Asks for no audio focus when the video plays.
            welcomeVideoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            // Prompts a user who is not yet guided as soon as the buttons appear; the accept
            // result is not acted on here.
            showPrivacyGuide(new CommonCallbackUtil.CommonCallback<>());
        }
    }

    /**
     * Common builds dispatch at once. Other builds fetch cloud features first and dispatch when
     * the fetch ends, even on error, except for an Untrusted Certificates error code: then the
     * action stays pending, and trustCallBack dispatches it if it is called.
     */
    private void loadCloudFeatureAndProceed() {
        if (BuildConfigHelper.isCommon()) {
            dispatchPendingAction();
            return;
        }
        showWaitingScreen();
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> cloudFeatureMap) {
                dismissWaitingScreen();
                dispatchPendingAction();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getCloudFeature failed", e);
                if (!"Untrusted Certificates".equals(e.getErrorCode())) {
                    dispatchPendingAction();
                }
            }
        });
    }

    /**
     * When the region-select entry is hidden, one app flavour with both email-login flags set goes
     * to email registration and the rest to username registration. Otherwise common builds pass
     * through region choice and other builds go to username registration, both with the register
     * and new-user extras set.
     */
    private void openRegisterPage() {
        // 隐藏区域选择页面，直接跳转注册页面
        if (AppIdUtil.isHideRegionSelectEntry()) {
            Intent intent;
            if(AppSharedPreferences.isBoolean("supportEmailLogin") && AppSharedPreferences.isBoolean("supportEmailPasscodeLogin") && AppIdUtil.isPldtConsumerApp()){
                intent = new Intent(ApplicationEntryActivity.this, EMailRegisterActivity.class);
            }else{
                intent = new Intent(ApplicationEntryActivity.this, RegisterByUserNameActivityV6.class);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(ApplicationEntryActivity.this, BuildConfigHelper.isCommon() ?
                    ChooseRegionAreaActivity.class : RegisterByUserNameActivityV6.class);
                    intent.putExtra(EXTRA_NEED_GO_TO_REGISTER, true);
                    intent.putExtra(EXTRA_IS_NEW_USER, true);
                    startActivity(intent);
        }
    }

    private void initListener() {
        // Both buttons share onEntryButtonClick and differ only in the action code.
        bindButton.setOnClickListener(new ClickAction(v -> onEntryButtonClick(REGISTER_ACTION)));
        loginButton.setOnClickListener(new ClickAction(v -> onEntryButtonClick(LOGIN_ACTION)));

        // Marks an area as already chosen when a server name, an area name or a server address is
        // stored.
        if (!StringUtils.isEmpty(AppSharedPreferences.getString("SERVER_NAME"))
                || !StringUtils.isEmpty(AppSharedPreferences.getString("AREA_NAME")) || hasServerAddress()) {
            AppSharedPreferences.setBoolean("isSelectedArea", true);
        }

        // 左上角返回按钮
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(
                v -> {
                    // The back arrow finishes only when getLastSecondActivity returns non-null.
                    if (UIActivity.getLastSecondActivity() != null) {
                        finish();
                    }
                }));
    }

    private void initView() {
        backgroundImageView = findViewById(R.id.iv_background);
        welcomeVideoView = findViewById(R.id.video_view);
        bindButton = findViewById(R.id.btn_bind);
        loginButton = findViewById(R.id.btn_login);
        entryLayout = findViewById(R.id.rl_entry);
        welcomeTextLayout = findViewById(R.id.ll_welcome_text);
        welcomeGifView = findViewById(R.id.gif_view_welcome_v6);
        linkHomeLogo = findViewById(R.id.linkhome_logo);
        welcomeImageView = findViewById(R.id.im_welcome_v6);
        connectHomeLayout = findViewById(R.id.ll_connect_home);
        // 联调接口，仅在调试环境可操作
        connectHomeLayout.setEnabled(BuildConfigHelper.isDebug());
        // A long press opens the server-address input sheet, whose callback reloads cloud
        // features. It returns false, so the long click is not marked as consumed.
        connectHomeLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                InputIpSheetDialog.showAddWebPopup(ApplicationEntryActivity.this, new CloudFeatureCallback(ApplicationEntryActivity.this));
                return false;
            }
        });
    }

    private void showRootTip() {
        DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.module.login.R.string.dialog_text_tip),
                getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    private void playWelcomeVideo() {
        // Builds an android.resource URI for the bundled welcome clip. Once prepared it plays
        // once, and the background image hides only when the first video frame renders, so the
        // still image covers the view until then.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + File.separator + R.raw.welcome);
        welcomeVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(false);
            mp.start();
            mp.setOnInfoListener((mp1, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    backgroundImageView.setVisibility(View.GONE);
                }
                return true;
            });
        });
        welcomeVideoView.setVideoURI(uri);
    }

    @Override
    public void onBackPressed() {
        // Example: presses at t and t+1500 ms exit; presses at t and t+2500 ms show the toast
        // again and restart the window from the second press.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtil.show(this, getString(com.huawei.netopen.module.mysetting.R.string.one_more_click_exit));
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionPresenter's location-permission handler, passing this
        // activity.
        PermissionPresenter.getInstance().onRequestLocationPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
        // Clearing both flags before the redraw stops an earlier auto-login failure from reopening
        // the login page, so the buttons show instead.
        loginPageOpened = false;
        autoLoginFailed = false;
        displayEntrance();
    }

    @Override
    protected void setStatusBar(int color, boolean isLightMode, boolean isTranslucent) {
        // Ignores the requested values and always sets a transparent, non-light, non-translucent
        // status bar.
        super.setStatusBar(R.color.transparent, false, false);
    }

    /**
     * 判断当前页面是否需要自动登录
     */
    private void handleAppLaunch() {
        // The extra is read and then removed from the intent, so a later read of the same intent
        // finds it absent.
        openLoginPage = getIntent().getBooleanExtra("isOpenLoginPage", false);
        getIntent().removeExtra("isOpenLoginPage");
        if (!BuildConfigHelper.isCommon()) {
            welcomeGifView.setVisibility(View.GONE);
        }
        Logger.info(TAG, "isFirstOpenApp:" + BaseApplication.getInstance().isFirstOpenApp());
        // First open in this process: with a saved session and no login-page request, the logo
        // shows and auto-login runs. If hasOpenedApp was never stored, the welcome fades after
        // 2000 ms and the flag is stored. Otherwise everything is hidden and the entrance shows at
        // once.
        if (BaseApplication.getInstance().isFirstOpenApp()) {
            welcomeGifView.setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
            welcomeImageView.setVisibility(BuildConfigHelper.isCommon() ? View.GONE : View.VISIBLE);
            BaseApplication.getInstance().setFirstOpenApp(false);
            if (hasSavedSession() && !openLoginPage) {
                welcomeGifView.setVisibility(View.GONE);
                welcomeImageView.setVisibility(View.GONE);
                // 显示linkhome logo
                linkHomeLogo.setVisibility(View.VISIBLE);
                autoLogin();
            } else if (!AppSharedPreferences.isBoolean("hasOpenedApp")) {
                linkHomeLogo.setVisibility(View.GONE);
                new Handler().postDelayed(this::fadeOutWelcome, SPLASH_DELAY_MS);
                AppSharedPreferences.setBoolean("hasOpenedApp", true);
            } else {
                welcomeGifView.setVisibility(View.GONE);
                welcomeImageView.setVisibility(View.GONE);
                welcomeTextLayout.setVisibility(View.GONE);
                linkHomeLogo.setVisibility(View.GONE);
                entranceShown = true;
                displayEntrance();
            }
        } else if (hasSavedSession() && BaseApplication.getInstance().isFirstOpenAppForNas() && !openLoginPage) {
            Logger.info(TAG, "isFirstOpenAppForNas:true");
            BaseApplication.getInstance().setFirstOpenAppForNas(false);
            welcomeGifView.setVisibility(View.GONE);
            welcomeImageView.setVisibility(View.GONE);
            linkHomeLogo.setVisibility(View.GONE);
            welcomeTextLayout.setVisibility(View.GONE);
            autoLogin();
        } else {
            welcomeImageView.setVisibility(View.GONE);
            welcomeGifView.setVisibility(View.GONE);
            welcomeTextLayout.setVisibility(View.GONE);
            entranceShown = true;
            displayEntrance();
        }
    }


    /**
     * 如果已登录的域名不是当前使用的服务器，重新显示入口页；否则检查隐私声明后进入首页
     */
    private void handleLogin(LoginInfo loginInfo) {
        Logger.info(TAG, "LoginUtil handleLogin");
        String serverIp = loginInfo.getDomain();
        String ip = CommonServerIpUtil.getUsingServerIp();

        // A domain that is not blank, not the text "null" and different from the server now in use
        // returns the user to the entrance instead of the home screen. Example: a session for
        // domain X while server Y is in use calls finishWelcome.
        if (!StringUtils.isBlank(serverIp) && !"null".equalsIgnoreCase(serverIp) && !serverIp.equals(ip)) {
            finishWelcome();
            return;
        }

        // A supportPrivacy value of "1" selects the check that takes loginInfo; any other value,
        // including none, uses the legacy check.
        if("1".equals(AppSharedPreferences.getString("supportPrivacy"))){
            checkPrivacyBeforeLogin(loginInfo);
        }else {
            checkPrivacyBeforeLoginLegacy(loginInfo);
        }
    }

    /**
     * If signing is needed, the privacy dialog is shown, and its confirm signs and then reaches
     * finishLogin; otherwise finishLogin runs directly.
     */
    private void onPrivacyChecked(LoginInfo loginInfo, boolean isNeedSign){
        if (isNeedSign) {
            showPrivacyDialog(loginInfo);
        } else {
            Logger.info(TAG, "gatewayList size = %d ", loginInfo.getGatewayInfoList().size());
            finishLogin(loginInfo);
        }
    }

    private boolean hasServerAddress() {
        // True for a manually entered server IP, for a stored SERVERIP on non-common builds, or
        // for one app flavour regardless of stored values.
        return !StringUtils.isEmpty(AppSharedPreferences.getString("INPUT_SERVER_IP"))
                || (!StringUtils.isEmpty(AppSharedPreferences.getString("SERVERIP"))
                && !BuildConfigHelper.isCommon()) || AppIdUtil.isUnicomHebei();
    }

    private boolean hasSavedSession() {
        // Auto-login needs all three: the privacy guide accepted, a stored server IP and a stored
        // token.
        return AppSharedPreferences.isBoolean("isGuided")
                && !StringUtils.isEmpty(AppSharedPreferences.getString("SERVERIP"))
                && !StringUtils.isEmpty(AppSharedPreferences.getString("token"));
    }

    private void checkSmsLoginSupport() {
        // Skipped until the privacy guide is accepted. The trust-dialog flag stays off while the
        // check runs and is turned back on in both outcomes; an error stores SMS login as
        // unsupported.
        if (!AppSharedPreferences.isBoolean("isGuided")) {
            return;
        }
        BaseApplication.getInstance().setShowTrustDialog(false);
        CloudFeatureUtil.checkServerSmsEnableStatus(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isSmsLogin) {
                AppSharedPreferences.setBoolean("isSupportSmsLogin", isSmsLogin);
                BaseApplication.getInstance().setShowTrustDialog(true);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "checkServerSmsEnableStatus %s", e.toString());
                AppSharedPreferences.setBoolean("isSupportSmsLogin", false);
                BaseApplication.getInstance().setShowTrustDialog(true);
            }
        });
    }

    private void checkPrivacyBeforeLogin(LoginInfo loginInfo) {
        PrivacyManager.getInstance().isNeedPrivacySign(loginInfo,
                (isNeedSign) -> onPrivacyChecked(loginInfo, isNeedSign));
    }

    private void checkPrivacyBeforeLoginLegacy(LoginInfo loginInfo) {
        PrivacyManager.getInstance().isNeedPrivacySign((isNeedSign) -> onPrivacyChecked(loginInfo, isNeedSign));
    }

    @Override
    public void trustCallBack() {
        // Trusting the certificate resumes the action that loadCloudFeatureAndProceed held back.
        dismissWaitingScreen();
        dispatchPendingAction();
    }

    @Override
    public void untrustCallBack() {
        // Rejecting leaves pendingAction set; the next button click overwrites it.
        dismissWaitingScreen();
    }

    /**
     * Opens registration for action 0 and the login page for any other stored value, the latter
     * with a sheet-style transition. pendingAction is then cleared, so a repeated callback does
     * nothing.
     */
    private void dispatchPendingAction() {
        // We should have set pendingAction before loadCloudFeatureAndProceed()
        if (pendingAction == -1) {
            return;
        }
        if (pendingAction == REGISTER_ACTION) {
            openRegisterPage();
        } else {
            openLoginActivity();
            overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in, com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
        }
        pendingAction = -1;
    }

    private void openLinkHomeMain() {
        Intent intent = new Intent(this, LinkHomeMainActivity.class);
        intent.putExtra("isRefresh", false);
        intent.putExtra("alreadyLogin", true);
        // CLEAR_TOP brings an existing home activity forward and drops the activities above it;
        // the extras mark the user as already logged in with no refresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Package-visible so SignedStatementCallback can call it. Refreshes the ONT cache from the
     * login info, clears the local-login flag, opens the home screen, then starts push messaging.
     */
    final void finishLogin(LoginInfo loginInfo) {
        LoginUtil.getInstance().refreshOntCacheData(loginInfo);
        LoginUtil.setLocalLoginFlag(false);
        openLinkHomeMain();
        MessagePushUtil.getInstance().initSdk();
    }

    private void openLoginActivity() {
        // Set before starting, so a pending end of the fade-out does not redraw the entrance over
        // the login page. The request code is 1002, and onActivityResult reacts to result code
        // 1002.
        loginPageOpened = true;
        startActivityForResult(new Intent(this, LoginActivityV6.class), 1002);
    }

    private void showPrivacyDialog(LoginInfo loginInfo) {
        showPrivacyStatementDialog(this, false, new PrivacyDialogCallback(this, loginInfo));
    }

    /**
     * Fills the read-and-continue message with the personal privacy statement or the privacy
     * policy name; this class passes false, so the policy name is used.
     */
    private void showPrivacyStatementDialog(Context context, boolean isPersonalPrivacyStatement, AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        ShowDialogParameter shownDialogParameter = new ShowDialogParameter();
        shownDialogParameter.setTitle(context.getString(com.huawei.netopen.common.R.string.notice));
        shownDialogParameter.setStrNo(context.getString(com.huawei.netopen.common.R.string.refuse));
        shownDialogParameter.setStrYes(context.getString(com.huawei.netopen.common.R.string.agree));

        String msg = String.format(Locale.ENGLISH, context.getString(com.huawei.netopen.module.login.R.string.read_personal_and_continue),
                isPersonalPrivacyStatement ? context.getString(com.huawei.netopen.common.R.string.personal_privacy_statement) : context.getString(com.huawei.netopen.module.login.R.string.privacy_policy));
        shownDialogParameter.setMsg(msg);

        ConfirmPrivacyStatementDialog.showMessageDialog(context, shownDialogParameter, onClickResultCallback);
    }

    /**
     * Fades the welcome visual this build shows, plus the welcome text. Only the text's end
     * listener opens the entrance gate; unless the login page is already open, it warns when the
     * network state is 0 and then shows the entrance.
     */
    private void fadeOutWelcome() {
        if (!BuildConfigHelper.isCommon()) {
            welcomeImageView.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).setListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    welcomeImageView.setVisibility(View.GONE);
                }
            });
        } else {
            welcomeGifView.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).setListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    welcomeGifView.setVisibility(View.GONE);
                }
            });
        }

        welcomeTextLayout.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeTextLayout.setVisibility(View.GONE);
                entranceShown = true;
                if (loginPageOpened) {
                    Logger.info(TAG, "Open LoginPage, do not displayEntrance");
                    return;
                }
                // 如果没有网络，显示网络异常
                int networkState =  BaseNetworkUtils.getNetworkState(ApplicationEntryActivity.this);
                if (networkState == 0) {
                    ToastUtil.show(ApplicationEntryActivity.this,
                            getString(com.huawei.netopen.module.login.R.string.network_exception));
                    findViewById(R.id.ll_welcome_text).setVisibility(View.GONE);
                }
                displayEntrance();
            }
        });
    }

}

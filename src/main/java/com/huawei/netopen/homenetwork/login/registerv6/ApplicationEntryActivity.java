/*
 * Runs the app's entry screen. On start it stops at a dialog on a tampered or rooted device, loads
 * configuration and resources on a background thread, and then does one of three things: tries an
 * automatic remote login from a stored server address and token, plays a one-time welcome fade, or
 * goes straight to the entrance. Every path sets entranceReady before calling showEntrance,
 * because showEntrance does nothing until that flag is set; onResume and the login page's result
 * also call it. The entrance plays a welcome video and shows bind and login buttons, and each
 * button requires the privacy agreement before pendingAction opens the region page or the login
 * page.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.homenetwork.login.activity.ChooseRegionAreaActivity;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.root.RootUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.NdefMessageParser;
import com.huawei.netopen.homenetwork.common.view.DialogHelper;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.registerv6.util.AppTamperChecker;
import com.huawei.netopen.homenetwork.login.registerv6.view.FullScreenVideoView;
import com.huawei.netopen.homenetwork.login.registerv6.view.PrivacyClickSpan;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.File;
import java.util.Locale;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.LoadingCallback;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;
import unnamed.StartupLoader;

/**
 * 应用入口activity，负责欢迎视频播放，登录方式选择，权限结果处理等
 */
public class ApplicationEntryActivity extends UIActivity implements LoadingCallback {
    /**
     * Extra key - isOpenByNFC
     */
    public static final String EXTRA_OPEN_BY_NFC = "isOpenByNFC";

    /**
     * Extra key - isNeedGoToRegister
     */
    public static final String EXTRA_NEED_GO_TO_REGISTER = "isNeedGoToRegister";

    private static final String TAG = ApplicationEntryActivity.class.getName();

    /**
     * Values stored in pendingAction; -1 there means no action is waiting.
     */
    private static final int ACTION_REGISTER = 0;

    private static final int ACTION_LOGIN = 1;

    /**
     * Delay before the welcome fade starts on the very first launch.
     */
    private static final long SPLASH_DELAY_MS = 2000;

    /**
     * Fade-out time, applied separately to the welcome GIF and to the welcome text.
     */
    private static final long ANIMATION_DURATION_MS = 1000;

    /**
     * Two back presses must fall within this window to leave the activity.
     */
    private static final long EXIT_CONFIRM_INTERVAL_MS = 2000;

    /**
     * Gate for showEntrance; set only once the welcome, auto-login or login-result path has
     * finished.
     */
    private boolean entranceReady;

    /**
     * Set just before the login page is launched and cleared in onResume, so that a welcome fade
     * ending meanwhile does not show the entrance over it.
     */
    private boolean loginPageOpened;

    /**
     * Starts at 0, so the first back press always lands outside the exit window and only shows the
     * toast.
     */
    private long lastBackPressTime;

    private int pendingAction = -1;

    private NfcAdapter nfcAdapter;

    private AdapterStateReceiver nfcReceiver;

    /**
     * Set by handleNfcIntent when a tag yielded data; passed on to the home screen.
     */
    private boolean openedByNfc;

    private RelativeLayout entryLayout;

    private LinearLayout welcomeTextLayout;

    private GifView welcomeGifView;

    private ImageView logoImage;

    private ImageView backgroundImage;

    private FullScreenVideoView videoView;

    /**
     * Its checked state doubles as the privacy-agreement flag and is restored from the stored
     * "isGuided" value.
     */
    private CheckBox privacyCheckBox;

    private HwButton bindButton;

    private HwButton loginButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_entry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.initWindowStyle(this);
        setSwipeBackEnable(false);
        // The tamper check is skipped for the debug role. Returning here leaves the views unbound,
        // so nothing below may run on a tampered app; confirming the dialog finishes the activity.
        if (!RoleUtil.isDebugRole() && AppTamperChecker.isTampered(this)) {
            DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(R.string.app_tampered_tip), getString(R.string.confirm),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                    });
            return;
        }
        bindViews();
        // Must run before the isShowWelcome check below, because a launch from an NFC tag with
        // readable data sets showWelcome to true there.
        registerNfcReceiver();
        setListeners();
        setupVideo();
        checkSmsLoginSupport();
        // On a rooted device only the warning is shown. entranceReady stays false, so later
        // showEntrance calls from onResume do nothing.
        if (RootUtil.isRoot(this)) {
            showRootWarning();
        } else {
            // Config and resource loading is started without waiting for it; the entrance logic
            // below does not depend on it finishing.
            new Thread(() -> {
                StartupLoader.initConfig();
                StartupLoader.initResources();
            }).start();
            // The welcome flag is consumed here so that only one creation per flag takes the
            // welcome branch.
            if (BaseApplication.getInstance().isShowWelcome()) {
                BaseApplication.getInstance().setShowWelcome(false);
                // Auto-login needs an accepted privacy agreement plus a stored server IP and
                // token. It returns without setting entranceReady; the callbacks of
                // autoRemoteLogin set it.
                if (privacyCheckBox.isChecked() && !StringUtils.isEmpty(PreferenceStore.getString("SERVERIP")) && !StringUtils
                        .isEmpty(PreferenceStore.getString("token"))) {
                    welcomeGifView.setVisibility(View.GONE);
                    logoImage.setVisibility(View.VISIBLE);
                    autoRemoteLogin();
                    return;
                } else if (!PreferenceStore.getBoolean("hasOpenedApp")) {
                    logoImage.setVisibility(View.GONE);
                    ApplicationEntryActivity activity = this;
                    new Handler().postDelayed(() -> activity.hideWelcomeAnimation(), SPLASH_DELAY_MS);
                    PreferenceStore.putBoolean("hasOpenedApp", true);
                    return;
                } else {
                    welcomeGifView.setVisibility(View.GONE);
                    welcomeTextLayout.setVisibility(View.GONE);
                    logoImage.setVisibility(View.GONE);
                }
            } else {
                welcomeGifView.setVisibility(View.GONE);
                welcomeTextLayout.setVisibility(View.GONE);
            }
            entranceReady = true;
            showEntrance();
        }
    }

    /**
     * smsStatusChecked is false until the cloud query answers. An error counts as "SMS login not
     * supported", and both outcomes set the flag back to true so other code can tell the query has
     * finished.
     */
    private void checkSmsLoginSupport() {
        BaseApplication.getInstance().setSmsStatusChecked(false);
        CloudFeatureUtil.checkSmsLoginEnable(new Callback<Boolean>() {
            @Override
            public void handle(Boolean serverSmsEnable) {
                PreferenceStore.putBoolean("isSupportSmsLogin", serverSmsEnable);
                BaseApplication.getInstance().setSmsStatusChecked(true);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "checkServerSmsEnableStatus %s", actionException.toString());
                PreferenceStore.putBoolean("isSupportSmsLogin", false);
                BaseApplication.getInstance().setSmsStatusChecked(true);
            }
        });
    }

    /**
     * openLoginPage starts the login page with request code 1002. This checks only the result
     * code, restores the static background and re-shows the entrance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            backgroundImage.setVisibility(View.VISIBLE);
            entryLayout.setBackgroundResource(R.drawable.bg_opening);
            showEntrance();
        }
    }

    /**
     * Example: a press at 10000 ms with a last time of 0 shows the toast and stores 10000. A press
     * at 11500 is within 2000 ms and exits; a press at 12500 instead would toast again.
     */
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime > EXIT_CONFIRM_INTERVAL_MS) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
            lastBackPressTime = time;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the request code and permission names are forwarded, together with this activity;
     * grantResults is not passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Clearing loginPageOpened lets the entrance appear again after the login page closes.
     * showEntrance still does nothing until entranceReady is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.initWindowStyle(this);
        loginPageOpened = false;
        showEntrance();
    }

    /**
     * Ignores the requested values and always asks for a transparent, non-fitting status bar.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean mode, boolean fitSystemWindows) {
        super.setStatusBar(R.color.transparent, false, false);
    }

    private void bindViews() {
        backgroundImage = findViewById(R.id.iv_background);
        videoView = findViewById(R.id.video_view);
        privacyCheckBox = findViewById(R.id.cb_agree_privacy);
        privacyCheckBox.setChecked(PreferenceStore.getBoolean("isGuided", false));
        bindButton = findViewById(R.id.btn_bind);
        loginButton = findViewById(R.id.btn_login);
        entryLayout = findViewById(R.id.rl_entry);
        welcomeTextLayout = findViewById(R.id.ll_welcome_text);
        welcomeGifView = findViewById(R.id.gif_view_welcome_v6);
        logoImage = findViewById(R.id.linkhome_logo);
    }

    /**
     * Listens for NFC adapter state changes and also inspects the launching intent immediately.
     */
    private void registerNfcReceiver() {
        nfcReceiver = new AdapterStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(nfcReceiver, intentFilter);
        handleNfcIntent();
    }

    /**
     * Reads the tag and the NDEF messages from the activity's own intent, and parses only when
     * both are present. Empty parse output leaves openedByNfc false. Non-empty output requests the
     * welcome branch and marks the launch as NFC-driven.
     */
    private void handleNfcIntent() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Logger.error(TAG, "nfcAdapter is null");
            return;
        }
        Parcelable parcelable = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Parcelable[] rawMsgs = getIntent().getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        String data = "";
        if (parcelable != null && rawMsgs != null) {
            // The intent holds a Parcelable array, so each element is cast to NdefMessage for the
            // parser.
            NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
            data = NdefMessageParser.parse(msgs);
        }
        // 读取NFC标签数据失败
        if (StringUtils.isEmpty(data)) {
            Logger.info(TAG, "open App by NFC Tag, parse result is empty");
            return;
        }
        BaseApplication.getInstance().setShowWelcome(true);
        Logger.info(TAG, "open App by NFC Tag, need open storage page.");
        this.openedByNfc = true;
    }

    /**
     * isSelectedArea is only ever set to true here, when a server name, an area name or a
     * configured server exists; it is never cleared.
     */
    private void setListeners() {
        bindButton.setOnClickListener(new OnClickListenerDelegate(this::onBindClick));
        loginButton.setOnClickListener(new OnClickListenerDelegate(this::onLoginClick));
        privacyCheckBox.setOnClickListener(new OnClickListenerDelegate(this::onPrivacyCheckClick));
        if (!StringUtils.isEmpty(PreferenceStore.getString("SERVER_NAME"))
                || !StringUtils.isEmpty(PreferenceStore.getString("AREA_NAME")) || hasServerConfigured()) {
            PreferenceStore.putBoolean("isSelectedArea", true);
        }
    }

    private void onBindClick(View v) {
        onEntranceClicked(ACTION_REGISTER);
    }

    private void onLoginClick(View v) {
        onEntranceClicked(ACTION_LOGIN);
    }

    /**
     * The tap has already toggled the box. Forcing it off makes checkPrivacyAgreement always show
     * the dialog, so the box ends checked only if the user confirms.
     */
    private void onPrivacyCheckClick(View v) {
        privacyCheckBox.setChecked(false);
        checkPrivacyAgreement(new CallbackUtil.ResultCallback<>());
    }

    private void onGatewayLoginResult(LoginInfo loginInfo, boolean success) {
        onLoginFinished(loginInfo, success);
    }

    private void onCloudLoginResult(LoginInfo loginInfo, boolean success) {
        onLoginFinished(loginInfo, success);
    }

    /**
     * Hides the static background only once the first video frame renders, so no blank frame shows
     * in between; returning true marks the event as handled.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_RENDERING_START) {
            backgroundImage.setVisibility(View.GONE);
        }
        return true;
    }

    private void openRegionPage() {
        Intent intent = new Intent(this, ChooseRegionAreaActivity.class);
        // Tells the region page that registration should follow the area choice.
        intent.putExtra(EXTRA_NEED_GO_TO_REGISTER, true);
        startActivity(intent);
    }

    /**
     * The video plays once; the info listener swaps out the background when rendering starts.
     */
    private void playWelcomeVideo(MediaPlayer mp) {
        mp.setLooping(false);
        mp.start();
        mp.setOnInfoListener(this::onVideoInfo);
    }

    private void openLoginPage() {
        // Set before launching so that the welcome fade's end handler skips showEntrance; request
        // code 1002 pairs with the check in onActivityResult.
        loginPageOpened = true;
        startActivityForResult(new Intent(this, LoginActivityV6.class), 1002);
    }

    private void setupVideo() {
        // Builds a resource URI from the package name and the raw resource id of the welcome
        // video.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + File.separator + R.raw.welcome);
        videoView.setOnPreparedListener(this::playWelcomeVideo);
        videoView.setVideoURI(uri);
    }

    private void showRootWarning() {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(R.string.dialog_text_tip), getString(R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    /**
     * Both views fade over ANIMATION_DURATION_MS. Entrance readiness is tied to the end of the
     * text fade, not the GIF fade. With no network (state 0) the entrance is still shown, after a
     * toast.
     */
    private void hideWelcomeAnimation() {
        welcomeGifView.animate().alpha(0.0f).setDuration(ANIMATION_DURATION_MS).setListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeGifView.setVisibility(View.GONE);
            }
        });
        welcomeTextLayout.animate().alpha(0.0f).setDuration(ANIMATION_DURATION_MS).setListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeTextLayout.setVisibility(View.GONE);
                entranceReady = true;
                if (loginPageOpened) {
                    Logger.info(TAG, "Open LoginPage, do not displayEntrance");
                } else if (LocationHelper.getNetworkState(ApplicationEntryActivity.this) == 0) {
                    ToastUtil.show(ApplicationEntryActivity.this, getString(R.string.network_exception));
                    findViewById(R.id.ll_welcome_text).setVisibility(View.GONE);
                    showEntrance();
                } else {
                    showEntrance();
                }
            }
        });
    }

    /**
     * When the box is already checked, stores agreement and answers true at once. Otherwise the
     * answer arrives later from the dialog: cancel unchecks the box, stores isGuided false and
     * answers false; confirm also marks the privacy statement as needing a signature, checks the
     * box and answers true.
     */
    private void checkPrivacyAgreement(final Callback<Boolean> callback) {
        if (!privacyCheckBox.isChecked()) {
            DialogHelper.showPrivacyDialog(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    DialogHelper.dismiss();
                    privacyCheckBox.setChecked(false);
                    PreferenceStore.putBoolean("isGuided", false);
                    callback.handle(false);
                }

                @Override
                public void confirm() {
                    PreferenceStore.putBoolean("need_sign_privacy", true);
                    PreferenceStore.putBoolean("isGuided", true);
                    DialogHelper.dismiss();
                    privacyCheckBox.setChecked(true);
                    callback.handle(true);
                }
            }, true, false);
        } else {
            PreferenceStore.putBoolean("isGuided", true);
            callback.handle(true);
        }
    }

    /**
     * The language is updated before the login check. Exception and failure both fall back to the
     * entrance by setting entranceReady. On success the gateway list is stored as JSON under
     * "bindFamilyList" before handleLogin decides the next step.
     */
    private void autoRemoteLogin() {
        Logger.info(TAG, "autoRemoteLogin, activity is {%s}", getClass().getName());
        LocaleUtils.updateLanguage();
        AppModeHelper.checkLogined(TAG, new CallbackUtil.ActionCallback<IsLoginedResult>() {
            @Override
            public void onException(ActionException exception) {
                dismissWaitingScreen();
                findViewById(R.id.ll_welcome_text).setVisibility(View.GONE);
                logoImage.setVisibility(View.GONE);
                entranceReady = true;
                showEntrance();
            }

            @Override
            public void onFailure() {
                findViewById(R.id.ll_welcome_text).setVisibility(View.GONE);
                logoImage.setVisibility(View.GONE);
                entranceReady = true;
                showEntrance();
            }

            @Override
            public void onSuccess(IsLoginedResult isLoginedResult) {
                dismissWaitingScreen();
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(isLoginedResult.getLoginInfo().getGatewayInfoList()));
                LoginInfo loginInfo = isLoginedResult.getLoginInfo();
                Logger.info(TAG, "loginInfo is not null, LoginType is {%s}", loginInfo.getLoginType());
                handleLogin(loginInfo);
            }
        });

    }

    /**
     * The action is stored only after agreement, so declining the dialog drops the click.
     */
    private void onEntranceClicked(final int action) {
        if (!privacyCheckBox.isChecked()) {
            checkPrivacyAgreement(new CallbackUtil.ResultCallback<Boolean>() {
                @Override
                public void handle(Boolean isAgreed) {
                    if (isAgreed) {
                        pendingAction = action;
                        runPendingAction();
                    }
                }
            });
        } else {
            pendingAction = action;
            runPendingAction();
        }
    }

    /**
     * The "isOpenLoginPage" extra is removed once used, so later onResume calls do not reopen the
     * login page. Otherwise the video restarts and the privacy prompt appears each time the
     * entrance is shown with the box unchecked.
     */
    private void showEntrance() {
        if (!entranceReady) {
            return;
        }
        showPrivacyStatement();
        findViewById(R.id.tv_linkhome).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_link_your_home).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_agree_privacy).setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("isOpenLoginPage", false)) {
            getIntent().removeExtra("isOpenLoginPage");
            openLoginPage();
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.requestFocus();
            videoView.start();
            bindButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            // VideoView.setAudioFocusRequest exists from API 26. AUDIOFOCUS_NONE keeps the silent
            // welcome video from taking audio focus away from other apps.
            if (Build.VERSION.SDK_INT >= 26) {
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            checkPrivacyAgreement(new CallbackUtil.ResultCallback<>());
        }
    }

    /**
     * The span range comes from indexOf, so the formatted "read and accept" text must contain the
     * privacy statement text. LinkMovementMethod makes the span clickable, and a highlight color
     * of 0 removes the tap highlight.
     */
    private void showPrivacyStatement() {
        String privacyStatement = getString(R.string.privacy_statement_v3);
        String region = String.format(Locale.ROOT, getString(R.string.read_and_accept), privacyStatement);
        TextView tvAgree = findViewById(R.id.tv_privacy_statement);
        SpannableString sp = new SpannableString(region);
        sp.setSpan(new PrivacyClickSpan(this, false), region.indexOf(privacyStatement), region.indexOf(privacyStatement) + privacyStatement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setHighlightColor(0);
        tvAgree.setText(sp);
        tvAgree.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the waiting action at most once and then resets it to -1. It is reached from
     * onEntranceClicked and from the loader's onSuccess.
     */
    private void runPendingAction() {
        if (pendingAction == -1) {
            return;
        }
        if (pendingAction == ACTION_REGISTER) {
            openRegionPage();
        } else {
            openLoginPage();
            overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
        }
        pendingAction = -1;
    }

    /**
     * The login is continued only when the returned domain is blank, "null" or equal to the
     * current domain; for example, a current domain "a" and a returned domain "b" show the
     * entrance instead. A stored "supportPrivacy" of "1" selects the gateway privacy check, and
     * any other value selects the cloud check.
     */
    private void handleLogin(LoginInfo loginInfo) {
        Logger.info(TAG, "LoginUtil handleLogin");
        String currentDomain = loginInfo.getDomain();
        String oldDomain = AreaTypes.getCurrentDomain();
        if (StringUtils.isBlank(currentDomain) || ("null".equalsIgnoreCase(currentDomain) || currentDomain.equals(oldDomain))) {
            if ("1".equals(PreferenceStore.getString("supportPrivacy"))) {
                handleGatewayLogin(loginInfo);
            } else {
                handleCloudLogin(loginInfo);
            }
        } else {
            entranceReady = true;
            showEntrance();
        }
    }

    private void handleGatewayLogin(LoginInfo loginInfo) {
        GatewayInfoManager.getInstance().checkPrivacyLogin(loginInfo, success -> onGatewayLoginResult(loginInfo, success));
    }

    private void handleCloudLogin(LoginInfo loginInfo) {
        GatewayInfoManager.getInstance().checkLogin(success -> onCloudLoginResult(loginInfo, success));
    }

    /**
     * A true result clears the session and shows the entrance. A false result stores the login
     * info, switches off local mode and opens the home screen.
     */
    private void onLoginFinished(LoginInfo loginInfo, boolean success) {
        if (success) {
            AppManager.getInstance().clearSession(this);
            entranceReady = true;
            showEntrance();
        } else {
            Logger.info(TAG, "gatewayList size = %d ", loginInfo.getGatewayInfoList().size());
            AppModeHelper.getInstance().setLoginInfo(loginInfo);
            AppModeHelper.setLocalMode(false);
            openHomeActivity();
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing home screen; the NFC flag lets the home
     * screen react to a tag launch.
     */
    private void openHomeActivity() {
        Intent intent = new Intent(this, LinkHomeMainActivity.class);
        intent.putExtra("isRefresh", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_OPEN_BY_NFC, openedByNfc);
        startActivity(intent);
    }

    @Override
    public void onFailure() {
        dismissWaitingScreen();
    }

    /**
     * Called by the startup loader; on success any waiting bind or login action runs.
     */
    @Override
    public void onSuccess() {
        dismissWaitingScreen();
        runPendingAction();
    }

    /**
     * True for a manually entered server IP, a stored server IP outside the default area, or a
     * preset server.
     */
    private boolean hasServerConfigured() {
        return !StringUtils.isEmpty(PreferenceStore.getString("INPUT_SERVER_IP")) || (!StringUtils
                .isEmpty(PreferenceStore.getString("SERVERIP")) && !AreaUtil.isDefaultArea()) || RoleUtil.hasPresetServer();
    }

    /**
     * Supplies empty callbacks so that the fade listeners only override onAnimationEnd.
     */
    private static abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * On any adapter state broadcast, re-reads the launching intent for tag data, but only while
     * NFC is enabled.
     */
    private class AdapterStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
            NfcAdapter nfcAdapter = manager.getDefaultAdapter();
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                handleNfcIntent();
            }
        }
    }
}

/*
 * Builds the settings screen of the app: it shows the user's avatar, a masked display name, the
 * region and the language, and opens another screen for each tapped row. onCreateView runs the
 * setup steps in a fixed order, and initView must come first because every later step reads the
 * view fields it fills. In local-login mode the account rows are hidden and a login button is
 * shown. A tap on the version row runs a two-tick countdown on a scheduled executor, and the ticks
 * reach the UI through a BaseHandler into callBack. The language dialog keeps a pending choice in
 * selectedLanguage, shared with LanguageAdapter, and applies it only on confirm.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessagePushUtil;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.ApplicationEntryActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.mysetting.activity.NetworkSettingActivity;
import com.huawei.netopen.module.mysetting.activity.RegionActivity;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.MessagePushProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OfflineMessageHelper;
import unnamed.StarFlashHelper;
import unnamed.UiNavigationProvider;

public class MyFragmentV2 extends Fragment implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String IS_REFRESH_KEY = "isRefresh";
    private static final String FROM_LOGIN_KEY = "FROM_LOGIN";
    private static final String LOGIN_VALUE = "login";
    private static final String LANGUAGE_KEY_NAME = "languageKey";
    private static final String LANGUAGE_NAME_KEY = "language";
    private static final String UPGRADE_PROVIDER_NAME = "upgrade";
    private static final String LOG_TAG = "MyFragmentV2";
    /**
     * This value does two jobs: it is the message code (what) of every countdown tick and the
     * number of ticks per check. With ticks one second apart, the result appears about two seconds
     * after the tap.
     */
    private static final int REFRESH_TICK_COUNT = 2;
    private static final long RESET_DELAY_MS = 1000;
    /**
     * This is static, so the count belongs to the class and not to one fragment instance. callBack
     * decrements it and resets it to 2 after each round, and onDestroyView resets it when it stops
     * a round early.
     */
    private static int remainingRefreshTicks = REFRESH_TICK_COUNT;

    private RelativeLayout accountLayout;
    private RelativeLayout pluginUpdateLayout;
    private RelativeLayout messageNotifyLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout regionLayout;
    private RelativeLayout languageLayout;

    private TextView usernameText;
    private TextView regionText;
    private TextView languageText;

    private ImageView accountRedDot;

    private TextView newVersionText;
    private ImageView newVersionDot;

    private CircleImageView avatarImage;

    /**
     * Holds the language key ticked in the dialog. List-item clicks and radio-button checks in
     * LanguageAdapter write it, and the adapter reads it to decide which row is checked.
     */
    private String selectedLanguage;
    /**
     * Holds the stored "LanguageType" read when the dialog opens. The confirm button compares the
     * pending choice with it to decide whether anything changed.
     */
    private String originalLanguage;

    private RelativeLayout privacyLayout;
    private RelativeLayout familyLayout;
    private ConstraintLayout versionLayout;

    private Button loginButton;
    /**
     * Created in initView with this fragment as its callback, so the tick messages posted by the
     * executor thread are handled in callBack.
     */
    private Handler handler;
    private GifView loadingGif;
    private UpgradeProvider upgradeProvider;
    private ScheduledExecutorService scheduler;
    /**
     * Set to true by a tap on the version row and cleared on a Timer thread one second after the
     * countdown shows its result, so repeated taps cannot start a second executor.
     */
    private boolean updateChecking;

    private CustomViewDialog languageDialog;

    private void updateLanguageText() {
        languageText.setText(LanguageUtils.getLanguageString());
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(new OnClickListenerDelegate(view -> {
            // getActivity returns null once the fragment is detached; returning here avoids
            // building an Intent with no context.
            if (getActivity() == null) {
                Logger.error(LOG_TAG, "activity is null");
                return;
            }
            // Clears the flash helper state and the first-open flag before opening the entry
            // screen, which is marked with the fromLocalLogin extra.
            StarFlashHelper.resetFlash();
            BaseApplication.getInstance().setFirstOpenAppForNas(false);
            Intent intent = new Intent(getActivity(), ApplicationEntryActivity.class);
            intent.putExtra("fromLocalLogin", true);
            startActivity(intent);
        }));
        // All of these rows share onClick, which dispatches by view id. The version row gets its
        // own listener in initVersionView, and only when an upgrade provider exists.
        accountLayout.setOnClickListener(this);
        pluginUpdateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        messageNotifyLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
    }

    private void loadAvatar() {
        String headImageUrl = AppSharedPreferences.getDecryptString("headImageUrl");
        // The remote avatar is used only for a third-party login with a non-empty stored URL.
        // Otherwise local login hides the avatar and any other login shows the default drawable.
        if (AppSharedPreferences.isBoolean("isThirdPartyLogin") && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(avatarImage, headImageUrl);
        } else {
            if (LoginUtil.isLocalLogin()) {
                avatarImage.setVisibility(View.GONE);
            } else {
                avatarImage.setImageResource(R.drawable.default_avatar);
            }
        }
        // onResume also calls refreshUsername, so the name is refreshed again after returning from
        // other screens.
        refreshUsername();
    }

    private void showRegion() {
        regionText.setText(AreaUtil.getAreaName(getContext()));
    }

    private void initVersionView(View view) {
        newVersionText = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_new_version_v2);
        newVersionText.setVisibility(View.VISIBLE);
        newVersionDot = view.findViewById(com.huawei.netopen.homenetwork.R.id.iv_red_version_v2);
        // The provider is looked up by the name "upgrade". When it is null, the version text and
        // dot are hidden and no click listener is set, so tapping the row does nothing.
        upgradeProvider = (UpgradeProvider) ModuleManager.getInstance().getProvider(UPGRADE_PROVIDER_NAME);
        if (upgradeProvider == null) {
            newVersionText.setVisibility(View.GONE);
            newVersionDot.setVisibility(View.GONE);
            return;
        }
        versionLayout.setOnClickListener(arg0 -> {
            // While a round is running or its one-second cooldown is active, taps are ignored.
            if (!updateChecking) {
                updateChecking = true;
                startUpdateCountdown();
            }
        });
        // At first the text is the version name followed by the "latest version" string.
        // checkVersion may later replace it with the bare version name and show the red dot.
        String versionString = VersionUtil.getVersionName()
                + getResources().getString(com.huawei.netopen.homenetwork.R.string.latest_version);
        newVersionText.setText(versionString);
        newVersionDot.setVisibility(View.GONE);
        checkVersion(upgradeProvider);
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The dot is hidden for local login, when email is supported and bound, or when phone is
     * supported and bound. It is also hidden when the app-id check holds and the SMS-login flag is
     * false. Otherwise it shows only when bindFamilyList parses to a non-empty list. For example,
     * with a cloud login, email support off, no phone and one bound gateway, the dot is visible.
     */
    private void updateAccountRedDot() {
        if (LoginUtil.isLocalLogin()) {
            accountRedDot.setVisibility(View.GONE);
            return;
        }
        boolean isEmailEnabled = BaseApplication.getInstance().isAppSupportEmail();
        boolean isEmailNotBound = TextUtils.isEmpty(AppSharedPreferences.getString("email"));
        // Because isEmailNotBound is true for an empty address, the negation here means an email
        // is stored.
        if (isEmailEnabled && !isEmailNotBound) {
            accountRedDot.setVisibility(View.GONE);
            return;
        }
        boolean isPhoneNotBound = TextUtils.isEmpty(AppSharedPreferences.getString("phone"));
        boolean shouldHideForPhone = (BuildConfigHelper.isSupportPhone() && !isPhoneNotBound) ||
            (AppIdUtil.isMozambiqueKayaNet() && !AppSharedPreferences.getBoolean("isSupportSmsLogin", false));
        if (shouldHideForPhone) {
            accountRedDot.setVisibility(View.GONE);
            return;
        }
        String bindFamilyJson = AppSharedPreferences.getString("bindFamilyList");
        List<GatewayInfo> familyList = JsonUtil.parseArray(bindFamilyJson, GatewayInfo.class);
        if (familyList != null && !familyList.isEmpty()) {
            accountRedDot.setVisibility(View.VISIBLE);
        } else {
            accountRedDot.setVisibility(View.GONE);
        }
    }

    private void checkVersion(UpgradeProvider provider) {
        // A local login skips the network query, so the text and dot stay as initVersionView set
        // them.
        if (LoginUtil.isLocalLogin()) {
            return;
        }
        provider.checkAppUpdate(new CommonCallbackUtil.CommonCallback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo latestAppVersionInfo) {
                // Any successful callback is treated as "a newer version exists": the returned
                // info is not inspected, the red dot is shown and the "latest" suffix is dropped.
                newVersionDot.setVisibility(View.VISIBLE);
                newVersionText.setText(VersionUtil.getVersionName());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "query new version failed", exception);
            }
        });
    }

    private void refreshUsername() {
        String nickName = AppSharedPreferences.getString("nickName");
        String account = AppSharedPreferences.getString("userAccount");
        String phone = AppSharedPreferences.getString("phone");
        String email = AppSharedPreferences.getString("email");
        // The stored phone is split into an area id and a number and then joined again, so a phone
        // set through the area picker compares equal to the display name below.
        String phoneWithArea = AreaUtil.combineArea(AreaUtil.getAreaId(phone), AreaUtil.getPhone(phone));

        String displayName = nickName;
        // The fallback order is nickname, then phone with area, then account, then the empty
        // string.
        if (TextUtils.isEmpty(nickName)) {
            displayName = TextUtils.isEmpty(phoneWithArea) ? (TextUtils.isEmpty(account) ? "" : account) : phoneWithArea;
        }

        // When the phone was chosen as the display name, it is shown masked through safePhone.
        if (TextUtils.equals(phoneWithArea, displayName)) {
            usernameText.setText(SecurityUtils.safePhone(phoneWithArea));
        } else {
            // The whole group is optional, so the pattern also matches the empty string. For
            // example, with no nickname, phone or account but a stored email, displayName is "",
            // it matches, and the masked email is shown.
            String emailRegex = "^([a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6})?$";
            // An email-shaped display name is replaced by the masked stored email rather than
            // shown as it is.
            if (displayName.matches(emailRegex) && !TextUtils.isEmpty(email)) {
                usernameText.setText(SecurityUtils.safeEmail(email));
            } else {
                usernameText.setText(displayName);
            }
        }

        // For a local login this replaces the text set above with the "not logged in" string. If
        // the activity is null, the earlier text stays.
        if (LoginUtil.isLocalLogin()) {
            Context context = getActivity();
            if (context != null) {
                usernameText.setText(context.getString(com.huawei.netopen.homenetwork.R.string.text_not_login));
            }
        }
    }

    /**
     * The plugin manager is reset and offline alarms are cleared before the locale is switched.
     * The key is then written into the application's resource configuration, and the push SDK is
     * initialised again afterwards.
     */
    private void applyLanguage(String languageKey) {
        ModuleFactory.getSDKService().getPluginManager().reset();
        OfflineMessageHelper.getInstance().clearAlarms();
        LanguageUtils.setLanguage();
        LanguageUtils.setLanguage(
            BaseApplication.getInstance().getApplicationContext().getResources().getConfiguration(),
            languageKey
        );
        // Only when the hosting activity was started with FROM_LOGIN set to "login" is the login
        // screen restarted as single-task.
        if (LOGIN_VALUE.equals(getActivity().getIntent().getStringExtra(FROM_LOGIN_KEY))) {
            IntentUtil.startLoginActivitySingleTask(getActivity());
        }
        MessagePushUtil.getInstance().initSdk();
    }

    private void initView(View view) {
        accountLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_account_v2);
        pluginUpdateLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_plugin_update_v2);
        feedbackLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_feedback_v2);
        regionLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_region_v2);
        messageNotifyLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_message_notify);
        languageLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_language_v2);

        usernameText = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_username_v2);
        regionText = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_Region_v2);
        languageText = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_language_v2);

        accountRedDot = view.findViewById(com.huawei.netopen.homenetwork.R.id.iv_red_account_v2);
        avatarImage = view.findViewById(com.huawei.netopen.homenetwork.R.id.my_pic_v2);

        privacyLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_privacy_detail_v2);
        familyLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_family_management_v2);

        loadingGif = view.findViewById(com.huawei.netopen.homenetwork.R.id.img_waiting);
        loadingGif.setPlayAuto(true);
        loginButton = view.findViewById(com.huawei.netopen.homenetwork.R.id.button_login);
        versionLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_version_info_v2);

        // Build flags decide which rows exist. The local-login block below may then hide more of
        // them.
        versionLayout.setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
        feedbackLayout.setVisibility(BuildConfigHelper.isSupportFeedback() ? View.VISIBLE : View.GONE);
        regionLayout.setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
        // The message row needs three things: the cloud offline-push feature, a non-local login
        // and the message build flag.
        messageNotifyLayout.setVisibility(
            (CloudFeatureUtil.isSupportOfflineMessagePush() && !LoginUtil.isLocalLogin() && BuildConfigHelper.isSupportMessage())
                ? View.VISIBLE : View.GONE
        );
        familyLayout.setVisibility(BuildConfigHelper.isSupportFamilyManagement() ? View.VISIBLE : View.GONE);
        // The handler must exist before initVersionView runs, because the countdown posts to it.
        handler = new BaseHandler<>(this);

        // Local login hides six rows, swaps the avatar container for the local picture and shows
        // the login button.
        if (LoginUtil.isLocalLogin()) {
            accountLayout.setVisibility(View.GONE);
            familyLayout.setVisibility(View.GONE);
            regionLayout.setVisibility(View.GONE);
            pluginUpdateLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            versionLayout.setVisibility(View.GONE);
            view.findViewById(com.huawei.netopen.homenetwork.R.id.my_pic_local).setVisibility(View.VISIBLE);
            view.findViewById(com.huawei.netopen.homenetwork.R.id.ll_my_pic).setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    private void showLanguageDialog() {
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(com.huawei.netopen.homenetwork.R.layout.view_select_language_v2, null);
        ListView languageListView = dialogView.findViewById(com.huawei.netopen.homenetwork.R.id.lv_language_select_v2);
        // Each entry maps languageKey to the key LanguageUtils derives from the display name, and
        // language to the display name. The rows keep the order of the string array.
        List<HashMap<String, String>> languageList = new ArrayList<>();
        for (String languageName : getResources().getStringArray(R.array.language)) {
            HashMap<String, String> languageMap = new HashMap<>();
            languageMap.put(LANGUAGE_KEY_NAME, LanguageUtils.getLanguageKey(languageName));
            languageMap.put(LANGUAGE_NAME_KEY, languageName);
            languageList.add(languageMap);
        }
        // The selection starts at the stored language. If that value matches no key, no radio
        // button is checked until the user picks one.
        originalLanguage = AppSharedPreferences.getString("LanguageType");
        selectedLanguage = originalLanguage;
        LanguageAdapter languageAdapter = new LanguageAdapter(languageList);
        languageListView.setAdapter(languageAdapter);
        languageListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedLanguage = languageList.get(position).get(LANGUAGE_KEY_NAME);
            languageAdapter.notifyDataSetChanged();
        });
        // The dialog sits at the bottom of the screen. On confirm it applies a changed language,
        // finishes the activity and reopens the home screen with CLEAR_TOP and isRefresh false; an
        // unchanged choice just closes the dialog.
        languageDialog = new CustomViewDialog.Builder(getActivity())
            .setTitle(R.string.language_setting)
            .setTitleGravity(Gravity.START)
            .setCustomView(dialogView)
            .setGravity(Gravity.BOTTOM)
            .setDialogDismissFlag(true)
            .setPositiveText(getString(R.string.confirm))
            .setPositiveClinkListener(() -> {
                if (!originalLanguage.equals(selectedLanguage)) {
                    applyLanguage(selectedLanguage);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    Intent homeIntent = new Intent(getContext(), LinkHomeMainActivity.class);
                    homeIntent.putExtra(IS_REFRESH_KEY, false);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent(homeIntent);
                } else {
                    languageDialog.dismiss();
                }
            })
            .setPositiveClickWithDismissDialogOrNotListener(() -> true)
            .build();
        languageDialog.show();
    }

    private void startUpdateCountdown() {
        // During the countdown the version text is swapped for the restarted waiting animation.
        // callBack swaps them back.
        newVersionText.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);
        loadingGif.restartGif();
        // The pool has a core size of four threads, although the single periodic task uses one at
        // a time.
        scheduler = new ScheduledThreadPoolExecutor(4);
        // The first tick comes after 1 s and then every 1 s. The task only posts a message to the
        // handler, and every view change happens in callBack. The executor is shut down in
        // callBack once the count reaches zero, or in onDestroyView.
        scheduler.scheduleAtFixedRate(() -> handler.sendEmptyMessage(REFRESH_TICK_COUNT), 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void callBack(Message msg) {
        // Only countdown ticks are handled; any other message code is ignored.
        if (msg.what != REFRESH_TICK_COUNT) {
            return;
        }
        // Show the result once the waiting animation has run for the full countdown
        remainingRefreshTicks--;
        // Trace: the count starts at 2, the first tick makes it 1 and the second makes it 0. The
        // executor is then shut down and the result is shown.
        if (remainingRefreshTicks == 0) {
            scheduler.shutdown();
            // Without a new version, a "latest version" toast appears. With one, the activity is
            // passed to the provider's checkAppUpdate overload.
            if (!upgradeProvider.isHaveNewVersionV2()) {
                loadingGif.setVisibility(View.GONE);
                newVersionText.setVisibility(View.VISIBLE);
                ToastUtil.show(getActivity(), com.huawei.netopen.homenetwork.R.string.latest_version_msg);
            } else {
                loadingGif.setVisibility(View.GONE);
                newVersionText.setVisibility(View.VISIBLE);
                upgradeProvider.checkAppUpdate(getActivity());
            }
            // Resets the counter for the next tap. onDestroyView also resets it when it stops a
            // round early.
            remainingRefreshTicks = REFRESH_TICK_COUNT;
            // This one-shot timer clears updateChecking after 1000 ms and then cancels its own
            // thread, so taps in the second after the result are ignored.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateChecking = false;
                    timer.cancel();
                }
            }, RESET_DELAY_MS);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The ids are not compile-time constants in this build, so they are compared in turn.
        int id = view.getId();
        // Each id opens one screen. Feedback goes through the settings module instead of an
        // Intent.
        if (id == com.huawei.netopen.homenetwork.R.id.rl_account_v2) {
            launchIntent(new Intent(getActivity(), LinkHomeAccountSafeV2Activity.class));
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_plugin_update_v2) {
            launchIntent(new Intent(getActivity(), NetworkSettingActivity.class));
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_feedback_v2) {
            ModuleFactory.getMySettingModule().goToFeedbackListActivity(getActivity());
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_language_v2) {
            showLanguageDialog();
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_privacy_detail_v2) {
            launchIntent(new Intent(getActivity(), PrivacyDetailV2Activity.class));
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_family_management_v2) {
            launchIntent(new Intent(getActivity(), MyFamilyV2Activity.class));
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_region_v2) {
            launchIntent(new Intent(getActivity(), RegionActivity.class));
        } else if (id == com.huawei.netopen.homenetwork.R.id.rl_message_notify) {
            // The message-push provider is looked up at click time; if it is not registered, the
            // tap does nothing.
            UiNavigationProvider provider = (MessagePushProvider) ModuleManager.getInstance().getProvider(ModuleName.MESSAGE_PUSH.getModuleName());
            if (provider == null) {
                return;
            }
            launchIntent(new Intent(getActivity(), provider.getActivityClass()));
        } else {
            Logger.error(LOG_TAG, "click error");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext())
                .inflate(com.huawei.netopen.homenetwork.R.layout.fragment_my_v2, container, false);
        // initView fills every field that the following steps read, and initVersionView relies on
        // the handler it creates.
        initView(view);
        bindClickListeners();
        loadAvatar();
        showRegion();
        updateLanguageText();
        initVersionView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name and the account red dot are read again from preferences each time the fragment
        // resumes, so changes made on the account screens appear on return.
        refreshUsername();
        updateAccountRedDot();
    }

    @Override
    public void onDestroyView() {
        // A running countdown is cancelled and the shared count is reset, so the next view starts
        // again at 2.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            remainingRefreshTicks = REFRESH_TICK_COUNT;
        }
        // Queued ticks are dropped so that callBack does not run against the views of a destroyed
        // view.
        handler.removeMessages(REFRESH_TICK_COUNT);
        super.onDestroyView();
    }

    /**
     * Caches the three child views of each row, so recycled rows skip findViewById.
     */
    private static class LanguageViewHolder {
        private TextView languageText;
        private RadioButton selectButton;
        private View dividerLine;

        public TextView getLanguageText() {
            return languageText;
        }

        public void setLanguageText(TextView textView) {
            languageText = textView;
        }

        public View getDividerLine() {
            return dividerLine;
        }

        public void setDividerLine(View view) {
            dividerLine = view;
        }

        public RadioButton getSelectButton() {
            return selectButton;
        }

        public void setSelectButton(RadioButton radioButton) {
            selectButton = radioButton;
        }
    }

    /**
     * It is an inner class so that it can read and write the fragment's selectedLanguage, the
     * single source of which row is checked.
     */
    private class LanguageAdapter extends BaseAdapter {
        private final List<HashMap<String, String>> languageList;

        LanguageAdapter(final List<HashMap<String, String>> list) {
            languageList = list;
        }

        @Override
        public int getCount() {
            return languageList.size();
        }

        @Override
        public Object getItem(int i) {
            return languageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LanguageViewHolder viewHolder;
            if (view == null) {
                view = getLayoutInflater()
                        .inflate(com.huawei.netopen.homenetwork.R.layout.item_select_language_list_v2, null);
                viewHolder = new LanguageViewHolder();
                viewHolder.setLanguageText(view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_lauage_v2));
                viewHolder.setSelectButton(view.findViewById(com.huawei.netopen.homenetwork.R.id.cur_select_btn_v2));
                viewHolder.setDividerLine(view.findViewById(com.huawei.netopen.homenetwork.R.id.divider_line_v2));
                view.setTag(viewHolder);
            } else {
                viewHolder = (LanguageViewHolder) view.getTag();
            }
            // The divider is hidden only on the last row.
            viewHolder.getDividerLine().setVisibility(i == languageList.size() - 1 ? View.GONE : View.VISIBLE);
            viewHolder.getLanguageText().setText(languageList.get(i).get(LANGUAGE_NAME_KEY));
            // The old listener is removed before setChecked, so setting the check state of a
            // recycled row cannot fire a listener bound to a different position and change the
            // selection.
            viewHolder.getSelectButton().setOnCheckedChangeListener(null);
            viewHolder.getSelectButton().setChecked(selectedLanguage.equals(languageList.get(i).get(LANGUAGE_KEY_NAME)));
            viewHolder.getSelectButton().setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // Only a check changes the selection. The redraw from notifyDataSetChanged
                // unchecks the previously selected row.
                if (isChecked) {
                    HashMap<String, String> languageMap = languageList.get(i);
                    getOuterFragment().selectedLanguage = languageMap.get(LANGUAGE_KEY_NAME);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Returns the enclosing fragment, whose selectedLanguage the radio-button listener writes.
         */
        private MyFragmentV2 getOuterFragment() {
            return MyFragmentV2.this;
        }
    }
}

/*
 * Lets a user pick a gateway found on the local network and either bind it to their account or use
 * it to replace an existing gateway. A Wi-Fi receiver and onResume feed the searched list into
 * refreshSelectedGateway, which takes the first entry with a MAC and shows one of three views: no
 * gateway, already bound, or bindable. Tapping the gateway starts a loop that queries the device's
 * registration status and triggers platform registration once if it is not registered. It then
 * shows a countdown dialog and re-queries about five seconds after each answer, until the status
 * is normal, the user cancels or 120 seconds pass. On success it fetches the cloud family info,
 * and after an optional privacy step jumpToFamilyFlow binds directly, opens family creation or
 * opens the join-family screen; the replace path calls replaceGateway instead. registerDialog
 * doubles as the loop's run flag: once it is null, late status answers are dropped.
 */
package com.huawei.netopen.homenetwork.home;

import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.widget.AutoScrollBanner;
import com.huawei.netopen.homenetwork.home.widget.BannerAdapter;
import com.huawei.netopen.homenetwork.home.widget.BannerIndicator;
import com.huawei.netopen.module.registeredusers.activity.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.homenetwork.main.entity.BindOptions;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.FamilyNetworkUtil;
import com.huawei.netopen.module.mysetting.activity.AccountSafeActivity;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity;
import com.huawei.netopen.module.setting.activity.ReplaceGatewayActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;

/**
 * Screen state lives in fields written by refreshSelectedGateway and the SDK callbacks; every
 * callback here runs against this activity, so the dialog and view helpers check for a destroyed
 * activity or a null dialog before acting.
 */
public class OntBindSearchActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = OntBindSearchActivity.class.getSimpleName();

    /**
     * Public request code: a RESULT_OK for it resumes the family flow in onActivityResult with the
     * info and options saved in fields.
     */
    public static final int REQUEST_CODE_BIND = 22;

    /**
     * onActivityResult does not act on this code; returning from Wi-Fi settings runs onResume,
     * which refreshes the views.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    /**
     * Used both as the countdown length and as the number first shown in the registering message,
     * so the two stay in step.
     */
    private static final int REGISTER_TIMEOUT_SECONDS = 120;

    private static final long TICK_INTERVAL_MS = 1000L;

    /**
     * Pause taken on the worker thread before each repeated status query.
     */
    private static final int RETRY_DELAY_MS = 5000;

    /**
     * Compared with platConnStatus; only this value, together with an init status of "Done",
     * enables the specific failure messages.
     */
    private static final String CONNECTED = "Connected";

    /**
     * This constant and the next are matched against a searched gateway's connFailReason to detect
     * a whitelist rejection.
     */
    private static final String GETKEY_WHITELIST_FAIL = "GETKEY_WHITELIST_VERIFY_FAIL";

    private static final String GETCERT_WHITELIST_FAIL = "GETCERT_WHITELIST_VERIFY_FAIL";

    private LinearLayout backgroundLayout;

    private Context context;

    private ImageView topLeftIcon;

    private HwButton connectWifiButton;

    private TextView notFoundTipText;

    private LinearLayout noBindView;

    private RelativeLayout boundView;

    private LinearLayout bindView;

    private LinearLayout ontBindView;

    private AutoScrollBanner banner;

    private BannerIndicator bannerIndicator;

    private TextView localLoginText;

    private ImageView ontIcon;

    private TextView ontNameText;

    /**
     * True when the intent asks to replace the gateway identified by deviceId instead of binding a
     * new one.
     */
    private boolean isReplace;

    /**
     * Identifier of the gateway being replaced, read from the intent and passed to replaceGateway
     * and ReplaceGatewayActivity.
     */
    private String deviceId;

    /**
     * Set in initIntentData so the receiver ignores the first Wi-Fi broadcast it gets after
     * registering.
     */
    private boolean skipFirstWifiChange;

    private WifiStateReceiver wifiReceiver;

    /**
     * Starts as the intent's list and is replaced or cleared by searches and Wi-Fi disconnects;
     * may be null.
     */
    private List<SearchedUserGateway> searchGatewayList;

    private SearchedUserGateway selectedGateway;

    /**
     * Null at the start of each bind press; NOT_REGISTER marks that registration has already been
     * triggered, and AUTH_FAIL or NOT_EXIST pick the message shown on timeout.
     */
    private UdpStatus udpStatus = null;

    /**
     * Taken from the selected gateway; "Pending" and "Done" steer onBindButtonClick and
     * showBindFailureDialog.
     */
    private String initConfigStatus;

    private String platConnStatus;

    private String deviceMac;

    /**
     * Seeded from the intent, then overwritten by the selected gateway in refreshSelectedGateway.
     */
    private boolean isSupportNoVerifyBindOnt;

    private boolean isPwdAuth;

    /**
     * Keeps the intent's value, because isPwdAuth is overwritten by the searched gateway; only the
     * install guide uses this copy.
     */
    private boolean isPwdAuthFromIntent;

    /**
     * Saved by fetchFamilyRegisterInfo so that onActivityResult can resume the flow later.
     */
    private FamilyResigterInfo familyRegisterInfo;

    /**
     * Built in onRegisterInfoReady; while it is null, jumpToFamilyFlow does nothing.
     */
    private BindOptions bindOptions;

    /**
     * At most one timer exists; cancelCountdown nulls it so the next round creates a fresh one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Non-null only while a registration round is active, and every status answer checks it first.
     */
    private CustomViewDialog registerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ont_search;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // Stored so callbacks and static helpers get an activity context; it is always this
        // activity, which is why it can be cast to UIActivity.
        context = this;
        // Must run before initViews, which reads isReplace to choose the title and texts.
        initIntentData();
        initViews();
        initListeners();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        isReplace = intent.getBooleanExtra("isReplaceOnt", false);
        deviceId = intent.getStringExtra("deviceId");
        searchGatewayList = intent.getParcelableArrayListExtra("searchGatewayList");
        isSupportNoVerifyBindOnt = intent.getBooleanExtra("isSupportNoVerifyBindOnt", false);
        isPwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        // Armed before the receiver is registered, so the first broadcast delivered after
        // registration is skipped.
        skipFirstWifiChange = true;
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered for the activity's lifetime; onDestroy unregisters it and nulls the field.
        registerReceiver(wifiReceiver, filter);
    }

    private void initViews() {
        TextView topTitleText = findViewById(R.id.iv_top_title);
        // Replace mode and bind mode share this layout, so each label is picked by isReplace.
        topTitleText.setText(isReplace ? R.string.ont_replace_title : R.string.bind_gateway);
        topTitleText.setGravity(RoleUtil.isStartAlignTitle() ? Gravity.START : Gravity.CENTER);
        TextView tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(isReplace ? R.string.find_on_replace_ont : R.string.find_on_bind_ont);
        backgroundLayout = findViewById(R.id.ll_background);
        topLeftIcon = findViewById(R.id.iv_top_left);
        connectWifiButton = findViewById(R.id.button_connect_wifi);
        notFoundTipText = findViewById(R.id.tv_not_found_ont_tip);
        noBindView = findViewById(R.id.rl_no_bind_view);
        boundView = findViewById(R.id.rl_bound_view);
        bindView = findViewById(R.id.ll_bind_view);
        ontBindView = findViewById(R.id.ll_ont_bind_view);
        banner = findViewById(R.id.as_banner);
        bannerIndicator = findViewById(R.id.banner_indicator);
        initBanners();
        TextView bindNowText = findViewById(R.id.tv_now_bind);
        ontNameText = findViewById(R.id.tv_ont_name);
        ontIcon = findViewById(R.id.iv_ont_icon);
        bindNowText.setText(isReplace ? R.string.replace_now : R.string.bind_now);
        localLoginText = findViewById(R.id.tv_local_login);
        int txtId = isReplace ? R.string.replace_local_login_tip : R.string.bind_local_login_tip;
        // Inserts a colored span into the localized tip's placeholder; it assumes the color text
        // has the form #AARRGGBB, so substring(3) keeps RRGGBB, e.g. "#ff1a2b3c" gives "1a2b3c".
        localLoginText.setText(Html.fromHtml(String.format(Locale.ENGLISH, getString(txtId), "<font color=\'#"
                + getString(R.color.theme_color_v3).substring(3)  + "\'>"
                + getString(R.string.search_gateway_locallogin_manager) + "</font>")));
    }

    private void initBanners() {
        List<Drawable> imgList = new ArrayList<>();
        // Each of the three banners picks the Chinese or the English drawable for the current
        // language.
        Drawable banner1 = getResources().getDrawable(LocaleUtils.isChinese(LocaleUtils.getLanguage())
                ? R.drawable.ic_banner1 : R.drawable.ic_banner1_en, null);
        imgList.add(banner1);
        Drawable banner2 = getResources().getDrawable(LocaleUtils.isChinese(LocaleUtils.getLanguage())
                ? R.drawable.ic_banner2 : R.drawable.ic_banner2_en, null);
        imgList.add(banner2);
        Drawable banner3 = getResources().getDrawable(LocaleUtils.isChinese(LocaleUtils.getLanguage())
                ? R.drawable.ic_banner3 : R.drawable.ic_banner3_en, null);
        imgList.add(banner3);
        BannerAdapter adapter = new BannerAdapter(imgList, this);
        banner.setAdapter(adapter);
        // The indicator gets one dot per image, three here, and must be linked before auto-scroll
        // starts.
        bannerIndicator.setUpWidthViewPager(banner, imgList.size());
        banner.startAutoScroll();
    }

    private void initListeners() {
        // Read again from the intent here, so the value is the one passed in and not the one set
        // later from a search result.
        isPwdAuthFromIntent = getIntent().getBooleanExtra("isPwdAuth", false);
        topLeftIcon.setOnClickListener(this);
        connectWifiButton.setOnClickListener(this);
        notFoundTipText.setOnClickListener(this);
        ontBindView.setOnClickListener(this);
        localLoginText.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Routes the five clickable views registered in initListeners; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.button_connect_wifi:
                gotoWifiSettings();
                break;
            case R.id.tv_not_found_ont_tip:
                gotoInstallGuide();
                break;
            case R.id.ll_ont_bind_view:
                onBindButtonClick();
                break;
            case R.id.tv_local_login:
                AppUiHelper.gotoLocalLogin(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The banner, timer and dialog are torn down before super.onDestroy so no tick or dialog
        // refers to a dead window.
        if (null != banner) {
            banner.stopAutoScroll();
        }
        cancelCountdown();
        dismissRegisterDialog();
        super.onDestroy();
        // The null check plus reset stop a second unregister from throwing if onDestroy runs
        // again.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the list every time the screen returns, for example from Wi-Fi settings or
        // the install guide.
        refreshSelectedGateway();
    }

    private void refreshSelectedGateway() {
        // Takes the first entry with a non-blank MAC; with a list of [blank MAC, "AA..", "BB.."]
        // the "AA.." gateway wins.
        if (searchGatewayList != null && !searchGatewayList.isEmpty()) {
            for (SearchedUserGateway search : searchGatewayList) {
                if (!StringUtils.isBlank(search.getDeviceMac())) {
                    selectedGateway = search;
                    initConfigStatus = search.getInitConfigStatus();
                    platConnStatus = search.getPlatConnStatus();
                    deviceMac = search.getDeviceMac();
                    // These two lines overwrite the values from the intent with the chosen
                    // gateway's own capabilities.
                    isSupportNoVerifyBindOnt = search.isSupportNoVerifyBindOnt();
                    isPwdAuth = search.isOnlyPwdAuth();
                    // Returns at once, so only one gateway is ever checked and the rest of the
                    // list is ignored.
                    checkGatewayBound(selectedGateway.getDeviceMac());
                    return;
                }
            }
        }
        // Reached when the list is null or empty, or when every entry has a blank MAC.
        showNoGatewayView();
    }

    private void showNoGatewayView() {
        noBindView.setVisibility(View.VISIBLE);
        boundView.setVisibility(View.GONE);
        bindView.setVisibility(View.GONE);
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bg_white, null));
        setStatusBar(R.color.bg_white, true, true);
    }

    private void showGatewayView() {
        noBindView.setVisibility(View.GONE);
        boundView.setVisibility(View.GONE);
        bindView.setVisibility(View.VISIBLE);
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.gray_background_v3, null));
        setStatusBar(R.color.gray_background_v3, true, true);
        String modelName = selectedGateway.getModel();
        // A missing model name falls back to a generic label, and the icon lookup receives the
        // same raw model name.
        ontNameText.setText(TextUtils.isEmpty(modelName) ? getString(R.string.ont_default_name) : modelName);
        ontIcon.setImageResource(DeviceCapability.getOntIcon(this, modelName));
    }

    private void gotoWifiSettings() {
        Intent goWifiSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            // Some devices have no Wi-Fi settings screen; the exception is only logged and the
            // user stays here.
            startActivityForResult(goWifiSettings, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException");
        }
    }

    private void gotoInstallGuide() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        // Passes the intent's original flag and marks the source as the Wi-Fi connect screen.
        intent.putExtra("isPwdAuth", isPwdAuthFromIntent);
        intent.putExtra("from", "connect_wifi");
        startActivity(intent);
    }

    private void searchGateways(final UIActivity activity) {
        // The waiting screen is dismissed in both callbacks, after the views are refreshed.
        activity.showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedGateways) {
                // The new result replaces the list, and refreshSelectedGateway then chooses the
                // gateway again.
                searchGatewayList = searchedGateways;
                refreshSelectedGateway();
                activity.dismissWaitingScreen();
            }
            @Override
            public void exception(ActionException e) {
                // On failure the existing list is emptied, so the refresh below falls back to the
                // no-gateway view.
                if (searchGatewayList != null) {
                    searchGatewayList.clear();
                }
                refreshSelectedGateway();
                activity.dismissWaitingScreen();
                Logger.error(TAG, "searchGateway searchGateway= %s", e.toString());
            }
        });
    }

    /**
     * Static so that jumpToFamilyFlow can also be used from other screens; it only relies on the
     * activity passed in.
     */
    private static void bindGateway(final UIActivity activity, final String deviceMac) {
        BindGatewayParam param = new BindGatewayParam();
        // The nickname is derived from the account saved under "userAccount".
        param.setGatewayNickName(FamilyNetworkUtil.getDefaultGatewayName(PreferenceStore.getString("userAccount")));
        param.setDeviceMac(deviceMac);
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().bindGateway(param, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult t) {
                activity.dismissWaitingScreen();
                // A reply that reports no success is treated like a failed family creation: a
                // toast is shown and the user stays.
                if (t.isSuccess()) {
                   // Family network mode enters the home screen generically; other modes enter it
                   // for this gateway's MAC.
                   if (RoleUtil.isFamilyNetworkMode()) {
                       HomeNavigator.enterHome(activity, true);
                   } else {
                       HomeNavigator.enterHomeWithGateway(activity, deviceMac);
                   }
                } else {
                    ToastUtil.show(activity, R.string.huawei_ont_create_family_error);
                    Logger.error(TAG, " createFamily bindGateway filed");
                }

            }
            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, " createFamily bindGateway exception= %s", e.toString());
                // Maps the SDK error code to a user-facing tip before it is shown.
                String errorTip = GatewayErrorHelper.getErrorTip(activity, e.getErrorCode());
                ToastUtil.show(activity, errorTip);
            }
        });
    }

    private static void gotoCreateFamily(final UIActivity activity, final boolean isPwdAuth) {
        Intent intent = new Intent(activity, CreateFamilyVtActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        activity.startActivity(intent);
        // Finishing means Back from family creation does not return to this search screen.
        activity.finish();
    }

    private void handleReplaceOrBind(FamilyResigterInfo familyRegisterInfo) {
        // A blank family id means the new device belongs to no family, so it may take the old
        // one's place.
        if (StringUtils.isBlank(familyRegisterInfo.getFamilyId())) {
              // No-verify devices are replaced here at once; the others go through the replace
              // screen, which carries deviceId and isPwdAuth.
              if (isSupportNoVerifyBindOnt) {
                  replaceGateway();
              } else {
                  gotoReplaceGateway();
              }
        } else {
            // 这个替换的设备id正在被使用
            ToastUtil.show(this, getResources().getString(R.string.ont_isused));
        }
    }

    private void gotoReplaceGateway() {
        Intent intent = new Intent(context, ReplaceGatewayActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        // This screen is finished so the replace flow does not stack on top of it.
        finish();
    }

    /**
     * deviceId names the gateway being replaced and deviceMac the newly found one.
     */
    private void replaceGateway() {
        showWaitingScreen();
        ReplaceGatewayParam param = new ReplaceGatewayParam();
        param.setDeviceMac(deviceMac);
        ModuleFactory.getUserSDKService().replaceGateway(deviceId, param, new Callback<ReplaceGatewayResult>() {
            @Override
            public void handle(ReplaceGatewayResult result) {
                dismissWaitingScreen();
                ToastUtil.show(context, context.getResources().getString(R.string.ont_replace_success));
                if (RoleUtil.isFamilyNetworkMode()) {
                    HomeNavigator.enterHome(OntBindSearchActivity.this, true);
                } else {
                    // context is this activity, so the cast holds.
                    HomeNavigator.enterHomeWithGateway((UIActivity) context, deviceMac);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "replaceOnt replaceGateway exception= %s", e.toString());
                dismissWaitingScreen();
                // Offers local login at index 0 and the home page at index 1, matching the
                // branches in showErrorChoiceDialog.
                showErrorChoiceDialog(getString(R.string.gateway_error),
                        new String[]{getString(R.string.local_login_checking_gateway),
                        getString(R.string.back_to_homepage)});
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the flow where it stopped.
        if (requestCode == REQUEST_CODE_BIND && resultCode == RESULT_OK) {
            // Clears the pending privacy flag before the flow continues with the saved
            // registration info and options.
            GatewayInfoManager.getInstance().setPrivacyPending(false);
            jumpToFamilyFlow(this, familyRegisterInfo, bindOptions);
        }
    }

    public static void jumpToFamilyFlow(UIActivity activity, FamilyResigterInfo familyResigterInfo, BindOptions bindOptions) {
        // Without options nothing was prepared, for example when a result arrives before
        // onRegisterInfoReady ran, so nothing happens.
        if (bindOptions == null) {
            return;
        }

        // A blank family id means no family exists yet on the cloud for this device, so one is
        // created; otherwise the user joins the existing family.
        boolean isCreate = StringUtils.isBlank(familyResigterInfo.getFamilyId());
        if (isCreate) {
            // No-verify devices are bound at once; the others open the create-family screen
            // carrying the auth flag.
            if (bindOptions.isSupportNoVerifyBindOnt()) {
                bindGatewayWithFamilyCheck(activity, bindOptions.getDeviceMac());
            } else {
                gotoCreateFamily(activity, bindOptions.isPwdAuth());
            }
        } else {
            Intent intent = new Intent(activity, OnlyJoinFamilyActivity.class);
            intent.putExtra("familyName", familyResigterInfo.getFamilyName());
            intent.putExtra("familyID", familyResigterInfo.getFamilyId());
            intent.putExtra("createUserAccount", familyResigterInfo.getCreatorAccount());
            intent.putExtra("isSupportNoVerifyBindOnt", bindOptions.isSupportNoVerifyBindOnt());
            intent.putExtra("isPwdAuth", bindOptions.isPwdAuth());
            // CLEAR_TOP makes the join screen replace any copy already on the stack instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    private void showBoundView() {
        noBindView.setVisibility(View.GONE);
        boundView.setVisibility(View.VISIBLE);
        bindView.setVisibility(View.GONE);
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.bg_white, null));
    }

    private void checkGatewayBound(String deviceMac) {
        // Saves the MAC as the local gateway before the bound check, whatever the outcome.
        PreferenceStore.putString("LOCAL_ONT_MAC", deviceMac);
        if (RoleUtil.isFamilyNetworkMode()) {
            // In family network mode the cached login lists the gateways bound to the current
            // family; a MAC match there means already bound.
            if (null != MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap()) {
                LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                List<ONTBean> bindONTList = loginBean.getBindONTMap().get(loginBean.getFamilyId());
                if (bindONTList != null) {
                    for (ONTBean ontBean : bindONTList) {
                        if (ontBean != null && TextUtils.equals(ontBean.getMac(), deviceMac)) {
                            showBoundView();
                            return;
                        }
                    }
                }
            }
        }
        // The stored list is compared by device id against the MAC, so a gateway counts as bound
        // only when those strings are equal.
        List<GatewayInfo> gatewayList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        if (gatewayList != null && !gatewayList.isEmpty()) {
            for (GatewayInfo gatewayInfo : gatewayList) {
                if (gatewayInfo != null && !TextUtils.isEmpty(gatewayInfo.getDeviceId())
                        && TextUtils.equals(gatewayInfo.getDeviceId(), deviceMac)) {
                    showBoundView();
                    return;
                }
            }
        }
        // No match in either source, so the gateway is shown as bindable.
        showGatewayView();
    }

    private void showErrorChoiceDialog(String errorMsg, String[] items) {
        // The activity may be closing by the time an async failure arrives; showing a dialog then
        // would fail, so it is skipped.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        DialogUtil.showSingleChoiceDialog(context, errorMsg, items, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(final int which) {
                // Index 0 is always the local-login item and index 1 the home-page item in every
                // items array passed here.
                if (which == 0) {
                    AppUiHelper.gotoLocalLogin((UIActivity) context);
                } else if (which == 1) {
                    HomeNavigator.backToHomePage(OntBindSearchActivity.this, true);
                }
            }
        });
    }

    private void onBindButtonClick() {
        // A gateway still pending initial setup goes to the configuration screen, and no
        // registration check runs.
        if ("Pending".equals(initConfigStatus)) {
            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.PENDING.getValue());
            startActivity(new Intent(this, ConfigurationRouterVtActivity.class));
            return;
        }
        // Records the "Done" status, then continues to the registration check.
        if ("Done".equals(initConfigStatus)) {
            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
        }
        // Clearing the status lets every new press trigger platform registration again.
        udpStatus = null;
        showWaitingScreen();
        // The dialog must exist before the query, because the status answer is dropped while
        // registerDialog is null.
        createRegisterDialog();
        checkOntRegisterStatus();
    }

    private void checkOntRegisterStatus() {
        // Checks the MAC of the gateway chosen in refreshSelectedGateway; the same method is
        // called again by each retry.
        ModuleFactory.getUserSDKService().getONTRegisterStatus(deviceMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                dismissWaitingScreen();
                // A null dialog means the round ended through cancel, timeout, success or destroy,
                // so this late answer stops the loop.
                if (registerDialog == null) {
                    return;
                }
                // 注册成功拉取家庭信息
                if (ontRegisterStatus.getUdpStatus() != null && ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
                    onRegisterSuccess();
                    // 注册失败重新触发注册轮询
                } else if (ontRegisterStatus.getUdpStatus() != null && ontRegisterStatus.getUdpStatus() == UdpStatus.NOT_REGISTER) {
                    // Only the first searched entry's failure reason is checked for a whitelist
                    // rejection.
                    if (searchGatewayList != null && !searchGatewayList.isEmpty()) {
                        String connFailReason = searchGatewayList.get(0).getConnFailReason();
                        // 检测到不在白名单
                        if (GETKEY_WHITELIST_FAIL.equals(connFailReason) || GETCERT_WHITELIST_FAIL.equals(connFailReason)) {
                            dismissWaitingScreen();
                            ToastUtil.show(OntBindSearchActivity.this, getString(R.string.gateway_not_in_whitelist_tip));
                            // Triggers registration without waiting for its result and returns, so
                            // no countdown starts and no retry is scheduled.
                            ModuleFactory.getSDKService().triggerRegisterPlatform(deviceMac, new CallbackUtil.ResultCallback<>());
                            return;
                        }
                    }
                    // 首次未注册时触发平台注册
                    if (udpStatus != UdpStatus.NOT_REGISTER) {
                        // Marking the status first makes later NOT_REGISTER answers in this round
                        // skip the trigger and just keep polling.
                        udpStatus = UdpStatus.NOT_REGISTER;
                        triggerRegisterPlatform();
                        return;
                    }
                } else if (ontRegisterStatus.getUdpStatus() == UdpStatus.AUTH_FAIL
                        || ontRegisterStatus.getUdpStatus() == UdpStatus.NOT_EXIST) {
                    // Kept so that a timeout can show the matching cannot-manage or no-permission
                    // message.
                    udpStatus = ontRegisterStatus.getUdpStatus();
                }
                // Every other case, including a null status and a repeated NOT_REGISTER, shows the
                // dialog and schedules another query.
                showRegisterDialogAndPoll(null);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "checkOntRegisterStatus getONTRegisterStatus exception= %s", e.toString());
                // A failed query shows a toast and schedules no new query.
                dismissWaitingScreen();
                ToastUtil.show(OntBindSearchActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void triggerRegisterPlatform() {
        ModuleFactory.getSDKService().triggerRegisterPlatform(deviceMac, new Callback<TriggerRegisterPlatformResult>() {
            @Override
            public void handle(TriggerRegisterPlatformResult triggerRegisterPlatformResult) {
                // Registration was accepted, so the dialog and the polling loop start.
                showRegisterDialogAndPoll(null);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "failed to triggerRegisterPlatform %s", e.toString());
                // A failed trigger ends the round at once: the timer stops and the dialog is
                // removed.
                cancelCountdown();
                dismissRegisterDialog();
                ToastUtil.show(OntBindSearchActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void showRegisterDialogAndPoll(ActionException e) {
        // A null dialog means the round is over, so neither the timer nor a retry is started.
        if (registerDialog != null) {
            // Calls during a round reuse the running timer, so the 120-second limit counts from
            // the first poll and is not reset.
            startRegisterCountdown(e);
            if (!isDestroyed() && !isFinishing()) {
                registerDialog.show();
            }
            // 延时重新访问接口获取注册状态
            ThreadUtils.getSingleExecutorService().execute(() -> retryRegisterStatus());
        }
    }

    /**
     * Runs on the shared single-thread executor, so the five-second sleep never blocks the UI
     * thread, and retries run one after another.
     */
    private void retryRegisterStatus() {
        // 延时
        try {
            // An interrupt only cuts the wait short; the query below still runs.
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e) {
            Logger.error(TAG, "getONTRegisterStatus %s", e.toString());
        }
        checkOntRegisterStatus();
    }

    private void onRegisterSuccess() {
        // The timer is stopped before the dialog is dropped so that onFinish cannot show a failure
        // after success.
        cancelCountdown();
        dismissRegisterDialog();
        fetchFamilyRegisterInfo();
    }

    private void onReplaceFamilyCheck(FamilyResigterInfo familyResigterInfo, boolean isAdmin, int errorCode) {
        dismissWaitingScreen();
        // An admin whose device already belongs to a family gets a toast; anyone else proceeds to
        // the family flow.
        if (isAdmin && !StringUtils.isBlank(familyResigterInfo.getFamilyId())) {
            ToastUtil.show(OntBindSearchActivity.this, R.string.bind_cannot_other_busssiness);
        } else {
            onRegisterInfoReady(familyResigterInfo);
        }
    }

    private void checkAdminAccount(FamilyResigterInfo familyResigterInfo) {
        // The admin check answers asynchronously, and the registration info is carried through the
        // lambda.
        AccountSafeActivity.checkAdminAccount((isAdmin, errorCode) -> onReplaceFamilyCheck(familyResigterInfo, isAdmin, errorCode));
    }

    private void onRegisterInfoReady(FamilyResigterInfo familyResigterInfo) {
        dismissWaitingScreen();
        // The privacy statement is shown only when all three hold: a check is required,
        // "supportPrivacy" is "1" and "platModel" is "SaaS".
        String platModel = PreferenceStore.getString("platModel");
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        // Saved in a field because the privacy path returns later through onActivityResult, which
        // needs these options.
        bindOptions = new BindOptions(deviceMac, isSupportNoVerifyBindOnt, isPwdAuth);
        if (GatewayInfoManager.isPrivacyCheckRequired() && "1".equals(supportPrivacy) && "SaaS".equals(platModel)) {
            GatewayInfoManager.getInstance().showPrivacyStatement(this, familyResigterInfo, bindOptions);
        } else {
            OntBindSearchActivity.jumpToFamilyFlow(this, familyResigterInfo, bindOptions);
        }
    }

    private void onBindButtonCheck() {
        // Only family network mode needs the admin check; other modes go straight on.
        if (RoleUtil.isFamilyNetworkMode()) {
            checkAdminAccount(familyRegisterInfo);
        } else {
            onRegisterInfoReady(familyRegisterInfo);
        }
    }

    private void fetchFamilyRegisterInfo() {
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(deviceMac, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                // Kept for onActivityResult in case the privacy step interrupts the flow.
                familyRegisterInfo = familyResigterInfo;
                // Replace mode checks that the new device is free; bind mode continues to family
                // create or join.
                if (isReplace) {
                    handleReplaceOrBind(familyResigterInfo);
                } else {
                    onBindButtonCheck();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "familyRegisterInfo getFamilyRegisterInfoOnCloud exception= %s", e.toString());
                // Error code "032" leads to the create-family screen; any other code shows a
                // mapped error toast.
                if ("032".equals(e.getErrorCode())) {
                    gotoCreateFamily(OntBindSearchActivity.this, isPwdAuth);
                } else {
                    ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    private static void bindGatewayWithFamilyCheck(final UIActivity activity, final String deviceMac) {
        // In family network mode, an account with no families gets a full bind, which creates one;
        // an account that has families gets a simple bind.
        if (RoleUtil.isFamilyNetworkMode()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    if (familyInfoList == null || familyInfoList.isEmpty()) {
                        OntBindSearchActivity.bindGateway(activity, deviceMac);
                    } else {
                        OntBindSearchActivity.simpleBindGateway(activity, deviceMac);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "WeFttr bind gateway, queryFamilyInfoList %s", e.toString());
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            });
        } else {
            // Outside family network mode the full bind is always used.
            OntBindSearchActivity.bindGateway(activity, deviceMac);
        }
    }

    private static void simpleBindGateway(final UIActivity activity, final String deviceMac) {
        // The simple bind sends only the MAC, with no nickname.
        SimpleBindGatewayParam param = new SimpleBindGatewayParam();
        param.setDeviceMac(deviceMac);
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().simpleBindGateway(param, new Callback<SimpleBindGatewayResult>() {
            @Override
            public void handle(SimpleBindGatewayResult simpleBindGatewayResult) {
                activity.dismissWaitingScreen();
                // On success family network mode enters home directly, since the simple bind is
                // only reached in that mode.
                HomeNavigator.enterHome(activity, true);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "wefttr admin account simpleBindGateway exception= %s", e.toString());
                String errorTip = GatewayErrorHelper.getErrorTip(activity, e.getErrorCode());
                ToastUtil.show(activity, errorTip);
            }
        });
    }

    private void showBindFailureDialog(ActionException exception) {
        // 注册平台失败，根据udp状态判断错误提示语
        if ("Done".equals(initConfigStatus) && CONNECTED.equals(platConnStatus)) {
            if (udpStatus == UdpStatus.NOT_EXIST) {
                showErrorChoiceDialog(getString(R.string.ont_connot_management),
                        new String[] {getString(R.string.search_gateway_locallogin_manager), getString(R.string.back_to_homepage)});
                return;
            }

            if (udpStatus == UdpStatus.AUTH_FAIL) {
                showErrorChoiceDialog(getString(R.string.no_permission_manage_ont),
                        new String[] {getString(R.string.search_gateway_locallogin_manager), getString(R.string.back_to_homepage)});
                return;
            }

            // The error code is compared without case, so any casing of the no-permission code
            // matches.
            if (exception != null && exception.getErrorCode().equalsIgnoreCase("HomeGatewayService.homegateway.no_permission")) {
                showErrorChoiceDialog(getString(R.string.no_permission_manage_ont),
                        new String[] {getString(R.string.search_gateway_locallogin_manager), getString(R.string.back_to_homepage)});
                return;
            }
        }

        showErrorChoiceDialog(getString(R.string.gateway_error),
                new String[] {getString(R.string.local_login_checking_gateway), getString(R.string.back_to_homepage)});
    }

    private void createRegisterDialog() {
        // Built once per round; dismissRegisterDialog nulls it, so the next press builds a new
        // dialog and starts the loop afresh.
        if (registerDialog == null) {
            registerDialog = new CustomViewDialog.Builder(this)
                    .setMessage(String.format(Locale.ENGLISH, getString(R.string.registering_ont), REGISTER_TIMEOUT_SECONDS))
                    .setNegativeText(R.string.cancel_waiting)
                    .setNegativeClinkListener(() -> cancelRegister())
                    .setCancelable(false) // 不可通过返回键关闭
                    .build();
        }
    }

    /**
     * Cancelling stops the countdown, so no failure dialog appears. At most one already queued
     * status check still runs after this; with no dialog left it ignores the answer, and only a
     * failed query still shows its toast.
     */
    private void cancelRegister() {
        cancelCountdown();
        dismissRegisterDialog();
    }

    private void startRegisterCountdown(final ActionException exception) {
        if (countDownTimer == null) {
            // 120 × 1000 ms = 120000 ms, with a tick every 1000 ms that rewrites the remaining
            // seconds in the dialog.
            countDownTimer = new CountDownTimer(REGISTER_TIMEOUT_SECONDS * 1000L, TICK_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (registerDialog != null) {
                        // Integer division floors the value, e.g. 119400 ms left shows 119
                        // seconds.
                        int remainingSeconds = (int) (millisUntilFinished / 1000); // 转换为秒
                        registerDialog.refreshMessage(String.format(Locale.ENGLISH, getString(R.string.registering_ont), remainingSeconds));
                    }
                }

                @Override
                public void onFinish() {
                    // Nulling the timer and the dialog ends the round, so any status answer still
                    // in flight is ignored.
                    cancelCountdown();
                    dismissRegisterDialog();
                    // Uses the exception captured when the timer was built, together with the last
                    // recorded udpStatus.
                    showBindFailureDialog(exception);
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling lets startRegisterCountdown create a fresh timer in the next round.
            countDownTimer = null;
        }
    }

    private void dismissRegisterDialog() {
        if (registerDialog != null) {
            if (registerDialog.isShowing()) {
                registerDialog.dismiss();
            }
            // Nulling is the loop's stop signal; checkOntRegisterStatus and
            // showRegisterDialogAndPoll both test for it.
            registerDialog = null;
        }
    }

    /**
     * 处理 WiFi 状态改变的广播类，用于监听 WiFi 连接和断开事件。
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        /**
         * Reacts only to Wi-Fi network-state changes: after the skipped first broadcast, a connect
         * starts a new search and a disconnect clears the list.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 根据 Intent 的 action 判断是否是wifi 状态改变
            if (!TextUtils.equals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // 非wifi 状态改变
                return;
            }

            if (skipFirstWifiChange) {
                // 跳过第一次广播
                skipFirstWifiChange = false;
                return;
            }

            // Broadcasts without network info are ignored; states between connected and
            // disconnected change nothing.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }

            // 连接wifi
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                // Each new Wi-Fi connection searches again behind a waiting screen and refreshes
                // the views from the result.
                searchGateways(OntBindSearchActivity.this);
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                // 断开wifi
                if (searchGatewayList != null) {
                    // The list is emptied rather than nulled, so the refresh below shows the
                    // no-gateway view.
                    searchGatewayList.clear();
                }
                refreshSelectedGateway();
            }
        }
    }
}

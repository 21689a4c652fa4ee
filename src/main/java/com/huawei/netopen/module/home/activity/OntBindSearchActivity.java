/*
 * Shows the result of a local gateway search and lets the user bind the found gateway to a family,
 * or use it to replace one. Each resume picks the first searched gateway with a non-blank MAC and
 * checks it against cached bound gateways. It then shows one of three panels: nothing found,
 * already bound, or ready to bind. A Wi-Fi receiver searches again on reconnect and clears the
 * list on disconnect. Tapping the bind panel polls the gateway's registration status every 5
 * seconds behind a 120-second countdown dialog, until the status is normal and family info decides
 * the next page, or the countdown ends in an error dialog.
 */
package com.huawei.netopen.module.home.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.BindOntEntity;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.adapter.AutoScrollBanner;
import com.huawei.netopen.homenetwork.home.widget.BannerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import unnamed.BannerAdapter;
import unnamed.DataHolder;
import androidx.annotation.NonNull;

/**
 * 绑定/更换网关搜索页面
 *
 */
public class OntBindSearchActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = OntBindSearchActivity.class.getSimpleName();

    /**
     * Platform connection status that, together with a "Done" init config status, enables the
     * specific error messages in choiceShowErrorDialog.
     */
    private static final String CONNECT_STATUS = "Connected";

    private static final int REQUEST_CODE_WIFI_SETTING = 1;

    /**
     * Countdown length in seconds; it is both the number shown when the dialog is built and, times
     * 1000, the timer length (120000 ms).
     */
    private static final int TIMER_DURATION = 120;

    /**
     * One tick per second, so the dialog message counts down one second at a time.
     */
    private static final long TIMER_INTERVAL = 1000L;

    /**
     * Connection failure reasons that end the registration polling with a whitelist toast instead
     * of the countdown.
     */
    private static final String GETKEY_WHITELIST_VERIFY_FAIL = "GETKEY_WHITELIST_VERIFY_FAIL";

    private static final String GETCERT_WHITELIST_VERIFY_FAIL = "GETCERT_WHITELIST_VERIFY_FAIL";

    /**
     * Delay in milliseconds between two registration status checks.
     */
    private static final int SLEEP_TIME = 5000;

    /**
     * Request code whose RESULT_OK reply in onActivityResult resumes binding after the privacy
     * step.
     */
    public static final int REQUEST_CODE_PRIVACY_ACTION = 0x16;
    /**
     * Last non-normal registration status seen while polling; choiceShowErrorDialog reads it when
     * the countdown ends.
     */
    private UdpStatus udpStatus = UdpStatus.NORMAL;

    private Context mContext;
    /**
     * Taken from the intent; switches the titles and tips, and makes family info lead to the
     * replace flow instead of binding.
     */
    private boolean isReplaceOnt;

    private LinearLayout mLlBackground;

    private ImageView mIvTopLeft;

    private Button mButtonConnectWifi;

    private TextView mTvNotFoundOntTip;

    private TextView mTvLocalLogin;

    private LinearLayout mRlNoBindView;

    private RelativeLayout mRlBoundView;
    private LinearLayout mLlBindView;
    private LinearLayout mLlOntBindView;

    private TextView mTvOntName;

    private ImageView mIvOntIcon;
    private AutoScrollBanner mAsBanner;
    private BannerIndicator mBannerIndicator;
    /**
     * Read from the same intent extra as isOnlyPwdAuth but never overwritten; it is only passed on
     * to the install guide.
     */
    private boolean isPwdAuth;
    /**
     * Starts from the intent extra, then takes the value of the selected gateway in
     * initNetWorkStatus; it is passed on to the bind, create-family and replace pages.
     */
    private boolean isOnlyPwdAuth;
    /**
     * Kept so onActivityResult can finish binding after the privacy step with the same family
     * info.
     */
    private FamilyResigterInfo mFamilyRegisterInfo;
    private BindOntEntity mBindOntEntity;

    // wifi监听
    private WifiStateReceiver mReceiver;

    /**
     * True until the first Wi-Fi broadcast after registration has been skipped.
     */
    private boolean isFirstReceiver;

    /**
     * Gateways from the search; replaced by a new search on reconnect and cleared on disconnect or
     * search failure.
     */
    private List<SearchedUserGateway> mOntInfoList;

    /**
     * Non-null while a registration check is running; setting it to null makes the next poll
     * result return early, which stops the polling loop.
     */
    private CustomViewDialog mCountDownDialog;

    /**
     * Gateway chosen in initNetWorkStatus; showToBindView reads its model.
     */
    private SearchedUserGateway mOntInfo;

    private String mInitConfigStatus;

    private String mPlatConnStatus;

    /**
     * ID of the gateway being replaced, passed unchanged to the replace page.
     */
    private String mReplaceDeviceId;

    /**
     * MAC of the selected gateway, used as the device ID in every SDK call here.
     */
    private String mDeviceId;

    private CountDownTimer mCountDownTimer;

    /**
     * 创建网关注册倒计时弹窗
     */
    private void createDownLoadDialog() {
        // Built only when absent, so a check still in progress keeps its dialog; it is only shown
        // later, by abnormalState.
        if (mCountDownDialog == null) {
            mCountDownDialog = new CustomViewDialog.Builder(this)
                    .setMessage(String.format(Locale.ENGLISH, getString(R.string.registering_ont), TIMER_DURATION))
                    .setNegativeText(R.string.cancel_waiting)
                    .setNegativeClinkListener(() -> {
                        // Cancelling stops the countdown and nulls the dialog field, so the next
                        // poll result returns without scheduling another check.
                        destroyTimer();
                        dismissCountDownLoadDialog();
                    })
                    .setCancelable(false)
                    .build();
        }
    }

    private void createTimer(ActionException error) {
        // Created once per check, so the repeated abnormalState calls every 5 s do not restart the
        // countdown; the error kept for onFinish is the one from the first failed poll.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(TIMER_DURATION * 1000L, TIMER_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mCountDownDialog != null) {
                        // Whole seconds left, e.g. 95400 ms left shows 95.
                        mCountDownDialog.refreshMessage(String.format(Locale.ENGLISH,
                                getString(R.string.registering_ont), (int) (millisUntilFinished / 1000L)));
                    }
                }

                @Override
                public void onFinish() {
                    // Ends the check: dismissing nulls the dialog field, so a poll still pending
                    // stops, and an error dialog is chosen from the first captured error and the
                    // stored status.
                    destroyTimer();
                    dismissCountDownLoadDialog();
                    choiceShowErrorDialog(error);
                }
            };
            mCountDownTimer.start();
        }
    }

    private void destroyTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void dismissCountDownLoadDialog() {
        // Dismisses only a showing dialog but always clears the field, which is what signals the
        // polling loop to stop.
        Dialog dialog = mCountDownDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                mCountDownDialog.dismiss();
            }
            mCountDownDialog = null;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ont_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        // Order matters: initView reads isReplaceOnt set by initData, and initListener needs the
        // views found by initView.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        isReplaceOnt = intent.getBooleanExtra("isReplaceOnt", false);
        mReplaceDeviceId = intent.getStringExtra("deviceId");
        // May be null or empty; initNetWorkStatus then shows the nothing-found panel.
        mOntInfoList = intent.<SearchedUserGateway>getParcelableArrayListExtra("searchGatewayList");
        isOnlyPwdAuth = intent.getBooleanExtra("isPwdAuth", false);

        isFirstReceiver = true;
        mReceiver = new WifiStateReceiver();
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("android.net.wifi.STATE_CHANGE");
        // Unregistered in onDestroy.
        registerReceiver(mReceiver, inFilter);
    }

    private void initView() {
        TextView tv = findViewById(R.id.iv_top_title);
        tv.setText(isReplaceOnt ? com.huawei.netopen.common.R.string.ont_replace_title : R.string.bind_gateway);

        tv = findViewById(R.id.tv_description);
        tv.setText(isReplaceOnt ? R.string.find_on_replace_ont : R.string.find_on_bind_ont);

        mLlBackground = findViewById(R.id.ll_background);
        mIvTopLeft = findViewById(R.id.iv_top_left);
        mButtonConnectWifi = findViewById(R.id.button_connect_wifi);
        mTvNotFoundOntTip = findViewById(R.id.tv_not_found_ont_tip);
        mRlNoBindView = findViewById(R.id.rl_no_bind_view);
        mRlBoundView = findViewById(R.id.rl_bound_view);
        mLlBindView = findViewById(R.id.ll_bind_view);
        mLlOntBindView = findViewById(R.id.ll_ont_bind_view);
        mAsBanner = findViewById(R.id.as_banner);
        mBannerIndicator = findViewById(R.id.banner_indicator);
        initBannerData();
        tv = findViewById(R.id.tv_now_bind);
        mTvOntName = findViewById(R.id.tv_ont_name);
        mIvOntIcon = findViewById(R.id.iv_ont_icon);
        tv.setText(isReplaceOnt ? R.string.replace_now : com.huawei.netopen.common.R.string.bind_now);

        mTvLocalLogin = findViewById(R.id.tv_local_login);
        mTvLocalLogin.setMovementMethod(LinkMovementMethod.getInstance());
        // The tip template gets the local-login link text inserted, and that same text is then
        // located inside the result to make it clickable.
        SpannableString ss = getSpannableString(String.format(Locale.ENGLISH,
                getString(isReplaceOnt ? R.string.replace_local_login_tip : R.string.bind_local_login_tip),
                getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager)),
                getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager));
        mTvLocalLogin.setText(ss);
    }

    @NonNull
    private SpannableString getSpannableString(String string, String string2) {
        // string2 must occur in string; the span covers its first occurrence, e.g. "Use X here"
        // with "X" spans 4 to 5.
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtil.localLogin(OntBindSearchActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link drawn in the theme color with no underline.
                ds.setColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                ds.setUnderlineText(false);
            }
        }, string.indexOf(string2), string.indexOf(string2) + string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void initListener() {
        // Read again separately so that the install guide gets the intent's value even after
        // isOnlyPwdAuth has been overwritten.
        isPwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);
        mIvTopLeft.setOnClickListener(this);
        mButtonConnectWifi.setOnClickListener(this);
        mTvNotFoundOntTip.setOnClickListener(this);
        mLlOntBindView.setOnClickListener(this);
        mTvLocalLogin.setOnClickListener(this);
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View view) {
        // The local-login text has no branch here; its link works through the ClickableSpan and
        // LinkMovementMethod.
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.button_connect_wifi) {
            jumpSystemWifiSetting();
        } else if (id == R.id.tv_not_found_ont_tip) {
            jumpOntInstallGuidActivity();
        } else if (id == R.id.ll_ont_bind_view) {
            goToCheckOntRegisterStatus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from Wi-Fi settings or another page re-evaluates
        // which panel to show.
        initNetWorkStatus();
    }

    private void initNetWorkStatus() {
        if (mOntInfoList == null || mOntInfoList.isEmpty()) {
            showNoBindView();
            return;
        }
        // The first entry with a non-blank MAC wins and the rest are ignored, e.g. [blank, A, B]
        // selects A.
        for (SearchedUserGateway ontInfo : mOntInfoList) {
            if (!StringUtils.isBlank(ontInfo.getDeviceMac())) {
                mOntInfo = ontInfo;
                mInitConfigStatus = ontInfo.getInitConfigStatus();
                mPlatConnStatus = ontInfo.getPlatConnStatus();
                mDeviceId = ontInfo.getDeviceMac();
                // Replaces the intent's value with the selected gateway's own flag.
                isOnlyPwdAuth = ontInfo.isOnlyPwdAuth();
                queryBindStatus(ontInfo.getDeviceMac());
                return;
            }
        }
        // 这里说明获取到的搜索网关列表不为空，但是返回的 ONT 的 deviceMac 值是空的
        showNoBindView();
    }

    private void queryBindStatus(String deviceMac) {
        // The MAC is saved as the local gateway before the bound check, whatever its result.
        AppSharedPreferences.setString("LOCAL_ONT_MAC", deviceMac);
        // In the WeFttr app the current family's bound gateways in the login data are checked
        // first; a null entry is skipped and a MAC match means already bound.
        if (AppIdUtil.isWeFttr()
                && DataHolder.getInstance().getLoginBean().getBindONTMap() != null) {
            LoginBean loginBean = DataHolder.getInstance().getLoginBean();
            List<ONTBean> ontBeans = loginBean.getBindONTMap().get(loginBean.getFamilyId());
            if (ontBeans != null) {
                for (ONTBean ontBean : ontBeans) {
                    if (ontBean == null) {
                        continue;
                    }
                    if (TextUtils.equals(ontBean.getMac(), deviceMac)) {
                        showBoundView();
                        return;
                    }
                }
            }
        }
        // Then the cached bound gateway list is checked: a non-empty device ID equal to the MAC
        // means bound, and no match in either source shows the bind panel.
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(
                AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        if (gatewayInfoList != null && !gatewayInfoList.isEmpty()) {
            for (GatewayInfo gatewayInfo : gatewayInfoList) {
                if (gatewayInfo != null && !TextUtils.isEmpty(gatewayInfo.getDeviceId())
                        && TextUtils.equals(gatewayInfo.getDeviceId(), deviceMac)) {
                    showBoundView();
                    return;
                }
            }
        }
        showToBindView();
    }

    private void showNoBindView() {
        mRlNoBindView.setVisibility(View.VISIBLE);
        mRlBoundView.setVisibility(View.GONE);
        mLlBindView.setVisibility(View.GONE);
        mLlBackground.setBackgroundColor(getResources().getColor(com.huawei.netopen.common.R.color.bg_white, null));
        setStatusBar(com.huawei.netopen.common.R.color.bg_white, true, true);
    }

    private void showBoundView() {
        mRlNoBindView.setVisibility(View.GONE);
        mRlBoundView.setVisibility(View.VISIBLE);
        mLlBindView.setVisibility(View.GONE);
        mLlBackground.setBackgroundColor(getResources().getColor(com.huawei.netopen.common.R.color.bg_white, null));
    }

    private void showToBindView() {
        mRlNoBindView.setVisibility(View.GONE);
        mRlBoundView.setVisibility(View.GONE);
        mLlBindView.setVisibility(View.VISIBLE);
        mLlBackground.setBackgroundColor(getResources()
                .getColor(com.huawei.netopen.common.R.color.gray_background_v3, null));
        setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, true);
        // mOntInfo was set just before queryBindStatus, so it is present here; an empty model
        // shows the default name, and the icon is chosen from the model.
        final String model = mOntInfo.getModel();
        mTvOntName.setText(TextUtils.isEmpty(model) ? getString(R.string.ont_default_name) : model);
        mIvOntIcon.setImageResource(DeviceUtil.getOntImageByType(this, model));

    }

    private void jumpOntInstallGuidActivity() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.putExtra("from", "connect_wifi");
        startActivity(intent);
    }

    /**
     * 点击连接wifi，跳转到系统设置页面
     */
    private void jumpSystemWifiSetting() {
        // Opens the system Wi-Fi settings; the panel is refreshed by onResume and the Wi-Fi
        // receiver when the user returns, not by a result.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(intent, REQUEST_CODE_WIFI_SETTING);
        } catch (ActivityNotFoundException e) {
            // No settings screen can handle the intent, so the tap only logs.
            Logger.error(TAG, "ActivityNotFoundException");
        }

    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, "android.net.wifi.STATE_CHANGE")) {
                return;
            }
            // Registering for this sticky broadcast delivers the last state at once, so that first
            // delivery is ignored.
            if (isFirstReceiver) {
                isFirstReceiver = false;
                return;
            }
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            if (info != null) {
                // Connected starts a new search; disconnected clears the list so the nothing-found
                // panel shows; other states are ignored.
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    refreshOntInfoList(OntBindSearchActivity.this);
                } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                    if (mOntInfoList != null) {
                        mOntInfoList.clear();
                    }
                    initNetWorkStatus();
                }
            }

        }
    }

    private void refreshOntInfoList(UIActivity activity) {
        // The waiting screen is dismissed in both callback paths, after the panel has been
        // re-evaluated.
        activity.showWaitingScreen();
        Callback<List<SearchedUserGateway>> callback = new Callback<List<SearchedUserGateway>>() {

            @Override
            public void exception(ActionException exception) {
                if (mOntInfoList != null) {
                    // A failed search empties the list, so the nothing-found panel shows.
                    mOntInfoList.clear();
                }
                initNetWorkStatus();
                activity.dismissWaitingScreen();
                Logger.error(TAG, "searchGateway searchGateway= %s", exception.toString());
            }

            @Override
            public void handle(List<SearchedUserGateway> searchedUserGatewayList) {
                // The new list replaces the old one, and the first gateway in it with a MAC is
                // selected again.
                mOntInfoList = searchedUserGatewayList;
                initNetWorkStatus();
                activity.dismissWaitingScreen();
            }
        };
        ModuleFactory.getSDKService().searchGateway(callback);
    }

    private void initBannerData() {
        List<Drawable> list = new ArrayList<>();
        // Three banner images, Chinese or English variants by app language; the indicator gets the
        // count, 3.
        list.add(getResources().getDrawable(LanguageUtils.isChinaLanguage() ? R.drawable.ic_banner1 : R.drawable.ic_banner1_en,null));
        list.add(getResources().getDrawable(LanguageUtils.isChinaLanguage() ? R.drawable.ic_banner2 : R.drawable.ic_banner2_en,null));
        list.add(getResources().getDrawable(LanguageUtils.isChinaLanguage() ? R.drawable.ic_banner3 : R.drawable.ic_banner3_en,null));
        BannerAdapter bannerAdapter = new BannerAdapter(list, this);
        mAsBanner.setAdapter(bannerAdapter);
        mBannerIndicator.setUpWidthViewPager(mAsBanner, list.size());
        mAsBanner.resumeAutoScroll();
    }

    @Override
    public void onDestroy() {
        if (mAsBanner != null) {
            // Stops auto-scroll, cancels the countdown and clears the dialog, which also ends any
            // pending polling, before the activity is torn down.
            mAsBanner.pauseAutoScroll();
        }
        destroyTimer();
        dismissCountDownLoadDialog();
        super.onDestroy();
        if (mReceiver != null) {
            // The field is nulled after unregistering so the receiver is never unregistered twice.
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void goToCheckOntRegisterStatus() {
        // A gateway whose initial config is pending goes to the pending config page without any
        // registration check.
        if ("Pending".equals(mInitConfigStatus)) {
            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
            Optional.ofNullable(ModuleFactory.getRegisterModule()).ifPresent(registerModule ->
                    registerModule.goToPendingConfigActivity(this));
            return;
        }
        // Only "Done" is recorded as well; other values leave the app-wide config status
        // unchanged.
        if ("Done".equals(mInitConfigStatus)) {
            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
        }
        showWaitingScreen();
        // The dialog must exist before the first check, since the check result returns early when
        // it is null.
        createDownLoadDialog();
        checkOntRegisterStatus();
    }

    private void checkOntRegisterStatus() {
        ModuleFactory.getUserSDKService().getONTRegisterStatus(mDeviceId, new Callback<ONTRegisterStatus>() {
            // 成功
            @Override
            public void handle(ONTRegisterStatus onRegisterStatus) {
                dismissWaitingScreen();
                // A null dialog means the user cancelled, the countdown ended or the activity was
                // destroyed, so this result is dropped and the loop ends.
                if (mCountDownDialog == null) {
                    return;
                }
                if (onRegisterStatus == null) {
                    Logger.error(TAG, "checkOntRegisterStatus getONTRegisterStatus value == null");
                    // A missing status is handled like any non-normal status.
                    abnormalState(null);
                    return;
                }
                Logger.info(TAG, "getONTRegisterStatus result: %s", onRegisterStatus.getUdpStatus());
                if (onRegisterStatus.getUdpStatus() != null && onRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
                    normalState();
                } else {
                    // Stored for the error dialog, and the platform is asked to register the
                    // gateway again on each non-normal poll.
                    udpStatus = onRegisterStatus.getUdpStatus();
                    // 触发 ont 注册平台
                    ModuleFactory.getSDKService().triggerRegisterPlatform(mDeviceId,
                            new CommonCallbackUtil.CommonCallback<>());

                    // For an unregistered gateway, the failure reason is read from the first entry
                    // of the search list; a whitelist failure shows a toast and returns without
                    // scheduling another poll.
                    if (onRegisterStatus.getUdpStatus() != null
                            && onRegisterStatus.getUdpStatus() == UdpStatus.NOT_REGISTER
                            && mOntInfoList != null && !mOntInfoList.isEmpty()) {
                        String connFailReason = mOntInfoList.get(0).getConnFailReason();
                        if (GETKEY_WHITELIST_VERIFY_FAIL.equals(connFailReason)
                                || GETCERT_WHITELIST_VERIFY_FAIL.equals(connFailReason)) {
                            ToastUtil.show(OntBindSearchActivity.this,
                                    getString(com.huawei.netopen.common.R.string.gateway_not_in_whitelist_tip));
                            return;
                        }
                    }
                    abnormalState(null);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "checkOntRegisterStatus getONTRegisterStatus exception= %s", exception.toString());
                dismissWaitingScreen();
                // The exception is passed on; only the first one is kept by the countdown for the
                // error dialog.
                abnormalState(exception);
            }
        });
    }

    private void normalState() {
        // Stops the countdown and clears the dialog before moving on to family info.
        destroyTimer();
        dismissCountDownLoadDialog();
        familyRegisterInfo();
    }

    private void abnormalState(ActionException exception) {
        // Polls only while a check is active; each call shows the dialog if the activity is alive,
        // and createTimer leaves a running countdown as it is.
        if (mCountDownDialog != null) {
            // 创建绑定定时器
            createTimer(exception);
            if (!isDestroyed() && !isFinishing()) {
                mCountDownDialog.show();
            }
            // The next check runs on the single background executor after a 5-second sleep, so
            // within 120 s there are at most 24 polls; an interrupted sleep is logged and the
            // check runs at once.
            ThreadUtils.getSingleExecutorService().execute(() -> {
                try {
                    // 休眠 5s 再检测
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    Logger.error(TAG, "getONTRegisterStatus %s", e.toString());
                }
                // 每 5s 检测一次
                checkOntRegisterStatus();
            });
        }
    }

    private void choiceShowErrorDialog(ActionException exception) {
        // Specific messages are used only when the initial config is "Done" and the platform
        // status is "Connected": a nonexistent status means the gateway cannot be managed, and an
        // auth failure or a no_permission error code means no permission. Any other case gets the
        // generic gateway error.
        if ("Done".equals(mInitConfigStatus) && CONNECT_STATUS.equals(mPlatConnStatus)) {
            if (udpStatus == UdpStatus.NOT_EXIST) {
                showErrorDialog(getString(com.huawei.netopen.common.R.string.ont_connot_management),
                        new String[]{getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
                                getString(com.huawei.netopen.common.R.string.back_to_homepage)});
                return;
            } else if (udpStatus == UdpStatus.AUTH_FAIL) {
                showErrorDialog(getString(com.huawei.netopen.common.R.string.no_permission_manage_ont),
                        new String[]{getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
                                getString(com.huawei.netopen.common.R.string.back_to_homepage)});
                return;
            } else if (exception != null
                    && (exception.getErrorCode().equalsIgnoreCase("HomeGatewayService.homegateway.no_permission"))) {
                showErrorDialog(getString(com.huawei.netopen.common.R.string.no_permission_manage_ont),
                        new String[]{getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
                                getString(com.huawei.netopen.common.R.string.back_to_homepage)});
                return;
            }
        }
        showErrorDialog(getString(com.huawei.netopen.common.R.string.gateway_error),
                new String[]{getString(com.huawei.netopen.common.R.string.local_login_checking_gateway),
                        getString(com.huawei.netopen.common.R.string.back_to_homepage)});
    }

    private void showErrorDialog(String msg, String[] msgArr) {
        // Skipped when the activity is going away. Each dialog lists a local-login choice first
        // and back-to-home second, so index 0 opens local login and index 1 goes home.
        if (!isDestroyed() && !isFinishing()) {
            DialogUtil.showSingleChoiceDialog(mContext, msg, msgArr, new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int which) {
                    if (which == 0) {
                        ActivityUtil.localLogin((UIActivity) mContext);
                    } else if (which == 1) {
                        LoginJumpUtils.jumpHomeActivity(OntBindSearchActivity.this, true);
                    }
                }

                @Override
                public void cancel() {
                    // 点击取消
                }
            });
        }
    }

    private void familyRegisterInfo() {
        // On success the next step is replacing, admin validation in the WeFttr app, or binding;
        // the waiting screen is dismissed by those steps or in the exception path.
        ModuleFactory.getUserSDKService().getFamilyRegisterInfoOnCloud(mDeviceId, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                mFamilyRegisterInfo = familyResigterInfo;
                if (isReplaceOnt) {
                    beginReplaceOnt(familyResigterInfo);
                } else if (AppIdUtil.isWeFttr()) {
                    validAdminAccount(familyResigterInfo);
                } else {
                    bindOnt(familyResigterInfo);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "familyRegisterInfo getFamilyRegisterInfoOnCloud exception= %s", exception.toString());
                // Error code "032" leads to the create-family page and finishes this activity;
                // other errors are shown as a toast with the message mapped from the code.
                if ("032".equals(exception.getErrorCode())) {
                    jumpToCreateFamilyVtActivity(OntBindSearchActivity.this, isOnlyPwdAuth);
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }

        });
    }

    /**
     * Static so the public doAfterBindOnt can use it for any caller; it finishes the calling
     * activity after opening the create-family page.
     */
    private static void jumpToCreateFamilyVtActivity(UIActivity activity, boolean isPwdAuth) {
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", isPwdAuth);
        sysSettingModule.goToCreateFamilyVtActivity(activity, bundle);
        activity.finish();
    }

    private void bindOnt(FamilyResigterInfo familyResigterInfo) {
        dismissWaitingScreen();
        // Privacy signing is needed only when the app supports privacy updates, the stored flag is
        // "1" and the platform model is "SaaS"; onActivityResult later resumes binding from the
        // entity and family info saved here.
        String platModel = AppSharedPreferences.getString("platModel");
        String supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
        mBindOntEntity = new BindOntEntity(mDeviceId, isOnlyPwdAuth);
        if (AppIdUtil.isSupportPrivacyUpdate() && "1".equals(supportPrivacy) && "SaaS".equals(platModel)) {
            ModuleFactory.getLoginModule().isNeedPrivacySignForSaaS(this,
                    familyResigterInfo, mBindOntEntity);
            return;
        }
        doAfterBindOnt(this, familyResigterInfo, mBindOntEntity);
    }

    public static void doAfterBindOnt(UIActivity activity, FamilyResigterInfo familyResigterInfo, BindOntEntity bindOntEntity) {
        // Without a bind entity nothing happens.
        if (bindOntEntity == null) {
            return;
        }

        // No family info or a blank family ID opens the create-family page; otherwise the family
        // name, ID, creator account and password flag go to the family bind page, only when the
        // register module is present.
        if (familyResigterInfo == null || StringUtils.isBlank(familyResigterInfo.getFamilyId())) {
            jumpToCreateFamilyVtActivity(activity, bindOntEntity.isOnlyPwdAuth());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("familyName", familyResigterInfo.getFamilyName());
            bundle.putString("familyID", familyResigterInfo.getFamilyId());
            bundle.putString("createUserAccount", familyResigterInfo.getCreatorAccount());
            bundle.putBoolean("isPwdAuth", bindOntEntity.isOnlyPwdAuth());
            Optional.ofNullable(ModuleFactory.getRegisterModule()).ifPresent(registerModule ->
                    registerModule.goToFamilyBindActivity(activity, bundle));
        }
    }

    private void validAdminAccount(FamilyResigterInfo familyResigterInfo) {
        ModuleFactory.getMySettingModule().validAdminAccount((adminAccount, errorMsg) -> {
            dismissWaitingScreen();

            // 如果当前账号是管理员账号
            // 如果当前账号有注册信息 禁止绑定其他家庭
            if (adminAccount && !StringUtils.isBlank(familyResigterInfo.getFamilyId())) {
                ToastUtil.show(OntBindSearchActivity.this, R.string.bind_cannot_other_busssiness);
                return;
            }
            bindOnt(familyResigterInfo);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the privacy request records the signed statement and continues
        // binding with the saved fields.
        if (requestCode == REQUEST_CODE_PRIVACY_ACTION && resultCode == RESULT_OK) {
            ModuleFactory.getLoginModule().recordSignedLocalPrivacyStatement(false);
            doAfterBindOnt(this, mFamilyRegisterInfo, mBindOntEntity);
        }
    }

    private void beginReplaceOnt(FamilyResigterInfo familyResigterInfo) {
        // Replacing is allowed only with a gateway that has no family; a gateway with a family ID
        // shows an in-use toast.
        if (StringUtils.isBlank(familyResigterInfo.getFamilyId())) {
            goToReplaceGateWayActivity();
        } else {
            ToastUtil.show(OntBindSearchActivity.this, getResources().getString(com.huawei.netopen.common.R.string.ont_isused));
        }
    }

    private void goToReplaceGateWayActivity() {
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", isOnlyPwdAuth);
        // Passes the ID of the gateway being replaced, then finishes this page.
        bundle.putString("deviceId", mReplaceDeviceId);
        sysSettingModule.goToReplaceGatewayActivity(OntBindSearchActivity.this, bundle);
        finish();
    }
}

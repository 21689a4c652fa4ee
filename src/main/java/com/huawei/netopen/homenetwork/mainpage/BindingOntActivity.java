/*
 * Shows a screen that guides the logged-in account to bind a gateway, with a sliding side menu
 * that holds the account name and a system settings entry. initView calls playEnterAnimation,
 * which finds the views, builds the side menu, fills in the account info and attaches the click
 * listeners; it also tags the launch intent with the bind-active skip type. Pressing the bind
 * button clears the application's bind flag and searches for a local gateway. The outcome becomes
 * a state code, and handleBindState opens either the quick-connect screen with the found gateway's
 * details or the gateway preparation screen. The back key exits the app.
 */
package com.huawei.netopen.homenetwork.mainpage;

import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.enums.ActiveSkipType;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.homenetwork.common.view.slidingmenu.SlidingMenu;
import com.huawei.netopen.homenetwork.login.account.LoginNavigator;
import com.huawei.netopen.homenetwork.ont.systemsetting.SystemSettingActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNormalVtActivity;
import com.huawei.netopen.module.setting.activity.PrepareGatewayActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

/**引导绑定ONT的界面
 */
public class BindingOntActivity extends UIActivity {
    private static final String TAG = BindingOntActivity.class.getCanonicalName();

    /**
     * Chosen when the device has no network connection; handleBindState then opens the gateway
     * preparation screen without searching.
     */
    private static final int STATE_NO_NETWORK = 1;

    private static final int STATE_SEARCH_FAILED = 1;

    /**
     * Chosen when the search returns an empty list, returns only entries whose device MAC is
     * empty, or fails.
     */
    private static final int STATE_NO_GATEWAY = 2;

    /**
     * Chosen for the first search entry with a non-empty device MAC; that entry's details travel
     * to the next screen in a Bundle.
     */
    private static final int STATE_GATEWAY_FOUND = 3;

    /**
     * Extra key put on the system settings intent with the value "BindONT".
     */
    public static final String EXTRA_BIND_ONT = "bindOnt";


    private Button bindingButton;

    private TextView bindTipView;

    private TextView familyNameView;

    private ImageView backButton;


    private CircleImageView headerImage;

    private Context context;

    private SlidingMenu slidingMenu;

    /**
     * Holds the last search outcome; handleBindState takes the state as a parameter, so this field
     * only mirrors it.
     */
    private int bindState;

    /**
     * Falls back to an empty Intent when getIntent returns null; only the skip type extra is added
     * here.
     */
    private Intent launchIntent;

    /**
     * Fetched from ModuleFactory once at startup and again before each search.
     */
    private com.huawei.netopen.mobile.sdk.service.user.UserSDKService userService;

    /**
     * Ignores the requested colour and flag and always applies the theme colour with false.
     */
    @Override
    protected void applyStatusBar(int i, boolean b, boolean mainBg) {
        super.applyStatusBar(R.color.theme_color, false, mainBg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off, so this screen can only be left through the paths handled
        // below.
        setSwipeBackEnabled(false);
        // Must run before anything reads the view fields, because it is where those fields are
        // assigned and their listeners attached.
        playEnterAnimation();
        context = this;
        // Clears the bind-phone tips flag, which is keyed by the stored account.
        PreferenceStore.putBoolean("BIND_PHONE_TIPS" + PreferenceStore.get("account"), false);
        launchIntent = getIntent() == null ? new Intent() : getIntent();
        launchIntent.putExtra("fromSkipType",
                ActiveSkipType.BINDACTIVE.getValue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_ont;
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.topdefault_leftbutton);
        bindingButton = (Button) findViewById(R.id.button_binding);
        bindTipView = (TextView) findViewById(R.id.tv_bind_tip);
        // Called after bindTipView is assigned, because updateAccountInfo, reached from here,
        // writes to that view.
        initSlidingMenu();
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        bindingButton.setOnClickListener(this::onBindButtonClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1 closes this screen; any other result leaves it open.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            this.finish();
        }
    }

    private void exitActivity() {
        exitApp(this);
        finish();
    }

    //搜索本地网关，根据搜索结果进行跳转
    private void searchGateway() {
        // With no connection the search is skipped and the state goes straight to handleBindState.
        if (!NetworkUtils.isNetworkConnected(BindingOntActivity.this)) {
            bindState = STATE_NO_NETWORK;
            handleBindState(bindState, null);
        } else {
            showLoading();
            // Each search gets a fresh service from ModuleFactory before calling searchGateway.
            userService = ModuleFactory.getUserSDKService();
            userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> searchedUserGateways) {
                    if (searchedUserGateways.isEmpty()) {
                        bindState = STATE_NO_GATEWAY;
                        handleBindState(bindState, null);
                        CallbackLogger.error(TAG, "searchGateway isEmpty");
                    } else {
                        // The first entry with a non-empty MAC wins and the return ends the loop.
                        // For example, with [entry with empty MAC, entry with MAC M], the second
                        // entry is used and M is stored as LOCAL_ONT_MAC.
                        for (SearchedUserGateway userGateway : searchedUserGateways) {
                            //设备Mac不为空
                            if (!StringUtils2.isEmpty(userGateway.getDeviceMac())){
                                PreferenceStore.put("LOCAL_ONT_MAC", userGateway.getDeviceMac());
                                bindState = STATE_GATEWAY_FOUND;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isWiFiConnect", true);
                                bundle.putString("ontType", userGateway.getModel());
                                bundle.putString("initConfigStatus;", userGateway.getInitConfigStatus());
                                bundle.putString("PlatConnStatus", userGateway.getPlatConnStatus());
                                bundle.putBoolean("isPwdAuth", userGateway.isOnlyPwdAuth());
                                bundle.putBoolean("isSupportNoVerifyBindOnt", userGateway.isSupportNoVerifyBindOnt());
                                // Sets the application-wide multi-pack flag before navigation, so
                                // the next screen can read it.
                                BaseApplication.getInstance().setIsMultiPack(userGateway.isMultiPack());
                                handleBindState(bindState, bundle);
                                return;
                            }
                        }
                        // Reached only when every entry in a non-empty list has an empty MAC.
                        bindState = STATE_NO_GATEWAY;
                        handleBindState(bindState, null);
                    }
                }
                @Override
                public void exception(ActionException e) {
                    // A failed search is handled like finding no gateway, so the user still
                    // reaches the preparation screen.
                    bindState = STATE_NO_GATEWAY;
                    handleBindState(bindState, null);
                    CallbackLogger.error(TAG, "searchGateway," + e.getErrorCode() + "----" + e.getErrorMessage());
                }
            });
        }
    }

    /**
     * Opens the preparation screen with no extras; this screen stays on the back stack.
     */
    private void navigateToPrepareGateway() {
        Intent intent = new Intent(this, PrepareGatewayActivity.class);
        startActivity(intent);
    }

    //无网络时跳转到网关准备界面
    private void navigateToPrepareGatewayFallback() {
        // Does the same as navigateToPrepareGateway and is kept as the separate target for the
        // no-network state.
        Intent intent = new Intent(this, PrepareGatewayActivity.class);
        startActivity(intent);
    }

    /**处理搜索网关的结果
     */
    private void handleBindState(int bindState, Bundle bundle) {
        // Runs on every path, including the no-network path, where no loading indicator was shown.
        hideLoading();
        // The parameter shadows the field of the same name; only the parameter decides the branch.
        switch (bindState) {
            case STATE_NO_GATEWAY:
                navigateToPrepareGateway();
                break;
            case STATE_GATEWAY_FOUND:
                startOnlyConnectActivity(bundle);
                break;
            case STATE_NO_NETWORK:
                navigateToPrepareGatewayFallback();
                break;
            default:
                break;
        }
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        // Mode 1 is used for right-to-left layouts and mode 0 otherwise.
        if (LocaleUtils.isRtl()) {
            slidingMenu.setMode(1);
        } else {
            slidingMenu.setMode(0);
        }
        slidingMenu.setTouchModeAbove(1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The content stays visible over one third of the screen width when the menu is open. For
        // example, 1080 px gives an offset of 360 px, leaving 720 px for the menu.
        int offset = displayMetrics.widthPixels / 3;
        slidingMenu.setBehindOffset(offset);
        slidingMenu.setMenu(R.layout.binding_sliding_menu);
        slidingMenu.attachToActivity(this, 1);
        // The saveTaskDB preference is true while the menu is closed and false while it is open.
        slidingMenu.setOnClosedListener(BindingOntActivity::enableSaveTaskDb);
        slidingMenu.setOnOpenedListener(BindingOntActivity::disableSaveTaskDb);
        // Must come before updateAccountInfo, because familyNameView is assigned inside it.
        initSideMenuViews(slidingMenu.getMenu());
        updateAccountInfo();
    }

    private void updateAccountInfo() {
        ///获取当前登录账号的信息
        LoginInfo loginInfo = LoginNavigator.getInstance().getLoginInfo();
        // With no login info, the name and tip views keep their layout defaults.
        if (loginInfo != null) {
            familyNameView.setText(loginInfo.getPhone());
            String mRemainTime = loginInfo.getAccountRemainTime();
            CallbackLogger.debug(TAG, "mRemainTime: " + mRemainTime);
            // A non-empty remaining time is formatted into the no-bind description and shown.
            // Otherwise the tip is hidden but still keeps its space in the layout.
            if (mRemainTime != null && !TextUtils.isEmpty(mRemainTime)) {
                String tipText = String.format(getResources().getString(R.string.ont_no_bind_desc), mRemainTime);
                bindTipView.setText(tipText);
                bindTipView.setVisibility(View.VISIBLE);
            } else {
                bindTipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs from the back button: it opens or closes the side menu and refreshes the shown name.
     */
    public void fixScreenOrientation() {
        slidingMenu.toggle();
        refreshFamilyName();
    }

    private void refreshFamilyName() {
        String userAccount = PreferenceStore.get("userAccount");
        String curFamilyName = PreferenceStore.get("familyName");
        // The stored family name wins, and the user account is shown when the family name is
        // empty.
        if (StringUtils2.isEmpty(curFamilyName)) {
            familyNameView.setText(userAccount);
        } else {
            familyNameView.setText(curFamilyName);
        }
    }

    private void initSideMenuViews(View menu) {
        //左侧滑动栏
        headerImage = (CircleImageView) menu.findViewById(R.id.side_img_header);
        headerImage.setOnClickListener(this::onHeaderClick);
        familyNameView = (TextView) menu.findViewById(R.id.tv_cur_family);
        TextView helpView = (TextView) menu.findViewById(R.id.side_txt_help);

        if (TextUtils.equals("com.huawei.linkhome", "com.ctm.wifibutler")) {
            helpView.setVisibility(View.GONE);
        }

        //系统设置
        TextView txtSystemSetting = (TextView) menu.findViewById(R.id.side_txt_setting);
        txtSystemSetting.setText(getString(R.string.system_settings));
        txtSystemSetting.setOnClickListener(this::onSettingClick);
    }

    /**发起快捷连接
     */
    private void startOnlyConnectActivity(Bundle bundle) {
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onBindButtonClick(View view) {
        startBinding();
    }

    /**
     * 开始绑定ONT设备
     */
    private void startBinding() {
        // The bind flag is cleared before each search starts.
        BaseApplication.getInstance().setBindFlag(false);
        searchGateway();
    }

    private void onBackClick(View view) {
        fixScreenOrientation();
    }

    private void onSettingClick(View view) {
        // Closes the menu before leaving, so the content is showing when the user returns.
        slidingMenu.showContent();
        Intent intent = new Intent(context, SystemSettingActivity.class);
        intent.putExtra(EXTRA_BIND_ONT, "BindONT");
        context.startActivity(intent);
    }

    private void onHeaderClick(View view) {
        slidingMenu.showMenu();
    }

    private static void enableSaveTaskDb() {
        PreferenceUtils.putBoolean("saveTaskDB", true);
    }

    private static void disableSaveTaskDb() {
        PreferenceUtils.putBoolean("saveTaskDB", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits the whole app rather than only this screen; the method returns false
        // for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the application as being in the binding scene on each resume; nothing in this
        // class resets it.
        BaseApplication.getInstance().setInBindingScene(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the views and attaches their listeners, then runs restartApp, which only fetches the
     * user service.
     */
    private void playEnterAnimation() {
        findViews();
        setListeners();
        restartApp();
    }

    private void restartApp() {
        userService = ModuleFactory.getUserSDKService();
    }

}

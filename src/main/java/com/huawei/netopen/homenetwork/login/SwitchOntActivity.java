/*
 * Shows the gateways (families) bound to the logged-in account, lets the user switch to one of
 * them, and lets the user start adding a new gateway through a local search. initView finds the
 * views, creates the item list and adapter, wires the listeners, fills the list from the current
 * login info, and then loads contacts to show the member count. Switching writes the chosen
 * gateway's mac, family id and manager role into PreferenceStore and the SDK login cache, then
 * checks the login state and hands off to LoginNavigator. The create-family button searches for a
 * local gateway and maps the result to one of three step codes that dispatchStep turns into the
 * next screen.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.common.adapter.OntItemAdapter;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.data.ContactLoader;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.homenetwork.common.enums.user.UserManagerTpye;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ConnectionUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.login.manager.LoginNavigator;
import com.huawei.netopen.homenetwork.ont.device.DeviceCache;
import com.huawei.netopen.homenetwork.ont.person_center.PersonCenterActivity;
import com.huawei.netopen.homenetwork.storage.manager.StorageListManager;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNormalVtActivity;
import com.huawei.netopen.module.setting.activity.PrepareGatewayActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.ArrayList;
import java.util.List;

public class SwitchOntActivity extends UIActivity {
    private static final String TAG6 = SwitchOntActivity.class.getName();
    /**
     * Holds the outcome of the last gateway search; it is always set just before dispatchStep is
     * called with it.
     */
    private int searchState;
    /**
     * Step codes that dispatchStep switches on: no network, no usable gateway found, and gateway
     * found.
     */
    private final int STEP_NOT_CONNECTED = 1;
    private final int STEP_NOT_FOUND = 2;
    private final int STEP_FOUND = 3;
    private ListView listView;
    private List<OntItem> ontItems;
    private OntItemAdapter adapter;
    private View backButton;
    private TextView familyCountView;
    private TextView familyNameView;
    private TextView familyEntryView;
    private Button createFamilyButton;

    @Override
    protected void applyStatusBar(int colorId, boolean useDark, boolean transparent) {
        // Ignores the caller's colorId and useDark, always using the theme color with useDark
        // false; only the transparent flag is passed through.
        super.applyStatusBar(R.color.theme_color, false, transparent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: the views must be found before the adapter is attached to listView, and
        // the adapter must exist before bindListeners and refreshSideMenu use it.
        playEnterAnimation();
        playExitAnimation();
        bindListeners();
        refreshSideMenu();
        restartApp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_account;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a family name stored while this screen was hidden still
        // shows; a null or empty value leaves the current text unchanged.
        String currentFamilyName = PreferenceStore.get("familyName");
        if (null != currentFamilyName && !currentFamilyName.isEmpty()) {
            familyNameView.setText(currentFamilyName);
        }
        BaseApplication.getInstance().setForeground(true);
    }

    private void refreshSideMenu() {
        LoginInfo loginInfo = LoginNavigator.getInstance().getLoginInfo();
        String currentMac = PreferenceStore.get("mac");
        // Only the second half of the mac is logged, so a 12-character mac logs its last 6
        // characters.
        Logger.info(TAG6, "refreshSideMenu currentMac: ***"
                + (currentMac == null ? "" : currentMac.substring(currentMac.length() / 2)));

        if (loginInfo != null) {
            List<GatewayInfo> gatewayInfoList = loginInfo.getGatewayInfoList();
            // With no gateway list nothing is added and the adapter is not notified.
            if (loginInfo.getGatewayInfoList() != null) {
                for (GatewayInfo gateway : gatewayInfoList) {
                    String mac = gateway.getDeviceId();
                    Logger.info(TAG6, "deviceId: ***" + mac.substring(mac.length() / 2));
                    LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                    FamilyBean familyBean = loginBean.getFamilyBean(mac);
                    // The user counts as manager when the gateway's manager account equals the
                    // stored userAccount.
                    boolean isManager = StringUtils2.equals(gateway.getManagerAccount(), PreferenceStore.get("userAccount"));

                    // Gateways that have no FamilyBean in the cached login bean are skipped
                    // entirely.
                    if (familyBean != null) {
                        String familyId = familyBean.getFamilyId();
                        OntItem ontItem = new OntItem(mac, gateway.getGatewayNickname(), familyId, false, isManager);
                        // The current gateway is not added to the list; it is shown in the header
                        // through bindCurrentFamily, and only the other gateways become switchable
                        // rows.
                        if (TextUtils.equals(ontItem.getMac(), currentMac)) {
                            bindCurrentFamily(ontItem);
                        } else {
                            ontItems.add(ontItem);
                        }
                    }
                }
                // ontItems is the list the adapter was built with, so notifying the adapter is
                // enough to show the new rows.
                runOnUiThread(() -> notifyAdapter());
            }
        }
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void dispatchStep(int i, Bundle bundle) {
        // Loading is hidden first, because searchGateways shows it before searching.
        hideLoading();
        switch (i) {
            case STEP_NOT_CONNECTED:
                openPrepareGateway();
                break;
            case STEP_NOT_FOUND:
                openPrepareGatewayAgain();
                break;
            case STEP_FOUND:
                startOnlyConnectActivity(bundle);
                break;
            default:
                break;
        }
    }

    private void onCreateFamilyClick(View v) {
        // The account-switching flag is cleared before the search starts.
        BaseApplication.getInstance().setAccountSwitching(false);
        searchGateways();
    }

    private void bindCurrentFamily(OntItem ontItem) {
        familyNameView.setText(ontItem.getFamilyName());
        // The current-family entry becomes clickable only once the current gateway has been found
        // in the login info.
        familyEntryView.setOnClickListener(view -> openPersonCenter(view));
    }

    /**
     * Called back by ContactLoader; loading started in restartApp is always hidden, but the count
     * text changes only when needRefresh is true.
     */
    private void updateFamilyCount(List ItemList, boolean needRefresh) {
        hideLoading();
        if (needRefresh) {
            // For a list of 3 contacts, the family_members_account format is filled with "3".
            familyCountView.setText(String.format(getString(
                    R.string.family_members_account), String.valueOf(ItemList.size())));
        }
    }

    private void startOnlyConnectActivity(Bundle bundle) {
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        // Only reached for STEP_FOUND, where searchGateways passes a filled bundle of gateway
        // details.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void switchToFamily(OntItem ontItem) {
        StorageListManager storageListManager = StorageListManager.getInstance();
        // Every storage item whose type is 2 is reset to type 0 before the list is emptied;
        // otherItems gets the same treatment below.
        for(int i = 0; i < storageListManager.items.size(); i++){
            if(2 == storageListManager.items
                    .get(i).getType()){
                storageListManager.items.get(i).setType(0);
            }
        }
        storageListManager.items.clear();

        for(int i = 0; i < storageListManager.otherItems.size(); i++){
            if(2 == storageListManager.otherItems
                    .get(i).getType()){
                storageListManager.otherItems.get(i).setType(0);
            }
        }
        storageListManager.otherItems.clear();

        // The chosen mac is stored under both "mac" and "last_cloud_mac" and also handed to
        // ConnectionUtils.
        String mac = ontItem.getMac();
        PreferenceStore.put("mac", mac);
        PreferenceStore.put("last_cloud_mac", mac);
        ConnectionUtils.setDeviceMac(mac);
        PreferenceStore.put("familyName", ontItem.getFamilyName());

        // The family id goes into the cached login bean, which is set back into the cache, and is
        // also persisted as familyID.
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyId = ontItem.getFamilyId();
        loginBean.setFamilyId(familyId);

        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
        PreferenceStore.put("familyID", familyId);
        // Stores the IS_SUPER value for a manager item and the IS_COMMON value otherwise.
        PreferenceStore.put("isUserManger",
                (ontItem.isManager() ? UserManagerTpye.IS_SUPER : UserManagerTpye.IS_COMMON).getValue());

        DeviceCache.clear();
        showLoading();
        // A thrown exception or an unsuccessful result sends the user to the login screen; on
        // success LoginNavigator navigates using the freshly returned login info.
        ModuleFactory.getSDKService().isLogined(new Callback<IsLoginedResult>() {
            @Override
            public void exception(ActionException exception) {
                hideLoading();
                Logger.info(TAG6, "isLogined exception", exception);
                LoginJumpUtils.jumpToLogin((Context) SwitchOntActivity.this);
            }

            @Override
            public void handle(IsLoginedResult result) {
                hideLoading();
                if (!result.isSuccess()) {
                    Logger.info(TAG6, "isLogined false");
                    LoginJumpUtils.jumpToLogin((Context) SwitchOntActivity.this);
                    return;
                }
                Logger.debug(TAG6, "gatewayList size = " + result.getLoginInfo().getGatewayInfoList().size());
                LoginNavigator.getInstance().navigate(SwitchOntActivity.this, result.getLoginInfo());
            }
        });


    }

    private void openPersonCenter(View v) {
        startActivity(new Intent(this, PersonCenterActivity.class));
    }

    private void playEnterAnimation() {
        // The create-family button lives in its own inflated layout that is added as a list
        // footer, so it appears below the gateway rows.
        backButton = findViewById(R.id.switch_imgBack);
        listView = findViewById(R.id.switch_ListView);
        familyCountView = findViewById(R.id.tv_current_family_count);
        familyNameView = findViewById(R.id.tv_current_family_name);
        familyEntryView = findViewById(R.id.tv_current_family);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_list_create_family, null);
        createFamilyButton = headerView.findViewById(R.id.header_btn_create_new_family);
        listView.addFooterView(headerView);
    }

    private void playExitAnimation() {
        // This list is shared with the adapter, and refreshSideMenu adds rows to this same
        // instance.
        ontItems = new ArrayList<>();
        adapter = new OntItemAdapter(this, ontItems);
        listView.setAdapter(adapter);
    }

    private void restartApp() {
        showLoading();
        // The loading indicator shown here stays up until updateFamilyCount hides it.
        ContactLoader.getInstance().loadContacts((list, flag) -> updateFamilyCount(list, flag));
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        createFamilyButton.setOnClickListener(v -> onCreateFamilyClick(v));
        // The adapter calls back with the tapped item, which starts the switch.
        adapter.setOnSwitchListener(ontItem -> switchToFamily(ontItem));
    }

    private void searchGateways() {
        // Without a network connection no search is made and the no-network step is dispatched
        // directly.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            searchState = STEP_NOT_CONNECTED;
            dispatchStep(searchState, null);
            return;
        }
        showLoading();
        ModuleFactory.getUserSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void exception(ActionException exception) {
                searchState = STEP_NOT_FOUND;
                dispatchStep(searchState, null);
                CallbackLogger.warn(TAG6, "searchGateway," + exception.getErrorCode() + "----" + exception.getErrorMessage());
            }

            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                // 如果未找到网关
                if (gateways.isEmpty()) {
                    searchState = STEP_NOT_FOUND;
                    dispatchStep(searchState, null);
                    CallbackLogger.warn(TAG6, "searchGateway isEmpty");
                    return;
                }
                // The first gateway with a non-empty mac wins and the rest are ignored; for macs
                // [empty, "A", "B"], "A" is saved as LOCAL_ONT_MAC and its details are sent on.
                for (SearchedUserGateway gateway : gateways) {
                    // 没找到网关
                    if (StringUtils2.isEmpty(gateway.getDeviceMac())) {
                        continue;
                    }
                    // 找到网关
                    PreferenceStore.put("LOCAL_ONT_MAC", gateway.getDeviceMac());
                    searchState = STEP_FOUND;
                    // 将网关型号、多包版本等信息告知OnlyConnectNormalVtActivity
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isWiFiConnect", true);
                    // 网关型号
                    bundle.putString("ontType", gateway.getModel());
                    bundle.putString("initConfigStatus;", gateway.getInitConfigStatus());
                    bundle.putString("PlatConnStatus", gateway.getPlatConnStatus());
                    bundle.putBoolean("isPwdAuth", gateway.isOnlyPwdAuth());
                    bundle.putBoolean("isSupportNoVerifyBindOnt", gateway.isSupportNoVerifyBindOnt());
                    // The multi-pack flag is kept on the application object rather than put in the
                    // bundle.
                    BaseApplication.getInstance().setIsMultiPack(gateway.isMultiPack());
                    dispatchStep(searchState, bundle);
                    return;
                }
                // 没找到网关，searchState置为STEP_NOT_FOUND
                searchState = STEP_NOT_FOUND;
                dispatchStep(searchState, null);
            }
        });
    }

    /**
     * Opened when the search fails or finds no gateway with a mac.
     */
    private void openPrepareGatewayAgain() {
        startActivity(new Intent(this, PrepareGatewayActivity.class));
    }

    /**
     * Opened when no network is available.
     */
    private void openPrepareGateway() {
        startActivity(new Intent(this, PrepareGatewayActivity.class));
    }
}

/*
 * Runs the home page for the user's gateways ("families"). It loads the family list from the
 * cloud, or from cached gateway data when offline, picks the current family and fills two card
 * areas: the module grid (network, storage, smart home) and the service card list. onViewCreated
 * builds the views, observes the VIP LiveData and the message-count event, then checks login and
 * calls loadFamilyData. A successful load is written to shared preferences and read back through
 * loadFamilyFromCache, initDefaultFamily and refreshFamilyView, which chain the
 * feature-capability, cloud-feature and NAS storage queries. Per-device state lives in fields
 * mirrored in AppSharedPreferences (the selected "mac", the NAS maps). VPN access to storage goes
 * through a permission launcher, a pending card with its action type, and a keep-alive executor.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.common.delegate.UpgradeTaskDelegate;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.ui.adapter.LineGridView;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.RefreshNestedScrollView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.BackgroundMonitor;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;
import com.huawei.netopen.common.utils.tools.NetworkToolsUtils;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.data.NasCardStatus;
import com.huawei.netopen.homenetwork.setting.activity.ChangeWallpaperV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPhoneV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.apconfig.activity.ApConfigStep1Activity;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;
import com.huawei.netopen.module.setting.util.MessageDao;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ApConfigUtil;
import unnamed.CardListCallback;
import unnamed.ClickAction;
import unnamed.MainThreadEventBus;
import unnamed.FamilyListManager;
import unnamed.FamilyModuleCardAdapter;
import unnamed.HomeCardManager;
import unnamed.JsonParser;
import unnamed.StarFlashHelper;
import unnamed.ThirdBindProvider;
import unnamed.ToolTaskState;
import unnamed.UserSearchProvider;
import unnamed.VipAccelerationManager;
import unnamed.VpnServerModule;

/**
 * The root view and the separately inflated content are built once and reused when the view is
 * recreated, so the fields pointing into them stay valid for the fragment's whole life.
 */
public class LinkHomeOntListFragment extends Fragment {

    private static final String TAG = LinkHomeOntListFragment.class.getSimpleName();

    /**
     * Families shown in the switcher popup and used to pick the current one. sortFamilyItems
     * refills it from the cached JSON and convertGatewayList from offline gateway data;
     * showEmptyFamilyState clears it. Whether it is empty, together with the user state, decides
     * which branch loadFamilyData and onResume take.
     */
    protected List<FamilyItem> familyItems = new ArrayList<>();

    /**
     * The selected family. Most refresh paths read its device id, status and names, so
     * initDefaultFamily, initFamilyHomeOffline, a popup click or switchFamily must set it before
     * refreshFamilyView runs.
     */
    protected FamilyItem currentFamily;

    /**
     * True from onCreateView until the first onResume that follows, so that resume skips the
     * listener setup and the name-change check which onViewCreated already covers.
     */
    private boolean isViewJustCreated;

    private String displayName;

    private RefreshNestedScrollView refreshContainer;

    private ViewGroup contentView;

    private LinearLayout ontLayout;

    private ImageView familyListArrow;

    private TextView ontNumberText;

    private Button initApConfigButton;

    private Button addFttrButton;

    private ConstraintLayout familyNameLayout;

    private ConstraintLayout enableVipView;

    private ConstraintLayout vipView;

    private TextView vipTipText;

    private ImageView vipBackgroundImage;

    private ImageView closeVipIcon;

    private RecyclerView familyCardList;

    private ImageView addDeviceIcon;

    private CardListCallback familyCardAdapter;

    private LinearLayout apConfigGuideLayout;

    private RelativeLayout ontBindLayout;

    private LinearLayout accountClearTipsLayout;

    private TextView accountClearTipsText;

    private TextView ontHomeNameText;

    private ConstraintLayout homeLayout;

    private LinearLayout applicationServiceLayout;

    /**
     * Last WiFi quality reported. It starts as GOOD, is replaced only by results other than
     * DISCONNECTED in queryNetworkQuality, and is handed to updateNetworkQualityText along with
     * currentFamily.
     */
    private WiFiQuality wifiQuality = WiFiQuality.GOOD;

    /**
     * 记录 wifi 质量是否已请求
     */
    private HashMap<String, Boolean> networkQualityQueried = new HashMap<>();

    /**
     * Handed with networkQualityQueried to fillDeviceStatusMap whenever the family list is rebuilt
     * from cache.
     */
    private List<String> deviceIdList = new ArrayList<>();

    /**
     * Cards of the service list (familyCardList). applicationServiceLayout is visible only while
     * this list holds at least one card.
     */
    private ArrayList<ToolTaskState> familyCards = new ArrayList<>();

    /**
     * Cards of the module grid. Its size is the number written into ontNumberText after most card
     * changes.
     */
    private ArrayList<ToolTaskState> moduleCards = new ArrayList<>();

    private StorageProvider storageProvider;

    /**
     * Becomes false after a family-list failure other than "502" in the home-gateway scene, and is
     * reset to true and persisted as "nceHomeOnline" on a successful load. Together with
     * isServerUnavailable it routes popup clicks and storage errors to the offline paths.
     */
    private boolean isNceHomeOnline = true;

    /**
     * Set in loadFamilyData from the "homeGatewayScence" preference, and false under local login
     * whatever that preference holds.
     */
    private boolean isHomeGatewayScene = false;

    /**
     * True after a failure with code "502". It is mirrored on the network card's selected flag and
     * cleared again on the next successful load.
     */
    private boolean isServerUnavailable = false;

    /**
     * Gateway device id to open once the family list arrives. handleFamilyListResponse passes it
     * to switchFamily and then sets it to null, so it acts only once.
     */
    protected String pendingDeviceId;

    public LinkHomeOntListFragment(String pendingDeviceId){
        this.pendingDeviceId = pendingDeviceId;
    }

    /**
     * The framework uses the no-argument constructor when it recreates a fragment, so a recreated
     * instance has no pending device id.
     */
    public LinkHomeOntListFragment(){
    }

    /**
     * Created anew in every loadFamilyData. refreshDefaultFamilyCache, refreshFamilyView and the
     * NAS error callbacks call notifyDeviceFault on it, so they depend on loadFamilyData having
     * run first.
     */
    private FamilyListManager familyPresenter;

    /**
     * Single-thread scheduler for the VPN keep-alive ping. startVpnKeepAlive creates it only when
     * none exists or the old one is shut down, and onDestroy shuts it down.
     */
    private ScheduledExecutorService vpnCheckExecutor;

    private final UpgradeTaskDelegate upgradeTaskDelegate = new UpgradeTaskDelegate();

    /**
     * NAS enabled flags as "true" or "false" strings keyed by device id, stored under the
     * preference key held in "accountID". startVpnKeepAlive runs only when the entry for the
     * current "mac" is "true".
     */
    private Map<String, String> nasStorageStatusMap;

    /**
     * This map and the three below are keyed by device id and are written back under their own
     * preference keys whenever they change, so card state survives a restart.
     * refreshNasDeviceCache removes one device from all four at once.
     */
    private Map<String, String> nasCloudSupportMap;

    private Map<String, String> nasDeviceSupportMap;

    private Map<String, String> hasNasDeviceMap;

    private Map<String, String> nasSsdStatusMap;

    protected final VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();

    /**
     * Card whose action waits for VPN permission. The launcher result reads its label:
     * "SMART_HOME" does nothing more, "JUMP_NFC" opens storage, and any other card is opened once
     * the VPN timer fires.
     */
    private ToolTaskState pendingDeviceCard;

    /**
     * Action type stored with pendingDeviceCard. Card clicks use 0 and toggles use 100.
     */
    private int pendingActionType;

    /**
     * Launcher for the VPN consent activity. registerActivityLaunchers hands it to
     * vpnServerModule, and onResume hands it over again on every resume.
     */
    protected ActivityResultLauncher<Intent> vpnPermissionLauncher;

    private ActivityResultLauncher<Intent> settingResultLauncher;

    private LineGridView moduleCardGrid;

    private View statusBarView;

    /**
     * Returns the rename link inside the family-name tip popup. It stays null until
     * initFamilyPopupWindow has run from onViewCreated.
     */
    public TextView getModifyFamilyNameText() {
        return modifyFamilyNameText;
    }

    private TextView modifyFamilyNameText;

    /**
     * Tip popup shown under the family name one second after the cloud features load, until
     * closeHomePopTip stores the closed flag.
     */
    private PopupWindow familyNamePopup;

    /**
     * Family switcher. familyPopup builds a new one on each open, and dismissFamilyPopup sets the
     * field back to null.
     */
    private ListPopupWindow ontListPopup;

    private FamilyModuleCardAdapter moduleCardAdapter;

    /**
     * Kept in a field so it can be unregistered before a new registration and again in onDestroy.
     */
    private Observer messageCountObserver;

    /**
     * When HomeCardManager asks for the NAS phone-binding tip, the prompt comes first. Its "later"
     * button still calls handleDeviceAction, so the card action runs unless the user chooses to
     * bind now.
     */
    private void handleCardClick(ToolTaskState card,int pendingActionType){
        if(HomeCardManager.getInstance().shouldShowNasBindTip(card)){
            showBindPhoneDialog(card,pendingActionType);
            return;
        }
        handleDeviceAction(card,pendingActionType);
    }

    /**
     * HomeCardManager gets deviceActionCallback for storage jumps and a VpnTimerCallback carrying
     * this fragment, the card and the action type for the VPN route.
     */
    private void handleDeviceAction(ToolTaskState card,int pendingActionType){
        HomeCardManager.getInstance().prepareClickListener(card,
                pendingActionType,deviceActionCallback,getActivity(),
                new VpnTimerCallback(this,card,pendingActionType));
    }

    /**
     * Dims the host window by setting its alpha and adding FLAG_DIM_BEHIND. familyPopup passes
     * 0.95 when it opens and 1 on dismiss, where the flag is also cleared.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * A successful load clears the unavailable and offline states in both the fields and the
     * network card, persists "nceHomeOnline", and writes the list as JSON under the account-scoped
     * "familyInfo" key. familyItems is then rebuilt from that cache, so the cache is what gets
     * drawn. An empty or null list shows the empty state first.
     */
    private void handleFamilyListResponse(List<FamilyItem> familyItemList, ToolTaskState familyNetwork){
        if(familyItemList == null || familyItemList.isEmpty()){
            Logger.info(TAG,"queryMyFamilyData is empty");
            showEmptyFamilyState();
        }
        isServerUnavailable = false;
        familyNetwork.setSelected(isServerUnavailable);
        isNceHomeOnline = true;
        familyNetwork.setCheckable(isNceHomeOnline);
        AppSharedPreferences.setBoolean("nceHomeOnline",true);
        AppSharedPreferences.setString(AppSharedPreferences.getAccountKey("familyInfo"),
                com.alibaba.fastjson2.JSON.toJSONString(familyItemList));
        loadFamilyFromCache();
        // The pending gateway is opened only after the list has been drawn, since switchFamily
        // searches familyItems.
        if(!StringUtils.isEmpty(pendingDeviceId)){
            switchFamily(pendingDeviceId);
            pendingDeviceId = null;
        }
    }

    /**
     * The error changes the view only when a storage provider is loaded. In the home-gateway scene
     * the card is marked offline or unavailable and offline data is loaded; otherwise the error
     * text is shown as a toast and the NAS card is redrawn. In every case the last cached family
     * list is drawn again.
     */
    private void showLoadFailureTip(ActionException e, ToolTaskState familyNetwork, boolean fromPullRefresh) {
        Logger.error(TAG,"Fail to get my Home data %s",e.getErrorMessage());
        if(storageProvider != null){
            if(isHomeGatewayScene){
                handleFamilyError(e,familyNetwork,fromPullRefresh);
            } else{
                Logger.info(TAG,"keep old logic");
                ToastUtil.show(getContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                initNasView();
            }

        }
        loadFamilyFromCache();
    }

    /**
     * Code "502" marks the server as unavailable (card selected), and any other code marks cloud
     * home as offline (card not checkable). Either way, offline gateway data replaces the live
     * list. The invalid-token dialog appears only for a pull-to-refresh, so automatic loads stay
     * silent.
     */
    private void handleFamilyError(ActionException e, ToolTaskState card, boolean fromPullRefresh) {
        if("502".equals(e.getErrorCode())){
            isServerUnavailable = true;
            card.setSelected(true);
        } else{
            isNceHomeOnline = false;
            card.setCheckable(false);
        }
        loadOfflineFamilyData();
        if(fromPullRefresh && "HomeGatewayService.token.invalid".equals(e.getErrorCode())){
            handleInvalidToken(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs from onViewCreated and again from each later onResume; setting a listener replaces the
     * previous one on the same view. The family switcher does not react to clicks under local
     * login.
     */
    private void setListeners() {
        // Pull-to-refresh re-checks login and then reloads the families with fromPullRefresh true.
        // That flag lets refresh completion and the invalid-token dialog depend on it.
        refreshContainer.setOnRefreshListener(TAG, () -> refreshFamilyList(true));
        ontLayout.setOnClickListener(view -> {
            familyPopup();
            // Turns the arrow upside down while the list is open. The dismiss paths set the scale
            // back to 1.
            familyListArrow.setScaleY(-1f);
        });
        ontLayout.setClickable(!LoginUtil.isLocalLogin());
        addFttrButton.setOnClickListener(view -> startBindDevice());
        modifyFamilyNameText.setOnClickListener(new ClickAction(view -> {
            Intent intent = new Intent(getActivity(), MyFamilyV2Activity.class);
            intent.putExtra("isOpenModifyName", true);
            startActivity(intent);
            closeHomePopTip();
        }));
        initApConfigButton.setOnClickListener(view -> {
            ApConfigUtil.searchGatewayAndInstall((UIActivity) getActivity());
        });

        // Registers BackgroundMonitor on the process lifecycle, so the keep-alive task can ask
        // whether the app is in the foreground.
        if(vpnServerModule != null){
            ProcessLifecycleOwner.get().getLifecycle().addObserver(BackgroundMonitor.getInstance());
        }
        // Closing the VIP card stores the closed flag and the current time under account-scoped
        // keys.
        closeVipIcon.setOnClickListener(view -> {
            AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("isCloseAds"),true);
            AppSharedPreferences.setLong(AppSharedPreferences.getAccountKey("closeAdsTime"),System.currentTimeMillis());
            enableVipView.setVisibility(View.GONE);
        });
        enableVipView.setOnClickListener(view -> {
            ModuleFactory.getHomeModule().gotoH5ModuleActivity(getContext(), "PLUGIN_KEY_VIP_EXPERIENCE");
        });
        addDeviceIcon.setOnClickListener(new ClickAction(view -> onAddDeviceClick()));
    }

    /**
     * Shows the VIP promotion only when HomeCardManager allows it, and clears the closed flag so
     * the card counts as open again.
     */
    private void showVipCard(){
        if(HomeCardManager.getInstance().shouldShowAdsTip()){
            enableVipView.setVisibility(View.VISIBLE);
            AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("isCloseAds"),false);
        }
    }


    /**
     * Reads the account-scoped family JSON and does nothing when it is empty. Otherwise the parsed
     * list is sorted into familyItems, the per-device maps are refreshed, and a default family is
     * chosen and drawn.
     */
    private void loadFamilyFromCache(){
        String familyitemList = AppSharedPreferences.getString(AppSharedPreferences.getAccountKey("familyInfo"));
        if(TextUtils.isEmpty(familyitemList)) {
            return;
        }
        List<FamilyItem> cachedList = JsonParser.parseList(familyitemList,FamilyItem.class);
        HomeCardManager.getInstance().sortFamilyItems(cachedList, familyItems);
        HomeCardManager.getInstance().fillDeviceStatusMap(familyItems,networkQualityQueried,deviceIdList);
        initDefaultFamily();
    }

    /**
     * With isRefresh false it only refreshes login and cached gateway data; with true it also
     * reloads the families and ends the refresh animation. Local login skips the login check and
     * refreshes camera live status instead.
     */
    private void refreshFamilyList(boolean isRefresh) {
        if(LoginUtil.isLocalLogin()){
            refreshCameraLive();
            if(isRefresh){
                loadFamilyData(true);
            }
        } else{
            // The local TAG shadows the field with the same value, so the anonymous callback logs
            // under this class's name.
            final String TAG = LinkHomeOntListFragment.TAG;
            Logger.info(TAG, "isCommonLogon start");
            LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
                @Override
                public void checkedHandle(IsLoginedResult result) {
                    // The gateway list is stored before the activity check, so it is saved even
                    // when the screen is already gone.
                    AppSharedPreferences.setString("bindFamilyList",
                            com.alibaba.fastjson2.JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
                    Activity activity = getActivity();
                    // The callback can arrive after the fragment has left its activity. Touching
                    // views then would fail, so it stops here.
                    if(activity == null || activity.isFinishing() || activity.isDestroyed()){
                        return;
                    }
                    Logger.info(TAG, "isCommonLogon success");
                    LoginUtil.getInstance().refreshOntCacheData(result.getLoginInfo());
                    if(isRefresh){
                        loadFamilyData(true);
                        refreshContainer.onRefreshComplete();
                    }

                }

                @Override
                public void uncheckedHandle() {
                    Logger.error(TAG, "failed to checkLoginStatus");
                    if(isRefresh){
                        loadFamilyData(true);
                        refreshContainer.onRefreshComplete();
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Activity activity = getActivity();
                    if(activity == null || activity.isFinishing() || activity.isDestroyed()){
                        return;
                    }
                     ActivityUtil.gotoLoginActivity(getContext());
                }
            });
        }
    }

    /**
     * Needs an attached activity and a non-empty familyItems. The chosen family is stored in
     * HomeCardManager and its WiFi quality is queried. Its nickname, or its ONT type when there is
     * no nickname, is passed with the device id to StarFlashHelper. Only admins see the rename
     * link.
     */
    private void initDefaultFamily() {
        if (getActivity() == null ) {
            Logger.info(TAG, "initDefaultFamily activity is null or isVisible");
            return;
        }

        if (familyItems == null || familyItems.isEmpty()) {
            Logger.info(TAG, "familyItemList size is 0");
            return;
        }
        // the family of the saved gateway, otherwise the first one
        FamilyItem defaultFamily = familyItems.get(0);
        for (FamilyItem defaultFamilyName : familyItems) {
            if (AppSharedPreferences.getString("mac")
                    .equals(defaultFamilyName.getDeviceId())) {
                defaultFamily = defaultFamilyName;
                break;
            }
        }
        currentFamily = defaultFamily;

        if(currentFamily == null){
            Logger.error(TAG, "defaultFamily is null");
            return;
        }

        HomeCardManager.getInstance().setSelectedFamilyItem(currentFamily);
        queryNetworkQuality(currentFamily.getDeviceId());
        displayName = TextUtils.isEmpty(currentFamily.getNickName()) ? currentFamily.getOntType()
                : currentFamily.getNickName();
        StarFlashHelper.setFlashConfig(currentFamily.getDeviceId(),displayName);
        modifyFamilyNameText.setVisibility(currentFamily.isAdmin() ? View.VISIBLE : View.GONE);
        refreshFamilyView();
    }

    /**
     * Offline form of initDefaultFamily. It builds a FamilyItem holding only the name and device
     * id of the gateway whose id equals the saved "mac". If none matches, currentFamily keeps its
     * earlier value, and the method stops only when that is null.
     */
    private void initFamilyHomeOffline(List<GatewayInfo> gatewayInfoList) {
        Logger.info(TAG, "start initFamilyHomeOffLine");
        if (getActivity() == null) {
            Logger.info(TAG, "initDefaultFamily activity is null or isVisible");
            return;
        }
        for (GatewayInfo gatewayInfo : gatewayInfoList) {
            if (!AppSharedPreferences.getString("mac").equals(gatewayInfo.getDeviceId())) {
                continue;
            }
            FamilyItem familyItem = new FamilyItem();
            familyItem.setFamilyName(gatewayInfo.getGatewayNickname());
            familyItem.setDeviceId(gatewayInfo.getDeviceId());
            currentFamily = familyItem;
            displayName = familyItem.getFamilyName();
            break;
        }
        if (currentFamily == null) {
            Logger.error(TAG, "defaultFamily is null");
            return;
        }
        modifyFamilyNameText.setVisibility(View.GONE);
        refreshDefaultFamilyCache();
    }

    /**
     * The time the tip was shown is stored under a key made of "lastTipNasBindTime" and the user
     * account. The dialog cannot be cancelled, so the user must pick "bind now" or "bind later".
     */
    private void showBindPhoneDialog(ToolTaskState card, int actionType) {
        // remember when the bind tip was last shown for this account
        AppSharedPreferences.setLong("lastTipNasBindTime" + AppSharedPreferences.getString("userAccount"),
                System.currentTimeMillis());
        View dialogView = LayoutInflater.from(getContext())
                .inflate(com.huawei.netopen.module.home.R.layout.dailog_bind_email_phone, null);
        ((TextView) dialogView.findViewById(com.huawei.netopen.module.home.R.id.tv_content))
                .setText(R.string.phone_bind_message_for_nas);
        ((CheckBox) dialogView.findViewById(com.huawei.netopen.module.home.R.id.cb_tip)).setVisibility(View.GONE);
        new CustomViewDialog.Builder(getContext())
                .setTitle(com.huawei.netopen.module.home.R.string.bind_phone_title_dialog)
                .setCustomView(dialogView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(com.huawei.netopen.common.R.string.bind_now)
                .setPositiveClinkListener(() -> startActivity(new Intent(getContext(), ModifyPhoneV2Activity.class)))
                .setNegativeClinkListener(() -> handleDeviceAction(card, actionType))
                .setCancelable(false)
                .setNegativeText(com.huawei.netopen.module.home.R.string.bind_later)
                .build()
                .show();
    }

     /**
      * Two-column grid whose layout manager refuses vertical scrolling, so the list lays out at
      * full height and the outer refresh container does the scrolling. The section stays hidden
      * until cards exist, and a click goes straight to HomeCardManager with action type 0.
      */
     private void initFamilyCardList(){
        applicationServiceLayout.setVisibility(View.GONE);
        familyCardList = contentView.findViewById(R.id.family_card_list);
        familyCardAdapter = new CardListCallback(familyCards,getContext());
        GridLayoutManager cardListLayoutManager = new GridLayoutManager(getContext(),2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        familyCardList.setLayoutManager(cardListLayoutManager);
        familyCardList.setAdapter(familyCardAdapter);
        familyCardAdapter.setItemClickListener(card -> HomeCardManager.handleCardClick((UIActivity)getActivity(),card,deviceActionCallback,0));
     }

    /**
     * An empty device id skips the cloud query but still schedules the name tip. With a result,
     * the "support10GE" preference decides: true asks for VIP status, whose answer reaches the
     * view through the LiveData observed in observeViewModels; false or an error hides the VIP
     * views and refreshes the service list here.
     */
    private void refreshCloudFeature(String deviceId) {
        if(TextUtils.isEmpty(deviceId)){
            showHomePopTipDelayed();
            Logger.error(TAG,"deviceId is null");
            return;
        }

        CommonCallbackUtil.CommonCallback<Map<String, String>> callback = new CommonCallbackUtil.CommonCallback<Map<String, String>>(){
            @Override
            public void handle(Map<String, String> result) {
                //根据能力开放情况，设置云平台功能界面是否可见
                if(AppSharedPreferences.isBoolean("support10GE")){
                    VipAccelerationManager.getInstance().queryVipStatus(deviceId);
                } else{
                    hideVipViews();
                    refreshCardList();
                    showHomePopTipDelayed();
                }
            }

            @Override
            public void exception(ActionException e) {
                hideVipViews();
                refreshCardList();
                showHomePopTipDelayed();
                Logger.error(TAG,"refreshCloudFeature failed",e);
            }
        };
        CloudFeatureUtil.callbackCommonCloudFeature(callback);

    }

    /**
     * Hides all three VIP views: the promotion card, the background image and the active-VIP card.
     */
    private void hideVipViews(){
        enableVipView.setVisibility(View.GONE);
        vipBackgroundImage.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
    }

 /**
  * Adds or removes the motion-detection card according to supportCsi, then shows the service
  * section only if any card remains.
  */
 private void refreshCsiTool(boolean supportCsi,ToolItem csiToolItem){
        HomeCardManager.refreshMotionDetectCards(familyCardAdapter,familyCards,supportCsi,csiToolItem);
        applicationServiceLayout.setVisibility(familyCards.isEmpty() ? View.GONE : View.VISIBLE);
 }

 /**
  * Recounts the badge only when the platform-message query reports true.
  */
 private void queryPlatformMessage(){
        AccessUtil.getAccessClass().queryPlatformMessage(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if(result){
                    refreshMessageBadge();
                }
            }
        });
 }

    /**
     * The total is the local unread count plus the count from the access class, plus one per OKC
     * device when the current family is ONLINE. For example 2 + 3 + 1 device gives 6. The total is
     * stored on the FAMILY_NETWORK card through setTimeout and sent to the launcher badge, except
     * while the bind layout is visible.
     */
    private void refreshMessageBadge(){
        AccessUtil.getAccessClass().refreshNotReadCount(new CommonCallbackUtil.CommonCallback<Integer>() {
            @Override
            public void handle(Integer count) {
                int totalUnreadCount = MessageDao.getInstance().getNotReadCount() + count;
                if(okcDevices != null && currentFamily != null && "ONLINE".equals(currentFamily.getOntStatus())){
                    totalUnreadCount = totalUnreadCount + okcDevices.size();
                }
                ToolTaskState card = HomeCardManager.getCardByType("FAMILY_NETWORK");
                card.setTimeout(totalUnreadCount);
                moduleCardAdapter.notifyDataSetChanged();
                if(ontBindLayout.getVisibility() != View.VISIBLE){
                    BadgeUtil.setBadgeCount(getContext(),totalUnreadCount);
                }
            }
        });
    }

    private List<OKCDevInfo> okcDevices;

    /**
     * Keeps the OKC list for refreshMessageBadge. A null or empty list leaves the badge unchanged.
     */
    private void queryOkcDevices() {
        HomeCardManager.getInstance().getOkcDeviceList(new CommonCallbackUtil.CommonCallback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> devices) {
                okcDevices = devices;
                if(okcDevices == null || okcDevices.isEmpty()){
                    return;
                }
                refreshMessageBadge();
            }
        });
    }

    /**
     * Adds an upgrade message for the host activity and recounts the badge when the call reports
     * true.
     */
    private void addUpgradeMessage(){
        AccessUtil.getAccessClass().addUpgradeMessage(getActivity(), new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if(result){
                    refreshMessageBadge();
                }
            }
        });
     }

    /**
     * Records the device's NAS as NORMAL in the persisted map. The storage card is shown as online
     * only for the current family or under local login. A VPN connection is then attempted without
     * forcing the permission request.
     */
    private void showNasNormal(String deviceId){
        hasNasDeviceMap.put(deviceId, NasCardStatus.NORMAL.getValue());
        AppSharedPreferences.putHashMapData("hasNasDevice", hasNasDeviceMap);
        if(LoginUtil.isLocalLogin() || deviceId.equals(currentFamily.getDeviceId())){
            ToolTaskState card = HomeCardManager.getCardByType("FAMILY_STORAGE");
            card.setRow(com.huawei.netopen.common.R.string.online);
            card.setVisible(true);
            HomeCardManager.updateCard(true,"FAMILY_STORAGE",moduleCardAdapter,moduleCards);
            ontNumberText.setText(String.valueOf(moduleCards.size()));
        }
        connectVpn(false);
    }

    /**
     * Shows the account-clearing notice only when "accountRemainTime" is set and the fragment is
     * attached. Outside Chinese, a value above one picks the plural days text: "5" uses
     * account_clear_tips_days, while "1" or a non-number (read as 0) keeps account_clear_tips.
     */
    private void showAccountRemainTips(){
        if(!isAdded()){
            return;
        }
        String accountRemainTime = AppSharedPreferences.getString("accountRemainTime");
        if(!TextUtils.isEmpty(accountRemainTime)){
            int accountClearTips = com.huawei.netopen.module.home.R.string.account_clear_tips;
            if(!LanguageUtils.isChinaLanguage() && StringUtils.stringToInt(accountRemainTime,0) > 1){
                accountClearTips = com.huawei.netopen.module.home.R.string.account_clear_tips_days;
            }
            accountClearTipsLayout.setVisibility(View.VISIBLE);
            String formatStr = getString(accountClearTips);
            accountClearTipsText.setText(String.format(Locale.ENGLISH,formatStr,accountRemainTime));
        }
    }

    /**
     * The separately inflated content is placed inside the refresh container, so pull-to-refresh
     * wraps the whole home content. A view made again from the kept root already holds it.
     */
    private void initRefreshContainer(){
        refreshContainer = rootView.findViewById(R.id.refresh_container);
        vipBackgroundImage = rootView.findViewById(R.id.bg_vip_enabled);
        if (contentView.getParent() == null) {
            refreshContainer.addChildView(contentView);
        }
    }

    /**
     * Focusable popup with a transparent background that closes on an outside touch. A touch on
     * its content and a click on the OK text both close the tip permanently through
     * closeHomePopTip. Its rename link is kept in modifyFamilyNameText.
     */
    private void initFamilyPopupWindow(){
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.family_pop_window, null);
        familyNamePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        familyNamePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        familyNamePopup.setBackgroundDrawable(dw);
        popView.setOnTouchListener((v, event) -> {
            closeHomePopTip();
            return false;
        });
        modifyFamilyNameText = popView.findViewById(R.id.tv_modify_family_name);
        TextView mCallTv = popView.findViewById(R.id.tv_ok);
        mCallTv.setOnClickListener(view -> closeHomePopTip());
    }

    /**
     * Uses the local gateway's MAC under local login and the selected "mac" otherwise. With no
     * cached status the storage card is updated with false. NORMAL refreshes the SSD state, and
     * NO_SSD and HAD_SSD_BEFORE draw the card with false and true respectively. The count text
     * follows the grid size afterwards.
     */
    private void initNasView(){
        String deviceMac = LoginUtil.isLocalLogin() ? AppSharedPreferences.getString("LOCAL_ONT_MAC") : AppSharedPreferences.getString("mac");
        if(StringUtils.isEmpty(deviceMac)){
            Logger.info(TAG,"initNasView device is null");
            return;
        }
        NasCardStatus nasCardStatus = HomeCardManager.getInstance().getNasCardStatus(deviceMac);
        if(nasCardStatus == null){
            HomeCardManager.updateCard(false,"FAMILY_STORAGE",moduleCardAdapter,moduleCards);
        } else{
            switch (nasCardStatus){
                case NORMAL:
                    refreshNasNormalStatus(deviceMac);
                    break;
                case NO_SSD:
                    setNasCardStatus(false);
                    break;
                case HAD_SSD_BEFORE:
                    setNasCardStatus(true);
                    break;
                default:
                    break;
            }
        }
        ontNumberText.setText(String.valueOf(moduleCards.size()));
    }

    /**
     * Shows the invalid-scene dialog only while the fragment is attached, since it needs a live
     * context.
     */
    private void handleInvalidToken(Context context){
        if(!isAdded()){
            return;
        }
        HomeCardManager.getInstance().showInvalidSceneDialog(context,nasStorageStatusMap,currentFamily);
    }

    /**
     * Central load step; the fragment must be added. It re-reads the scene flags, the storage
     * provider and the five NAS maps. With no active user state and no families, local login shows
     * local management and cloud login shows the empty bind state; otherwise the bind views are
     * hidden, the network card is shown and the families are fetched.
     */
    protected void loadFamilyData(boolean fromPullRefresh) {
        if(!isAdded()){
            return;
        }
        // The home-gateway scene requires cloud login.
        isHomeGatewayScene = !LoginUtil.isLocalLogin() && AppSharedPreferences.getBoolean("homeGatewayScence",false);
        isNceHomeOnline = AppSharedPreferences.getBoolean("nceHomeOnline",true);
        storageProvider = (StorageProvider) ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
        nasStorageStatusMap = AppSharedPreferences.getHashMapData(AppSharedPreferences.getString("accountID"));
        nasCloudSupportMap = AppSharedPreferences.getHashMapData("isSupportNasCloud");
        nasDeviceSupportMap = AppSharedPreferences.getHashMapData("isSupportNasDevice");
        hasNasDeviceMap = AppSharedPreferences.getHashMapData("hasNasDevice");
        nasSsdStatusMap = AppSharedPreferences.getHashMapData("nasSsdStatus");
        familyPresenter = new FamilyListManager(getActivity());
        if(!HomeCardManager.isUserStateActive() && familyItems.isEmpty()){
            if(LoginUtil.isLocalLogin()){
                showLocalManagement(fromPullRefresh);
                if (storageProvider != null) {
                    initNasView();
                }
            } else{
                showEmptyFamilyState();
            }
        } else{
            apConfigGuideLayout.setVisibility(View.GONE);
            HomeCardManager.updateCard(true,
                    "FAMILY_NETWORK", moduleCardAdapter, moduleCards);
            ontBindLayout.setVisibility(View.GONE);
            accountClearTipsLayout.setVisibility(View.GONE);
            moduleCardGrid.setVisibility(View.VISIBLE);
            queryMyFamilyData(familyPresenter,fromPullRefresh);
            if(AppIdUtil.isUnicomHebei()){
                refreshWifiSenseSupport();
            }
            if (storageProvider != null) {
                initNasView();
            }
        }
        // Clearing the request flag keeps onResume from loading again for the same request.
        HomeCardManager.getInstance().pendingRefresh = false;
    }

    /**
     * Queries only the NAS storage status, for the current family's device.
     */
    private void loadDefaultFamilyDevice() {
        if (currentFamily == null) {
            Logger.error(TAG, "defaultFamily is null");
            return;
        }
        String deviceId = currentFamily.getDeviceId();
        queryNasStorageStatus(deviceId);
    }

    /**
     * Reads the "simpleFamilyData" gateway list, which may be missing, and stops when it is null
     * or empty. Otherwise it replaces familyItems, picks the current family from it, queries its
     * storage and redraws the grid.
     */
    private void loadOfflineFamilyData(){
        String familyInfoList = AppSharedPreferences.getString("simpleFamilyData");
        List<GatewayInfo> gatewayInfoList = com.alibaba.fastjson2.JSON.parseArray(familyInfoList, GatewayInfo.class);
        if(gatewayInfoList == null || gatewayInfoList.isEmpty()){
            Logger.info(TAG,"gatewayInfoList is empty or null");
            return;
        }
        HomeCardManager.getInstance().convertGatewayList(gatewayInfoList, familyItems);
        initFamilyHomeOffline(gatewayInfoList);
        loadDefaultFamilyDevice();
        moduleCardAdapter.notifyDataSetChanged();
    }

    /**
     * Cached form of refreshFamilyView. It redraws the network card, wallpaper, fault notice and
     * masked family name from currentFamily without any feature or NAS query, and shows 1 as the
     * gateway count.
     */
    private void refreshDefaultFamilyCache() {
        if (!isAdded()) {
            return;
        }
        if(currentFamily == null){
            Logger.error(TAG, "defaultFamily is null");
            return;
        }
        HomeCardManager.getInstance().updateDefaultFamilyNetwork(getContext(),
                getActivity(), currentFamily);
        applyWallpaper();
        familyPresenter.notifyDeviceFault(currentFamily.getDeviceId());
        displayName = currentFamily.getFamilyName();
        ontNumberText.setText("1");
        ontHomeNameText.setText(HomeCardManager.getInstance().maskAccount(currentFamily.getFamilyName()));
    }

    /**
     * Full redraw for currentFamily, which must be set, with familyPresenter already created.
     * refreshCloudAndFamilyInfo saves the family as the current "mac" and starts the cloud and
     * feature queries before the card text is filled in.
     */
    private void refreshFamilyView() {
        if (!isAdded()) {
            return;
        }
        familyPresenter.notifyDeviceFault(currentFamily.getDeviceId());
        displayName = TextUtils.isEmpty(currentFamily.getNickName()) ? currentFamily.getOntType()
                : currentFamily.getNickName();
        refreshCloudAndFamilyInfo();
        applyWallpaper();
        ToolTaskState familyCard = HomeCardManager.getCardByType("FAMILY_NETWORK");
        ToolTaskState nasCard = HomeCardManager.getCardByType("FAMILY_STORAGE");
        // The alias from cached SystemInfo is used only when that info belongs to this family's
        // MAC; otherwise the ONT type is used, and the default name when there is none.
        String name =
                OntService.getInstance().getSystemInfo() != null && TextUtils.equals(OntService.getInstance().getSystemInfo().getMAC(), currentFamily.getDeviceId())
                        ? OntService.getInstance().getSystemInfo().getDevAliasName() : "";
        if(TextUtils.isEmpty(name)){
            name = TextUtils.isEmpty(currentFamily.getOntType())
                    ? getString(com.huawei.netopen.module.home.R.string.ont_default_name) : currentFamily.getOntType();
        }
        familyCard.setTitle(name);
        familyCard.setColumn(DeviceUtil.getOntImageByType(getActivity(),currentFamily.getOntType()));
        ontNumberText.setText("1");
        ontHomeNameText.setText(HomeCardManager.getInstance().maskAccount(
                TextUtils.isEmpty(currentFamily.getFamilyName()) ? currentFamily.getNickName() : currentFamily.getFamilyName()));
        DeviceUtil.saveOntType(currentFamily.getOntType());
        updateDeviceStatus(familyCard, nasCard);
        moduleCardAdapter.notifyDataSetChanged();
        // After the status-driven card changes, the count shown is the final size of the module
        // grid.
        ontNumberText.setText(String.valueOf(moduleCards.size()));
        // The add-device icon is hidden for ONT types DeviceUtil reports as FTTR.
        addDeviceIcon.setVisibility(DeviceUtil.isFttrOnt(currentFamily.getOntType()) ? View.GONE : View.VISIBLE);
        if(AppIdUtil.isUnicomHebei()){
            refreshWifiSenseSupport();
        }
        if (storageProvider != null ) {
            initNasView();
        }
        refreshMessages();
    }

    /**
     * ONLINE queries quality, marks both cards online and enables smart home. OFFLINE marks both
     * cards offline and disables smart home. Any other status, including null, marks the network
     * card offline and storage unknown and hides the smart-home cards.
     */
    private void updateDeviceStatus(ToolTaskState familyCard, ToolTaskState nasCard) {
        if ("ONLINE".equals(currentFamily.getOntStatus())) {
            queryNetworkQuality(currentFamily.getDeviceId());
            familyCard.setRow(com.huawei.netopen.common.R.string.online);
            nasCard.setRow(com.huawei.netopen.common.R.string.online);
            HomeCardManager.getInstance().enableSmartHome();
        } else if ("OFFLINE".equals(currentFamily.getOntStatus())) {
            refreshWifiQualityCard();
            familyCard.setRow(com.huawei.netopen.common.R.string.offline);
            nasCard.setRow(com.huawei.netopen.common.R.string.offline);
            HomeCardManager.getInstance().disableSmartHome(moduleCardAdapter, moduleCards);
        } else {
            refreshWifiQualityCard();
            familyCard.setRow(com.huawei.netopen.common.R.string.offline);
            nasCard.setRow(com.huawei.netopen.common.R.string.str_unknown);
            HomeCardManager.getInstance().hideSmartHomeCards(moduleCardAdapter, moduleCards);
        }

    }

    /**
     * Lets HomeCardManager update the VIP experience card, then shows the service section only
     * when cards remain.
     */
    private void refreshCardList(){
       HomeCardManager.refreshVipExperienceCard(familyCardAdapter, familyCards);
       applicationServiceLayout.setVisibility(familyCards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the plugin upgrade while attached, then asks whether the gateway has
     * "SUPPORT_WIFI_SENSE". An error counts as not supported, so the motion-detection card is
     * removed.
     */
    private void refreshWifiSenseSupport(){
        if(getActivity() != null){
            upgradeTaskDelegate.startPluginUpgrade(getActivity());
        }
        ToolItem csiToolItem = NetworkToolsUtils.getCsiToolItem();
        FeatureCapability.getInstance().callbackFeatureCapability("SUPPORT_WIFI_SENSE", new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                    refreshCsiTool(result,csiToolItem);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG,"failed to check device support csi",e);
                refreshCsiTool(false,csiToolItem);
            }
        });

    }

    /**
     * The first call for a device passes refreshByVpn false. The id is marked right after the
     * request is issued, so every later call passes true. The second callback retitles the network
     * card from the alias, then the product class, then the default name.
     */
    private void queryNetworkQuality(String deviceId){
        Logger.info(TAG,"queryNetWorkQuality");
        boolean refreshByVpn = Boolean.TRUE.equals(networkQualityQueried.get(deviceId));
        WiFiQualityHelper.getInstance().gatherWiFiQualityInfo(deviceId,DeviceUtil.isSupportWifi(), new CommonCallbackUtil.CommonCallback<WiFiQuality>() {
            @Override
            public void handle(WiFiQuality param) {
                // A DISCONNECTED result keeps the last quality instead of overwriting it.
                if(WiFiQuality.DISCONNECTED != param){
                    wifiQuality = param;
                    refreshWifiQualityCard();
                    if(moduleCardAdapter != null){
                        moduleCardAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, refreshByVpn, new CommonCallbackUtil.CommonCallback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                if(systemInfo == null || !isAdded()){
                    return;
                }
                String name = systemInfo.getDevAliasName();
                ToolTaskState familyCard = HomeCardManager.getCardByType("FAMILY_NETWORK");
                if(TextUtils.isEmpty(name)){
                    name = TextUtils.isEmpty(systemInfo.getProductClass())
                            ? getString(com.huawei.netopen.module.home.R.string.ont_default_name) : systemInfo.getProductClass();
                }
                familyCard.setTitle(name);
                moduleCardAdapter.notifyDataSetChanged();
            }
        }
        );
        networkQualityQueried.put(deviceId, true);
    }

    /**
     * Lets HomeCardManager refresh the SSD state of the storage card, then recounts the grid.
     */
    private void refreshNasNormalStatus(String deviceId){
        HomeCardManager.getInstance().refreshNasSsdStatus(deviceId,moduleCardAdapter,moduleCards);
        ontNumberText.setText(String.valueOf(moduleCards.size()));
    }

    /**
     * Shows the family-name tip one second later on the application handler, unless it has been
     * closed before.
     */
    private void showHomePopTipDelayed(){
        if(!AppSharedPreferences.isBoolean("isCloseHomePopTip")){
            BaseApplication.getInstance().getHandler().postDelayed(this::showFamilyNameTip,1000);
        }
    }

    /**
     * Places the tip's top-left at x 0 just below the name row. With the row at y 200 and 120
     * pixels high, the popup's top is at 320.
     */
    private void showFamilyNameTip() {
        int[] location = new int[2];
        familyNameLayout.getLocationOnScreen(location);
        int y = location[1];//view距屏幕顶部的距离
        int height = familyNameLayout.getHeight();  //view的高度
        familyNamePopup.showAtLocation(familyNameLayout, Gravity.START|Gravity.TOP, 0, y + height);
    }

    /**
     * The closed flag is stored first, so later calls to showHomePopTipDelayed stop even when the
     * popup was not open.
     */
    public void closeHomePopTip(){
        AppSharedPreferences.setBoolean("isCloseHomePopTip",true);
        if(familyNamePopup.isShowing()){
            familyNamePopup.dismiss();
        }
    }

    /**
     * Horizontal offset, in pixels, of the switcher in left-to-right layouts.
     */
    private static final int LEFT_OFFSET = -25;

    /**
     * Left-to-right layouts use LEFT_OFFSET. In right-to-left layouts (layout direction 1) the
     * offset is the name width minus the popup content width minus LEFT_OFFSET: 300 − 500 + 25 =
     * −175.
     */
    private int calcPopupHorizontalOffset(FamilyPopupAdapter adapter) {
        int baseOffset = LEFT_OFFSET;
        int rawOffset = ontHomeNameText.getWidth() - DisplayUtil.measureContentWidth(adapter, getContext()) - baseOffset;
        boolean isRtl = getResources().getConfiguration().getLayoutDirection() == 1;
        return isRtl ? rawOffset : baseOffset;
    }

    /**
     * The popup is 68% of the screen width (1080 pixels gives 734), anchored under the family
     * name, 50 pixels lower, and modal. Its dismiss listener restores the arrow and the window
     * alpha and clears the dim flag.
     */
    private void familyPopup(){
        setWindowAlpha(0.95f);
        ontListPopup = new ListPopupWindow(getActivity());
        FamilyPopupAdapter adapter = new FamilyPopupAdapter(familyItems,getActivity());
        ontListPopup.setBackgroundDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.bg_main_card,null));
        ontListPopup.setAdapter(adapter);
        ontListPopup.setListSelector(getResources().getDrawable(R.drawable.bg_main_card_transparent,null));

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = (int)(metric.widthPixels * 0.68);
        ontListPopup.setWidth(width);
        ontListPopup.setAnchorView(ontHomeNameText);
        ontListPopup.setHorizontalOffset(calcPopupHorizontalOffset(adapter));
        ontListPopup.setVerticalOffset(50);
        ontListPopup.setModal(true);
        bindFamilyPopupCallbacks(adapter);
        ontListPopup.setOnDismissListener(() -> {
            familyListArrow.setScaleY(1f);
            setWindowAlpha(1f);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        });
        ontListPopup.show();

        ListView familyListView = ontListPopup.getListView();
        if(familyListView != null){
            // Scrollbar fading is on only when the last visible position is at least the family
            // count plus one. With 3 families that needs position 4 or more.
            familyListView.setScrollbarFadingEnabled(familyListView.getLastVisiblePosition() >= familyItems.size() + 1);
        }
    }

    /**
     * Create-family runs the gateway search and bind flow behind a waiting screen, manage-family
     * opens the family page, and an item click switches the current family. Each path closes the
     * popup.
     */
    private void bindFamilyPopupCallbacks(FamilyPopupAdapter adapter) {
        adapter.setPopupListener(new FamilyPopupAdapter.OnPopupActionListener() {
            @Override
            public void onCreateFamily() {
                FragmentActivity activity = getActivity();
                if(!(activity instanceof UIActivity)){
                    return;
                }
                UIActivity uiActivity = (UIActivity) activity;
                uiActivity.showWaitingScreen();
                searchAndBindGateway(uiActivity);
                dismissFamilyPopup();
            }

            @Override
            public void onManageFamily() {
                Intent intent = new Intent(getActivity(), MyFamilyV2Activity.class);
                startActivity(intent);
                dismissFamilyPopup();
            }

            @Override
            public void onItemClick(int position) {
                ((UIActivity) getActivity()).showWaitingScreen();
                // A position past the last family falls back to the first: with 3 families,
                // position 3 gives 0.
                int fallbackPosition = position + 1 > familyItems.size() ? 0 : position;
                currentFamily = familyItems.get(fallbackPosition);
                StarFlashHelper.setFlashItem(currentFamily.getDeviceId(),currentFamily.getNickName());
                HomeCardManager.getInstance().setSelectedFamilyItem(currentFamily);
                // In the home-gateway scene, while cloud home is offline or the server is
                // unavailable, only cached data is redrawn and the waiting screen closes at once.
                // Otherwise refreshFamilyView runs the live queries, and the feature-capability
                // callback closes the waiting screen.
                if (isHomeGatewayScene && (!isNceHomeOnline || isServerUnavailable)) {
                    refreshCurrentFamily();
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                } else {
                    refreshFamilyView();
                }
                dismissFamilyPopup();
            }
        });
    }

    /**
     * Does nothing when the popup is absent or already closed. Clearing the field means the next
     * open builds a fresh popup.
     */
    private void dismissFamilyPopup() {
        if (ontListPopup == null || !ontListPopup.isShowing()) {
            return;
        }
        ontListPopup.dismiss();
        ontListPopup = null;
        familyListArrow.setScaleY(1f);
    }

    /**
     * Offline redraw: cached card data, the storage query for the current device, then a grid
     * refresh.
     */
    private void refreshCurrentFamily(){
        refreshDefaultFamilyCache();
        loadDefaultFamilyDevice();
        moduleCardAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters. contentView must exist before the layouts read from it and before
     * initRefreshContainer attaches it, the card lists must exist before setAdapter, and the
     * result launchers are registered last.
     */
    private void initViews() {
        initContentRoot();
        initOnStatus();
        initMainLayout();
        initBottomResourceAppCard();
        initCardListViews();
        initRefreshContainer();
        initFamilyPopupWindow();
        hideVipViews();
        initModuleCardViews();
        setAdapter();
        registerActivityLaunchers();
    }

    private void initContentRoot() {
        // The content is kept with the kept root view, so a recreated view gets it back too.
        if (contentView == null) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.activity_linkhome_ont_list, null);
        }
    }

    /**
     * These views come from rootView, outside the inflated content.
     */
    private void initOnStatus() {
        addDeviceIcon = rootView.findViewById(R.id.ic_add_device);
        addDeviceIcon.setImageResource(R.drawable.ic_add_device);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        homeLayout = rootView.findViewById(R.id.ll_home_fr);
        accountClearTipsLayout = rootView.findViewById(R.id.ll_account_clear_tips);
        accountClearTipsText = rootView.findViewById(R.id.tv_account_clear_tips);
        refreshContainer = rootView.findViewById(R.id.refresh_container);
    }

    private void initMainLayout() {
        ontLayout = contentView.findViewById(R.id.ll_ont);
        familyListArrow = contentView.findViewById(R.id.family_list_arrow);
        ontNumberText = contentView.findViewById(R.id.tv_ont_number);
        apConfigGuideLayout = contentView.findViewById(R.id.ll_ap_config_guide);
        initApConfigButton = contentView.findViewById(R.id.btn_init_ap_config);
        ontBindLayout = contentView.findViewById(R.id.rl_ont_bind);
        addFttrButton = contentView.findViewById(R.id.btn_add_fttr);
        // BuildConfigHelper's build flag picks the grey background for the bind button; other
        // builds use the normal one.
        addFttrButton.setBackground(getResources()
                .getDrawable(BuildConfigHelper.isMexicoTelmexApp()
                        ? com.huawei.netopen.common.R.drawable.common_hwbutton_gray_background_v3
                        : com.huawei.netopen.common.R.drawable.common_hwbutton_background_v3));
        ontHomeNameText = contentView.findViewById(R.id.tv_ont_home_name);
        closeVipIcon = contentView.findViewById(R.id.icon_vip_close);
        enableVipView = contentView.findViewById(R.id.enable_vip_view);
        vipView = contentView.findViewById(R.id.vip_view);
        vipTipText = contentView.findViewById(R.id.tv_vip_tip);
        familyNameLayout = contentView.findViewById(R.id.cl_family_name);
        // Draws the quality text with the starting GOOD value and whatever currentFamily holds at
        // this point.
        refreshWifiQualityCard();
    }

    private void initCardListViews() {
        initFamilyCardList();
    }

    /**
     * Item click uses action type 0, and the toggle uses type 100 through handleCardToggle. The
     * more button asks to confirm a camera deletion and then refreshes online device status.
     */
    private void initModuleCardViews() {
        moduleCardGrid = contentView.findViewById(R.id.family_module_card);
        moduleCardAdapter = new FamilyModuleCardAdapter(moduleCards);
        moduleCardAdapter.setItemListener(card -> handleCardClick(card, 0));
        moduleCardGrid.setAdapter(moduleCardAdapter);
        moduleCardAdapter.setMoreListener(this::handleBindAction);
        moduleCardAdapter.setToggleListener(this::handleCardToggle);
    }

    private void handleCardToggle(ToolTaskState card){
        handleCardClick(card,100);
    }

    private void initBottomResourceAppCard() {
        applicationServiceLayout = contentView.findViewById(R.id.ll_application_service);
    }

    /**
     * Sets familyCardAdapter on familyCardList a second time; initFamilyCardList already did so.
     */
    private void setAdapter(){
        familyCardList.setAdapter(familyCardAdapter);
    }

    /**
     * Under cloud login the status-bar placeholder gets a top margin equal to the system status
     * bar height. Local login keeps the layout margin.
     */
    private void adjustStatusBarMargin() {
        if (!LoginUtil.isLocalLogin()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
            params.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Both LiveData observers use the view lifecycle owner, so they stop when the view is
     * destroyed and are added again by the next onViewCreated.
     */
    private void observeViewModels() {
        VipAccelerationManager.getInstance().getVipStatusLiveData().observe(getViewLifecycleOwner(),vipStatus -> {
            boolean selfService = AppSharedPreferences.isBoolean("hasAccApp");
            // When acceleration is active and the user state is active, the apps for the current
            // "mac" are queried. Without "hasAccApp" the promotion card is offered; with it the
            // active-VIP card and background are shown. Every branch refreshes the service list
            // and schedules the name tip.
            if(VipAccelerationManager.getInstance().isVipAccelerationActive() && HomeCardManager.isUserStateActive()){
                VipAccelerationManager.getInstance().queryAccelerationApps(AppSharedPreferences.getString("mac"));
                if(!selfService){
                    showVipCard();
                    vipBackgroundImage.setVisibility(View.GONE);
                    vipView.setVisibility(View.GONE);
                    refreshCardList();
                    showHomePopTipDelayed();
                } else{
                    vipBackgroundImage.setVisibility(View.VISIBLE);
                    enableVipView.setVisibility(View.GONE);
                    vipView.setVisibility(View.VISIBLE);
                    vipTipText.setText(R.string.vip_acc_card_detail_after);
                    refreshCardList();
                    showHomePopTipDelayed();
                }
            } else{
                hideVipViews();
                refreshCardList();
                showHomePopTipDelayed();
            }
        });

        VipAccelerationManager.getInstance().getAppsLiveData().observe(getViewLifecycleOwner(),
                list-> refreshCardList());

        // The event-bus observer has no lifecycle, so the previous one is removed before a new one
        // is registered; otherwise every view recreation would add one more.
        if(messageCountObserver != null){
            MainThreadEventBus.getInstance().unregister(EventId.REFRESH_MESSAGE_COUNT,messageCountObserver);
        }
        messageCountObserver = (obj, arg) -> {
            // Sets the cached unread count to -1 before recounting, as refreshMessages does.
            MessageDao.getInstance().setNotReadCount(-1);
            addUpgradeMessage();
            queryPlatformMessage();
            refreshMessageBadge();
            queryOkcDevices();
        };
        MainThreadEventBus.getInstance().register(EventId.REFRESH_MESSAGE_COUNT,messageCountObserver);
    }

    /**
     * Inflated once and returned by every onCreateView, so contentView and the fields that point
     * into it survive view recreation.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        isViewJustCreated = true;
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_linkhome_ont_list,container,false);
        }
        return rootView;
    }

    /**
     * Stops the keep-alive pings and removes the message-count observer along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG,"fragment destroyed");
        if(vpnCheckExecutor != null){
            vpnCheckExecutor.shutdown();
        }
       MainThreadEventBus.getInstance().unregister(EventId.REFRESH_MESSAGE_COUNT,messageCountObserver);
    }

    /**
     * The VPN launcher is rebound on every resume. A reload happens when HomeCardManager requests
     * one, when the cached gateway alias no longer matches the network card title, or when no user
     * state is active while families are still listed. For example, renaming the gateway on
     * another page changes the alias and triggers a reload here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(vpnServerModule != null){
            vpnServerModule.setActivityResultLauncher(vpnPermissionLauncher);
        }
        boolean deviceNameChanged = false;
        if(!isViewJustCreated){
            setListeners();
            ToolTaskState card = HomeCardManager.getCardByType("FAMILY_NETWORK");
            if(OntService.getInstance().getSystemInfo() != null && card != null){
                deviceNameChanged = !TextUtils.equals(card.getTitle(),
                        OntService.getInstance().getSystemInfo().getDevAliasName());
            }
        }
        isViewJustCreated = false;
        if(HomeCardManager.getInstance().pendingRefresh ||
                deviceNameChanged || (!HomeCardManager.isUserStateActive() && !familyItems.isEmpty())){
            loadFamilyData(false);
        }
        applyWallpaper();
        refreshMessages();
        if(HomeCardManager.isUserStateActive() && AppIdUtil.isUnicomHebei()){
            refreshWifiSenseSupport();
        }
        UserSearchProvider apConfigProvider =
                (UserSearchProvider) ModuleManager.getInstance().getProvider(ModuleName.AP_CONFIG.getModuleName());
        // When the AP-config provider reports that search is not allowed, the family list is
        // re-checked and reloaded.
        if (apConfigProvider != null && !apConfigProvider.isSearchAllowed()) {
            refreshFamilyList(true);
        }
    }

    /**
     * Runs only with an active user state and a saved "mac". Messages are synced from the server
     * only while the window's decor view is visible; the badge sources are refreshed either way.
     */
    private void refreshMessages() {
        if (HomeCardManager.isUserStateActive() && !TextUtils.isEmpty(AppSharedPreferences.getString("mac"))) {
            MessageDao.getInstance().setNotReadCount(-1);
            boolean isActivityVisible = getActivity() != null
                    && getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE;
            Logger.info(TAG, "isActivityVisible: %s", isActivityVisible);
            if (isActivityVisible) {
                MessageDao.getInstance().syncMessage();
            }
            addUpgradeMessage();
            queryPlatformMessage();
            refreshMessageBadge();
            queryOkcDevices();
            return;
        }
        Logger.info(TAG, "not bind gateway");
    }

    /**
     * Reads the wallpaper id saved for the current "mac" and maps it to an entry of all_wallpaper.
     * Without an attached activity or a saved "mac" the background is left unchanged.
     */
    private void applyWallpaper(){
        if(getActivity() == null || StringUtils.isEmpty(AppSharedPreferences.getString("mac"))){
            return;
        }
        String macKey = AppSharedPreferences.getString("mac");
        int wallpaperId = AppSharedPreferences.getInt(ChangeWallpaperV2Activity.getWallpaperKey(macKey));
        TypedArray preset = getResources().obtainTypedArray(R.array.all_wallpaper);
        int resId = R.drawable.bg_linkhome_ont_list_default;
        // Id 0 means nothing was chosen: preset 0 is used, or preset 6 for the app id that
        // AppIdUtil flags.
        if(wallpaperId == 0){
            resId = preset.getResourceId(AppIdUtil.isMaZeopBox() ? 6 : 0,
                    AppIdUtil.isMaZeopBox() ? R.drawable.wallpaper_seven : R.drawable.bg_linkhome_ont_list_default);
        } else {
            // custom wallpapers are stored with an offset of 100
            int index = wallpaperId - 100;
            // An id of 103 with 8 presets gives index 3, which is used. An id of 50 gives −50 and
            // 110 gives 10; both fall back to the default.
            if(index > preset.length() -1 || index < 0){
                resId = preset.getResourceId(AppIdUtil.isMaZeopBox() ? 6 : 0,
                        AppIdUtil.isMaZeopBox() ? R.drawable.wallpaper_seven : R.drawable.bg_linkhome_ont_list_default);
            } else{
                resId = preset.getResourceId(index,R.drawable.bg_linkhome_ont_list_default);
            }
        }
        // The TypedArray is recycled once the id is read, and must not be used after that.
        preset.recycle();
        homeLayout.setBackground(AppCompatResources.getDrawable(getActivity(),resId));
    }

    /**
     * Views first, then the observers, so LiveData callbacks find their views; then the login
     * check and load, the listeners and the status-bar margin.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(TAG,"onViewCreated");
        initViews();
        observeViewModels();
        checkLoginAndLoadDevices();
        setListeners();
        adjustStatusBarMargin();
        BaseApplication.getInstance().setFirstOpenAppForNas(true);
    }

    /**
     * The build that BuildConfigHelper flags returns without loading. Local login loads at once.
     * Cloud login checks first, but every outcome loads, and success refreshes the cached gateway
     * data beforehand.
     */
    private void checkLoginAndLoadDevices(){
        if(BuildConfigHelper.isMexicoTelmexApp()){
            return;
        }
        if(LoginUtil.isLocalLogin()){
            loadFamilyData(false);
            return;
        }
        LoginUtil.isCommonLogon(TAG,new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult result) {
                LoginUtil.getInstance().refreshOntCacheData(result.getLoginInfo());
                loadFamilyData(false);
            }

            @Override
            public void uncheckedHandle() {
                loadFamilyData(false);
            }

            @Override
            public void exception(ActionException e) {
                loadFamilyData(false);
            }
        });
    }

    /**
     * The guide applies to one app id only. The flag is removed in both branches, so one stored
     * flag opens the guide at most once.
     */
    private void checkNetworkSettingGuide(){
        if(!AppIdUtil.isPldtConsumerApp()){
            AppSharedPreferences.remove("IS_NEED_GOTO_NETWORK_SETTING");
            return;
        }
        if(AppSharedPreferences.isBoolean("IS_NEED_GOTO_NETWORK_SETTING")){
            settingResultLauncher.launch(new Intent(getActivity(), NetworkSettingDialogActivity.class));
            AppSharedPreferences.remove("IS_NEED_GOTO_NETWORK_SETTING");
        }
    }

    /**
     * Skipped while detached, since it needs the context.
     */
    private void refreshWifiQualityCard(){
        if(!isAdded()){
            return;
        }
        HomeCardManager.getInstance().updateNetworkQualityText(getContext(),wifiQuality,currentFamily);
    }

    /**
     * After a camera deletion is confirmed, only the online device status cache is refreshed.
     */
    private void handleBindAction(ToolTaskState card){
       HomeCardManager.confirmDeleteCamera(getContext(), card, getActivity(), new CommonCallbackUtil.CommonCallback<Boolean>() {
           @Override
           public void handle(Boolean result) {
               refreshDeviceStatusCache(true);
           }
       });
    }

    /**
     * VpnService.prepare returns an intent while user consent is still needed. With no module or
     * no consent, the method stops early only when a storage provider exists and its page is not
     * on top. After the Wi-Fi check, keep-alive is attempted whether or not a VPN was started.
     */
    protected void connectVpn(boolean isRequestPermission) {
        Intent intent = VpnService.prepare(BaseApplication.getInstance());
        //如果没有授权vpn权限，且当前处于nas页面，就需要强制弹出授权弹窗
        if(vpnServerModule == null || intent != null){
            if(storageProvider != null && !storageProvider.isNasActivityOnTop()){
                Logger.error(TAG,"connectVPN return, vpn permission not authorized");
                return;
            }
        }

        CommonTransmissionService.getInstance().isConnectOntWifi(new CommonCallbackUtil.CommonCallback<Boolean>(){
            @Override
            public void handle(Boolean connectSsid){
                if(!connectSsid){
                    Logger.info(TAG,"not connect ont wifi, start vpn");
                    // 请求vpn权限
                    if(vpnServerModule != null && !vpnServerModule.judgeIfConnected() && vpnPermissionLauncher != null){
                        if(vpnServerModule.getActivityResultLauncher() == null){
                            vpnServerModule.initVpn("linkhome",vpnPermissionLauncher);
                        }
                        if(isRequestPermission){
                            vpnServerModule.startVpnConnect(new CommonCallbackUtil.CommonCallback<Boolean>() {
                                @Override
                                public void exception(ActionException e) {
                                    VpnTools.getInstance().showErrorToast(getActivity(),e.getErrorCode());
                                }
                            });
                        }else{
                            vpnServerModule.startVpnConnect();
                        }
                    }

                }
                startVpnKeepAlive();
            }
        });
    }

    /**
     * Needs the NAS map and the storage provider, granted VPN consent, and a "true" NAS entry for
     * the current "mac". Only one executor runs at a time; it pings at once and then 5 seconds
     * after each run ends.
     */
    private void startVpnKeepAlive(){
        if (nasStorageStatusMap == null || storageProvider == null) {
            Logger.error(TAG, "hasNasDeviceMap or storageProvider is empty");
            return;
        }
        if(VpnService.prepare(BaseApplication.getInstance()) != null){
            Logger.error(TAG,"vpn permission not authorized");
            return;
        }
        if ("true".equals(nasStorageStatusMap.get(AppSharedPreferences.getString("mac")))) {
           if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                   && (vpnCheckExecutor == null || vpnCheckExecutor.isShutdown())){
               vpnCheckExecutor = Executors.newSingleThreadScheduledExecutor();
               vpnCheckExecutor.scheduleWithFixedDelay(() -> {
                   // 此处需要单独判断是否授权vpn权限
                   if(VpnService.prepare(BaseApplication.getInstance()) != null){
                       Logger.error(TAG,"vpn permission turned off");
                       return;
                   }
                   // && binds tighter than ||, so pings go out while the app is in front, or while
                   // the storage page is on top and BackgroundMonitor's countdown task is not
                   // done.
                   if (BackgroundMonitor.getInstance().isFront() || storageProvider.isNasActivityOnTop() && ! BackgroundMonitor.getInstance().isCountDownTaskDone()) {
                       if (vpnServerModule != null) {
                           if(vpnServerModule.getActivityResultLauncher() == null){
                               vpnServerModule.initVpn("linkhome",vpnPermissionLauncher);
                           }
                           vpnServerModule.notifyPing();
                       }
                   }
               }, 0,5, TimeUnit.SECONDS);
           }
        }
    }

    /**
     * Runs when the VPN timer fires. A stored VPN error is shown as a toast and stops the action;
     * otherwise the pending card is opened with its action type.
     */
    final void openDeviceAfterVpn(ToolTaskState card,int pendingActionType){
        if(vpnServerModule == null){
            return;
        }
        ActionException actionException = vpnServerModule.getActionException();
        if(actionException != null){
            VpnTools.getInstance().showErrorToast(getActivity(),actionException.getErrorCode());
            return;
        }
        HomeCardManager.handleCardClick((UIActivity)getActivity(),card,deviceActionCallback,pendingActionType);
    }

    /**
     * Card actions arrive with navigateFromLinkHome false and jump straight to storage. The true
     * case, used by switchFamily, first checks the ONT Wi-Fi connection through VpnCheckCallback.
     */
    private void openNasStorage(Activity activity,boolean navigateFromLinkHome,int pendingActionType){
        if(!navigateFromLinkHome){
            jumpToNas(activity,false,pendingActionType);
        } else{
            CommonTransmissionService.getInstance().isConnectOntWifi(new VpnCheckCallback(this,activity,pendingActionType));
        }
    }

    /**
     * Storage jumps triggered by card actions always pass false, so they skip the Wi-Fi check.
     */
    private final HomeCardManager.CardActionCallback deviceActionCallback =
        (type) -> openNasStorage(getActivity(), false, type);

    /**
     * Logs and returns when the storage module is not loaded.
     */
    final void jumpToNas(Activity activity, boolean navigateFromLinkHome, int pendingActionType) {
        if (storageProvider == null) {
            Logger.error(TAG, "Storage Module not loaded");
            return;
        }
        storageProvider.jumpToNas(activity, navigateFromLinkHome, pendingActionType,storageProvider);
    }

    /**
     * After the consent explanation is accepted, the VPN is started and a card labelled "JUMP_NFC"
     * becomes pending, so the permission result opens storage instead of a device.
     */
    final void connectVpnForNfc() {
        PermissionPresenter.getInstance().checkVpnPermission(getActivity(),
                getString(com.huawei.netopen.common.R.string.apply_for_vpn_permission_linkhome),
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        vpnServerModule.initVpn("linkhome", vpnPermissionLauncher);
                        vpnServerModule.startVpnConnect(new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void exception(ActionException e) {
                                VpnTools.getInstance().showErrorToast(getActivity(), e.getErrorCode());
                            }
                        });
                        ToolTaskState nfcCard = new ToolTaskState();
                        nfcCard.setLabel("JUMP_NFC");
                        pendingDeviceCard = nfcCard;
                    }
                });
    }

    /**
     * The module is rebound when its launcher is missing or is not this fragment's. A SMART_HOME
     * card opens right away and the permission result returns early for it, so it opens once;
     * other cards wait for the result and the VPN timer.
     */
    final void requestVpnPermissionForCard(ToolTaskState card, int actionType) {
        PermissionPresenter.getInstance().checkVpnPermission(getActivity(),
                getString(com.huawei.netopen.common.R.string.apply_for_vpn_permission_linkhome),
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        if (vpnServerModule == null) {
                            return;
                        }
                        if (vpnServerModule.getActivityResultLauncher() == null
                                || vpnServerModule.getActivityResultLauncher() != vpnPermissionLauncher) {
                            vpnServerModule.initVpn("linkhome", vpnPermissionLauncher);
                        }
                        vpnServerModule.startVpnConnect(new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void exception(ActionException e) {
                                VpnTools.getInstance().showErrorToast(getActivity(), e.getErrorCode());
                            }
                        });
                        pendingDeviceCard = card;
                        pendingActionType = actionType;
                        if (StringUtils.equals("SMART_HOME", card.getLabel())) {
                            HomeCardManager.handleCardClick((UIActivity) getActivity(), card, deviceActionCallback,
                                    actionType);
                        }
                    }
                });
    }

    /**
     * Needs a UIActivity for the waiting screen. The privacy step comes first only on the "SaaS"
     * platform while the first-bind flag is set.
     */
    private void startBindDevice(){
        FragmentActivity activity = getActivity();
        if(!(activity instanceof UIActivity)){
            return;
        }
        UIActivity uiActivity = (UIActivity)activity;
        uiActivity.showWaitingScreen();
        if(!"SaaS".equals(AppSharedPreferences.getString("platModel")) || !AppSharedPreferences.getBoolean("saasRenantRegisterFirstBind",false)){
            searchAndBindGateway(uiActivity);
            return;
        }
        showPrivacyDialogForSaas(uiActivity);
    }

    /**
     * Without Wi-Fi only the connect-to-ONT-Wi-Fi dialog is shown. The third-bind provider is
     * looked up before the search so the error callback can use it.
     */
    private void searchAndBindGateway(UIActivity activity){
        if(!BaseNetworkUtils.isWifiNetwork(activity.getBaseContext())){
            HomeCardManager.getInstance().showConnectOntWifiDialog((UIActivity)getActivity());
            return;
        }

        ThirdBindProvider bindProvider = (ThirdBindProvider)ModuleManager.getInstance().getProvider(ModuleName.THIRD_BIND.getModuleName());

        SearchGatewayDelegate.getInstance().searchGateway(activity, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway param) {
                activity.dismissWaitingScreen();
                // A gateway whose initial configuration is "Pending" gets the pending dialog
                // instead of the binding page.
                if(TextUtils.equals("Pending",param.getInitConfigStatus())){
                    showPendingBindDialog(activity,param);
                    return;
                }
                Intent intent = HomeCardManager.createBindingIntent(param,activity);
                activity.startActivity(intent);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG,"failed to searchGateway when bind gateway",e);
                activity.dismissWaitingScreen();
                // Error "-6" is handed to the third-bind provider when one is loaded; any other
                // error opens the first AP configuration step.
                if(TextUtils.equals(e.getErrorCode(),"-6")
                        && bindProvider != null){
                    bindProvider.handleBindFailure(activity);
                    return;
                }
                startActivity(new Intent(getActivity(), ApConfigStep1Activity.class));
            }
        });
    }

    /**
     * Option 0 opens the system Wi-Fi settings and only logs if no activity handles them. Option 1
     * starts AP configuration with the found gateway's model.
     */
    private void showPendingBindDialog(UIActivity activity,SearchedUserGateway param){
        String[] items = new String[]{getString(R.string.telmex_bind_pending_option_1)
        ,getString(R.string.telmex_bind_pending_option_2)};
         DialogUtil.showCommonItemDialog(activity,getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.telmex_bind_pending_alert_message),items,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int pos) {
                        if(pos == 0){
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            try{
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException exception){
                                Logger.error(TAG,"ActivityNotFoundException");
                            }
                            return;
                        }
                        Intent intent = new Intent(activity,ApConfigStep1Activity.class);
                        intent.putExtra("INSTALL_AP_TYPE",param.getModel());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Confirm runs the search and clears the first-bind flag. Cancel keeps the flag, so the
     * privacy dialog is shown again on the next bind.
     */
    private void showPrivacyDialogForSaas(UIActivity activity){
        activity.dismissWaitingScreen();
        ModuleFactory.getMySettingModule().showAgreePrivacyStatementDialog(getActivity(),new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                activity.showWaitingScreen();
                searchAndBindGateway(activity);
                AppSharedPreferences.setBoolean("saasRenantRegisterFirstBind",false);
            }

            @Override
            public void cancel() {
                AppSharedPreferences.setBoolean("saasRenantRegisterFirstBind",true);
            }
        },false,false);
    }

    /**
     * A bound user or local login opens the INSTALL_DEVICE menu plugin; anyone else goes to the
     * gateway bind flow.
     */
    private void onAddDeviceClick(){
        if(HomeCardManager.isUserStateActive() || LoginUtil.isLocalLogin()){
            FragmentActivity activity = getActivity();
            if(activity instanceof UIActivity){
                ModeItemUtil.jumpToPluginActivity(activity,ModuleUtils.getToolItem(HomeMenuParsingInstance.getHomeMenuParsingInstance()
                        .getHomeMenuItem("INSTALL_DEVICE")),false);
            }
            return;
        }
        startBindDevice();
    }

    /**
     * Lets HomeCardManager update the smart-home card for currentFamily, then recounts the grid.
     */
    private void refreshStorageCards() {
        HomeCardManager.getInstance().updateSmartHomeCard(moduleCardAdapter,moduleCards,currentFamily);
        ontNumberText.setText(String.valueOf(moduleCards.size()));
    }

    /**
     * Runs only when camera live is supported. It refreshes the all-device and the online-only
     * status caches, then forces a LAN device update.
     */
    private void refreshCameraLive(){
        if(!FeatureCapability.getInstance().isSupportCameraLive()){
            return;
        }
        refreshDeviceStatusCache(false);
        refreshDeviceStatusCache(true);
        LanDeviceManager.getInstance().forceUpdate(new SdkCacheCaller.NoOpCallback(""));
    }

    /**
     * When the refresh reports true, the count is updated and a VPN connection is attempted
     * without the permission request.
     */
    private void refreshDeviceStatusCache(boolean onlyForOnline){
        HomeCardManager.getInstance().requestSdcStatus(onlyForOnline,moduleCardAdapter,moduleCards, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean param) {
                if(param){
                    ontNumberText.setText(String.valueOf(moduleCards.size()));
                    connectVpn(false);
                }
            }
        });
    }

    /**
     * Switching to a gateway other than the saved "mac" first updates the SMART_HOME card with
     * false. The new id then becomes "mac" and "last_cloud_mac". "familyName" is written unless
     * the app id that AppIdUtil flags also has the multi-gateway flag. The final call re-checks
     * login without reloading the families.
     */
    private void refreshCloudAndFamilyInfo(){
        String familyDeviceId = currentFamily.getDeviceId();
        if(!StringUtils.equals(AppSharedPreferences.getString("mac"),familyDeviceId)){
            HomeCardManager.updateCard(false,"SMART_HOME",moduleCardAdapter,moduleCards);
            ontNumberText.setText(String.valueOf(moduleCards.size()));
        }
        AppSharedPreferences.setString("mac", familyDeviceId);
        HomeCardManager.getInstance().queryEaiTunnelFeatures(familyDeviceId);
        FeatureCapability.getInstance().setSupportNewParentControl(FeatureCapability.NewParentControlState.INIT);
        refreshCacheAndFeatureCapability(familyDeviceId);
        // Both callbacks are empty, so only the calls themselves matter here.
        FeatureCapability.getInstance().isSupportWiFiSensitive(new CommonCallbackUtil.CommonCallback<>(),true);
        CloudFeatureUtil.getSceneDiagnosisFeature(HomeCardManager.getInstance().buildSceneDiagnosisParam(familyDeviceId),
                new CommonCallbackUtil.CommonCallback<>());
        AppSharedPreferences.setString("last_cloud_mac", familyDeviceId);
        refreshCloudFeature(familyDeviceId);
        WifiUtil.setOnt5gIndex(familyDeviceId);
        if(!AppIdUtil.isWeFttr() || !AppSharedPreferences.isBoolean("supportMultipleGatewaysForOneGroup")){
            AppSharedPreferences.setString("familyName",currentFamily.getNickName());
        }
        AppSharedPreferences.setString("familyID", currentFamily.getFamilyId());
        AppSharedPreferences.setString("isUserManger", currentFamily.isAdmin() ? UserManagerType.IS_SUPER.getValue() : UserManagerType.IS_COMMON.getValue());
        refreshFamilyList(false);

    }

    /**
     * On success it closes the waiting screen, shows the AP install dialog except for one app id,
     * then runs the network guide, token refresh, cloud NAS check, camera live and storage card
     * steps in order. An error only closes the waiting screen.
     */
    private void refreshCacheAndFeatureCapability(String ontId){
        FeatureCapability.getInstance().obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if(!(getActivity() instanceof UIActivity)){
                    Logger.error(TAG,"obtainFeatureCapability activity not found");
                    return;
                }
                ((UIActivity)getActivity()).dismissWaitingScreen();
                if(!AppIdUtil.isPldtConsumerApp()){
                    HomeCardManager.getInstance().showApInstallDialog((UIActivity) getActivity());
                }
                checkNetworkSettingGuide();
                HomeCardManager.refreshToken(ontId);
                checkCloudNasSupport(ontId);
                refreshCameraLive();
                refreshStorageCards();
            }

            @Override
            public void exception(ActionException e) {
                if(getActivity() == null){
                    Logger.error(TAG,"obtainFeatureCapability activity not found");
                    return;
                }

                ((UIActivity)getActivity()).dismissWaitingScreen();
                Logger.error(TAG,"refreshCacheAndFeatureCapability error",e);
            }
        });
    }

    /**
     * The cloud flag "supportFttrStorage" equal to "1" means supported. It is persisted globally
     * and per device. Unsupported hides the storage card and records false as the NAS state;
     * supported goes on to the gateway feature check.
     */
    private void checkCloudNasSupport(String deviceId) {
        if(deviceId == null){
            return;
        }
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG,"callbackCommonCloudFeature error",e);
                familyPresenter.notifyDeviceFault(deviceId);
            }

            @Override
            public void handle(Map<String, String> map) {
                if(getActivity() == null){
                    Logger.error(TAG,"callbackCommonCloudFeature activity not found");
                    return;
                }
                boolean supportFttrStorage = TextUtils.equals("1",map.get("supportFttrStorage"));
                AppSharedPreferences.setBoolean("supportFttrStorage",supportFttrStorage);
                nasCloudSupportMap.put(deviceId,Boolean.toString(supportFttrStorage));
                AppSharedPreferences.putHashMapData("isSupportNasCloud", nasCloudSupportMap);
                if(!supportFttrStorage){
                    Logger.info(TAG,"cloud not support nas");
                    HomeCardManager.updateCard(false,"FAMILY_STORAGE",moduleCardAdapter,moduleCards);
                    ontNumberText.setText(String.valueOf(moduleCards.size()));
                    nasStorageStatusMap.put(deviceId, Boolean.toString(false));
                    AppSharedPreferences.putHashMapData(AppSharedPreferences.getString("accountID"), nasStorageStatusMap);
                    return;
                }
                Logger.info(TAG,"cloud support nas");
                checkNasStorage(deviceId);
            }
        });
    }

    /**
     * Asks the gateway whether it supports NAS storage and hands the status to
     * handleNasSupportStatus. Under local login camera live is refreshed as well.
     */
    private void checkNasStorage(String deviceId){
        if(StringUtils.isEmpty(deviceId)){
            return;
        }
        FeatureCapability.getInstance().isSupportNasStorage(new Callback<FeatureCapability.FeatureCapabilityStatus>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG,"isSupportStorageCapability callbackFeatureCapability error",e);
                familyPresenter.notifyDeviceFault(deviceId);
            }

            @Override
            public void handle(FeatureCapability.FeatureCapabilityStatus featureCapabilityStatus) {
                if(getActivity() == null){
                    Logger.error(TAG,"callbackFeatureCapability activity not found");
                    return;
                }
                Logger.info(TAG,"start refresh nas status = %s",featureCapabilityStatus);
                handleNasSupportStatus(deviceId,featureCapabilityStatus);
                if(LoginUtil.isLocalLogin()){
                    refreshCameraLive();
                }
            }
        });
    }

    /**
     * SUPPORT records true and queries the storage status. NOT_SUPPORT records false in both maps
     * and hides the card for the current family. NOT_EXIST queries the status only in the
     * home-gateway scene with a provider; otherwise it falls through to the default case and
     * redraws from the cache.
     */
    private void handleNasSupportStatus(String deviceId, FeatureCapability.FeatureCapabilityStatus featureCapabilityStatus) {
        switch (featureCapabilityStatus) {
            case SUPPORT:
                Logger.info(TAG, "feature support nas");
                nasDeviceSupportMap.put(deviceId, Boolean.toString(true));
                AppSharedPreferences.putHashMapData("isSupportNasDevice", nasDeviceSupportMap);
                if(storageProvider != null){
                    queryNasStorageStatus(deviceId);
                }
                break;
            case NOT_SUPPORT:
                Logger.info(TAG, "feature not support nas");
                nasDeviceSupportMap.put(deviceId, Boolean.toString(false));
                AppSharedPreferences.putHashMapData("isSupportNasDevice", nasDeviceSupportMap);
                if (LoginUtil.isLocalLogin() || deviceId.equals(currentFamily.getDeviceId())) {
                    HomeCardManager.updateCard(false, "FAMILY_STORAGE", moduleCardAdapter, moduleCards);
                    ontNumberText.setText(String.valueOf(moduleCards.size()));
                }
                nasStorageStatusMap.put(deviceId, Boolean.toString(false));
                AppSharedPreferences.putHashMapData(AppSharedPreferences.getString("accountID"), nasStorageStatusMap);
                break;
            case NOT_EXIST:
                if(isHomeGatewayScene && storageProvider != null){
                    Logger.info(TAG,"homeGatewayScence and status is NOT_EXIST");
                    queryNasStorageStatus(deviceId);
                    return;
                }
            default:
                Logger.info(TAG, "feature not exist");
                if (storageProvider != null) {
                    initNasView();
                }
                break;
        }
    }

    /**
     * The card flags are set from the current state before the request, so the card shows the last
     * known state while loading.
     */
    private void queryMyFamilyData(FamilyListManager presenter,boolean fromPullRefresh){
        ToolTaskState familyNetwork = HomeCardManager.getCardByType("FAMILY_NETWORK");
        familyNetwork.setSelected(isServerUnavailable);
        familyNetwork.setExpanded(isHomeGatewayScene);
        familyNetwork.setCheckable(isNceHomeOnline);
        presenter.loadFamilies(new Callback<List<FamilyItem>>() {
            @Override
            public void handle(List<FamilyItem> result) {
                handleFamilyListResponse(result,familyNetwork);
            }

            @Override
            public void exception(ActionException e) {
                showLoadFailureTip(e,familyNetwork,fromPullRefresh);
            }
        });
    }

    /**
     * Clears the families and cards, shows 0 gateways and the bind layout, and hides the VIP and
     * service sections. The AP configuration guide is visible only in the build BuildConfigHelper
     * flags.
     */
    private void showEmptyFamilyState(){
        familyItems.clear();
        addDeviceIcon.setVisibility(View.VISIBLE);
        apConfigGuideLayout.setVisibility(BuildConfigHelper.isMexicoTelmexApp() ? View.VISIBLE : View.GONE);
        HomeCardManager.clearCards(moduleCardAdapter,moduleCards);
        ontNumberText.setText("0");
        ontHomeNameText.setText(getString(com.huawei.netopen.module.home.R.string.my_family));
        ontBindLayout.setVisibility(View.VISIBLE);
        hideVipViews();
        applicationServiceLayout.setVisibility(View.GONE);
        showAccountRemainTips();
    }

    /**
     * Local login shows a single network card for the gateway, without the switcher arrow. Feature
     * and quality queries use "LOCAL_ONT_MAC".
     */
    private void showLocalManagement(boolean fromPullRefresh){
        ontBindLayout.setVisibility(View.GONE);
        apConfigGuideLayout.setVisibility(View.GONE);
        familyListArrow.setVisibility(View.GONE);
        hideVipViews();
        applicationServiceLayout.setVisibility(View.GONE);
        moduleCardGrid.setVisibility(View.VISIBLE);
        HomeCardManager.getInstance().updateFamilyNetworkCard(getContext());
        HomeCardManager.updateCard(true,"FAMILY_NETWORK",moduleCardAdapter,moduleCards);
        HomeCardManager.getInstance().initCurrentGateway(getContext(), getActivity(),moduleCardAdapter,addDeviceIcon);
        ontHomeNameText.setText(getString(R.string.local_management));
        if(storageProvider != null){
            initNasView();
        }
        refreshFeatureCapability(AppSharedPreferences.getString("LOCAL_ONT_MAC"),fromPullRefresh);
        queryNetworkQuality(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
    }

    /**
     * Requests three features in one call. The sense feature adds or removes the smart-home card.
     * The storage feature maps to SUPPORT or NOT_SUPPORT, and a missing key or null value maps to
     * NOT_EXIST. Either outcome completes a pull-to-refresh.
     */
    private void refreshFeatureCapability(String deviceId,boolean fromPullRefresh){
        if(StringUtils.isEmpty(deviceId)){
            Logger.info(TAG,"refreshFeatureCapability deviceId is empty");
            return;
        }

        List<String> features = Arrays.asList("SUPPORT_STORAGE_SERVICE",
                "SUPPORT_SDC_MANAGE_SERVICE",
                "SUPPORT_SENSE_MNG_SERVICE");
        ModuleFactory.getSDKService().getFeatureList(deviceId,features, new Callback<Map<String, DeviceFeature>>() {
            @Override
            public void handle(Map<String,DeviceFeature> featureMap) {
                if(fromPullRefresh){
                    refreshContainer.onRefreshComplete();
                }
                Logger.info(TAG,"refreshNasFeatureCapability: %s", com.alibaba.fastjson2.JSON.toJSONString(featureMap));
                FeatureCapability.getInstance().cacheIotFeature(deviceId,featureMap);
                DeviceFeature senseFeature = featureMap.get("SUPPORT_SENSE_MNG_SERVICE");
                if(senseFeature != null && senseFeature.hasFeature()){
                    HomeCardManager.addSmartHomeCard(moduleCardAdapter,moduleCards);
                } else{
                    HomeCardManager.updateCard(false,"SMART_HOME",moduleCardAdapter,moduleCards);
                }
                ontNumberText.setText(String.valueOf(moduleCards.size()));
                // A missing key or a null entry is treated as NOT_EXIST.
                if(featureMap.containsKey("SUPPORT_STORAGE_SERVICE")){
                    DeviceFeature deviceFeature = featureMap.get("SUPPORT_STORAGE_SERVICE");
                    if(deviceFeature == null){
                        handleNasSupportStatus(deviceId,FeatureCapability.FeatureCapabilityStatus.NOT_EXIST);
                        return;
                    }
                    handleNasSupportStatus(deviceId,deviceFeature.hasFeature()
                            ? FeatureCapability.FeatureCapabilityStatus.SUPPORT
                            : FeatureCapability.FeatureCapabilityStatus.NOT_SUPPORT);
                } else{
                    handleNasSupportStatus(deviceId,FeatureCapability.FeatureCapabilityStatus.NOT_EXIST);
                }
                refreshCameraLive();
            }
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG,"refreshFeatureCapability exception",e);
                if(fromPullRefresh){
                    refreshContainer.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Local login opens storage directly. Otherwise each family whose device id matches
     * case-insensitively and has a cached NAS card status becomes current, is drawn, and storage
     * is opened after the Wi-Fi check.
     */
    protected void switchFamily(String gatewayDeviceId){
        if(LoginUtil.isLocalLogin()){
            openNasStorage(getActivity(),true,0);
            return;
        }
        for(FamilyItem familyItem : familyItems){
            if(familyItem.getDeviceId()!= null &&
            familyItem.getDeviceId().equalsIgnoreCase(gatewayDeviceId) && getActivity() != null && HomeCardManager.getInstance().getNasCardStatus(familyItem.getDeviceId())!= null){
                currentFamily = familyItem;
                HomeCardManager.getInstance().setSelectedFamilyItem(currentFamily);
                refreshFamilyView();
                openNasStorage(getActivity(),true,0);
            }
        }
    }

    /**
     * A successful answer is handled only while an activity is attached. On error, the cached NAS
     * state counts only when it is "true".
     */
    private void queryNasStorageStatus(String deviceId){
        ModuleFactory.getUserSDKService().getDevStorageStatus(deviceId, new Callback<StorageEnableStatus>() {
            @Override
            public void handle(StorageEnableStatus storageEnableStatus) {
                if(getActivity() == null){
                    Logger.error(TAG,"getDevStorageStatus activity not found");
                    return;
                }
                handleStorageStatus(storageEnableStatus,deviceId);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "GET_DEV_STORAGE_STATUS failed: %s", e.toString());
                String oldValue = nasStorageStatusMap.get(deviceId);
                boolean isSupportNasHeBiPhone = oldValue != null && Boolean.parseBoolean(oldValue);
                // With cloud home offline or the server unavailable and no earlier "true" record,
                // the storage card is hidden instead of reporting a device fault.
                if(isHomeGatewayScene && (!isNceHomeOnline || isServerUnavailable) && !isSupportNasHeBiPhone){
                    HomeCardManager.updateCard(false, "FAMILY_STORAGE", moduleCardAdapter, moduleCards);
                    ontNumberText.setText(String.valueOf(moduleCards.size()));
                    return;
                }
                familyPresenter.notifyDeviceFault(deviceId);
            }
        });
    }

    /**
     * Under cloud login the "isNceFault" flag is cleared first. A disabled home-network NAS
     * records false, hides the card for the current family and drops the device from the cache
     * maps.
     */
    private void handleStorageStatus(StorageEnableStatus storageEnableStatus,String deviceId){
        boolean localLogin = LoginUtil.isLocalLogin();
        if(!localLogin){
            AppSharedPreferences.setBoolean("isNceFault",false);
        }
        Logger.info(TAG,"GET_DEV_STORAGE_STATUS value: %s",com.alibaba.fastjson2.JSON.toJSONString(storageEnableStatus));
        boolean isNasSupportStatus = storageEnableStatus.isHomeNetWorkNasStatus();
        if(!isNasSupportStatus){
            nasStorageStatusMap.put(deviceId, Boolean.toString(false));
            AppSharedPreferences.putHashMapData(AppSharedPreferences.getString("accountID"), nasStorageStatusMap);
            if(LoginUtil.isLocalLogin() || (currentFamily != null && deviceId.equals(currentFamily.getDeviceId()))){
                HomeCardManager.updateCard(false, "FAMILY_STORAGE", moduleCardAdapter, moduleCards);
                ontNumberText.setText(String.valueOf(moduleCards.size()));
            }
            refreshNasDeviceCache(deviceId);
            return;
        }
        // The persisted flag is true when a storage device is present or the old NAS was in use.
        boolean hasNasOrUsb = storageEnableStatus.isHasStorageDevice() || storageEnableStatus.isOldNasUseStatus();
        nasStorageStatusMap.put(deviceId, Boolean.toString(hasNasOrUsb));
        AppSharedPreferences.putHashMapData(AppSharedPreferences.getString("accountID"), nasStorageStatusMap);
        // The NAS status is known to be true here, so the branch depends on whether a storage
        // device is present: without one the card shows NO_SSD or HAD_SSD_BEFORE, and with one the
        // NAS is treated as normal.
        if(storageEnableStatus.isHomeNetWorkNasStatus() && !storageEnableStatus.isHasStorageDevice()){
            if (LoginUtil.isLocalLogin() || deviceId.equals(currentFamily.getDeviceId())) {
                setNasCardStatus(storageEnableStatus.isOldNasUseStatus());
            }
            NasCardStatus nasCardStatus = storageEnableStatus.isOldNasUseStatus() ? NasCardStatus.HAD_SSD_BEFORE : NasCardStatus.NO_SSD;
            hasNasDeviceMap.put(deviceId, nasCardStatus.getValue());
            AppSharedPreferences.putHashMapData("hasNasDevice", hasNasDeviceMap);
        } else{
            showNasNormal(deviceId);
            HomeCardManager.getInstance().notifyNasStunInfo(deviceId,familyPresenter);
            HomeCardManager.getInstance().fetchNasSsdStatus(deviceId,getActivity(), currentFamily, moduleCardAdapter, nasSsdStatusMap);
        }
    }

    /**
     * Lets HomeCardManager draw the storage card for currentFamily, with hasHardDriver passed
     * through.
     */
    private void setNasCardStatus(boolean hasHardDriver){
        HomeCardManager.getInstance().updateNasStorageCard(hasHardDriver,currentFamily,moduleCardAdapter, moduleCards);
    }
    /**
     * Removes the device from all four cached maps and persists each one.
     */
    private void refreshNasDeviceCache(String deviceId) {
        nasCloudSupportMap.remove(deviceId);
        nasDeviceSupportMap.remove(deviceId);
        hasNasDeviceMap.remove(deviceId);
        nasSsdStatusMap.remove(deviceId);
        AppSharedPreferences.putHashMapData("nasSsdStatus", nasSsdStatusMap);
        AppSharedPreferences.putHashMapData("hasNasDevice", hasNasDeviceMap);
        AppSharedPreferences.putHashMapData("isSupportNasDevice", nasDeviceSupportMap);
        AppSharedPreferences.putHashMapData("isSupportNasCloud", nasCloudSupportMap);
    }

    /**
     * The VPN result: on OK the VPN is started, then the pending card's label decides what happens
     * next. SMART_HOME stops because requestVpnPermissionForCard has already opened it, JUMP_NFC
     * opens storage, and any other card waits for the VPN timer on the current "mac". A refusal
     * shows a toast.
     */
    private void registerActivityLaunchers(){
        vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == Activity.RESULT_OK){
                Logger.info(TAG, "VPN permission authorized");
                vpnServerModule.startVpnConnect();
                if(!(getActivity() instanceof UIActivity)){
                    return;
                }

                if(pendingDeviceCard != null && StringUtils.equals("SMART_HOME",
                        pendingDeviceCard.getLabel())){
                    return;
                }

                if(pendingDeviceCard != null && StringUtils.equals("JUMP_NFC",
                        pendingDeviceCard.getLabel())){
                    jumpToNas(getActivity(),true,0);
                    return;
                }

                VpnTools.getInstance().startVpnTimer((UIActivity)getActivity(), AppSharedPreferences.getString("mac"), () -> {
                    if(pendingDeviceCard == null){
                        return;
                    }
                    openDeviceAfterVpn(pendingDeviceCard,pendingActionType);
                });
            } else {
                Logger.warn(TAG,"VPN permission not granted");
                ToastUtil.show(getActivity(),com.huawei.netopen.common.R.string.vpn_unsupported_no_permission);
            }
        });
        if(vpnServerModule != null){
            vpnServerModule.initVpn("linkhome",vpnPermissionLauncher);
        }
        // After the network-setting dialog returns, the AP install dialog is offered whatever the
        // result code.
        settingResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(getActivity() instanceof UIActivity){
                HomeCardManager.getInstance().showApInstallDialog((UIActivity) getActivity());
            }
        });
    }

}

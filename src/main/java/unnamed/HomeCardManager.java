/*
 * Keeps the home screen's card lists for a gateway app and carries out what each card does when
 * tapped. The card templates are static ToolTaskState objects that every caller shares, and three
 * static maps decide which of them are shown. defaultCards holds the network and storage
 * templates. activeCards feeds the adapter-backed list that updateCard and refreshActiveCards
 * rebuild, and visibleCards feeds the callback-based list that the motion-detect and VIP refreshes
 * rebuild. Each rebuild clears the caller's list, refills it from a map, may append camera cards
 * built from the SDC status cache, sorts by index and then notifies the adapter or callback. The
 * other methods fill card fields from SDK callbacks and shared preferences, and decide when
 * dialogs and tips appear.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.common.dataservice.sdc.SdcDeviceManager;
import com.huawei.netopen.common.dataservice.sdc.SdcStatusItem;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.CameraUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.data.NasCardStatus;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetRefreshTokenResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.SsdStatus;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;
import com.huawei.netopen.module.home.activity.ProductLiteratureActivity;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.support.ModuleManager;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class HomeCardManager {

    /**
     * Fraction digits used for the used-capacity figure when it is under 1 GB or at least 1024 GB;
     * used values in between get one digit, see formatStorageUsage.
     */
    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    /**
     * Divides the summed SSD capacity field down to the GB scale used by the use field, so
     * 2,000,000,000,000 becomes 2000.
     */
    private static final int GIGA_DIVISOR = 1000000000;

    /**
     * Usage ratio above which the storage card status colour turns red.
     */
    private static final double HIGH_USAGE_THRESHOLD = 0.98D;

    /**
     * Added to an online camera's first ToolTaskState argument, against OFFLINE_SORT_OFFSET for an
     * offline one.
     */
    private static final int TYPE_ONLINE_FLAG = 1;

    /**
     * Placeholder storage text set by updateNasStorageCard before real usage figures arrive.
     */
    private static final String EMPTY_USAGE_TEXT = "--/--";

    private static final String TAG = "ht3";

    private static final String TB_UNIT = "TB";

    private static final String CARD_TYPE_WO_VIDEO = "WO_VIDEO";

    private static final String CARD_TYPE_MOTION_DETECT = "MOTION_DETECT";

    public static final String CARD_TYPE_FAMILY_NETWORK = "FAMILY_NETWORK";

    public static final String CARD_TYPE_FAMILY_STORAGE = "FAMILY_STORAGE";

    public static final String CARD_TYPE_CAMERA_MANAGER = "CAMERA_MANAGER";

    public static final String CARD_TYPE_SMART_HOME = "SMART_HOME";

    public static final int DEFAULT_CARD_ORDER = 0;

    public static final String CLOSE_ADS_KEY = "isCloseAds";

    public static final String CLOSE_ADS_TIME_KEY = "closeAdsTime";

    public static final int LIST_LIMIT_SMALL = 50;

    public static final int LIST_LIMIT_LARGE = 100;

    public static final int DEFAULT_SORT_INDEX = -100 + 75;

    public static final float INVALID_RATIO = -1.0f;

    public static final float FULL_RATIO = 1.0f;

    public static final float NEAR_FULL_RATIO = 0.95f;

    public static final String JUMP_NFC_FLAG = "JUMP_NFC";

    public static final String CLOSE_HOME_POP_TIP_KEY = "isCloseHomePopTip";

    public static final String HTTP_BAD_GATEWAY_CODE = "502";

    private static final int TYPE_FLAG_ON = 1;

    private static final int TYPE_MULTIPLE_FLAG = 2;

    /**
     * Step between GB and TB in formatCapacity, and the whole-number threshold at which a value
     * switches to TB.
     */
    private static final int BINARY_STEP = 1024;

    /**
     * Used instead of TYPE_ONLINE_FLAG for offline cameras, so with loop position 0 an online
     * camera gets 3 and an offline one gets 1002.
     */
    private static final int OFFLINE_SORT_OFFSET = 1000;

    /**
     * Usage ratio above which the storage card turns yellow, unless it also exceeds
     * HIGH_USAGE_THRESHOLD and turns red.
     */
    private static final double MEDIUM_USAGE_THRESHOLD = 0.9D;

    private static final int CARD_STATE_VISIBLE = 1;

    private static final int CARD_STATE_HIDDEN = 2;

    private static final int CARD_STATE_SELECTED = 3;

    private static final String GIGABYTE_UNIT = "GB";

    /**
     * Page path passed to ModuleUtils.getH5HomeUlr when a TR369-bound family opens the network
     * card.
     */
    private static final String HOME_H5_PATH = "/homeh5mobilewebsite/website/webapp/index.html";

    /**
     * The family chosen on the home screen. openFamilyNetwork reads it through the singleton, and
     * showApInstallDialog requires it to be non-null.
     */
    private FamilyItem selectedFamilyItem;

    public boolean pendingRefresh = false;

    /**
     * Asks the SDK for a refresh token only when the SUPPORT_REFRESH_TOKEN capability is present
     * and the session is a cloud login. Both callbacks only log, so the caller learns nothing
     * about the outcome.
     */
    public static void refreshToken(String devId) {
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_REFRESH_TOKEN") && !LoginUtil.isLocalLogin()) {
            ModuleFactory.getSDKService().getRefreshToken(devId, new Callback<GetRefreshTokenResult>() {
                @Override
                public void handle(GetRefreshTokenResult getRefreshTokenResult) {
                    SensitiveLogger.infoFormat(TAG, "getRefreshToken %s", getRefreshTokenResult.isSuccess());
                }

                @Override
                public void exception(ActionException e) {
                    SensitiveLogger.errorWithThrowable(TAG, "getRefreshToken failed", e);
                }
            });
        } else {
            SensitiveLogger.info(TAG, "SUPPORT_GET_LOCAL_TK is not support");
        }
    }

    /**
     * Each card template is a single shared object, and every list rebuilt here holds these same
     * instances. Setters called through getCardByType therefore change what the adapter shows as
     * soon as it is notified.
     */
    private static final ToolTaskState FAMILY_NETWORK_CARD = new ToolTaskState(CARD_STATE_VISIBLE, CARD_TYPE_FAMILY_NETWORK, R.drawable.bg_main_ont_detail, DEFAULT_CARD_ORDER);
    private static final ToolTaskState FAMILY_STORAGE_CARD = new ToolTaskState(CARD_STATE_HIDDEN, CARD_TYPE_FAMILY_STORAGE, R.drawable.ic_f50_storage_card, com.huawei.netopen.common.R.string.online);
    private static final ToolTaskState SMART_HOME_CARD = new ToolTaskState(3, CARD_TYPE_SMART_HOME, R.drawable.smart_devices, R.string.manage_smart_home_devices);
    private static final ToolTaskState MOTION_DETECT_CARD = new ToolTaskState(CARD_STATE_HIDDEN, CARD_TYPE_MOTION_DETECT, R.drawable.ic_motion_detect, com.huawei.netopen.common.R.string.online);
    /**
     * refreshVipExperienceCard gives this card its tool item before putting it into visibleCards.
     */
    private static final ToolTaskState VIP_EXPERIENCE_CARD = new ToolTaskState(CARD_STATE_VISIBLE, "PLUGIN_KEY_VIP_EXPERIENCE", 0, com.huawei.netopen.common.R.string.online);
    // 加载的卡片
    private static final Map<String, ToolTaskState> visibleCards = new HashMap<>();
    /**
     * Templates that updateCard can add by category. The constructor fills it with only the
     * network and storage cards, so a lookup for any other label gives null.
     */
    private static final Map<String, ToolTaskState> defaultCards = new HashMap<>();
    /**
     * Cards currently chosen for the adapter-backed list. updateCard, addSmartHomeCard and
     * refreshActiveCards rebuild that list from these values, plus camera cards.
     */
    private static final Map<String, ToolTaskState> activeCards = new HashMap<>();

    /**
     * Static initialisers run in textual order, so this line must stay below the map fields: the
     * constructor puts into defaultCards, which must already exist when it runs.
     */
    private static final HomeCardManager INSTANCE = new HomeCardManager();

    /**
     * Feature names requested by queryEaiTunnelFeatures; its handler stores each result under the
     * same preference key.
     */
    private static final List<String> EAI_FEATURE_NAMES = Collections.unmodifiableList(Arrays.asList("SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM", "SUPPORT_EAI_TUNNEL_ABILITY"));

    /**
     * Plugin language keys for which the storage card may be shown. updateCard drops that card for
     * any other key.
     */
    private static final List<String> supportLan = new ArrayList<>(Arrays.asList("en_US", "zh_CN", "zh_TW", "th_TH"));

    /**
     * Private, so the eagerly built INSTANCE is the only object; it registers the two default
     * templates.
     */
    private HomeCardManager() {
        defaultCards.put(CARD_TYPE_FAMILY_NETWORK, FAMILY_NETWORK_CARD);
        defaultCards.put(CARD_TYPE_FAMILY_STORAGE, FAMILY_STORAGE_CARD);
    }

    /**
     * Keeps the motion-detect card in visibleCards only for an online gateway, a cloud login and
     * the SUPPORT_NCE_MOTION_DETECT flag. When those hold but toolItem is null, any entry already
     * present stays as it was.
     */
    public static void refreshMotionDetectCards(CardListCallback callback, ArrayList<ToolTaskState> cards, boolean isOntOnline, ToolItem toolItem) {
        if (isOntOnline && !LoginUtil.isLocalLogin()
                && AppSharedPreferences.isBoolean("SUPPORT_NCE_MOTION_DETECT")) {
            if (toolItem != null) {
                MOTION_DETECT_CARD.setToolItem(toolItem);
                MOTION_DETECT_CARD.setMessage(BaseApplication.getInstance().getResources().getString(R.string.motion_detect_desc));
                visibleCards.put(CARD_TYPE_MOTION_DETECT, MOTION_DETECT_CARD);
            }
        } else {
            visibleCards.remove(CARD_TYPE_MOTION_DETECT);
        }

        // Clearing before refilling stops the list from collecting duplicates across refreshes.
        // HashMap order is arbitrary, so the sort alone decides the display order, and the list
        // may also hold the VIP card.
        cards.clear();
        cards.addAll(visibleCards.values());
        cards.sort(Comparator.comparingInt(ToolTaskState::getIndex));
        callback.onCardsUpdated(cards);
    }

    /**
     * Shows the smart home card only when the STAR_FLASH module is integrated, the
     * SUPPORT_SENSE_MNG_SERVICE capability is present and the UI language is simplified Chinese.
     * Otherwise updateCard removes the card, rebuilds the list and notifies.
     */
    public static void addSmartHomeCard(FamilyModuleCardAdapter adapter, ArrayList<ToolTaskState> list) {
        // When the module is missing nothing changes at all, and a card already in the list is not
        // removed either.
        if (ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName()) == null) {
            SensitiveLogger.info(TAG, "Not integrate STAR_FLASH module.");
            return;
        }
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_SENSE_MNG_SERVICE")
                && MessageLanguageUtil.isSimplifiedChinese()) {
            // The list may already hold the shared card from an earlier call, and the search stops
            // it being added twice. activeCards records the card in either case, so later rebuilds
            // keep it.
            Optional<ToolTaskState> find = list.stream()
                    .filter(cardState -> CARD_TYPE_SMART_HOME.equals(cardState.getLabel()))
                    .findFirst();
            activeCards.put(CARD_TYPE_SMART_HOME, SMART_HOME_CARD);
            if (!find.isPresent()) {
                list.add(SMART_HOME_CARD);
            }
            list.sort((c1, c2) -> c1.getIndex() - c2.getIndex());
            adapter.notifyDataSetChanged();
        } else {
            SensitiveLogger.info(TAG, "not support iot device manage");
            updateCard(false, CARD_TYPE_SMART_HOME, adapter, list);
        }
    }

    /**
     * Uses the same rebuild pattern as refreshMotionDetectCards, keyed on whether VIP acceleration
     * is active. The tool item comes from the parsed home menu entry for
     * PLUGIN_KEY_VIP_EXPERIENCE.
     */
    public static void refreshVipExperienceCard(CardListCallback callback, ArrayList<ToolTaskState> cards) {
        if (VipAccelerationManager.getInstance().isVipAccelerationActive()) {
            HomeMenuItem homeMenuItem = HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItem("PLUGIN_KEY_VIP_EXPERIENCE");
            VIP_EXPERIENCE_CARD.setToolItem(ModuleUtils.getToolItem(homeMenuItem));
            visibleCards.put("PLUGIN_KEY_VIP_EXPERIENCE", VIP_EXPERIENCE_CARD);
        } else {
            visibleCards.remove("PLUGIN_KEY_VIP_EXPERIENCE");
        }
        cards.clear();
        cards.addAll(visibleCards.values());
        cards.sort(Comparator.comparingInt(ToolTaskState::getIndex));
        callback.onCardsUpdated(cards);
    }

    /**
     * Reports whether the searched gateway's MAC equals a device ID in the bindFamilyList
     * preference, which is parsed as a JSON array of GatewayInfo. A null gateway, a null or empty
     * list and entries with empty IDs all count as not bound.
     */
    private static boolean isBoundGateway(SearchedUserGateway searchedUserGateway) {
        if (searchedUserGateway == null) {
            return false;
        }
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        String devId = searchedUserGateway.getDeviceMac();
        if (null != gatewayInfoList && !gatewayInfoList.isEmpty()) {
            for (GatewayInfo gatewayInfo : gatewayInfoList) {
                if (gatewayInfo != null && !TextUtils.isEmpty(gatewayInfo.getDeviceId())) {
                    if (TextUtils.equals(gatewayInfo.getDeviceId(), devId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Active means the login utility reports state 3. The state is read twice, once for the debug
     * log and once for the result.
     */
    public static boolean isUserStateActive() {
        SensitiveLogger.debugFormat(TAG, "UserState is %d", LoginUtil.getInstance().getUserState());
        return LoginUtil.getInstance().getUserState() == 3;
    }

    /**
     * Looks up the current plugin language key in supportLan, so zh_CN passes and a key not in
     * that list fails.
     */
    private static boolean isPluginLanguageSupported() {
        String language = PluginLanguageUtil.getPluginLanguageKeyValue();
        return supportLan.contains(language);
    }

    /**
     * Both the SMS registration V2 flag and the SMS login flag must be set. This is the last
     * condition checked by shouldShowNasBindTip.
     */
    private boolean isSmsRegistrationSupported() {
        boolean isSupportedRegistration = AppSharedPreferences.isBoolean("supportPhoneSmsRegistrationV2");
        boolean isSupportLogin = AppSharedPreferences.isBoolean("isSupportSmsLogin");
        return isSupportedRegistration && isSupportLogin;
    }

    /**
     * A null or offline device, or a missing SDC_NAS_LINKAGE provider, ends the call after
     * logging. Only the path that reaches the provider records CAMERA_MANAGER as a used function.
     */
    private static void jumpToCameraLive(UIActivity activity, LanDevice device) {
        if (device == null || !device.isOnline()) {
            SensitiveLogger.info(TAG, "camera is offline");
            return;
        }
        SdcNasLinkageProvider provider = (SdcNasLinkageProvider) ModuleManager.getInstance()
                .getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());
        if (provider == null) {
            SensitiveLogger.error(TAG, "SdcNasLinkageProvider is null");
            return;
        }
        ReportAppFunctionUtil.cacheUsedFunctionInfo(CARD_TYPE_CAMERA_MANAGER);
        provider.jumpToCameraLivePage(activity, device);
    }

    /**
     * TR369-bound families get the H5 home page in the plugin's JS bridge web view, with the
     * family nickname stored as transportName first. Every other case, including no selected
     * family, opens LinkHomeNetworkActivity for result with request code 1, and passes the ONT
     * type only when a family is known.
     */
    private static void openFamilyNetwork(Activity activity) {
        FamilyItem familyItem = HomeCardManager.getInstance().selectedFamilyItem;
        if (familyItem != null && familyItem.getBindType() == BindGatewayType.TR369) {
            AppSharedPreferences.setString("transportName", familyItem.getNickName());
            String url = ModuleUtils.getH5HomeUlr(HOME_H5_PATH, 3);
            Intent intent = new Intent();
            intent.setClass(activity, ModuleFactory.getPluginModule().getJsBridgeWebViewClass());
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LinkHomeNetworkActivity.class);
            Optional.ofNullable(familyItem).ifPresent(item -> intent.putExtra("currentOntType", item.getOntType()));
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Records the function use before control passes to the STAR_FLASH helper.
     */
    private static void openSmartHome(UIActivity activity) {
        ReportAppFunctionUtil.cacheUsedFunctionInfo(CARD_TYPE_SMART_HOME);
        StarFlashHelper.onActivity(activity);
    }

    /**
     * Dispatches a tapped card by its label. Storage taps are passed back through
     * callback.onAction with the adapter position, and unknown labels do nothing. A null activity
     * or card is logged and ignored. prepareClickListener decides beforehand whether a tap may
     * reach this point.
     */
    public static void handleCardClick(UIActivity activity, ToolTaskState moduleCardItem, CardActionCallback callback, int position) {
        if (null == activity || null == moduleCardItem) {
            SensitiveLogger.error(TAG, "activity or moduleCardItem is null");
            return;
        }
        switch (moduleCardItem.getLabel()) {
            case "PLUGIN_KEY_VIP_EXPERIENCE":
                // 跳转到加速页面h5
                ModuleFactory.getHomeModule().gotoH5ModuleActivity(activity, "PLUGIN_KEY_VIP_EXPERIENCE");
                break;
            case CARD_TYPE_FAMILY_NETWORK:
                openFamilyNetwork(activity);
                break;
            case CARD_TYPE_FAMILY_STORAGE:
                callback.onAction(position);
                break;
            case CARD_TYPE_CAMERA_MANAGER:
                jumpToCameraLive(activity, moduleCardItem.getDevice());
                break;
            case CARD_TYPE_WO_VIDEO:
                openWoVideo(activity);
                break;
            case CARD_TYPE_SMART_HOME:
                openSmartHome(activity);
                break;
            case CARD_TYPE_MOTION_DETECT:
                ToolItem toolItem = moduleCardItem.getToolItem();
                if (toolItem != null) {
                    // The plugin URL is built from the tool's name and entry, and the plugin web
                    // activity is titled with the tool's title. A card without a tool item does
                    // nothing.
                    String url = UrlParamUtils.formatParamUrl(activity, toolItem.getName(), toolItem.getPluginEntry());
                    IntentUtil.goPluginWebActivity(activity, toolItem.getName(), toolItem.getTitle(), url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The page URL comes from the WO_VIDEO_URL property, read with the application's base context.
     */
    private static void openWoVideo(Activity activity) {
        Intent intent = new Intent(activity, ProductLiteratureActivity.class);
        intent.putExtra("URL", PropertyUtil.getPropertiesValue(BaseApplication.getInstance().getBaseContext(), "WO_VIDEO_URL"));
        activity.startActivity(intent);
    }

    /**
     * Rebuilds the adapter list from activeCards alone. Camera cards are appended only when
     * needRefresh is true, as requestSdcStatus does after it receives data.
     */
    public static void refreshActiveCards(boolean needRefresh, FamilyModuleCardAdapter adapter, ArrayList<ToolTaskState> data) {
        data.clear();
        data.addAll(activeCards.values());
        if (needRefresh) {
            addCameraCards(data);
        }
        data.sort((c1, c2) -> c1.getIndex() - c2.getIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * Only flips the shared motion-detect card's visible flag. Whether the card is in visibleCards
     * is still decided by refreshMotionDetectCards.
     */
    public static void setMotionDetectEnabled(boolean visible) {
        MOTION_DETECT_CARD.setVisible(visible);
    }

    /**
     * Offers deletion only for a camera card whose device is offline and only when
     * SUPPORT_SDC_DELETE is supported; in every other case no dialog appears and the callback is
     * not called. The message inserts the camera's display name into delete_sdc_tips, and
     * confirming starts the delete request.
     */
    public static void confirmDeleteCamera(Context context, ToolTaskState item, FragmentActivity activity,
                                           CommonCallbackUtil.CommonCallback<Boolean> commonCallback) {
        boolean isSupportDeleteCameraFromCloud = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_SDC_DELETE");
        SensitiveLogger.infoFormat(TAG, "SUPPORT_SDC_DELETE: %s", isSupportDeleteCameraFromCloud);
        if (item != null && CARD_TYPE_CAMERA_MANAGER.equals(item.getLabel())
                && !item.getDevice().isOnline() && isSupportDeleteCameraFromCloud) {
            String message = String.format(context.getString(R.string.delete_sdc_tips), LanDeviceUtil.getCameraName(item.getDevice()));
            DialogUtil.showCommonDialog(context,
                    context.getString(com.huawei.netopen.common.R.string.notice),
                    message,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            deleteSdcBySerialNumber(context, item, activity, commonCallback);
                        }
                    });
        }
    }

    /**
     * Adds nothing outside simplified Chinese, without camera live support, or when the SDC cache
     * is null or empty. Entries lacking a device type, IP or MAC are skipped silently.
     */
    private static void addCameraCards(List<ToolTaskState> data) {
        if (!MessageLanguageUtil.isSimplifiedChinese()) {
            SensitiveLogger.info(TAG, "sdc not zh environment");
            return;
        }
        if (FeatureCapability.getInstance().isSupportCameraLive()) {
            List<SdcStatusItem> sdcStatusItems = SdcDeviceManager.getInstance().getCache();
            if (null == sdcStatusItems || sdcStatusItems.isEmpty()) {
                SensitiveLogger.info(TAG, "sdcStatusItems is empty");
                return;
            }
            // The LAN device cache is fetched once and then reused to look up every camera's name.
            LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
            for (int i = 0; i < sdcStatusItems.size(); i++) {
                SdcStatusItem sdcStatusItem = sdcStatusItems.get(i);
                if (!StringUtils.isEmpty(sdcStatusItem.getDeviceType())
                        && !StringUtils.isEmpty(sdcStatusItem.getIp())
                        && !StringUtils.isEmpty(sdcStatusItem.getMac())) {
                    LanDevice lanDevice = buildCameraDevice(sdcStatusItem, lanDeviceWrap);
                    // The loop position i, plus 2, plus 1 when online or 1000 when offline: camera
                    // 0 gets 3 online or 1002 offline. Sorting by these values keeps cameras in
                    // cache order within each group.
                    ToolTaskState toolTaskState = new ToolTaskState(i + 2 +
                            (lanDevice.isOnline() ? TYPE_ONLINE_FLAG : OFFLINE_SORT_OFFSET),
                            CARD_TYPE_CAMERA_MANAGER, lanDevice);
                    // Column holds the camera icon and row holds the online or offline string. The
                    // serial number is kept in path because deleteSdcBySerialNumber reads it from
                    // there.
                    toolTaskState.setColumn(CameraUtil.getCameraIconResId(lanDevice));
                    toolTaskState.setRow(lanDevice.isOnline() ? com.huawei.netopen.common.R.string.online
                            : com.huawei.netopen.common.R.string.offline);
                    toolTaskState.setVisible(lanDevice.isOnline());
                    toolTaskState.setPath(sdcStatusItem.getSerialNumber());
                    data.add(toolTaskState);
                }
            }
        }
    }

    /**
     * Adds or removes one category in activeCards, then rebuilds the adapter list together with
     * camera cards. If the plugin language is not supported, the storage card is dropped from
     * activeCards and the method returns before touching the list or adapter. A storage card
     * already shown therefore stays until the next rebuild.
     */
    public static void updateCard(boolean isAdd, String category, FamilyModuleCardAdapter adapter, List<ToolTaskState> data) {
        if (TextUtils.equals(category, CARD_TYPE_FAMILY_STORAGE) && !isPluginLanguageSupported()) {
            activeCards.remove(category);
            return;
        }
        if (isAdd) {
            // Adding looks up the template in defaultCards, which holds only the network and
            // storage cards.
            activeCards.put(category, defaultCards.get(category));
        } else {
            activeCards.remove(category);
        }
        data.clear();
        data.addAll(activeCards.values());
        addCameraCards(data);
        data.sort((c1, c2) -> c1.getIndex() - c2.getIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * A camera counts as online only when its online flag is exactly 1. Its name is looked up by
     * MAC with the colons removed, so AA:BB becomes AABB. With no LAN cache the name is empty, and
     * with no match it is left unset.
     */
    private static LanDevice buildCameraDevice(SdcStatusItem sdcStatusItem, LanDeviceWrap lanDeviceWrap) {
        LanDevice lanDevice = new LanDevice();
        lanDevice.setApDeviceType("Camera");
        lanDevice.setModel("HUAWEI-CAMERA-".concat(sdcStatusItem.getDeviceType()));
        lanDevice.setIp(sdcStatusItem.getIp());
        lanDevice.setMac(sdcStatusItem.getMac());
        lanDevice.setOnline(sdcStatusItem.getOnlineFlag() == 1);
        if (lanDeviceWrap == null) {
            lanDevice.setName("");
        } else {
            LanDevice knownDevice = lanDeviceWrap.getLanDevice(sdcStatusItem.getMac().replace(":", ""));
            if (knownDevice != null) {
                lanDevice.setName(knownDevice.getName() != null ? knownDevice.getName() : "");
            }
        }
        return lanDevice;
    }

    /**
     * Sums capacity and used figures over every SSD of every storage device, builds text such as
     * 1.46TB/2TB and sets the card's status colour from the used ratio. A null or empty list
     * returns an empty string and leaves the status unchanged.
     */
    public static String formatStorageUsage(ToolTaskState item, List<StorageDeviceInfo> storageDeviceInfoList) {
        String text = "";
        if (null != storageDeviceInfoList && !storageDeviceInfoList.isEmpty()) {
            double capacity = 0D;
            double memSize = 0D;
            // 计算总容量和已用容量
            for (StorageDeviceInfo info : storageDeviceInfoList) {
                List<SsdStatus> ssdStatusList = info.getSsds();
                if (null == ssdStatusList || ssdStatusList.isEmpty()) {
                    continue;
                }
                for (SsdStatus ssdStatus : ssdStatusList) {
                    String use = ssdStatus.getUse();
                    String memory = ssdStatus.getCapacity();
                    // An SSD counts only if it has both strings and its use value splits into
                    // exactly two parts once GB is removed; otherwise it is left out of both sums.
                    if (StringUtils.isEmpty(use) || StringUtils.isEmpty(memory)) {
                        continue;
                    }
                    String[] memList = use.replace(GIGABYTE_UNIT, "").split("/");
                    if (memList.length != 2) {
                        continue;
                    }
                    // Capacity is read with its thousands separators removed and summed in raw
                    // units, while the second part of use is summed as GB. For example, capacity
                    // 2,000,000,000,000 and use 100GB/1500GB give a capacity of 2e12 and a memSize
                    // of 1500.
                    capacity += StringUtils.stringToDouble(memory.replace(",", ""));
                    memSize += StringUtils.stringToDouble(memList[1]);
                }
            }
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            // In the example, capGB is 2000 and the ratio is 1500 / 2000 = 0.75. That is not above
            // 0.9, so the status stays gray.
            double capGB = capacity / GIGA_DIVISOR;
            double useMemPercent = memSize / capGB;
            // The used text keeps two fraction digits at 1024 GB or more or under 1 GB, and one
            // digit otherwise. The total text keeps one digit at 1024 GB or more and none below.
            // In the example the flags are 2 and 1.
            int usedDecimalFlag = (memSize / BINARY_STEP >= 1 || memSize < 1) ? DEFAULT_DECIMAL_DIGITS : 1;
            int totalFlag = (capGB / BINARY_STEP >= 1) ? 1 : 0;
            SensitiveLogger.infoFormat(TAG, "useMemPercent: %s", useMemPercent);
            item.setStatus(useMemPercent > HIGH_USAGE_THRESHOLD ? R.color.red_text_tip :
                    (useMemPercent > MEDIUM_USAGE_THRESHOLD ? com.huawei.netopen.common.R.color.yellow_text_tip : R.color.text_gray_4e));
            // Both figures switch to TB: 1500 / 1024 rounds half up to 1.46 and 2000 / 1024 rounds
            // to 2, giving 1.46TB/2TB. Locale.ROOT affects only the joining format, while the
            // numbers follow the default locale's NumberFormat.
            String nasText = String.format(Locale.ROOT, "%s/%s",
                    formatCapacity(memSize, numberFormat, usedDecimalFlag),
                    formatCapacity(capGB, numberFormat, totalFlag));
            text = nasText;
        }
        return text;
    }

    /**
     * Empties only the caller's list. activeCards and visibleCards are left intact, so the next
     * rebuild restores the cards.
     */
    public static void clearCards(FamilyModuleCardAdapter adapter, ArrayList<ToolTaskState> cards) {
        cards.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a DEL_SDC_BYSN command, carrying the serial number that addCameraCards stored as path,
     * to the gateway held in the mac preference. The activity must be a UIActivity because the
     * waiting screen is shown and dismissed through a cast. Success shows a toast and reports
     * true; failure shows a toast and logs but never calls the callback.
     */
    private static void deleteSdcBySerialNumber(Context context, ToolTaskState card, FragmentActivity activity,
                                                CommonCallbackUtil.CommonCallback<Boolean> callback) {
        ((UIActivity) activity).showWaitingScreen();
        SensitiveLogger.info(TAG, "start DEL_SDC_BYSN");
        JSONObject object = new JSONObject();
        object.put("CmdType", "DEL_SDC_BYSN");
        object.put("SerialNumber", card.getPath());
        ModuleFactory.getSDKService().cmdUnifyRequest(AppSharedPreferences.getString("mac"),
                object.toString(), new Callback<String>() {
                    @Override
                    public void handle(String s) {
                        ((UIActivity) activity).dismissWaitingScreen();
                        ToastUtil.show(context, com.huawei.netopen.common.R.string.delete_success);
                        SensitiveLogger.infoFormat(TAG, "DEL_SDC_BYSN result: %s", s);
                        callback.handle(true);
                    }

                    @Override
                    public void exception(ActionException e) {
                        ((UIActivity) activity).dismissWaitingScreen();
                        ToastUtil.show(context, com.huawei.netopen.common.R.string.delete_failed);
                        SensitiveLogger.errorFormat(TAG, "DEL_SDC_BYSN failed, %s", e.toString());
                    }
                });
    }

    /**
     * Switches to TB at 1024 GB or more using a whole-number comparison, so 1023.9 stays 1023.9GB.
     * The digit limit is set on the shared NumberFormat before each call. Grouping separators are
     * removed only from GB text, so TB text keeps them.
     */
    private static String formatCapacity(double capacity, NumberFormat numberFormat, int CapacityFlag) {
        numberFormat.setMaximumFractionDigits(CapacityFlag);
        if ((int) capacity >= BINARY_STEP) {
            return numberFormat.format(capacity / BINARY_STEP).concat(TB_UNIT);
        }
        return numberFormat.format(capacity).replace(",", "").concat(GIGABYTE_UNIT);
    }

    /**
     * 生成进入绑定方式选择页面的 intent
     *
     * @param searchedUserGateway 绑定的设备信息
     * @param activity            activity对象
     * @return 生成intent
     */
    public static Intent createBindingIntent(SearchedUserGateway searchedUserGateway, UIActivity activity) {
        isBoundGateway(searchedUserGateway);
        NfcAdapter.getDefaultAdapter(activity);
        // The searched gateway is attached under the gatewayInfo extra.
        Intent intent = new Intent(activity, SelectBindingModeActivity.class);
        intent.putExtra("gatewayInfo", searchedUserGateway);
        return intent;
    }

    /**
     * Returns the shared template itself rather than a copy, and only for the network and storage
     * labels; other labels give null.
     */
    public static ToolTaskState getCardByType(String label) {
        return defaultCards.get(label);
    }

    /**
     * The network title is whatever initCurrentGateway, updateFamilyNetworkCard or
     * updateDefaultFamilyNetwork last set, and camera titles come from the device. Other known
     * labels map to fixed strings, and unknown ones give an empty string.
     */
    public static String getCardTitle(ToolTaskState moduleCardItem) {
        if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_FAMILY_NETWORK)) {
            return moduleCardItem.getTitle();
        } else if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_FAMILY_STORAGE)) {
            return BaseApplication.getInstance().getResources().getString(R.string.home_storage_name);
        } else if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_CAMERA_MANAGER)) {
            return LanDeviceUtil.getCameraName(moduleCardItem.getDevice());
        } else if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_WO_VIDEO)) {
            return BaseApplication.getInstance().getResources().getString(com.huawei.netopen.common.R.string.wo_video);
        } else if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_MOTION_DETECT)) {
            return BaseApplication.getInstance().getResources()
                    .getString(com.huawei.netopen.common.R.string.motion_detection_title);
        } else if (TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_SMART_HOME)) {
            return BaseApplication.getInstance().getResources().getString(R.string.smart_home);
        } else {
            return "";
        }
    }

    /**
     * Returns the eagerly created singleton, through which instance methods share
     * selectedFamilyItem.
     */
    public static HomeCardManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a diagnosis query that selects by gateway MAC.
     */
    public GetSceneDiagnosisFeatureParam buildSceneDiagnosisParam(String ontMac) {
        GetSceneDiagnosisFeatureParam param1 = new GetSceneDiagnosisFeatureParam();
        param1.setQueryType(QueryType.GATEWAY_MAC);
        param1.setQueryValue(ontMac);
        return param1;
    }

    /**
     * Searches for the current gateway asynchronously. A non-null result hides bgIv for FTTR
     * models, sets the network card's title and image and notifies the adapter. A null result or a
     * failure leaves the card unchanged.
     */
    public void initCurrentGateway(Context context, FragmentActivity activity, FamilyModuleCardAdapter adapter, ImageView bgIv) {
        SearchGatewayDelegate.getInstance().searchGateway(context, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway searchedUserGateway) {
                if (searchedUserGateway != null) {
                    bgIv.setVisibility(DeviceUtil.isFttrOnt(searchedUserGateway.getModel()) ? View.GONE : View.VISIBLE);
                    ToolTaskState familyItem = HomeCardManager.getCardByType(CARD_TYPE_FAMILY_NETWORK);
                    // The alias is used only when the cached system info has the same MAC as the
                    // searched gateway. Otherwise, or when the alias is empty, the model becomes
                    // the title.
                    String title = OntService.getInstance().getSystemInfo() != null
                            && TextUtils.equals(OntService.getInstance().getSystemInfo().getMAC(), searchedUserGateway.getDeviceMac())
                            ? OntService.getInstance().getSystemInfo().getDevAliasName() : "";
                    familyItem.setTitle(TextUtils.isEmpty(title) ? searchedUserGateway.getModel() : title);
                    familyItem.setColumn(DeviceUtil.getOntImageByType(activity, searchedUserGateway.getModel()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "initCurrentGateway, %s", e.toString());
            }
        });
    }

    /**
     * Replaces familyItems with one entry per gateway, using the gateway nickname as both nickname
     * and family name. The entries are then sorted by that name ignoring case, so a and B come out
     * as a, B.
     */
    public void convertGatewayList(List<GatewayInfo> gatewayInfos, List<FamilyItem> familyItems) {
        familyItems.clear();
        for (GatewayInfo gatewayInfo : gatewayInfos) {
            FamilyItem familyItem = new FamilyItem();
            familyItem.setDeviceId(gatewayInfo.getDeviceId());
            familyItem.setNickName(gatewayInfo.getGatewayNickname());
            familyItem.setFamilyName(gatewayInfo.getGatewayNickname());
            familyItems.add(familyItem);
        }
        // 按家庭名称排序，忽略大小写
        Collections.sort(familyItems, (item1, item2) -> item1.getFamilyName().compareToIgnoreCase(item2.getFamilyName()));
    }

    /**
     * Marks every device ID false in the status map and appends it to the name list. Repeated
     * items repeat in the list but keep one map entry, and null or empty input leaves both
     * untouched.
     */
    public void fillDeviceStatusMap(List<FamilyItem> familyItems, HashMap<String, Boolean> deviceNameStatusMap, List<String> deviceNameList) {
        if (familyItems == null || familyItems.size() == 0) {
            return;
        }
        for (FamilyItem item : familyItems) {
            deviceNameStatusMap.put(item.getDeviceId(), false);
            deviceNameList.add(item.getDeviceId());
        }
    }

    /**
     * Shows the storage card with the usage text that fetchNasSsdStatus cached for this device in
     * the nasSsdStatus preference map. A device not yet fetched gives a null message. updateCard
     * then adds the card, subject to its language check.
     */
    public void refreshNasSsdStatus(String familyItemdeviceId, FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates) {
        ToolTaskState card = getCardByType(CARD_TYPE_FAMILY_STORAGE);
        card.setMessage((String) AppSharedPreferences.getHashMapData("nasSsdStatus").get(familyItemdeviceId));
        card.setVisible(true);
        updateCard(true, CARD_TYPE_FAMILY_STORAGE, cardAdapter, toolTaskStates);
    }

    /**
     * For cloud logins, any reply, even null, clears the isNceFault flag; the STUN data itself is
     * only logged. On failure, familyListManager.notifyDeviceFault is called for the device when a
     * manager is given.
     */
    public void notifyNasStunInfo(String deviceId, FamilyListManager familyListManager) {
        SensitiveLogger.info(TAG, "notifyNasStunInfo start");
        ModuleFactory.getUserSDKService().queryStunInfo(deviceId, new Callback<StunInfo>() {
            @Override
            public void handle(StunInfo stunInfo) {
                if (!LoginUtil.isLocalLogin()) {
                    AppSharedPreferences.setBoolean("isNceFault", false);
                }
                if (stunInfo == null) {
                    SensitiveLogger.error(TAG, "notifyNasStunInfo failed or empty return");
                    return;
                }

                SensitiveLogger.info(TAG, "notifyNasStunInfo success");

            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "notifyNasStunInfo error", e);
                if (familyListManager != null) {
                    familyListManager.notifyDeviceFault(deviceId);
                }
            }
        });
    }

    /**
     * Decides whether a tap reaches handleCardClick. Smart home taps outside simplified Chinese
     * are dropped, and local logins go straight through. Cloud logins first cache the camera
     * serial number for the card's device.
     */
    public void prepareClickListener(ToolTaskState moduleCardItem, int position, CardActionCallback callback, FragmentActivity activity, CommonCallbackUtil.CommonCallback<Boolean> prepareClickListenerCallback) {
        String cardType = moduleCardItem.getLabel();
        if (CARD_TYPE_SMART_HOME.equals(cardType) && !MessageLanguageUtil.isSimplifiedChinese()) {
            SensitiveLogger.info(TAG, "prepareClickListenerCallback is not simplified chinese");
            return;
        }
        if (LoginUtil.isLocalLogin()) {
            handleCardClick((UIActivity) activity, moduleCardItem, callback, position);
            return;
        }
        LanDevice lanDevice = moduleCardItem.getDevice();
        if (lanDevice != null) {
            // Stores, under CACHED_SDC_CAMERA_INFO, the serial number that SdcDeviceManager maps
            // to this device's MAC, for any card that carries a device.
            AppSharedPreferences.setString("CACHED_SDC_CAMERA_INFO", SdcDeviceManager.getInstance().getCameraSn(lanDevice.getMac()));
        }
        // Only these three types need the gateway Wi-Fi check. A waiting screen covers the
        // asynchronous check, and the elapsed time is logged when it returns.
        if (CARD_TYPE_FAMILY_STORAGE.equals(cardType) || CARD_TYPE_CAMERA_MANAGER.equals(cardType) || CARD_TYPE_SMART_HOME.equals(cardType)) {
            if (activity instanceof UIActivity) {
                ((UIActivity) activity).showWaitingScreen();
            }
            long start = System.currentTimeMillis();
            SensitiveLogger.info(TAG, "isConnectOntWifi start");

            CommonTransmissionService.getInstance().isConnectOntWifi(new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isConnect) {
                    SensitiveLogger.infoFormat(TAG, "isConnectOntWifi result: %s, cost %s ms",
                            isConnect, System.currentTimeMillis() - start);
                    if (activity instanceof UIActivity) {
                        ((UIActivity) activity).dismissWaitingScreen();
                    }
                    if (isConnect) {
                        handleCardClick((UIActivity) activity, moduleCardItem, callback, position);
                    } else {
                        // When the phone is not on the gateway Wi-Fi, the tap is not performed and
                        // the caller is told through the callback with true.
                        prepareClickListenerCallback.handle(true);
                    }
                }
            });

        } else {
            handleCardClick((UIActivity) activity, moduleCardItem, callback, position);
        }
    }

    /**
     * Turns motion detect and VIP acceleration off, removes the smart home card and then empties
     * the SDC status cache. The rebuild inside updateCard runs before the cache is cleared, so
     * only later rebuilds find no cameras.
     */
    public void disableSmartHome(FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates) {
        setMotionDetectEnabled(false);
        VipAccelerationManager.getInstance().setAccelerationEnabled(false);
        updateCard(false, CARD_TYPE_SMART_HOME, cardAdapter, toolTaskStates);
        List<SdcStatusItem> cache = SdcDeviceManager.getInstance().getCache();
        if (null != cache) {
            cache.clear();
        }
    }

    /**
     * Re-enables VIP acceleration and motion detect without rebuilding any list.
     */
    public void enableSmartHome() {
        VipAccelerationManager.getInstance().setAccelerationEnabled(true);
        setMotionDetectEnabled(true);
    }

    /**
     * Same as disableSmartHome, except that the SDC cache is kept, so camera cards still appear on
     * rebuilds.
     */
    public void hideSmartHomeCards(FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates) {
        setMotionDetectEnabled(false);
        VipAccelerationManager.getInstance().setAccelerationEnabled(false);
        updateCard(false, CARD_TYPE_SMART_HOME, cardAdapter, toolTaskStates);
    }

    /**
     * Local logins always try to add the smart home card. Cloud logins add it only for a selected
     * family whose ONT status is ONLINE, and remove it otherwise, including when no family is
     * selected.
     */
    public void updateSmartHomeCard(FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates, FamilyItem selectedFamilyItem) {
        if (LoginUtil.isLocalLogin()) {
            addSmartHomeCard(cardAdapter, toolTaskStates);
            return;
        }
        if (selectedFamilyItem != null && "ONLINE".equals(selectedFamilyItem.getOntStatus())) {
            addSmartHomeCard(cardAdapter, toolTaskStates);
        } else {
            updateCard(false, CARD_TYPE_SMART_HOME, cardAdapter, toolTaskStates);
        }
    }

    /**
     * Sets the title and resets the expanded flag, row text and timeout; no adapter is notified
     * here. The title prefers the alias when the cached system info MAC matches the current
     * gateway, then the gateway model, then the default ONT name if there is no gateway.
     */
    public void updateFamilyNetworkCard(Context context) {
        SearchedUserGateway gateway = SearchGatewayDelegate.getInstance().getCurrentGateway();
        ToolTaskState card = getCardByType(CARD_TYPE_FAMILY_NETWORK);
        String ontName = OntService.getInstance().getSystemInfo() != null && gateway != null && TextUtils.equals(OntService.getInstance().getSystemInfo().getMAC(), gateway.getDeviceMac())
                ? OntService.getInstance().getSystemInfo().getDevAliasName() : "";
        if (TextUtils.isEmpty(ontName)) {
            ontName = (gateway != null ? gateway.getModel() : context.getString(com.huawei.netopen.module.home.R.string.ont_default_name));
        }
        card.setTitle(ontName);
        card.setExpanded(false);
        card.setRow(com.huawei.netopen.common.R.string.online);
        card.setTimeout(0);
    }

    /**
     * GOOD and MEDIUM have their own strings, and every other quality uses the bad string.
     * DISCONNECTED always clears the message. In cloud mode the message shows only for an ONLINE
     * gateway, and a null gateway leaves it unchanged.
     */
    public void updateNetworkQualityText(Context context, WiFiQuality wifiStatus, FamilyItem selectedGateway) {
        int networkStatusResId;
        if (wifiStatus.equals(WiFiQuality.GOOD)) {
            networkStatusResId = R.string.view_network_status_string_nice;
        } else if (wifiStatus.equals(WiFiQuality.MEDIUM)) {
            networkStatusResId = R.string.view_network_status_string_normal;
        } else {
            networkStatusResId = R.string.view_network_status_string_bad;
        }

        if (LoginUtil.isLocalLogin()) {
            if (wifiStatus.equals(WiFiQuality.DISCONNECTED)) {
                getCardByType(CARD_TYPE_FAMILY_NETWORK).setMessage("");
            } else {
                String curNetworkQuality = context.getString(networkStatusResId);
                getCardByType(CARD_TYPE_FAMILY_NETWORK).setMessage(curNetworkQuality);
            }
            return;
        }
        if (selectedGateway == null) {
            return;
        }
        if (StringUtils.equals("ONLINE", selectedGateway.getOntStatus()) && !wifiStatus.equals(WiFiQuality.DISCONNECTED)) {
            String curNetworkQuality = context.getString(networkStatusResId);
            getCardByType(CARD_TYPE_FAMILY_NETWORK).setMessage(curNetworkQuality);
        } else {
            getCardByType(CARD_TYPE_FAMILY_NETWORK).setMessage("");
        }
    }

    /**
     * Requests camera status and forces a refresh when isNeedToRefresh is true. On non-null data
     * the list is rebuilt from activeCards plus cameras read from SdcDeviceManager's cache, not
     * from the data argument. The callback then gets true, and it gets false on null data or an
     * exception.
     */
    public void requestSdcStatus(boolean isNeedToRefresh, FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        SdcDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<List<SdcStatusItem>>(TAG) {

            @Override
            public void handle(List<SdcStatusItem> data, boolean isCache, boolean hasMore) {
                if (data == null) {
                    SensitiveLogger.error(TAG, "GET_SDC_STATUS fail. return null");
                    callback.handle(false);
                    return;
                }
                refreshActiveCards(true, cardAdapter, toolTaskStates);
                callback.handle(true);
            }

            @Override
            public void exception(ActionException e) {
                callback.handle(false);
                SensitiveLogger.errorFormat(TAG, "GET_SDC_STATUS exception, %s", e.getErrorMessage());
            }
        }, isNeedToRefresh);
    }

    /**
     * Sets the family that openFamilyNetwork and showApInstallDialog read.
     */
    public void setSelectedFamilyItem(FamilyItem selectedFamilyItem) {
        this.selectedFamilyItem = selectedFamilyItem;
    }

    /**
     * Resets the network card to its defaults: the default name, the image for the family's ONT
     * type or an empty type, unknown row text and no message. With a family selected, its device
     * ID is saved as both mac, which deleteSdcBySerialNumber and getOkcDeviceList read, and
     * last_cloud_mac.
     */
    public void updateDefaultFamilyNetwork(Context context, FragmentActivity activity, FamilyItem selectedFamilyItem) {
        ToolTaskState toolTaskState = getCardByType(CARD_TYPE_FAMILY_NETWORK);
        toolTaskState.setTitle(context.getString(com.huawei.netopen.module.home.R.string.ont_default_name));
        toolTaskState.setColumn(DeviceUtil.getOntImageByType(activity, selectedFamilyItem == null ? "" : selectedFamilyItem.getOntType()));
        toolTaskState.setRow(com.huawei.netopen.common.R.string.str_unknown);
        toolTaskState.setMessage("");
        if (selectedFamilyItem == null) {
            return;
        }
        String deviceId = selectedFamilyItem.getDeviceId();
        AppSharedPreferences.setString("mac", deviceId);
        AppSharedPreferences.setString("last_cloud_mac", deviceId);
    }

    /**
     * The tip shows unless this account closed it less than 48 hours ago, and both keys are scoped
     * to the account. A close at time T hides the tip at T plus 47 hours and shows it again at T
     * plus 49 hours.
     */
    public boolean shouldShowAdsTip() {
        boolean isClose = AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey(CLOSE_ADS_KEY));
        long closeTime = AppSharedPreferences.getLong(AppSharedPreferences.getAccountKey(CLOSE_ADS_TIME_KEY));
        long currentTime = System.currentTimeMillis();
        return !isClose || currentTime - closeTime > 172800000; // 48小时
    }

    /**
     * Every condition must hold: cloud login, the storage card, the forceBindingOnFirstLogin flag,
     * no stored phone, more than 48 hours since the last tip, no third-party login, and both SMS
     * flags. The last-tip key is lastTipNasBindTime joined with the stored user account.
     */
    public boolean shouldShowNasBindTip(ToolTaskState moduleCardItem) {
        return !LoginUtil.isLocalLogin() && TextUtils.equals(moduleCardItem.getLabel(), CARD_TYPE_FAMILY_STORAGE) &&
                AppSharedPreferences.getBoolean("forceBindingOnFirstLogin", false) &&
                TextUtils.isEmpty(AppSharedPreferences.getString("phone")) &&
                (System.currentTimeMillis() - AppSharedPreferences.getLong("lastTipNasBindTime" + AppSharedPreferences.getString("userAccount")) > 172800000) &&
                !AppSharedPreferences.getBoolean("isThirdPartyLogin", false) && isSmsRegistrationSupported();
    }

    /**
     * Prepares the storage card before usage is known. The row shows offline when flag is true or
     * the gateway is OFFLINE, and the no-memory-card tip otherwise, with the --/-- placeholder as
     * the message. updateCard then adds the card.
     */
    public void updateNasStorageCard(boolean flag, FamilyItem selectedGateway, FamilyModuleCardAdapter cardAdapter, ArrayList<ToolTaskState> toolTaskStates) {
        ToolTaskState familyItem = getCardByType(CARD_TYPE_FAMILY_STORAGE);
        familyItem.setRow(flag || (selectedGateway != null && "OFFLINE".equals(selectedGateway.getOntStatus())) ?
                com.huawei.netopen.common.R.string.offline :
                R.string.no_memory_card_tip);
        familyItem.setMessage(EMPTY_USAGE_TEXT);
        familyItem.setVisible(true);
        updateCard(true, CARD_TYPE_FAMILY_STORAGE, cardAdapter, toolTaskStates);
    }

    /**
     * The help title is formatted into connect_wifi_tip, and its first occurrence in the result
     * becomes clickable through HelpLinkSpan. The positive button opens the system Wi-Fi settings,
     * and if no activity handles that intent the failure is only logged.
     */
    public void showConnectOntWifiDialog(UIActivity activity) {
        activity.dismissWaitingScreen();
        String openCloudUiTip = activity.getString(com.huawei.netopen.common.R.string.view_help_title);
        String helpOnlineUrl = String.format(Locale.ENGLISH, activity.getString(com.huawei.netopen.common.R.string.connect_wifi_tip),
                openCloudUiTip);
        SpannableString spanlyTips = new SpannableString(helpOnlineUrl);
        HelpLinkSpan helpSpan = new HelpLinkSpan(activity);
        spanlyTips.setSpan(helpSpan, helpOnlineUrl.indexOf(openCloudUiTip), helpOnlineUrl.indexOf(openCloudUiTip) + openCloudUiTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CustomViewDialog.Builder(activity)
                .setTitle(com.huawei.netopen.common.R.string.connect_ont_wifi)
                .setMessage(spanlyTips)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(com.huawei.netopen.common.R.string.connect_to_wifi)
                .setNegativeText(com.huawei.netopen.common.R.string.tip_knowit)
                .setCancelable(true)
                .setPositiveClinkListener(
                        () -> {
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Logger.error(TAG, "ActivityNotFoundException");
                            }
                        }
                )
                .build()
                .show();
    }

    /**
     * The dialog appears only when the selected family's ONT type supports AP installation and the
     * IS_NEED_SHOW_AP_INSTALL_DIALOG flag is set. The flag is removed before the dialog is shown,
     * so later calls skip it. Confirming opens the INSTALL_DEVICE H5 module.
     */
    public void showApInstallDialog(UIActivity activity) {
        if (LanDeviceFilter.isApInstallSupported(selectedFamilyItem.getOntType())
                && AppSharedPreferences.isBoolean("IS_NEED_SHOW_AP_INSTALL_DIALOG")) {
            AppSharedPreferences.remove("IS_NEED_SHOW_AP_INSTALL_DIALOG");
            new AppMessageDialog.Builder(activity)
                    .setMessage(String.format(Locale.ROOT, activity.getString(R.string.ap_install_dialog_message),
                            activity.getString(com.huawei.netopen.common.R.string.ap_install)))
                    .setNegative((R.string.not_install))
                    .setPositive((R.string.continue_install))
                    .setTitle(com.huawei.netopen.common.R.string.notice)
                    .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            ModuleFactory.getHomeModule()
                                    .gotoH5ModuleActivity(activity, "INSTALL_DEVICE");
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * The card message is updated only for the selected gateway in cloud mode, or always in local
     * mode. Every handled reply stores its text in councilMap under the MAC and saves the whole
     * map as nasSsdStatus for refreshNasSsdStatus. A null activity stops the handler before
     * anything is stored, and failures are only logged.
     */
    public void fetchNasSsdStatus(String deviceMac, FragmentActivity activity, FamilyItem selectedGateway, FamilyModuleCardAdapter cardAdapter, Map<String, String> councilMap) {
        ModuleFactory.getUserSDKService().getNasSsdStatus(deviceMac, new Callback<List<StorageDeviceInfo>>() {
            @Override
            public void handle(List<StorageDeviceInfo> storageDeviceInfoList) {
                if (activity == null) {
                    SensitiveLogger.error(TAG, "getNasSsdStatus activity not found");
                    return;
                }
                SensitiveLogger.infoFormat(TAG, "getNasSsdStatus value: %s", com.alibaba.fastjson2.JSON.toJSONString(storageDeviceInfoList));
                ToolTaskState toolTaskState = getCardByType(CARD_TYPE_FAMILY_STORAGE);
                String text = formatStorageUsage(toolTaskState, storageDeviceInfoList);
                if (!LoginUtil.isLocalLogin() && selectedGateway != null && deviceMac.equals(selectedGateway.getDeviceId())) {
                    SensitiveLogger.infoFormat(TAG, "set nasSsdStatus: %s", text);
                    toolTaskState.setMessage(text);
                    cardAdapter.notifyDataSetChanged();
                } else if (LoginUtil.isLocalLogin()) {
                    SensitiveLogger.infoFormat(TAG, "set nasSsdStatus: %s", text);
                    toolTaskState.setMessage(text);
                    cardAdapter.notifyDataSetChanged();
                }

                councilMap.put(deviceMac, text);
                AppSharedPreferences.putHashMapData("nasSsdStatus", councilMap);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getNasSsdStatus failed: %s", e.toString());
            }
        });
    }

    /**
     * Uses the NAS variant of the tip when the map holds the string true for the selected
     * gateway's device ID. Confirming logs out and starts the login activity as a single task.
     */
    public void showInvalidSceneDialog(Context context, Map<String, String> deviceIdInvalidMap, FamilyItem selectedGateway) {
        SensitiveLogger.error(TAG, "prepare show invalid dialog");
        String tips = context.getString(R.string.home_gateway_scence_tip);
        if (selectedGateway != null && "true".equals(deviceIdInvalidMap.get(selectedGateway.getDeviceId()))) {
            tips = context.getString(R.string.home_gateway_scence_tip_with_nas);
        }
        DialogUtil.showCommonDialog(context,
                context.getString(com.huawei.netopen.common.R.string.notice),
                context.getString(com.huawei.netopen.module.mysetting.R.string.logout),
                tips,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        LogoutUtil.getInstance().logOut(context);
                        IntentUtil.startLoginActivitySingleTask(context);
                    }
                });
    }

    /**
     * Sorts familyItems in place by nickname, falling back to ONT type when the nickname is empty,
     * ignoring case. It then replaces data with the sorted items, so the source list is reordered
     * as well.
     */
    public void sortFamilyItems(List<FamilyItem> familyItems, List<FamilyItem> data) {
        data.clear();
        Collections.sort(familyItems, (item1, item2) ->
                (TextUtils.isEmpty(item1.getNickName()) ? item1.getOntType() : item1.getNickName())
                        .compareToIgnoreCase(TextUtils.isEmpty(item2.getNickName()) ? item2.getOntType() : item2.getNickName())
        );
        data.addAll(familyItems);
    }

    /**
     * Each feature is stored under its own name. The ability becomes true only for the value 1,
     * and the station count is parsed as an int with 0 as the fallback argument. Other feature
     * names are ignored, and failures are only logged.
     */
    public void queryEaiTunnelFeatures(String ontMac) {
        ModuleFactory.getSDKService().getFeatureList(ontMac, EAI_FEATURE_NAMES, new Callback<Map<String, DeviceFeature>>() {

            @Override
            public void handle(Map<String, DeviceFeature> featureNameMap) {
                Iterator<Map.Entry<String, DeviceFeature>> entries = featureNameMap.entrySet().iterator();
                while (entries.hasNext()) {
                    DeviceFeature deviceFeature = entries.next().getValue();

                    if (TextUtils.equals("SUPPORT_EAI_TUNNEL_ABILITY", deviceFeature.getFeatureName())) {
                        boolean isSupportedQuickTunnel = TextUtils.equals("1", deviceFeature.getFeatureValue());
                        AppSharedPreferences.setBoolean("SUPPORT_EAI_TUNNEL_ABILITY", isSupportedQuickTunnel);
                    }

                    if (TextUtils.equals("SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM", deviceFeature.getFeatureName())) {
                        int maxDeviceCount = StringUtils.stringToInt(deviceFeature.getFeatureValue(), 0);
                        AppSharedPreferences.setInt("SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM", maxDeviceCount);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "callbackEaiTunnelFeatureCapobility error", e);
            }
        });
    }

    public FamilyItem getSelectedFamilyItem() {
        return selectedFamilyItem;
    }

    /**
     * Masks strings that look like an email address or a phone number. Anything else comes back
     * unchanged, and empty input gives an empty string.
     */
    public String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        // Matches a whole string made of a local part, an at sign, the domain labels and a final
        // label of 2 to 6 characters.
        String emailPattern = "^([a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6})?$";
        if (account.matches(emailPattern)) {
            return SecurityUtils.safeEmail(account);
        }

        // Accepts three whole-string forms: + or 00 then 8 to 14 digits, 0 then 6 to 10 digits, or
        // 7 to 11 digits, each starting with 1-9 after any prefix. For example, +123456789 matches
        // the first form.
        String phonePattern = "(^(\\+|00)[1-9]\\d{7,13})|(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})";
        if (account.matches(phonePattern)) {
            return SecurityUtils.safePhone(account);
        }
        return account;
    }

    /**
     * Returns the cached status only when the device supports NAS and either the login is local or
     * cloud NAS is supported, which the supportFttrStorage flag also grants. The per-MAC entries
     * are strings compared with true. Otherwise it returns null.
     */
    @Nullable
    public NasCardStatus getNasCardStatus(String mac) {
        boolean isSupportNasDevice = TextUtils.equals((CharSequence) AppSharedPreferences.getHashMapData("isSupportNasDevice").get(mac), Boolean.toString(true));
        boolean isSupportNasCloud = TextUtils.equals((CharSequence) AppSharedPreferences.getHashMapData("isSupportNasCloud").get(mac), Boolean.toString(true))
                || AppSharedPreferences.isBoolean("supportFttrStorage");
        NasCardStatus nasCardStatus = NasCardStatus.getStatusByValue((String) AppSharedPreferences.getHashMapData("hasNasDevice").get(mac));
        SensitiveLogger.infoFormat(TAG, "isSupportNasDevice = %s, isSupportNasCloud = %s, nasCardStatus = %s",
                isSupportNasDevice, isSupportNasCloud, nasCardStatus == null ? null : nasCardStatus.getValue());
        if (isSupportNasDevice && (LoginUtil.isLocalLogin() || isSupportNasCloud)) {
            return nasCardStatus;
        }
        return null;
    }

    /**
     * The callback always receives a list: the fetched items, or an empty list when the result is
     * null or empty or the request fails. The gateway ID is read from the mac preference.
     */
    public void getOkcDeviceList(CommonCallbackUtil.CommonCallback<List<OKCDevInfo>> callback) {
        String devId = AppSharedPreferences.getString("mac");
        List<OKCDevInfo> result = new ArrayList<>();
        ModuleFactory.getSDKService().getOKCList(devId, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> data) {
                if (data != null && !data.isEmpty()) {
                    result.addAll(data);
                }
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getOKCList exception: %s", e.toString());
                callback.handle(result);
            }
        });
    }

    /**
     * Receives the adapter position of a tapped storage card from handleCardClick.
     */
    public interface CardActionCallback {
        void onAction(int position);
    }
}

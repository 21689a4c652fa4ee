/*
 * Drives the home-network main screen. It binds views through HomeNetworkPresenter and loads
 * tools, ONT status, traffic and LAN data through HomeNetworkPresenterImpl (headPresenter), which
 * report back through the HomeContract.HomeNetworkView callbacks. Loaded tools are split into a
 * main grid of plugins and cards plus a "more" page, and this class works out the grid height and
 * span layout. Pushed messages come in through a registered message callback: OKC device
 * announcements are queued in okcMessageQueue on a background thread, and updateMessage later
 * shows them one per call as a GlobalDialogActivity. A BaseHandler created in init drives the
 * delayed work: a 10 s data refresh, a 3 s debounced connectivity reaction, OKC dialog retries and
 * unread-badge refreshes.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.RefreshStatus;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.datacache.EventObservable;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.delegate.LocalLoginDelegate;
import com.huawei.netopen.common.delegate.UpgradeTaskDelegate;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.common.entity.OkcDeviceEntity;
import com.huawei.netopen.common.entity.OkcDevicesMacEntity;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.BadgeView;
import com.huawei.netopen.common.ui.view.chartcircleview.DensityUtils;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceDetailEntity;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.homenetwork.home.adapter.SpannedGridLayoutManager;
import com.huawei.netopen.homenetwork.home.data.PluginViewType;
import com.huawei.netopen.homenetwork.setting.activity.LinkHomeAccountSafeV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;
import com.huawei.netopen.module.home.activity.NetManageActivity;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.setting.activity.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;
import com.huawei.netopen.module.setting.util.BaseMessageDaoUtil;
import com.huawei.netopen.module.setting.util.MessageDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import unnamed.DataHolder;
import unnamed.EventExclusionHelper;
import unnamed.FamilyMessageManager;
import unnamed.JsonParser;
import unnamed.LocalBroadcastHelper;
import unnamed.MacFormatUtil;
import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;
import unnamed.PluginAdapter;
import unnamed.StarFlashHelper;
import unnamed.TemperatureQuery;
import unnamed.ToolItemCard;
import unnamed.ToolItemPlugin;
import unnamed.ToolItemViewTyped;
import unnamed.VipAccelerationManager;

/**
 * Implements Observer so that FamilyMessageManager notifications reach update(), and
 * BaseHandlerCallBack so that handler messages reach callBack(). The handler is created in
 * initMsgData and set to null in onDestroy, so it is null before init and after destroy, which is
 * why most uses of it check for null first.
 */
public class LinkHomeNetworkActivity extends UIActivity implements HomeContract.HomeNetworkView, View.OnClickListener, BaseHandler.BaseHandlerCallBack, Observer, RefreshStatus {
   /**
    * Request code handled in onActivityResult. On return, the isRefreshControlDeviceInfo
    * preference decides whether control-device state is fully reinitialised or only refreshed.
    */
   public static final int REQUEST_CONTROL_DEVICE = 1001;
   /**
    * Intent extra that showTemperatureTip uses as the gateway label when no gateway name can be
    * obtained.
    */
   public static final String ONT_TYPE_EXTRA_KEY = "currentOntType";
   private static final String TAG = LinkHomeNetworkActivity.class.getSimpleName();
   private static final int PLUGIN_GAP_DP = 12;
   private static final int TIP_TOP_MARGIN_DP = 172;
   private static final int MSG_UPDATE_SESSION = 4;
   /**
    * Handler code posted by connectivityReceiver after CONNECTIVITY_DELAY_MS. callBack then saves
    * the connected MAC and IP again and reports the network change.
    */
   private static final int MSG_CONNECTIVITY = 5;
   /**
    * Handler code sent from update(). callBack resets the local unread cache and refreshes both
    * the in-page badge and the launcher badge.
    */
   private static final int MSG_NOT_READ_COUNT = 888;
   /**
    * Handler code that makes callBack run updateMessage again. It is sent by isValidParam while
    * another OKC dialog is open, and by OkcMessageTask after it queues a message.
    */
   private static final int MSG_RETRY_DIALOG = 49;
   private static final String PARAMS_KEY = "params";
   private static final String MAC_ADDR_KEY = "MacAddr";
   private static final String BAND_KEY = "Band";
   private static final String KIND_KEY = "Kind";
   private static final String FAMILY_ID_KEY = "familyID";
   private static final String CLASS_NAME = LinkHomeNetworkActivity.class.getSimpleName();
   private static final int MAX_QUEUE_SIZE = 10;
   /**
    * Connectivity broadcasts that arrive closer together than this collapse into one
    * MSG_CONNECTIVITY, because each broadcast removes the pending message before posting a new
    * one.
    */
   private static final int CONNECTIVITY_DELAY_MS = 3000;
   private static final String MSG_CONTENT_KEY = "msgContent";
   /**
    * Upper bound on main-page tools when not all items are shown. refreshMainPlugins uses
    * min(mainItemLimit, 7), so a limit of 9 still shows 7.
    */
   private static final int MAX_MAIN_ITEMS = 7;
   /**
    * The 75 dp cell plus 12 dp spacing gives the 87 dp row used both in updatePluginGridHeight and
    * in the aspect ratio in initPluginRecycler, where 87 is written as a literal. Change the two
    * places together.
    */
   private static final int PLUGIN_ROW_HEIGHT_DP = 75;
   private static final int PLUGIN_SPACING_DP = 12;
   /**
    * Parent-control cards keyed by device MAC. onHostNameLoaded and onControlDeviceLoaded look a
    * card up here and do nothing when the MAC has no entry.
    */
   protected final ConcurrentHashMap<String, View> controlItemViews = new ConcurrentHashMap<>();
   protected final List<OntItem> ontItems = new ArrayList<>();
   /**
    * Read in onResume: the settings icon is shown for FTTR switching only when both this flag and
    * BuildConfigHelper.isSupportChangeFttr() are true.
    */
   protected boolean fttrChangeAllowed;
   protected TextView statusTextView;
   protected ImageView iconView;
   protected ImageView backImageView;
   protected ImageView settingImageView;
   protected TextView localLoginView;
   protected Animation loadingAnimation;
   protected BadgeView badgeView;
   protected ImageView messageImageView;
   protected TextView familyNameView;
   protected NetworkStatusView networkStatusView;
   protected LinearLayout offlineTipLayout;
   protected TextView ontOfflineTextView;
   protected TextView ontStatusTextView;
   protected TextView ontDetailTextView;
   protected RefreshScrollView refreshScrollView;
   protected TextView knowledgeEntryView;
   protected RelativeLayout fttrKnowledgeView;
   protected RelativeLayout sliderKnowledgeView;
   protected TeenIndicator teenIndicator;
   protected ViewPager bannerPager;
   protected TextView apDetailView;
   protected TextView staDetailView;
   protected View spacerView;
   protected TextView networkStatusTextView;
   protected PopupWindow popupWindow;
   HomeNetworkPresenterImpl headPresenter;
   protected FrameLayout progressLayout;
   protected RelativeLayout headerLayout;
   protected boolean ontOnline;
   protected String currentOntTypeName;
   /**
    * Set by applyMainPluginsMode to 1 when the first main tool is not parent control. Otherwise
    * updateUiTypeFromLogin sets it to 2 while loading and 0 when not, or 1 under local login.
    */
   protected volatile int uiType = 0;
   /**
    * Every loaded tool, sorted by weight when it came through onToolGroupsLoaded.
    * openNetManagePage sends the tools after the main-page ones to the more page.
    */
   protected List<ToolItem> allToolItems = new ArrayList<>();
   protected RecyclerView pluginRecyclerView;
   protected RelativeLayout editCardTipLayout;
   protected LinearLayout editCardTipContent;
   /**
    * Number of leading tools kept on the main page. onToolsLoaded sets it to min(totalCount,
    * mainToolItems.size()), so after the first load it never exceeds mainToolItems when used as a
    * subList end.
    */
   private int mainItemLimit = 6;
   private AppCommonDialog commonDialog;
   private View spaceView;
   /**
    * Set when an OKC dialog is started from queryApList and cleared in update(). While it is true,
    * isValidParam refuses to show another dialog.
    */
   private boolean skipOkcDialog;
   private final UpgradeTaskDelegate upgradeDelegate = new UpgradeTaskDelegate();
   private PluginAdapter pluginAdapter;
   private final LocalLoginDelegate localLoginDelegate = new LocalLoginDelegate();
   /**
    * The tools on the main grid. This list is rebuilt only in onToolsLoaded; refreshMainPlugins
    * and openNetManagePage take slices of it.
    */
   private final List<ToolItem> mainToolItems = new ArrayList<>();
   /**
    * Bounded at MAX_QUEUE_SIZE (10) entries. OkcMessageTask uses offer(); while the queue is
    * full the message is not queued, until updateMessage polls one entry out.
    */
   private final LinkedBlockingQueue<Map<String, Object>> okcMessageQueue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
   /**
    * View models handed to pluginAdapter: a card or plugin for each main tool plus, unless all
    * items are shown, the trailing more item.
    */
   private final List<ToolItemViewTyped> pluginItemsList = new ArrayList<>();
   private final TemperatureQuery temperatureQuery = new TemperatureQuery();
   private String currentMac;
   /**
    * Last OKC device list from refreshOkcList. It is null until the first answer, and its size is
    * added to the unread badge total in setNotReadCount.
    */
   private List<OKCDevInfo> okcDevices;
   private CustomViewDialog bindDialog;
   /**
    * False after a pull-to-refresh starts, and true once handleOntStatus has handled an online
    * result. Its value before that assignment is what headPresenter.onEditModeChanged receives.
    */
   private boolean hasRefreshed;
   /**
    * Stays false until onLoadingChanged is first called. Before that, updateUiTypeFromLogin
    * returns without changing uiType.
    */
   private boolean loadingStarted = false;
   private LinearLayout highTemperatureTipLayout;
   private HomeNetworkPresenter mainPresenter;
   private TextView highTemperatureTipView;
   private boolean isLoading = false;
   private AppCommonDialog offlineDialog;
   private TextView vipTipView;
   private ConstraintLayout vipTipLayout;
   private ConstraintLayout wholePageLayout;
   private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;
   private ToolItem clickedItem;
   private FamilyMessageManager messageManager;
   /**
    * Registered in setViewsListeners and unregistered in onDestroy. It posts to handler, which
    * initMsgData creates just before the registration.
    */
   private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            handler.removeMessages(MSG_CONNECTIVITY);
            handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY, CONNECTIVITY_DELAY_MS);
         }
      }
   };
   /**
    * Cleared at the end of the first onResume chain, so requestLanDevices receives false only on
    * the first resume and true on every later one.
    */
   private boolean firstResume = true;

   /**
    * Sets a fixed grid height from the span count: cards take 2 spans, plugins 1, and each row
    * holds 2 spans. A row is a cell of 87 dp (75 + 12 spacing, see initPluginRecycler). Example:
    * 1 card + 5 plugins + "more" = 8 spans = 4 rows, so 4 * 87 = 348 dp.
    */
   private void updatePluginGridHeight(List<ToolItemViewTyped> items) {
      int spans = 0;
      for (ToolItemViewTyped item : items) {
         spans += (item instanceof ToolItemCard) ? 2 : 1;
      }
      // Odd span counts round up: 5 spans need 3 rows, and the last row holds only one plugin.
      int rows = (int) Math.ceil(spans / 2.0);
      ViewGroup.LayoutParams params = pluginRecyclerView.getLayoutParams();
      int totalHeightDp = rows * (PLUGIN_ROW_HEIGHT_DP + PLUGIN_SPACING_DP);
      params.height = DisplayUtil.dip2px(this, totalHeightDp);
      pluginRecyclerView.setLayoutParams(params);
   }

   private void setKnowledgeClickListeners() {
      knowledgeEntryView.setOnClickListener(v -> {
         Intent intent = new Intent();
         intent.setClass(this, KnowledgeActivity.class);
         startActivity(intent);
      });
      fttrKnowledgeView.setOnClickListener(v -> {
         Intent intent = new Intent();
         intent.putExtra("detailType", "detail_fttr");
         intent.setClass(this, KnowledgeActivity.class);
         startActivity(intent);
      });
      sliderKnowledgeView.setOnClickListener(v -> {
         Intent intent = new Intent();
         intent.putExtra("detailType", "detail_slider");
         intent.setClass(this, KnowledgeActivity.class);
         startActivity(intent);
      });
      vipTipLayout.setOnClickListener(v ->
         ModuleFactory.getHomeModule().gotoH5ModuleActivity(this, "PLUGIN_KEY_VIP_EXPERIENCE"));
   }

   private void adjustStatusBarMargin() {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) spaceView.getLayoutParams();
      params.topMargin = StatusBarCompat.getStatusBarHeight(this);
      spaceView.setLayoutParams(params);
   }

   private void refreshMainPlugins(boolean parentControlFirst) {
      // Example when not all items are shown: with mainItemLimit 5, end is min(5, 7) = 5. subList
      // needs end ≤ mainToolItems.size(). That holds because this method is reached only through
      // applyMainPluginsMode from onToolsLoaded, after mainItemLimit has been set from that size.
      int end = BuildConfigHelper.isShowMainPageAllItem() ? mainToolItems.size() : Math.min(mainItemLimit, MAX_MAIN_ITEMS);
      // subList returns a view backed by mainToolItems, not a copy. The filter below replaces it
      // with a new list.
      List<ToolItem> items = mainToolItems.subList(0, end);
      // In uiType 2 the parent-control tool is dropped, so the grid can shrink by one card, which
      // is two spans.
      if (!parentControlFirst) {
         items = items.stream()
            .filter(item -> !TextUtils.equals("PARENT_CONTROL", item.getName()))
            .collect(Collectors.toList());
      }
      List<ToolItemViewTyped> viewItems = toPluginViews(items);
      if (!BuildConfigHelper.isShowMainPageAllItem()) {
         // The more item is appended after the filtering, so it stays in the grid in both modes
         // when not all items are shown.
         viewItems.add(createMorePluginItem());
      }
      updatePluginGridHeight(viewItems);
      pluginAdapter.updateData(items, viewItems);
      mainPresenter.refreshTeenDevices(ControlDeviceRepository.getInstance().getMainPageControlDeviceList());
   }

   private void showOptimizeDialog() {
      DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.channel_title,
         com.huawei.netopen.homenetwork.R.string.main_net_optimize_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
               // The status view is updated before the Wi-Fi support check, so it changes even
               // when no optimisation is started afterwards.
               networkStatusView.refreshStatus(3);
               if (!DeviceUtil.isSupportWifi()) return;
               // The gateway ACS path is taken only when the AppIdUtil app check fails,
               // interference optimisation is supported, and the cloud supports
               // SET_WIFI_OPTIMIZATION_V2. If any one of these fails, startWifiOptimization runs
               // instead.
               if (AppIdUtil.isWefttrApp()
                  || !FeatureCapability.getInstance().isSupportInterferenceOptimize()
                  || !CloudFeatureUtil.isCloudSupportCmd("SET_WIFI_OPTIMIZATION_V2")) {
                  mainPresenter.startWifiOptimization();
               } else {
                  mainPresenter.startGatewayAcs();
               }
            }
         });
   }

   /**
    * Queues handler message 1 ten seconds out, which callBack turns into
    * headPresenter.onDataRefresh. refreshStatusUi, onTrafficLoaded, refreshHeadView, onPause and
    * onDestroy remove it. Without a handler, nothing is scheduled.
    */
   private void scheduleTimeoutMessage() {
      if (handler != null) {
         Message msg = Message.obtain();
         msg.what = 1;
         handler.sendMessageDelayed(msg, 10000L);
      }
   }

   /**
    * PARENT_CONTROL and PLUGIN_KEY_VIP_EXPERIENCE become cards, which updatePluginGridHeight
    * counts as two spans. Every other tool becomes a single-span plugin. The input order is kept.
    */
   private List<ToolItemViewTyped> toPluginViews(List<ToolItem> items) {
      List<ToolItemViewTyped> result = new ArrayList<>();
      for (ToolItem item : items) {
         if (TextUtils.equals(item.getName(), "PARENT_CONTROL")
            || TextUtils.equals(item.getName(), "PLUGIN_KEY_VIP_EXPERIENCE")) {
            result.add(new ToolItemCard(item));
         } else {
            result.add(new ToolItemPlugin(item));
         }
      }
      return result;
   }

   private void registerUpgradeListener() {
      AccessUtil.getAccessClass().addUpgradeMessage(this, new CommonCallbackUtil.CommonCallback<Boolean>() {
         @Override
         public void handle(Boolean success) {
            // Only a true result refreshes the badge; false leaves the count as it is.
            if (success) {
               setNotReadCount();
            }
         }
      });
   }

   /**
    * Calls within 5 s of the last check are skipped unless force is true. The timestamp is kept in
    * shared preferences, so the throttle spans activity instances. It is written before the query,
    * so a query that reports no MAC still counts as a check. Example: last check at t, a call at t
    * + 3 s without force returns at once.
    */
   final void checkTemperature(boolean force) {
      if (!force) {
         long lastTime = AppSharedPreferences.getLong("LAST_CHECK_TEMPERATURE_TIME");
         if (System.currentTimeMillis() - lastTime < 5000L) return;
      }
      AppSharedPreferences.setLong("LAST_CHECK_TEMPERATURE_TIME", System.currentTimeMillis());
      temperatureQuery.queryTemperature(new CommonCallbackUtil.CommonCallback<String>() {
         @Override
         public void handle(String extenderMac) {
            // An empty MAC means there is nothing to report, so any earlier tip is hidden.
            if (StringUtils.isEmpty(extenderMac)) {
               highTemperatureTipLayout.setVisibility(View.GONE);
               return;
            }
            // The MAC goes through MacFormatUtil.normalizeMac before showTemperatureTip compares
            // it with the stored gateway MAC.
            showTemperatureTip(MacFormatUtil.normalizeMac(extenderMac));
         }
      });
   }

   /**
    * The MORE_FUNCTION name is what the click listener in initPluginRecycler checks, so that this
    * item opens the more page instead of a plugin.
    */
   private ToolItemPlugin createMorePluginItem() {
      ToolItem moreItem = new ToolItem();
      moreItem.setName("MORE_FUNCTION");
      moreItem.setTitle(getString(com.huawei.netopen.module.home.R.string.network_more_apps));
      moreItem.setIconResourceId(com.huawei.netopen.module.home.R.drawable.icon_plugin_more);
      return new ToolItemPlugin(moreItem);
   }

   /**
    * Example: loading with a cloud login gives 2, not loading gives 0, and any local login gives 1
    * whatever the loading state.
    */
   private void updateUiTypeFromLogin() {
      if (!loadingStarted) return;
      uiType = isLoading ? 2 : 0;
      if (LoginUtil.isLocalLogin()) {
         uiType = 1;
      }
      applyUiType();
   }

   /**
    * Keys of the default main-page plugins, read from resources. onToolsLoaded filters by them,
    * and onToolGroupsLoaded uses their count as the limit in some builds.
    */
   private List<String> getDefaultPluginKeys() {
      return Arrays.asList(getResources().getStringArray(com.huawei.netopen.common.R.array.linkhome_main_plugins));
   }

   @Override
   public void refreshStatusUi() {
      // Cancels the pending 10 s refresh before starting a fresh load, so only the new cycle is
      // pending.
      if (handler != null) handler.removeMessages(1);
      refreshFamilyData();
      headPresenter.onDataRefresh();
      headPresenter.onLoadingStateChanged(true);
      headPresenter.requestLanDevices(true);
   }

   /**
    * Combines three counts. Example: 3 unread in MessageDao, 2 from the platform and 1 known OKC
    * device give 6. The in-page badge is updated only while the message button is on screen; the
    * launcher badge is always updated.
    */
   public void setNotReadCount() {
      AccessUtil.getAccessClass().refreshNotReadCount(new CommonCallbackUtil.CommonCallback<Integer>() {
         @Override
         public void handle(Integer platformCount) {
            int total = MessageDao.getInstance().getNotReadCount() + platformCount;
            if (okcDevices != null) {
               total += okcDevices.size();
            }
            if (findViewById(com.huawei.netopen.homenetwork.R.id.message_button).isShown()) {
               badgeView.setBadgeCount(total);
            }
            BadgeUtil.setBadgeCount(getApplicationContext(), total);
         }
      });
   }

   @Override
   public void syncSettingMessages() {
   }

   /**
    * The family list itself is not used. Success and failure both go on to
    * mainPresenter.loadOntItems, so the ONT list is reloaded either way.
    */
   public void refreshFamilyData() {
      ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
         @Override
         public void handle(List<FamilyInfo> response) {
            mainPresenter.loadOntItems();
         }

         @Override
         public void exception(ActionException exception) {
            Logger.error(TAG, "refreshFamilyData queryFamilyInfoList ActionException %s", exception.toString());
            mainPresenter.loadOntItems();
         }
      });
   }

   private void goBack() {
      finish();
   }

   /**
    * Turns an OKC-related push into an OkcDeviceEntity and sends it as a local broadcast with
    * action intent.action.okc.news.Entity. The message event becomes the entity state. Malformed
    * JSON is logged and nothing is sent.
    */
   private void handleOkcMessage(MessageData messageData) {
      if (AppIdUtil.isWeFttr()) {
         Logger.info(TAG, "handleOkcMessage is not support wefttr");
         return;
      }
      String msgContent = (String) messageData.getData().get(MSG_CONTENT_KEY);

      try {
         JSONObject jsonObject = JsonParser.parseObject(msgContent);
         String okcDeviceMac = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), MAC_ADDR_KEY);

         OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
         okcDeviceEntity.setType(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), "Type"));
         okcDeviceEntity.setOkcDeviceMac(okcDeviceMac);
         okcDeviceEntity.setBand(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), BAND_KEY));
         okcDeviceEntity.setRssi(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), "RSSI"));
         okcDeviceEntity.setKind(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), KIND_KEY));
         okcDeviceEntity.setState(messageData.getMsgEvent());

         Intent intent = new Intent();
         intent.setAction("intent.action.okc.news.Entity");
         intent.putExtra("intent_key_okc.Entity", okcDeviceEntity);
         LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
      } catch (JSONException e) {
         Logger.error(TAG, "handleOkcMessage exception");
      }
   }

   private void handleSystemMessage(MessageData messageData) {
      // FTTx alarm messages are dropped before any other handling. After the OKC branches, every
      // event that EventExclusionHelper does not exclude reaches messageManager, but only if
      // MessageLanguageUtil gives it a non-empty title.
      if (MessageDao.getInstance().isFttxAlarmMessage(messageData.getMsgEvent())) return;
      messageData.setCategoryType("system");
      String category = messageData.getCategoryType();

      // Case-insensitive match. Each message gets its own OkcMessageTask, which is run on a
      // background thread.
      if ("WLAN_OKC_FOUND".equalsIgnoreCase(messageData.getMsgEvent())) {
         ThreadUtils.execute(new OkcMessageTask(messageData.getData()));
      }

      // These comparisons are case-sensitive, unlike the one above. A differently cased
      // WLAN_OKC_FOUND is therefore queued by OkcMessageTask but not rebroadcast by
      // handleOkcMessage.
      if (TextUtils.equals("WLAN_OKC_FOUND", messageData.getMsgEvent())
         || TextUtils.equals("WLAN_OKC_SUCCESS", messageData.getMsgEvent())
         || TextUtils.equals("WLAN_OKC_FAILED", messageData.getMsgEvent())
         || TextUtils.equals("EXTERNAP_ONLINE", messageData.getMsgEvent())) {
         handleOkcMessage(messageData);
      }

      if ("system".equals(category)
         && !EventExclusionHelper.isExcludedEvent(messageData.getMsgEvent())) {
         MessageBean messageBean = BaseMessageDaoUtil.messageBeanFromJson(messageData);
         String sceneName = FamilyMessageManager.getInstance().getSceneName(messageBean);
         String messageTitle = MessageLanguageUtil.getNewsTitle(messageData.getMsgEvent(), sceneName, "");
         if (!StringUtils.isEmpty(messageTitle)) {
            messageManager.onMessage(messageData);
         }
      }
   }

   /**
    * The bind prompt needs all of the following: a cloud login; the don't-remind key
    * (BIND_PHONE_TIPS plus account) not set; no cached email or phone; at least one family in
    * bindFamilyList; and the AppIdUtil and isSupportSmsLogin checks passing.
    * showBindPhoneAndEmailDialog then applies its own 48 h limit.
    */
   private void initBindPhoneOrEmail(boolean isPlatformSupport) {
      boolean isTipsShow = AppSharedPreferences.isBoolean("BIND_PHONE_TIPS" + AppSharedPreferences.getString("userAccount"));
      String cachedEmail = AppSharedPreferences.getString("email");
      String cachedPhone = AppSharedPreferences.getString("phone");
      List<GatewayInfo> bindFamilyInfoList = JsonParser.parseList(
         AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);

      boolean isPhoneOrEmailNullAndBindFamilyListNotNull =
         TextUtils.isEmpty(cachedEmail) && TextUtils.isEmpty(cachedPhone)
            && (bindFamilyInfoList != null && !bindFamilyInfoList.isEmpty());

      if (!LoginUtil.isLocalLogin() && !isTipsShow
         && isPhoneOrEmailNullAndBindFamilyListNotNull
         && (!AppIdUtil.isMozambiqueKayaNet() || AppSharedPreferences.getBoolean("isSupportSmsLogin", false))
         && !AppIdUtil.isPldtConsumerApp()) {
         showBindPhoneAndEmailDialog(isPlatformSupport);
      }
   }

   /**
    * Creates the handler that every delayed message in this class depends on, so it must run
    * before connectivityReceiver is registered. It also subscribes this activity to
    * FamilyMessageManager. Builds without message support skip the push registration but keep the
    * handler and the observer.
    */
   private void initMsgData() {
      handler = new BaseHandler<>(this);
      messageManager = FamilyMessageManager.getInstance();
      messageManager.addObserver(this);
      if (!BuildConfigHelper.isSupportMessage()) return;

      AccessUtil.getAccessClass().registerMessage(new CommonCallbackUtil.CommonCallback<MessageData>() {
         @Override
         public void handle(MessageData messageData) {
            Logger.info(TAG, "paramMessageData info: %s", messageData.getMsgEvent());
            // Events named in StarFlashHelper's cached list are forwarded with their parameters as
            // JSON and are not handled further here.
            if (StarFlashHelper.getCachedNames().contains(messageData.getMsgEvent())) {
               StarFlashHelper.sendEvent(messageData.getOntMac(), com.alibaba.fastjson2.JSON.toJSONString(messageData.getParamDic()));
               Logger.info(TAG, "The message is forwarded to aar");
               return;
            }
            if (messageManager != null) handleSystemMessage(messageData);
         }
      }, handler);
   }

   private void initObserver() {
      // The VIP background needs both an active acceleration and the hasAccApp preference. In that
      // case the accelerated apps for currentMac are queried and the page is refreshed. Otherwise
      // the default background is set and the tip is hidden.
      VipAccelerationManager.getInstance().getVipStatusLiveData().observe(this, isActive -> {
         boolean hasAccApp = AppSharedPreferences.isBoolean("hasAccApp");
         if (VipAccelerationManager.getInstance().isVipAccelerationActive() && hasAccApp) {
            VipAccelerationManager.getInstance().queryAccelerationApps(currentMac);
            wholePageLayout.setBackground(AppCompatResources.getDrawable(LinkHomeNetworkActivity.this, com.huawei.netopen.homenetwork.R.drawable.bg_vip_linkhome_net_main));
            headPresenter.onPageResumed();
         } else {
            wholePageLayout.setBackground(AppCompatResources.getDrawable(LinkHomeNetworkActivity.this, com.huawei.netopen.homenetwork.R.drawable.bg_linkhome_net_main));
            vipTipLayout.setVisibility(View.GONE);
         }
      });
      // Example: proportion "35" shows the percent tip filled with "35%", while "0" or a negative
      // value shows the generic acceleration tip. The tip is visible only while acceleration is
      // active and the filtered app list is not empty.
      VipAccelerationManager.getInstance().getProportionLiveData().observe(this, proportion -> {
         List<OrderAppDetail> appList = VipAccelerationManager.getInstance().getFilteredApps();
         if (VipAccelerationManager.getInstance().isVipAccelerationActive() && appList != null && !appList.isEmpty()) {
            if (NumberUtil.parseFloat(proportion) <= 0) {
               vipTipView.setText(com.huawei.netopen.homenetwork.R.string.net_main_acc_tip);
            } else {
               String tip = getString(com.huawei.netopen.homenetwork.R.string.vip_card_alert_speeding_tip_percent);
               vipTipView.setText(String.format(tip, proportion + "%"));
            }
            vipTipLayout.setVisibility(View.VISIBLE);
            headPresenter.onPageResumed();
         } else {
            vipTipLayout.setVisibility(View.GONE);
         }
      });
   }

   private void initPresent() {
      // Resets the Wi-Fi sensitivity and optimisation flags to null and then builds headPresenter.
      // Tool loading, the control-list clear, the family reload and a forced temperature check all
      // follow the presenter's creation.
      FeatureCapability.getInstance().setSupportWiFiSensitive(null);
      FeatureCapability.getInstance().setSupportWiFiOptimize(null);
      headPresenter = new HomeNetworkPresenterImpl(this);
      headPresenter.loadTools(this, this);
      ControlDeviceRepository.getInstance().clearControlList();
      refreshFamilyName();
      refreshFamilyData();
      checkTemperature(true);
      CloudFeatureUtil.refreshFuncLicenseDetail();
   }

   private void initView() {
      // apDetailView and staDetailView are not looked up in this method, so they must already be
      // set when bindViews returns.
      mainPresenter.bindViews();
      highTemperatureTipLayout = findViewById(com.huawei.netopen.homenetwork.R.id.ll_high_temperature_tip);
      highTemperatureTipView = findViewById(com.huawei.netopen.homenetwork.R.id.tv_high_temperature_tip);
      // Spanish text uses 10 sp instead of 12 sp for the two detail labels.
      apDetailView.setTextSize(LanguageUtils.isSpanish() ? 10f : 12f);
      staDetailView.setTextSize(LanguageUtils.isSpanish() ? 10f : 12f);
      spaceView = findViewById(com.huawei.netopen.homenetwork.R.id.view_status_bar);
      vipTipLayout = findViewById(com.huawei.netopen.homenetwork.R.id.view_vip_tip);
      vipTipView = findViewById(com.huawei.netopen.homenetwork.R.id.tv_vip_tip);
      pluginRecyclerView = findViewById(com.huawei.netopen.homenetwork.R.id.foot_plugin_recyclerView);
      wholePageLayout = findViewById(com.huawei.netopen.homenetwork.R.id.whole_page);
      adjustStatusBarMargin();
   }

   /**
    * Returns false, and removes the MAC from OkcDevicesMacEntity, when an AP with that MAC is
    * already online, so the caller shows no dialog. Returns true otherwise, including for a null
    * list.
    */
   private boolean isCommonCheckOntMac(String ontMac, List<LanDevice> apList) {
      if (apList == null) return true;
      for (LanDevice lanDevice : apList) {
         if (TextUtils.equals(lanDevice.getLanMac(), ontMac) && lanDevice.isOnline()) {
            OkcDevicesMacEntity.getInstance().removeMac(ontMac);
            return false;
         }
      }
      return true;
   }

   /**
    * Unlike isCommonCheckOntMac, a missing wrapper or AP list returns false here, so a remote
    * answer without AP data never starts a dialog.
    */
   private boolean isRemoteCheckOntMac(String ontMac, LanDeviceWrap lanDeviceWrap) {
      if (lanDeviceWrap == null || lanDeviceWrap.getAllApDevice() == null) return false;
      return isCommonCheckOntMac(ontMac, lanDeviceWrap.getAllApDevice());
   }

   public int getMainItemLimit() {
      return mainItemLimit;
   }

   private boolean isValidParam() {
      // check OKC capability
      SystemInfo systemInfo = getSystemInfo();
      if (systemInfo != null) {
         String okcCapability = systemInfo.getOkcCapability();
         Logger.info(TAG, "updateMessage:okcCapability=%s", okcCapability);
         if (!TextUtils.equals("1", okcCapability)) return false;
      }

      Activity current = UIActivity.getLastActivity();
      if (current instanceof WaitingInstallationActivity || skipOkcDialog) return false;
      // another OKC dialog is still showing, retry later
      if ((current instanceof GlobalDialogActivity) && !current.isDestroyed()) {
         if (handler != null) handler.sendEmptyMessageDelayed(MSG_RETRY_DIALOG, 2000L);
         return false;
      }
      return !okcMessageQueue.isEmpty();
   }

   @Override
   protected int getLayoutId() {
      return com.huawei.netopen.homenetwork.R.layout.fragment_linkhome_main_network;
   }

   @Override
   protected void init(Bundle savedInstanceState) {
      // Order matters here. initView must run before initObserver and setViewsListeners, which use
      // its views. setViewsListeners creates the handler through initMsgData. initPluginRecycler
      // builds pluginAdapter before initPresent starts the tool load that onToolsLoaded feeds into
      // it.
      mainPresenter = new HomeNetworkPresenter(this);
      currentMac = AppSharedPreferences.getString("mac");
      initView();
      initObserver();
      setViewsListeners();
      initPluginRecycler();
      initPresent();
      if (!AppIdUtil.isUnicomHebei()) upgradeDelegate.startPluginUpgrade(this);
      setPlatformSupportEmailFeature();
      WifiUtil.setConnectMac();
      IpUtils.saveIpAddress(BaseApplication.getInstance());
      // The per-MAC flag is removed before the Wi-Fi message is inserted, so each stored flag
      // leads to one inserted message.
      if (BuildConfigHelper.isTelmexApp() && AppSharedPreferences.isBoolean("isNeedAddNotification" + currentMac)) {
         AppSharedPreferences.remove("isNeedAddNotification" + currentMac);
         MessageDao.getInstance().insertWifiMessageToDb(AppSharedPreferences.getString("familyID"), currentMac);
      }
   }

   @Override
   public void onHostNameLoaded(String deviceMac) {
      // Only a card registered for this MAC is updated: its policy line shows the config-failed
      // tip and its progress bar is hidden.
      View parentView = controlItemViews.get(deviceMac);
      if (parentView != null) {
         ((TextView) parentView.findViewById(com.huawei.netopen.homenetwork.R.id.detail_policy))
            .setText(com.huawei.netopen.homenetwork.R.string.parent_control_config_failed_tip);
         parentView.findViewById(com.huawei.netopen.homenetwork.R.id.top_progressBar).setVisibility(View.GONE);
      }
   }

   @Override
   public void onControlDeviceLoaded(String deviceMac) {
      // Policy text: ALLOW_ALL shows the paused text; zero used today shows the no-network text;
      // otherwise it shows the used amount, coloured by whether the device is online. todayUsed
      // falls back to 0 when the value does not parse. Example: "45" passes "45" to
      // getControlDeviceNetTimeStr.
      View parentView = controlItemViews.get(deviceMac);
      if (parentView != null) {
         parentView.findViewById(com.huawei.netopen.homenetwork.R.id.top_progressBar).setVisibility(View.GONE);
         ControlDeviceDetailEntity controlDevice = ControlDeviceRepository.getInstance()
            .getControlDeviceByMac(deviceMac);
         if (controlDevice != null) {
            TextView policyView = parentView.findViewById(com.huawei.netopen.homenetwork.R.id.detail_policy);
            int todayUsed = StringUtils.stringToInt(controlDevice.getTodayUsed(), 0);
            if (controlDevice.getPolicy() != null
               && controlDevice.getPolicy() == BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL) {
               policyView.setText(getString(com.huawei.netopen.module.ont.R.string.gateway_parent_pause_control));
            } else if (todayUsed == 0) {
               policyView.setText(getString(com.huawei.netopen.module.ont.R.string.time_today_no_net));
            } else {
               policyView.setText(DateUtil.getControlDeviceNetTimeStr(this, String.valueOf(todayUsed),
                  getString(com.huawei.netopen.module.ont.R.string.time_today_already_net),
                  getColor(controlDevice.getLanDevice().isOnline()
                     ? com.huawei.netopen.module.ont.R.color.linkhome_mainpage_network_status_nice_color
                     : com.huawei.netopen.module.ont.R.color.linkhome_mainpage_default_text_color)));
            }
            TimeDurationCfg todayTimeDuration = controlDevice.getTodayTimeDuration();
            if (todayTimeDuration != null) {
               mainPresenter.updateRewardTimeCard(todayTimeDuration.getRewardTime(), deviceMac);
            }
         }
      }
   }

   @Override
   public void onLanDevicesLoaded(Map<String, LanDevice> devices) {
      // Only the first device whose IP matches this phone sets the stored MAC; the loop stops
      // there.
      for (Map.Entry<String, LanDevice> entry : devices.entrySet()) {
         if (LanDeviceUtil.isThisPhone(entry.getValue().getIp())) {
            BaseApplication.getInstance().setThisDeviceMac(entry.getValue().getMac());
            break;
         }
      }
   }

   @Override
   public void onWifiQualityLoaded(WiFiQuality quality, int signalLevel) {
      mainPresenter.updateWifiQuality(quality, signalLevel);
   }

   @Override
   public void onToolsLoaded(List<ToolItem> items, boolean isShowAll, int totalCount) {
      if (items == null || items.isEmpty()) {
         // fall through to edit tips
      } else {
         // Example when not all items are shown, with 12 items, isShowAll true and totalCount 5: 5
         // main tools, 6 grid entries with the more item, and mainItemLimit 5. With isShowAll
         // false, the main tools are the items whose names are default keys, in their incoming
         // order.
         mainToolItems.clear();
         pluginItemsList.clear();
         if (BuildConfigHelper.isShowMainPageAllItem()) {
            mainToolItems.addAll(items);
            pluginItemsList.addAll(toPluginViews(mainToolItems));
         } else {
            if (!isShowAll) {
               List<String> codes = getDefaultPluginKeys();
               mainToolItems.addAll(items.stream()
                  .filter(item -> codes.contains(item.getName()))
                  .collect(Collectors.toList()));
            } else {
               mainToolItems.addAll(items.size() > totalCount ? items.subList(0, totalCount) : items);
            }
            pluginItemsList.addAll(toPluginViews(mainToolItems));
            pluginItemsList.add(createMorePluginItem());
         }
         updatePluginGridHeight(pluginItemsList);
         pluginAdapter.updateData(mainToolItems, pluginItemsList);

         allToolItems = new ArrayList<>();
         allToolItems.addAll(items);
         // Taking the smaller of totalCount and the actual main count keeps mainItemLimit usable
         // as a subList end in refreshMainPlugins and openNetManagePage.
         mainItemLimit = Math.min(totalCount, mainToolItems.size());
         applyMainPluginsMode();
      }

      // The edit tip is scheduled 1 s later. The closed flag, the tip visibility and the show-all
      // setting are read again inside the delayed task, so a change during the wait is honoured.
      // The tip's top margin grows by 172 dp when the progress layout is visible and by 72 dp when
      // the offline tip is visible.
      if (!AppSharedPreferences.isBoolean("isCloseEditCardTip")
         && BuildConfigHelper.isSupportHomeSetting()) {
         BaseApplication.getInstance().getHandler().postDelayed(() -> {
            if (editCardTipLayout.getVisibility() == View.VISIBLE) return;
            if (AppSharedPreferences.isBoolean("isCloseEditCardTip")) return;
            if (BuildConfigHelper.isShowMainPageAllItem()) return;
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) editCardTipContent.getLayoutParams();
            if (progressLayout.getVisibility() == View.VISIBLE) {
               layout.topMargin += DensityUtils.dp2px(LinkHomeNetworkActivity.this, TIP_TOP_MARGIN_DP);
            }
            if (offlineTipLayout.getVisibility() == View.VISIBLE) {
               layout.topMargin += DensityUtils.dp2px(LinkHomeNetworkActivity.this, 72f);
            }
            editCardTipContent.setLayoutParams(layout);
            editCardTipLayout.setVisibility(View.VISIBLE);
         }, 1000L);
      }
   }

   @Override
   public void callBack(Message message) {
      // Code 1 reloads data; MSG_CONNECTIVITY saves the connection MAC and IP and reports the
      // change; MSG_RETRY_DIALOG tries the next OKC dialog; MSG_NOT_READ_COUNT resets the local
      // unread cache. Codes with no case here are ignored.
      switch (message.what) {
         case 1:
            headPresenter.onDataRefresh();
            break;
         case MSG_CONNECTIVITY:
            WifiUtil.setConnectMac();
            IpUtils.saveIpAddress(BaseApplication.getInstance());
            AccessUtil.getAccessClass().onNetworkChange(this, LinkHomeNetworkActivity.this, handler);
            break;
         case MSG_RETRY_DIALOG:
            updateMessage();
            break;
         case MSG_NOT_READ_COUNT:
            // The launcher badge is set at once from the local count. The asynchronous
            // setNotReadCount started just before later replaces it with the full total, including
            // platform and OKC counts.
            MessageDao.getInstance().setNotReadCount(-1);
            int notReadCount = MessageDao.getInstance().getNotReadCount();
            setNotReadCount();
            BadgeUtil.setBadgeCount(getApplicationContext(), notReadCount);
            break;
      }
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // While the edit tip is shown, the first touch anywhere only closes it and records that it
      // was closed; the event is consumed and not passed on.
      if (editCardTipLayout.getVisibility() == View.VISIBLE) {
         editCardTipLayout.setVisibility(View.GONE);
         AppSharedPreferences.setBoolean("isCloseEditCardTip", true);
         return true;
      }
      try {
         return super.dispatchTouchEvent(ev);
      } catch (RuntimeException runtimeException) {
         return false;
      }
   }

   @Override
   public void onLoadingChanged(boolean loading) {
      isLoading = loading;
      loadingStarted = true;
   }

   public SystemInfo getSystemInfo() {
      return headPresenter.getSystemInfo();
   }

   public void querySingleDeviceInfo(String macAddress) {
      ControlDeviceRepository.getInstance().querySingleDeviceInfo(macAddress);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request 255 rebuilds the grid from allToolItems with isShowAll false. For
      // REQUEST_CONTROL_DEVICE the preference flag is reset after use, so the next return does a
      // plain refresh unless the flag is set again.
      if (requestCode == 255) {
         onToolGroupsLoaded(allToolItems, false);
      } else if (requestCode == REQUEST_CONTROL_DEVICE) {
         if (AppSharedPreferences.getBoolean("isRefreshControlDeviceInfo", false)) {
            headPresenter.initControlState();
         } else {
            mainPresenter.refreshControlDevices();
         }
         AppSharedPreferences.setBoolean("isRefreshControlDeviceInfo", false);
      } else if (requestCode == 1112) {
         headPresenter.initControlState();
      }
   }

   @SuppressLint("NonConstantResourceId")
   @Override
   public void onClick(View v) {
      int viewId = v.getId();
      if (viewId == com.huawei.netopen.module.home.R.id.img_ont) {
         IntentUtil.gotoH5ModuleActivity(this, "ONT_DETAILS");
      } else if (viewId == com.huawei.netopen.module.home.R.id.img_sta) {
         IntentUtil.gotoH5ModuleActivity(this, "STA_DETAIL");
      } else if (viewId == com.huawei.netopen.module.home.R.id.img_ap) {
         IntentUtil.gotoH5ModuleActivity(this, "AP_DETAIL");
      } else if (viewId == com.huawei.netopen.homenetwork.R.id.iv_back) {
         goBack();
      } else if (viewId == com.huawei.netopen.homenetwork.R.id.local_login) {
         localLoginDelegate.goToLocalLogin(this);
      }
   }

   @Override
   public void onConfigLoaded(JSONObject extendInfo) {
      // Every config answer ends the pull-to-refresh and refreshes platform messages, badges and
      // the OKC list first. An empty errorCode is treated as "-1". Disconnect codes show a toast
      // only while this activity is the running one. A null extendInfo goes to refreshHeadView.
      refreshScrollView.onRefreshComplete();
      refreshPlatformMessage();
      MessageDao.getInstance().setNotReadCount(-1);
      setNotReadCount();
      refreshOkcList();
      if (extendInfo != null) {
         try {
            String status = ParamUtils.getStringOrEmpty(extendInfo.getJSONObject("getTopoInfo"), "errorCode");
            Objects.requireNonNull(status);
            if ("".equals(status)) {
               status = "-1";
            }
            JSONObject topoInfo = extendInfo.getJSONObject("getTopoInfo");
            Objects.requireNonNull(topoInfo);
            JSONObject data = topoInfo.getJSONObject("data");
            if (NetworkUtils.isDisconnectOnt(status)
               && ActivityUtil.getRunningActivityName(this).contains(CLASS_NAME)) {
               ToastUtil.showLong(this, ErrorCode.getErrorMsg(status));
            }
            handleOntStatus(data, status);
         } catch (JSONException e) {
            Logger.error(TAG, "refreshHeadView JSONException");
         }
      } else {
         refreshHeadView();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Setting the handler to null makes the null checks elsewhere skip posts from callbacks that
      // finish after destroy. Dialogs are then dismissed, and the observer and the connectivity
      // receiver are removed.
      if (handler != null) {
         handler.removeMessages(1);
         handler.removeCallbacksAndMessages(null);
         handler = null;
      }
      headPresenter.unregisterLanListener();
      mainPresenter.clearActivity();

      if (commonDialog != null) {
         commonDialog.dismiss();
         commonDialog = null;
      }
      if (offlineDialog != null) {
         offlineDialog.dismiss();
         offlineDialog = null;
      }
      if (bindDialog != null) {
         bindDialog.dismiss();
         bindDialog = null;
      }
      if (messageManager != null) {
         messageManager.deleteObserver(this);
      }
      RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
      unregisterReceiver(connectivityReceiver);
      RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
   }

   @Override
   public void onPause() {
      super.onPause();
      if (handler != null) handler.removeMessages(1);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
      PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   public void onResume() {
      super.onResume();
      currentMac = AppSharedPreferences.getString("mac");
      // Local login hides the header, the message icon and the settings icon. Otherwise, when
      // settings is hidden but messages are shown, the message icon is pinned to the parent's end.
      if (LoginUtil.isLocalLogin()) {
         headerLayout.setVisibility(View.GONE);
         messageImageView.setVisibility(View.GONE);
         settingImageView.setVisibility(View.GONE);
      } else {
         headerLayout.setVisibility(View.VISIBLE);
         messageImageView.setVisibility(BuildConfigHelper.isSupportMessage() ? View.VISIBLE : View.GONE);
         boolean fttrFeature = BuildConfigHelper.isSupportChangeFttr() && fttrChangeAllowed;
         settingImageView.setVisibility(BuildConfigHelper.isSupportHomeSetting() || fttrFeature
            ? View.VISIBLE : View.GONE);
         if (messageImageView.getVisibility() == View.VISIBLE && settingImageView.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageImageView.getLayoutParams();
            messageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            messageImageView.setLayoutParams(messageParams);
         }
      }
      headPresenter.resetFlags();
      showWaitingScreen();
      headPresenter.onPageResumed();
      updateVipBackground();
      // The chain inside runs on both success and failure, because refreshFeatureCapability always
      // answers true. It loads LAN devices, messages, badges and the OKC list, and then tries a
      // pending OKC dialog.
      refreshFeatureCapability(new CommonCallbackUtil.CommonCallback<Boolean>() {
         @Override
         public void handle(Boolean result) {
            headPresenter.onLoadingStateChanged(true);
            headPresenter.requestLanDevices(!firstResume);
            registerUpgradeListener();
            refreshPlatformMessage();
            setNotReadCount();
            refreshOkcList();
            updateMessage();
            firstResume = false;
         }
      });
   }

   @Override
   public void onTrafficLoaded(GatewayTraffic trafficInfo) {
      // Each traffic answer cancels the pending refresh and, only while the ONT is online,
      // schedules a new one 10 s out.
      if (handler != null) handler.removeMessages(1);
      if (!ontOnline) return;
      scheduleTimeoutMessage();
   }

   public void refreshOkcList() {
      ApStatService.getInstance()
         .queryOkcList(okcDevInfos -> {
            // The list is stored even when null or empty, so the next setNotReadCount stops adding
            // it. Only a non-empty list triggers a badge refresh right away.
            okcDevices = okcDevInfos;
            if (okcDevInfos == null || okcDevInfos.isEmpty()) return;
            setNotReadCount();
         });
   }

   /**
    * The main-page limit is the number of default plugin keys for show-all or isMexicoTelmexApp()
    * builds, and 5 otherwise. The tools are put in weight order: the default tools have the
    * lowest weights, so they come first and the "more" page gets the tools after them.
    */
   @Override
   public void onToolGroupsLoaded(List<ToolItem> items, boolean isShowAll) {
      // List.sort is stable, so tools with equal weight keep their order. The caller's list is
      // sorted in place, including allToolItems when called from onActivityResult.
      items.sort(Comparator.comparingInt(ToolItem::getWeight));
      boolean legacyAllItems = BuildConfigHelper.isShowMainPageAllItem() || BuildConfigHelper.isMexicoTelmexApp();
      int defaultLimit = legacyAllItems ? getDefaultPluginKeys().size() : 5;
      onToolsLoaded(items, isShowAll, defaultLimit);
   }

   @Override
   protected void setStatusBar(int statusBarColorId, boolean topPadding, boolean isDark) {
      // The arguments are ignored: this screen always uses a transparent status bar with top
      // padding and isDark false.
      super.setStatusBar(com.huawei.netopen.homenetwork.R.color.transparent, true, false);
   }

   @Override
   public void update(Observable o, Object arg) {
      // Runs when FamilyMessageManager notifies observers. It schedules a badge refresh, clears
      // skipOkcDialog so the next OKC dialog is allowed, and tries to show it.
      if (handler != null) handler.sendEmptyMessage(MSG_NOT_READ_COUNT);
      skipOkcDialog = false;
      updateMessage();
   }

   public void updateMessage() {
      // check params are valid
      if (!isValidParam()) return;
      // One message is taken per call. Once taken, a message stopped by the app or FTTR checks
      // below is dropped, not requeued.
      Map<String, Object> messageData = okcMessageQueue.poll();
      if (messageData == null) return;
      String msgContent = (String) messageData.get(MSG_CONTENT_KEY);
      if (TextUtils.isEmpty(msgContent)) return;

      if (AppIdUtil.isPldtConsumerApp()) {
         Logger.info(TAG, "PLDT not support okc dialog");
         return;
      }
      if (DeviceUtil.isFttrOnt() && !AppIdUtil.isZainApp()) {
         Logger.info(TAG, "FTTR devices do not OKC, except for Zain");
         return;
      }
      Intent intent = new Intent(this, GlobalDialogActivity.class);

      // OkcDevicesMacEntity is emptied once it holds 30 MACs, after which MACs seen earlier can be
      // queued again by OkcMessageTask.
      if (com.huawei.netopen.common.entity.OkcDevicesMacEntity.getInstance().size() >= 30) {
         com.huawei.netopen.common.entity.OkcDevicesMacEntity.getInstance().clear();
      }
      if (handler != null) handler.sendEmptyMessage(MSG_UPDATE_SESSION);

      refreshOkcList();

      // The dialog intent receives the device fields, a device_install event with the same fields
      // is published, and queryApList then decides whether to start the dialog. Bad JSON is logged
      // and messageManager is notified instead.
      try {
         JSONObject jsonObject = JsonParser.parseObject(msgContent);
         EventMessage<Map<String, String>> eventMessage = new EventMessage<>();
         String okcDeviceMac = loadIntentAndMessageData(intent, jsonObject, eventMessage);
         eventMessage.setEvent("device_install");
         EventObservable.getInstance().notifyMessage(eventMessage);
         queryApList(okcDeviceMac, intent, messageData);
      } catch (JSONException e) {
         Logger.error(TAG, "updateMessage->error");
         messageManager.notifyDataChanged();
      }
   }

   private void showTemperatureTip(String extenderMac) {
      // Label order for the gateway case: the gateway name, then the ONT type extra, then the
      // generic gateway string. The exception path uses the same fallback as an empty name. Any
      // other MAC uses its AP name from LanDeviceUtil.
      String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");
      String ontType = getIntent().getStringExtra(ONT_TYPE_EXTRA_KEY);
      if (extenderMac.equals(gatewayMac)) {
         ModuleFactory.getSDKService().getGatewayName(gatewayMac, new Callback<String>() {
            @Override
            public void handle(String ontName) {
               if (StringUtils.isEmpty(ontName)) {
                  highTemperatureTipView.setText(String.format(getString(com.huawei.netopen.homenetwork.R.string.high_temperature_tip), ontType == null ? getString(com.huawei.netopen.common.R.string.ap_gateway) : ontType));
               } else {
                  highTemperatureTipView.setText(String.format(getString(com.huawei.netopen.homenetwork.R.string.high_temperature_tip), ontName));
               }
               highTemperatureTipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void exception(ActionException exception) {
               Logger.error(TAG, "getGatewayName failed", exception);
               highTemperatureTipView.setText(String.format(getString(com.huawei.netopen.homenetwork.R.string.high_temperature_tip), ontType == null ? getString(com.huawei.netopen.common.R.string.ap_gateway) : ontType));
               highTemperatureTipLayout.setVisibility(View.VISIBLE);
            }
         });
      } else {
         highTemperatureTipView.setText(String.format(getString(com.huawei.netopen.homenetwork.R.string.high_temperature_tip), LanDeviceUtil.getApName(extenderMac)));
         highTemperatureTipLayout.setVisibility(View.VISIBLE);
      }
   }

   private synchronized void applyMainPluginsMode() {
      // Synchronized on the activity, so calls from different threads set uiType and refresh the
      // grid one at a time. A first tool other than PARENT_CONTROL forces mode 1; otherwise the
      // mode follows login and loading. An empty list changes nothing.
      if (mainToolItems.isEmpty()) return;
      if (!"PARENT_CONTROL".equals(mainToolItems.get(0).getName())) {
         uiType = 1;
         applyUiType();
      } else {
         updateUiTypeFromLogin();
      }
   }

   private void applyUiType() {
      // 0 and 1 keep the parent control plugin in the grid, 2 shows the progress layout without it
      if (uiType == 0 || uiType == 1) {
         progressLayout.setVisibility(View.GONE);
         refreshMainPlugins(true);
      } else if (uiType == 2) {
         progressLayout.setVisibility(View.VISIBLE);
         refreshMainPlugins(false);
      } else {
         Logger.error(TAG, "error ui type");
      }
   }

   private void updateVipBackground() {
      // With the support10GE preference, the VIP status is queried and the result arrives through
      // the LiveData observers in initObserver. Otherwise the default background is set at once
      // and the tip is hidden.
      if (AppSharedPreferences.isBoolean("support10GE")) {
         VipAccelerationManager.getInstance().queryVipStatus(currentMac);
      } else {
         wholePageLayout.setBackground(AppCompatResources.getDrawable(this, com.huawei.netopen.homenetwork.R.drawable.bg_linkhome_net_main));
         vipTipLayout.setVisibility(View.GONE);
      }
   }

   private void refreshPlatformMessage() {
      AccessUtil.getAccessClass().queryPlatformMessage(new CommonCallbackUtil.CommonCallback<Boolean>() {
         @Override
         public void handle(Boolean success) {
            if (success) setNotReadCount();
         }
      });
   }

   private void queryApList(String okcDeviceMac, Intent intent, Map<String, Object> messageData) {
      // AP data is fetched without the cache, and the dialog starts only if the OKC MAC is not
      // already an online AP. Starting it sets skipOkcDialog until update() clears it.
      LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
         @Override
         public void handle(LanDeviceWrap lanDeviceWrap) {
            if (!isRemoteCheckOntMac(okcDeviceMac, lanDeviceWrap)) return;
            if (!(UIActivity.getLastActivity() instanceof WaitingInstallationActivity)) {
               skipOkcDialog = true;
               startActivity(intent);
               return;
            }
            // On the installation page a task is run again with this message. Its MAC is already in
            // OkcDevicesMacEntity, so it is not queued again (unless the set was emptied at 30);
            // the run only drains whatever is left in the queue.
            ThreadUtils.execute(new OkcMessageTask(messageData));
         }

         @Override
         public void exception(ActionException exception) {
            // On failure the cached AP list is used instead, and a missing cache counts as a null
            // list, which lets the dialog show.
            Logger.error(TAG, "updateMessage->getApList:%s", exception);
            LanDeviceWrap cachedWrap = LanDeviceManager.getInstance().getCache();
            List<LanDevice> cachedAps = cachedWrap == null ? null : cachedWrap.getAllApDevice();
            if (isCommonCheckOntMac(okcDeviceMac, cachedAps)) {
               skipOkcDialog = true;
               startActivity(intent);
            }
         }
      });
   }

   private void updateOntInfo(JSONObject onts) {
      mainPresenter.updateOnlineCounts(onts);
   }

   private void refreshHeadView() {
      // Reached when a config answer has no extendInfo. Local login just leaves edit mode; cloud
      // login marks the ONT offline and shows the offline description.
      if (LoginUtil.isLocalLogin()) {
         mainPresenter.exitEditMode();
      } else {
         ontOnline = false;
         BaseApplication.getInstance().setOntOnline(false);
         mainPresenter.enterEditMode(com.huawei.netopen.module.home.R.string.ont_offline_desc, true);
         headPresenter.onPageResumed();
      }
      if (handler != null) handler.removeMessages(1);
   }

   private void refreshFamilyName() {
      // Reads last_cloud_mac, not the "mac" preference held in the field currentMac, which this
      // local variable shadows. A family not found in the cache leaves the shown name unchanged.
      String currentMac = AppSharedPreferences.getString("last_cloud_mac");
      com.huawei.netopen.common.entity.FamilyBean currentFamilyInfo =
         DataHolder.getInstance().getDataCache().getFamilyBean(currentMac);
      if (currentFamilyInfo != null) {
         String familyName = currentFamilyInfo.getFamilyName();
         familyNameView.setText(familyName);
      }
   }

   private void initPluginRecycler() {
      pluginAdapter = new PluginAdapter(this, pluginItemsList);
      pluginAdapter.setEditListener(() -> mainPresenter.openEditNetManage());
      // The more item opens the more page; every other item goes through onPluginClicked.
      pluginAdapter.setItemClickListener(item -> {
         if (TextUtils.equals(item.getName(), "MORE_FUNCTION")) {
            openNetManagePage();
            return;
         }
         onPluginClicked(item);
      });
      // Example: a screen 1080 px wide at density 3 gives 12 dp = 36 px and 87 dp = 261 px, so
      // (1080 - 36) / 2 / 261 = 2.0.
      int screenWidth = DisplayUtil.getScreenWith(this);
      float aspectRatio = ((float) screenWidth - DisplayUtil.dip2px(this, 12.0F))
         / 2f / DisplayUtil.dip2px(this, 87.0F);
      SpannedGridLayoutManager gridLayoutManager = createPluginLayoutManager(aspectRatio);
      pluginRecyclerView.setLayoutManager(gridLayoutManager);
      pluginRecyclerView.setAdapter(pluginAdapter);
   }

   @NonNull
   private SpannedGridLayoutManager createPluginLayoutManager(float aspectRatio) {
      // Two spans wide. Items whose view type is ITEM_SQUARE get SpanSize(1, 2), and all others
      // SpanSize(1, 1).
      return new SpannedGridLayoutManager(
         position -> {
            if (pluginAdapter.getItemViewType(position) == PluginViewType.ITEM_SQUARE.getValue()) {
               return new SpannedGridLayoutManager.SpanSize(1, 2);
            }
            return new SpannedGridLayoutManager.SpanSize(1, 1);
         },
         2,
         aspectRatio
      );
   }

   private void openNetManagePage() {
      Intent intent = new Intent();
      intent.setClass(this, NetManageActivity.class);
      Bundle extra = new Bundle();
      // The more page receives allToolItems from limit to the end. After a tool load, limit is at
      // most allToolItems.size(), because mainToolItems is drawn from the same items. Example: 12
      // tools with a limit of 5 send the last 7.
      int limit = mainToolItems.size();
      if (BuildConfigHelper.isMexicoTelmexApp() && allToolItems.size() > mainToolItems.size()) {
         limit = mainToolItems.size();
      } else {
         limit = mainItemLimit;
      }
      extra.putParcelableArrayList("netManageList",
         new ArrayList<>(allToolItems.subList(limit, allToolItems.size())));
      intent.putExtra("system_info", getSystemInfo());
      intent.putExtras(extra);
      startActivity(intent);
   }

   /**
    * Copies the five params fields into the dialog intent (keys deviceType, mac, rssi, Band, Kind)
    * and into the event data, where all keys are lower case. Returns the MAC so that queryApList
    * can check it against online APs.
    */
   private String loadIntentAndMessageData(Intent intent, JSONObject jsonObject,
      EventMessage<Map<String, String>> eventMessage) throws JSONException {
      String okcDeviceMac = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), MAC_ADDR_KEY);
      String deviceType = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), "Type");
      String rssi = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), "RSSI");
      String band = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), BAND_KEY);
      String kind = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), KIND_KEY);

      intent.putExtra("deviceType", deviceType);
      intent.putExtra("mac", okcDeviceMac);
      intent.putExtra("rssi", rssi);
      intent.putExtra(BAND_KEY, band);
      intent.putExtra(KIND_KEY, kind);

      Map<String, String> messageData = new HashMap<>();
      messageData.put("mac", okcDeviceMac);
      messageData.put("type", deviceType);
      messageData.put("rssi", rssi);
      messageData.put("band", band);
      messageData.put("kind", kind);
      eventMessage.setData(messageData);
      return okcDeviceMac;
   }

   private void onPluginClicked(ToolItem item) {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      clickedItem = item;
      ModeItemUtil.jumpToPluginActivity(this, item);
      // Opening parent control clears its first-use flag.
      if (clickedItem.getName().equals("PARENT_CONTROL")) {
         AppSharedPreferences.setBoolean("is_first_use_parent_control", false);
      }
   }

   private void openMessagePage() {
      startActivity(new Intent(this, MessageTypeActivity.class));
   }

   private void showBindPhoneAndEmailDialog(boolean isPlatformSupport) {
      // The dialog shows at most once per 48 hours (172,800,000 ms) for each account key, and the
      // time is recorded before showing. Choosing later with the box ticked stores the
      // BIND_PHONE_TIPS key that initBindPhoneOrEmail checks, which ends the prompts.
      if (isDestroyed() || isFinishing()) {
         Logger.info(TAG, "activity isDestroyed or isFinishing");
         return;
      }
      boolean hasDialogShow =
         AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey("hasBindDialogShow"));
      if (!hasDialogShow || System.currentTimeMillis()
         - AppSharedPreferences.getLong(AppSharedPreferences.getAccountKey("lastBindDialogShowTime"))
         >= 172_800_000L) {
         AppSharedPreferences.setLong(AppSharedPreferences.getAccountKey("lastBindDialogShowTime"),
            System.currentTimeMillis());
         AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasBindDialogShow"), true);

         View inflate = LayoutInflater.from(this).inflate(com.huawei.netopen.module.home.R.layout.dailog_bind_email_phone, null);
         TextView textView = inflate.findViewById(com.huawei.netopen.module.home.R.id.tv_content);
         // The platform flag picks the phone-and-email texts over the phone-only ones, for both
         // the title and the content.
         textView.setText(isPlatformSupport
            ? com.huawei.netopen.module.home.R.string.bind_phone_email_content : com.huawei.netopen.module.home.R.string.bind_phone_content);

         CheckBox cbTip = inflate.findViewById(com.huawei.netopen.module.home.R.id.cb_tip);
         bindDialog = new CustomViewDialog.Builder(this)
            .setTitle(isPlatformSupport
               ? com.huawei.netopen.module.home.R.string.bind_phone_email_title_dialog : com.huawei.netopen.module.home.R.string.bind_phone_title_dialog)
            .setCustomView(inflate)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(com.huawei.netopen.common.R.string.bind_now)
            .setPositiveClinkListener(() -> startActivity(new Intent(this, LinkHomeAccountSafeV2Activity.class)))
            .setNegativeClinkListener(() -> {
               if (cbTip.isChecked()) {
                  AppSharedPreferences.setBoolean("BIND_PHONE_TIPS" + AppSharedPreferences.getString("userAccount"), true);
               }
            })
            .setCancelable(false)
            .setNegativeText(com.huawei.netopen.module.home.R.string.bind_later).build();
         bindDialog.show();
      }
   }

   private void refreshFeatureCapability(Callback<Boolean> callBack) {
      // The new parent-control state is reset to INIT before the query. Success and failure both
      // answer true, so callers always continue.
      FeatureCapability.getInstance().setSupportNewParentControl(FeatureCapability.NewParentControlState.INIT);
      FeatureCapability.getInstance().obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<Boolean>() {
         @Override
         public void handle(Boolean result) {
            callBack.handle(true);
         }

         @Override
         public void exception(ActionException exception) {
            callBack.handle(true);
         }
      });
   }

   @RequiresApi(api = 21)
   private void handleOntStatus(JSONObject data, String status) {
      // Status "0" with data means the ONT answered. Under a cloud login, InitConfigStatus Pending
      // shows the unconfigured notice. The device type, online counts and data refresh follow in
      // every case of this branch. Any other status, or no data, goes to showOntOffline.
      if (data != null && "0".equals(status)) {
         String platConnStatus = ParamUtils.getStringOrEmpty(data, "PlatConnStatus");
         String initConfigStatus = ParamUtils.getStringOrEmpty(data, "InitConfigStatus");
         String errorStatus = ParamUtils.getStringOrEmpty(data, "Status");

         mainPresenter.exitEditMode();
         if (LoginUtil.isLocalLogin() && "Failed".equalsIgnoreCase(platConnStatus)) {
            ontOnline = false;
            BaseApplication.getInstance().setOntOnline(false);
         } else if (!LoginUtil.isLocalLogin()
            && "Pending".equalsIgnoreCase(initConfigStatus)) {
            mainPresenter.enterEditMode(com.huawei.netopen.module.home.R.string.ont_unconfigured, true);
            headPresenter.onPageResumed();
         } else if ("normal".equals(errorStatus)) {
            mainPresenter.exitEditMode();
         }
         DeviceUtil.saveOntType(ParamUtils.getStringOrEmpty(data, "DevType"));
         ontOnline = true;
         BaseApplication.getInstance().setOntOnline(true);
         updateOntInfo(data);
         headPresenter.onDataRefresh();
         // onEditModeChanged receives false on the first online result after a pull-to-refresh,
         // and true after that.
         headPresenter.onEditModeChanged(hasRefreshed);
         hasRefreshed = true;
      } else {
         showOntOffline(status);
      }
   }

   private void showOntOffline(String status) {
      // Disconnect codes only leave edit mode. Other failures show the offline tip, except under
      // local login.
      ontOnline = false;
      BaseApplication.getInstance().setOntOnline(false);
      ontOfflineTextView.setText(com.huawei.netopen.module.home.R.string.ont_offline_desc);
      if (NetworkUtils.isDisconnectOnt(status)) {
         mainPresenter.exitEditMode();
      } else {
         offlineTipLayout.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
      }
   }

   private void registerErrorMessage() {
      messageManager = FamilyMessageManager.getInstance();
      messageManager.addObserver(this);
   }

   private void setPlatformSupportEmailFeature() {
      if (LoginUtil.isLocalLogin()) return;
      Logger.debug(TAG, "setPlatformSupportEmailFeature");
      CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
         @Override
         public void handle(Map<String, String> response) {
            String registerType = response.get("registerType");
            // Email binding counts as supported when registerType contains "2". It is offered only
            // if the build also supports email, and a failed query assumes no email support.
            boolean isPlatformSupport = !TextUtils.isEmpty(registerType) && registerType.contains("2");
            BaseApplication.getInstance().setPlatformSupportEmail(isPlatformSupport);
            initBindPhoneOrEmail(isPlatformSupport && BuildConfigHelper.isSupportEmail());
         }

         @Override
         public void exception(ActionException exception) {
            BaseApplication.getInstance().setPlatformSupportEmail(false);
            initBindPhoneOrEmail(false);
         }
      });
   }

   @SuppressLint("ClickableViewAccessibility")
   private void setViewsListeners() {
      // initMsgData runs first because it creates the handler that connectivityReceiver posts to.
      // Pull-to-refresh clears hasRefreshed, syncs messages, and reloads family and VIP data;
      // RefreshCallback then restarts the data load after the capability query.
      initMsgData();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      registerReceiver(connectivityReceiver, filter);
      registerErrorMessage();
      localLoginView.setOnClickListener(this);
      backImageView.setOnClickListener(this);
      refreshScrollView.setOnRefreshListener(TAG, () -> {
         hasRefreshed = false;
         MessageDao.getInstance().syncMessage();
         refreshFamilyData();
         updateVipBackground();
         refreshFeatureCapability(new RefreshCallback(this));
         CloudFeatureUtil.refreshFuncLicenseDetail();
      });
      messageImageView.setOnClickListener(view -> openMessagePage());
      settingImageView.setOnClickListener(view -> mainPresenter.showMoreMenu());
      networkStatusView.setOptimizationListener(view -> showOptimizeDialog());
      setKnowledgeClickListeners();
      apDetailView.setOnClickListener(view -> IntentUtil.gotoH5ModuleActivity(LinkHomeNetworkActivity.this, "AP_DETAIL"));
      staDetailView.setOnClickListener(view -> IntentUtil.gotoH5ModuleActivity(LinkHomeNetworkActivity.this, "STA_DETAIL"));
   }

   /**
    * Queues OKC messages for the current family, or for any family when none is stored. Each MAC
    * is queued once while it stays in OkcDevicesMacEntity. It runs on a background thread and then
    * posts updateMessage to the UI thread.
    */
   private class OkcMessageTask implements Runnable {
      private Map<String, Object> messageData;

      OkcMessageTask(Map<String, Object> messageData) {
         this.messageData = messageData;
      }

      @Override
      public void run() {
         // With no stored family ID, messages from any family are accepted; otherwise familyID
         // must match the stored one, and other messages are ignored.
         String familyID = (String) messageData.get(FAMILY_ID_KEY);
         String currentFamilyId = AppSharedPreferences.getString(FAMILY_ID_KEY);
         boolean sameFamily = TextUtils.equals(currentFamilyId, familyID);
         if (TextUtils.isEmpty(currentFamilyId) || sameFamily) {
            String msgContent = (String) messageData.get(MSG_CONTENT_KEY);
            if (TextUtils.isEmpty(msgContent)) return;

            try {
               JSONObject jsonObject = JsonParser.parseObject(msgContent);
               String macAddr = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_KEY), MAC_ADDR_KEY);
               if (!OkcDevicesMacEntity.getInstance().containsMac(macAddr)) {
                  OkcDevicesMacEntity.getInstance().addMac(macAddr);
                  // Fails while the queue holds 10 entries; the MAC is then forgotten so a
                  // later announcement can queue it.
                  if (!okcMessageQueue.offer(messageData)) {
                     OkcDevicesMacEntity.getInstance().removeMac(macAddr);
                  }
               }
               // The retry is sent whenever the queue is not empty, even if this MAC was already
               // known and nothing new was queued. After onDestroy handler is null and nothing is
               // posted.
               if (okcMessageQueue.size() > 0 && handler != null) handler.sendEmptyMessage(MSG_RETRY_DIALOG);
            } catch (JSONException e) {
               Logger.error(TAG, "ProductRunnable->error");
            }
         }
      }
   }
}

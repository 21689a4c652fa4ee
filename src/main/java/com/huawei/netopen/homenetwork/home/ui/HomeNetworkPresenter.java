/*
 * Drives the home network screen for LinkHomeNetworkActivity. It binds the activity's view fields,
 * fills them from stored preferences, the shared data holder and SDK results, and starts gateway
 * requests for Wi-Fi optimization, ACS start and reward time. The presenter keeps no views of its
 * own and writes straight into the activity's fields, so bindViews must run first, and after
 * clearActivity most calls only log and return. Teen device cards are cached in
 * activity.controlItemViews by MAC, and clickableViews and deviceMacs are same-order lists that
 * back the banner pager. Edit mode disables those cards and their reward buttons until
 * exitEditMode turns them back on.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.animation.TimeInterpolator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.BadgeView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceDetailEntity;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceEntity;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.Initiator;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DataHolder;
import unnamed.HomeCardManager;
import unnamed.JsonParser;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;

public class HomeNetworkPresenter {
    protected static final long oneSecondMs = 1000L;
    protected static final String closeEditCardTipKey = "isCloseEditCardTip";

    private static final String logTag = "q";

    /**
     * Window alpha applied while the more-menu popup is open; the popup's dismiss listener
     * restores 1.
     */
    private static final float dimAlpha = 0.95f;

    /**
     * Application ids that turn on the knowledge entry outside the common build; see
     * isKnowledgeEnabled.
     */
    private static final List<String> allowedAppIds = Collections.unmodifiableList(Arrays.asList("com.telecom.hebei.linkhome"));

    /**
     * Not final because clearActivity sets it to null; most methods check it first and only log
     * and return when it is gone.
     */
    LinkHomeNetworkActivity activity;
    /**
     * Set by enterEditMode and cleared by exitEditMode.
     */
    protected boolean inEditMode = false;

    /**
     * Pages of the teen device pager, one per MAC in deviceMacs at the same index;
     * refreshTeenDevices rebuilds it.
     */
    protected final List<View> clickableViews = new ArrayList<>();

    /**
     * MACs of the pages in clickableViews, in the same order; instantiateItem reads both lists by
     * position.
     */
    protected final List<String> deviceMacs = new ArrayList<>();

    public HomeNetworkPresenter(LinkHomeNetworkActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only for WeFttr builds that have the supportMultipleGatewaysForOneGroup preference set.
     * It replaces the caller's list in place with one entry per ONTBean under the first key of the
     * bind-ONT map, using the bean's MAC as device id and the original first entry's manager
     * account. It then saves the new list under bindFamilyList. The list must hold at least one
     * entry, since get(0) is read before clear. Example: one master entry and three ONTBeans yield
     * three entries, all with the master's manager account.
     */
    private void syncBoundGateways(List<GatewayInfo> bindFamilyList) {
        if (AppIdUtil.isWeFttr() && AppSharedPreferences.isBoolean("supportMultipleGatewaysForOneGroup")) {
            if (DataHolder.getInstance().getUserData().getBindONTMap() == null) {
                return;
            }
            Map<String, List<ONTBean>> bindOntMap = DataHolder.getInstance().getUserData().getBindONTMap();
            // Uses whichever key the map's iterator yields first, so the map must hold at least
            // one key.
            List<ONTBean> coreDevices = bindOntMap.get(bindOntMap.keySet().iterator().next());
            if (coreDevices == null || coreDevices.isEmpty()) {
                return;
            }
            // Read before clear so the manager account survives the rebuild.
            GatewayInfo master = bindFamilyList.get(0);
            bindFamilyList.clear();
            for (ONTBean bean : coreDevices) {
                GatewayInfo gatewayInfo = new GatewayInfo();
                gatewayInfo.setDeviceId(bean.getMac());
                gatewayInfo.setManagerAccount(master.getManagerAccount());
                bindFamilyList.add(gatewayInfo);
            }
            AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(bindFamilyList));
        }
    }

    static String getTag() { return logTag; }

    /**
     * Posted five seconds after a successful optimization or ACS start response. The timestamp key
     * starts with currentOntTypeName, which bindViews sets to last_cloud_mac, so each gateway gets
     * its own key. SystemClock.elapsedRealtime counts from boot, so the stored value is only
     * comparable within one boot.
     */
    final void onOptimizationFinished() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        ToastUtil.show(this.activity, R.string.optimization_success_tip);
        AppSharedPreferences.setLong(this.activity.currentOntTypeName + "_lastOptimizationTime", SystemClock.elapsedRealtime());
        // Status code 0 is the same code that updateWifiQuality uses for GOOD quality.
        this.activity.networkStatusView.refreshStatus(0);
    }

    /**
     * Dismissing the popup fires the listener set in showMoreMenu, which restores full window
     * alpha; the field is then nulled. A popup that exists but is not showing stays in the field.
     */
    private void dismissPopup() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        PopupWindow popupWindow = this.activity.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            this.activity.popupWindow = null;
        }
    }

    /**
     * Builds a fresh adapter on each call over the live clickableViews and deviceMacs lists. It
     * saves the current page, because setAdapter resets the pager, and restores it afterwards. The
     * indicator is attached after the adapter so it sees the new page count. Example: with page 2
     * showing, the pager returns to page 2; if only two pages remain, ViewPager clamps the index
     * to 1.
     */
    private void bindPagerAdapter() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        int position = this.activity.bannerPager.getCurrentItem();
        androidx.viewpager.widget.PagerAdapter adapter = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page object is the view itself, so it is removed directly, whatever the
                // lists hold after they were rebuilt.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return clickableViews.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page creation also asks the activity to refresh that device's data; the two
                // lists share indexes, so position picks the matching MAC and view.
                activity.querySingleDeviceInfo(deviceMacs.get(position));
                container.addView(clickableViews.get(position));
                return clickableViews.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, which matches what instantiateItem returns.
                return view.equals(object);
            }
        };
        this.activity.bannerPager.setAdapter(adapter);
        this.activity.teenIndicator.setViewPager(this.activity.bannerPager);
        this.activity.bannerPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * True for the common build, or when the application id is in allowedAppIds.
     */
    private boolean isKnowledgeEnabled() {
        return BuildConfigHelper.isCommon() || allowedAppIds.contains(BuildConfigHelper.getApplicationId());
    }

    /**
     * Changes the whole window's alpha and adds FLAG_DIM_BEHIND. Alpha runs from 0 to 1, so
     * dimAlpha 0.95 makes the screen slightly translucent and 1 restores it.
     */
    private void setWindowAlpha(float alpha) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows a brand only when the device's icon is one of DeviceTypeManager's default icons, and
     * takes it from the cached type info for the MAC. An empty brand or the placeholder "- -"
     * hides the view and clears its text. With no cached info the view keeps its earlier text and
     * visibility, which matters because card views are reused across refreshes. Devices with any
     * other icon get the view hidden.
     */
    private void bindDeviceBrand(TextView deviceNameTv, LanDevice representDevice) {
        if (DeviceTypeManager.getInstance().getDefaultImgResId()
                .contains(LanDeviceUtil.getDeviceIcon(representDevice))) {
            DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(representDevice.getMac());
            if (deviceTypeInfo != null) {
                String brand = deviceTypeInfo.getBrand();
                deviceNameTv.setVisibility(StringUtils.isEmpty(brand) || "- -".equals(brand)
                                                   ? View.GONE
                                                   : View.VISIBLE);
                deviceNameTv.setText(StringUtils.isEmpty(brand) || "- -".equals(brand)
                                             ? ""
                                             : brand);
            }
        } else {
            deviceNameTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the reward minutes for one controlled device through the user SDK, with last_cloud_mac
     * as the gateway. A waiting screen covers the call, and each callback path that still finds
     * the activity dismisses it. Both callbacks check activity again because clearActivity may run
     * while the request is pending.
     */
    private void requestRewardTime(String time, final String deviceMac) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        this.activity.showWaitingScreen();
        final String mac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService()
                .setInternetControlRewardTime(mac, deviceMac, time, new Callback<SetRewardTimeResult>() {
                    @Override
                    public void handle(SetRewardTimeResult resp) {
                        if (activity == null) {
                            Logger.error(logTag, "homeNetworkActivity is null");
                            return;
                        }
                        if (resp.isSuccess()) {
                            // The response carries the device's total reward time, which feeds the
                            // card's new allowance and progress bar.
                            updateRewardTimeCard(resp.getRewardTime(), deviceMac);
                            Logger.info(getTag(),
                                    "set reward time to sdk successful, total reward time is : %s",
                                    resp.getRewardTime());
                            ToastUtil.show(activity, activity.getString(com.huawei.netopen.common.R.string.setting_succeed));
                        } else {
                            Logger.info(getTag(), "SetRewardTimeResult is false");
                            ToastUtil.show(activity, activity.getString(com.huawei.netopen.common.R.string.setting_fail));
                        }
                        activity.dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException ex) {
                        if (activity == null) {
                            Logger.error(logTag, "homeNetworkActivity is null");
                            return;
                        }
                        Logger.error(getTag(),
                                "invoke sdk interface of setInternetControlRewardTime exception %s",
                                ex.toString());
                        // This one error code gets its own message; ErrorCode.getErrorMsg turns
                        // every other code into text.
                        if ("HomeGatewayService.cmdtype.invalid".equals(ex.getErrorCode())) {
                            ToastUtil.showLong(activity,
                                    activity.getString(com.huawei.netopen.homenetwork.R.string.homegatewayservice_cmdtype_invalid));
                        } else {
                            ToastUtil.showLong(activity, ErrorCode.getErrorMsg(ex.getErrorCode()));
                        }
                        activity.dismissWaitingScreen();
                    }
                });
    }

    /**
     * Rebuilds activity.ontItems from the bindFamilyList preference. It keeps only entries whose
     * device id equals last_cloud_mac and that have a FamilyBean in the data holder. A null or
     * empty parsed list leaves ontItems empty. The list first goes through syncBoundGateways,
     * which may rewrite both the list and the stored preference. Each kept entry also sets the
     * family name header and fttrChangeAllowed, so when several entries match, the last one wins.
     */
    public void loadOntItems() {
        if (activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        // Cleared first so repeated loads do not pile up items.
        activity.ontItems.clear();
        String currentMac = AppSharedPreferences.getString("last_cloud_mac");
        List<GatewayInfo> bindDevices = JsonParser.parseArray(AppSharedPreferences.getString("bindFamilyList"),
                GatewayInfo.class);
        if (bindDevices != null) {
            if (!bindDevices.isEmpty()) {
                syncBoundGateways(bindDevices);
                for (GatewayInfo bindDevice : bindDevices) {
                    String deviceId = bindDevice.getDeviceId();
                    if (!StringUtils.equals(deviceId, currentMac)) {
                        continue;
                    }
                    FamilyBean familyBean = DataHolder.getInstance().getUserData().getFamilyBean(deviceId);
                    if (familyBean == null) {
                        continue;
                    }
                    String managerAccount = bindDevice.getManagerAccount();
                    String loginAccount = AppSharedPreferences.getString("userAccount");
                    // An entry counts as admin when its manager account equals the logged-in
                    // account; this also decides whether the more menu offers the change-gateway
                    // entry.
                    boolean isAdmin = StringUtils.equals(managerAccount, loginAccount);
                    OntItem ontItem = new OntItem(deviceId,
                            bindDevice.getGatewayNickname(),
                            familyBean.getFamilyId(),
                            false,
                            isAdmin);
                    String familyName = familyBean.getFamilyName();
                    // HomeCardManager masks the family name before it is shown.
                    activity.familyNameView.setText(HomeCardManager.getInstance().maskAccount(familyName));
                    activity.fttrChangeAllowed = isAdmin;
                    if (TextUtils.equals(ontItem.getDeviceId(), currentMac)) {
                        // The nickname from the bind list is replaced by the stored familyName
                        // preference.
                        ontItem.setNickName(AppSharedPreferences.getString("familyName"));
                    }
                    activity.ontItems.add(ontItem);
                }
            }
        }
    }

    /**
     * Asks the SDK for a manual interference optimization on the current gateway and radio type.
     * WifiOptimizationCallback handles the reply and calls onOptimizationFinished five seconds
     * after success.
     */
    protected void startWifiOptimization() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        String mac = AppSharedPreferences.getString("last_cloud_mac");
        WifiOptimizationParam param = new WifiOptimizationParam();
        // Each request gets a new random 32-character task id.
        param.setTaskId(StringUtils.generateRandomString(32));
        param.setMac(mac);
        param.setRadioType(WiFiQualityHelper.getInstance().getRadioType());
        param.setOptimizationType(OptimizationType.INTERFERENCE);
        param.setOptimizationReason(OptimizationReason.MANUALLY);
        // Maintenance builds report LINKHOMEASSIST as the initiator; every other app type reports
        // LINKHOME.
        param.setInitiator(StringUtils.equals(AppType.MAINTENANCE.toString(), BuildConfigHelper.getAppType())
                                   ? Initiator.LINKHOMEASSIST
                                   : Initiator.LINKHOME);
        ModuleFactory.getSDKService().startWifiOptimizationV2(mac, param, new WifiOptimizationCallback(this));
    }

    /**
     * Recomputes one teen device card from the repository entry for deviceMac. The allowance is
     * today's scheduled minutes plus the reward minutes, and progress is the used share of it in
     * percent. The add-time button is enabled unless the schedule is "-1" or the policy is
     * block-all or allow-all. The MAC needs both a repository entry and a card in
     * controlItemViews. Example: schedule 90, reward 30 and used 30 give allowance 120 and
     * progress 25.
     */
    protected void updateRewardTimeCard(String rewardTime, String deviceMac) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        ControlDeviceDetailEntity deviceEntity = ControlDeviceRepository.getInstance().getControlDeviceByMac(deviceMac);

        View itemView = this.activity.controlItemViews.get(deviceMac);
        ProgressBar progressBar = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.time_remains_progress);
        TextView addRewardTime = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.device_increase_time);

        String reserveTime = ControlUtil.getWeekDuration(deviceEntity.getTodayTimeDuration(), DateUtil.getWeekData());
        // Non-numeric text counts as 0 minutes here, as it does for the reward and used values
        // below.
        int reserveMinutes = StringUtils.stringToInt(reserveTime, 0);
        int rewardMinutes = StringUtils.stringToInt(rewardTime, 0);
        int allowedMinutes = reserveMinutes + rewardMinutes;

        int usedMinutes = StringUtils.stringToInt(deviceEntity.getTodayUsed(), 0);
        // Integer percent; a zero allowance shows 0 instead of dividing by zero. Use above the
        // allowance gives more than 100, for example 150 of 120 gives 125, which the bar clamps to
        // its maximum.
        progressBar.setProgress(allowedMinutes == 0 ? 0 : usedMinutes * 100 / allowedMinutes);

        // In these cases the button is greyed and made unclickable; any listener set earlier stays
        // attached but no longer fires.
        if ("-1".equals(reserveTime)
                    || deviceEntity.getPolicy() == BaseInternetControlConfig.InternetControlPolicy.BLOCK_ALL
                    || deviceEntity.getPolicy() == BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL) {
            addRewardTime.setBackground(this.activity.getDrawable(com.huawei.netopen.homenetwork.R.drawable.bg_grey_card));
            addRewardTime.setTextColor(this.activity.getColor(com.huawei.netopen.homenetwork.R.color.button_orange_disable_v3));
            addRewardTime.setClickable(false);
        } else {
            addRewardTime.setBackground(this.activity.getDrawable(com.huawei.netopen.homenetwork.R.drawable.bg_red_card));
            addRewardTime.setTextColor(this.activity.getColor(com.huawei.netopen.homenetwork.R.color.button_color_v3));
            addRewardTime.setClickable(true);
            // Uses this device's allowance computed above.
            addRewardTime.setOnClickListener(v -> addRewardTime(allowedMinutes, deviceMac));
        }
    }

    /**
     * Switches the page into the tip state. It shows the tip text tipId, shows or hides the
     * local-login button and arrow by btnVisible, and puts "-" into the AP and station counters.
     * It also sets network status code 5 and makes every banner page and reward button
     * unclickable.
     */
    protected void enterEditMode(int tipId, boolean btnVisible) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        inEditMode = true;
        this.activity.offlineTipLayout.setVisibility(View.VISIBLE);
        this.activity.ontOfflineTextView.setText(tipId);
        this.activity.localLoginView.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        this.activity.iconView.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        this.activity.networkStatusTextView.setText(com.huawei.netopen.module.ont.R.string.linkhome_mainpage_network_fttr);
        this.activity.ontStatusTextView.setText("-");
        this.activity.apDetailView.setVisibility(View.GONE);
        this.activity.statusTextView.setText(com.huawei.netopen.module.ont.R.string.linkhome_mainpage_network_sta);
        this.activity.ontDetailTextView.setText("-");
        this.activity.staDetailView.setVisibility(View.GONE);
        this.activity.networkStatusView.refreshStatus(5);
        // The spacer follows the pager frame: it is visible only while the teen device pager is
        // visible.
        this.activity.spacerView.setVisibility(
                this.activity.progressLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        for (View clickable : clickableViews) {
            clickable.setClickable(false);
        }
        for (View deviceView : this.activity.controlItemViews.values()) {
            deviceView.findViewById(com.huawei.netopen.homenetwork.R.id.device_increase_time).setClickable(false);
        }
    }

    /**
     * Reverses enterEditMode's visibility and click changes. The counter texts and tip text are
     * not reset here.
     */
    protected void exitEditMode() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        inEditMode = false;
        this.activity.offlineTipLayout.setVisibility(View.GONE);
        this.activity.apDetailView.setVisibility(View.VISIBLE);
        this.activity.staDetailView.setVisibility(View.VISIBLE);
        this.activity.spacerView.setVisibility(View.GONE);
        for (View clickable : clickableViews) {
            clickable.setClickable(true);
        }
        for (View deviceView : this.activity.controlItemViews.values()) {
            deviceView.findViewById(com.huawei.netopen.homenetwork.R.id.device_increase_time).setClickable(true);
        }
    }

    /**
     * Starts ACS on the current gateway for the radio type from WiFiQualityHelper.
     * GatewayAcsStartCallback handles the reply and also ends in onOptimizationFinished on
     * success.
     */
    protected void startGatewayAcs() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        String mac = AppSharedPreferences.getString("last_cloud_mac");
        SetGatewayAcsStartParam param = new SetGatewayAcsStartParam();
        param.setRadioType(WiFiQualityHelper.getInstance().getRadioType());
        ModuleFactory.getSDKService().setGatewayAcsStart(mac, param, new GatewayAcsStartCallback(this));
    }

    /**
     * Syncs the teen device cards with teenDevices. For each MAC it reuses the cached view in
     * controlItemViews or inflates a new one, then rebinds name, icon, brand, online dot, progress
     * style and click target. It then drops cached views for MACs no longer listed and refills
     * clickableViews and deviceMacs in list order before rebinding the pager. An empty list
     * returns before anything is cleared, so the previous cards stay.
     */
    protected void refreshTeenDevices(List<ControlDeviceEntity> teenDevices) {
        if (teenDevices.isEmpty() || this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        clickableViews.clear();
        deviceMacs.clear();
        // This local list shadows the field; the field is refilled only after pruning.
        List<String> deviceMacs = new ArrayList<>();
        for (int i = 0; i < teenDevices.size(); i++) {
            LanDevice deviceItem = teenDevices.get(i).getLanDevice();
            deviceMacs.add(deviceItem.getMac());
            if (this.activity.controlItemViews.get(deviceItem.getMac()) == null) {
                View staView = LayoutInflater.from(this.activity)
                        .inflate(com.huawei.netopen.homenetwork.R.layout.view_mainpage_teen_health_net, null);
                // putIfAbsent keeps any view already cached, so existing cards keep their state
                // between refreshes.
                this.activity.controlItemViews.putIfAbsent(deviceItem.getMac(), staView);
            }
            View itemView = this.activity.controlItemViews.get(deviceItem.getMac());
            TextView deviceNameView = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.detail_device_name);
            ImageView staIcon = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.detail_device_icon);
            TextView staBrand = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.sta_brand);
            ImageView apIcon = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.iv_ap_status);
            ProgressBar internetProgress = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.time_remains_progress);
            deviceNameView.setText(LanDeviceUtil.getStaExternalDisplayName(deviceItem));
            staIcon.setImageResource(DeviceTypeManager.getInstance().getIconResId(deviceItem));
            bindDeviceBrand(staBrand, deviceItem);
            apIcon.setImageResource(
                    deviceItem.isOnline() ? com.huawei.netopen.module.ont.R.drawable.online_dot
                            : com.huawei.netopen.module.ont.R.drawable.offline_dot);
            internetProgress.setProgressDrawable(
                    this.activity.getDrawable(deviceItem.isOnline()
                            ? com.huawei.netopen.homenetwork.R.drawable.teen_net_progress_background_v3
                            : com.huawei.netopen.homenetwork.R.drawable.teen_net_progress_background_offline));
            // Tapping the card opens the parental control page for the captured MAC.
            itemView.setOnClickListener(v -> ModeItemUtil.enterInternalParentControl(this.activity, true, true,
                    deviceItem.getMac()));
        }
        // Iterator.remove lets entries be dropped while walking the map's entry set.
        Set<Map.Entry<String, View>> staMacMapEntry = this.activity.controlItemViews.entrySet();
        Iterator<Map.Entry<String, View>> it = staMacMapEntry.iterator();
        while (it.hasNext()) {
            Map.Entry<String, View> entity = it.next();
            if (!deviceMacs.contains(entity.getKey())) {
                it.remove();
            }
        }
        // Both lists are filled in one loop, so each index pairs a MAC with its card, as
        // instantiateItem needs.
        for (String mac : deviceMacs) {
            clickableViews.add(this.activity.controlItemViews.get(mac));
            this.deviceMacs.add(mac);
        }
        bindPagerAdapter();
    }

    /**
     * Opens the settings popup under settingImageView and dims the window while it is open. The
     * change-gateway entry appears only when fttrChangeAllowed is set by loadOntItems and the
     * build supports it. The edit entry appears only when home settings are supported. Hiding
     * either entry also hides the shared divider, and each entry dismisses the popup before
     * acting.
     */
    public void showMoreMenu() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        setWindowAlpha(dimAlpha);
        View view = this.activity.getLayoutInflater()
                .inflate(com.huawei.netopen.homenetwork.R.layout.popview_linkhome_net_mainpage, null, false);
        // Stored on the activity so dismissPopup can reach it later.
        this.activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.setFocusable(true);
        //显示PopupWindow
        this.activity.popupWindow.showAsDropDown(this.activity.settingImageView, -360, 0);
        // Set after showing; any dismissal, including an outside touch, restores alpha 1.
        this.activity.popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch that reaches the content view closes the popup; returning false leaves
                // the event unconsumed.
                dismissPopup();
                return false;
            }
        });
        TextView tvChange = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_change_fttr);
        TextView tvEditNetManage = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_edit_plugin_card);
        if (!this.activity.fttrChangeAllowed || !BuildConfigHelper.isSupportChangeFttr()) {
            tvChange.setVisibility(View.GONE);
            view.findViewById(com.huawei.netopen.homenetwork.R.id.view_line).setVisibility(View.GONE);
        }
        if (!BuildConfigHelper.isSupportHomeSetting()) {
            tvEditNetManage.setVisibility(View.GONE);
            view.findViewById(com.huawei.netopen.homenetwork.R.id.view_line).setVisibility(View.GONE);
        }
        tvChange.setOnClickListener(v -> {
            dismissPopup();
            ActivityUtil.startBindOntActivity(this.activity,
                    true,
                    AppSharedPreferences.getString(
                            "last_cloud_mac"));
        });
        tvEditNetManage.setOnClickListener(v -> {
            dismissPopup();
            openEditNetManage();
        });
    }

    /**
     * Finds the header views in the activity's own layout, inflates the content layout, adds it to
     * refreshScrollView and finds the remaining fields in it. It must run before any other method
     * here that uses these fields. It also sets currentOntTypeName to last_cloud_mac, which keys
     * the stored optimization time.
     */
    public void bindViews() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        this.activity.backImageView = (ImageView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.iv_back);
        this.activity.badgeView = (BadgeView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.count_badge);
        this.activity.refreshScrollView = (RefreshScrollView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.lv_top);
        this.activity.familyNameView = (TextView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.home_name);
        this.activity.messageImageView = (ImageView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.message_button);
        this.activity.settingImageView = (ImageView) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.home_setting);
        this.activity.headerLayout = (RelativeLayout) this.activity.findViewById(com.huawei.netopen.homenetwork.R.id.home_user_blank);
        View view = LayoutInflater.from(this.activity)
                .inflate(com.huawei.netopen.homenetwork.R.layout.layout_linkhome_network_content_new, null);
        this.activity.ontOfflineTextView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_dev_status);
        this.activity.offlineTipLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.ll_dev_status);
        this.activity.localLoginView = view.findViewById(com.huawei.netopen.homenetwork.R.id.local_login);
        this.activity.iconView = view.findViewById(com.huawei.netopen.homenetwork.R.id.local_login_arrow);
        View knowledgeEntry = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_knowledge);
        knowledgeEntry.setVisibility(isKnowledgeEnabled() ? View.VISIBLE : View.GONE);
        this.activity.refreshScrollView.addChildView(view);
        this.activity.loadingAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.loading_rotate);
        // The loading rotation uses SineInterpolator, so each cycle moves fast at first and slows
        // toward its end.
        SineInterpolator sineInterpolator = new SineInterpolator();
        this.activity.loadingAnimation.setInterpolator(sineInterpolator);
        this.activity.loadingAnimation.setInterpolator(sineInterpolator);
        this.activity.currentOntTypeName = AppSharedPreferences.getString("last_cloud_mac");
        this.activity.knowledgeEntryView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_more_recommended);
        this.activity.fttrKnowledgeView = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_fttr_use_introduce);
        this.activity.sliderKnowledgeView = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_health_net_introduce);
        this.activity.bannerPager = view.findViewById(com.huawei.netopen.homenetwork.R.id.view_pager);
        this.activity.progressLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.frame_view_pager);
        this.activity.teenIndicator = view.findViewById(com.huawei.netopen.homenetwork.R.id.rcy_bar_indicator);
        this.activity.ontStatusTextView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_fttr_device_number);
        this.activity.networkStatusTextView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_fttr_device_tip);
        this.activity.apDetailView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_fttr_device_online);
        this.activity.ontDetailTextView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_sta_device_number);
        this.activity.statusTextView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_sta_device_tip);
        this.activity.staDetailView = view.findViewById(com.huawei.netopen.homenetwork.R.id.tv_sta_device_online);
        this.activity.networkStatusView = view.findViewById(com.huawei.netopen.homenetwork.R.id.network_status_view);
        this.activity.spacerView = view.findViewById(com.huawei.netopen.homenetwork.R.id.pager_view_offsite_window);
        this.activity.editCardTipLayout = view.findViewById(com.huawei.netopen.homenetwork.R.id.rl_edit_card_tip);
        this.activity.editCardTipContent = view.findViewById(com.huawei.netopen.homenetwork.R.id.ll_ont_pop_tip);
    }

    /**
     * Passes a copy of allToolItems and the activity's main-item limit to EditNetManageActivity.
     * It does nothing when home settings are not supported.
     */
    protected void openEditNetManage() {
        if (!BuildConfigHelper.isSupportHomeSetting()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, EditNetManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("netManageList", new ArrayList<>(this.activity.allToolItems));
        intent.putExtra("intentMainSize", this.activity.getMainItemLimit());
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    /**
     * After this, methods that check activity log an error and return, and pending callbacks in
     * requestRewardTime stop before touching the UI.
     */
    protected void clearActivity() {
        this.activity = null;
    }

    /**
     * Asks the activity to query every MAC the control repository knows, not only those that have
     * cards.
     */
    protected void refreshControlDevices() {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        for (String mac : ControlDeviceRepository.getInstance().getAllControlDeviceMac()) {
            this.activity.querySingleDeviceInfo(mac);
        }
    }

    /**
     * Fills the AP and station counters from the gateway state. Each parsed field must hold an
     * integer, since Integer.parseInt throws NumberFormatException on any other text, including
     * the empty string. Both AP counts get one added before display. Example: ApOnlineNum 2, ApNum
     * 3, DeviceNum 7 and DevOnlineNum 5 show 3 online APs, an AP tip of 4, 5 online stations and a
     * station tip of 7.
     */
    public void updateOnlineCounts(JSONObject state) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        int apOnlineNum = Integer.parseInt(ParamUtils.getStringOrEmpty(state, "ApOnlineNum"));
        int apNum = Integer.parseInt(ParamUtils.getStringOrEmpty(state, "ApNum"));
        int onlineApCnt = apOnlineNum + 1;
        int totalAp = apNum + 1;
        int devCount = Integer.parseInt(ParamUtils.getStringOrEmpty(state, "DeviceNum"));
        Integer.parseInt(ParamUtils.getStringOrEmpty(state, "DevOnlineNum"));
        if (onlineApCnt > 0) {
            this.activity.ontStatusTextView.setText(String.valueOf(onlineApCnt));
            this.activity.apDetailView.setText(com.huawei.netopen.common.R.string.online);
        } else {
            this.activity.ontStatusTextView.setText(ParamUtils.getStringOrEmpty(state, "ApNum"));
            this.activity.apDetailView.setText(com.huawei.netopen.common.R.string.offline);
        }
        this.activity.ontDetailTextView.setText(ParamUtils.getStringOrEmpty(state, "DevOnlineNum"));
        this.activity.staDetailView.setText(com.huawei.netopen.common.R.string.online);
        this.activity.networkStatusTextView.setText(String.format(this.activity.getString(
                com.huawei.netopen.module.ont.R.string.linkhome_mainpage_network_fttr_devices_number),
                String.valueOf(totalAp)));
        this.activity.statusTextView.setText(String.format(this.activity.getString(
                com.huawei.netopen.module.ont.R.string.linkhome_mainpage_network_sta_devices_number),
                String.valueOf(devCount)));
    }

    /**
     * The online time is set first in every case. While the gateway is online, quality maps to
     * status codes as DISCONNECTED 4, GOOD 0, MEDIUM 1 and any other value 2; an offline gateway
     * always gives 4.
     */
    public void updateWifiQuality(WiFiQuality quality, int onlineTime) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        this.activity.networkStatusView.setOnlineTime(onlineTime);
        if (this.activity.ontOnline) {
            if (quality == WiFiQuality.DISCONNECTED) {
                this.activity.networkStatusView.refreshStatus(4);
            } else if (quality == WiFiQuality.GOOD) {
                this.activity.networkStatusView.refreshStatus(0);
            } else if (quality == WiFiQuality.MEDIUM) {
                this.activity.networkStatusView.refreshStatus(1);
            } else {
                this.activity.networkStatusView.refreshStatus(2);
            }
        } else {
            this.activity.networkStatusView.refreshStatus(4);
        }
    }

    /**
     * Requests at most 10 reward minutes and keeps the allowance at or under 1440 minutes; at 1440
     * or more, a limit toast appears instead. Example: an allowance of 1435 requests min(10, 5) =
     * 5 minutes, and 1200 requests 10.
     */
    protected void addRewardTime(int timeRemains, String deviceMac) {
        if (this.activity == null) {
            Logger.error(logTag, "homeNetworkActivity is null");
            return;
        }
        if (timeRemains < 1440) {
            requestRewardTime(String.valueOf(Math.min(StringUtils.stringToInt("10", 0), 1440 - timeRemains)),
                    deviceMac);
        } else {
            ToastUtil.show(this.activity, this.activity.getString(com.huawei.netopen.homenetwork.R.string.reward_time_limit_tip));
        }
    }

    /**
     * Quarter-sine ease-out: sin(input * pi / 2) maps 0 to 0, 0.5 to about 0.707 and 1 to 1, so
     * most of the motion happens early.
     */
    protected static class SineInterpolator extends BaseInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            return (float) Math.sin(input / 2.0f * Math.PI);
        }
    }

}

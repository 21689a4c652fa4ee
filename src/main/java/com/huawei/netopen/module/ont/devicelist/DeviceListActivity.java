/*
 * Shows a paged list of network devices split into a gateway group (online and offline gateway
 * devices, plus a wait-install tab on non-FTTR units) and a terminal group (online, offline and
 * blocklisted terminals). A view model supplies device counts that fill the group selectors and
 * tab headers. The view model is refreshed whenever the LAN device manager reports changes through
 * two listeners, which are registered in onCreate and removed in onDestroy. Tab headers, titles
 * and count views sit in three parallel lists whose indexes equal pager positions, so header
 * clicks, swipes and the adapter's fragment list all meet at the same index. deviceType holds the
 * active group, while fttrCurrentType and deviceCurrentType remember the last tab chosen in each
 * group so switching back returns to it.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.aplist.WaitInstallApListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeviceListActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * Title views of the tab headers, in pager order; filled by initPageLayout and restyled on
     * each page change in onPageSelected.
     */
    private final List<TextView> mTitleList = new ArrayList<>();

    /**
     * Count views under each tab title, index-aligned with mTitleList and pageViews; changeUiValue
     * and queryOkcList write the numbers into these same views.
     */
    private final List<TextView> mSubTitleList = new ArrayList<>();

    /**
     * Clickable tab header layouts, one per pager page in the adapter's fragment order;
     * bindOnclickEvent binds them to the indicator and gives each a click handler.
     */
    private final List<LinearLayout> pageViews = new ArrayList<>();

    private static final String TAG = "DeviceListActivity";

    private static final int ONT_NET_DEVICE_FRAGMENT_COUNT = 3;

    private static final int FTTR_NET_DEVICE_FRAGMENT_COUNT = 2;

    /**
     * Position where the wait-install tab is inserted on non-FTTR units, matching
     * WaitInstallApListFragment's place in ONT_FRAGMENT_CLASS_LIST.
     */
    private static final int ONT_AP_INSTALL_FRAGMENT_INDEX = 2;

    /**
     * Last gateway-group tab on FTTR units, the offline gateway tab; selecting it in
     * onPageSelected switches to the gateway group.
     */
    private static final int FTTR_FRAGMENT_BOUNDARIES_INDEX = 1;

    /**
     * Last gateway-group tab on other units, which is the wait-install tab at position 2.
     */
    private static final int ONT_FRAGMENT_BOUNDARIES_INDEX = 2;

    /**
     * First terminal tab on FTTR units; this position and every later one belong to the terminal
     * group.
     */
    private static final int FTTR_STA_FRAGMENT_BOUNDARIES_INDEX = 2;

    /**
     * First terminal tab on other units, one later than on FTTR units because of the inserted
     * wait-install tab.
     */
    private static final int ONT_STA_FRAGMENT_BOUNDARIES_INDEX = 3;

    /**
     * Used as the pager's offscreen page limit; it is at least the six non-FTTR pages, so no page
     * fragment is destroyed when swiped away.
     */
    private static final int ONT_FRAGMENT_TOTAL_INDEX = 6;

    /**
     * Offscreen limit for the five FTTR pages, which likewise keeps every page alive.
     */
    private static final int FTTR_FRAGMENT_TOTAL_INDEX = 5;

    /**
     * Text size applied to the three terminal tab titles when the language is not Chinese, set in
     * initViews.
     */
    private static final int FOREIGN_TEXT_SIZE = 12;

    /**
     * Pager fragments for FTTR units, in the same order as the headers from initPageLayout: two
     * gateway tabs, then three terminal tabs.
     */
    private static final List<Class<? extends Fragment>> FRAGMENT_CLASS_LIST = Collections.unmodifiableList(
            Arrays.asList(OnlineFttrDeviceListFragment.class, OfflineFttrDeviceListFragment.class, OnlineTerminalDeviceListFragment.class,
                    OfflineTerminalDeviceListFragment.class, BlockTerminalDeviceListFragment.class));

    /**
     * Pager fragments for other units; this list matches FRAGMENT_CLASS_LIST except for the
     * wait-install fragment at index 2.
     */
    private static final List<Class<? extends Fragment>> ONT_FRAGMENT_CLASS_LIST = Collections.unmodifiableList(
            Arrays.asList(OnlineFttrDeviceListFragment.class, OfflineFttrDeviceListFragment.class, WaitInstallApListFragment.class,
                    OnlineTerminalDeviceListFragment.class, OfflineTerminalDeviceListFragment.class, BlockTerminalDeviceListFragment.class));

    private TextView mFttrModelNum;

    private TextView mFttrModelNumUnit;

    private ImageView mFttrModelImg;

    private TextView mFttrModelTitle;

    private ImageView gatewayView;

    private ImageView staView;

    private TextView mDeviceModelNum;

    private TextView mDeviceModelNumUnit;

    private ImageView mDeviceModelImg;

    private TextView mDeviceModelTitle;

    private LinearLayout mFttrModel;

    private LinearLayout mDeviceModel;

    private TextView mFttrOnlineTitle;

    private TextView mFttrOnlineNumTitle;

    private LinearLayout mFttrOnlineLinearLayout;

    private LinearLayout mFttrOfflineLinearLayout;

    private TextView mFttrOfflineTitle;

    private TextView mFttrOfflineNumTitle;

    private LinearLayout mDeviceOnlineLinearLayout;

    private TextView mDeviceOnlineTitle;

    private TextView mDeviceOnlineNumTitle;

    private LinearLayout mDeviceOfflineLinearLayout;

    private TextView mDeviceOfflineTitle;

    private TextView mDeviceOfflineNumTitle;

    private LinearLayout mDeviceBlockLinearLayout;

    private TextView mDeviceBlockTitle;

    private TextView mDeviceBlockNumTitle;

    private LinearLayout mWaitingInstallLinearLayout;

    private TextView mWaitingInstallTitle;

    private TextView mWaitingInstallNumTitle;

    private ViewPager mApListPager;

    private PagerTitleIndicator pti;

    private ImageView ivRight;

    /**
     * Active group, either "gateway" or "sta" once a selector or boundary tab is chosen. It starts
     * as the intent extra and may be null, in which case initModelStyle greys both groups and
     * refreshSearchStatus uses the terminal count.
     */
    private String deviceType;

    /**
     * Last tab chosen in the terminal group. It starts at that group's first tab: 2 on FTTR units
     * and 3 on others.
     */
    private int deviceCurrentType = DeviceUtil.isFttrOnt() ? ONT_FRAGMENT_BOUNDARIES_INDEX : ONT_STA_FRAGMENT_BOUNDARIES_INDEX;

    /**
     * Last tab chosen in the gateway group; it starts at 0, the online gateway tab.
     */
    private int fttrCurrentType;

    /**
     * Read once when the activity is constructed; it fixes the tab layout, fragment list,
     * boundaries and offscreen limit for the activity's whole life.
     */
    private boolean isFttrOnt = DeviceUtil.isFttrOnt();

    /**
     * Set from the intent; when true, finish copies a stored MAC into two other preference keys.
     */
    private boolean isFromJump;

    private LanDeviceModelView mViewModel;

    /**
     * Latest counts from the view model, kept so initModelStyle can refresh the search icon on a
     * group switch; null until the first counts arrive.
     */
    private LanDeviceNumberEntity numberEntity;

    /**
     * Receives full LAN device list updates. An update whose updater list contains this activity's
     * tag is skipped; otherwise the whole wrap goes to the view model through putData.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mLanDeviceUpdateListener = (lanDeviceWrap, updateReason) -> {
        if (updateReason.getUpdaterList() != null && updateReason.getUpdaterList().contains(TAG)) {
            return;
        }
        putData(lanDeviceWrap);
    };

    /**
     * Receives single-device updates but does not use the device itself: it reloads the manager's
     * whole cached wrap and pushes that, so the counts are rebuilt from the full list. A null
     * updater list is not skipped.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener = (device, updaters) -> {
        if (updaters != null && updaters.contains(TAG)) {
            return;
        }
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getCache();
        putData(lanDeviceWrap);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both extras are read before any styling, since initModelStyle and bindOnclickEvent
        // depend on deviceType.
        deviceType = getIntent().getStringExtra("deviceType");
        isFromJump = getIntent().getBooleanExtra("isFromJump", false);
        // Order matters here: views must be found before initModelStyle styles them, and
        // bindOnclickEvent then installs the adapter and the header list built by initPageLayout.
        initViews();
        initModelStyle(deviceType);
        bindOnclickEvent();
        mViewModel = new ViewModelProvider(this).get(LanDeviceModelView.class);
        // Each new count entity goes to changeUiValue, which also closes the waiting screen shown
        // in onCreate; queryLanDevices(true) then starts the load.
        mViewModel.getDeviceTotalEntity().observe(this, this::changeUiValue);
        mViewModel.queryLanDevices(true);
        // The wait-install count is loaded apart from the view model and written straight into its
        // tab.
        queryOkcList();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The waiting screen stays up until the first counts reach changeUiValue.
        showWaitingScreen();
        // Listeners registered here are removed in onDestroy, so updates stop reaching putData
        // once the activity is torn down.
        LanDeviceManager.getInstance().addUpdateListener(mLanDeviceUpdateListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }

    @Override
    protected void onDestroy() {
        LanDeviceManager.getInstance().removeUpdateListener(mLanDeviceUpdateListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    private void initPageLayout() {
        // All three lists are cleared and rebuilt in the same order, so index i refers to the same
        // pager page in each.
        pageViews.clear();
        pageViews.add(mFttrOnlineLinearLayout);
        pageViews.add(mFttrOfflineLinearLayout);
        pageViews.add(mDeviceOnlineLinearLayout);
        pageViews.add(mDeviceOfflineLinearLayout);
        pageViews.add(mDeviceBlockLinearLayout);
        mTitleList.clear();
        mTitleList.add(mFttrOnlineTitle);
        mTitleList.add(mFttrOfflineTitle);
        mTitleList.add(mDeviceOnlineTitle);
        mTitleList.add(mDeviceOfflineTitle);
        mTitleList.add(mDeviceBlockTitle);
        mSubTitleList.clear();
        mSubTitleList.add(mFttrOnlineNumTitle);
        mSubTitleList.add(mFttrOfflineNumTitle);
        mSubTitleList.add(mDeviceOnlineNumTitle);
        mSubTitleList.add(mDeviceOfflineNumTitle);
        mSubTitleList.add(mDeviceBlockNumTitle);
        // On non-FTTR units the wait-install tab is inserted at position 2, which shifts the
        // terminal tabs to 3 through 5. For example, the blocklist tab moves from index 4 to 5,
        // matching ONT_FRAGMENT_CLASS_LIST.
        if (!isFttrOnt) {
            pageViews.add(ONT_AP_INSTALL_FRAGMENT_INDEX, mWaitingInstallLinearLayout);
            mTitleList.add(ONT_AP_INSTALL_FRAGMENT_INDEX, mWaitingInstallTitle);
            mSubTitleList.add(ONT_AP_INSTALL_FRAGMENT_INDEX, mWaitingInstallNumTitle);
        }
    }

    private void initViews() {
        TextView mTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mTitle.setText(R.string.title_device);
        ivRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        ivRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_search);
        mFttrModel = findViewById(R.id.ll_fttr_model);
        mFttrModelNum = findViewById(R.id.tv_fttr_num);
        mFttrModelNumUnit = findViewById(R.id.tv_fttr_num_unit);
        mFttrModelImg = findViewById(R.id.tv_fttr_image);
        mFttrModelTitle = findViewById(R.id.tv_fttr_title);
        gatewayView = findViewById(R.id.gateway_view);
        mDeviceModel = findViewById(R.id.ll_device_model);
        mDeviceModelNum = findViewById(R.id.tv_device_num);
        mDeviceModelNumUnit = findViewById(R.id.tv_device_num_unit);
        mDeviceModelImg = findViewById(R.id.tv_device_image);
        mDeviceModelTitle = findViewById(R.id.tv_device_title);
        staView = findViewById(R.id.sta_view);
        mFttrOnlineLinearLayout = findViewById(R.id.ll_online_fttr_device);
        mFttrOnlineTitle = findViewById(R.id.tv_online_fttr_tab_title);
        mFttrOnlineNumTitle = findViewById(R.id.tv_online_fttr_tab_subtitle);
        mFttrOfflineLinearLayout = findViewById(R.id.ll_offline_fttr_device);
        mFttrOfflineTitle = findViewById(R.id.tv_offline_fttr_tab_title);
        mFttrOfflineNumTitle = findViewById(R.id.tv_offline_fttr_tab_subtitle);

        mDeviceOnlineLinearLayout = findViewById(R.id.ll_online_terminal_device);
        mDeviceOnlineTitle = findViewById(R.id.tv_online_terminal_list_tab_title);
        mDeviceOnlineNumTitle = findViewById(R.id.tv_online_terminal_list_title_subtitle);
        mDeviceOfflineLinearLayout = findViewById(R.id.ll_offline_terminal_device);
        mDeviceOfflineTitle = findViewById(R.id.tv_offline_terminal_list_tab_title);
        mDeviceOfflineNumTitle = findViewById(R.id.tv_offline_terminal_list_title_subtitle);
        mDeviceBlockLinearLayout = findViewById(R.id.ll_blocklist_device);
        mDeviceBlockTitle = findViewById(R.id.tv_blocklist_device_title);
        mDeviceBlockNumTitle = findViewById(R.id.tv_blocklist_device_subtitle);

        mApListPager = findViewById(R.id.vp_typed_ap_pager);
        pti = findViewById(R.id.pti_pager_indicator_line);

        mWaitingInstallLinearLayout = findViewById(R.id.ll_wait_install_device);
        mWaitingInstallTitle = findViewById(R.id.tv_wait_install_tab_title);
        mWaitingInstallNumTitle = findViewById(R.id.tv_wait_install_tab_subtitle);
        // For non-Chinese languages each tab title gets its text set explicitly, and the three
        // terminal titles also get the smaller FOREIGN_TEXT_SIZE.
        if (!LanguageUtils.isChinaLanguage()) {
            mDeviceOnlineTitle.setText(getString(com.huawei.netopen.common.R.string.online));
            mDeviceOnlineTitle.setTextSize(FOREIGN_TEXT_SIZE);
            mFttrOnlineTitle.setText(getString(com.huawei.netopen.common.R.string.online));
            mWaitingInstallTitle.setText(getString(R.string.wait_install));
            mDeviceOfflineTitle.setText(getString(com.huawei.netopen.common.R.string.offline));
            mDeviceOfflineTitle.setTextSize(FOREIGN_TEXT_SIZE);
            mFttrOfflineTitle.setText(getString(com.huawei.netopen.common.R.string.offline));
            mDeviceBlockTitle.setText(getString(com.huawei.netopen.common.R.string.black_list));
            mDeviceBlockTitle.setTextSize(FOREIGN_TEXT_SIZE);
        }
        // Built last because it needs every header view found above.
        initPageLayout();
    }

    /**
     * Styles both group selectors and shows only the chosen group's tab headers. "sta" highlights
     * the terminal selector and "gateway" highlights the gateway selector. Any other value, null
     * included, greys both selectors and hides every tab header.
     */
    private void initModelStyle(String modelName) {
        // The count unit label is shown only for Chinese.
        mDeviceModelNumUnit.setVisibility(LanguageUtils.isChinaLanguage() ? View.VISIBLE : View.GONE);
        mFttrModelNumUnit.setVisibility(LanguageUtils.isChinaLanguage() ? View.VISIBLE : View.GONE);
        if ("sta".equals(modelName)) {
            mDeviceModelNum.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            mDeviceModelNumUnit.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            mDeviceModelImg.setImageResource(R.drawable.ic_device_sta_enable_icon);
            mDeviceModelTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            mDeviceOnlineLinearLayout.setVisibility(View.VISIBLE);
            mDeviceOfflineLinearLayout.setVisibility(View.VISIBLE);
            mDeviceBlockLinearLayout.setVisibility(View.VISIBLE);
            staView.setVisibility(View.VISIBLE);
        } else {
            mDeviceModelNum.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            mDeviceModelNumUnit.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            mDeviceModelImg.setImageResource(R.drawable.ic_device_sta_disable_icon);
            mDeviceModelTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            mDeviceOnlineLinearLayout.setVisibility(View.GONE);
            mDeviceOfflineLinearLayout.setVisibility(View.GONE);
            mDeviceBlockLinearLayout.setVisibility(View.GONE);
            staView.setVisibility(View.GONE);
        }

        // The wait-install header shows only in gateway mode on non-FTTR units; on FTTR units that
        // view is not in the tab lists at all.
        boolean displayWaitInstall = "gateway".equals(modelName) && !isFttrOnt;
        mWaitingInstallLinearLayout.setVisibility(displayWaitInstall ? View.VISIBLE : View.GONE);

        if ("gateway".equals(modelName)) {
            mFttrModelNum.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            mFttrModelNumUnit.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            mFttrModelImg.setImageResource(R.drawable.ic_fttr_device_enable_icon);
            mFttrModelTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            gatewayView.setVisibility(View.VISIBLE);
            mFttrOnlineLinearLayout.setVisibility(View.VISIBLE);
            mFttrOfflineLinearLayout.setVisibility(View.VISIBLE);
            // Jumps to the gateway group's remembered tab. The else branch jumps to the terminal
            // group's remembered tab, so any value other than "gateway" lands on a terminal page.
            mApListPager.setCurrentItem(fttrCurrentType);
        } else {
            mFttrModelNum.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            mFttrModelNumUnit.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            mFttrModelImg.setImageResource(R.drawable.ic_fttr_device_disable_icon);
            mFttrModelTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            gatewayView.setVisibility(View.GONE);
            mFttrOnlineLinearLayout.setVisibility(View.GONE);
            mFttrOfflineLinearLayout.setVisibility(View.GONE);
            mApListPager.setCurrentItem(deviceCurrentType);
        }
        // Skipped until the first counts have arrived in changeUiValue.
        if (numberEntity != null) {
            refreshSearchStatus(numberEntity);
        }
    }

    private void bindOnclickEvent() {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(v -> finish());
        // Tapping a group selector switches deviceType and restyles, and the pager then moves to
        // that group's remembered tab.
        mFttrModel.setOnClickListener(v -> {
            deviceType = "gateway";
            initModelStyle(deviceType);
        });

        mDeviceModel.setOnClickListener(v -> {
            deviceType = "sta";
            initModelStyle(deviceType);
        });
        // The search screen gets "STA" when the terminal group is active and "AP" for any other
        // deviceType, null included.
        ivRight.setOnClickListener(view -> ModuleFactory.getOntModule().gotoDeviceListSearchActivity(this, "sta".equals(deviceType) ? "STA" : "AP"));
        mApListPager.addOnPageChangeListener(this);
        // The adapter must be set before the current page is chosen and before the indicator is
        // bound below.
        mApListPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mApListPager.setOffscreenPageLimit(
                isFttrOnt ? FTTR_FRAGMENT_TOTAL_INDEX : ONT_FRAGMENT_TOTAL_INDEX);
        // Opens on the remembered tab of the group named by the intent. For example, "sta" on a
        // non-FTTR unit opens page 3, and any other value opens page 0.
        mApListPager.setCurrentItem("sta".equals(deviceType) ? deviceCurrentType : fttrCurrentType);
        // The indicator receives the header layouts in pager order, so that order must match the
        // adapter's fragment order.
        pti.bindViewPager(mApListPager, pageViews.toArray(new LinearLayout[pageViews.size()]));
        for (int i = 0; i < pageViews.size(); i++) {
            int finalI = i;
            // Each handler captures its own index, so a click on header i always refers to pager
            // page i.
            pageViews.get(i).setOnClickListener(v -> {
                // tabs from the terminal boundary on belong to the sta model, the ones before to the gateway model
                if (finalI >= (isFttrOnt ? FTTR_STA_FRAGMENT_BOUNDARIES_INDEX : ONT_STA_FRAGMENT_BOUNDARIES_INDEX)) {
                    // In either branch the pager moves to the clicked tab, which then becomes that
                    // group's remembered tab. On a non-FTTR unit, tapping index 4 sets
                    // deviceCurrentType to 4, while tapping index 2 (wait install) sets
                    // fttrCurrentType to 2.
                    mApListPager.setCurrentItem(finalI != deviceCurrentType ? finalI : deviceCurrentType);
                    deviceCurrentType = finalI;
                } else {
                    mApListPager.setCurrentItem(finalI != fttrCurrentType ? finalI : fttrCurrentType);
                    fttrCurrentType = finalI;
                }
            });
        }
    }

    /**
     * Writes the view model's counts into the group selectors and tab headers.
     */
    private void changeUiValue(LanDeviceNumberEntity number) {
        this.numberEntity = number;
        // The gateway total and the online gateway count both show one more than the entity
        // reports, while the offline count is shown as is. For example, gatewayNum 2 with online 1
        // and offline 1 shows 3, 2 and 1.
        mFttrModelNum.setText(String.valueOf(number.getGatewayNum() + 1));
        mDeviceModelNum.setText(String.valueOf(number.getStaNum()));
        mFttrOnlineNumTitle.setText(String.valueOf(number.getOnlineGatewayNum() + 1));
        mFttrOfflineNumTitle.setText(String.valueOf(number.getOfflineGatewayNum()));
        mDeviceOnlineNumTitle.setText(String.valueOf(number.getOnlineStaNum()));
        mDeviceOfflineNumTitle.setText(String.valueOf(number.getOfflineStaNum()));
        mDeviceBlockNumTitle.setText(String.valueOf(number.getStaBlockNum()));
        // The search icon uses the raw counts, so a gateway count of 0 hides it even though the
        // header shows 1.
        refreshSearchStatus(number);
        // Closes the waiting screen opened in onCreate.
        dismissWaitingScreen();
    }

    private void putData(LanDeviceWrap data) {
        // Listener callbacks that arrive after destruction are logged and dropped instead of
        // reaching the view model.
        if (isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received online device list.");
            return;
        }
        mViewModel.setLanDeviceModelView(data);
    }

    private void queryOkcList() {
        // Only non-FTTR units have the wait-install tab, so FTTR units skip the query.
        if (isFttrOnt) {
            return;
        }
        ApStatService.getInstance().queryOkcList(okcList -> {
            // The callback may run after the activity is gone, in which case it returns without
            // touching views; a null list is shown as 0.
            if (isDestroyed()) {
                return;
            }
            mWaitingInstallNumTitle.setText(String.valueOf(okcList == null ? 0 : okcList.size()));
        });
    }

    /**
     * Hides the search icon when the active group has no devices. "gateway" checks the gateway
     * count, and every other deviceType, null included, checks the terminal count.
     */
    private void refreshSearchStatus(LanDeviceNumberEntity number) {
        if ("gateway".equals(deviceType)) {
            ivRight.setVisibility(number.getGatewayNum() == 0 ? View.GONE : View.VISIBLE);
        } else {
            ivRight.setVisibility(number.getStaNum() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean useDarkFont, boolean placeholderStatusBar) {
        // The passed color and font flag are ignored: this method always sets the gray activity
        // background with dark font, and it takes the placeholder flag from the inherited field
        // instead of the argument.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    public void finish() {
        // When the activity was opened from a jump, the MAC stored under MAC_FOR_PLUGIN_JUMP is
        // written to both the "mac" and "last_cloud_mac" keys before closing. The back arrow also
        // ends here, since it calls finish.
        if (isFromJump) {
            String macForPlueginJump = AppSharedPreferences.getString("MAC_FOR_PLUGIN_JUMP");
            AppSharedPreferences.setString("mac", macForPlueginJump);
            AppSharedPreferences.setString("last_cloud_mac", macForPlueginJump);
        }
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reaching a group boundary page switches the active group: on non-FTTR units page 2
        // selects the gateway group and page 3 the terminal group, and on FTTR units pages 1 and 2
        // do the same. Pages inside a group, such as 4 or 5, keep the current group.
        if (position == (isFttrOnt ? FTTR_FRAGMENT_BOUNDARIES_INDEX : ONT_FRAGMENT_BOUNDARIES_INDEX)) {
            deviceType = "gateway";
            initModelStyle(deviceType);
            // initModelStyle first moves the pager to the old remembered tab, so the remembered
            // index is updated afterwards and the pager is moved back to this position.
            fttrCurrentType = position;
            mApListPager.setCurrentItem(position);
        }
        if (position == (isFttrOnt ? FTTR_STA_FRAGMENT_BOUNDARIES_INDEX : ONT_STA_FRAGMENT_BOUNDARIES_INDEX)) {
            deviceType = "sta";
            initModelStyle(deviceType);
            deviceCurrentType = position;
            mApListPager.setCurrentItem(position);
        }
        // The selected tab gets a medium font and the theme color on title and count. Every other
        // tab gets the default font, a gray title and a separate gray for its count.
        Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int i = 0; i < mTitleList.size(); i++) {
            TextView tab = mTitleList.get(i);
            TextView subTab = mSubTitleList.get(i);
            if (position == i) {
                tab.setTypeface(medium);
                tab.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                subTab.setTypeface(medium);
                subTab.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            } else {
                tab.setTypeface(Typeface.DEFAULT);
                tab.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
                subTab.setTypeface(Typeface.DEFAULT);
                subTab.setTextColor(getColor(com.huawei.netopen.common.R.color.edit_text_gray_v3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds each page fragment from the class list chosen by the unit type.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(@NonNull FragmentManager fm) {
            // The value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
            // the visible page's fragment is resumed.
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            try {
                // Fragments are created by reflection through their no-argument constructors. A
                // position past the list end, or a reflection failure, falls back to a new online
                // terminal list fragment.
                if (position < (isFttrOnt ? FRAGMENT_CLASS_LIST : ONT_FRAGMENT_CLASS_LIST).size()) {
                    return (isFttrOnt ? FRAGMENT_CLASS_LIST : ONT_FRAGMENT_CLASS_LIST)
                            .get(position).newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item", e);
            }
            return new OnlineTerminalDeviceListFragment();
        }

        @Override
        public int getCount() {
            // Five pages on FTTR units and six on others, matching the header count from
            // initPageLayout.
            return (isFttrOnt ? FRAGMENT_CLASS_LIST : ONT_FRAGMENT_CLASS_LIST).size();
        }
    }
}

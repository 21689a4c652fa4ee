/*
 * Shows the user's APs in a swipeable tab pager, with a count under each tab title. The pages
 * depend on AppIdUtil flags. By default there are three pages: wait-install, online and offline.
 * When isWeFttr is true there are two: online and offline. When isWeFttr is false and
 * isWeFttrAssistant is true there are three: online, offline and replace. init builds the views
 * and tabs first, then starts asynchronous queries whose callbacks fill in the counts.
 * LanDeviceManager update listeners are added in onCreate and removed in onDestroy; they recount
 * online and offline APs when the shared device data changes, and onPageSelected restyles the tab
 * titles so the selected page stands out.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.aplist.ApReplaceListFragment;
import com.huawei.netopen.module.ont.aplist.OfflineApListFragment;
import com.huawei.netopen.module.ont.aplist.OnlineApListFragment;
import com.huawei.netopen.module.ont.aplist.WaitInstallApListFragment;
import com.huawei.netopen.module.ont.search.DeviceListSearchActivity;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.LanDeviceFilter;

/**
 * AP列表类，界面分为待安装AP、在线AP、下线AP，均为用户添加的AP
 */
public class ApListActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * 启动ApListActivity 时传递的进入哪个tab的Key值
     */
    public static final String INDEX = "INDEX";

    /**
     * Page index of ApReplaceListFragment in WEFTTR_ASSISTANT_FRAGMENT_CLASS_LIST; the replace tab
     * click always selects this index.
     */
    public static final int REPLACE_AP_LIST_FRAGMENT_INDEX = 2;

    /**
     * Log tag that also serves as the updater name: both update listeners ignore changes that list
     * it, and querySubTitle passes it to its device request.
     */
    private static final String TAG = "ApListActivity";

    /**
     * Page indexes in FRAGMENT_CLASS_LIST order; onNewIntent accepts values from 0 through
     * OFFLINE_AP_LIST_FRAGMENT_INDEX.
     */
    private static final int WAIT_INSTALL_AP_LIST_FRAGMENT_INDEX = 0;

    private static final int ONLINE_AP_LIST_FRAGMENT_INDEX = 1;

    private static final int OFFLINE_AP_LIST_FRAGMENT_INDEX = 2;

    /** 两个版本的ap展示页面公用一个ViewPager **/
    private static final int WEFTTR_ONLINE_AP_LIST_FRAGMENT_INDEX = 0;

    private static final int WEFTTR_OFFLINE_AP_LIST_FRAGMENT_INDEX = 1;

    /**
     * Default page order. Its length (3) is the page count whenever isWeFttr is false, and it sets
     * the offscreen limit for every flavor.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASS_LIST = new Class[] {WaitInstallApListFragment.class,
        OnlineApListFragment.class, OfflineApListFragment.class};

    /** 两个版本的AP页面共用一个 **/
    private static final Class<? extends Fragment>[] WEFTTR_FRAGMENT_CLASS_LIST =
        new Class[] {OnlineApListFragment.class, OfflineApListFragment.class};

    /** ap小助手适配 **/
    private static final Class<? extends Fragment>[] WEFTTR_ASSISTANT_FRAGMENT_CLASS_LIST = new Class[] {
        OnlineApListFragment.class, OfflineApListFragment.class, ApReplaceListFragment.class};

    /**
     * Medium weight for the highlighted tab title and count; unselected tabs return to
     * Typeface.DEFAULT.
     */
    private final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Assigned in initViews; query callbacks and update listeners write the counts into the
     * subtitle views.
     */
    private ViewPager mApListPager;

    private TextView mWaitInstallTabTitle;

    private TextView mWaitInstallTabSubTitle;

    private TextView mOnlineTabTitle;

    private TextView mOnlineTabSubTitle;

    private TextView mReplaceTabTitle;

    private TextView mReplaceTabSubTitle;

    private TextView mOfflineTabTitle;

    private TextView mOfflineTabSubTitle;

    /**
     * Search button in the top bar; querySubTitle hides it when the device list holds no AP.
     */
    private ImageView mIvTopRight;

    /**
     * 跳转到AP列表
     *
     * @param context context
     */
    public static void actionStart(Context context) {
        // Adds no INDEX extra, so the first page shown is the one chosen in initViews.
        Intent intent = new Intent(context, ApListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Turns the top-right icon into a button that opens DeviceListSearchActivity with searchType
     * set to AP; querySubTitle later sets whether it is visible.
     */
    private void initSearchView() {
        mIvTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mIvTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_search);
        mIvTopRight.setOnClickListener(view -> {
            Intent intent = new Intent(ApListActivity.this, DeviceListSearchActivity.class);
            intent.putExtra("searchType", "AP");
            startActivity(intent);
        });
    }

    /**
     * Looks up every tab view, attaches the adapter, picks and styles the starting page, then
     * binds the titles through setPagerTitleIndicator.
     */
    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        initSearchView();
        ((TextView)findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(getString(com.huawei.netopen.common.R.string.ap_num));
        mWaitInstallTabTitle = findViewById(R.id.tv_ap_list_wait_install_tab_title);
        mWaitInstallTabSubTitle = findViewById(R.id.tv_ap_list_wait_install_tab_subtitle);
        mOnlineTabTitle = findViewById(R.id.tv_ap_list_online_tab_title);
        mOnlineTabSubTitle = findViewById(R.id.tv_ap_list_online_tab_subtitle);
        mReplaceTabTitle = findViewById(R.id.tv_ap_list_replace_tab_title);
        mReplaceTabSubTitle = findViewById(R.id.tv_ap_list_replace_tab_subtitle);
        mOfflineTabTitle = findViewById(R.id.tv_ap_list_offline_tab_title);
        mOfflineTabSubTitle = findViewById(R.id.tv_ap_list_offline_tab_subtitle);

        mApListPager = findViewById(R.id.vp_typed_ap_pager);

        View waitInstallTitle = findViewById(R.id.ll_wait_install_title);
        View onlineTitle = findViewById(R.id.ll_online_title);
        View offlineTitle = findViewById(R.id.ll_offline_title);
        View replaceTitle = findViewById(R.id.ll_replace_title);
        this.mApListPager.addOnPageChangeListener(this);
        this.mApListPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps every page alive while swiping, since there are at most three pages.
        this.mApListPager.setOffscreenPageLimit(FRAGMENT_CLASS_LIST.length - 1);

        // Page 0 is the online list in the two-page and assistant orders. The online tab is styled
        // here directly, with the theme color on both title and count.
        if (AppIdUtil.isWefttrApp()) {
            this.mApListPager.setCurrentItem(WEFTTR_ONLINE_AP_LIST_FRAGMENT_INDEX);
            this.mOnlineTabTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            this.mOnlineTabTitle.setTypeface(mediumTypeface);
            this.mOnlineTabSubTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            this.mOnlineTabSubTitle.setTypeface(mediumTypeface); // 初始化进入第一页
        } else {
            // In the default order, index 1 (the value of WEFTTR_OFFLINE_AP_LIST_FRAGMENT_INDEX)
            // is OnlineApListFragment, so this branch also opens on the online page.
            this.mApListPager.setCurrentItem(WEFTTR_OFFLINE_AP_LIST_FRAGMENT_INDEX);
        }
        setPagerTitleIndicator(waitInstallTitle, onlineTitle, offlineTitle, replaceTitle);

        // Runs after setPagerTitleIndicator, so this visibility overrides the one set there: the
        // replace tab shows only when isWeFttrAssistant is true and SUPPORT_REPLACE_AP is
        // supported.
        boolean isReplaceSupport =
            FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_REPLACE_AP");
        replaceTitle.setVisibility(AppIdUtil.isWeFttrAssistant() && isReplaceSupport ? View.VISIBLE : View.GONE);
    }

    /**
     * Recounts online and offline devices from the wrap and writes both tab counts. It returns
     * early once the activity is destroyed, because the callbacks that call it can arrive
     * afterwards.
     */
    private void putDataToUi(LanDeviceWrap wrap) {
        if (isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received online device list.");
            return;
        }

        int onlineCount = 0;
        int offlineCount = 0;
        for (LanDevice device : wrap.getLanDeviceMap().values()) {
            // A device counts if it is an AP. A non-AP device counts only when
            // DeviceUtil.isFttrOnt is false and LanDeviceFilter.isValid accepts it. Example: a
            // valid non-AP device is counted while isFttrOnt is false and skipped while it is
            // true.
            if (!device.isAp() && (DeviceUtil.isFttrOnt() || !LanDeviceFilter.isValid(device))) {
                continue;
            }

            // Each counted device falls into exactly one bucket, so the two counts add up to the
            // number of counted devices.
            if (device.isOnline()) {
                onlineCount++;
            } else {
                offlineCount++;
            }
        }
        mOnlineTabSubTitle.setText(String.valueOf(onlineCount));
        mOfflineTabSubTitle.setText(String.valueOf(offlineCount));
    }

    /**
     * Queries the replace list for the MAC stored under "mac" and shows the list size on the
     * replace tab.
     */
    private void queryReplaceTask() {
        // The flag is set true before the request and again on success; only the exception path
        // can set it false.
        AppSharedPreferences.setBoolean("IS_SUPPORT_AP_REPLACE_CMD", true);
        ModuleFactory.getMaintenanceSDKService()
            .queryReplaceList(AppSharedPreferences.getString("mac"), Collections.emptyList(),
                new Callback<List<ReplaceEdgeOntInfo>>() {
                    @Override
                    public void handle(List<ReplaceEdgeOntInfo> replaceEdgeOntInfos) {
                        AppSharedPreferences.setBoolean("IS_SUPPORT_AP_REPLACE_CMD", true);
                        // A null list is shown as 0.
                        mReplaceTabSubTitle.setText(
                            String.valueOf(replaceEdgeOntInfos == null ? 0 : replaceEdgeOntInfos.size()));
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Sets the flag false only for the error code
                        // HomeGatewayService.cmdtype.invalid; any other failure leaves it true.
                        // Either way the tab count shows 0.
                        AppSharedPreferences.setBoolean("IS_SUPPORT_AP_REPLACE_CMD",
                            !"HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode()));
                        Logger.error(TAG, "queryReplaceList exception: %s ", e.toString());
                        mReplaceTabSubTitle.setText(BigInteger.ZERO.toString());
                    }
                });
    }

    /**
     * Starts two independent queries: the wait-install count from ApStatService and the device
     * list from LanDeviceManager. Either callback may arrive first.
     */
    private void querySubTitle() {
        ApStatService.getInstance().queryOkcList(apStatList -> {
            // A null or empty list leaves the count text unchanged. A non-empty list also moves
            // the pager to page 0, whichever page order is active.
            if (apStatList != null && !apStatList.isEmpty()) {
                mApListPager.setCurrentItem(WAIT_INSTALL_AP_LIST_FRAGMENT_INDEX);
                mWaitInstallTabSubTitle.setText(String.valueOf(apStatList.size()));
            }
        });

        // The adapter is given TAG, the same name that both update listeners filter out.
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap result, boolean isSdkCache, boolean canLoadMore) {
                // Hides the search button when getAllApDevice is null or empty.
                mIvTopRight.setVisibility(
                    result.getAllApDevice() == null || result.getAllApDevice().isEmpty() ? View.GONE : View.VISIBLE);

                putDataToUi(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get online device list.", e);
                // The error is always logged; the toast is shown only while the activity is alive.
                if (isDestroyed()) {
                    return;
                }
                ToastUtil.show(ApListActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Binds the tab title views to the indicator in the same order as the adapter's pages, so
     * title i tracks page i.
     */
    private void setPagerTitleIndicator(View waitInstallTitle, View onlineTitle, View offlineTitle, View replaceTitle) {
        PagerTitleIndicator pager = findViewById(R.id.pti_pager_indicator_line);
        // For isWeFttr the wait-install tab is hidden, and only the online and offline titles are
        // bound, matching the two pages.
        if (AppIdUtil.isWeFttr()) {
            waitInstallTitle.setVisibility(View.GONE);
            pager.bindViewPager(mApListPager, onlineTitle, offlineTitle);
        } else if (AppIdUtil.isWeFttrAssistant()) {
            waitInstallTitle.setVisibility(View.GONE);
            replaceTitle.setVisibility(FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_REPLACE_AP") ? View.VISIBLE : View.GONE);
            pager.bindViewPager(mApListPager, onlineTitle, offlineTitle, replaceTitle);
        } else {
            pager.bindViewPager(mApListPager, waitInstallTitle, onlineTitle, offlineTitle);
        }

        // A tab click switches pages only when the target differs from the current page. The
        // wait-install tab does nothing while isWefttrApp is true.
        waitInstallTitle.setOnClickListener(v -> {
            if (!AppIdUtil.isWefttrApp() && mApListPager.getCurrentItem() != WAIT_INSTALL_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(WAIT_INSTALL_AP_LIST_FRAGMENT_INDEX);
            }
        });
        onlineTitle.setOnClickListener(v -> {
            // Online and offline targets depend on the active order: 0 and 1 when isWefttrApp is
            // true, 1 and 2 otherwise.
            if (AppIdUtil.isWefttrApp() && mApListPager.getCurrentItem() != WEFTTR_ONLINE_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(WEFTTR_ONLINE_AP_LIST_FRAGMENT_INDEX);
            }
            if (!AppIdUtil.isWefttrApp() && mApListPager.getCurrentItem() != ONLINE_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(ONLINE_AP_LIST_FRAGMENT_INDEX);
            }
        });
        offlineTitle.setOnClickListener(v -> {
            if (AppIdUtil.isWefttrApp() && mApListPager.getCurrentItem() != WEFTTR_OFFLINE_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(WEFTTR_OFFLINE_AP_LIST_FRAGMENT_INDEX);
            }
            if (!AppIdUtil.isWefttrApp() && mApListPager.getCurrentItem() != OFFLINE_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(OFFLINE_AP_LIST_FRAGMENT_INDEX);
            }
        });
        replaceTitle.setOnClickListener(v -> {
            if (mApListPager.getCurrentItem() != REPLACE_AP_LIST_FRAGMENT_INDEX) {
                mApListPager.setCurrentItem(REPLACE_AP_LIST_FRAGMENT_INDEX);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must exist before the queries start, because their callbacks write into them. The
        // replace count is queried only for isWeFttrAssistant.
        initViews();
        querySubTitle();
        if (AppIdUtil.isWeFttrAssistant()) {
            queryReplaceTask();
        }
    }

    /**
     * Runs on each full device-list update. Updates whose updater list contains TAG are skipped;
     * any other update redraws the counts from the new wrap.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mLanDeviceUpdateListener =
        (list, reason) -> {
            if (reason.getUpdaterList() != null && reason.getUpdaterList().contains(TAG)) {
                return;
            }
            putDataToUi(list);
        };

    /**
     * For single-device updates the counts are rebuilt from LanDeviceManager's cache, unless TAG
     * is among the updaters.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener = (list, updaters) -> {
        if (updaters == null || !updaters.contains(ApListActivity.TAG)) {
            putDataToUi(LanDeviceManager.getInstance().getCache());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each listener added here is removed in onDestroy, so the manager does not keep calling
        // into this activity after it ends.
        LanDeviceManager.getInstance().addUpdateListener(mLanDeviceUpdateListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }

    @Override
    protected void onDestroy() {
        LanDeviceManager.getInstance().removeUpdateListener(mLanDeviceUpdateListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    /**
     * Overridden with an empty body, so the inherited waiting-screen behavior does not run for
     * this screen.
     */
    @Override
    public void showWaitingScreen() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra(INDEX, -1);
        // Any index from 0 to 2 selects the page at that index. A missing extra (-1) or any other
        // value leaves the current page unchanged.
        if (index >= WAIT_INSTALL_AP_LIST_FRAGMENT_INDEX && index <= OFFLINE_AP_LIST_FRAGMENT_INDEX) {
            mApListPager.setCurrentItem(index);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The arrays follow the active page order, so index i matches page i. Example: when
        // isWefttrApp is true, position 1 highlights the offline tab and resets the online and
        // replace tabs.
        TextView[] titles;
        TextView[] subTitles;
        if (AppIdUtil.isWefttrApp()) {
            // wefttr 没有待安装页面
            titles = new TextView[] {mOnlineTabTitle, mOfflineTabTitle, mReplaceTabTitle};
            subTitles = new TextView[] {mOnlineTabSubTitle, mOfflineTabSubTitle, mReplaceTabSubTitle};
        } else {
            titles = new TextView[] {mWaitInstallTabTitle, mOnlineTabTitle, mOfflineTabTitle};
            subTitles = new TextView[] {mWaitInstallTabSubTitle, mOnlineTabSubTitle, mOfflineTabSubTitle};
        }
        for (int i = 0; i < titles.length; i++) {
            final TextView titleView = titles[i];
            final TextView subTitleView = subTitles[i];
            // The selected tab gets medium weight, the theme color on its title and
            // button_color_disable_v3 on its count. The others get default weight and gray colors.
            if (position == i) {
                titleView.setTypeface(mediumTypeface);
                titleView.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                subTitleView.setTypeface(mediumTypeface);
                subTitleView.setTextColor(getColor(com.huawei.netopen.common.R.color.button_color_disable_v3));
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
                titleView.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
                subTitleView.setTypeface(Typeface.DEFAULT);
                subTitleView.setTextColor(getColor(com.huawei.netopen.common.R.color.edit_text_gray_v3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(@NonNull FragmentManager supportFragmentManager) {
            // Behavior value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT:
            // only the visible page is resumed.
            super(supportFragmentManager, 1);
        }

        @Override
        public int getCount() {
            // Two pages when isWeFttr is true; three otherwise, which covers both the default and
            // the assistant order.
            return AppIdUtil.isWeFttr() ? WEFTTR_FRAGMENT_CLASS_LIST.length : FRAGMENT_CLASS_LIST.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            try {
                // The bounds check uses the active list length; a position past it falls through
                // to the fallback fragment.
                if (AppIdUtil.isWeFttr() ? position < WEFTTR_FRAGMENT_CLASS_LIST.length
                    : position < FRAGMENT_CLASS_LIST.length) {
                    if (AppIdUtil.isWeFttr()) {
                        // Class.newInstance needs an accessible no-argument constructor. If it
                        // fails, the exception is logged and the fallback fragment is returned.
                        return WEFTTR_FRAGMENT_CLASS_LIST[position].newInstance();
                    } else if (AppIdUtil.isWeFttrAssistant()) {
                        return WEFTTR_ASSISTANT_FRAGMENT_CLASS_LIST[position].newInstance();
                    } else {
                        return FRAGMENT_CLASS_LIST[position].newInstance();
                    }
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item", e);
            }
            // Fallback for an out-of-range position or a failed reflective instantiation.
            return new WaitInstallApListFragment();
        }
    }

    /**
     * replace类型AP提示刷新
     *
     * @param size 大小
     */
    public void refreshReplaceApListNum(int size) {
        // Sets the replace count directly from the given size, without a query.
        mReplaceTabSubTitle.setText(String.valueOf(size));
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean isTextDark, boolean isTransparent) {
        // Ignores the requested color and text darkness and always uses a white bar with dark
        // text; only isTransparent is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_white, true, isTransparent);
    }
}

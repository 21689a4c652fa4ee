/*
 * Shows guest Wi-Fi settings as one fragment per radio band, in a swipeable pager with tabs. When
 * guest SSID indexes are supported, init asks the SDK service for the 2.4 GHz and 5 GHz guest
 * indexes of the gateway stored under "last_cloud_mac". If the feature is off, the query fails or
 * no band is returned, setupPager falls back to a single 2.4 GHz tab. The adapter, page callback,
 * confirm button and onActivityResult all share tabItems and currentPosition, so setupPager must
 * run only after tabItems is filled. The confirm button starts hidden and follows the visibility
 * stored per tab through setConfirmVisibility.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Network visitor entrance activity
 */
public class NetworkVisitorShowActivity extends SecureBaseActivity {
    public static final int DEFAULT_TAB = 1;

    private static final String TAG = NetworkVisitorShowActivity.class.getSimpleName();

    /**
     * Guest index handed to the 2.4 GHz fragment in the fallback case, when no index was queried.
     */
    private static final int FREQUENCY_24G = 2;

    /**
     * One entry per pager page, in tab order; it is filled during init before setupPager runs and
     * is read by position everywhere else.
     */
    private final List<TabItem> tabItems = new ArrayList<>();

    private TabLayout tabLayout;

    private ImageView topRightImage;

    /**
     * Position of the selected page, set by onPageSelected and used to index tabItems.
     */
    private int currentPosition;

    /**
     * True only after a query returned a 5 GHz index other than -1; read through has5GNetwork.
     */
    private boolean hasFiveGhz;

    /**
     * start this Activity directly
     *
     * @param context the context of this Activity
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NetworkVisitorShowActivity.class));
    }

    private void setupPager() {
        // An empty list here means the feature is unsupported, the query failed, or both indexes
        // were -1; adding the fallback tab keeps position 0 valid for every later lookup.
        if (tabItems.isEmpty()) {
            tabItems.add(
                    new TabItem(ToggleFreBaseFragment.newInstance(this, RadioType.G2P4, FREQUENCY_24G),
                            BaseApplication.getInstance().getString(R.string.wifi_24g)));
            hasFiveGhz = false;
        }
        // With a single band there is nothing to switch between, so the tab strip is hidden.
        tabLayout.setVisibility(tabItems.size() > 1 ? View.VISIBLE : View.GONE);
        ViewPager2 pager2 = findViewById(R.id.pager_toggle_frequency);

        pager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        pager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabItems.size();
            }

            @Override
            public @NonNull Fragment createFragment(int position) {
                return tabItems.get(position).getFragment();
            }
        });

        // Tab titles are taken from tabItems by position in configureTab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager2, this::configureTab);

        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Visibility is re-applied only once scrolling settles, using the value stored on
                // the newly selected tab, so the confirm button follows each page.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    setConfirmVisibility(tabItems.get(currentPosition).getVisibility());
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });
        mediator.attach();
        pager2.setCurrentItem(0);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        KeyboardUtil.hideKeyboard(v);
        // Saving is delegated to the fragment on the selected page.
        tabItems.get(currentPosition).getFragment().saveWithConfirm();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabItems.get(position).getTitle());
    }

    private void queryGuestNetworks() {
        showWaitingScreen();

        // Reset so the flag reflects only this query's result.
        hasFiveGhz = false;

        ModuleFactory.getSDKService()
                .queryGuestSsidIndex(PreferenceStore.getString("last_cloud_mac"),
                        new Callback<JSONObject>() {
                            @Override
                            public void handle(JSONObject data) {
                                // A value of -1 means the band has no guest network; for example
                                // GuestIndex2G -1 and GuestIndex5G 3 give one 5 GHz tab and set
                                // hasFiveGhz.
                                int idx24g = data.getIntValue("GuestIndex2G");
                                if (idx24g != -1) {
                                    tabItems.add(new TabItem(
                                            ToggleFreBaseFragment.newInstance(NetworkVisitorShowActivity.this,
                                                    RadioType.G2P4, idx24g),
                                            BaseApplication.getInstance().getString(R.string.wifi_24g)));
                                }
                                int idx5g = data.getIntValue("GuestIndex5G");
                                if (idx5g != -1) {
                                    tabItems.add(new TabItem(
                                            ToggleFreBaseFragment.newInstance(NetworkVisitorShowActivity.this,
                                                    RadioType.G5, idx5g),
                                            BaseApplication.getInstance().getString(R.string.wifi_5g)));
                                    hasFiveGhz = true;
                                }
                                // The pager is built only after both bands are checked, so the
                                // adapter count is final when it is attached.
                                setupPager();
                                dismissWaitingScreen();
                            }

                            @Override
                            public void exception(ActionException ex) {
                                Logger.error(TAG, ex.toString());
                                dismissWaitingScreen();
                                // On failure tabItems is still empty, so setupPager adds the
                                // fallback 2.4 GHz tab.
                                setupPager();
                            }
                        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView tvTips = findViewById(R.id.iv_top_title);
        tvTips.setText(R.string.networkVistor);
        tvTips.setTextColor(Color.BLACK);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        tabLayout = findViewById(R.id.tl_toggle_frequency);

        topRightImage = findViewById(R.id.iv_top_right);
        topRightImage.setImageResource(R.drawable.btn_confirm_guest_wifi_set);
        topRightImage.setVisibility(View.GONE);
        topRightImage.setOnClickListener(this::onConfirmClicked);

        // Cleared so that running init again does not append duplicate tabs.
        tabItems.clear();

        if (!FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
            setupPager();
            return;
        }

        queryGuestNetworks();
    }

    public boolean has5GNetwork() {
        return hasFiveGhz;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_visitor_show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with an OK result is forwarded, and only to the fragment on the
        // current page.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            tabItems.get(currentPosition).getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the visibility on the current tab and applies it to the button; the page callback
     * reads the stored value back after each swipe.
     */
    public void setConfirmVisibility(int visibility) {
        tabItems.get(currentPosition).setVisibility(visibility);
        topRightImage.setVisibility(visibility);
    }
}

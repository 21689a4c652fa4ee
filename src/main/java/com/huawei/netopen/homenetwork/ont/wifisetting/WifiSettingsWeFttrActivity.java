/*
 * Shows a two-tab Wi-Fi settings screen in which a ViewPager holds a dual-band settings fragment
 * and a custom Wi-Fi list fragment. Tapping a title row or swiping switches the tab, and the
 * selected title is restyled. `init` wires the views first and then obtains a `WifiListRefresher`
 * view model scoped to this activity. Its loading state drives the waiting screen and its errors
 * raise a toast, and it refreshes once at start and again whenever its refresh listener reports
 * true. When a result for request 1001 comes back with code 2001, the screen hands 2001 to its own
 * caller and closes.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.WifiListRefresher;

/**
 * 页面功能描述：WEFTTR配置的页面
 *
 */
public class WifiSettingsWeFttrActivity extends UIActivity {
    private static final String TAG = WifiSettingsWeFttrActivity.class.getSimpleName();

    /**
     * Index i of this array is the fragment shown at pager position i, so `TAB_DEFAULT_INDEX` (0)
     * and `TAB_CUSTOM_INDEX` (1) must stay in step with its order.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[] {
        DualBandWifiSettingFragment.class, CustomWifiListFragment.class};

    private static final int TAB_DEFAULT_INDEX = 0;

    private static final int TAB_CUSTOM_INDEX = 1;

    private ViewPager viewPager;

    private TextView defaultTitleView;

    private TextView customTitleView;

    /**
     * 跳转入口方法
     *
     * @param activity
     */
    public static void launch(Activity activity, SystemInfo systemInfo) {
        Intent intent = new Intent(activity, WifiSettingsWeFttrActivity.class);
        intent.putExtra("system_info", systemInfo);
        // The screen is started for result so that the caller receives the 2001 this screen sets
        // in `onActivityResult` just before it finishes.
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * 初始化ViewModel并监听数据
     *
     */
    private void initViewModel() {
        // A provider built on the activity scopes the model to it, so fragments that ask the
        // activity's provider for the same class get this same instance.
        WifiListRefresher viewModel = new ViewModelProvider(this).get(WifiListRefresher.class);

        viewModel.getLoadingState().observe(this, this::handleLoading);
        // Only a true notification triggers a reload, and false is ignored.
        WifiListRefresher.addRefreshListener(this, enable -> {
            if (enable) {
                viewModel.refresh(true);
            }
        });
        viewModel.getErrorMessage().observe(this, this::showLoadError);

        // The observers are registered before this first refresh so that its loading and error
        // updates reach this screen.
        viewModel.refresh(true);
    }

    /**
     * 初始化页面及组件
     *
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.wifi_setting);
        defaultTitleView = findViewById(R.id.tv_default_title);
        customTitleView = findViewById(R.id.tv_custom_title);
        viewPager = findViewById(R.id.vp_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Array index equals pager position, so position 0 highlights the default title
                // and position 1 highlights the custom title.
                TextView[] titleViews = new TextView[] {defaultTitleView, customTitleView};
                Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int i = 0; i < titleViews.length; i++) {
                    TextView titleView = titleViews[i];
                    // The selected title gets the medium typeface and theme colour, and every
                    // other title goes back to the default typeface and gray.
                    if (position == i) {
                        titleView.setTypeface(medium);
                        titleView.setTextColor(getColor(R.color.theme_color_v3));
                    } else {
                        titleView.setTypeface(Typeface.DEFAULT);
                        titleView.setTextColor(getColor(R.color.text_gray_v3));
                    }
                }
            }
        });
        viewPager.setAdapter(new SettingsPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments attached while switching, so
        // neither page is rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(TAB_DEFAULT_INDEX);

        View defaultTitle = findViewById(R.id.ll_default);
        View customTitle = findViewById(R.id.ll_custom);
        PagerTitleIndicator titleIndicatorBase = findViewById(R.id.pti_pager_indicator_line);
        // The indicator line follows the pager's position between the two title rows passed here.
        titleIndicatorBase.watchStatus(viewPager, defaultTitle, customTitle);
        defaultTitle.setOnClickListener(this::onDefaultTabClick);
        customTitle.setOnClickListener(this::onCustomTabClick);
    }

    private void handleLoading(Boolean loading) {
        // True shows the blocking waiting screen and false dismisses it, so every loading cycle
        // must end with a false.
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void showLoadError(String errorMessage) {
        // Every emitted error shows the same fixed "get data failed" text.
        ToastUtil.show(this, getString(R.string.get_data_fail));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDefaultTabClick(View view) {
        // The guard skips calling `setCurrentItem` when the tapped tab is already showing.
        if (viewPager.getCurrentItem() != TAB_DEFAULT_INDEX) {
            viewPager.setCurrentItem(TAB_DEFAULT_INDEX);
        }
    }

    private void onCustomTabClick(View view) {
        if (viewPager.getCurrentItem() != TAB_CUSTOM_INDEX) {
            viewPager.setCurrentItem(TAB_CUSTOM_INDEX);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_settings_wefttr;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();

        initViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2001 for request 1001 is forwarded. Any other result leaves this screen
        // open.
        if (requestCode == 1001 && resultCode == 2001) {
            setResult(2001);
            finish();
        }
    }

    private static class SettingsPagerAdapter extends FragmentPagerAdapter {
        SettingsPagerAdapter(@NonNull FragmentManager fm) {
            // Flag 1 is the `FragmentPagerAdapter` behaviour that resumes only the currently
            // visible page's fragment, while the off-screen page stays at a lower lifecycle state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // `getItem` never returns null. An out-of-range position, or a reflective construction
            // failure, falls back to a new `DualBandWifiSettingFragment`.
            Fragment fragment = null;
            try {
                if (position < FRAGMENT_CLASSES.length) {
                    // Reflective creation needs each listed class to have an accessible
                    // no-argument constructor. Otherwise one of the caught exceptions is logged
                    // and the fallback is used.
                    fragment = FRAGMENT_CLASSES[position].newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item", e);
            }
            if (fragment == null) {
                fragment = new DualBandWifiSettingFragment();
            }
            return fragment;
        }
    }
}

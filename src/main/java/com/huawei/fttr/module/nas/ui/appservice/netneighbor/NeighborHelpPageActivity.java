/*
 * Shows a single neighbor help page chosen by the "pageId" intent extra. initViews inflates the
 * matching layout from HELP_LAYOUTS, takes its neighbor_help_page view and moves it into this
 * screen's container, then wires the back button. getResources forces the locale from
 * LinkHomeServiceHelper onto both this activity's resources and the application context's
 * resources on each call.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.LocaleUtils;
import unnamed.LogUtils;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 功能描述: 本地局域网帮助指引页
 */
public class NeighborHelpPageActivity extends BaseActivity {
    public static final String TAG = NeighborHelpPageActivity.class.getSimpleName();
    /**
     * Indexed by the pageId extra; the positions match the PAGE_ constants 0 to 7 in
     * NetNeighborHelpActivity, so both must stay in the same order.
     */
    public static final int[] HELP_LAYOUTS = {
            R.layout.fragment_tv_help_one, R.layout.fragment_tv_help_two,
            R.layout.fragment_windows_help_one, R.layout.fragment_windows_help_two,
            R.layout.fragment_mac_help, R.layout.fragment_camera_help,
            R.layout.fragment_other_help_one, R.layout.fragment_other_help_two
    };

    public ImageView backButton;

    public int pageId;

    /**
     * 在标题栏的后退按钮手动调用
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    private void bindListeners() {
        // 标题栏的后退按钮
        backButton.setOnClickListener(this::onBackClick);
    }

    private void initViews() {
        // A missing extra shows the first page.
        pageId = getIntent().getIntExtra("pageId", 0);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout container = findViewById(R.id.neighbor_help_fragment);
        // 往帮助布局容器中加入对应的布局
        if (pageId < 0 || pageId >= HELP_LAYOUTS.length) {
            LogUtils.error(TAG, "initView pageId is error, pageId is  " + pageId);
        } else {
            View fragmentView = layoutInflater.inflate(HELP_LAYOUTS[pageId], null);
            View pageView = fragmentView.findViewById(R.id.neighbor_help_page);
            // The page view is detached from its inflated parent first, because Android refuses to
            // add a view that already has a parent.
            if (pageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) pageView.getParent()).removeView(pageView);
            }
            container.addView(pageView);
        }
        backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(titleView);
        bindListeners();
    }

    @Override
    public Resources getResources() {
        // Called for every resource lookup, so each call rewrites the locale on this activity's
        // configuration and on the application's, then clears the app's layout cache.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        Locale oldLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        // 设置语言
        LocaleUtils.setConfigLocale(config, oldLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        createConfigurationContext(config);
        Resources appRes = AppContextHolder.getContext().getResources();
        Configuration appConfig = appRes.getConfiguration();
        LocaleUtils.setConfigLocale(appConfig, oldLocale);
        // 设置应用语言
        appRes.updateConfiguration(appConfig, appRes.getDisplayMetrics());
        AppContextHolder.getContext().createConfigurationContext(appConfig);
        AppContextHolder.getContext().getResources().flushLayoutCache();
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.fragment_neighbor_help);
        initViews();
    }
}

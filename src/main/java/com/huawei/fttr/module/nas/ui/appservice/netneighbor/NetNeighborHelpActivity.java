/*
 * Help index for the neighbor feature: each entry opens NeighborHelpPageActivity with a page
 * number taken from the PAGE_ constants, which are indices into that activity's HELP_LAYOUTS.
 * onCreate looks up each entry view, shows the camera guide and camera entry only when
 * OntAbilityModel reports NBNS support, styles the title and then binds the clicks. getResources
 * forces the locale from LinkHomeServiceHelper onto both this activity's and the application's
 * resources, as the help page does.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.LocaleUtils;
import unnamed.OntAbilityModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 功能描述: 本地局域网帮助指引页
 */
public class NetNeighborHelpActivity extends BaseActivity {
    /**
     * 智能电视帮助指引一
     */
    public static final int PAGE_SMART_TV_ONE = 0;

    /**
     * 智能电视帮助指引二
     */
    public static final int PAGE_SMART_TV_TWO = 1;

    /**
     * windows帮助指引
     */
    public static final int PAGE_WINDOWS_ONE = 2;

    /**
     * windows帮助指引
     */
    public static final int PAGE_WINDOWS_TWO = 3;

    /**
     * Mac帮助指引
     */
    public static final int PAGE_MAC = 4;

    /**
     * 摄像头帮助指引
     */
    public static final int PAGE_CAMERA = 5;

    /**
     * 其他问题
     */
    public static final int PAGE_OTHER_ONE = 6;

    /**
     * 其他问题
     */
    public static final int PAGE_OTHER_TWO = 7;

    public ImageView backButton;

    public View smartTvHelpOne;

    public View smartTvHelpTwo;

    public View windowsHelpOne;

    public View windowsHelpTwo;

    public View macHelpOne;

    public View cameraHelpOne;

    public View otherProblemHelpOne;

    public View otherProblemHelpTwo;

    /**
     * Only its visibility changes; it has no click handler.
     */
    public View cameraHelpGuide;

    /**
     * 在标题栏的后退按钮手动调用
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * SmartTv帮助项点击
     *
     * @param view view
     */
    private void onSmartTvOneClick(View view) {
        openHelpPage(PAGE_SMART_TV_ONE);
    }

    /**
     * SmartTv帮助项点击
     *
     * @param view view
     */
    private void onSmartTvTwoClick(View view) {
        openHelpPage(PAGE_SMART_TV_TWO);
    }

    /**
     * Windows帮助项点击
     *
     * @param view view
     */
    private void onWindowsOneClick(View view) {
        openHelpPage(PAGE_WINDOWS_ONE);
    }

    /**
     * Windows帮助项点击
     *
     * @param view view
     */
    private void onWindowsTwoClick(View view) {
        openHelpPage(PAGE_WINDOWS_TWO);
    }

    /**
     * Mac帮助项点击
     *
     * @param view view
     */
    private void onMacClick(View view) {
        openHelpPage(PAGE_MAC);
    }

    /**
     * Camera帮助项点击
     *
     * @param view view
     */
    private void onCameraClick(View view) {
        openHelpPage(PAGE_CAMERA);
    }

    /**
     * 其他问题帮助项点击
     *
     * @param view view
     */
    private void onOtherOneClick(View view) {
        openHelpPage(PAGE_OTHER_ONE);
    }

    /**
     * 其他问题帮助项点击
     *
     * @param view view
     */
    private void onOtherTwoClick(View view) {
        openHelpPage(PAGE_OTHER_TWO);
    }

    /**
     * Needs every view field assigned in onCreate first, because a field that is still null would
     * throw here.
     */
    private void bindListeners() {
        // 标题栏的后退按钮
        backButton.setOnClickListener(this::onBackClick);
        // 智能电视帮助按钮
        smartTvHelpOne.setOnClickListener(this::onSmartTvOneClick);
        // 智能电视帮助按钮
        smartTvHelpTwo.setOnClickListener(this::onSmartTvTwoClick);
        // Windows帮助按钮
        windowsHelpOne.setOnClickListener(this::onWindowsOneClick);
        // Windows帮助按钮
        windowsHelpTwo.setOnClickListener(this::onWindowsTwoClick);
        // Mac帮助按钮
        macHelpOne.setOnClickListener(this::onMacClick);
        // 摄像头帮助按钮
        cameraHelpOne.setOnClickListener(this::onCameraClick);
        // 其他问题帮助按钮
        otherProblemHelpOne.setOnClickListener(this::onOtherOneClick);
        // 其他问题帮助按钮
        otherProblemHelpTwo.setOnClickListener(this::onOtherTwoClick);
    }

    @Override
    public Resources getResources() {
        // Runs for every resource lookup, reapplying the LinkHomeServiceHelper locale to this
        // activity and to the application context each time.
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

    /**
     * The id is read as "pageId" by NeighborHelpPageActivity, which logs and shows nothing for
     * values outside 0 to HELP_LAYOUTS.length - 1.
     */
    public final void openHelpPage(int pageId) {
        Intent intent = new Intent(this, NeighborHelpPageActivity.class);
        intent.putExtra("pageId", pageId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.activity_net_neighbor_help);
        cameraHelpGuide = findViewById(R.id.camera_help_guide);
        smartTvHelpOne = findViewById(R.id.smart_tv_help_one);
        smartTvHelpTwo = findViewById(R.id.smart_tv_help_two);
        windowsHelpOne = findViewById(R.id.windows_help_one);
        windowsHelpTwo = findViewById(R.id.windows_help_two);
        macHelpOne = findViewById(R.id.mac_help_one);
        // The guide and the camera entry are shown or hidden together by the same NBNS check.
        cameraHelpGuide.setVisibility(OntAbilityModel.getInstance().isNbnsSupported() ? View.VISIBLE : View.GONE);
        cameraHelpOne = findViewById(R.id.camera_help_one);
        cameraHelpOne.setVisibility(OntAbilityModel.getInstance().isNbnsSupported() ? View.VISIBLE : View.GONE);
        otherProblemHelpOne = findViewById(R.id.other_problem_help_one);
        otherProblemHelpTwo = findViewById(R.id.other_problem_help_two);
        backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(titleView);
        // Called last, after all views are found, since it dereferences each of them.
        bindListeners();
    }
}

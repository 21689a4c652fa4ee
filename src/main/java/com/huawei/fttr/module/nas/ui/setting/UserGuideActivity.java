/*
 * Lists guide topics and opens a content screen for the one tapped, passing its index as the
 * "pageId" extra. onCreate records one use under "UserGuide", sets which optional entries are
 * visible, then wires each entry to openPage with a fixed index from 0 to 18.
 * UserGuideContentActivity uses that index to pick its layout from LAYOUT_IDS, so the page
 * constants here and that array must stay in the same order.
 */
package com.huawei.fttr.module.nas.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.FeatureManager;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.UserGuideBinding;

public class UserGuideActivity extends BaseActivity {

    /**
     * Page indices sent as the "pageId" extra. Each one equals the position of its layout in
     * UserGuideContentActivity.LAYOUT_IDS, so adding or reordering a page means changing both
     * places together.
     */
    public static final int  PAGE_0             = 0;

    public static final int  PAGE_1             = 1;

    public static final int  PAGE_2             = 2;

    public static final int  PAGE_3             = 3;

    public static final int  PAGE_4             = 4;

    public static final int  PAGE_5             = 5;

    public static final int  PAGE_6             = 6;

    public static final int  PAGE_7             = 7;

    public static final int  PAGE_8             = 8;

    public static final int  PAGE_9             = 9;

    public static final int  PAGE_10             = 10;

    public static final int  PAGE_11             = 11;

    public static final int  PAGE_12             = 12;

    public static final int  PAGE_13             = 13;

    public static final int  PAGE_14               = 14;

    public static final int  PAGE_15               = 15;

    public static final int  PAGE_16               = 16;

    public static final int  PAGE_17               = 17;

    public static final int PAGE_18 = 18;

    /**
     * View binding created in onCreate; initViews and bindClickListeners depend on it, so they run
     * after inflation.
     */
    public UserGuideBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_activity_gray);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = UserGuideBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // A usage entry is recorded every time onCreate runs, including when the activity is
        // recreated.
        NasUsedReportModel.recordNasUsed("UserGuide");
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Entries map to fixed pages. For example, accessOne to accessSeven open pages 6 to 12,
        // which the content screen treats as its neighbor help range. The last three entries use
        // lambdas but behave the same as the named handlers.
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        binding.uploadPhotoAndVideo.setOnClickListener(this::onPage0Click);
        binding.createAlbum.setOnClickListener(this::onPage1Click);
        binding.albumTransfer.setOnClickListener(this::onPage2Click);
        binding.uploadFile.setOnClickListener(this::onPage3Click);
        binding.publishFeed.setOnClickListener(this::onPage4Click);
        binding.cameraGuide.setOnClickListener(this::onPage5Click);
        binding.accessOne.setOnClickListener(this::onPage6Click);
        binding.accessTwo.setOnClickListener(this::onPage7Click);
        binding.accessThree.setOnClickListener(this::onPage8Click);
        binding.accessFour.setOnClickListener(this::onPage9Click);
        binding.accessFive.setOnClickListener(this::onPage10Click);
        binding.accessSix.setOnClickListener(this::onPage11Click);
        binding.accessSeven.setOnClickListener(this::onPage12Click);
        binding.llScreenMirror.setOnClickListener(this::onPage13Click);
        binding.secretBox.setOnClickListener(this::onPage14Click);
        binding.familyMember.setOnClickListener(this::onPage15Click);
        binding.releaseSpace.setOnClickListener(v -> openPage(PAGE_16));
        binding.recycleBin.setOnClickListener(v -> openPage(PAGE_17));
        binding.llNasNfcGuide.setOnClickListener(v -> openPage(PAGE_18));
    }

    private void initViews() {
        FeatureManager featureManager = FeatureManager.getInstance();
        // 功能设置:私密保险柜
        if (featureManager.isEnabled("secret_box")) {
            binding.secretBox.setVisibility(View.VISIBLE);
        }else{
            binding.secretBox.setVisibility(View.GONE);
        }
        // The camera guide and its divider line are only ever made visible. When isNbnsSupported
        // returns false they keep the visibility given in the layout.
        if (OntAbilityModel.getInstance().isNbnsSupported()) {
            binding.cameraGuide.setVisibility(View.VISIBLE);
            binding.cameraGuideLine.setVisibility(View.VISIBLE);
        }
        TabLayoutHelper.setupTitle(binding.ivTopTitle);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    private void onPage0Click(View v) {
        openPage(PAGE_0);
    }

    private void onPage1Click(View v) {
        openPage(PAGE_1);
    }

    private void onPage2Click(View v) {
        openPage(PAGE_2);
    }

    private void onPage3Click(View v) {
        openPage(PAGE_3);
    }

    private void onPage4Click(View v) {
        openPage(PAGE_4);
    }

    private void onPage5Click(View v) {
        openPage(PAGE_5);
    }

    private void onPage6Click(View v) {
        openPage(PAGE_6);
    }

    private void onPage7Click(View v) {
        openPage(PAGE_7);
    }

    private void onPage8Click(View v) {
        openPage(PAGE_8);
    }

    private void onPage9Click(View v) {
        openPage(PAGE_9);
    }

    private void onPage10Click(View v) {
        openPage(PAGE_10);
    }

    private void onPage11Click(View v) {
        openPage(PAGE_11);
    }

    private void onPage12Click(View v) {
        openPage(PAGE_12);
    }

    private void onPage13Click(View v) {
        openPage(PAGE_13);
    }

    private void onPage14Click(View v) {
        openPage(PAGE_14);
    }

    private void onPage15Click(View v) {
        openPage(PAGE_15);
    }

    /**
     * Opens the content screen with the index as the "pageId" extra. That screen only logs and
     * shows a bare title for an index outside LAYOUT_IDS.
     */
    private void openPage(int index) {
        Intent intent = new Intent(UserGuideActivity.this, UserGuideContentActivity.class);
        intent.putExtra("pageId", index);
        startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Intro screen for storage expansion: it styles the status bar and title, inflates its view
 * binding and wires two buttons. The start button opens ChooseStorageActivity and the top-left
 * icon closes this page. On destroy it clears the disposables container that ChooseStorageActivity
 * exposes, which ties that cleanup to the lifetime of this intro page.
 */
package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.StatusBarUtil;
import unnamed.StorageExpansionGuideBinding;
import unnamed.TabLayoutHelper;

// Introduction page for storage expansion
public class StorageExpansionGuideActivity extends BaseActivity {
    public static final String TAG = "StorageExpansionGuideActivity";

    public StorageExpansionGuideBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StorageExpansionGuideActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_gray);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        // The binding is inflated without a parent, and its root then becomes the content view.
        binding = StorageExpansionGuideBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.applyTitleStyle(binding.ivTopTitle);
        bindListeners();
    }

    private void onNextClick(View view) {
        // This page is not finished here, so backing out of the chooser returns to it.
        ChooseStorageActivity.start(this);
    }

    private void bindListeners() {
        binding.startStorageExpansionButton.setOnClickListener(this::onNextClick);
        binding.ivTopLeft.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        ChooseStorageActivity.getDisposables().clear();
        super.onDestroy();
    }
}

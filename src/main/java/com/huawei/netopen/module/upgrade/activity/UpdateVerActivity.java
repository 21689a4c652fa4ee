/*
 * Shows the app's current version and, when the upgrade provider reports a newer one, offers to
 * download it. init copies the latest version's name, description and APK url from the provider,
 * then builds the title bar, binds the views and fills them in. The update button runs a storage
 * permission check with a DownloadPermissionCallback, which calls back into showDownLoadDialog or
 * startDownLoad. startDownLoad hands the url and a ResultReceiver to UpdateService and switches to
 * an updating state that the receiver reverts when a failure is reported.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.module.upgrade.AppUpgradeProvider;
import com.huawei.netopen.module.upgrade.R;
import com.huawei.netopen.module.upgrade.service.UpdateService;
import com.huawei.netopen.support.ModuleManager;

import androidx.annotation.NonNull;

public class UpdateVerActivity extends UIActivity {

    private TextView mCurVersion;
    private TextView mTvUpdateVerName;
    private TextView mUpdateTime;
    private TextView mTvUpdateVerFindNewVersionTip;
    private TextView mTvUpdateDetail;
    private TextView mTvUpdateVerIsUpdatingTip;
    private Button mBtnUpdateVerToUpdate;

    /**
     * Set in init from the provider before initData reads it.
     */
    private boolean isHaveNewVersionApp;

    /**
     * Name, description and url stay null when the provider has no latest version info. mApkUrl is
     * passed unchecked to UpdateService.
     */
    private String mVerName;
    private String mVerDes;
    private String mApkUrl;

    private ImageView mVersionUpdateImg;
    /**
     * Loaded in init, started by startDownLoad and cleared when the service reports failure.
     */
    private Animation mRotateAnimation;
    private LinearLayout mVersionRecord;

    private void initData() {
        String curVersion = VersionUtil.getVersionName();
        mCurVersion.setText(curVersion);
        String updateTime = getResources().getString(com.huawei.netopen.common.R.string.version_update_date);
        String updateDetail = getResources().getString(com.huawei.netopen.common.R.string.version_update_detail);
        mUpdateTime.setText(updateTime);
        // The detail arrow and the click on the version record are enabled only if the version and
        // both resource strings are non-empty.
        if (!TextUtils.isEmpty(curVersion) && !TextUtils.isEmpty(updateTime) && !TextUtils.isEmpty(updateDetail)) {
            findViewById(R.id.iv_version_detail).setVisibility(View.VISIBLE);
            mVersionRecord.setOnClickListener(v -> ModuleFactory.getMySettingModule().goToUpdateDetailActivity(this));
        }
        if (isHaveNewVersionApp) {

            // An empty name leaves the view's existing text in place.
            if (!TextUtils.isEmpty(mVerName)) {
                mTvUpdateVerName.setText(mVerName);
            }
            mTvUpdateVerFindNewVersionTip.setText(getResources().getString(R.string.detect_new_version_app));
            mBtnUpdateVerToUpdate.setEnabled(true);
            mTvUpdateDetail.setVisibility(View.VISIBLE);
            mTvUpdateDetail.setOnClickListener(v -> {
                // The detail screen receives the name and description as the VersionName and
                // VersionDesc extras.
                Intent intent = new Intent(UpdateVerActivity.this, VersionDetailActivity.class);
                intent.putExtra("VersionName", mVerName);
                intent.putExtra("VersionDesc", mVerDes);
                startActivity(intent);
            });

        } else {
            // With no newer version, the current version is shown and the update button stays
            // disabled.
            mTvUpdateVerName.setText(curVersion);
            mTvUpdateVerFindNewVersionTip.setText(getString(com.huawei.netopen.common.R.string.app_latest_version_tip));
            mBtnUpdateVerToUpdate.setEnabled(false);
            mTvUpdateDetail.setVisibility(View.INVISIBLE);
        }
    }

    private void initTitleBar() {
        ImageView ivLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        ivLeft.setOnClickListener(v -> finish());
        TextView ivText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        ivText.setText(getString(R.string.title_update));
    }

    private void bindViews() {
        mTvUpdateVerName = findViewById(R.id.tv_update_ver_name);
        mTvUpdateVerFindNewVersionTip = findViewById(R.id.tv_update_ver_find_new_version_tip);
        mTvUpdateVerIsUpdatingTip = findViewById(R.id.tv_update_ver_is_updating_tip);
        mBtnUpdateVerToUpdate = findViewById(R.id.btn_update_ver_to_update);
        mCurVersion = findViewById(R.id.cur_version);
        mUpdateTime = findViewById(R.id.update_time);
        mVersionRecord = findViewById(R.id.cur_version_record);
        mTvUpdateDetail = findViewById(R.id.tv_update_detail);

        // A click never downloads directly; it goes through the permission check, whose callback
        // chooses between the dialog and startDownLoad.
        mBtnUpdateVerToUpdate.setOnClickListener(v -> PermissionPresenter.getInstance()
                                                                          .checkStoragePermission(this, new DownloadPermissionCallback(this)));
    }

    final void showDownLoadDialog() {
        DialogUtil.showAppUpdateDialog(this, getString(com.huawei.netopen.common.R.string.upgrade_tip), getString(R.string.moble_net_update_app),
            new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int which) {
                    // Choices 0 and 1 both start the download; only 1 also stores the flag that
                    // makes DownloadPermissionCallback skip this dialog on later mobile-network
                    // downloads. Any other value does nothing.
                    if (which == 0) {
                        startDownLoad();
                        return;
                    }
                    if (which == 1) {
                        startDownLoad();
                        AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                    }
                }
            });
    }

    final void startDownLoad() {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", mApkUrl);
        // new Handler() binds to the looper of the thread calling startDownLoad, so
        // onReceiveResult runs on that thread.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Only result code 8344 carrying state "failed" restores the idle view; every
                // other result is ignored.
                if (resultCode == 8344 && "failed".equalsIgnoreCase(resultData.getString("state"))) {
                    mVersionUpdateImg.clearAnimation();
                    mVersionUpdateImg.setImageResource(R.drawable.ic_version_update);
                    mTvUpdateVerIsUpdatingTip.setVisibility(View.GONE);
                    mBtnUpdateVerToUpdate.setVisibility(View.VISIBLE);
                    ToastUtil.show(getApplicationContext(), getString(com.huawei.netopen.common.R.string.download_failed));
                }
            }
        });
        startService(intent);
        // The updating state is shown right after the service is started, without waiting for any
        // result.
        mVersionUpdateImg.setImageResource(R.drawable.ic_updating_version);
        mVersionUpdateImg.startAnimation(mRotateAnimation);
        mTvUpdateVerIsUpdatingTip.setVisibility(View.VISIBLE);
        mBtnUpdateVerToUpdate.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the results to PermissionPresenter, the same singleton whose
        // checkStoragePermission received the DownloadPermissionCallback.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isDelicacy, boolean isAlpha) {
        // Ignores the color and isDelicacy arguments and always uses the gray background with
        // isDelicacy true.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isAlpha);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_ver;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast assumes the provider registered under "upgrade" is an AppUpgradeProvider.
        AppUpgradeProvider upgradeProvider = (AppUpgradeProvider) ModuleManager.getInstance().getProvider("upgrade");
        isHaveNewVersionApp = upgradeProvider.isHaveNewVersion();
        LatestAppVersionInfo latestApp = upgradeProvider.getLatestAppVersionInfo();
        if (latestApp != null) {
            mVerName = latestApp.getAppVersionName();
            mVerDes = latestApp.getAppVersionDescription();
            mApkUrl = latestApp.getAppVersionUrl();
        }
        // Bound here rather than in bindViews, but still before any click can reach startDownLoad,
        // which uses it.
        mVersionUpdateImg = findViewById(R.id.version_update_img);
        mRotateAnimation = AnimationUtils.loadAnimation(this, com.huawei.netopen.common.R.anim.version_update_rotate);
        initTitleBar();
        // bindViews must run before initData, which writes to the views it binds.
        bindViews();
        initData();
    }
}

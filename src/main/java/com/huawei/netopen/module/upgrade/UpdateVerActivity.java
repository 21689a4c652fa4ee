/*
 * Shows the installed app version and, when the "upgrade" provider from PlatformRegistry reports a
 * newer one, lets the user start an update. init reads hasNewVersion, the version name,
 * description and download URL from that provider, and looks up the update image and its rotate
 * animation. It then wires the top bar and views and fills them in refreshVersionInfo. A click on
 * the update button either hands a URL containing "google" to MarketNavigator, or asks
 * PermissionDispatcher for permission, may confirm mobile-data use in a dialog, and then has
 * startUpdate launch UpdateService with the URL and a ResultReceiver that restores the button on a
 * failed download.
 */
package com.huawei.netopen.module.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AppVersionUtil;
import com.huawei.netopen.module.core.utils.NetworkUtil;
import com.huawei.netopen.module.upgrade.service.UpdateService;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.PermissionDispatcher;
import unnamed.PlatformRegistry;
import unnamed.PreferenceStore;

public class UpdateVerActivity extends UIActivity
{
    private static final String GOOGLE_MARKER = "google";

    private TextView versionNameView;

    private TextView findNewVersionTipView;

    private TextView isUpdatingTipView;

    private HwButton updateButton;

    private TextView currentVersionView;

    private TextView updateTimeView;

    private TextView updateDetailView;

    private LinearLayout currentVersionRecordLayout;

    private ImageView updateImageView;

    private Animation rotateAnimation;

    private boolean hasNewVersion;

    private String versionName;

    private String versionDescription;

    /**
     * Set in init only when the provider returns version info; read by onUpdateClick and passed to
     * UpdateService.
     */
    private String downloadUrl;

    private void initViews()
    {
        versionNameView = findViewById(com.huawei.linkhome.R.id.tv_update_ver_name);
        findNewVersionTipView = findViewById(com.huawei.linkhome.R.id.tv_update_ver_find_new_version_tip);
        isUpdatingTipView = findViewById(com.huawei.linkhome.R.id.tv_update_ver_is_updating_tip);
        updateButton = findViewById(com.huawei.linkhome.R.id.btn_update_ver_to_update);
        currentVersionView = findViewById(com.huawei.linkhome.R.id.cur_version);
        updateTimeView = findViewById(com.huawei.linkhome.R.id.update_time);
        currentVersionRecordLayout = findViewById(com.huawei.linkhome.R.id.cur_version_record);
        updateDetailView = findViewById(com.huawei.linkhome.R.id.tv_update_detail);

        updateButton.setOnClickListener(this::onUpdateClick);
    }

    private void refreshVersionInfo()
    {
        String currentVersionStr = AppVersionUtil.getCurrentVersion();
        currentVersionView.setText(currentVersionStr);

        String versionUpdateDate = getResources().getString(com.huawei.linkhome.R.string.version_update_date);
        String versionDetail = getResources().getString(com.huawei.linkhome.R.string.version_update_detail);

        updateTimeView.setText(versionUpdateDate);

        // The version-history arrow and its click target appear only when the current version, the
        // update date and the detail text are all non-empty. Otherwise this code sets no listener
        // on the row.
        if (!TextUtils.isEmpty(currentVersionStr)
                && !TextUtils.isEmpty(versionUpdateDate)
                && !TextUtils.isEmpty(versionDetail))
        {
            findViewById(com.huawei.linkhome.R.id.iv_version_detail).setVisibility(View.VISIBLE);
            currentVersionRecordLayout.setOnClickListener(this::openUpdateDetail);
        }

        // With a new version, the heading shows the new name, or keeps the laid-out text if that
        // name is empty; the button is enabled and the detail link opens VersionDetailActivity.
        // Without one, the heading falls back to the current version and the link is hidden but
        // keeps its space (INVISIBLE, not GONE).
        if (hasNewVersion)
        {
            if (!TextUtils.isEmpty(versionName))
            {
                versionNameView.setText(versionName);
            }

            findNewVersionTipView.setText(getResources().getString(com.huawei.linkhome.R.string.detect_new_version_app));
            updateButton.setEnabled(true);
            updateDetailView.setVisibility(View.VISIBLE);
            updateDetailView.setOnClickListener(this::openVersionDetail);
        }
        else
        {
            versionNameView.setText(currentVersionStr);
            findNewVersionTipView.setText(getString(com.huawei.linkhome.R.string.app_latest_version_tip));
            updateButton.setEnabled(false);
            updateDetailView.setVisibility(View.INVISIBLE);
        }
    }

    private void initTopBar()
    {
        ((ImageView) findViewById(com.huawei.linkhome.R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(com.huawei.linkhome.R.id.iv_top_title)).setText(getString(com.huawei.linkhome.R.string.title_update));
    }

    private void onUpdateClick(final View view)
    {
        // Needs downloadUrl from init. A URL containing "google" anywhere goes to MarketNavigator
        // instead of being downloaded by UpdateService.
        if (downloadUrl.contains(GOOGLE_MARKER))
        {
            MarketNavigator.openMarket(this, this.downloadUrl);
        }
        else
        {
            PermissionDispatcher.getInstance()
                    .requestPermissions(this, new int[]{2},
                            new PermissionDispatcher.PermissionCallback()
                    {
                        @Override
                        public void onPermissionGranted()
                        {
                            // True when the phone is on a mobile network and the user has not yet
                            // chosen to allow downloads over it. Only then is the confirmation
                            // dialog shown; on any other network the download starts at once.
                            boolean isAllowDownloadUsingMobileData = NetworkUtil.isMobileNetwork(UpdateVerActivity.this)
                                    && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD");
                            if (isAllowDownloadUsingMobileData)
                            {
                                showMobileDataDialog();
                            }
                            else
                            {
                                startUpdate();
                            }
                        }
                    });
        }
    }

    private void openUpdateDetail(final View view)
    {
        Intent intent = new Intent();
        // Targets the activity by a class-name string, so the compiler does not check it; if no
        // such activity is declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(this, "com.huawei.netopen.homenetwork.ont.systemsetting.UpdateDetailActivity");
        startActivity(intent);
    }

    private void openVersionDetail(final View view)
    {
        Intent intent = new Intent(this, VersionDetailActivity.class);
        // These extra keys must match the ones VersionDetailActivity reads.
        intent.putExtra("VersionName", versionName);
        intent.putExtra("VersionDesc", versionDescription);

        startActivity(intent);
    }

    private void onBackClick(final View view)
    {
        finish();
    }

    private void showMobileDataDialog()
    {
        DialogUtil.showAppUpdateDialog(this, getString(com.huawei.linkhome.R.string.upgrade_tip),
                getString(com.huawei.linkhome.R.string.moble_net_update_app), new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void confirm(final int which)
            {
                // Both handled choices start the download. Choice 1 also stores
                // ALLOW_MOBILE_NETWORK_DOWNLOAD, so the check in onUpdateClick skips this dialog
                // on later clicks. Any other value does nothing.
                if (which == 0)
                {
                    startUpdate();
                }
                else if (which == 1)
                {
                    startUpdate();
                    PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                }
            }
        });
    }

    private void startUpdate()
    {
        // Swaps the button for the spinning image and the in-progress tip before the service
        // starts, so the button cannot be pressed again while the download runs unless a failure
        // brings it back.
        updateImageView.setImageResource(com.huawei.linkhome.R.drawable.ic_updating_version);
        updateImageView.startAnimation(rotateAnimation);
        isUpdatingTipView.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);

        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", this.downloadUrl);

        // The Handler binds to the looper of the thread that calls startUpdate, and
        // onReceiveResult runs on that thread, which lets it update views when that is the main
        // thread.
        intent.putExtra("receiver", new ResultReceiver(new Handler())
        {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData)
            {
                super.onReceiveResult(resultCode, resultData);
                // Only result code 8344 is handled, and within it only the state "failed"; any
                // other report leaves the spinner and the tip showing.
                if (resultCode != 8344)
                {
                    return;
                }
                String state = resultData.getString("state");
                if ("failed".equalsIgnoreCase(state))
                {
                    updateImageView.clearAnimation();
                    updateImageView.setImageResource(com.huawei.linkhome.R.drawable.ic_version_update);
                    isUpdatingTipView.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);

                    ToastUtil.show(UpdateVerActivity.this, com.huawei.linkhome.R.string.download_failed);
                }
            }
        });

        startService(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return com.huawei.linkhome.R.layout.activity_update_ver;
    }

    @Override
    protected void init(final Bundle savedInstanceState)
    {
        // Casts the registry entry to UpgradeInfoProvider, so an "upgrade" entry of that type must
        // be registered before this screen opens, or the cast or the calls after it fail.
        final UpgradeInfoProvider upgradeInfoProvider = (UpgradeInfoProvider) PlatformRegistry.getInstance()
                .get("upgrade");
        hasNewVersion = upgradeInfoProvider.hasNewVersion();
        LatestAppVersionInfo latestAppVersionInfo = upgradeInfoProvider.getLatestVersionInfo();
        if (null != latestAppVersionInfo)
        {
            versionName = latestAppVersionInfo.getAppVersionName();
            versionDescription = latestAppVersionInfo.getAppVersionDescription();
            downloadUrl = latestAppVersionInfo.getAppVersionUrl();
        }

        // Looked up here rather than in initViews; startUpdate and the failure handler depend on
        // both, so they must be set before any click.
        updateImageView = findViewById(com.huawei.linkhome.R.id.version_update_img);
        rotateAnimation = AnimationUtils.loadAnimation(this, com.huawei.linkhome.R.anim.version_update_rotate);

        // Order matters: refreshVersionInfo uses the views that initViews finds, and both rely on
        // the fields set above.
        initTopBar();
        initViews();
        refreshVersionInfo();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults)
    {
        // Hands the result to PermissionDispatcher so the callback registered in onUpdateClick can
        // run; grantResults is not passed on.
        PermissionDispatcher.getInstance().handleResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(final int colorId, final boolean useColorView, final boolean isColorViewOver)
    {
        // Ignores the colorId and useColorView it receives and always applies the gray background
        // with a color view, passing only isColorViewOver through.
        super.setStatusBar(com.huawei.linkhome.R.color.gray_background_v3, true, isColorViewOver);
    }
}

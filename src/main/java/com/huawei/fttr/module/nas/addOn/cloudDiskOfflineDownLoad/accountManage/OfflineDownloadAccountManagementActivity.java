/*
 * Shows the user's logged-in cloud-disk accounts in a vertical list, with an empty layout when
 * there are none. onCreate sets the status bar colours and inflates the binding, then builds the
 * adapter. Creating the adapter shows a loading dialog, and getOnlineUser is asked to deliver the
 * accounts to adapter.updateAccountList. The adapter's account count then decides whether the
 * empty layout or the content layout is visible.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;

import unnamed.AccountManagementBinding;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import unnamed.StatusBarUtil;

/**
 * OfflineDownloadAccountManagementActivity
 *
 */
public class OfflineDownloadAccountManagementActivity extends BaseActivity {
    public AccountManagementBinding binding;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OfflineDownloadAccountManagementActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        // Dark status bar text is used only when the system is not in dark mode.
        StatusBarUtil.setDarkStatusBarText(this, !StatusBarUtil.isDarkMode(this));

        binding = AccountManagementBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());

        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initRecyclerView() {
        OfflineDownloadAccountAdapter adapter = new OfflineDownloadAccountAdapter(this);
        // The account request starts before the list is attached, and its result arrives through
        // updateAccountList, which also dismisses the loading dialog.
        OfflineDownloadCloudPluginUtil.getOnlineUser(adapter::updateAccountList);
        adapter.getAccountCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A count of 0 shows the empty layout and hides the content, for example after the
                // last account logs out; any other count does the reverse.
                binding.emptyLayout.setVisibility(integer == 0 ? View.VISIBLE : View.GONE);
                binding.contentLayout.setVisibility(integer == 0 ? View.GONE : View.VISIBLE);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.accountList.setLayoutManager(layoutManager);
        binding.accountList.setAdapter(adapter);
    }
}

/*
 * Shows hardware details for the devices that DeviceInfoModel reports online, as a vertical list.
 * onCreate sets up the view model and adapter first. queryHardInfo then fetches the MAC and name
 * lists and observes the view model's LiveData, submitting non-empty results to the adapter. An
 * empty device list or an empty result only logs and shows a failure toast.
 */
package com.huawei.fttr.module.nas.ui.setting.hardwareinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.List;

import unnamed.ActivityHardwareInfoBinding;
import unnamed.DeviceInfoModel;
import unnamed.HardwareInfoViewModel;
import unnamed.LogUtils;
import unnamed.SsdHardwareInfoAdapter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;

public class HardwareInfoActivity extends BaseActivity {
    public static final String TAG = HardwareInfoActivity.class.getSimpleName();

    public ActivityHardwareInfoBinding binding;
    public SsdHardwareInfoAdapter adapter;
    public HardwareInfoViewModel viewModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, HardwareInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ActivityHardwareInfoBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // Scoped to this activity, so it survives configuration changes; it must be set before
        // queryHardInfo, which calls it.
        viewModel = new ViewModelProvider(this).get(HardwareInfoViewModel.class);
        // initView runs before queryHardInfo because the observer submits results to the adapter
        // that initView creates.
        initView();
        queryHardInfo();
        binding.ivBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void queryHardInfo() {
        List<String> onlineSsdMacList = DeviceInfoModel.getInstance().getOnlineDeviceMacs();
        // A null or empty MAC list stops here, so the view model is never asked and the list stays
        // empty.
        if (onlineSsdMacList == null || onlineSsdMacList.isEmpty()) {
            LogUtils.logInfo(TAG, "cannot query hardInfo, online ssdList is empty");
            NasToastUtil.showToast(R.string.query_hard_info_failed);
            return;
        }
        List<String> nameList = DeviceInfoModel.getInstance().getOnlineDeviceNames();
        // The observer is bound to this activity's lifecycle; each emission either fills the
        // adapter or, when null or empty, shows the failure toast again.
        viewModel.getHardInfoList(this, onlineSsdMacList, nameList).observe(this, hardInfoList -> {
            if (hardInfoList == null || hardInfoList.isEmpty()) {
                LogUtils.logInfo(TAG, "hardInfo list is empty");
                NasToastUtil.showToast(R.string.query_hard_info_failed);
            } else {
                adapter.submitList(hardInfoList);
            }
        });
    }

    private void initView() {
        adapter = new SsdHardwareInfoAdapter();
        binding.rvHardwareInfo.setLayoutManager(new LinearLayoutManager(this));
        binding.rvHardwareInfo.setAdapter(adapter);
        TabLayoutHelper.setUp(binding.tabLayout);
    }
}

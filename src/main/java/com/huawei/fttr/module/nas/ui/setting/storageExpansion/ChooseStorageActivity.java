/*
 * Loads the SSDs eligible for storage expansion from the device and lists them so the user can
 * pick a source before moving on. loadSsdInfo subscribes to getApDeviceInfo, passes the reply to
 * DeviceInfoModel, reads back the expansion list and hands it to the adapter on the UI thread.
 * Blank data, an empty list or an error shows a toast and finishes the activity. Subscriptions go
 * into a static CompositeDisposable shared by all instances and into a per-instance list, which
 * onDestroy uses to remove only this instance's own subscriptions.
 */
package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityChooseStorageBinding;
import unnamed.NasHttpService;
import unnamed.DeviceInfoModel;
import unnamed.LogUtils;
import unnamed.SsdCopyInfo;
import unnamed.SsdInfoAdapter;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class ChooseStorageActivity extends BaseActivity {
    public static final String TAG = ChooseStorageActivity.class.getSimpleName();
    /**
     * Static, so it outlives any one activity; each instance removes just the disposables it
     * added.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    private final List<Disposable> ownDisposables = new ArrayList<>();

    public ActivityChooseStorageBinding binding;
    public SsdInfoAdapter adapter;
    public List<SsdCopyInfo> ssdInfoList;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseStorageActivity.class);
        context.startActivity(starter);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        // Passes the adapter's selected SSD together with the full loaded list to the next screen.
        ChooseTargetStorageActivity.start(this, adapter.getSelectedItem(), ssdInfoList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
        reloadSsdInfo();
    }

    @Override
    public void onDestroy() {
        for (Disposable d : ownDisposables) {
            // CompositeDisposable.remove also disposes the subscription, so a reply arriving after
            // destruction is not delivered.
            disposables.remove(d);
        }
        ownDisposables.clear();
        super.onDestroy();
    }

    private void bindListeners() {
        binding.btnNext.setOnClickListener(this::onNextClick);
        binding.ivBack.setOnClickListener(this::onBackClick);
    }

    private void initView() {
        // initView inflates the layout and sets the content view itself, so onCreate must call it
        // before bindListeners touches the binding.
        binding = ActivityChooseStorageBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_gray);
        StatusBarUtil.setStatusBarDarkFont(this, !StatusBarUtil.isDarkMode(this));
        adapter = new SsdInfoAdapter();
        binding.rvSsd.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSsd.setAdapter(adapter);
        TabLayoutHelper.setUp(binding.tabLayout);
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public final void reloadSsdInfo() {
        loadSsdInfo();
    }

    public final void loadSsdInfo() {
        // Reset to empty before the request, so onNextClick sees an empty list until a reply
        // arrives.
        ssdInfoList = new ArrayList<>();
        Disposable disposable = NasHttpService.getInstance().getApDeviceInfo().subscribe((data) -> {
            if (BaseStringUtils.isBlank(data)) {
                NasToastUtil.showToast(R.string.get_ssd_error);
                LogUtils.logInfo(TAG, "getApDeviceInfo failed");
                NasThreadUtil.runOnMainThread(this::finish);
                return;
            }
            DeviceInfoModel.getInstance().updateDeviceInfo(data);
            // The list is read only after updateDeviceInfo has stored the new data.
            ssdInfoList = DeviceInfoModel.getInstance().getStorageExpansionSsdList(getApplicationContext(), true);
            LogUtils.logVerbose(TAG, "getSsdInfoListRemote ssdInfoList size !" + ssdInfoList.size());
            // An empty list shows the no-SSD toast and schedules finish; execution carries on, so
            // the adapter still receives the empty list.
            if (ssdInfoList.isEmpty()) {
                NasToastUtil.showToast(R.string.storage_expansion_no_ssd);
                NasThreadUtil.runOnMainThread(this::finish);
            }
            // A final copy of the reference is captured, so a later reload that reassigns
            // ssdInfoList does not change what this UI task sets.
            final List<SsdCopyInfo> loadedList = ssdInfoList;
            // The list is set and redrawn on the UI thread.
            runOnUiThread(() -> {
                adapter.setSsdList(loadedList);
                adapter.notifyDataSetChanged();
            });
        }, (e) -> {
            NasToastUtil.showToast(R.string.get_ssd_error);
            LogUtils.logInfoThrowable(TAG, "getApDeviceInfo error:", e);
            NasThreadUtil.runOnMainThread(this::finish);
        });
        disposables.add(disposable);
        ownDisposables.add(disposable);
    }
}

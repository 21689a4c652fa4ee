/*
 * Lets the user pick a target SSD whose capacity is strictly larger than a source SSD, then, after
 * a capacity check, an online-device check and a typed confirmation, starts a fast copy and opens
 * StorageExpansionActivity. start() passes the source and candidate list as JSON extras, which
 * onCreate parses and filters into the adapter; the refresh button can instead re-fetch the list
 * through DeviceInfoModel. The Next button stores the adapter's selection in targetSsdInfo and
 * drives checkStorageCapacity, checkOnlineDevices, the dialogs and requestCopyStatus in that
 * order. sourceSsdInfo and targetSsdInfo are the state shared along this chain, and the refresh
 * and device-count requests are held in disposables until onDestroy.
 */
package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.NasHttpService;
import unnamed.AppDialog;
import unnamed.ChooseTargetStorageBinding;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.NasKeyboardUtil;
import unnamed.LogUtils;
import unnamed.SsdCopyInfo;
import unnamed.SsdCopyRepo;
import unnamed.SsdInfoAdapter;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class ChooseTargetStorageActivity extends BaseActivity {
    public static final String TAG = ChooseTargetStorageActivity.class.getSimpleName();
    /**
     * Intent extra keys written by start() and read by loadIntentData; both values are JSON
     * strings, not parcelables.
     */
    public static final String EXTRA_SOURCE_SSD_INFO = "SOURCE_SSD_INFO";
    public static final String EXTRA_SSD_INFO_LIST = "SSD_INFO_LIST";
    /**
     * Command type sent to the /capi path to ask how many devices are online.
     */
    public static final String ONLINE_DEVICE_NUMBERS_METHOD = "getOnlineDeviceNumbers";
    /**
     * Key of the array inside the device-count response data.
     */
    public static final String JSON_KEY_LIST = "list";
    public SsdInfoAdapter adapter;
    /**
     * Parsed once from the intent; its capacity is the baseline for list filtering and for
     * checkStorageCapacity.
     */
    public SsdCopyInfo sourceSsdInfo;
    /**
     * Stays null until Next is pressed, when onTargetSelected copies the adapter's selection into
     * it.
     */
    public SsdCopyInfo targetSsdInfo;
    public ChooseTargetStorageBinding binding;
    public TextView devStatusText;
    /**
     * Holds the refresh and device-count subscriptions so that onDestroy can dispose them and stop
     * their callbacks from touching views after the screen is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first because loadIntentData writes to the adapter and, on an empty
        // list, to binding views.
        initViews();
        loadIntentData();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from reaching the finished
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.activity_choose_target_storage);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_gray);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = ChooseTargetStorageBinding.inflate(LayoutInflater.from(this), null, false);
        // The binding root becomes the displayed content, so the findViewById call below searches
        // the binding's view tree.
        setContentView(binding.getRoot());

        adapter = new SsdInfoAdapter();
        binding.rvSsdList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSsdList.setAdapter(adapter);
        devStatusText = findViewById(R.id.tv_dev_status);
        // TabLayoutHelper sets up the binding's tab layout.
        TabLayoutHelper.init(binding.tabLayout);
    }

    /**
     * 加载页面跳转入参，容量大于原硬盘的硬盘才可以显示
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // The list extra is parsed into SsdCopyInfo objects, and the source extra is parsed
        // separately as the baseline.
        List<SsdCopyInfo> ssdInfoList = JSON.parseArray(intent.getStringExtra(EXTRA_SSD_INFO_LIST), SsdCopyInfo.class);
        sourceSsdInfo = JSON.parseObject(intent.getStringExtra(EXTRA_SOURCE_SSD_INFO), SsdCopyInfo.class);

        // 使用Stream过滤可选硬盘
        List<SsdCopyInfo> availableSsds = ssdInfoList.stream()
                .filter(info -> info.getCapacity() > sourceSsdInfo.getCapacity())
                .collect(Collectors.toList());

        // With nothing to show, the empty-state view offers the refresh button instead of the
        // list, and the adapter stays empty.
        if (availableSsds.isEmpty()) {
            showNoStorageView();
            return;
        }

        adapter.setSsdList(availableSsds);
        adapter.notifyDataSetChanged();
    }

    private void bindClickListeners() {
        // Back and close both just finish the activity; Next starts the selection checks and
        // refresh re-queries the device.
        binding.btnBack.setOnClickListener(view -> onBackClick(view));
        binding.btnNext.setOnClickListener(view -> onTargetSelected(view));
        binding.btnClose.setOnClickListener(view -> onCloseClick(view));
        binding.btnRefresh.setOnClickListener(view -> refreshSsdInfo(view));
    }


    private void refreshSsdInfo(View view) {
        // (false, false) disables refresh, hides the status layout and shows the loading view
        // while the request runs.
        updateViewState(false, false);

        // UI changes in both callbacks are posted to the main thread through NasThreadUtil or
        // runOnUiThread.
        Disposable disposable = NasHttpService.getInstance().getApDeviceInfo()
                .subscribe(response -> {
                    // 处理成功逻辑
                    if (BaseStringUtils.isBlank(response)) {
                        NasThreadUtil.runOnMainThread(() -> {
                            NasToastUtil.showToast(R.string.get_ssd_error);
                            updateViewState(true, false);
                        });
                        LogUtils.logInfo(TAG, "getApDeviceInfo failed");
                        return;
                    }
                    // The fresh response updates the shared DeviceInfoModel first, so the list
                    // read on the next line comes from it.
                    DeviceInfoModel.getInstance().updateDeviceInfo(response);
                    List<SsdCopyInfo> ssdInfoList = DeviceInfoModel.getInstance().getStorageExpansionSsdList(getApplicationContext(), true);
                    LogUtils.logVerbose(TAG, "getSsdInfoListRemote ssdInfoList size !"+ssdInfoList.size());
                    // Same strictly-larger filter as loadIntentData, against the same
                    // sourceSsdInfo.
                    List<SsdCopyInfo> availableSsds = ssdInfoList.stream()
                            .filter(info -> info.getCapacity() > sourceSsdInfo.getCapacity())
                            .collect(Collectors.toList());
                    if (availableSsds.isEmpty()) {
                        // Nothing qualifies, so refresh is re-enabled and the status layout is
                        // shown while the list stays hidden.
                        runOnUiThread(() -> updateViewState(true, false));
                        return;
                    }
                    adapter.setSsdList(availableSsds);
                    runOnUiThread(() -> {
                        // (true, true) reveals the list and the Next button and hides refresh; the
                        // adapter is notified on the UI thread.
                        updateViewState(true, true);
                        adapter.notifyDataSetChanged();
                    });
                }, throwable -> {
                    NasThreadUtil.runOnMainThread(() -> {
                        NasToastUtil.showToast(R.string.get_ssd_error);
                        updateViewState(true, false);
                    });
                    LogUtils.logInfoThrowable(TAG, "getApDeviceInfo error:", throwable);
                });
        disposables.add(disposable);
    }

    // 根据状态切换视图
    public final void updateViewState(boolean refreshButtonEnabled, boolean showList) {
        // 按钮状态
        if (refreshButtonEnabled && showList) {
            binding.layoutListTips.setVisibility(View.VISIBLE);
            binding.layoutListHeader.setVisibility(View.VISIBLE);
            binding.rvSsdList.setVisibility(View.VISIBLE);
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.btnRefresh.setVisibility(View.GONE);
        } else {
            binding.btnRefresh.setEnabled(refreshButtonEnabled);
            binding.layoutDevStatus.setVisibility(refreshButtonEnabled ? View.VISIBLE : View.GONE);
        }
        // 动画
        binding.loadingView.setVisibility(refreshButtonEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs targetSsdInfo to be set; a source of 1024 with a target of 512 shows the toast and
     * stops, while equal capacities pass on to the device-count check.
     */
    public final void checkStorageCapacity() {
        if (sourceSsdInfo.getCapacity() > targetSsdInfo.getCapacity()) {
            showCapacityToast();
            return;
        }

        checkOnlineDevices();
    }

    public final void showCapacityToast() {
        NasToastUtil.showToastText(getString(R.string.storage_expansion_toast_tips));
    }


    public final void checkOnlineDevices() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty parameter object; results are observed on the main thread so toasts and
        // dialogs can be shown directly.
        Disposable disposable = HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(ONLINE_DEVICE_NUMBERS_METHOD)
                .addParaWithoutOpId(jsonObject)
                .newAuthCall()
                .toBaseResponseSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A failed response logs its error code and shows a toast, and no dialog
                    // follows.
                    if (!baseResponse.isSuccess()) {
                        int errorCode = baseResponse.errorCode;
                        LogUtils.logInfo(TAG, "getOnlineDeviceNumbers failed, errorCode is " + errorCode);
                        NasToastUtil.showToast(R.string.get_device_num_fail);
                        return;
                    }
                    JSONObject object = JSON.parseObject(baseResponse.data);
                    JSONArray jsonArray = object.getJSONArray(JSON_KEY_LIST);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        jsonArray.getJSONObject(i);
                    }
                    // fastjson's getIntValue yields 0 when the key is absent; 3 online devices
                    // opens the warning dialog with 3, while 1 or 0 goes straight to the
                    // formatting dialog.
                    int deviceNumber = object.getIntValue("devicenumber");
                    if (deviceNumber > 1) {
                        showOtherFamilyMembersDialog(deviceNumber);
                    } else {
                        showFormattingDialog();
                    }

                }, throwable -> {
                    LogUtils.logInfo(TAG, "getOnlineDeviceNumbers failed");
                    NasToastUtil.showToast(R.string.get_device_num_fail);
                });
        disposables.add(disposable);
    }

    public final void showFormattingDialog() {
        Dialog dialog = StorageDialogUtil.createDialog(ChooseTargetStorageActivity.this, R.layout.dialog_formatting_ssd);
        TextView tvTips = dialog.getWindow().findViewById(R.id.tv_tips);
        // The serial number is looked up by the target's SSD id; a null or empty result picks the
        // tip text that contains only the disk name.
        String sn = DeviceInfoModel.getInstance().getModelSn(targetSsdInfo.getSsdId());
        if (sn == null || sn.isEmpty()) {
            tvTips.setText(String.format(
                    Locale.ENGLISH, getString(R.string.nas_storage_expansion_formatting_ssd_null_dialog), targetSsdInfo.getName()));
        } else {
            tvTips.setText(String.format(
                    Locale.ENGLISH, getString(R.string.storage_expansion_formatting_ssd_dillog), targetSsdInfo.getName(), sn));
        }
        // Cancel only dismisses, which leaves the user back on the selection list.
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.tv_formatting).setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Formatting closes this dialog before opening the typed confirmation.
            showFormattingConfirmDialog();
        });
        dialog.show();

    }

    // 确认格式化硬盘对话框
    public final void showFormattingConfirmDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText etName = customView.findViewById(R.id.et_name);
        View viewEtNama = customView.findViewById(R.id.view_et_name);
        TextView tvDeleteWarning = customView.findViewById(R.id.tv_delete_warning);
        // The input starts empty, and the soft keyboard is raised for it at once.
        etName.setText("");
        NasKeyboardUtil.showSoftInput(etName);

        AppDialog dialog = new AppDialog.Builder(ChooseTargetStorageActivity.this, R.style.BottomDialog)
                .setTitle(R.string.nas_storage_expansion_confirm_formatting_title)
                .setCustomView(customView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.storage_expansion_confirm_formatting)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setPositiveTextColor(R.color.nas_red)
                .setNegativeTextColor(R.color.nas_black)
                .setConfirmCallback((la) -> {
                    String inputName = etName.getText().toString();
                    String targetName = getString(R.string.storage_expansion_confirm_formatting_ssd);

                    if (!inputName.equals(targetName)) {
                        viewEtNama.setBackgroundColor(getColor(R.color.nas_red));
                        tvDeleteWarning.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The dialog is dismissed only after a matching input, before the copy request
                    // is sent.
                    la.dismiss();
                    requestCopyStatus();
                }).create();
        dialog.show();
    }

    /**
     * Retry reruns checkStorageCapacity and so re-queries the device count; the user loops here
     * until the count drops to 1 or less or they cancel.
     */
    public final void showOtherFamilyMembersDialog(int deviceNumber) {
        Dialog dialog = StorageDialogUtil.createDialog(ChooseTargetStorageActivity.this, R.layout.dialog_other_family_members_using);
        TextView tvTips = dialog.getWindow().findViewById(R.id.tv_tips);
        tvTips.setText(String.format(Locale.ENGLISH,
                getString(R.string.storage_expansion_other_family_members_using_diolog), deviceNumber));
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.tv_retry).setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            checkStorageCapacity();
        });
        dialog.show();
    }

    /**
     * Empty state: hides the header, list and Next, shows refresh and the status layout with the
     * no-disk message.
     */
    public final void showNoStorageView() {
        binding.layoutListHeader.setVisibility(View.GONE);
        binding.rvSsdList.setVisibility(View.GONE);
        binding.btnNext.setVisibility(View.GONE);
        binding.btnRefresh.setVisibility(View.VISIBLE);
        binding.layoutDevStatus.setVisibility(View.VISIBLE);
        devStatusText.setText(R.string.storage_expansion_worn_null);
    }

    /**
     * 设置空间扩容状态
     */
    public final void requestCopyStatus() {
        SsdCopyRepo.getInstance().startCopyFast(sourceSsdInfo.getSsdId(), targetSsdInfo.getSsdId())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        // On success both SSD infos are handed on to StorageExpansionActivity; on
                        // failure or error the code is logged and a task-failed toast is shown.
                        if (baseResponse.isSuccess()) {
                            // 进入扩容界面
                            StorageExpansionActivity.start(ChooseTargetStorageActivity.this, ChooseTargetStorageActivity.getSourceSsdInfo(ChooseTargetStorageActivity.this), ChooseTargetStorageActivity.getTargetSsdInfo(ChooseTargetStorageActivity.this));
                        } else {
                            int errorCode = baseResponse.errorCode;
                            LogUtils.logInfo(getTag(), "setSsdCopyStatus failed ! errorCode = " + errorCode);
                            NasToastUtil.showToastText(getString(R.string.storage_expansion_task_falied));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(getTag(), "setSsdCopyStatus error ! ", e);
                        NasToastUtil.showToastText(getString(R.string.storage_expansion_task_falied));
                    }
                });
    }


    /**
     * Counterpart of loadIntentData: both values travel as JSON strings under the two extra keys.
     */
    public static void start(Context context, SsdCopyInfo sourceSsdInfo, List<SsdCopyInfo> ssdInfoList) {
        Intent intent = new Intent(context, ChooseTargetStorageActivity.class);
        intent.putExtra(EXTRA_SSD_INFO_LIST, JSON.toJSONString(ssdInfoList));
        intent.putExtra(EXTRA_SOURCE_SSD_INFO, JSON.toJSONString(sourceSsdInfo));
        context.startActivity(intent);
    }

    /**
     * Static accessor returning the given activity's current target, which is null before Next is
     * pressed.
     */
    public static SsdCopyInfo getTargetSsdInfo(ChooseTargetStorageActivity activity) {
        return activity.targetSsdInfo;
    }

    private void onTargetSelected(View view) {
        // The adapter's current selection becomes the target, then the check chain begins.
        targetSsdInfo = adapter.getSelectedItem();
        checkStorageCapacity();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Static accessor for the source parsed from the intent.
     */
    public static SsdCopyInfo getSourceSsdInfo(ChooseTargetStorageActivity activity) {
        return activity.sourceSsdInfo;
    }

    public static String getTag() {
        return TAG;
    }
}

/*
 * Shows paged operation log entries, filtered by device through a spinner. initView reads a cached
 * capability flag and picks one of two adapter and view model pairs, so it has to run before
 * loadSpinnerItems and the listeners, which call the chosen view model. Spinner names load
 * asynchronously, with an "all devices" entry placed first. Choosing that entry observes the
 * unfiltered result, any other entry loads results for the chosen item, and every emission is
 * submitted to the paging adapter. A tip dialog explains the time zone used for log times.
 */
package com.huawei.fttr.module.nas.ui.setting.operationlog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingDataAdapter;

import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.ActivityOperationLogBinding;
import unnamed.DensityUtil;
import unnamed.EnhancedOperationLogAdapter;
import unnamed.EnhancedOperationLogViewModel;
import unnamed.ListViewModel;
import unnamed.NasDialogUtil;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.OperationLogAdapter;
import unnamed.OperationLogViewModel;
import unnamed.PreferenceStore;
import androidx.paging.PagingData;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class OperationLogActivity extends BaseActivity {
    public ActivityOperationLogBinding binding;

    /**
     * Holds the all-devices label at index 0 followed by the names from the view model, which is
     * why position 0 is treated as no filter.
     */
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Either an EnhancedOperationLogAdapter or an OperationLogAdapter, chosen in initView; callers
     * cast it to PagingDataAdapter to submit pages.
     */
    public PagingDataAdapter adapter;
    public ListViewModel viewModel;
    /**
     * 日志增强能力标志（logEnhancedSupport），为"1"时表示支持
     */
    public String enhancedSupport = "";
    /**
     * Vertical drop-down offset in dp, converted to pixels with DensityUtil before use.
     */
    public static final int DROPDOWN_OFFSET = 35;

    public static void start(Context context) {
        Intent starter = new Intent(context, OperationLogActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ActivityOperationLogBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        initView();
        loadSpinnerItems();
        bindListeners();
    }

    public final void loadSpinnerItems() {
        // A null result leaves the previous items in place; otherwise the adapter is cleared and
        // refilled, which keeps the all-devices entry at position 0.
        viewModel.loadNames(this).observe(OperationLogActivity.this, result -> {
            if (result != null) {
                spinnerAdapter.clear();
                List<String> namesWithAllDevices = new ArrayList<>();
                namesWithAllDevices.add(getString(R.string.all_device));
                namesWithAllDevices.addAll((List) result);
                spinnerAdapter.addAll(namesWithAllDevices);
            }
        });
    }

    private void initView() {
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.upload_spinner_title);
        spinnerAdapter.setDropDownViewResource(R.layout.upload_dropdown_item);
        binding.spinnerDevice.setAdapter(spinnerAdapter);
        binding.spinnerDevice.setDropDownVerticalOffset(DensityUtil.dp2px(DROPDOWN_OFFSET));
        // The key joins the MAC from NasPathProvider, the cached ability version and the flag
        // name, so a value stored under another MAC or version is not read here.
        enhancedSupport = PreferenceStore.getInstance()
                .getString(NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() + "logEnhancedSupport");
        // Only the exact string "1" selects the enhanced pair; the empty default or any other
        // value falls back to the plain adapter and view model.
        if ("1".equals(enhancedSupport)) {
            adapter = new EnhancedOperationLogAdapter();
            ((EnhancedOperationLogAdapter) adapter).bindRecyclerView(binding.rvOperationLog);
            viewModel = new ViewModelProvider(this).get(EnhancedOperationLogViewModel.class);
            // The database sync date is refreshed only on the enhanced path.
            DbSyncController.getInstance().updateDate();
        } else {
            adapter = new OperationLogAdapter();
            ((OperationLogAdapter) adapter).bindRecyclerView(binding.rvOperationLog);
            viewModel = new ViewModelProvider(this).get(OperationLogViewModel.class);
        }
        binding.rvOperationLog.setAdapter(adapter);
        // Adds a scroll controller in its default style to the log list.
        ScrollControllerBuilder scrollRequester = new ScrollControllerBuilder(binding.rvOperationLog);
        scrollRequester.useDefaultStyle().build();
        TabLayoutHelper.setUp(binding.tabLayout);
    }

    private void bindListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.spinnerDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-devices entry added in loadSpinnerItems, so it observes
                // the unfiltered result instead of loading by item.
                if (position == 0) {
                    if ("1".equals(enhancedSupport)) {
                        viewModel.observeResult().observe(OperationLogActivity.this, fileInfoResource -> {
                            PagingDataAdapter adapter = (PagingDataAdapter) OperationLogActivity.this.adapter;
                            // PagingData is submitted against the activity lifecycle, so page
                            // loading follows the activity and stops when it is destroyed.
                            adapter.submitData(getLifecycle(), (PagingData) fileInfoResource);
                        });
                    } else {
                        viewModel.observeResult().observe(OperationLogActivity.this, fileInfoResource -> {
                            PagingDataAdapter adapter = (PagingDataAdapter) OperationLogActivity.this.adapter;
                            adapter.submitData(getLifecycle(), (PagingData) fileInfoResource);
                        });
                    }
                } else {
                    // The selected item's text is passed to loadResult as the filter key.
                    String mac = spinnerAdapter.getItem(position);
                    if ("1".equals(enhancedSupport)) {
                        viewModel.loadResult(mac).observe(OperationLogActivity.this, fileInfoResource -> {
                            PagingDataAdapter adapter = (PagingDataAdapter) OperationLogActivity.this.adapter;
                            adapter.submitData(getLifecycle(), (PagingData) fileInfoResource);
                        });
                    } else {
                        viewModel.loadResult(mac).observe(OperationLogActivity.this, fileInfoResource -> {
                            PagingDataAdapter adapter = (PagingDataAdapter) OperationLogActivity.this.adapter;
                            adapter.submitData(getLifecycle(), (PagingData) fileInfoResource);
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.ivTip.setOnClickListener(this::showTipDialog);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showTipDialog(View view) {
        Dialog tipDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.file_add_to_album_tips_view);
        // Returns quietly when the dialog cannot be built or has no window, since every view below
        // is looked up through the window.
        if (tipDialog == null) {
            return;
        }

        Window window = tipDialog.getWindow();
        if (window == null) {
            return;
        }

        TextView tipMessage = window.findViewById(R.id.tip_message);
        // The tip is filled with the short standard-time name of the default time zone, followed
        // by the china_time string.
        tipMessage.setText(String.format(getString(R.string.operation_log_tip),
                TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
                getString(R.string.china_time)));

        View operationLayout = window.findViewById(R.id.operation_layout);
        // The operation row of the tips layout is hidden, leaving only the known button, which
        // dismisses the dialog.
        operationLayout.setVisibility(View.GONE);

        View knownButton = window.findViewById(R.id.tv_known);
        knownButton.setOnClickListener(v -> tipDialog.dismiss());
    }
}

/*
 * Searches the AP speed-limit entries passed in the "apList" extra, matching a lowercase query
 * against each AP's name and MAC. When opened with "EDIT_MODE" true, result rows can be selected
 * one by one or all at once, and selectApList tracks the chosen devices that drive the delete and
 * update buttons. Delete closes the screen through the view model's LiveData, and update closes it
 * directly. finish always returns the entry list under "apList" for the calling activity.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.apspeedlimit.adapter.ApSpeedLimitAdapter;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;
import com.huawei.netopen.module.ont.apspeedlimit.model.SpeedConfig;
import com.huawei.netopen.module.ont.util.SpeedLimitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * AP限速查询
 *
 */
public class ApSpeedLimitSearchActivity extends UIActivity {
    private static final String TAG = "ApSpeedLimitSearchActivity";

    private EditTextWithClear etSearch;

    /**
     * The source list for every rebuilt search, and the object handed back to the caller in
     * finish.
     */
    private ArrayList<LocalConfigEntity> configEntityList;

    private boolean isEditMode;

    private LinearLayout llSearchView;

    private Button deleteLocalConfig;

    private LinearLayout llSelectAll;

    private CheckBox selectAllCheckBox;

    private ApSpeedLimitAdapter localConfigAdapter;

    /**
     * Devices selected among the current results; it is rebuilt from the results' select flags on
     * each non-empty search.
     */
    private ArrayList<LanDevice> selectApList;

    private LinearLayout llEditBtn;

    private RefreshRecyclerView refreshRecyclerView;

    private EmptyTipItem emptyTip;

    private Button updateLocalConfig;

    private ApSpeedLimitViewModel viewModel;

    /**
     * Starts empty rather than null, so size comparisons and the select-all loop work before the
     * first search.
     */
    private List<SpeedConfig> speedConfigSearchList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_speed_limit_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        setListener();
    }

    private void initData() {
        configEntityList = (ArrayList<LocalConfigEntity>) getIntent().getSerializableExtra("apList");
        isEditMode = getIntent().getBooleanExtra("EDIT_MODE", false);
        // Both action buttons stay disabled until a result is selected.
        deleteLocalConfig.setEnabled(false);
        updateLocalConfig.setEnabled(false);
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.ll_top_title).setVisibility(View.GONE);
        findViewById(R.id.ll_search_title).setVisibility(View.VISIBLE);
        etSearch = findViewById(com.huawei.netopen.common.R.id.et_search_title);
        etSearch.setHint(com.huawei.netopen.common.R.string.device_search_hint);
        llSearchView = findViewById(R.id.ll_search_view);
        selectApList = new ArrayList<>();
        llSelectAll = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.select_all_config);
        // The checkbox itself takes no taps; the llSelectAll row around it handles the toggle.
        selectAllCheckBox.setEnabled(false);
        llEditBtn = findViewById(R.id.ll_edit_btn);
        deleteLocalConfig = findViewById(R.id.delete_local_config);
        updateLocalConfig = findViewById(R.id.update_local_config);
        emptyTip = new EmptyTipItem(getString(com.huawei.netopen.common.R.string.device_search_nodata, ""),
                com.huawei.netopen.common.R.drawable.no_record);
        localConfigAdapter = new ApSpeedLimitAdapter(this, emptyTip);
        refreshRecyclerView = findViewById(R.id.local_config_list);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(localConfigAdapter);
        initViewModel();
        KeyboardUtil.delayShowKeyboard(etSearch);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ApSpeedLimitViewModel.class);
        // A failed configuration call shows its mapped error message and closes the screen, which
        // also returns the list through finish.
        viewModel.getSetConfigFailed().observe(this, (errorCode) -> {
            ToastUtil.show(this, ErrorCode.getErrorMsg(errorCode));
            finish();
        });
        // The delete outcome is toasted, success or failure, and the screen closes either way.
        viewModel.getDeleteSuccessLiveData().observe(this, aBoolean -> {
            ToastUtil.show(this, aBoolean ? com.huawei.netopen.common.R.string.delete_success : com.huawei.netopen.common.R.string.delete_failed);
            finish();
        });
    }

    private void setListener() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        etSearch.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Lowercasing with Locale.ROOT keeps matching independent of the device locale.
                // The second argument is true only when before is negative.
                String searchText = text.toString().toLowerCase(Locale.ROOT);
                search(searchText, before < 0);
            }
        });
        localConfigAdapter.setEditMode(isEditMode);
        localConfigAdapter.setListener((button, isSelect, config) -> {
            // Buttons are enabled while anything is selected. Select-all is checked only when
            // every current result is selected, for example 3 of 3.
            SpeedLimitUtil.updateApList(selectApList, config, isSelect);
            deleteLocalConfig.setEnabled(!selectApList.isEmpty());
            updateLocalConfig.setEnabled(!selectApList.isEmpty());
            selectAllCheckBox.setChecked(selectApList.size() == speedConfigSearchList.size());
        });
        llSelectAll.setOnClickListener(v -> {
            // The state is read before anything changes, so true means this tap clears all
            // selections and false means it selects every current result.
            boolean isSelectAll = selectAllCheckBox.isChecked();

            // Posting the check change makes it run after the current click handling finishes.
            selectAllCheckBox.post(() -> {
                selectAllCheckBox.setChecked(!isSelectAll);
            });
            deleteLocalConfig.setEnabled(!isSelectAll);
            updateLocalConfig.setEnabled(!isSelectAll);
            selectApList.clear();
            speedConfigSearchList.forEach(config -> {
                config.getData().setSelect(!isSelectAll);
                if (!isSelectAll) {
                    selectApList.add(config.getData().getApDevice());
                }
            });
            localConfigAdapter.notifyDataSetChanged();
        });
        // Pull-to-refresh only ends the animation; it does not reload or filter again.
        refreshRecyclerView.setOnRefreshListener(TAG, () -> refreshRecyclerView.onRefreshComplete());
        deleteLocalConfig.setOnClickListener(v -> SpeedLimitUtil.deleteApSpeedLimitConfigs(selectApList, this, viewModel));
        updateLocalConfig.setOnClickListener(v -> {
            // The screen closes right after the selection and current results are handed over,
            // without waiting for any outcome here.
            SpeedLimitUtil.updateLocalConfigs(this, selectApList, speedConfigSearchList);
            finish();
        });
    }

    private void search(String searchText, boolean isDelete) {
        localConfigAdapter.setSearchText(searchText);
        // An empty query only hides the results and buttons; the previous results stay in memory.
        if (TextUtils.isEmpty(searchText)) {
            llEditBtn.setVisibility(View.GONE);
            llSearchView.setVisibility(View.GONE);
        } else {
            filterSearchList(searchText, isDelete);
            selectApList.clear();
            speedConfigSearchList.stream().forEach(config -> {
                if (config.getData().isSelect()) {
                    selectApList.add(config.getData().getApDevice());
                }
            });
            // With zero results both sizes are 0, so the box becomes checked, but the select-all
            // row is hidden just below in that case.
            selectAllCheckBox.setChecked(selectApList.size() == speedConfigSearchList.size());
            llEditBtn.setVisibility(isEditMode && !speedConfigSearchList.isEmpty() ? View.VISIBLE : View.GONE);
            llSelectAll.setVisibility(isEditMode && !speedConfigSearchList.isEmpty() ? View.VISIBLE : View.GONE);
            llSearchView.setVisibility(View.VISIBLE);
            emptyTip.setTipText(getString(com.huawei.netopen.common.R.string.device_search_nodata, searchText));
            localConfigAdapter.setEmptyTip(emptyTip);
            localConfigAdapter.setDataList(speedConfigSearchList);
            localConfigAdapter.notifyDataSetChanged();
        }
    }

    private void filterSearchList(String searchText, boolean isDelete) {
        // This path filters the current results rather than the full list, and it matches only
        // getName, without the device-type fallback used below.
        if (isDelete) {
            speedConfigSearchList = speedConfigSearchList.stream().filter(config -> {
                LanDevice apDevice = config.getData().getApDevice();
                String apName = apDevice.getName();
                // Colons are removed from the query for the MAC check only: "aa:bb" is compared as
                // "aabb" against the lowercased MAC.
                return apName.toLowerCase(Locale.ROOT).contains(searchText) || apDevice.getMac().toLowerCase(Locale.ROOT).contains(searchText.replace(":", ""));
            }).collect(Collectors.toList());
        } else {
            speedConfigSearchList.clear();
            configEntityList.forEach((config) -> {
                String localName = config.getApDevice().getName();
                String name;
                // An AP with an empty name is matched by its device type instead.
                if (TextUtils.isEmpty(localName)) {
                    name = config.getApDevice().getApDeviceType();
                } else {
                    name = localName;
                }
                if (name.toLowerCase(Locale.ROOT).contains(searchText) || config.getApDevice().getMac().toLowerCase(Locale.ROOT).contains(searchText.replace(":", ""))) {
                    speedConfigSearchList.add(new SpeedConfig(config, localConfigAdapter.getFactory()));
                }
            });
        }
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isDarkFont, boolean isTranslucent) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isDarkFont, isTranslucent);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result code is always 0, and the list is sent back whether or not anything changed.
        intent.putExtra("apList", configEntityList);
        setResult(0, intent);
        super.finish();
    }
}

/*
 * Shows the locally stored per-AP speed limit configurations in a refreshable list, with an edit
 * mode for selecting entries to delete or update in bulk. Data arrives from the activity-scoped
 * ApSpeedLimitViewModel through LiveData into refreshDataView, which rebuilds speedConfigList and
 * selectApList and hands them to ApSpeedLimitAdapter. Edit mode is switched by the host
 * ApSpeedLimitActivity's edit listener or by the back key. controlEditMode and controlEditModeUi
 * keep the add button, edit buttons, select-all row and search box consistent with that mode.
 * Changes in mode and list emptiness are posted on MainThreadEventBus so other screens can follow.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.apspeedlimit.adapter.ApSpeedLimitAdapter;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;
import com.huawei.netopen.module.ont.apspeedlimit.model.SpeedConfig;
import com.huawei.netopen.module.ont.util.SpeedLimitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import androidx.activity.OnBackPressedCallback;
import unnamed.MainThreadEventBus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LocalSpeedLimitFragment extends Fragment {
    private static final String TAG = "LocalSpeedLimitFragment";

    private RefreshRecyclerView localConfigList;

    private Button addLocalConfig;

    private Button deleteLocalConfig;

    private Button updateLocalConfig;

    private LinearLayout llEditBtn;

    private LinearLayout llSelectAll;

    private ApSpeedLimitViewModel viewModel;

    /**
     * Assigned a new list on every LiveData delivery in refreshDataView; the search, select-all
     * and update listeners read whatever list is current.
     */
    private List<SpeedConfig> speedConfigList;

    /**
     * AP devices currently ticked; it is cleared and refilled in place rather than replaced, so
     * the adapter callback, select-all, delete and update handlers all work on the same instance.
     */
    private ArrayList<LanDevice> selectApList;

    private ApSpeedLimitAdapter apSpeedLimitAdapter;

    private RelativeLayout lyFakeSearch;

    private CheckBox selectAllCheckBox;
    private EmptyTipItem emptyItem;

    private boolean isEditMode;

    private LinearLayout llMainListView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is started. In edit mode a back press just leaves edit mode and posts
        // the new value (false); otherwise it finishes the host activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEditMode) {
                    controlEditMode(!isEditMode);
                    MainThreadEventBus.getInstance().post(EventId.EXIT_EDIT_MODE, isEditMode);
                    return;
                }
                requireActivity().finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(com.huawei.netopen.module.ont.R.layout.fragment_ap_limit_config, container,
                false);
        // Created before initViewModel, because the config observer calls refreshDataView, which
        // clears this list.
        selectApList = new ArrayList<>();
        // 初始化控件
        lyFakeSearch = layout.findViewById(com.huawei.netopen.module.ont.R.id.ly_fake_search);
        TextView tvFakeSearch = layout.findViewById(R.id.tv_fake_search);
        tvFakeSearch.setHint(com.huawei.netopen.common.R.string.device_search_hint);
        llMainListView = layout.findViewById(com.huawei.netopen.module.ont.R.id.ll_main_list_view);
        llSelectAll = layout.findViewById(com.huawei.netopen.module.ont.R.id.ll_select_all);
        selectAllCheckBox = layout.findViewById(com.huawei.netopen.module.ont.R.id.select_all_config);
        // The checkbox only displays state; clicks are handled by the llSelectAll row, which
        // decides the new value itself.
        selectAllCheckBox.setEnabled(false);
        localConfigList = layout.findViewById(com.huawei.netopen.module.ont.R.id.local_config_list);
        addLocalConfig = layout.findViewById(com.huawei.netopen.module.ont.R.id.add_local_config);
        llEditBtn = layout.findViewById(com.huawei.netopen.module.ont.R.id.ll_edit_btn);
        deleteLocalConfig = layout.findViewById(com.huawei.netopen.module.ont.R.id.delete_local_config);
        updateLocalConfig = layout.findViewById(com.huawei.netopen.module.ont.R.id.update_local_config);
        // A zero change duration makes notifyDataSetChanged apply selection toggles immediately,
        // without a change animation on each row.
        RecyclerView.ItemAnimator itemAnimator = localConfigList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        emptyItem = new EmptyTipItem(R.string.not_set_single_ap, R.drawable.no_record, false, R.string.add);
        apSpeedLimitAdapter = new ApSpeedLimitAdapter(getActivity(), emptyItem);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        localConfigList.setLayoutManager(manager);
        localConfigList.setAdapter(apSpeedLimitAdapter);
        initViewModel();
        setListener();
        return layout;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    private void initViewModel() {
        // Scoped to the activity, so this fragment and its host share one ViewModel instance and
        // its LiveData.
        viewModel = new ViewModelProvider(this.requireActivity()).get(ApSpeedLimitViewModel.class);
        viewModel.getLocalConfigLiveData()
                 .observe(getViewLifecycleOwner(), this::refreshDataView);
        viewModel.getLoadingLiveData()
                 .observe(getViewLifecycleOwner(), hasLoading -> {
                     // Observers can fire while the fragment is detached; without an activity
                     // there is no waiting screen to show or hide.
                     if (getActivity() == null) {
                         return;
                     }
                     if (hasLoading) {
                         ((UIActivity) getActivity()).showWaitingScreen();
                     } else {
                         ((UIActivity) getActivity()).dismissWaitingScreen();
                     }
                 });

        viewModel.getSetConfigFailed()
                 .observe(getViewLifecycleOwner(), s -> ToastUtil.show(getContext(), ErrorCode.getErrorMsg(s)));
        viewModel.getDeleteSuccessLiveData()
                 .observe(getViewLifecycleOwner(), isSuccess -> {
                     ToastUtil.show(getContext(), isSuccess ? R.string.delete_success : R.string.delete_failed);
                 });
    }

    private void setListener() {
        lyFakeSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ApSpeedLimitSearchActivity.class);
            // Each SpeedConfig is unwrapped to its LocalConfigEntity for the search screen;
            // starting through the activity with request code 100 routes the result to the
            // activity rather than this fragment.
            intent.putExtra("apList", (ArrayList<LocalConfigEntity>) speedConfigList.stream()
                                                                                    .map(SpeedConfig::getData)
                                                                                    .collect(Collectors.toList()));
            intent.putExtra("EDIT_MODE", isEditMode);
            getActivity().startActivityForResult(intent, 100);
        });

        // Called when a row is ticked or unticked. SpeedLimitUtil.updateApList adds or removes
        // that AP; delete and update are enabled while at least one AP is selected, and select-all
        // shows checked only when every row is selected, e.g. 3 of 3.
        apSpeedLimitAdapter.setListener((button, isSelect, entity) -> {
            SpeedLimitUtil.updateApList(selectApList, entity, isSelect);
            deleteLocalConfig.setEnabled(!selectApList.isEmpty());
            updateLocalConfig.setEnabled(!selectApList.isEmpty());
            selectAllCheckBox.setChecked(selectApList.size() == speedConfigList.size());
        });

        llSelectAll.setOnClickListener(v -> {
            // The state is read before changing anything, so one click inverts it: unchecked means
            // select all, checked means clear all.
            boolean isAlreadyChecked = selectAllCheckBox.isChecked();
            deleteLocalConfig.setEnabled(!isAlreadyChecked);
            updateLocalConfig.setEnabled(!isAlreadyChecked);
            selectAllCheckBox.post(() -> selectAllCheckBox.setChecked(!isAlreadyChecked));
            // Cleared first and, when selecting, refilled with every AP. Example: 4 rows and an
            // unchecked box leave 4 APs here and every entity marked selected; a checked box
            // leaves it empty.
            selectApList.clear();
            speedConfigList.forEach(item -> {
                if (!isAlreadyChecked) {
                    selectApList.add(item.getData()
                                         .getApDevice());
                }
                item.getData()
                    .setSelect(!isAlreadyChecked);
            });
            apSpeedLimitAdapter.notifyDataSetChanged();
        });

        // A pull refresh asks the ViewModel to reload; the result comes back through the config
        // LiveData to refreshDataView, which ends the refresh indicator.
        localConfigList.setOnRefreshListener(TAG, () -> {
            // 刷新
            viewModel.queryLocalConfig(true);
        });

        addLocalConfig.setOnClickListener(v -> startActivity(new Intent(getContext(), AddApDeviceActivity.class)));
        emptyItem.setClickListener(() -> startActivity(new Intent(getContext(), AddApDeviceActivity.class)));

        // 本地配置编辑按钮监听
        if (getActivity() != null) {
            ((ApSpeedLimitActivity) getActivity()).setEditListener(this::controlEditMode);
        }
        // 删除本地配置的监听
        deleteLocalConfig.setOnClickListener(v -> {
            // The outcome is shown later by the delete-success observer registered in
            // initViewModel.
            SpeedLimitUtil.deleteApSpeedLimitConfigs(selectApList, getActivity(), viewModel);
        });
        // 更新本地配置的监听
        updateLocalConfig.setOnClickListener(v -> {
            SpeedLimitUtil.updateLocalConfigs(getActivity(), selectApList, speedConfigList);
        });
    }

    /**
     * Rebuilds the list and the selection from freshly loaded entities. Outside edit mode every
     * selection flag is reset to false. In edit mode an entity keeps its flag, and its AP is added
     * back to selectApList, so selections survive a reload.
     */
    public void refreshDataView(List<LocalConfigEntity> localConfigEntities) {
        speedConfigList = new ArrayList<>();
        selectApList.clear();
        if (localConfigEntities != null) {
            for (LocalConfigEntity entity : localConfigEntities) {
                entity.setSelect(isEditMode ? entity.isSelect() : false);
                // Each entity is wrapped with the adapter's factory so the adapter can render it.
                speedConfigList.add(new SpeedConfig(entity, apSpeedLimitAdapter.getFactory()));
                if (entity.isSelect()) {
                    selectApList.add(entity.getApDevice());
                }
            }
        }
        // 搜索框显示隐藏
        lyFakeSearch.setVisibility(speedConfigList.isEmpty() ? View.GONE : View.VISIBLE);
        // 编辑图标显示隐藏
        MainThreadEventBus.getInstance().post(EventId.HIDE_EDIT_ICON, speedConfigList.isEmpty());
        // 编辑模式下空页面不显示编辑按钮
        controlEditModeUi();
        // The adapter is given the new list instance, because speedConfigList was replaced above.
        apSpeedLimitAdapter.setDataList(speedConfigList);
        apSpeedLimitAdapter.notifyDataSetChanged();
        localConfigList.onRefreshComplete();
        // The card background is drawn only when there are entries; an empty list shows the empty
        // tip on a plain background.
        llMainListView.setBackground(speedConfigList.isEmpty() ? null
                                     : getActivity().getDrawable(R.drawable.bg_main_card));
    }

    /**
     * 编辑按钮点击
     *
     * @param isChecked 是否编辑模式
     */
    private void controlEditMode(boolean isChecked) {
        // Entering or leaving edit mode always starts from zero selected entries, both in
        // selectApList and in each entity's flag.
        isEditMode = isChecked;
        // 底下两个button
        addLocalConfig.setVisibility(isEditMode || speedConfigList.isEmpty() ? View.GONE : View.VISIBLE);
        llEditBtn.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        llSelectAll.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // 0个选中
        selectAllCheckBox.setChecked(false);
        selectApList.clear();
        apSpeedLimitAdapter.setEditMode(isEditMode);
        // 清除选中状态
        clearSelectStatus();
        // 可编辑模式的置灰
        lyFakeSearch.setAlpha(isEditMode ? 0.4f : 1f);
        // While editing, the search box is dimmed and stops taking clicks.
        lyFakeSearch.setClickable(!isEditMode);
    }

    // 根据列表是否为空刷新编辑相关控件，列表为空时退出编辑模式
    private void controlEditModeUi() {
        boolean isListEmpty = speedConfigList.isEmpty();
        addLocalConfig.setVisibility(isListEmpty || isEditMode ? View.GONE : View.VISIBLE);
        llEditBtn.setVisibility(isListEmpty || !isEditMode ? View.GONE : View.VISIBLE);
        llSelectAll.setVisibility(isListEmpty || !isEditMode ? View.GONE : View.VISIBLE);
        // With an empty list both sizes are 0, so the box reads as checked; the select-all row is
        // hidden in that case.
        selectAllCheckBox.setChecked(selectApList.size() == speedConfigList.size());
        emptyItem.setButtonVisible(isListEmpty);
        // If the list becomes empty during editing, for example after deleting every entry, edit
        // mode is left and the change is posted so the host can update its edit icon.
        if (speedConfigList.isEmpty() && isEditMode) {
            controlEditMode(false);
            MainThreadEventBus.getInstance().post(EventId.EXIT_EDIT_MODE, isEditMode);
        }
    }

    private void clearSelectStatus() {
        // With no entries the adapter gets an empty list, so it can show its empty item instead of
        // stale rows.
        if (speedConfigList == null || speedConfigList.isEmpty()) {
            apSpeedLimitAdapter.setDataList(Collections.emptyList());
            apSpeedLimitAdapter.notifyDataSetChanged();
            return;
        }
        // Only the entities' flags are reset here; callers clear selectApList themselves.
        for (SpeedConfig speedConfig : speedConfigList) {
            speedConfig.getData()
                       .setSelect(false);
        }
        apSpeedLimitAdapter.setDataList(speedConfigList);
        apSpeedLimitAdapter.notifyDataSetChanged();
    }
}

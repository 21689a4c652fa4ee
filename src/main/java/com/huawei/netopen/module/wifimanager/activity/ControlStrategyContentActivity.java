/*
 * Lets the user pick which Wi-Fi SSIDs or port VLANs an app-management policy group applies to,
 * then hands the edited app info back to the caller. The launching intent supplies the app info,
 * the strategy type and other extras; the type decides whether SSIDs come from a view model's
 * LiveData or VLANs come from an SDK query. Each item becomes a selectable row, and rows already
 * in the policy group are pre-checked. contentEntities is the shared state: the adapter, the
 * select-all toggle, the per-item listener and the collect methods all read or flip the same row
 * objects. On confirm the checked rows are written back into the policy group and returned through
 * setResult, with a flag saying whether the selection changed.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.entity.ControlStrategyContentEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ControlStrategyAdapter;
import unnamed.SensitiveLogger;
import unnamed.WifiLimitSpeedViewModel;

/**
 * 应用管理控制策略
 * 选择策略生效的SSID或者VLAN
 */

public class ControlStrategyContentActivity extends UIActivity
{
    private static final String TAG = ControlStrategyContentActivity.class.getSimpleName();

    /**
     * 频段排序顺序
     */
    private static final List<String> radioTypeOrder =
            Collections.unmodifiableList(Arrays.asList(RadioType.ALL.getValue(), RadioType.G2P4.getValue(), RadioType.G5.getValue()));

    private RecyclerView selectRecyclerView;

    private ControlStrategyAdapter selectAdapter;

    private PolicyGroup policyGroup;

    /**
     * Rebuilt from the checked rows on each confirm and compared with the policy group's previous
     * list to set the change flag.
     */
    private List<PolicyGroup.SsidInfo> selectedSsids = new ArrayList<>();

    private List<Integer> selectedVlans = new ArrayList<>();

    /**
     * The rows shown in the list: one per distinct SSID name, or one per VLAN. Select flags are
     * changed in place on these objects, so the adapter and the collect methods always see the
     * current state.
     */
    private List<ControlStrategyContentEntity> contentEntities = new ArrayList<>();

    /**
     * Every reported SSID entry, including those whose name repeats on another band. On confirm it
     * is used to add the other-band indexes of each selected name.
     */
    private List<ControlStrategyContentEntity> allSsidEntities = new ArrayList<>();

    private LinearLayout listLayout;

    private LinearLayout emptyLayout;

    private LinearLayout allSelectLayout;

    private CheckBox selectAllCheckBox;

    private String strategyType;

    private ImageView confirmButton;

    private boolean isAddOperate;

    private AppManageInfo appManageInfo;

    private String description;

    /**
     * Expects the intent to carry the app info under "data". When that info has no policy group
     * yet, an empty one is created so later reads and writes have a target.
     */
    private void readIntentData() {
        appManageInfo = getIntent().getParcelableExtra("data");
        isAddOperate = getIntent().getBooleanExtra("isAddOperate", false);
        strategyType = getIntent().getStringExtra("strategyType");
        description = getIntent().getStringExtra("description");
        if (appManageInfo.getPolicyGroup() == null) {
            policyGroup = new PolicyGroup();
        } else {
            policyGroup = appManageInfo.getPolicyGroup();
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkColor, boolean needFullScreen) {
        // Ignores the passed arguments and always applies a gray, dark-content, full-screen status
        // bar.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_control_strategy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Must run first, because initView, initViewModel and showEmptyView branch on
        // strategyType, and confirm needs policyGroup. setListener must follow initView, since the
        // listeners attach to views found there.
        readIntentData();

        initView();

        //显示加载
        initViewModel();

        setListener();
    }

    private void initView() {
        ImageView backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        backButton.setOnClickListener(v -> finish());

        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        confirmButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        confirmButton.setImageDrawable(getDrawable(com.huawei.netopen.common.R.drawable.btn_confirm_guest_wifi_set));
        confirmButton.setVisibility(View.VISIBLE);

        //所有SSID
        if (strategyType.equals("ssid")) {
            title.setText(com.huawei.netopen.common.R.string.app_manage_policy_ssid_title);
            //所有vlan
        } else if (strategyType.equals("vlan")) {
            title.setText(com.huawei.netopen.common.R.string.app_manage_policy_vlan_title);
        }

        listLayout = findViewById(R.id.list_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        allSelectLayout = findViewById(R.id.all_select_layout);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectRecyclerView = findViewById(R.id.rl_select_list);

        selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new ControlStrategyAdapter();
        selectRecyclerView.setAdapter(selectAdapter);
    }

    private void initViewModel() {
        // Each query path dismisses this in its callback or observer. The VLAN path calls it a
        // second time inside queryVlanInfo.
        showWaitingScreen();

        //所有SSID
        if (strategyType.equals("ssid")) {
            querySsidList();
            //所有vlan
        } else if (strategyType.equals("vlan")) {
            queryVlanInfo();
        }
    }

    private void queryVlanInfo() {
        showWaitingScreen();
        // The target device is identified by the cloud MAC stored in shared preferences under
        // "last_cloud_mac". An empty list is passed as the second argument.
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().queryPortVlanInfor(cloudMac, new ArrayList<>(), new Callback<List<PortVlanInfo>>() {

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                SensitiveLogger.errorWithThrowable(TAG, "queryPortVlanInfo failed, %s", e);
                showEmptyView();
            }

            @Override
            public void handle(List<PortVlanInfo> portVlanInfos) {
                dismissWaitingScreen();
                // On a null result the waiting screen is dismissed, but neither the list nor the
                // empty view is switched on.
                if (portVlanInfos == null) {
                    SensitiveLogger.error(TAG, "queryPortVlanInfo return null");
                    return;
                }
                showVlanList(portVlanInfos);
            }
        });
    }

    private void querySsidList() {
        // Clears old rows before observing, so the observer builds the list from scratch.
        contentEntities.clear();

        WifiLimitSpeedViewModel wifiLimitSpeedViewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);

        wifiLimitSpeedViewModel.enableLimitSpeed(true, true);

        wifiLimitSpeedViewModel.getWifiInfoLiveData().observe(this, wifiInfos -> {
            dismissWaitingScreen();
            if (wifiInfos == null || wifiInfos.size() == 0) {
                showEmptyView();
            } else {
                // wifiInfos is known to be non-empty here, so this call always shows the list and
                // hides the empty view.
                updateLayoutVisibility(wifiInfos.isEmpty());
                // Keyed by SSID name in insertion order. It keeps the first entity seen for each
                // name, so the same network broadcast on two bands becomes one row.
                Map<String, ControlStrategyContentEntity> dataMap = new LinkedHashMap<>();
                for (WifiInfo wifiInfo : wifiInfos) {
                    ControlStrategyContentEntity contentEntity = new ControlStrategyContentEntity();
                    contentEntity.setContentSsidNick(wifiInfo.getSsid());
                    contentEntity.setContentId(wifiInfo.getSsidIndex());
                    contentEntity.setContentType("ssid");
                    contentEntity.setContentSsidType(wifiInfo.getRadioType().getValue());
                    contentEntity.setSelect(false);
                    allSsidEntities.add(contentEntity);
                    // A name already seen means another band of the same network. The first row is
                    // relabelled as all bands and this entity gets no row of its own. Example:
                    // "Home" on 2.4G index 1 and on 5G index 5 gives one row "Home" with id 1 and
                    // type ALL, while both entities stay in allSsidEntities.
                    if (dataMap.get(wifiInfo.getSsid()) != null) {
                        ControlStrategyContentEntity existingEntity = dataMap.get(wifiInfo.getSsid());
                        existingEntity.setContentSsidType(RadioType.ALL.getValue());
                    } else {
                        contentEntities.add(contentEntity);
                        dataMap.put(wifiInfo.getSsid(), contentEntity);
                    }
                }
                // Rows with the same band type are ordered by SSID index ascending; otherwise by
                // position in radioTypeOrder. Example: an ALL row at index 3, a 2.4G row at index
                // 1 and a 5G row at index 0 sort as ALL(3), 2.4G(1), 5G(0).
                Collections.sort(contentEntities, (entity1, entity2) -> (StringUtils.equals(entity1.getContentSsidType(),
                                                                                           entity2.getContentSsidType())) ? entity1.getContentId()
                        - entity2.getContentId() : radioTypeOrder.indexOf(
                        entity1.getContentSsidType()) - radioTypeOrder.indexOf(entity2.getContentSsidType()));

                // A null SSID list means nothing was chosen before, so every row stays unchecked.
                List<PolicyGroup.SsidInfo> policySsidList = policyGroup.getSsidList();
                if (policySsidList == null) {
                    refreshSelectList(contentEntities);
                    return;
                }

                // Matching is by index only. A merged row carries its first-seen index, so it is
                // pre-checked only when the policy holds that index.
                for (ControlStrategyContentEntity contentEntity : contentEntities) {
                    for (PolicyGroup.SsidInfo ssidInfo : policySsidList) {
                        if (contentEntity.getContentId() == ssidInfo.getSsidIndex()) {
                            contentEntity.setSelect(true);
                        }
                    }
                }
                refreshSelectList(contentEntities);
            }
        });
    }

    /**
     * One flag drives all four views: on empty only the empty layout shows, otherwise the list,
     * the select-all bar and the confirm button show.
     */
    private void updateLayoutVisibility(boolean isEmpty) {
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        allSelectLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        listLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * Builds one row per VLAN id, in the order returned, without merging duplicates. A null or
     * empty result falls through to the empty view.
     */
    private void showVlanList(List<PortVlanInfo> portVlanInfos) {
        if (portVlanInfos != null && portVlanInfos.size() != 0) {
            confirmButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            allSelectLayout.setVisibility(View.VISIBLE);

            contentEntities.clear();
            for (PortVlanInfo portVlanInfo : portVlanInfos) {
                ControlStrategyContentEntity contentEntity = new ControlStrategyContentEntity();
                contentEntity.setContentId(portVlanInfo.getVlanId());
                contentEntity.setContentType("vlan");
                contentEntity.setSelect(false);
                contentEntities.add(contentEntity);
            }

            // A null VLAN list means none was chosen before, so all rows stay unchecked.
            List<Integer> policyVlanList = policyGroup.getVlanList();
            if (policyVlanList == null) {
                refreshSelectList(contentEntities);
                return;
            }

            for (ControlStrategyContentEntity contentEntity : contentEntities) {
                for (Integer vlan : policyVlanList) {
                    if (contentEntity.getContentId() == vlan) {
                        contentEntity.setSelect(true);
                    }
                }
            }
            refreshSelectList(contentEntities);
        } else {
            showEmptyView();
        }
    }

    /**
     * Picks the empty-state text by strategy type, then hides the list, the select-all bar and the
     * confirm button.
     */
    private void showEmptyView() {
        TextView emptyTextView = emptyLayout.findViewById(R.id.tv_empty_data);
        //所有SSID
        if (strategyType.equals("ssid")) {
            emptyTextView.setText(com.huawei.netopen.common.R.string.no_config_ssid);
            //所有vlan
        } else if (strategyType.equals("vlan")) {
            emptyTextView.setText(com.huawei.netopen.common.R.string.app_manage_no_config_vlan);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        allSelectLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }


    private void setListener() {
        // The whole bar is the click target: it flips the checkbox, copies the new state onto
        // every row, and then pushes the rows back to the adapter.
        allSelectLayout.setOnClickListener(view -> {
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
            updateAllSelect(selectAllCheckBox.isChecked());
            selectAdapter.setEntries(contentEntities);
        });
        confirmButton.setOnClickListener(v -> {
            Intent controlStrategyContentIntent = new Intent();
            controlStrategyContentIntent.setClass(this, ModuleFactory.getHomeModule().getAppManageConfigActivity());
            // This intent names the config activity but is only passed to setResult in
            // finishWithResult, never started here.
            controlStrategyContentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            //所有SSID
            if (strategyType.equals("ssid")) {
                // Must run before the comparison, because it rebuilds selectedSsids from the
                // current rows.
                collectSelectedSsids();
                List<PolicyGroup.SsidInfo> oldSsids = policyGroup.getSsidList();
                // Uses List.equals against the previous list. When the policy had no SSID list,
                // oldSsids is null, so equals is false and the flag is true.
                controlStrategyContentIntent.putExtra("dataIsChanged", !selectedSsids.equals(oldSsids));
                // A copy is stored because collectSelectedSsids clears and refills selectedSsids
                // on the next confirm. The policy group is updated even when the selection is
                // empty; in that case the screen stays open so the user can choose again.
                policyGroup.setSsidList(new ArrayList<>(selectedSsids));
                policyGroup.setPolicyType(PolicyGroup.PolicyType.SSID);
                // An empty selection is refused with a hint, and the activity does not finish.
                if (selectedSsids.size() == 0) {
                    ToastUtil.show(ControlStrategyContentActivity.this, com.huawei.netopen.common.R.string.app_manage_policy_ssid_no_zero_hint);
                } else {
                    finishWithResult(controlStrategyContentIntent, policyGroup);
                }
                //所有vlan
            } else if (strategyType.equals("vlan")) {
                collectSelectedVlans();
                List<Integer> oldVlans = policyGroup.getVlanList();
                // As with SSIDs, a null old list makes the flag true.
                controlStrategyContentIntent.putExtra("dataIsChanged", !selectedVlans.equals(oldVlans));
                policyGroup.setVlanList(new ArrayList<>(selectedVlans));
                policyGroup.setPolicyType(PolicyGroup.PolicyType.VLAN);
                if (selectedVlans.size() == 0) {
                    ToastUtil.show(ControlStrategyContentActivity.this, com.huawei.netopen.common.R.string.app_manage_policy_vlan_no_zero_hint);
                } else {
                    finishWithResult(controlStrategyContentIntent, policyGroup);
                }
            }
        });

        // Updates the first row with the reported id, then recomputes the select-all box from
        // every row.
        selectAdapter.setOnItemCheckListener((contentId, isChecked) -> {
            for (ControlStrategyContentEntity contentEntity : contentEntities) {
                if (contentId == contentEntity.getContentId()) {
                    contentEntity.setSelect(isChecked);
                    break;
                }
            }
            selectAllCheckBox.setChecked(isAllSelected());
            selectAdapter.setEntries(contentEntities);
        });
    }


    private void refreshSelectList(List<ControlStrategyContentEntity> contents) {
        selectAdapter.setEntries(contents);
        // An empty list leaves select-all unchecked, because isAllSelected returns true when there
        // are no rows.
        selectAllCheckBox.setChecked(contents.size() == 0 ? false : isAllSelected());
    }

    /**
     * Always checks contentEntities, not the list passed to refreshSelectList.
     */
    private boolean isAllSelected() {
        for (ControlStrategyContentEntity contentEntity : contentEntities) {
            if (!contentEntity.isSelect()) {
                return false;
            }
        }
        return true;
    }

    private void updateAllSelect(boolean isAllSelected) {
        for (ControlStrategyContentEntity contentEntity : contentEntities) {
            contentEntity.setSelect(isAllSelected);
        }
    }

    /**
     * Turns each checked row into an SsidInfo with its index and name, then adds the other bands
     * of each selected name.
     */
    private void collectSelectedSsids() {
        if (selectedSsids == null) {
            selectedSsids = new ArrayList<>();
        } else {
            selectedSsids.clear();
        }
        for (ControlStrategyContentEntity contentEntity : contentEntities) {
            if (!contentEntity.isSelect()) {
                continue;
            }
            PolicyGroup.SsidInfo ssidInfo = new PolicyGroup.SsidInfo();
            ssidInfo.setSsidIndex(contentEntity.getContentId());
            ssidInfo.setSsidName(contentEntity.getContentSsidNick());
            selectedSsids.add(ssidInfo);
        }
        // The size is captured first, so only the originally selected entries are compared
        // against, not the ones appended in the loop. Example: selecting "Home" (index 1) while
        // allSsidEntities holds Home/1 and Home/5 gives [Home/1, Home/5].
        if (!selectedSsids.isEmpty() && !allSsidEntities.isEmpty()) {
            int size = selectedSsids.size();
            for (ControlStrategyContentEntity entity : allSsidEntities) {
                for (int i = 0; i < size; i++) {
                    PolicyGroup.SsidInfo ssidInfo = selectedSsids.get(i);
                    if (ssidInfo.getSsidName().equals(entity.getContentSsidNick()) && ssidInfo.getSsidIndex() != entity.getContentId()) {
                        PolicyGroup.SsidInfo ssid = new PolicyGroup.SsidInfo();
                        ssid.setSsidIndex(entity.getContentId());
                        ssid.setSsidName(entity.getContentSsidNick());
                        selectedSsids.add(ssid);
                    }
                }
            }
        }
    }

    /**
     * Collects checked VLAN ids in row order.
     */
    private void collectSelectedVlans() {
        if (selectedVlans == null) {
            selectedVlans = new ArrayList<>();
        } else {
            selectedVlans.clear();
        }
        for (ControlStrategyContentEntity contentEntity : contentEntities) {
            if (!contentEntity.isSelect()) {
                continue;
            }
            selectedVlans.add(contentEntity.getContentId());
        }
    }

    /**
     * Stores the edited policy group on the app info and sends back the same extras the activity
     * was started with, so the caller reads them under the same keys.
     */
    private void finishWithResult(Intent intent, PolicyGroup policyGroup) {
        appManageInfo.setPolicyGroup(policyGroup);
        intent.putExtra("data", appManageInfo);
        intent.putExtra("strategyType", strategyType);
        intent.putExtra("description", description);
        intent.putExtra("isAddOperate", isAddOperate);
        setResult(RESULT_OK, intent);
        finish();
    }

}

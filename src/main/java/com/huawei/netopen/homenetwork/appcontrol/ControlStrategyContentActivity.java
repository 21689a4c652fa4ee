/*
 * Lets the user pick which SSIDs or which VLANs an app-management rule's policy group applies to,
 * chosen by the "strategyType" extra. SSIDs come from a WifiLimitSpeedViewModel's LiveData and
 * VLANs from the SDK port-VLAN query. Either way the rows are built into ssidItems, preselected
 * from the existing policy group, and shown through the adapter with a select-all box. Confirm
 * collects the checked rows into the policy group and sets its type; unless nothing is checked, it
 * then returns the updated AppManageInfo and the original extras to AppManageConfigActivity.
 * initData must run before initViews and loadData, which read strategyType, and initViews must run
 * before anything that touches the views or the adapter.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.WifiLimitSpeedViewModel;
import unnamed.ControlStrategyAdapter;
import com.huawei.netopen.module.wifimanager.entity.ControlStrategyContentEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceStore;

public class ControlStrategyContentActivity extends UIActivity
{
    private static final String TAG = ControlStrategyContentActivity.class.getSimpleName();

    /**
     * Order used when sorting SSID rows of different radio types: ALL first, then G2P4, then G5.
     */
    private static final List<String> RADIO_TYPES = Collections
            .unmodifiableList(Arrays.asList(RadioType.ALL.getValue(), RadioType.G2P4.getValue(), RadioType.G5.getValue()));

    private LinearLayout listLayout;

    private LinearLayout emptyLayout;

    private LinearLayout allSelectLayout;

    private RecyclerView recyclerView;

    private CheckBox selectAllCheckBox;

    private ImageView rightImageView;

    private AppManageInfo appManageInfo;

    private PolicyGroup policyGroup;

    private boolean isAddOperate;

    private String strategyType;

    private String description;

    private ControlStrategyAdapter adapter;

    /**
     * Selected SSIDs, rebuilt by collectSsidInfos on confirm.
     */
    private List<PolicyGroup.SsidInfo> ssidList = new ArrayList<>();

    /**
     * Selected VLAN ids, rebuilt by collectVlanIds on confirm.
     */
    private List<Integer> vlanList = new ArrayList<>();

    /**
     * Rows currently shown: one per distinct SSID name in SSID mode, or one per VLAN in VLAN mode.
     * Selection state lives on these entities.
     */
    private List<ControlStrategyContentEntity> ssidItems = new ArrayList<>();

    /**
     * Every WifiInfo received, including same-name entries on several bands. collectSsidInfos uses
     * it to expand a selected name to all of its indexes.
     */
    private List<ControlStrategyContentEntity> otherItems = new ArrayList<>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_app_manage_control_strategy;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        initData();
        initViews();
        loadData();
        setListeners();
    }

    @Override
    protected void setStatusBar(@ColorRes int color, boolean isLightMode, boolean isFullMode)
    {
        // Ignores the requested values and always applies a gray, light-mode, full-mode status
        // bar.
        super.setStatusBar(R.color.bg_gray, true, true);
    }

    private void queryVlanInfo()
    {
        showWaitingScreen();

        // The query runs against the MAC stored under "last_cloud_mac", with an empty list as its
        // second argument.
        String cloudMacAddress = PreferenceStore.getString("last_cloud_mac");
        ModuleFactory.getSDKService().queryPortVlanInfor(cloudMacAddress, new ArrayList<>(), new Callback<List<PortVlanInfo>>()
        {
            @Override
            public void handle(List<PortVlanInfo> portVlanInfos)
            {
                dismissWaitingScreen();
                // A null result leaves the screen as it was, without the empty view that an
                // exception shows.
                if (null == portVlanInfos)
                {
                    Logger.error(TAG, "queryPortVlanInfo return null");
                    return;
                }

                showVlanList(portVlanInfos);
            }

            @Override
            public void exception(ActionException e)
            {
                dismissWaitingScreen();
                Logger.error(TAG, "queryPortVlanInfo failed, %s", e);
                showEmptyView();
            }
        });
    }

    private void querySsidInfo()
    {
        ssidItems.clear();
        // The ViewModel is scoped to this activity, and showSsidList runs on each LiveData
        // emission while the activity is started or resumed.
        WifiLimitSpeedViewModel ssidLimitViewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        ssidLimitViewModel.enableLimitSpeed(true, true);
        ssidLimitViewModel.getWifiInfoLiveData().observe(this, this::showSsidList);
    }

    /**
     * Shows either the empty layout or the list, select-all row and confirm button, never both.
     */
    private void setViewsVisibility(boolean isDataEmpty)
    {
        int emptyLayoutVisibility = isDataEmpty ? View.VISIBLE : View.GONE;
        emptyLayout.setVisibility(emptyLayoutVisibility);
        emptyLayoutVisibility = isDataEmpty ? View.GONE : View.VISIBLE;
        allSelectLayout.setVisibility(emptyLayoutVisibility);
        listLayout.setVisibility(emptyLayoutVisibility);
        rightImageView.setVisibility(emptyLayoutVisibility);
    }

    private void showEmptyView()
    {
        TextView emptyTip = emptyLayout.findViewById(R.id.tv_empty_data);
        // Other strategy types keep the layout's default empty text.
        if (strategyType.equals("ssid"))
        {
            emptyTip.setText(R.string.no_config_ssid);
        }
        else if (strategyType.equals("vlan"))
        {
            emptyTip.setText(R.string.app_manage_no_config_vlan);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        allSelectLayout.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    private void setListeners()
    {
        allSelectLayout.setOnClickListener(this::onSelectAllClick);
        rightImageView.setOnClickListener(this::onConfirmClick);
        adapter.setOnItemCheckListener(this::onItemChecked);
    }

    private void refreshSelectList(List<ControlStrategyContentEntity> ssidItems)
    {
        adapter.setEntries(ssidItems);
        // isAllItemsChecked returns true for an empty list, so the size check keeps select-all
        // unchecked when there are no rows. That method reads the ssidItems field, which is what
        // every caller passes here.
        selectAllCheckBox.setChecked(ssidItems.size() == 0 ? false : isAllItemsChecked());
    }

    private void setAllItemsChecked(boolean isChecked)
    {
        for (ControlStrategyContentEntity ssidItem : ssidItems)
        {
            ssidItem.setSelect(isChecked);
        }
    }

    /**
     * Rebuilds vlanList from the checked rows; in VLAN mode ssidItems holds the VLAN entries.
     */
    private void collectVlanIds()
    {
        if (null == vlanList)
        {
            vlanList = new ArrayList<>();
        }
        else
        {
            vlanList.clear();
        }

        for (ControlStrategyContentEntity vlanItem : ssidItems)
        {
            if (!vlanItem.isSelect())
            {
                continue;
            }
            vlanList.add(vlanItem.getContentId());
        }
    }

    private void collectSsidInfos()
    {
        if (null == ssidList)
        {
            ssidList = new ArrayList<>();
        }
        else
        {
            ssidList.clear();
        }

        // Builds one SsidInfo per checked row, from its index and name.
        for (ControlStrategyContentEntity ssidItem : ssidItems)
        {
            if (!ssidItem.isSelect())
            {
                continue;
            }

            PolicyGroup.SsidInfo ssidInfo = new PolicyGroup.SsidInfo();
            ssidInfo.setSsidIndex(ssidItem.getContentId());
            ssidInfo.setSsidName(ssidItem.getContentSsidNick());
            ssidList.add(ssidInfo);
        }

        // A selected SSID name also covers the same name on other bands, each with its own index
        if (!ssidList.isEmpty() && !otherItems.isEmpty())
        {
            // The size is captured first so entries appended inside the loop are not matched
            // again. Example: "Home" at index 1 on one band and index 5 on another is shown as one
            // row with index 1. If that row is checked, otherItems holds both entries: index 1 is
            // skipped as the same index and index 5 is added, giving [1 Home, 5 Home].
            int ssidSize = ssidList.size();
            for (ControlStrategyContentEntity otherItem : otherItems)
            {
                for (int i = 0; i < ssidSize; i++)
                {
                    PolicyGroup.SsidInfo ssidInfo = ssidList.get(i);
                    if (!ssidInfo.getSsidName().equals(otherItem.getContentSsidNick()) || ssidInfo.getSsidIndex() == otherItem.getContentId())
                    {
                        continue;
                    }
                    PolicyGroup.SsidInfo ssidInfo1 = new PolicyGroup.SsidInfo();
                    ssidInfo1.setSsidIndex(otherItem.getContentId());
                    ssidInfo1.setSsidName(otherItem.getContentSsidNick());
                    ssidList.add(ssidInfo1);
                }
            }
        }
    }

    private void saveAndReturn(Intent intent, PolicyGroup policyGroup)
    {
        appManageInfo.setPolicyGroup(policyGroup);
        intent.putExtra("data", appManageInfo);
        intent.putExtra("strategyType", strategyType);
        intent.putExtra("description", description);
        intent.putExtra("isAddOperate", isAddOperate);
        // With FLAG_ACTIVITY_CLEAR_TOP set by the caller, an AppManageConfigActivity already in
        // the task is brought forward and the screens above it are closed. This screen also
        // finishes.
        startActivity(intent);
        finish();
    }

    private void initData()
    {
        appManageInfo = getIntent().getParcelableExtra("data");
        isAddOperate = getIntent().getBooleanExtra("isAddOperate", false);
        strategyType = getIntent().getStringExtra("strategyType");
        description = getIntent().getStringExtra("description");
        // Without an existing group, a fresh one is edited; it is only attached to appManageInfo
        // in saveAndReturn.
        policyGroup = appManageInfo.getPolicyGroup() == null ? new PolicyGroup() : appManageInfo.getPolicyGroup();
    }

    private void showVlanList(List<PortVlanInfo> portVlanInfos)
    {
        if (null == portVlanInfos || portVlanInfos.size() == 0)
        {
            showEmptyView();
            return;
        }

        // Same visibility as setViewsVisibility(false): list, select-all row and confirm button
        // shown, empty layout hidden.
        rightImageView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        allSelectLayout.setVisibility(View.VISIBLE);

        ssidItems.clear();
        for (PortVlanInfo portVlanInfo : portVlanInfos)
        {
            ControlStrategyContentEntity strategyItem = new ControlStrategyContentEntity();
            strategyItem.setContentId(portVlanInfo.getVlanId());
            strategyItem.setContentType("vlan");
            strategyItem.setSelect(false);
            ssidItems.add(strategyItem);
        }

        // Rows whose VLAN id appears in the current policy start checked; all others start
        // unchecked.
        List<Integer> policyVlanIds = policyGroup.getVlanList();
        if (null != policyVlanIds)
        {
            for (ControlStrategyContentEntity ssidItem : ssidItems)
            {
                for (Integer policyVlanId : policyVlanIds)
                {
                    if (ssidItem.getContentId() != policyVlanId)
                    {
                        continue;
                    }
                    ssidItem.setSelect(true);
                }
            }
        }

        refreshSelectList(ssidItems);
    }

    private void initViews()
    {
        ImageView leftImage = findViewById(R.id.iv_top_left);
        leftImage.setOnClickListener(this::onBackClick);
        TextView textView = findViewById(R.id.iv_top_title);
        rightImageView = findViewById(R.id.iv_top_right);
        rightImageView.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        // The confirm button starts visible and is hidden later if no data arrives.
        rightImageView.setVisibility(View.VISIBLE);

        if (strategyType.equals("ssid"))
        {
            textView.setText(R.string.app_manage_policy_ssid_title);
        }
        else if (strategyType.equals("vlan"))
        {
            textView.setText(R.string.app_manage_policy_vlan_title);
        }

        listLayout = findViewById(R.id.list_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        allSelectLayout = findViewById(R.id.all_select_layout);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        recyclerView = findViewById(R.id.rl_select_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ControlStrategyAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void loadData()
    {
        // The SSID path dismisses the waiting screen in showSsidList, and the VLAN path in the
        // query callbacks.
        showWaitingScreen();

        if (strategyType.equals("ssid"))
        {
            querySsidInfo();
        }
        else if (strategyType.equals("vlan"))
        {
            queryVlanInfo();
        }
    }

    private boolean isAllItemsChecked()
    {
        for (ControlStrategyContentEntity ssidItem : ssidItems)
        {
            if (!ssidItem.isSelect())
            {
                return false;
            }
        }

        return true;
    }

    private void onBackClick(View view)
    {
        finish();
    }

    /**
     * Takes a raw List as the LiveData observer and casts each element to WifiInfo.
     */
    private void showSsidList(List ssidList)
    {
        dismissWaitingScreen();
        if (null == ssidList || ssidList.size() == 0)
        {
            showEmptyView();
            return;
        }

        // The list is non-empty at this point, so this call shows the list views.
        setViewsVisibility(ssidList.isEmpty());

        // SSIDs with the same name on several bands are shown once, marked as all bands
        Map<String, ControlStrategyContentEntity> ssidItemMap = new LinkedHashMap<>();
        for (Object bean : ssidList)
        {
            WifiInfo wifiInfo = (WifiInfo) bean;
            ControlStrategyContentEntity strategyItem = new ControlStrategyContentEntity();
            strategyItem.setContentSsidNick(wifiInfo.getSsid());
            strategyItem.setContentId(wifiInfo.getSsidIndex());
            strategyItem.setContentType("ssid");
            strategyItem.setContentSsidType(wifiInfo.getRadioType().getValue());
            strategyItem.setSelect(false);
            otherItems.add(strategyItem);
            // The first WifiInfo for a name becomes the shown row. Later ones with the same name
            // only mark that row's type as ALL.
            if (ssidItemMap.get(wifiInfo.getSsid()) != null)
            {
                ssidItemMap.get(wifiInfo.getSsid()).setContentSsidType(RadioType.ALL.getValue());
            }
            else
            {
                ssidItems.add(strategyItem);
                ssidItemMap.put(wifiInfo.getSsid(), strategyItem);
            }
        }
        // Sort by radio type order, then by SSID index within the same radio type
        Collections.sort(ssidItems, (ssidItem1, ssidItem2) -> {
            int index1;
            int index2;
            if (StringUtils.equals(ssidItem1.getContentSsidType(), ssidItem2.getContentSsidType()))
            {
                index1 = ssidItem1.getContentId();
                index2 = ssidItem2.getContentId();
            }
            else
            {
                index1 = RADIO_TYPES.indexOf(ssidItem1.getContentSsidType());
                index2 = RADIO_TYPES.indexOf(ssidItem2.getContentSsidType());
            }
            return index1 - index2;
        });

        // A row starts checked when its index matches a saved index. Rows carry the first index
        // seen for their name, so a saved index from another band of that name alone does not
        // check the row.
        List<PolicyGroup.SsidInfo> policySsidList = policyGroup.getSsidList();
        if (null != policySsidList)
        {
            for (ControlStrategyContentEntity ssidItem : ssidItems)
            {
                for (PolicyGroup.SsidInfo policySsidInfo : policySsidList)
                {
                    if (ssidItem.getContentId() != policySsidInfo.getSsidIndex())
                    {
                        continue;
                    }
                    ssidItem.setSelect(true);
                }
            }
        }

        refreshSelectList(ssidItems);
    }

    /**
     * The click lands on the row layout, so the box is toggled by hand before its new state is
     * applied to every row.
     */
    private void onSelectAllClick(View view)
    {
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        setAllItemsChecked(selectAllCheckBox.isChecked());
        adapter.setEntries(ssidItems);
    }

    private void onConfirmClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this, AppManageConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (strategyType.equals("ssid"))
        {
            collectSsidInfos();
            List<PolicyGroup.SsidInfo> policyOldSsidList = policyGroup.getSsidList();
            // The new list is compared with equals against the old one, and a null old list counts
            // as changed.
            intent.putExtra("dataIsChanged", !ssidList.equals(policyOldSsidList));
            policyGroup.setSsidList(new ArrayList<>(ssidList));
            policyGroup.setPolicyType(PolicyGroup.PolicyType.SSID);
            // With nothing checked, the user is shown a hint and the screen stays open.
            if (ssidList.size() == 0)
            {
                ToastUtil.show(this, R.string.app_manage_policy_ssid_no_zero_hint);
                return;
            }
        }
        else
        {
            // Any other strategy type does nothing on confirm.
            if (!strategyType.equals("vlan"))
            {
                return;
            }
            collectVlanIds();
            List<Integer> policyOldVlanList = policyGroup.getVlanList();
            intent.putExtra("dataIsChanged", !vlanList.equals(policyOldVlanList));
            policyGroup.setVlanList(new ArrayList<>(vlanList));
            policyGroup.setPolicyType(PolicyGroup.PolicyType.VLAN);
            if (vlanList.size() == 0)
            {
                ToastUtil.show(this, R.string.app_manage_policy_vlan_no_zero_hint);
                return;
            }
        }

        saveAndReturn(intent, policyGroup);
    }

    /**
     * index is a content id (an SSID index or a VLAN id), not a list position, and only the first
     * row with that id is updated.
     */
    private void onItemChecked(int index, boolean isChecked)
    {
        for (ControlStrategyContentEntity ssidItem : ssidItems)
        {
            if (index != ssidItem.getContentId())
            {
                continue;
            }

            ssidItem.setSelect(isChecked);
            break;
        }

        selectAllCheckBox.setChecked(isAllItemsChecked());
        adapter.setEntries(ssidItems);
    }
}

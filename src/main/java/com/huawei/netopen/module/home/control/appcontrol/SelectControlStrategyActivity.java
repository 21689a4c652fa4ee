/*
 * Lets the user choose how an app control rule is applied: to the device (none), by SSID, or by
 * VLAN. The rule, the current strategy type, a description and an add flag are read from the
 * intent. The radio matching the incoming strategy is checked first. Choosing none shows a confirm
 * icon that returns the rule, with its policy group cleared, as this screen's result. Choosing
 * SSID or VLAN shows a next button that opens the policy screen from the Wi-Fi manager module with
 * request code 3, and that screen's data is relayed back as this screen's result.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;
import unnamed.RadioItem;

public class SelectControlStrategyActivity extends UIActivity {
    /**
     * Not used on this screen; it is passed unchanged to whichever screen comes next.
     */
    private String description;

    private LinearLayout deviceLayout;

    private LinearLayout wifiLayout;

    private LinearLayout vlanLayout;

    private ImageView topRightImage;

    private Button nextButton;

    private RadioButton noneRadio;

    private RadioButton ssidRadio;

    private RadioButton vlanRadio;

    private boolean isAddOperate;

    private PolicyGroup policyGroup;

    /**
     * Holds "ssid", "vlan", or any other value, which means none. It is set to empty when the
     * confirm icon is used.
     */
    private String strategyType;

    /**
     * Built in checkCurrentStrategy and read by selectStrategy. It pairs each radio with its label
     * so both lookups share one list.
     */
    private List<RadioItem> radioItems;

    private AppManageInfo appManageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_select_control_strategy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // readIntentData must run first because initView reads policyGroup. initView must run
        // before the listener setup and checkCurrentStrategy, which use the views it finds.
        readIntentData();
        initView();
        initListener();
        checkCurrentStrategy();
    }

    private void initListener() {
        // The device row maps to the "none" strategy.
        deviceLayout.setOnClickListener(
                v -> selectStrategy(noneRadio, getString(com.huawei.netopen.common.R.string.app_manage_policy_none)));
        wifiLayout.setOnClickListener(
                v -> selectStrategy(ssidRadio, getString(com.huawei.netopen.common.R.string.app_manage_policy_ssid)));
        vlanLayout.setOnClickListener(
                v -> selectStrategy(vlanRadio, getString(com.huawei.netopen.common.R.string.app_manage_policy_vlan)));

        nextButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("data", appManageInfo);

            // If neither the SSID nor the VLAN radio is checked, the strategy type read from the
            // intent is sent unchanged.
            if (ssidRadio.isChecked()) {
                strategyType = "ssid";
            } else if (vlanRadio.isChecked()) {
                strategyType = "vlan";
            }

            intent.setClass(SelectControlStrategyActivity.this,
                    ModuleFactory.getWifiManagertModule().getAppManagePolicyActivityClass());
            intent.putExtra("strategyType", strategyType);
            intent.putExtra("description", description);
            intent.putExtra("isAddOperate", isAddOperate);
            // Request code 3 is matched in onActivityResult so the policy screen's result can be
            // passed back up.
            startActivityForResult(intent, 3);
        });
        topRightImage.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(SelectControlStrategyActivity.this, AppManageConfigActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Clearing the policy group and sending an empty strategy type record that no policy
            // applies. dataIsChanged flags the rule as edited for the receiver.
            appManageInfo.setPolicyGroup(null);
            intent.putExtra("data", appManageInfo);
            intent.putExtra("dataIsChanged", true);
            strategyType = "";
            intent.putExtra("strategyType", strategyType);
            intent.putExtra("description", description);
            intent.putExtra("isAddOperate", isAddOperate);
            // The intent is delivered as this activity's result rather than started, so the caller
            // receives the edited rule.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_top_left);
        iv_back.setOnClickListener(v -> finish());

        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        topRightImage = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightImage.setImageDrawable(getDrawable(com.huawei.netopen.common.R.drawable.btn_confirm_guest_wifi_set));
        nextButton = findViewById(R.id.btn_next);
        // A rule with no policy group starts with the confirm icon shown and the next button
        // hidden; otherwise the reverse.
        boolean isShowConfirm = (policyGroup == null);
        topRightImage.setVisibility(isShowConfirm ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(isShowConfirm ? View.GONE : View.VISIBLE);
        title.setText(getString(com.huawei.netopen.common.R.string.app_manage_policy_select_title));

        deviceLayout = findViewById(R.id.layout_control_device);
        wifiLayout = findViewById(R.id.layout_control_wifi);
        vlanLayout = findViewById(R.id.layout_control_vlan);

        // All three rows reuse the same child view IDs, so each lookup is scoped to its own row
        // layout.
        TextView wifi_tv_title = wifiLayout.findViewById(R.id.select_name_title);
        wifi_tv_title.setText(getString(com.huawei.netopen.common.R.string.app_manage_policy_ssid));
        TextView wifi_tv_description = wifiLayout.findViewById(
                R.id.select_name_description);
        wifi_tv_description.setText(getString(com.huawei.netopen.common.R.string.app_manage_policy_ssid_des));
        TextView vlan_tv_title = vlanLayout.findViewById(R.id.select_name_title);
        vlan_tv_title.setText(getString(com.huawei.netopen.common.R.string.app_manage_policy_vlan));
        TextView vlan_tv_description = vlanLayout.findViewById(R.id.select_name_description);
        vlan_tv_description.setText(getString(com.huawei.netopen.common.R.string.app_manage_policy_vlan_des));

        // Each row has its own radio under the same ID, found through that row's layout.
        noneRadio = deviceLayout.findViewById(R.id.item_area_rtnSelect);
        ssidRadio = wifiLayout.findViewById(R.id.item_area_rtnSelect);
        vlanRadio = vlanLayout.findViewById(R.id.item_area_rtnSelect);
    }

    private void checkCurrentStrategy() {
        String descNone = getString(com.huawei.netopen.common.R.string.app_manage_policy_none);
        String descWifi = getString(com.huawei.netopen.common.R.string.app_manage_policy_ssid);
        String descVlan = getString(com.huawei.netopen.common.R.string.app_manage_policy_vlan);
        String[] descArray = new String[] {descNone, descWifi, descVlan};
        radioItems = new ArrayList<>();
        radioItems.add(new RadioItem(descArray[0], noneRadio));
        radioItems.add(new RadioItem(descArray[1], ssidRadio));
        radioItems.add(new RadioItem(descArray[2], vlanRadio));

        // Any strategy type other than "ssid" or "vlan", including null, maps to the none label.
        // For example, "vlan" gives descArray[2], so only vlanRadio ends up checked.
        String currentStatus = "";
        if ("ssid".equals(strategyType)) {
            currentStatus = descArray[1];
        } else if ("vlan".equals(strategyType)) {
            currentStatus = descArray[2];
        } else {
            currentStatus = descArray[0];
        }
        if (!TextUtils.isEmpty(currentStatus)) {
            for (RadioItem item : radioItems) {
                // A radio is checked only when its label equals the chosen one, so the other two
                // are unchecked.
                item.getRadioButton().setChecked(item.getName().equals(currentStatus));
            }
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        appManageInfo = intent.getParcelableExtra("data");
        policyGroup = appManageInfo.getPolicyGroup();
        strategyType = intent.getStringExtra("strategyType");
        isAddOperate = intent.getBooleanExtra("isAddOperate", false);
        description = intent.getStringExtra("description");
    }

    /**
     * 设置当前选择的策略，为destStrategyName字符串
     *
     * @param currentRadioButton 当前选中的按钮radio
     * @param destStrategyName 目标策略
     */
    private void selectStrategy(RadioButton currentRadioButton, String destStrategyName) {
        // The choice is recognised by comparing the label with the none string, which decides
        // whether the confirm icon or the next button is shown.
        if (destStrategyName.equals(getString(com.huawei.netopen.common.R.string.app_manage_policy_none))) {
            topRightImage.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            topRightImage.setVisibility(View.GONE);
        }
        // Checks the passed radio and unchecks the other two, so exactly one choice stays
        // selected.
        for (RadioItem item : radioItems) {
            item.getRadioButton().setChecked(item.getRadioButton().equals(currentRadioButton));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            @Nullable Intent data) {
        // A return with no data is ignored and does not reach the superclass handler.
        if (data == null) {
            return;
        }

        // The policy screen's data is forwarded with RESULT_OK whatever result code it returned,
        // and this screen closes so the caller gets it directly.
        if (requestCode == 3) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBar(int bgColor, boolean useLightTheme, boolean isCled) {
        // The passed arguments are ignored, so this screen always uses a gray status bar with the
        // light theme.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }
}

/*
 * Lets the user choose how an app-management policy is applied: no control, by SSID or by VLAN.
 * init reads the intent extras, finds the views, binds click listeners and builds the option list,
 * in that order. initViews needs policyGroup from the extras, and initStrategyOptions needs the
 * radio buttons that initViews finds. Choosing "none" shows the top-right confirm icon, which
 * returns to AppManageConfigActivity with the policy group cleared. Choosing SSID or VLAN shows
 * the next button, which opens ControlStrategyContentActivity with the chosen type. The three
 * RadioItems in strategyOptions are used to keep exactly one radio checked.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.RadioItem;

public class SelectControlStrategyActivity extends UIActivity {
    /**
     * "ssid" or "vlan" select those options; any other value, including null, selects "none".
     */
    private String strategyType;

    /**
     * Not read here; forwarded unchanged to whichever screen opens next.
     */
    private boolean isAddOperate;

    private String description;

    /**
     * Only used to pick the first visible action: null shows the confirm icon, otherwise the next
     * button.
     */
    private PolicyGroup policyGroup;

    private AppManageInfo appManageInfo;

    private HwButton nextButton;

    /**
     * Built in the order none, SSID, VLAN; each pairs a localized label with its row's radio
     * button.
     */
    private List<RadioItem> strategyOptions;

    private LinearLayout wifiLayout;

    private LinearLayout vlanLayout;

    private LinearLayout controlDeviceLayout;

    private RadioButton noneRadio;

    private RadioButton ssidRadio;

    private RadioButton vlanRadio;

    private ImageView topRightIcon;

    /**
     * Radios are matched by localized label, not by type string. For example, strategyType "vlan"
     * sets defaultSelect to the VLAN label, and the loop checks only vlanRadio while unchecking
     * the other two.
     */
    private void initStrategyOptions() {
        String strategyNone = getString(R.string.app_manage_policy_none);
        String strategySsid = getString(R.string.app_manage_policy_ssid);
        String strategyVlan = getString(R.string.app_manage_policy_vlan);
        strategyOptions = new ArrayList<>();
        strategyOptions.add(new RadioItem(strategyNone, noneRadio));
        strategyOptions.add(new RadioItem(strategySsid, ssidRadio));
        strategyOptions.add(new RadioItem(strategyVlan, vlanRadio));
        String defaultSelect;
        if ("ssid".equals(strategyType)) {
            defaultSelect = strategySsid;
        } else if ("vlan".equals(strategyType)) {
            defaultSelect = strategyVlan;
        } else {
            defaultSelect = strategyNone;
        }
        if (!TextUtils.isEmpty(defaultSelect)) {
            for (RadioItem strategyOption : strategyOptions) {
                strategyOption.getRadioButton().setChecked(strategyOption.getName().equals(defaultSelect));
            }
        }
    }

    private void readIntentExtras() {
        // The caller must supply "data", because getPolicyGroup is called on it with no null
        // check.
        appManageInfo = getIntent().getParcelableExtra("data");
        policyGroup = appManageInfo.getPolicyGroup();
        strategyType = getIntent().getStringExtra("strategyType");
        isAddOperate = getIntent().getBooleanExtra("isAddOperate", false);
        description = getIntent().getStringExtra("description");
    }

    private void bindClickListeners() {
        controlDeviceLayout.setOnClickListener(this::onNoneClicked);
        wifiLayout.setOnClickListener(this::onSsidClicked);
        vlanLayout.setOnClickListener(this::onVlanClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        topRightIcon.setOnClickListener(this::onTopRightClicked);
    }

    private void initViews() {
        ImageView leftIcon = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        topRightIcon = findViewById(R.id.iv_top_right);
        topRightIcon.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        nextButton = findViewById(R.id.btn_next);
        // The icon and the button are always set to opposite visibility, so only one way forward
        // is offered.
        topRightIcon.setVisibility(policyGroup == null ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(policyGroup == null ? View.GONE : View.VISIBLE);
        leftIcon.setOnClickListener(this::onBackClicked);
        title.setText(getString(R.string.app_manage_policy_select_title));
        controlDeviceLayout = findViewById(R.id.layout_control_device);
        wifiLayout = findViewById(R.id.layout_control_wifi);
        vlanLayout = findViewById(R.id.layout_control_vlan);
        ((TextView) wifiLayout.findViewById(R.id.select_name_title)).setText(getString(R.string.app_manage_policy_ssid));
        ((TextView) wifiLayout.findViewById(R.id.select_name_description))
                .setText(getString(R.string.app_manage_policy_ssid_des));
        ((TextView) vlanLayout.findViewById(R.id.select_name_title)).setText(getString(R.string.app_manage_policy_vlan));
        ((TextView) vlanLayout.findViewById(R.id.select_name_description))
                .setText(getString(R.string.app_manage_policy_vlan_des));
        // Each row includes the same layout, so the id is looked up inside each row to get that
        // row's own radio.
        noneRadio = controlDeviceLayout.findViewById(R.id.item_area_rtnSelect);
        ssidRadio = wifiLayout.findViewById(R.id.item_area_rtnSelect);
        vlanRadio = vlanLayout.findViewById(R.id.item_area_rtnSelect);
    }

    private void onNoneClicked(View view) {
        selectStrategy(noneRadio, getString(R.string.app_manage_policy_none));
    }

    private void onSsidClicked(View view) {
        selectStrategy(ssidRadio, getString(R.string.app_manage_policy_ssid));
    }

    private void onVlanClicked(View view) {
        selectStrategy(vlanRadio, getString(R.string.app_manage_policy_vlan));
    }

    /**
     * If neither SSID nor VLAN is checked, the strategyType received in the intent is forwarded
     * unchanged.
     */
    private void onNextClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("data", appManageInfo);
        if (ssidRadio.isChecked()) {
            strategyType = "ssid";
        } else if (vlanRadio.isChecked()) {
            strategyType = "vlan";
        }
        intent.setClass(SelectControlStrategyActivity.this, ControlStrategyContentActivity.class);
        intent.putExtra("strategyType", strategyType);
        intent.putExtra("description", description);
        intent.putExtra("isAddOperate", isAddOperate);
        startActivity(intent);
    }

    /**
     * Clears the policy group on appManageInfo and sends an empty strategy type with dataIsChanged
     * true. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
     * AppManageConfigActivity instead of stacking a new one, and finish closes this screen.
     */
    private void onTopRightClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(SelectControlStrategyActivity.this, AppManageConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appManageInfo.setPolicyGroup(null);
        intent.putExtra("data", appManageInfo);
        intent.putExtra("dataIsChanged", true);
        strategyType = "";
        intent.putExtra("strategyType", strategyType);
        intent.putExtra("description", description);
        intent.putExtra("isAddOperate", isAddOperate);
        startActivity(intent);
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The label decides which action shows: "none" shows the confirm icon, and SSID or VLAN shows
     * the next button. The loop then checks only the radio passed in, by object equality.
     */
    private void selectStrategy(RadioButton radioButton, String strategy) {
        if (strategy.equals(getString(R.string.app_manage_policy_none))) {
            topRightIcon.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            topRightIcon.setVisibility(View.GONE);
        }
        for (RadioItem strategyOption : strategyOptions) {
            strategyOption.getRadioButton().setChecked(strategyOption.getRadioButton().equals(radioButton));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_select_control_strategy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
        bindClickListeners();
        initStrategyOptions();
    }

    @Override
    protected void setStatusBar(int color, boolean isTransparent, boolean isDarkIcon) {
        // Ignores the arguments and always uses the gray background with a transparent bar and
        // dark icons.
        super.setStatusBar(R.color.bg_gray, true, true);
    }
}

/*
 * Shows one switch per Wi-Fi radio band: 2.4G, 5G, and a third row for whichever band the gateway
 * reports as G5_2 or G6. It also lets the user turn each band on or off through the ONT presenter.
 * On startup it asks the presenter for all hardware switch states, and the list callback rebuilds
 * every row. The single-band callback then keeps the switches and the count of disabled bands in
 * step after each change. Turning a band off always goes through a confirmation dialog. Turning
 * one on is sent at once.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.contract.IOntManageContract;
import com.huawei.netopen.module.ont.presenter.OntManagePresentNew;

import java.util.List;
import java.util.Locale;

public class FrequencySwitchActivity extends UIActivity implements IOntManageContract.IOntManageView {

    /**
     * Created and attached in initData; every query and switch command goes through it.
     */
    private IOntManageContract.IOntManagePresent mPresent;

    private ImageView mImgBack;

    private RelativeLayout mRlBtnFrequencyChannel24G;

    private View mLineOne;

    private RelativeLayout mRlBtnFrequencyChannel5G;

    private View mLineTwo;

    private RelativeLayout mRlBtnFrequencyChannel6G;

    private TextView tv6gBandSwitch;

    private View mLineG6;

    private SwitchCompat mSwBtnFrequencyChannel;

    private SwitchCompat mSwBtnFrequencyChannel5G;

    private SwitchCompat mSwBtnFrequencyChannel6G;

    /**
     * Number of bands currently reported as disabled. A full refresh recounts it from zero, and
     * each single-band refresh moves it by one. showTipDialog reads it to pick the dialog text.
     */
    private int closeSwitchNum = 0;
    /**
     * Band type of the third row as reported by the last full refresh (G5_2 or G6), so the third
     * switch's click sends the right type.
     */
    private RadioType radioTypeG6;

    /**
     * This screen only uses the WLAN hardware switch callbacks, so the other contract callbacks
     * are left empty.
     */
    @Override
    public void refreshHeadView(Ont ontInfo) {

    }

    @Override
    public void refreshLedStatus(boolean isLedOpen) {

    }

    @Override
    public void refreshList(List<LanDevice> lanDevices) {

    }

    @Override
    public void refreshIPv6Status(boolean isIPv6Open) {

    }

    @Override
    public void showIPv6Status(boolean isOpenIPv6) {

    }

    @Override
    public void refreshONTSpeed(GatewayTraffic ontTraffic) {

    }

    @Override
    public void refreshWlanHardwareSwitch(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfos) {
        // Ends the waiting screen started in initData, including when the list is null.
        dismissWaitingScreen();
        closeSwitchNum = 0;
        // All rows are hidden first, so only bands present in the list are shown; a null list
        // leaves every row hidden.
        mRlBtnFrequencyChannel24G.setVisibility(View.GONE);
        mRlBtnFrequencyChannel5G.setVisibility(View.GONE);
        mRlBtnFrequencyChannel6G.setVisibility(View.GONE);
        if (wlanHardwareSwitchInfos == null) {
            return;
        }
        for (WlanHardwareSwitchInfo item : wlanHardwareSwitchInfos) {
            // The third row is matched on getNewRadioType, while the other two match on
            // getRadioType. If both G5_2 and G6 appear, the later item wins the row and
            // radioTypeG6.
            if(item.getNewRadioType()==RadioType.G5_2||item.getNewRadioType()==RadioType.G6){
                radioTypeG6 = item.getNewRadioType();
                tv6gBandSwitch.setText(getString(R.string.frequency_and_switch_new,item.getNewRadioType().getValue()));
                mRlBtnFrequencyChannel6G.setVisibility(View.VISIBLE);
                mSwBtnFrequencyChannel6G.setChecked(item.isEnable());
                mLineG6.setVisibility(View.VISIBLE);
                // Counts the band as disabled when its switch is off. Example: 2.4G on, 5G off, G6
                // off gives closeSwitchNum = 2.
                closeSwitchNum = !item.isEnable() ? ++closeSwitchNum : closeSwitchNum;
            }else if (item.getRadioType() == RadioType.G2P4) {
                mRlBtnFrequencyChannel24G.setVisibility(View.VISIBLE);
                mSwBtnFrequencyChannel.setChecked(item.isEnable());
                mLineOne.setVisibility(View.VISIBLE);
                closeSwitchNum = !item.isEnable() ? ++closeSwitchNum : closeSwitchNum;
            } else if (item.getRadioType() == RadioType.G5) {
                mRlBtnFrequencyChannel5G.setVisibility(View.VISIBLE);
                mSwBtnFrequencyChannel5G.setChecked(item.isEnable());
                mLineTwo.setVisibility(View.VISIBLE);
                closeSwitchNum = !item.isEnable() ? ++closeSwitchNum : closeSwitchNum;
            }
        }
    }

    @Override
    public void refreshWlanHardwareSwitch(String radioType, boolean isEnable) {
        if (radioType == null) {
            return;
        }
        // Any value other than the G6, G5_2 or G5 strings falls through to the 2.4G switch.
        if(RadioType.G6.getValue().equals(radioType)||RadioType.G5_2.getValue().equals(radioType)){
            mSwBtnFrequencyChannel6G.setChecked(isEnable);
        }else if (RadioType.G5.getValue().equals(radioType)) {
            mSwBtnFrequencyChannel5G.setChecked(isEnable);
        } else {
            mSwBtnFrequencyChannel.setChecked(isEnable);
        }
        // Enabling a band lowers the disabled count by one, and disabling raises it. Example:
        // count 1, then 5G reported enabled, gives 0.
        closeSwitchNum = isEnable ? --closeSwitchNum : ++closeSwitchNum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frequency_switch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be found before initData, because the presenter's callbacks write to them.
        initViews();
        initData();
        setListeners();
    }

    private void initData() {
        mPresent = new OntManagePresentNew();
        mPresent.attachView(this, this);
        showWaitingScreen();
        mPresent.queryWlanHardwareSwitch();
    }

    private void initViews() {
        mImgBack = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mSwBtnFrequencyChannel = findViewById(R.id.sBtnFrequencyChannel);
        mSwBtnFrequencyChannel5G = findViewById(R.id.sBtnFrequencyChannel5G);
        mSwBtnFrequencyChannel6G = findViewById(R.id.sBtnFrequencyChannel6G);
        mRlBtnFrequencyChannel24G = findViewById(R.id.rLBtnFrequencyChannel24G);
        mRlBtnFrequencyChannel5G = findViewById(R.id.rLBtnFrequencyChannel5G);
        mRlBtnFrequencyChannel6G = findViewById(R.id.rLBtnFrequencyChannel6G);
        tv6gBandSwitch = findViewById(R.id.tv_6g_band_switch);
        mLineOne = findViewById(R.id.v_line_one);
        mLineTwo = findViewById(R.id.v_line_two);
        mLineG6 = findViewById(R.id.v_line_g6);
        TextView textView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        textView.setText(R.string.widget_text_wlan_frequencySwitch);
    }

    /**
     * isChecked is the switch state after the click has already flipped it. Unchecked means the
     * user is turning the band off, so confirmation is needed first.
     */
    private void setFrequencyChannelSwitch(boolean isChecked, RadioType radioType) {
        if (!isChecked) {
            showTipDialog(radioType);
        } else {
            mPresent.setWifiHardwareSwitch(radioType.getValue(), true);
        }
    }

    private void setListeners() {
        mImgBack.setOnClickListener(view -> finish());
        mSwBtnFrequencyChannel.setOnClickListener(view -> setFrequencyChannelSwitch(mSwBtnFrequencyChannel.isChecked(), RadioType.G2P4));
        mSwBtnFrequencyChannel5G.setOnClickListener(view -> setFrequencyChannelSwitch(mSwBtnFrequencyChannel5G.isChecked(), RadioType.G5));
        // Uses the type stored by the last full refresh rather than a fixed G6, since the third
        // row may be G5_2.
        mSwBtnFrequencyChannel6G.setOnClickListener(view -> setFrequencyChannelSwitch(mSwBtnFrequencyChannel6G.isChecked(), radioTypeG6));
    }

    private void showTipDialog(RadioType radioType) {
        // 如果当前关闭的是最后一个开启的频段，使用关闭全部频段的提示文案，FTTR除外
        String dialogTip = String.format(Locale.ENGLISH,
                closeSwitchNum == 1 && !DeviceUtil.isFttrOnt() &&  BuildConfigHelper.isCommon()
                        ? getString(R.string.widget_text_closeall_channel_switch)
                        : getString(R.string.widget_text_close_channel_switch), radioType.getValue());
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), dialogTip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // Only after confirmation is the disable command sent to the presenter.
                mPresent.setWifiHardwareSwitch(radioType.getValue(), false);
            }

            @Override
            public void cancel() {
                // Cancelling puts the already-flipped switch back on. Any type other than G2P4 or
                // G5 maps to the third row.
                if (radioType == RadioType.G2P4) {
                    mSwBtnFrequencyChannel.setChecked(true);
                } else if (radioType == RadioType.G5) {
                    mSwBtnFrequencyChannel5G.setChecked(true);
                }else {
                    mSwBtnFrequencyChannel6G.setChecked(true);
                }
            }
        });
    }
}

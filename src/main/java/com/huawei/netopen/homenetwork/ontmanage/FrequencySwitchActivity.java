/*
 * Lets the user turn the 2.4G and 5G radios on and off. On start, the presenter is attached, a
 * waiting screen is shown, and the hardware switch state is queried. The answer arrives in
 * showWlanHardwareSwitches, which shows a row only for each radio reported. Turning a switch on
 * calls presenter.setRadioEnable at once. Turning one off first asks for confirmation: confirming
 * sends the disable, and cancelling sets the switch back to on. onRadioSwitchChanged lets the
 * presenter push a radio's new state back into the matching switch. The other view callbacks do
 * nothing here.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.List;
import java.util.Locale;

import unnamed.FrequencyContract;
import unnamed.FrequencyPresenter;

public class FrequencySwitchActivity extends UIActivity implements FrequencyContract.FrequencyView
{
    private SwitchButton channel24GSwitch;
    
    private SwitchButton channel5GSwitch;
    
    private ImageView backButton;
    
    private RelativeLayout layout24G;
    
    private RelativeLayout layout5G;
    
    private View divider1;
    
    private View divider2;
    
    /**
     * Created in initPresenter; every switch action and the initial query go through it.
     */
    private FrequencyContract.Presenter presenter;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_frequency_switch;
    }
    
    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The views must be found before the presenter can report results into them and before
        // listeners are bound to them.
        initViews();
        initPresenter();
        bindListeners();
    }
    
    private void initPresenter()
    {
        presenter = new FrequencyPresenter();
        presenter.attachView(this, this);
        // The waiting screen is dismissed only in showWlanHardwareSwitches.
        showWaitingScreen();
        presenter.queryWlanHardwareSwitch();
    }
    
    private void initViews()
    {
        backButton = findViewById(R.id.iv_top_left);
        channel24GSwitch = findViewById(R.id.sBtnFrequencyChannel);
        channel5GSwitch = findViewById(R.id.sBtnFrequencyChannel5G);
        layout24G = findViewById(R.id.rLBtnFrequencyChannel24G);
        layout5G = findViewById(R.id.rLBtnFrequencyChannel5G);
        divider1 = findViewById(R.id.v_line_one);
        divider2 = findViewById(R.id.v_line_two);
        TextView titleTv = findViewById(R.id.iv_top_title);
        // Simple mode aligns the title to the start; other modes center it.
        titleTv.setGravity(RoleUtil.isSimpleMode() ? Gravity.START : Gravity.CENTER);
        titleTv.setText(R.string.widget_text_wlan_frequencySwitch);
        
    }
    
    private void bindListeners()
    {
        backButton.setOnClickListener(this::onBackClick);
        channel24GSwitch.setOnCheckedChangeListener(this::onChannel24GCheckedChanged);
        channel5GSwitch.setOnCheckedChangeListener(this::onChannel5GCheckedChanged);
    }
    
    private void onBackClick(View v)
    {
        super.finish();
    }
    
    private void onChannel24GCheckedChanged(SwitchButton button, boolean isChecked)
    {
        applyChannelSwitch(isChecked, true);
    }
    
    private void onChannel5GCheckedChanged(SwitchButton button, boolean isChecked)
    {
        applyChannelSwitch(isChecked, false);
    }
    
    /**
     * is24G selects the radio: true means 2.4G (RadioType.G2P4) and false means 5G (RadioType.G5).
     * Turning a radio on is applied immediately, while turning it off waits for the dialog.
     */
    private void applyChannelSwitch(boolean isChecked, boolean is24G)
    {
        if (!isChecked)
        {
            showCloseConfirmDialog(is24G);
        }
        else
        {
            presenter.setRadioEnable(is24G ? RadioType.G2P4.getValue() : RadioType.G5.getValue(), true);
        }
    }
    
    private void showCloseConfirmDialog(boolean is24G)
    {
        // Fills the dialog text with "2.4G" or "5G". For example, unchecking the 5G switch puts
        // "5G" into the close-channel message.
        String format = String.format(Locale.ENGLISH,
            getString(R.string.widget_text_close_channel_switch),
            is24G ? "2.4G" : "5G");
        DialogUtil.showCommonDialog(this,
            getString(R.string.notice),
            format,
            new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                    presenter.setRadioEnable(
                        is24G ? RadioType.G2P4.getValue() : RadioType.G5.getValue(),
                        false);
                }
                
                @Override
                public void cancel()
                {
                    // Cancelling sets the switch the user turned off back to checked.
                    SwitchButton sBtn = is24G ? channel24GSwitch : channel5GSwitch;
                    sBtn.setChecked(true);
                }
            });
    }
    
    @Override
    public void onRadioSwitchChanged(String frequency, boolean isChecked)
    {
        // A null frequency leaves both switches unchanged.
        if (frequency == null)
        {
            return;
        }
        // Any value other than the 5G radio value selects the 2.4G switch.
        SwitchButton channelSBtn =
            RadioType.G5.getValue().equals(frequency) ? channel5GSwitch : channel24GSwitch;
        channelSBtn.setChecked(isChecked);
    }
    
    /**
     * These view callbacks from the contract are left empty on this screen.
     */
    @Override
    public void showLanDevices(List<LanDevice> lanDevices)
    {
        
    }
    
    @Override
    public void showOntInfo(Ont ont)
    {
        
    }
    
    @Override
    public void showGatewayTraffic(GatewayTraffic gatewayTraffic)
    {
        
    }
    
    @Override
    public void showGuestWifiEnabled(boolean enable)
    {
        
    }
    
    @Override
    public void showWifiEnabled(boolean enable)
    {
        
    }
    
    @Override
    public void showLedEnabled(boolean enable)
    {
        
    }
    
    @Override
    public void showWlanHardwareSwitches(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfos)
    {
        dismissWaitingScreen();
        // Both rows start hidden, so only radios present in the list become visible; a null list
        // leaves both hidden.
        layout24G.setVisibility(View.GONE);
        layout5G.setVisibility(View.GONE);
        if (wlanHardwareSwitchInfos == null)
        {
            return;
        }
        
        // Entries whose radio type is neither G2P4 nor G5 are ignored. The dividers are only made
        // visible here, never hidden.
        for (WlanHardwareSwitchInfo switchInfo : wlanHardwareSwitchInfos)
        {
            if (switchInfo.getRadioType() == RadioType.G2P4)
            {
                layout24G.setVisibility(View.VISIBLE);
                channel24GSwitch.setChecked(switchInfo.isEnable());
                divider1.setVisibility(View.VISIBLE);
            }
            else if (switchInfo.getRadioType() == RadioType.G5)
            {
                layout5G.setVisibility(View.VISIBLE);
                channel5GSwitch.setChecked(switchInfo.isEnable());
                divider2.setVisibility(View.VISIBLE);
            }
        }
    }
    
}

package com.huawei.netopen.module.wifimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.module.wifimanager.entity.IpPoolCheckResult;
import com.huawei.netopen.module.wifimanager.entity.IpPoolParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.IpPoolUtil;

/**
 * Rules the Wi-Fi screens rest on: the address pool of a new SSID, the time the Wi-Fi timer
 * reads from its pickers, and the MLO SSID as the gateway lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiSettingRulesTest {
    @Test
    public void ssidPoolGivesMaskAndDhcpRangeAroundTheInterface() {
        IpPoolCheckResult check = IpPoolUtil.checkIpPool("192.168.10.1/24");
        assertTrue(check.isLegal());
        IpPoolParseResult pool = IpPoolUtil.parseIpPool(check.getIp(), check.getMask());
        assertEquals("255.255.255.0", pool.getMask());
        assertEquals("192.168.10.2", pool.getStartIp());
        assertEquals("192.168.10.254", pool.getEndIp());
        assertEquals(24, IpPoolUtil.getMaskLength(pool.getMask()));
    }

    @Test
    public void ssidPoolRefusesNetworkAddressWrongPrefixAndText() {
        assertFalse(IpPoolUtil.checkIpPool("192.168.10.0/24").isLegal());
        assertFalse(IpPoolUtil.checkIpPool("192.168.10.255/24").isLegal());
        assertFalse(IpPoolUtil.checkIpPool("192.168.10.1/31").isLegal());
        assertFalse(IpPoolUtil.checkIpPool("192.168.300.1/24").isLegal());
        assertFalse(IpPoolUtil.checkIpPool("192.168.10.1").isLegal());
    }

    @Test
    public void timerPickerReadsBackTheTimeSetAndKeepsItOnBadText() {
        HourAndMinutePicker picker = new HourAndMinutePicker(ApplicationProvider.getApplicationContext());
        picker.setTime("7:05");
        assertEquals("07:05", picker.getTime());
        picker.setTime("25:00");
        assertEquals("07:05", picker.getTime());
        picker.setTime("22:30:00");
        assertEquals("22:30", picker.getTime());
    }

    @Test
    public void mloSsidIsReadFromTheGatewaysListEntry() {
        MloSwitchState state = JSON.parseObject(
            "{\"Inst\":\"1\",\"Enable\":\"1\",\"BandInfo\":\"2.4G,5G\",\"SSID\":\"home-mlo\",\"Password\":\"secret123\"}",
            MloSwitchState.class);
        assertEquals("1", state.getEnable());
        assertEquals("home-mlo", state.getSsid());
        assertEquals("secret123", state.getPassword());
        assertEquals("2.4G,5G", state.getBandInfo());
    }
}

/*
 * Mutable holder, with Lombok getters and setters, for one radio's channel, width, enable flag,
 * power and standard, plus a MAC and a device name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceWlanRadioInfo {

    private int channel;

    private String channelsInUse;

    private String autoChannelEnable;

    private int currentChannelWidth;

    private int enable;

    private String frequencyWidth;

    private String mac;

    private RadioType radioType;

    private String standard;

    private String transmitPower;

    private String devName;
}

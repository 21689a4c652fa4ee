/*
 * Holds the run, match and configuration state of one ONT seen on the LAN edge, with its power
 * readings, usage and timing figures, and the matching receive figures and counters on the
 * mini-OLT side. Fastjson maps each field by its own name, and Lombok supplies the accessors. The
 * three state fields are converted by dedicated codec classes. Power, time and usage figures stay
 * as strings, while the BIP, delimiter and HEC counters are ints.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * LanEdgeOntInfo
 */
@Getter
@Setter
public class LanEdgeOntInfo {
    private String ontId;

    private String portIndex;

    private String mac;

    private String sn;

    @JSONField(deserializeUsing = LanEdgeOntInfoRunStateTypeCodec.class,
            serializeUsing = LanEdgeOntInfoRunStateTypeCodec.class)
    private LanEdgeOntInfoRunStateType runState;

    @JSONField(deserializeUsing = LanEdgeOntInfoMatchStateTypeCodec.class,
            serializeUsing = LanEdgeOntInfoMatchStateTypeCodec.class)
    private LanEdgeOntInfoMatchStateType matchState;

    private String lastUpTime;

    private String lastDownTime;

    private String lastDownCause;

    private String ontOnlineDuration;

    private String lastDyingGaspTime;

    /**
     * Stays 0 when absent from the JSON, so a missing reading cannot be told apart from a real
     * zero.
     */
    private int bip;

    private String rxPower;

    private String txPower;

    private String rxPowerMin;

    private String txPowerMin;

    private String rxPowerMax;

    private String txPowerMax;

    private String memoryOccupation;

    private String cpuOccupation;

    private String cpuTemperature;

    @JSONField(deserializeUsing = LanEdgeOntInfoConfigStateTypeCodec.class,
            serializeUsing = LanEdgeOntInfoConfigStateTypeCodec.class)
    private LanEdgeOntInfoConfigStateType configState;

    private String miniOltRxPower;

    private String miniOltRxPowerMax;

    private String miniOltRxPowerMin;

    private int miniOltBip;

    private String ontDistance;

    private String ontLastDistance;

    private int miniOltDelimiter;

    private int miniOltHec;

    private String ontSystemUpDuration;

    private String hostName;
}

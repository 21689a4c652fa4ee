/*
 * Describes one Ethernet port read from JSON, binding each field to a capitalised key such as No
 * or PoeEnable. Most values, including speed, bit rate and packet counts, stay as raw strings.
 * Only Status and Duplex become enums, converted through the codec classes named on their fields.
 * The enums' own lookups return null for text they do not recognise.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;
import lombok.Getter;

/**
 * ethernet port info
 */
@Data
public class EthernetInfo {
    @JSONField(name = "No")
    String number;

    @JSONField(name = "Upstream")
    String upStream;

    @JSONField(name = "Enable")
    String enable;

    @JSONField(name = "Status", deserializeUsing = StatusCodec.class, serializeUsing = StatusCodec.class)
    Status status;

    @JSONField(name = "Speed")
    String speed;

    /**
     * DuplexCodec leaves this null when the value is missing or is not exactly Half, Full or Auto.
     */
    @JSONField(name = "Duplex", deserializeUsing = DuplexCodec.class, serializeUsing = DuplexCodec.class)
    Duplex duplex;

    @JSONField(name = "MaxBitRate")
    String maxBitRate;

    @JSONField(name = "SendPackets")
    String sendPackets;

    @JSONField(name = "RecvPackets")
    String recvPackets;

    @JSONField(name = "PoeEnable")
    String poeEnable;

    @JSONField(name = "MaxPower")
    String maxPower;

    @JSONField(name = "PowerPriority")
    String powerPriority;

    @JSONField(name = "PowerClass")
    String powerClass;

    /**
     * Status
     */
    @Getter
    public enum Status {
        /**
         * up
         */
        UP("Up"),
        /**
         * down
         */
        DOWN("Down"),
        /**
         * error
         */
        ERROR("Error");

        String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Searches the constants in order and compares each case-sensitively. It returns the match
         * typed as Object, or null, so callers must cast: "Down" gives DOWN, while "down" gives
         * null.
         */
        public static Object getStatusByValue(String value) {
            for (Status status : values()) {
                if (status.getValue().equals(value)) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * Duplex
     */
    @Getter
    public enum Duplex {
        /**
         * HALF
         */
        HALF("Half"),
        /**
         * FULL
         */
        FULL("Full"),
        /**
         * AUTO
         */
        AUTO("Auto");

        String value;

        Duplex(String value) {
            this.value = value;
        }

        /**
         * Uses the same exact-match search as getStatusByValue, and a null input also yields null
         * because equals(null) is false.
         */
        public static Object getDuplexByValue(String value) {
            for (Duplex duplex : values()) {
                if (duplex.getValue().equals(value)) {
                    return duplex;
                }
            }
            return null;
        }
    }
}

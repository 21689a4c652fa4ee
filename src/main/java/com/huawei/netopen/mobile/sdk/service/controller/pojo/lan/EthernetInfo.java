package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import lombok.Data;
import lombok.Getter;
import unnamed.FieldMapping;

/**
 * ethernet port info
 */
@Data
public class EthernetInfo {
    /**
     * Wire key "No" fills number. The counters and power figures stay as the strings received.
     */
    @FieldMapping(name = "No")
    String number;

    @FieldMapping(name = "Upstream")
    String upStream;

    @FieldMapping(name = "Enable")
    String enable;

    /**
     * Status and Duplex each go through their own codec, so a wire value like "Up" reads back as
     * UP.
     */
    @FieldMapping(name = "Status", deserializeUsing = StatusCodec.class, serializeUsing = StatusCodec.class)
    Status status;

    @FieldMapping(name = "Speed")
    String speed;

    @FieldMapping(name = "Duplex", deserializeUsing = DuplexCodec.class, serializeUsing = DuplexCodec.class)
    Duplex duplex;

    @FieldMapping(name = "MaxBitRate")
    String maxBitRate;

    @FieldMapping(name = "SendPackets")
    String sendPackets;

    @FieldMapping(name = "RecvPackets")
    String recvPackets;

    @FieldMapping(name = "PoeEnable")
    String poeEnable;

    @FieldMapping(name = "MaxPower")
    String maxPower;

    @FieldMapping(name = "PowerPriority")
    String powerPriority;

    @FieldMapping(name = "PowerClass")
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
         * Exact, case-sensitive match on value: "Up" gives UP, but "up" or null gives null. The
         * return type is Object, so callers must cast.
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
         * Same rule as getStatusByValue: "Full" gives FULL, while "full" or unknown text gives
         * null.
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

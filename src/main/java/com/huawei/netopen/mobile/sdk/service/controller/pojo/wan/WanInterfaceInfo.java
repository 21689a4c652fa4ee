/*
 * Wraps a single enum value whose constants each carry a fixed wire string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import androidx.annotation.Keep;

public class WanInterfaceInfo {
    private ConnectionType connectionType;

    @Keep
    public ConnectionType getConnectionType() {
        return connectionType;
    }

    @Keep
    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public enum ConnectionType {
        /**
         * Each constant's string differs in case from its name: getValue() gives IP_Routed where
         * name() would give IP_ROUTED, so use getValue() wherever the text form is expected.
         */
        IP_ROUTED("IP_Routed"), IP_BRIDGED("IP_Bridged"), PPPOE_BRIDGED("PPPoE_Bridged"), PPPOE_ROUTED("PPPoE_Routed");

        String value;

        ConnectionType(String value) {
            this.value = value;
        }

        @Keep
        public String getValue() {
            return value;
        }
    }


}

package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import unnamed.Keep2;

public class WanInterfaceInfo {
    private ConnectionType connectionType;

    @Keep2
    public ConnectionType getConnectionType() {
        return connectionType;
    }

    @Keep2
    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * name() and getValue() differ. For example, IP_ROUTED.name() is "IP_ROUTED" while getValue()
     * is "IP_Routed", so use getValue() for the mixed-case form.
     */
    public enum ConnectionType {
        IP_ROUTED("IP_Routed"), IP_BRIDGED("IP_Bridged"), PPPOE_BRIDGED("PPPoE_Bridged"), PPPOE_ROUTED("PPPoE_Routed");

        String value;

        ConnectionType(String value) {
            this.value = value;
        }

        @Keep2
        public String getValue() {
            return value;
        }
    }


}

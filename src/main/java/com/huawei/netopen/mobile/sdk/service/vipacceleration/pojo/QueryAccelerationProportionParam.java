/*
 * Request data for an acceleration-proportion query: which kind of key identifies the target, its
 * value, and a start and end time.
 */
package com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo;

import lombok.Data;
import androidx.annotation.Keep;

@Data
public class QueryAccelerationProportionParam {

    private ValueType dataType;

    private String value;

    private long startTime;

    private long endTime;

    public enum ValueType {
        PPPOE_ACCOUNT("pppoeAccount"),

        PON_SN("ponSn"),

        GATEWAY_MAC("gatewayMac"),

        ONT_RES_ID("ontResId");

        private final String value;

        ValueType(String value) {
            this.value = value;
        }

        @Keep
        public String getValue() {
            return value;
        }
    }
}

/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these four fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import lombok.Data;

@Data
public class RealTimeSla {
    private String mac;
    private String sliceId;
    private int delay;
    private int innerDelay;
}

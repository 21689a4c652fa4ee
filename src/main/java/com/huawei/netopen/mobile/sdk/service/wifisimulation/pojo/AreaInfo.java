/*
 * Holds float minimum and maximum bounds on two axes, with Lombok-generated accessors, equality
 * and toString.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AreaInfo {
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

}

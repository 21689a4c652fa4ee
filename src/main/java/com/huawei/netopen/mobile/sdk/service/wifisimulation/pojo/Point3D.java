/*
 * Holds three float coordinates, all zero by default, with Lombok-generated accessors.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Point3D {
    private float pointX;
    private float pointY;
    private float poinyZ;
}

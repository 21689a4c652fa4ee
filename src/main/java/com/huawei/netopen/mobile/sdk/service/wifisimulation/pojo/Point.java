/*
 * Integer 2D point; the two-argument constructor sets both coordinates, while the no-argument one
 * leaves them zero.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Point {
    private int pointX;
    private int pointY;

    public Point(int pointX, int pointY){
        this.pointX = pointX;
        this.pointY = pointY;
    }
}

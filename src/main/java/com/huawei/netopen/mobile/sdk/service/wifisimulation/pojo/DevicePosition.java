/*
 * Serializable value with a device type, float x and y coordinates, an integer score and the ont
 * flag.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DevicePosition implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 6489231518546142725L;

    private String deviceType;
    private float xCoordinate;
    private float yCoordinate;

    private int score;
    private boolean ont;
}

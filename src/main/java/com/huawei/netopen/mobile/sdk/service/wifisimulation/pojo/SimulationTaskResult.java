/*
 * Serializable Lombok @Data bean for one simulation task result: task and house identifiers, name,
 * image info and house type, plus int counts that default to zero.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SimulationTaskResult implements Serializable {

    /**
     * Keep this value fixed so streams serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 5270156068542916387L;

    private String taskId;

    private String houseUid;

    private int area;

    private int roomNum;

    private int hallNum;

    private int ontNum;

    private int apNum;

    private String name;

    private String imageInfo;

    private String houseType;

}

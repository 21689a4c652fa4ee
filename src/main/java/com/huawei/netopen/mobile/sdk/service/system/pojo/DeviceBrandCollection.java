/*
 * Groups brand data for one device type: brand entities, a list of vendor strings and the type's
 * own entity.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import javax.inject.Inject;

/**
 * Lombok makes an injectable no-argument constructor, and the factory calls it directly.
 */
@NoArgsConstructor(onConstructor_ = {@Inject})
@Getter
@Setter
public class DeviceBrandCollection {

    private String deviceType;

    private List<DeviceBrandEntity> vendorEntityList;
    private List<String >vendorList;

    private DeviceBrandEntity deviceTypeEntity;
}

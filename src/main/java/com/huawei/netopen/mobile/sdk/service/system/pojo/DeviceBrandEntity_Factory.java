/*
 * Supplies new DeviceBrandEntity objects through TypedProvider. get() builds a fresh instance on
 * each call, and create() returns one shared factory.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import dagger.assisted.AssistedFactory;
import unnamed.Tagged;
import unnamed.TypeMarker4;
import unnamed.TypedProvider;

@Tagged
@AssistedFactory
@TypeMarker4
public final class DeviceBrandEntity_Factory implements TypedProvider<DeviceBrandEntity> {
  @Override
  public DeviceBrandEntity get() {
    return newInstance();
  }

  public static DeviceBrandEntity_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceBrandEntity newInstance() {
    return new DeviceBrandEntity();
  }

  /**
   * The holder builds the single factory on first use of create().
   */
  private static final class InstanceHolder {
    private static final DeviceBrandEntity_Factory INSTANCE = new DeviceBrandEntity_Factory();
  }
}

/*
 * Supplies new DeviceBrandCollection objects through TypedProvider. get() builds a fresh, empty
 * instance on each call, while create() hands back one shared factory.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import dagger.assisted.AssistedFactory;
import unnamed.Tagged;
import unnamed.TypeMarker4;
import unnamed.TypedProvider;

@Tagged
@AssistedFactory
@TypeMarker4
public final class DeviceBrandCollection_Factory implements TypedProvider<DeviceBrandCollection> {
  @Override
  public DeviceBrandCollection get() {
    return newInstance();
  }

  public static DeviceBrandCollection_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceBrandCollection newInstance() {
    return new DeviceBrandCollection();
  }

  /**
   * The holder class builds the single factory only when create() first runs, and class
   * initialization ensures this happens once.
   */
  private static final class InstanceHolder {
    private static final DeviceBrandCollection_Factory INSTANCE = new DeviceBrandCollection_Factory();
  }
}

/*
 * Dagger provider for UserFeedback. create() returns one shared factory that InstanceHolder
 * initialises lazily, while get() and newInstance() build a new, empty UserFeedback on every call.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

import dagger.internal.DaggerGenerated;

import unnamed.Tagged;
import unnamed.TypedProvider;
import unnamed.TypeMarker4;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class UserFeedback_Factory implements TypedProvider<UserFeedback> {
  @Override
  public UserFeedback get() {
    return newInstance();
  }

  public static UserFeedback_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserFeedback newInstance() {
    return new UserFeedback();
  }

  private static final class InstanceHolder {
    private static final UserFeedback_Factory INSTANCE = new UserFeedback_Factory();
  }
}

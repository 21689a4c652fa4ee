package unnamed;

import lombok.Generated;

import dagger.internal.QualifierMetadata;

@Tagged
@QualifierMetadata
@Generated
public final class YaaFactory implements TypedProvider<DispatchingRunner> {
  public static YaaFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DispatchingRunner newInstance() {
    return new DispatchingRunner();
  }

  @java.lang.Override
  public DispatchingRunner get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final YaaFactory INSTANCE = new YaaFactory();
  }
}

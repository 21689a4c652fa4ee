/*
 * Provider whose single shared instance is created lazily by the holder class, while get builds a
 * new SingletonService on every call.
 */
package unnamed;

@GeneratedCode
@ScopeInfo("javax.inject.Singleton")
@FactoryInfo
public final class SingletonProvider2 implements TypedProvider<SingletonService> {
  public static SingletonService createInstance() {
    return new SingletonService();
  }

  public static SingletonProvider2 getInstance() {
    return Holder.INSTANCE;
  }

  @Override
  public SingletonService get() {
    return createInstance();
  }

  private static final class Holder {
    private static final SingletonProvider2 INSTANCE = new SingletonProvider2();
  }
}

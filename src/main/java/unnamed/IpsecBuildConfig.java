/*
 * Compile-time build constants: debugging disabled and a release build type.
 */
package unnamed;

public final class IpsecBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.huawei.nce.ipsecandroid";
  public static final String BUILD_TYPE = "release";
}

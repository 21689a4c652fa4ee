/*
 * Holds fixed constants for a release build: debug off, an empty flavor, a version code and name,
 * the build type, and an intent package name, plus a deprecated legacy copy of that name.
 */
package unnamed;

public final class SecurityBuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10200303;
  public static final String VERSION_NAME = "1.2.0.304";
  public static final String INTENT_PACKAGE = "com.huawei.secure.android.common.intent";
  @Deprecated public static final String INTENT_PACKAGE_LEGACY = "com.huawei.secure.android.common.intent";
  public static final String BUILD_TYPE = "release";
}

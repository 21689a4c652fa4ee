/*
 * Fixed build constants for a release build of the library package: debugging is off, the flavor
 * is empty, and the deprecated APPLICATION_ID repeats LIBRARY_PACKAGE_NAME.
 */
package unnamed;

public final class SecureSslBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.secure.android.common.ssl";
  @Deprecated
  public static final String APPLICATION_ID = "com.huawei.secure.android.common.ssl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10200303;
  public static final String VERSION_NAME = "1.2.0.306";
}

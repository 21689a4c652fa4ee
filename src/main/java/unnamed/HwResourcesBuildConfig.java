/*
 * Compile-time constants for the resource package build: release type, empty flavor, debug off,
 * plus version code and name.
 */
package unnamed;

public final class HwResourcesBuildConfig {

  public static final boolean IS_DEBUG = false;
  public static final String UIKIT_RESOURCE_PACKAGE = "com.huawei.uikit.hwresources";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_FLAVOR = "";
  public static final int VERSION_CODE = 111317;
  public static final String VERSION_NAME = "1.1.1.317";
}

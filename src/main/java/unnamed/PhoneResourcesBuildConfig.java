/*
 * Fixed build constants for the phone resources package: a release build with debugging off, no
 * suffix, and its version code and name.
 */
package unnamed;

public final class PhoneResourcesBuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String RESOURCES_PACKAGE = "com.huawei.uikit.phone.hwresources";
  public static final String BUILD_SUFFIX = "";
  public static final int VERSION_CODE = 111317;
  public static final String VERSION_NAME = "1.1.1.317";
}

/*
 * Compile-time build constants for a library: debug off, release build type, empty flavor, plus
 * its package name and version.
 */
package unnamed;

public final class HwAnimationsBuildInfo
{
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.uikit.hwanimations";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 111317;
    public static final String VERSION_NAME = "1.1.1.317";
}

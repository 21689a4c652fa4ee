/*
 * Fixed settings for a release build with debug off and an empty flavor; as compile-time
 * constants, their values are inlined into callers.
 */
package unnamed;

public final class KfsBuildConfig {
    public static final String PACKAGE_NAME = "com.huawei.wisesecurity.kfs";

    public static final boolean IS_DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 10000342;

    public static final String VERSION_NAME = "1.0.0.342";
}

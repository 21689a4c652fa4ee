package unnamed;

/**
 * <p>Read-only compile-time build metadata.
 *
 */
public final class BuildInfo {
    /**
     * The current project package name.
     */
    public static final String PACKAGE_NAME = "com.huawei.wisesecurity.ucs.common";

    /**
     * The current project build type: debug/release
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Indicates if the current build should be treated as a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The project build version code.
     */
    public static final int VERSION_CODE = 100003311;

    /**
     * The project build version name.
     */
    public static final String VERSION_NAME = "1.0.3.311";
}

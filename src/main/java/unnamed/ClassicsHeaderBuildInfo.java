/*
 * Build-time constants: a release build type with debugging off, and a package name string.
 */
package unnamed;

public final class ClassicsHeaderBuildInfo {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String CLASSICS_HEADER_PACKAGE = "com.scwang.smart.refresh.header.classics";
}

/*
 * Holds fixed build settings as compile-time constants: a footer library package name, a release
 * build type and debugging switched off.
 */
package unnamed;

public final class AppBuildConfig {

    /**
     * 库包名
     */
    public static final String CLASSICS_FOOTER_PACKAGE = "com.scwang.smart.refresh.footer.classics";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 调试模式开关
     */
    public static final boolean DEBUG = false;

}

/*
 * Build constants for the module: a non-debug release build, its application id, version code and
 * name, module name, isolation flag and a list of language codes.
 */
package unnamed;

public final class NasBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.huawei.fttr.module.nas";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_CODE = "0";
    public static final String VERSION_NAME = "25.1.0.549";
    public static final String MODULE_NAME = "homenetwork_common_linkhome";
    public static final Boolean isIsolationModule = Boolean.FALSE;
    public static final String[] LANGUAGES = new String[]{"system","zh","mo","en"};
}

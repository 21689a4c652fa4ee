/*
 * Collects string constants for key names and literal values. Each is a compile-time constant that
 * javac copies into the classes that read it, so an edited value takes effect there only after
 * they are recompiled; the class has only the implicit public constructor besides these fields.
 */
package unnamed;

public class PushKeys
{
    public static final String ACTION = "action";

    public static final String ADD = "ADD";

    public static final String APP_NAME = "appName";

    public static final String APP_PACKAGE = "appPackage";

    public static final String CONFIG_NAME = "configName";

    public static final String CONFIG_NAME_LIST = "configNameList";

    public static final String CONFIG_VALUE = "configValue";

    public static final String EXTEND_DATA = "extendData";

    public static final String LANGUAGE = "language";

    public static final String MANUFACTURERS = "manufacturers";

    public static final String OS_NAME = "osName";

    public static final String REG_ID = "regId";

    public static final String UMENG = "Umeng";

    public static final String UMENG_REG_ID = "UMengRegId";

    public static final String UNIQUE_ID = "uniqueId";
}

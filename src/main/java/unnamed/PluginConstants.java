/*
 * Holds shared plugin key strings and two integer type codes. The private constructor prevents
 * instances. "Type" and "pluginType" are separate keys.
 */
package unnamed;

public final class PluginConstants {
    public static final String URL = "url";
    public static final String SYMBOLIC_NAME = "symbolicName";
    public static final String PLUGIN_TYPE = "pluginType";
    public static final String TYPE = "Type";
    public static final String VERSION = "version";

    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    private PluginConstants() {
    }

}

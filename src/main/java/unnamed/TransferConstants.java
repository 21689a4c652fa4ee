/*
 * Holds two shared string constants: a module name and a path suffix.
 */
package unnamed;

public class TransferConstants {
    public static final String MODULE_NAME = "TransferModule";
    public static final String PATH_SUFFIX = "/S";

}

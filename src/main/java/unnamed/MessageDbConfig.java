/*
 * Mutable static database settings: file name, 50 MiB size cap and message cap.
 */
package unnamed;

public class MessageDbConfig {
    public static String DATABASE_NAME = "MessageInfo.db";
    public static long MAX_DATABASE_SIZE = 50L * 1024 * 1024;
    public static int MAX_MESSAGE_COUNT = 200;
}

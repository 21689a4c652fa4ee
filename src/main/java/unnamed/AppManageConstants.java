/*
 * Holds the command names and response keys that the app management controller uses, and cannot be
 * instantiated. Some constant names do not match their values: GET_APP_MANAGE_LIST sends
 * GET_APP_MANAGE_DEV, and GET_APP_MANAGE_CLASS sends GET_APP_MANAGE_LIST.
 */
package unnamed;

public final class AppManageConstants extends BaseConstants {

    public static final String GET_APP_MANAGE_LIST = "GET_APP_MANAGE_DEV";

    public static final String DELETE_APP_MANAGE_DEVICE = "DEL_APP_MANAGE_DEV";

    public static final String ADD_APP_MANAGE_DEVICE = "ADD_APP_MANAGE_DEV";

    public static final String SET_APP_MANAGE_DEVICE = "SET_APP_MANAGE_DEV";

    public static final String SET_APP_MANAGE_STATUS = "SET_APP_MANAGE_STATUS";

    public static final String GET_APP_MANAGE_STATUS = "GET_APP_MANAGE_STATUS";

    public static final String GET_APP_MANAGE_CLASS = "GET_APP_MANAGE_LIST";

    /**
     * Response key read to get the app management enable status.
     */
    public static final String MESH_ENABLE = "Enable";

    public static final String APP_MANAGE = "AppManage";

    public static final String CLASS = "class";

    private AppManageConstants() {
        super();
    }
}

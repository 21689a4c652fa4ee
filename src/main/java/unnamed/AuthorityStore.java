/*
 * Saves and reads a per-type authority status as an int in SharedPreferences plus a boolean in
 * PreferenceStore, both under one key chosen by type. AUTHORITY_TYPE_ONE maps to one key and every
 * other type maps to the second key. getAuthorityStatus reduces the stored pair to 0, 1 or 2.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * 权限状态存储
 */
public class AuthorityStore {

    /**
     * 权限类型：对应MPAuthorityStatus_145
     */
    public static final int AUTHORITY_TYPE_ONE = 1;

    /**
     * 权限类型：对应MPAuthorityStatus_144
     */
    public static final int AUTHORITY_TYPE_TWO = 2;

    private static final String AUTH_STATUS_APPLING_INCORRECT = "MPAuthorityStatus_145";

    private static final String AUTH_STATUS_APPLING_CORRECT = "MPAuthorityStatus_144";

    /**
     * 权限状态:申请中|已开通
     */
    private static final int AUTH_STATUS_ONE = 1;

    /**
     * 权限状态:申请中
     */
    private static final int AUTH_STATUS_TWO = 2;

    /**
     * 权限状态:关闭,未存状态时取默认值0
     */
    private static final int AUTH_STATUS_OTHER = 0;

    /**
     * A stored int of 0, which is also the default when nothing was saved, or 2 gives 2. Any other
     * int gives 1 when the boolean is false and 0 when it is true; for example, int 1 with boolean
     * true yields 0.
     */
    public static int getAuthorityStatus(int type) {
        String authStatus = AUTH_STATUS_APPLING_CORRECT;
        SharedPreferences sharePreferences = PreferenceStore.getPreferences();
        if (AUTHORITY_TYPE_ONE == type) {
            authStatus = AUTH_STATUS_APPLING_INCORRECT;
        }
        int status = sharePreferences.getInt(authStatus, AUTH_STATUS_OTHER);
        boolean isNasReqStatus = PreferenceStore.getInstance().getBoolean(authStatus);
        return (AUTH_STATUS_OTHER == status || AUTH_STATUS_TWO == status) ? AUTH_STATUS_TWO : (!isNasReqStatus ? AUTH_STATUS_ONE : AUTH_STATUS_OTHER);
    }

    /**
     * Writes the boolean and the int under the same key so getAuthorityStatus reads them as a
     * pair; apply() saves the int asynchronously.
     */
    public static void setAuthorityStatus(int authStatus, boolean isNasReqStatus, int type) {
        String status = AUTH_STATUS_APPLING_CORRECT;
        SharedPreferences sharePreferences = PreferenceStore.getPreferences();
        if (AUTHORITY_TYPE_ONE == type) {
            status = AUTH_STATUS_APPLING_INCORRECT;
        }
        PreferenceStore.getInstance().putBoolean(status, isNasReqStatus);
        sharePreferences.edit().putInt(status, authStatus).apply();
    }
}

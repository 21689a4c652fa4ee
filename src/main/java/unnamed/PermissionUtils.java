/*
 * Helpers for runtime permission checks made from either an Activity or a Fragment.
 * findDeniedPermissions gets the host Activity through toActivity, checks each permission for the
 * current process and user ids under a fixed package name, and returns the denied permissions in
 * input order.
 */
package unnamed;

import android.app.Activity;
import android.os.Process;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 获取当前activity
     *
     * @param object 传入参数
     * @return activity  获取到的activity
     */
    public static Activity toActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else {
            // Any argument that is not an Activity is cast to Fragment.
            return ((Fragment) object).getActivity();
        }
    }

    /**
     * 找到未被开通的权限
     *
     * @param object      当前activity或fragment
     * @param permissions 所有权限
     * @return 未开通的权限
     */
    public static List<String> findDeniedPermissions(Object object, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkPermission(toActivity(object), permission, Process.myPid(), Process.myUid(), "com.huawei.netopen.homenetwork") == PermissionChecker.PERMISSION_DENIED) {
                denyPermissions.add(permission);
            }
        }
        return denyPermissions;
    }
}

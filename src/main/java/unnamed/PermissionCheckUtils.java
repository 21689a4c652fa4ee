/*
 * Decides whether a process may receive data guarded by a permission by combining the platform
 * permission check with an app-op check. checkPermissionForDataDelivery does the work and returns
 * 0 when granted, -1 when the permission is refused or no package is known, and -2 when the op
 * check fails. The three wrappers only choose the pid, uid and package from the own or the calling
 * process.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionCheckUtils {
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;
    public static final int PERMISSION_DENIED_APP_OP = -2;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LibraryScoped {
    }

    private PermissionCheckUtils() {
    }

    public static int checkPermissionForDataDelivery(@NonNull Context context, @NonNull String permission, int pid, int uid, @Nullable String packageName) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        // A permission with no app op is granted on the permission check alone.
        String op = AppOpsHelper.opForPermission(permission);
        if (op == null) {
            return 0;
        }
        if (packageName == null) {
            // With no package given, the first package sharing the uid is used; a uid with no
            // packages is denied.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                packageName = packagesForUid[0];
            } else {
                return -1;
            }
        }
        int myUid = Process.myUid();
        String ownPackageName = context.getPackageName();
        // The app's own package is checked directly, any other package goes through the proxy op
        int opResult = myUid == uid && ObjectUtils.equals(ownPackageName, packageName)
                ? AppOpsHelper.checkOwnOp(context, uid, op, packageName)
                : AppOpsHelper.noteProxyOp(context, op, packageName);
        // Any nonzero op result maps to -2.
        return opResult != 0 ? -2 : 0;
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return checkPermissionForDataDelivery(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

    public static int checkCallingPermissionNotSelf(@NonNull Context context, @NonNull String permission, @Nullable String packageName) {
        // A call from the own process is refused outright; only other processes are checked.
        return Binder.getCallingPid() == Process.myPid() ? PERMISSION_DENIED : checkPermissionForDataDelivery(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }

    public static int checkCallingOrSelfPermission(@NonNull Context context, @NonNull String permission) {
        // For the own process its package name is passed; otherwise null, so the package is looked
        // up from the calling uid.
        return checkPermissionForDataDelivery(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), Binder.getCallingPid() == Process.myPid() ? context.getPackageName() : null);
    }
}

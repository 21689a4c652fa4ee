/*
 * Asks the user for Android runtime permissions and reports the outcome through a
 * PermissionRequestListener, keyed by a request code. An instance is built with createFromActivity
 * or createFromFragment, then given permissions, request code and listener through chained setters
 * before requestPermissions is called. Each permission's last request time is kept in app shared
 * preferences under the permission name, so requests can be limited to once per 48 hours. The
 * static check methods take their own target, permissions and listener and decide accept or
 * refused from the currently denied permissions, showing an explanatory dialog in one case.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PermissionRequester {
    /**
     * 48 hours: 48 × 3,600,000 ms.
     */
    private static final long REQUEST_INTERVAL_MS = 172800000L;

    private PermissionRequestListener listener;

    private int requestCode;

    private String[] permissions;

    private final Object target;

    private PermissionRequester(Object target) {
        this.target = target;
    }

    /**
     * Returns the denied permissions whose last recorded request is more than 48 hours old, and
     * stamps each returned one with the current time as a side effect. For example, a permission
     * last asked 49 hours ago is kept and re-stamped, while one asked 10 hours ago is dropped.
     */
    private List<String> filterStalePermissions(List<String> permissions) {
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : permissions) {
            long lastRequestTimeMs = AppSharedPreferences.getLong(permission);

            if (System.currentTimeMillis() - lastRequestTimeMs > REQUEST_INTERVAL_MS) {
                // Save the timestamp now since we're about to request it
                AppSharedPreferences.setLong(permission, System.currentTimeMillis());
                permissionsToRequest.add(permission);
            }
        }

        return permissionsToRequest;
    }

    /**
     * The listener is optional in the instance API, so calls to it are guarded.
     */
    private void notifyAccepted() {
        if (listener != null) {
            listener.accept(requestCode);
        }
    }

    /**
     * Maps permission names to localized labels. A set is used so that fine and coarse location
     * yield a single location label. Permissions outside the five listed give no label.
     */
    private static Set<String> describePermissions(Activity activity, List<String> permissions) {
        Set<String> descriptions = new HashSet<>();

        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    descriptions.add(
                        activity.getString(R.string.permission_location));
                    break;

                case "android.permission.READ_EXTERNAL_STORAGE":
                    descriptions.add(
                        activity.getString(R.string.permission_storage));
                    break;

                case "android.permission.CAMERA":
                    descriptions.add(
                        activity.getString(R.string.permission_camera));
                    break;

                case "android.permission.READ_CONTACTS":
                    descriptions.add(
                        activity.getString(R.string.permission_address_book));
                    break;

                default :
            }
        }

        return descriptions;
    }

    public static void checkLocationPermission(
        Object target, int requestCode,
        String[] permissions, PermissionRequestListener listener) {
        List<String> permissionsNotGranted = PermissionUtils.findDeniedPermissions(target, permissions);

        // Refused only when both location permissions are denied; having either the fine or the
        // coarse one granted counts as accepted.
        if (permissionsNotGranted.contains("android.permission.ACCESS_FINE_LOCATION")
            && permissionsNotGranted.contains(
            "android.permission.ACCESS_COARSE_LOCATION")) {
            listener.refused(requestCode);
        } else {
            listener.accept(requestCode);
        }
    }

    public static void checkPermission(
        Object target, int requestCode,
        String[] permissions, PermissionRequestListener listener) {
        List<String> permissionsNotGranted = PermissionUtils.findDeniedPermissions(target, permissions);
        if (permissionsNotGranted.isEmpty()) {
            listener.accept(requestCode);
            return;
        }
        // Keeps the denied permissions for which the system would not show a rationale, and those
        // get the explanatory dialog. If every denied permission would show a rationale, the
        // listener is told refused without a dialog.
        List<String> permissionsNotGiven = new ArrayList<>();

        for (String permissionNotGranted : permissionsNotGranted) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                PermissionUtils.toActivity(target), permissionNotGranted)) {
                permissionsNotGiven.add(permissionNotGranted);
            }
        }

        if (!permissionsNotGiven.isEmpty()) {
            showPermissionDenialDialog(
                target, requestCode, permissionsNotGiven, listener);
        } else {
            listener.refused(requestCode);
        }
    }

    public static void checkStoragePermission(
        Object target, int requestCode,
        String[] permissions, PermissionRequestListener listener) {
        List<String> permissionsNotGranted = PermissionUtils.findDeniedPermissions(target, permissions);

        // Only READ_EXTERNAL_STORAGE decides the outcome; other entries in permissions are checked
        // but do not change the result.
        if (permissionsNotGranted.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            listener.refused(requestCode);
        } else {
            listener.accept(requestCode);
        }
    }

    /**
     * Stamps every given permission with the current time, so a later interval check counts from
     * this request.
     */
    private void saveRequestTime(List<String> permissions) {
        for (String permission : permissions) {
            AppSharedPreferences.setLong(
                permission, System.currentTimeMillis());
        }
    }

    private static void showPermissionDenialDialog(
        Object target, int requestCode, List<String> permissionsNotGranted,
        PermissionRequestListener listener) {
        Activity activity = PermissionUtils.toActivity(target);
        List<String> permissionDescriptions =
            new ArrayList<>(describePermissions(activity, permissionsNotGranted));

        // When no permission has a known description, no dialog appears and the listener is told
        // refused at once.
        if (permissionDescriptions.isEmpty()) {
            listener.refused(requestCode);
            return;
        }

        // The list's toString is wrapped in brackets, which the substring strips: [Location,
        // Camera] becomes "Location, Camera". Label order follows the HashSet and is not fixed.
        String message =
            String.format(Locale.ENGLISH, activity.getString(R.string.no_permission_tip),
                permissionDescriptions.toString().substring(1,
                    permissionDescriptions.toString().length() - 1));

        new AppMessageDialog.Builder(PermissionUtils.toActivity(target))
            .setMessage(message)
            .setPositive(R.string.tip_knowit)
            .addOnClickResultCallback(
                new AppCommonDialog.OnClickResultCallback() {
                    // The single positive button reports refused, so this dialog never leads to
                    // accept.
                    @Override
                    public void confirm() {
                        listener.refused(requestCode);
                    }
                }
            )
            .build()
            .show();
    }

    public static PermissionRequester createFromActivity(Activity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester createFromFragment(
        Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public PermissionRequester setListener(PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * When checkInterval is true, denied permissions asked within the last 48 hours are left out,
     * and if none remain the listener is told refused with no system prompt. When it is false,
     * every denied permission is stamped and requested. In both request paths this method does not
     * notify the listener itself.
     */
    public void requestPermissions(boolean checkInterval) {
        List<String> permissionsNotGranted = PermissionUtils.findDeniedPermissions(target, permissions);
        if (permissionsNotGranted.isEmpty()) {
            notifyAccepted();
            return;
        }

        if (checkInterval) {
            List<String> permissionsToRequest =
                filterStalePermissions(permissionsNotGranted);

            if (permissionsToRequest.isEmpty()) {
                if (listener != null) {
                    listener.refused(requestCode);
                }
                return;
            }

            ActivityCompat.requestPermissions(PermissionUtils.toActivity(target),
                permissionsToRequest.toArray(new String[0]), requestCode);
        } else {
            saveRequestTime(permissionsNotGranted);
            ActivityCompat.requestPermissions(PermissionUtils.toActivity(target),
                permissionsNotGranted.toArray(new String[0]), requestCode);
        }
    }

    public PermissionRequester setRequestCode(int requestCode) {
        this.requestCode = requestCode;

        return this;
    }

    public PermissionRequester setPermissions(String[] permissions) {
        if (permissions != null) {
            // Defensive copy to prevent external modification
            this.permissions = permissions.clone();
        } else {
            this.permissions = null;
        }

        return this;
    }
}

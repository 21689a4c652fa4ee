/*
 * Singleton that turns permission-type codes into Android runtime permission names and hands them
 * to PermissionRequester, which reports back through this class's PermissionRequestListener
 * methods. Most check methods first test whether the permission is already held and, if so, call
 * accept at once; otherwise they show an explanatory dialog, and its confirm button starts the
 * system request. Only one PermissionResult is stored: each request overwrites mPermissionResult,
 * so an outcome that arrives after a newer request goes to the newer callback. The hosting
 * activity must pass its permission-result data to one of the onRequest...Result methods for any
 * callback to fire.
 */
package com.huawei.netopen.common.dataservice;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import unnamed.PermissionRequestListener;
import unnamed.PermissionRequester;

public final class PermissionPresenter implements PermissionRequestListener {
    public static final int FORCE_UPGRADE_REQUEST_CODE = 16;

    /**
     * These type codes are read by getTypePermissions; any other value adds no permission.
     */
    public static final int PERMISSION_LOCATION_TYPE = 0;

    public static final int PERMISSION_CAMERA_TYPE = 1;

    public static final int PERMISSION_STORAGE_TYPE = 2;

    public static final int PERMISSION_ADDRESS_BOOK_TYPE = 3;

    public static final int DEFAULT_REQUEST_CODE = 0;

    private static final PermissionPresenter INSTANCE = new PermissionPresenter();

    /**
     * Set by both request methods. accept and refused dereference it without a null check.
     */
    private PermissionPresenter.PermissionResult mPermissionResult;


    private PermissionPresenter() {
    }

    public static PermissionPresenter getInstance() {
        return INSTANCE;
    }

    /**
     * Maps permission types to Android permission names.
     *
     * @param types permission types, see {@link #PERMISSION_LOCATION_TYPE}, {@link #PERMISSION_CAMERA_TYPE},
     *              {@link #PERMISSION_STORAGE_TYPE}, {@link #PERMISSION_ADDRESS_BOOK_TYPE}
     * @return permission names
     */
    private String[] getTypePermissions(int[] types) {
        // Duplicate types are not merged, so {0, 0} lists both location permissions twice. For
        // example, {1, 2} on API 32 gives [CAMERA, READ_EXTERNAL_STORAGE], plus
        // WRITE_EXTERNAL_STORAGE when AppIdUtil.isMaintenance() is true.
        List<String> permissions = new ArrayList<>();
        for (int type : types) {
            if (type == PERMISSION_LOCATION_TYPE) {
                permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
            } else if (type == PERMISSION_CAMERA_TYPE) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (type == PERMISSION_STORAGE_TYPE) {
                // On API 33 and later the storage type contributes nothing, so a storage-only
                // request passes an empty permission array.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (AppIdUtil.isMaintenance() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (type == PERMISSION_ADDRESS_BOOK_TYPE) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * True means there is nothing to ask for: either the API level is 33 or higher, or
     * READ_EXTERNAL_STORAGE is already granted. WRITE_EXTERNAL_STORAGE is not checked here.
     */
    private boolean isSupportStoragePermission(Activity activity) {
        // From API 33 on, the storage read permission is not requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermission(Activity activity, int[] type, PermissionResult result) {
        // Uses request code 0.
        checkPermission(activity, type, result, DEFAULT_REQUEST_CODE);
    }

    public void checkPermission(Activity activity, int[] type, PermissionResult result, int requestCode) {
        // Must be stored before the requester starts, because its listener callbacks read this
        // field.
        mPermissionResult = result;
        PermissionRequester.createFromActivity(activity)
            .setPermissions(getTypePermissions(type))
            .setListener(this)
            .setRequestCode(requestCode)
            .requestPermissions(false);
    }

    public void checkCameraPermission(Activity activity, PermissionResult result) {
        // On the fast path the callback fires synchronously and mPermissionResult is left
        // unchanged.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            result.accept();
            return;
        }

        DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice), activity.getString(R.string.agree),
            activity.getString(R.string.apply_for_camera_permission), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    checkPermission(activity, new int[] {PERMISSION_CAMERA_TYPE}, result);
                }
            });
    }

    public void checkStoragePermission(Activity activity, PermissionResult result) {
        if (isSupportStoragePermission(activity)) {
            result.accept();
            return;
        }

        DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice),
            activity.getString(R.string.agree), activity.getString(R.string.apply_for_storage_permission),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    checkPermission(activity, new int[] {PERMISSION_STORAGE_TYPE}, result);
                }
            });
    }

    /**
     * Both checks must pass for the fast path. If either fails, the follow-up request asks for
     * both types again, even the one already held. CommonPermissionCallback has empty methods, so
     * callers override only what they need.
     */
    public void checkStorageAndCameraPermission(Activity activity, CommonPermissionCallback result) {
        if (isSupportStoragePermission(activity)
            && PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            result.accept();
            return;
        }
        DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice),
            activity.getString(R.string.agree), activity.getString(R.string.apply_for_storage_and_camera_permission),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    checkPermission(activity, new int[] {PERMISSION_STORAGE_TYPE, PERMISSION_CAMERA_TYPE}, result);
                }
            });
    }

    /**
     * VpnService.prepare returns null when the app is already prepared, using the application
     * context. In the dialog case, confirm and cancel map straight to accept and refused, and no
     * system request is made here.
     */
    public void checkVpnPermission(Activity activity, String message, PermissionResult result) {
        if (VpnService.prepare(BaseApplication.getInstance()) == null) {
            result.accept();
            return;
        }

        DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice),
            activity.getString(R.string.agree), message, new AppCommonDialog.OnClickResultCallback() {


                @Override
                public void confirm() {
                    result.accept();
                }

                @Override
                public void cancel() {
                    result.refused();
                }
            }
        );
    }

    public void checkLocationPermission(Activity activity, PermissionResult result) {
        // Both coarse and fine location must be granted for the fast path.
        int permission1 = PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission2 = PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            result.accept();
            return;
        }

        DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice),
            activity.getString(R.string.agree), activity.getString(R.string.apply_for_location_permission),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Requests without a rationale because this dialog has just explained it.
                    // Unlike the camera and storage dialogs, cancel reports refused.
                    checkLocationPermission(activity, PERMISSION_LOCATION_TYPE, false, result);
                }

                @Override
                public void cancel() {
                    result.refused();
                }
            });
    }

    public void checkLocationPermission(Activity activity, int type, PermissionResult result) {
        // Defaults to showing the rationale.
        checkLocationPermission(activity, type, true, result);
    }

    /**
     * The type argument is passed through as any permission-type code. No request code is set
     * here, and mPermissionResult is overwritten.
     */
    public void checkLocationPermission(Activity activity, int type, boolean needRationale, PermissionResult result) {
        mPermissionResult = result;
        PermissionRequester.createFromActivity(activity)
            .setPermissions(getTypePermissions(new int[] {type}))
            .setListener(this)
            .requestPermissions(needRationale);
    }

    /**
     * These three entry points delegate to different PermissionRequester checks, so the activity
     * should route each result to the variant matching the kind of request it made.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, Activity activity) {
        PermissionRequester.checkPermission(activity, requestCode, permissions, this);
    }

    public void onRequestLocationPermissionsResult(int requestCode, @NonNull String[] permissions, Activity activity) {
        PermissionRequester.checkLocationPermission(activity, requestCode, permissions, this);
    }

    public void onRequestStoragePermissionsResult(int requestCode, @NonNull String[] permissions, Activity activity) {
        PermissionRequester.checkStoragePermission(activity, requestCode, permissions, this);
    }

    /**
     * The request code is ignored; the outcome goes to whichever callback was stored last.
     */
    @Override
    public void accept(int requestCode) {
        mPermissionResult.accept();
    }

    @Override
    public void refused(int requestCode) {
        mPermissionResult.refused();
    }

    /**
     * permission grant {@link #accept}, {@link #refused}.
     *
     */
    public interface PermissionResult {
        /**
         * permission 申请成功
         *
         */
        void accept();

        /**
         * permission 申请失败
         *
         */
        void refused();
    }

    /**
     * No-op base class, so callers can override only accept or only refused.
     */
    public static class CommonPermissionCallback implements PermissionResult {
        @Override
        public void accept() {

        }

        @Override
        public void refused() {

        }
    }

}

/*
 * Maps request codes to the Android permissions they need, and checks, requests and interprets
 * results for them, varying by SDK level and ApModeChecker modes. needsAllFilesAccess decides
 * whether a code goes through the all-files settings screen or through runtime permissions from
 * getPermissionsFor. filterDenied is the shared grant check against the module's application
 * context. PermissionActivity drives requestPermissions and handlePermissionsResult with its
 * PermissionCallback, and checkAndLaunch starts that activity when hasPermission is false.
 * Separate helpers ask for the notification permission and show a VPN explanation dialog.
 */
package com.huawei.fttr.module.nas.NasUtil.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Window;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ApModeChecker;
import unnamed.LogUtils;
import unnamed.NasDialogUtil;
import unnamed.NasPreloadPermission;
import unnamed.PreferenceStore;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

/**
 * 申请权限
 *
 */
public final class PermissionUtils {

    // 图片视频权限
    public static final int CODE_MEDIA = 10;

    // 存储权限
    public static final int CODE_STORAGE = 20;

    // 所有文件权限
    public static final int CODE_ALL_FILES = 30;

    public static final String TAG = PermissionUtils.class.getSimpleName();

    // 获取被拒绝授权的权限
    public static List<String> filterDenied(String[] permissions) {
        // Keeps input order and returns an empty list for empty input. It checks against the
        // module's application context, not a passed activity.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(NasModule.getInstance().getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    // 申请相应的权限
    public static void requestPermissions(Activity activity, int requestCode, PermissionCallback callback) {
        // 全部文件权限（不是普通权限）
        if (needsAllFilesAccess(requestCode)) {
            // All-files access cannot be granted through the runtime dialog, so this package's
            // settings page opens. The callback is not used on this path; the answer comes back in
            // the activity's onActivityResult with requestCode.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            return;
        }

        // 检查普通权限
        String[] neededPermissions = PermissionUtils.getPermissionsFor(requestCode);
        // Example: CODE_MEDIA on Android 13 in scoped mode asks for READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO. If both are already granted, onGranted fires without any dialog.
        List<String> denied = PermissionUtils.filterDenied(neededPermissions);
        if (denied.isEmpty() && callback != null) {
            callback.onGranted();
            return;
        }
        // Only still-denied permissions are requested, so granted ones are not asked again.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    /**
     * handle the result of requesting the specified permission(s);
     *
     * @param requestCode  The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions.
     */
    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // The live grant state is re-checked instead of reading the dialog's grant results.
        List<String> denied = PermissionUtils.filterDenied(permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }

        List<String> deniedPermissionsNoTip = new ArrayList<>();
        for (String permission : denied) {
            // After a denial, a false rationale answer marks a permission the system will no
            // longer prompt for, such as after "don't ask again".
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedPermissionsNoTip.add(permission);
            }
        }
        // Every denied permission can still be asked for again, so this is a plain denial.
        if (deniedPermissionsNoTip.isEmpty()) {
            LogUtils.logInfo(TAG, "onRequestPermissionResult deniedPermissionsNoTip isEmpty");
            callback.onDenied();
            return;
        }
        for (String item : deniedPermissionsNoTip) {
            if (item.equals(Manifest.permission.READ_MEDIA_IMAGES) || item.equals(
                    Manifest.permission.READ_MEDIA_VIDEO) || item.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The first time a media or storage permission lands here, only the
                // antoRefusedMediaPermission flag is stored and onDenied fires. From then on, the
                // app details settings page opens instead, and its return reaches
                // onActivityResult.
                if (!PreferenceStore.getInstance().getBoolean("antoRefusedMediaPermission")) {
                    PreferenceStore.getInstance().putBoolean("antoRefusedMediaPermission", true);
                    callback.onDenied();
                    return;
                }

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                LogUtils.logVerbose(TAG, "onRequestPermissionResult startActivityForResult code:" + requestCode);
                // One settings screen is opened, for the first matching permission.
                break;
            }
        }
    }


    /**
     * Request code for the POST_NOTIFICATIONS runtime request below.
     */
    public static final int CODE_NOTIFICATION = 40;

    /**
     * The notification permission the VPN service's notification needs (Android 13 and later).
     * Granted, the callback hears onGranted at once; otherwise an activity context asks for it and
     * the callback hears onDenied, so the caller can try again once it is granted.
     */
    public static void requestPermission(Context context, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // A non-activity context cannot show the dialog, so it just reports denial.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[] {Manifest.permission.POST_NOTIFICATIONS}, CODE_NOTIFICATION);
        }
        // Reached right after the request is issued, before the user has answered.
        callback.onDenied();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface ResultCallback {
        void onResult(boolean granted);
    }

    /**
     * 提供VPN的权限说明
     */
    public static void showVpnPermissionDialog(Context activity, PermissionCallback permissionCallback) {
        Dialog dialog = NasDialogUtil.createBottomDialogFromLayout(activity, R.layout.dialog_permission_tips, false);
        // Touching outside cannot close the dialog, so only agree or refuse ends it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            ((TextView) window.findViewById(R.id.tip_title)).setText(R.string.nas_vpn_permissions_title);
            ((TextView) window.findViewById(R.id.tip_des)).setText(R.string.nas_vpn_permissions_desc);
            window.findViewById(R.id.agree).setOnClickListener(v -> {
                // The callback runs before dismiss. If the window is null, neither button is
                // wired.
                permissionCallback.onGranted();
                dialog.dismiss();
            });
            window.findViewById(R.id.refuse).setOnClickListener(v -> {
                permissionCallback.onDenied();
                dialog.dismiss();
            });
        }
    }

    /**
     * 判断是否具有权限，若没有则启动 PermissionActivity
     */
    public static boolean checkAndLaunch(int requestCode, ActivityResultLauncher<Intent> launcher) {
        // True means already granted. Otherwise the activity is launched and false is returned;
        // the answer arrives in the launcher's result as EXTRA_HAS_PERMISSION.
        if (hasPermission(requestCode)) return true;
        launcher.launch(PermissionActivity.createIntent(requestCode));
        return false;
    }

    public static String[] getPermissionsFor(int requestCode) {
        // A set, so the order of the returned array is not fixed and no entry repeats.
        Set<String> permissions = new HashSet<>();
        // 如果是图片视频权限
        if (requestCode == CODE_MEDIA) {
            // 判断是否需要全部文件权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !ApModeChecker.isScopedMediaMode()) {
                // Example for CODE_MEDIA: Android 11 outside scoped mode gets
                // MANAGE_EXTERNAL_STORAGE; Android 13 in scoped mode gets the two media
                // permissions; Android 10 gets READ_EXTERNAL_STORAGE.
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.addAll(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO));
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (requestCode == CODE_STORAGE) {
            // 如果支持所有文件权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            // CODE_ALL_FILES and any unknown code land here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissions.toArray(new String[0]);
    }

    public static boolean hasPermission(int requestCode) {
        if (ApModeChecker.isPreloadPermissionMode()) {
            // Preload mode overrides every request code.
            return NasPreloadPermission.getInstance().hasStoragePermission();
        }
        // 全部文件权限（不是普通权限）
        if (needsAllFilesAccess(requestCode)) {
            // This is the system's all-files access state, not a runtime grant.
            return Environment.isExternalStorageManager();
        }
        // 检查普通权限
        if (requestCode == CODE_MEDIA
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            // In scoped mode, CODE_MEDIA still counts as granted when the app already has
            // all-files access.
            return true;
        }
        String[] neededPermissions = getPermissionsFor(requestCode);
        return filterDenied(neededPermissions).isEmpty();
    }

    public static boolean needsAllFilesAccess(int requestCode) {
        // Example on Android 11 or later: in scoped mode, CODE_MEDIA gives false and CODE_STORAGE
        // or CODE_ALL_FILES gives true. Outside scoped mode, every code gives true. Below Android
        // 11 it is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                (!ApModeChecker.isScopedMediaMode() || requestCode == CODE_STORAGE || requestCode == CODE_ALL_FILES);
    }
}

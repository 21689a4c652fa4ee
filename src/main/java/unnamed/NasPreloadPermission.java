/*
 * Checks and requests external-storage permissions through LinkHomeServiceHelper, using one shared
 * instance. On API level 30 and later the set also includes MANAGE_EXTERNAL_STORAGE.
 * requestStoragePermission first checks the same set via hasStoragePermission and asks the helper
 * only when the set is not granted. It reports the outcome as a Boolean to the optional callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.PermissionInfoBean;

import java.util.Arrays;

/**
 * nas preload 权限
 *
 */
public final class NasPreloadPermission {
    /**
     * Passed to the helper for both the check and the request, while log lines use the caller's
     * tag.
     */
    public static final String TAG = "Nas PreLoad";

    public static final int ANDROID_R_SDK = 30;

    public static NasPreloadPermission getInstance() {
        return INSTANCE;
    }

    /**
     * request storage permission
     *
     * @param tag tag
     * @param activity activity
     * @param callback callback
     */
    public void requestStoragePermission(String tag, Activity activity,
            ICommonLinkHomeService.Callback<Boolean> callback) {
        // Built before the grant check but used only when a request is needed; it matches the list
        // in hasStoragePermission.
        String[] permissionsCollection = Build.VERSION.SDK_INT >= ANDROID_R_SDK
                ? new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.MANAGE_EXTERNAL_STORAGE"}
                : new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // When the permissions are already granted, the callback fires at once with true on the
        // calling thread and no request is made.
        if (hasStoragePermission()) {
            LogUtils.logVerbose(tag, "Already Get Storage Permission");
            if (callback != null) {
                callback.handle(true);
            }
            return;
        }

        PermissionInfoBean permissionInfoBean = new PermissionInfoBean(permissionsCollection, null, null, null);

        // Maps the helper's outcome to the callback: onGrant gives true and onDeny gives false.
        // With a null callback the result is only logged.
        ICommonLinkHomeService.PermissionCallback permissionCallback =
                new ICommonLinkHomeService.PermissionCallback() {
            @Override
            public void onDeny() {
                LogUtils.logTrace(tag, "Storage Permission not Granted");
                if (callback != null) {
                    callback.handle(false);
                }
            }

            @Override
            public void onGrant() {
                LogUtils.logVerbose(tag, "Get Storage Permission");
                if (callback != null) {
                    callback.handle(true);
                }
            }
        };
        LinkHomeServiceHelper.getInstance().requestPermission(activity, permissionInfoBean, permissionCallback, TAG);
    }

    /**
     * Determine whether there is read and write permission
     *
     * @return there is read and write permission or not
     */
    public boolean hasStoragePermission() {
        String[] permissionsCollection = Build.VERSION.SDK_INT >= ANDROID_R_SDK
                ? new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.MANAGE_EXTERNAL_STORAGE"}
                : new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        return LinkHomeServiceHelper.getInstance().checkSelfPermission(Arrays.asList(permissionsCollection), TAG);
    }

    /**
     * Created during class initialization, and getInstance returns this same object. TAG and
     * ANDROID_R_SDK are compile-time constants, so their place in the class does not matter.
     */
    public static final NasPreloadPermission INSTANCE = new NasPreloadPermission();
}

/*
 * Shows a long-duration toast with a custom layout holding the app icon and a message, keeping at
 * most one toast from these methods on screen at a time. Both public methods build it through
 * buildToast, which first cancels the toast stored in the shared static field and then stores the
 * new one. showToastWithOffset also pins the toast to the bottom edge.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.netopen.common.R;

public class CustomToastUtils {
    private static final String TAG = "bp8";
    private static final int TOAST_OFFSET_Y = 140;

    /**
     * Last toast built here; buildToast cancels it before replacing it, so a new message cuts off
     * the previous one.
     */
    private static Toast currentToast;

    private static void cancelCurrentToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the system's own dimension resource by name; a result of 0 means it does not
        // exist, and the height is then taken as 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id != 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    private static void buildToast(Context context, CharSequence message) {
        cancelCurrentToast();
        currentToast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.tc_activity_toast, null);

        ImageView authorizeIconIv = layout.findViewById(R.id.system_icon);
        // The icon is shown only on Android 13 (API 33) and later; on older versions it is hidden
        // but still loaded.
        authorizeIconIv.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? View.VISIBLE : View.GONE);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            authorizeIconIv.setImageDrawable(pm.getApplicationIcon(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            SensitiveLogger.errorFormat(TAG, "get appInfo error:%s", e.toString());
        }
        ((TextView) layout.findViewById(R.id.toast_show)).setText(message);
        currentToast.setView(layout);
        currentToast.setDuration(Toast.LENGTH_LONG);
    }

    public static void showToastWithOffset(Context context, CharSequence message, boolean alignedToCenter) {
        if (context == null) {
            SensitiveLogger.error(TAG, "context is null while showing toast");
            return;
        }
        buildToast(context, message);
        // Example: a 96 px navigation bar with alignedToCenter gives an x offset of -48, shifting
        // the toast left by half the bar; otherwise x is 0. The toast always sits 140 px above the
        // bottom.
        int offset = alignedToCenter ? getNavigationBarHeight(context) / 2 : 0;
        currentToast.setGravity(Gravity.BOTTOM, -offset, TOAST_OFFSET_Y);
        currentToast.show();
    }

    public static void showToast(Context context, CharSequence message) {
        if (context == null) {
            SensitiveLogger.error(TAG, "context is null while showing toast");
            return;
        }
        buildToast(context, message);
        currentToast.show();
    }
}

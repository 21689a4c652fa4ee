package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Toasts of the storage screens, and the messages for the storage service's error codes. Any
 * thread may call; the toast is shown on the main thread.
 */
public final class NasToastUtil {
    /**
     * The storage service answers 10 while it is busy with another operation.
     */
    public static final int ERROR_CODE_BUSY = 10;

    private static final int OP_SERVER_DELETED = 1;

    private static final int OP_LOCAL_DELETED = 2;

    private static final int OP_SERVER_FAILED = 3;

    private static final Pattern ERROR_CODE_PATTERN = Pattern.compile("errorCode\\D{0,3}(-?\\d+)");

    private NasToastUtil() {
    }

    public static void showToast(int resId) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Result of a delete where every item failed. Items skipped because they are default folders
     * get their own message.
     */
    public static void showDeleteFail(boolean hasSkippedDefault) {
        showToast(hasSkippedDefault ? R.string.cannot_delete_default_folder : R.string.delete_failed);
    }

    public static void showDeleteFailToast(boolean hasSkippedDefault) {
        showDeleteFail(hasSkippedDefault);
    }

    public static void showDeleteToast(boolean hasSkippedDefault) {
        showDeleteFail(hasSkippedDefault);
    }

    /**
     * Result of a delete where some items went: all of them, or only a part.
     */
    public static void showDeleteResult(boolean hasSkippedDefault, boolean allDeleted) {
        if (!allDeleted) {
            showToast(R.string.partial_delete_failed);
        } else if (hasSkippedDefault) {
            showToast(R.string.cannot_delete_default_folder);
        } else {
            showToast(R.string.delete_success);
        }
    }

    public static void showDeleteResultToast(boolean hasSkippedDefault, boolean allDeleted) {
        showDeleteResult(hasSkippedDefault, allDeleted);
    }

    /**
     * Result codes of DeleteOperation: 1 and 2 deleted, 3 failed on the device.
     */
    public static void showByCode(int code) {
        if (code == OP_SERVER_DELETED || code == OP_LOCAL_DELETED) {
            showToast(R.string.delete_success);
        } else if (code == OP_SERVER_FAILED) {
            showToast(R.string.delete_failed);
        }
    }

    public static boolean isErrorCodeTen(BaseResponse response) {
        return response != null && response.errorCode == ERROR_CODE_BUSY;
    }

    public static boolean isErrorCode10(Throwable throwable) {
        Integer code = errorCodeOf(throwable);
        return code != null && code == ERROR_CODE_BUSY;
    }

    /**
     * Shows the message of an error code that has one of its own. Returns whether it did, so the
     * caller shows its general failure message otherwise.
     */
    public static boolean handleErrorCode(BaseResponse response) {
        if (isErrorCodeTen(response)) {
            showToast(R.string.nas_system_busy_failed);
            return true;
        }
        return false;
    }

    public static boolean handleCommonError(BaseResponse response) {
        return handleErrorCode(response);
    }

    public static boolean handleCommonError(Throwable throwable) {
        return handleError(throwable);
    }

    public static boolean handleError(Throwable throwable) {
        if (isErrorCode10(throwable)) {
            showToast(R.string.nas_system_busy_failed);
            return true;
        }
        return false;
    }

    /**
     * A failed reply: its own message when the code has one, else the general failure.
     */
    public static void showErrorToast(BaseResponse response) {
        if (!handleErrorCode(response)) {
            showToast(R.string.nas_operate_failed);
        }
    }

    public static void showResponseError(BaseResponse response) {
        showErrorToast(response);
    }

    public static void showResponseToast(boolean needToast, BaseResponse response) {
        if (needToast) {
            showErrorToast(response);
        }
    }

    public static void showErrorIfNeeded(boolean needToast, BaseResponse response) {
        showResponseToast(needToast, response);
    }

    public static void showErrorToast(Throwable throwable) {
        if (!handleError(throwable)) {
            showToast(R.string.network_connect_failed);
        }
    }

    public static void showError(Throwable throwable) {
        showErrorToast(throwable);
    }

    public static void showError(BaseResponse response) {
        showErrorToast(response);
    }

    /**
     * The device's error code carried by a failure: a NasActionException's code, or the number
     * after "errorCode" in the message of a failed reply.
     */
    private static Integer errorCodeOf(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        String text = throwable instanceof NasActionException
                ? ((NasActionException) throwable).getErrorCode()
                : throwable.getMessage();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(text)) {
            return Integer.valueOf(text);
        }
        Matcher matcher = ERROR_CODE_PATTERN.matcher(text);
        return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
    }

    private static void show(String text, int duration) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        NasThreadUtil.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
    }
}

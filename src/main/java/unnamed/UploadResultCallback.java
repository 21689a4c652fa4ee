package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;

/**
 * The end of a feedback's screenshot upload: "0" from the platform is success, any other answer
 * or a failure is kept as the reason; the feedback's result then goes to its caller on the main
 * thread, as the SDK hands on a feedback's result when no upload is left.
 */
public class UploadResultCallback implements Callback<String> {
    private final FeedbackResult result;

    private final Callback<FeedbackResult> callback;

    public UploadResultCallback(FeedbackResult result, Callback<FeedbackResult> callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handle(String response) {
        if ("0".equalsIgnoreCase(response)) {
            result.setScreenshotSuccess(true);
        } else {
            result.setScreenshotFailedReason(response);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.handle(result));
    }

    @Override
    public void exception(ActionException e) {
        result.setScreenshotFailedReason(e.getErrorCode());
        new Handler(Looper.getMainLooper()).post(() -> callback.handle(result));
    }
}

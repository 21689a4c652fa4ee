package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;

/**
 * The end of a feedback's screenshot upload: "0" from the platform is success, any other answer
 * or a failure is kept as the reason; the feedback's result then goes to its caller.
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
        callback.handle(result);
    }

    @Override
    public void exception(ActionException e) {
        result.setScreenshotFailedReason(e.getErrorCode());
        callback.handle(result);
    }
}

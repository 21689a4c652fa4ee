/*
 * Bridges the save-feedback request to the upload chain. On success it wraps the received string,
 * the FeedbackInfo and the caller's callback in a new FeedbackUploadTask and asks the service to
 * dispatch it. On failure it passes the exception straight to the caller's callback.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;

class FeedbackUploadCallback implements Callback<String>
    {
        final BaseSystemService service;

        final FeedbackInfo feedbackInfo;

        final Callback callback;

        FeedbackUploadCallback(final BaseSystemService service, final FeedbackInfo feedbackInfo, final Callback callback)
        {
            this.service = service;
            this.feedbackInfo = feedbackInfo;
            this.callback = callback;
        }

        @Override
        public void handle(String deviceId)
        {
            // The string received is the feedbackId produced by handleFeedbackId, and it becomes
            // the task's deviceId.
            BaseSystemService.FeedbackUploadTask task = new BaseSystemService.FeedbackUploadTask(deviceId,
                    this.feedbackInfo,
                    new FeedbackResult(),
                    this.callback);
            this.service.dispatchFeedbackResult(task);
        }

        @Override
        public void exception(ActionException e)
        {
            this.callback.exception(e);
        }
    }

/*
 * Bundles a feedback request's ID, info, result object and callback, and checks at construction
 * whether the attached log and screenshot files exist. For each attachment with a non-empty path,
 * it either marks the file as present or writes the code "-5" into the shared FeedbackResult.
 * Attachments with no path leave both the flag and the result untouched. The flags can later be
 * overwritten through their setters.
 */
package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;

import java.io.File;

public class FeedbackSubmission {

    private final Callback<FeedbackResult> callback;

    private final String feedbackId;

    private final FeedbackInfo feedbackInfo;

    private final FeedbackResult feedbackResult;

    /**
     * False until validation finds the file; stays false when no log path is given.
     */
    private boolean logFileExists;

    private boolean screenshotFileExists;

    /**
     * Constructs a new {@link FeedbackSubmission}.
     *
     * @param feedbackId     the feedback ID
     * @param feedbackInfo   the {@link FeedbackInfo}
     * @param feedbackResult the {@link FeedbackResult}
     * @param callback       the callback
     */
    public FeedbackSubmission(String feedbackId, FeedbackInfo feedbackInfo,
                              FeedbackResult feedbackResult, Callback<FeedbackResult> callback) {
        this.feedbackId = feedbackId;

        this.feedbackInfo = feedbackInfo;

        this.feedbackResult = feedbackResult;

        this.callback = callback;

        // Runs last, so feedbackInfo and feedbackResult are assigned before validation reads and
        // writes them; a null feedbackInfo throws here.
        validateAttachments();
    }

    private void validateAttachments() {
        String logFileUrl = feedbackInfo.getLogFileUrl();

        if (!SdkStringUtils.isEmpty(logFileUrl)) {

            // The URL string is used directly as a local file path.
            File logFile = new File(logFileUrl);

            if (!logFile.exists()) {

                // Changes the caller's FeedbackResult, so the reason is visible to anyone holding
                // that object.
                feedbackResult.setLogFailedReason("-5");
            } else {
                logFileExists = true;
            }
        }

        String screenshotFileUrl = feedbackInfo.getScreenshotFileUrl();

        if (!SdkStringUtils.isEmpty(screenshotFileUrl)) {

            File screenshotFile = new File(screenshotFileUrl);

            if (!screenshotFile.exists()) {

                feedbackResult.setScreenshotFailedReason("-5");
            } else {

                screenshotFileExists = true;
            }
        }
    }

    @Keep
    public Callback<FeedbackResult> getCallback() {
        return callback;
    }

    @Keep
    public String getFeedbackId() {
        return feedbackId;
    }

    @Keep
    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    @Keep
    public FeedbackResult getFeedbackResult() {
        return feedbackResult;
    }

    @Keep
    public boolean isLogFileExists() {
        return logFileExists;
    }

    @Keep
    public boolean isScreenshotFileExists() {
        return screenshotFileExists;
    }

    @Keep
    public void setLogFileExists(boolean logFileExists) {
        this.logFileExists = logFileExists;
    }

    @Keep
    public void setScreenshotFileExists(boolean screenshotFileExists) {
        this.screenshotFileExists = screenshotFileExists;
    }
}

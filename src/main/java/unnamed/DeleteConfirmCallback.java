/*
 * Confirmation callback for the feedback delete dialog: on confirm, it passes its stored feedback
 * item to the adapter's listener as it stands at that moment.
 */
package unnamed;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

class DeleteConfirmCallback extends AppCommonDialog.OnClickResultCallback {
    final FeedbackListAdapter adapter;
    final UserFeedback feedback;

    DeleteConfirmCallback(final FeedbackListAdapter adapter, final UserFeedback feedback) {
        this.adapter = adapter;
        this.feedback = feedback;
    }

    @Override
    public void confirm() {
        adapter.listener.onFeedbackDeleted(feedback);
    }
}

package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.entity.FeedbackFrequencyEntityV2;
import com.huawei.netopen.common.entity.FeedbackTypeEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;

/**
 * The choices of the feedback screen (how often the problem happens and what kind it is; one shared
 * set, so the selection made on the screen is the one submitted) and the cloud calls of the
 * feedback list and detail screens.
 */
public final class FeedbackOptionsProvider {
    private static final int PAGE_SIZE = 100;

    private static final FeedbackFrequencyEntityV2[] FREQUENCY_OPTIONS = {
        new FeedbackFrequencyEntityV2(R.string.feedback_frequency_seldom, false),
        new FeedbackFrequencyEntityV2(R.string.feedback_frequency_once_a_day, false),
        new FeedbackFrequencyEntityV2(R.string.feedback_frequency_multiple_times, false),
        new FeedbackFrequencyEntityV2(R.string.feedback_frequency_always, false)
    };

    private static final FeedbackTypeEntity[] PROBLEM_TYPE_OPTIONS = {
        new FeedbackTypeEntity(R.string.feedback_type_dev_problem, false, UserFeedbackCategory.DEVICE),
        new FeedbackTypeEntity(R.string.feedback_type_net_problem, false, UserFeedbackCategory.NETWORK),
        new FeedbackTypeEntity(R.string.feedback_type_ue_problem, false, UserFeedbackCategory.UE),
        new FeedbackTypeEntity(R.string.feedback_type_others, false, UserFeedbackCategory.OTHERS)
    };

    private FeedbackOptionsProvider() {
    }

    public static FeedbackFrequencyEntityV2[] getFrequencyOptions() {
        return FREQUENCY_OPTIONS;
    }

    public static FeedbackTypeEntity[] getProblemTypeOptions() {
        return PROBLEM_TYPE_OPTIONS;
    }

    /**
     * The problem kinds, with the selection the screen made.
     */
    public static FeedbackTypeEntity[] getOptions() {
        return PROBLEM_TYPE_OPTIONS;
    }

    /**
     * Label of a feedback's kind; an unknown kind reads as "others".
     */
    public static int getCategoryName(UserFeedbackCategory category) {
        for (FeedbackTypeEntity option : PROBLEM_TYPE_OPTIONS) {
            if (option.getCategory() == category) {
                return option.getNameRes();
            }
        }
        return R.string.feedback_type_others;
    }

    /**
     * The whole text of a feedback, as the detail screen shows it.
     */
    public static String getContentText(String content) {
        return content == null ? "" : content.trim();
    }

    /**
     * The description alone (the first line), as the list shows it; the frequency line is left out.
     */
    public static String formatContent(String content) {
        String text = getContentText(content);
        int lineEnd = text.indexOf('\n');
        return lineEnd < 0 ? text : text.substring(0, lineEnd).trim();
    }

    /**
     * One page (from 0) of the user's feedbacks of the given state, newest first.
     */
    public static void queryUserFeedbacks(int pageNo, FeedbackQueryType queryType,
            Callback<GetUserFeedbacksResult> callback) {
        GetFeedbackParam param = new GetFeedbackParam();
        param.setPageNo(pageNo);
        param.setPageSize(PAGE_SIZE);
        param.setQueryType(queryType);
        param.setTimeOrder(FeedbackTimeOrder.DESC);
        ModuleFactory.getMaintenanceSDKService().getUserFeedbacks(false, param, callback, null);
    }

    public static void deleteFeedback(String feedbackId, Callback<DeleteFeedbackResult> callback) {
        DeleteFeedbackParam param = new DeleteFeedbackParam();
        param.setFeedbackIds(java.util.Collections.singletonList(feedbackId));
        ModuleFactory.getMaintenanceSDKService().deleteFeedback(param, callback);
    }

    public static void getFeedbackDetail(String feedbackId, Callback<UserFeedback> callback) {
        GetFeedbackDetailParam param = new GetFeedbackDetailParam();
        param.setFeedbackId(feedbackId);
        ModuleFactory.getMaintenanceSDKService().getFeedbackDetail(param, callback);
    }

    /**
     * Tells the cloud the problem is solved; the detail screen closes once it is recorded and
     * stays open with a message when it is not.
     */
    public static void markResolved(final Activity activity, String feedbackId) {
        ReplyFeedbackParam param = new ReplyFeedbackParam();
        param.setFeedbackId(feedbackId);
        param.setProcessContent(activity.getString(R.string.feedback_resolved_reply));
        ModuleFactory.getMaintenanceSDKService().replyFeedback(param, new Callback<ReplyFeedbackResult>() {
            @Override
            public void handle(ReplyFeedbackResult result) {
                if (!activity.isFinishing()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void exception(ActionException exception) {
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, R.string.feedback_upload_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

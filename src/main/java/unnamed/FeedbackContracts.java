/*
 * Declares two contracts: a listener that receives loaded feedback lists and then a completion
 * signal, and a query taking type, size, active total and time order.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;

public interface FeedbackContracts {
    interface FeedbackListener {
        void onFeedbackLoaded(List<UserFeedback> feedbacks);

        void onFeedbackComplete();
    }

    interface FeedbackQuery {
        void queryFeedback(FeedbackQueryType type, int size, int activeTotal, FeedbackTimeOrder order);
    }
}

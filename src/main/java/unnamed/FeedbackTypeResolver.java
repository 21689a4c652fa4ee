/*
 * Maps each feedback category to the string resource id of its label; getStringRes unboxes the
 * stored value, so a category without an entry, null included, throws NullPointerException.
 */
package unnamed;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackTypeResolver {
    private FeedbackTypeResolver() {
    }

    /**
     * Filled once in the static block with four categories.
     */
    private static final Map<UserFeedbackCategory, Integer> typeToStringRes = new HashMap<>();

    static {
        typeToStringRes.put(UserFeedbackCategory.DEVICE, R.string.feedback_type_dev_problem);
        typeToStringRes.put(UserFeedbackCategory.NETWORK, R.string.feedback_type_net_problem);
        typeToStringRes.put(UserFeedbackCategory.UE, R.string.feedback_type_ue_problem);
        typeToStringRes.put(UserFeedbackCategory.OTHERS, R.string.feedback_type_others);
    }

    public static int getStringRes(UserFeedbackCategory category) {
        return typeToStringRes.get(category);
    }
}

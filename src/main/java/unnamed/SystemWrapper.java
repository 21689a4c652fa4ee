package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.ArrayList;
import java.util.List;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;

/**
 * Builds the request parameters of the system calls: the app's id for the platform-address
 * query, and the feedback (work order) list, detail, reply and delete requests.
 */
public class SystemWrapper {
    public JSONObject buildAppIdParams(AppId appId) {
        JSONObject params = new JSONObject();
        params.put("appId", appId == null ? null : appId.getValue());
        return params;
    }

    /**
     * Page number and size, and the query type and time order by their names when set.
     */
    public JSONObject buildFeedbackListParams(GetFeedbackParam param) {
        JSONObject params = new JSONObject();
        params.put("pageNo", param.getPageNo());
        params.put("pageSize", param.getPageSize());
        if (param.getQueryType() != null) {
            params.put("queryType", param.getQueryType().name());
        }
        if (param.getTimeOrder() != null) {
            params.put("timeOrder", param.getTimeOrder().name());
        }
        return params;
    }

    public JSONObject buildReplyFeedbackParams(ReplyFeedbackParam param) {
        JSONObject params = new JSONObject();
        params.put("feedbackId", param.getFeedbackId());
        params.put("processContent", param.getProcessContent());
        return params;
    }

    public JSONObject buildFeedbackDetailParams(GetFeedbackDetailParam param) {
        JSONObject params = new JSONObject();
        params.put("feedbackId", param.getFeedbackId());
        return params;
    }

    /**
     * The ids go into the DELETE URL's query string, so they are sent as one comma-separated value.
     */
    public JSONObject buildDeleteFeedbackParams(DeleteFeedbackParam param) {
        JSONObject params = new JSONObject();
        params.put("feedbackIds", String.join(",", param.getFeedbackIds()));
        return params;
    }

    public JSONObject buildLatestAppVersionParams(IsNeedForceUpdateParam param) {
        JSONObject params = new JSONObject();
        if (param != null) {
            params.put("appId", param.getAppId());
            params.put("phoneType", param.getPhoneType());
        }
        return params;
    }

    public JSONObject buildFamilyInfoParams(String familyId) {
        JSONObject params = new JSONObject();
        params.put("familyID", familyId);
        return params;
    }

    public JSONObject buildUserFamilyParams(String familyId) {
        return buildFamilyInfoParams(familyId);
    }

    /**
     * The family and the state (by name) of its SMS and mail notification, each when set.
     */
    public JSONObject buildNotificationConfigParams(String familyId, NotificationStatus sms, NotificationStatus email) {
        JSONObject params = buildFamilyInfoParams(familyId);
        if (sms != null) {
            params.put("sms", sms.name());
        }
        if (email != null) {
            params.put("email", email.name());
        }
        return params;
    }

    public JSONObject buildSetNotificationParams(String familyId, NotificationStatus sms, NotificationStatus email) {
        return buildNotificationConfigParams(familyId, sms, email);
    }

    /**
     * The family and the ways (by name) its gateway's going offline is to be told.
     */
    public JSONObject buildOfflineNotificationParams(OfflineNotificationOption option, FamilyBean familyBean) {
        JSONObject params = buildFamilyInfoParams(familyBean.getFamilyId());
        JSONArray ways = new JSONArray();
        if (option != null && option.getNotificationSet() != null) {
            for (NotificationType type : option.getNotificationSet()) {
                ways.add(type.name());
            }
        }
        params.put("notificationSet", ways);
        return params;
    }

    public JSONObject buildEvaluateParams(EvaluateParam param) {
        JSONObject params = new JSONObject();
        params.put("feedbackId", param.getFeedbackId());
        params.put("evaluateType", param.getEvaluateType());
        params.put("content", param.getContent());
        return params;
    }

    /**
     * The text part of a feedback: its content, mail and phone, and the gateway and category when
     * given.
     */
    public JSONObject buildSaveFeedbackParams(String deviceId, FeedbackInfo feedback) {
        JSONObject params = new JSONObject();
        params.put("feedbackContent", feedback.getDescription());
        params.put("email", feedback.getEmail());
        params.put("userPhone", feedback.getPhone());
        if (deviceId != null && !deviceId.isEmpty()) {
            params.put("mac", deviceId);
        }
        if (feedback.getFeedbackCategory() != null) {
            params.put("type", feedback.getFeedbackCategory().getValue());
        }
        return params;
    }

    public JSONObject buildUploadPictureParams(String fileName, String feedbackId, String fileType) {
        JSONObject params = new JSONObject();
        params.put("fileName", fileName);
        params.put("feedbackId", feedbackId);
        params.put("fileType", fileType);
        return params;
    }

    /**
     * The user's feedbacks ("feedbackList") with the counts of open and answered ones; picture
     * addresses are made download URLs of the platform.
     */
    public GetUserFeedbacksResult parseUserFeedbacks(JSONObject response, SdkUrlManager urls) {
        GetUserFeedbacksResult result = new GetUserFeedbacksResult();
        List<UserFeedback> feedbacks = new ArrayList<>();
        JSONArray list = response == null ? null : response.getJSONArray("feedbackList");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                feedbacks.add(new UserFeedback(list.getJSONObject(i), urls));
            }
        }
        result.setUserFeedbackList(feedbacks);
        result.setInitialCount(response == null ? 0 : response.getIntValue("initialCount"));
        result.setProcessedCount(response == null ? 0 : response.getIntValue("processedCount"));
        return result;
    }
}

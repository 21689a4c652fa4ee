/*
 * Fetches one page of the user's feedback through the SDK service and reports the outcome to a
 * view listener. queryFeedback packs the query type, page number, page size and time order into a
 * request object and makes an asynchronous call. The callback then gives the view either the
 * loaded list or an empty list, and it signals completion on both paths.
 */
package unnamed;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's feedback list and hands it to the view.
 */
public class FeedbackListPresenter implements FeedbackContracts.FeedbackQuery {
    private static final String TAG = "ild";
    private final FeedbackContracts.FeedbackListener view;

    public FeedbackListPresenter(FeedbackContracts.FeedbackListener view) {
        this.view = view;
    }

    @Override
    public void queryFeedback(FeedbackQueryType queryType, int pageNo, int pageSize, FeedbackTimeOrder timeOrder) {
        GetFeedbackParam getFeedbackParam = new GetFeedbackParam();
        getFeedbackParam.setQueryType(queryType);
        getFeedbackParam.setPageNo(pageNo);
        getFeedbackParam.setTimeOrder(timeOrder);
        getFeedbackParam.setPageSize(pageSize);
        // The result arrives later through the callback, so this method returns before the view
        // hears anything.
        ModuleFactory.getSDKService().getUserFeedbacks(true, getFeedbackParam, null, new Callback<List<UserFeedback>>() {
            @Override
            public void handle(List<UserFeedback> userFeedbacks) {
                view.onFeedbackLoaded(userFeedbacks);
                view.onFeedbackComplete();
            }

            @Override
            public void exception(ActionException e) {
                // On failure the view still gets completion and an empty list, so it can clear
                // stale rows. The user also sees a toast with the message mapped from the SDK
                // error code.
                view.onFeedbackComplete();
                view.onFeedbackLoaded(new ArrayList<>());
                ToastUtil.show(CoreApplication.getInstance().getApplicationContext(),ErrorCode.getErrorMsg(e.getErrorCode()));
               Logger.error(TAG,e.toString());
            }
        });
    }
}

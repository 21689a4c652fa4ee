package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import java.util.List;

/**
 * Part of the SDK entry interface: access-insight calls of the maintenance SDK (device data,
 * access users, test reports and user labels). AccessInsightServiceImpl implements it.
 */
public interface AccessInsightService {
    void getDeviceData(GetDeviceDataParam param, Callback<List<DeviceData>> callback);

    void getAccessUser(String userId, Callback<AccessUserInfo> callback);

    void deleteTestReports(List<String> reportUuidList, Callback<DeleteTestReportResult> callback);

    void getTestReport(String uuid, Callback<TestReport> callback);

    void getBriefTestReports(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback);

    void exportTestReport(TestReport testReport, Callback<BaseResult> callback);

    void queryUserLabels(UserLabelQueryParam param, Callback<List<UserLabel>> callback);
}

/*
 * Implements the access insight service by forwarding each call and its callback to the
 * AccessInsightApi taken from the current configuration's session service. That API object is
 * looked up again on every call, so a change of current configuration applies from the next
 * request on. Only getDeviceData alters its argument before forwarding. The other methods pass
 * their arguments unchanged, and exportTestReport is routed to the API's createTestReport.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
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
 * {@link AccessInsightServiceImpl} is a implementation of {@link AccessInsightService}
 *
 */
public class AccessInsightServiceImpl extends ServiceBase implements AccessInsightService {

    @Override
    public void getDeviceData(GetDeviceDataParam param, Callback<List<DeviceData>> callback) {
        // Overwrites any source object UUID the caller set with the value stored under
        // "SourceObjectsUuid" in shared preferences; the param object is changed in place, so the
        // caller sees the new value too.
        param.setSourceObjUuid(AppSharedPreferences.getString("SourceObjectsUuid"));
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).queryDeviceData(param, callback);
    }

    @Override
    public void getAccessUser(String userId, Callback<AccessUserInfo> callback) {
        // No check on userId is made here; null or empty values go straight to the API.
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).queryAccessUserInfo(userId, callback);
    }

    @Override
    public void deleteTestReports(List<String> reportUuidList, Callback<DeleteTestReportResult> callback) {
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).deleteTestReports(reportUuidList, callback);
    }

    @Override
    public void getTestReport(String uuid, Callback<TestReport> callback) {
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).queryTestReport(uuid, callback);
    }

    @Override
    public void getBriefTestReports(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback) {
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).queryBriefTestReports(filter, callback);
    }

    @Override
    public void exportTestReport(TestReport testReport, Callback<BaseResult> callback) {
        // Exporting is carried out as a create call on the API, which reports a BaseResult through
        // the callback.
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).createTestReport(testReport, callback);
    }

    @Override
    public void queryUserLabels(UserLabelQueryParam param, Callback<List<UserLabel>> callback) {
        ConfigManager.getCurrentConfig().getSessionService().getService(AccessInsightApi.class).queryUserLabels(param, callback);
    }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;

import java.util.List;

/**
 * Every operation returns void and reports its result only through its callback. Each call takes
 * the cloudDevSN of the device it applies to.
 */
public interface ParentControlService extends ApiCall {

    void setAttachParentControl(String cloudDevSN, AttachParentControl attachParentControl, Callback<SetAttachParentControlResult> callback);

    void deleteAttachParentControl(String cloudDevSN, AttachParentControl attachParentControl, Callback<DeleteAttachParentControlResult> callback);

    /**
     * Delivers the whole list of attached parent-control entries in a single callback.
     */
    void getAttachParentControlList(String cloudDevSN, Callback<List<AttachParentControl>> callback);

    void setAttachParentControlTemplate(String cloudDevSN, AttachParentControlTemplate attachParentControlTemplate, Callback<SetAttachParentControlTemplateResult> callback);

    /**
     * Templates are addressed by templateId here, not by the full template object.
     */
    void deleteAttachParentControlTemplate(String cloudDevSN, String templateId, Callback<DeleteAttachParentControlTemplateResult> callback);

    void getParentControlTemplate(String cloudDevSN, String templateId, Callback<AttachParentControlTemplate> callback);

    void getAttachParentControlTemplateList(String cloudDevSN, Callback<List<AttachParentControlTemplate>> callback);

    /**
     * Looks up several templates in one request. Their details arrive together as a single list.
     */
    void getParentControlTemplateDetailList(String cloudDevSN,
        List<String> templateIds,
        Callback<List<AttachParentControlTemplate>> callback);

    /**
     * The callback receives the resulting InternetControlConfig, the same type that
     * getInternetControlConfig returns.
     */
    void addDeviceToInternetControl(String cloudDevSN, String deviceID,
        Callback<InternetControlConfig> callback);

    void deleteInternetControlConfig(String cloudDevSN, String deviceID,
        Callback<DeleteInternetControlConfigResult> callback);

    void getInternetControlDeviceList(String cloudDevSN,
        Callback<List<BaseInternetControlConfig>> callback);

    /**
     * Deletes several templates in one request, with one result for the whole list.
     */
    void deleteParentControlTemplateList(String cloudDevSN,
        List<String> templateIds,
        Callback<DeletParentControlTemplateListResult> callback);

    void getInternetControlConfig(String cloudDevSN, String deviceID,
        Callback<InternetControlConfig> callback);

    void setInternetControlConfig(String cloudDevSN, InternetControlConfig internetControlConfig,
        Callback<SetInternetControlConfigResult> callback);

    /**
     * remainingTime is passed as a String, and it comes before deviceID in the parameter order.
     */
    void setInternetControlRewardTime(String cloudDevSN, String remainingTime
            , String deviceID, Callback<SetRewardTimeResult> callback);

    void getDeviceOnlineTimeStatistics(String cloudDevSN, String deviceID, Callback<DeviceOnlineTimeInfo> callback);

    void getDeviceTrafficStatistics(String cloudDevSN, String deviceID, Callback<DeviceTrafficInfo> callback);

    /**
     * Only a generic BaseResult is delivered, with no status-specific type.
     */
    void queryAdolescentModeStatus(String cloudDevSN, Callback<BaseResult> callback);
}

/*
 * Declares an asynchronous contract for app-level settings: reading and writing notification
 * config, sending feedback, looking up the latest app version, refreshing config and registering a
 * config handle.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;

/**
 * Every method returns void; those that take a Callback deliver their result or error through it,
 * while refreshAppConfig and registerConfigHandle take no callback at all.
 */
public interface AppConfigService extends ApiCall {
    void getNotificationConfig(String id, Callback<NotificationConfig> callback);

    void setNotificationConfig(String id, NotificationConfig notificationConfig, Callback<SetNotificationConfigResult> callback);

    void feedback(String id, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback);

    void refreshAppConfig();

    /**
     * One of two version lookups: this one takes a force-update parameter, while
     * queryLatestAppVersion takes nothing besides the callback.
     */
    void getLatestAppVersion(IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback);

    void queryLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    void registerConfigHandle(AppConfigHandle appConfigHandle);
}

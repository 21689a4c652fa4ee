package unnamed;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

/**
 * The installed plug-ins (apps and widgets) as meta objects, and where plug-ins are kept.
 */
public interface DeviceMeta extends ApiCall {
    List<AppMeta> getAppList();

    AppMeta getApp(String appName);

    List<AppMeta> getHomeNetworkAppList();

    String getPluginDefaultPath();

    WidgetMeta getWidget(String widgetName);

    List<WidgetMeta> getWidgetList();

    String getPluginRootPath();

    String getName();

    String getDisplayName();
}

package unnamed;

import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps one plugin declares.
 */
public class PluginApps {
    private List<App> apps = new ArrayList<>();

    public List<App> getApps() {
        return apps;
    }

    public void setApps(List<App> apps) {
        this.apps = apps;
    }
}

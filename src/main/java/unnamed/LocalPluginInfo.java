/*
 * Lombok's @Data supplies the accessors, equals and hashCode for this plugin record; toString is
 * written by hand, so Lombok does not generate one.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.util.List;

import lombok.Data;

@Data
public class LocalPluginInfo {
    private String symbolicName;
    private String pluginPath;
    private PluginApps apps;
    private String pluginVersion;
    private List<Products> products;

    /**
     * Callers read the apps under this name.
     */
    public PluginApps getAppInfo() {
        // Returns the same field that getApps returns.
        return apps;
    }

    @Override
    @NonNull
    public String toString() {
        // Labels the output Plugin, not the class name.
        return "Plugin(symbolicName=" + getSymbolicName() + ", pluginPath=" + getPluginPath() + ", apps=" + getApps()
                + ", pluginVersion=" + getPluginVersion() + ", products=" + getProducts() + ")";
    }
}

package unnamed;

import com.huawei.netopen.common.dataservice.FeatureCapability;

/**
 * Whether the gateway offers Wi-Fi optimization: "1" or "0".
 */
public class HasOptimizePluginUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        boolean hasOptimize = FeatureCapability.getInstance()
            .isSupportFeatureCapability(FeatureCapability.SUPPORT_OPTIMIZATION_CAPABILITY);
        return url + key + (hasOptimize ? "1" : "0");
    }
}

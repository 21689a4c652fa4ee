package unnamed;

import com.huawei.netopen.common.dataservice.FeatureCapability;

/**
 * Whether the gateway can accelerate VIP stations: "1" or "0".
 */
public class VipAccelerationUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        boolean isSupport = FeatureCapability.getInstance().isSupportFeatureCapability(FeatureCapability.SUPPORT_VIP_STA);
        return url + key + (isSupport ? "1" : "0");
    }
}

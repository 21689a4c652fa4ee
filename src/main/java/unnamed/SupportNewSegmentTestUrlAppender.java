package unnamed;

import com.huawei.netopen.common.dataservice.FeatureCapability;

/**
 * Tells the page whether the gateway reports the new segment speed test: "1" or "0".
 */
public class SupportNewSegmentTestUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        boolean isSupport = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_SEGMENT_SPEED_EVENT");
        return url + key + (isSupport ? "1" : "0");
    }
}

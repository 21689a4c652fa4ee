// Stand-in for the vendor analytics SDK's reporter registry (not served): reporters exist once
// created for a tag.
package com.huawei.hianalytics.process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();

    private HiAnalyticsManager() {
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }

    public static HiAnalyticsInstance createInstance(String tag) {
        return INSTANCES.computeIfAbsent(tag, HiAnalyticsInstance::new);
    }
}

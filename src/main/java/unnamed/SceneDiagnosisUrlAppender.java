package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

/**
 * Whether scene diagnosis is licensed, as last read from the cloud: "1" or "0".
 */
public class SceneDiagnosisUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + (AppSharedPreferences.getBoolean("SCENE_DIAGNOSIS_LICENSE_STATUS", true) ? "1" : "0");
    }
}

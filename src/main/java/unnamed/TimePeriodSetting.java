/*
 * Holds a mutable pairing of a TimePeriodCfg and an enabled flag. The config is kept by reference,
 * and neither the constructor nor the setter checks it for null.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

public class TimePeriodSetting {
    private TimePeriodCfg config;
    private boolean enabled;

    public TimePeriodSetting(TimePeriodCfg config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    public TimePeriodCfg getConfig() {
        return config;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setConfig(TimePeriodCfg config) {
        this.config = config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

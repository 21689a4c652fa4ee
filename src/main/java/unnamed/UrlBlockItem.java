package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleUrlConfig;

/**
 * One blocked web address of a control scheme as a list row, with the tick it carries in edit
 * mode.
 */
public class UrlBlockItem {
    private final SingleUrlConfig config;

    private boolean checked;

    public UrlBlockItem(SingleUrlConfig config, boolean checked) {
        this.config = config;
        this.checked = checked;
    }

    public SingleUrlConfig getConfig() {
        return config;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

/**
 * One internet access period of a control scheme as a list row, with the tick it carries while the
 * list is in delete mode.
 */
public class ControlItem {
    private final TimePeriodCfg periodCfg;

    private boolean selected;

    public ControlItem(TimePeriodCfg periodCfg, boolean selected) {
        this.periodCfg = periodCfg;
        this.selected = selected;
    }

    public TimePeriodCfg getPeriodCfg() {
        return periodCfg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

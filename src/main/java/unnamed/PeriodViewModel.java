package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;

/**
 * What one row of a period list shows: the period and its place in the list.
 */
public class PeriodViewModel {
    private final AppManageInfo.Period period;

    private final int position;

    public PeriodViewModel(AppManageInfo.Period period, int position) {
        this.period = period;
        this.position = position;
    }

    public AppManageInfo.Period getPeriod() {
        return period;
    }

    public int getPosition() {
        return position;
    }
}

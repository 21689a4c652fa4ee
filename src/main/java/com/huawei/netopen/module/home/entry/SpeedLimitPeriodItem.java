/*
 * Wraps one SpeedLimitPolicy as a RecyclerView list item built by the given ViewHolderFactory; the
 * policy is fixed at construction.
 */
package com.huawei.netopen.module.home.entry;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;

/**
 * Periodic rate limit
 *
 */
public class SpeedLimitPeriodItem extends ListItem {
    private final SpeedLimitPolicy mSpeedLimitPolicy;

    public SpeedLimitPeriodItem(SpeedLimitPolicy speedLimitPolicy, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);

        this.mSpeedLimitPolicy = speedLimitPolicy;
    }

    /**
     * Returns 0 for any other item, so comparisons treat every item as equal and impose no order.
     */
    @Override
    public int compareTo(ListItem o) {
        return 0;
    }

    public SpeedLimitPolicy getSpeedLimitPolicy() {
        return mSpeedLimitPolicy;
    }
}

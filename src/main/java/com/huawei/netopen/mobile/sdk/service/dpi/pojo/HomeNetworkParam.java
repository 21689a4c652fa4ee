package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Query of the whole home network's traffic statistics: the period, the columns to show and any
 * further columns by name.
 */
public class HomeNetworkParam {
    private StatFilter statFilter;

    private List<HomeNetWorkShowOption> homeNetWorkShowOptions = new ArrayList<>();

    private List<String> moreShowOptions = new ArrayList<>();

    public StatFilter getStatFilter() {
        return statFilter;
    }

    public void setStatFilter(StatFilter statFilter) {
        this.statFilter = statFilter;
    }

    public List<HomeNetWorkShowOption> getHomeNetWorkShowOptions() {
        return homeNetWorkShowOptions;
    }

    public void setHomeNetWorkShowOptions(List<HomeNetWorkShowOption> homeNetWorkShowOptions) {
        this.homeNetWorkShowOptions = homeNetWorkShowOptions;
    }

    public List<String> getMoreShowOptions() {
        return moreShowOptions;
    }

    public void setMoreShowOptions(List<String> moreShowOptions) {
        this.moreShowOptions = moreShowOptions;
    }
}

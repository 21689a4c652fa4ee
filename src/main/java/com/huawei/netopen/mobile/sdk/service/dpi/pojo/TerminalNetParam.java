package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Query of one AP's or device's traffic statistics: its MAC, the period, the columns to show and
 * any further columns by name.
 */
public class TerminalNetParam {
    private String apOrSTAMac;

    private StatFilter statFilter;

    private List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();

    private List<String> moreShowOptions = new ArrayList<>();

    public String getApOrSTAMac() {
        return apOrSTAMac;
    }

    public void setApOrSTAMac(String apOrSTAMac) {
        this.apOrSTAMac = apOrSTAMac;
    }

    public StatFilter getStatFilter() {
        return statFilter;
    }

    public void setStatFilter(StatFilter statFilter) {
        this.statFilter = statFilter;
    }

    public List<TerminalNetShowOption> getTerminalNetShowOptions() {
        return terminalNetShowOptions;
    }

    public void setTerminalNetShowOptions(List<TerminalNetShowOption> terminalNetShowOptions) {
        this.terminalNetShowOptions = terminalNetShowOptions;
    }

    public List<String> getMoreShowOptions() {
        return moreShowOptions;
    }

    public void setMoreShowOptions(List<String> moreShowOptions) {
        this.moreShowOptions = moreShowOptions;
    }
}

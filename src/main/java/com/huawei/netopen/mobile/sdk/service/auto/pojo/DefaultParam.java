package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the default policy: online time per day, allowed time periods, URL list and app classes.
 */
public class DefaultParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private TimeDurationCfg timeDurationCfg;
    private List<TimePeriodCfg> timePeriodCfg;
    private UrlCfg urlCfg;
    private ArrayList<ClassCfg> classCfg;

    public TimeDurationCfg getTimeDurationCfg() {
        return timeDurationCfg;
    }

    public void setTimeDurationCfg(TimeDurationCfg timeDurationCfg) {
        this.timeDurationCfg = timeDurationCfg;
    }

    public List<TimePeriodCfg> getTimePeriodCfg() {
        return timePeriodCfg;
    }

    public void setTimePeriodCfg(List<TimePeriodCfg> timePeriodCfg) {
        this.timePeriodCfg = timePeriodCfg;
    }

    public UrlCfg getUrlCfg() {
        return urlCfg;
    }

    public void setUrlCfg(UrlCfg urlCfg) {
        this.urlCfg = urlCfg;
    }

    public ArrayList<ClassCfg> getClassCfg() {
        return classCfg;
    }

    public void setClassCfg(ArrayList<ClassCfg> classCfg) {
        this.classCfg = classCfg;
    }
}

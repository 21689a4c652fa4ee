/*
 * Holds one label attached to an end user: name, value and source, plus the source object's type,
 * UUID and name, a time point and a visibility flag. The three-argument constructor fills name,
 * value and source for a label built in code, while the no-argument one serves reflection-based
 * binding through the Keep accessors. timePoint is a long here, while UserLabelQueryParam sends
 * its time point as a string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询终端用户的标签
 *
 */
public class UserLabel extends NorthBoundUserLabelSPec {


    /**
     * Leaves every field at its default, with null strings and 0 for timePoint and visibility, for
     * setters or a JSON binder to fill.
     */
    public UserLabel() {
    }

    /**
     * Sets only these three fields; the source-object fields stay null and timePoint and
     * visibility stay 0.
     */
    public UserLabel(String labelName,String labelValue,String source){
        this.labelName = labelName;
        this.labelValue = labelValue;
        this.source = source;
    }

    private long timePoint;

    private String labelName;

    private String labelValue;

    private String source;

    private String sourceObjType;

    private String sourceObjUuid;

    private String sourceObject;

    /**
     * An int defaulting to 0; no meaning or range for its values is enforced here.
     */
    private int visibility;

    @Keep
    public String getLabelName() {
        return labelName;
    }

    @Keep
    public String getLabelValue() {
        return labelValue;
    }

    @Keep
    public String getSource() {
        return source;
    }

    @Keep
    public String getSourceObjType() {
        return sourceObjType;
    }

    @Keep
    public String getSourceObjUuid() {
        return sourceObjUuid;
    }

    @Keep
    public String getSourceObject() {
        return sourceObject;
    }

    @Keep
    public long getTimePoint() {
        return timePoint;
    }

    @Keep
    public int getVisibility() {
        return visibility;
    }

    @Keep
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Keep
    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    @Keep
    public void setSource(String source) {
        this.source = source;
    }

    @Keep
    public void setSourceObjType(String sourceObjType) {
        this.sourceObjType = sourceObjType;
    }

    @Keep
    public void setSourceObjUuid(String sourceObjUuid) {
        this.sourceObjUuid = sourceObjUuid;
    }

    @Keep
    public void setSourceObject(String sourceObject) {
        this.sourceObject = sourceObject;
    }

    @Keep
    public void setTimePoint(long timePoint) {
        this.timePoint = timePoint;
    }

    @Keep
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}

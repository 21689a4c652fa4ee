/*
 * Value object for one ONT replacement task: task id, old and new MAC, an int state and a creation
 * time, all mutable through setters. equals, hashCode and toString all read the fields through the
 * getters, so the three stay consistent as long as each uses the same five fields. equals checks
 * canEqual on the other object, which keeps comparison symmetric if a subclass narrows what it
 * will match.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReplaceEdgeOntInfo {
    
    private long createTime;
    
    private String newMac;
    
    private String oldMac;
    
    private int state;
    
    private String taskId;

    @Keep
    public ReplaceEdgeOntInfo() {
    }

    /**
     * A subclass that adds fields can override this to reject plain ReplaceEdgeOntInfo instances,
     * so equals stays symmetric in both directions.
     */
    @Keep
    protected boolean canEqual(@Nullable Object other) {
        return other instanceof ReplaceEdgeOntInfo;
    }

    @Override
    @Keep
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReplaceEdgeOntInfo)) {
            return false;
        }
        ReplaceEdgeOntInfo other = (ReplaceEdgeOntInfo) o;
        // Asks the other object, not this one, so a subclass that overrides canEqual can refuse a
        // match with a base instance even when the instanceof test above passes.
        if (!other.canEqual(this)) {
            return false;
        }
        // Primitive fields are compared first as they are cheap; the strings follow.
        if (getState() != other.getState()) {
            return false;
        }
        if (getCreateTime() != other.getCreateTime()) {
            return false;
        }
        String thisTaskId = getTaskId();
        String otherTaskId = other.getTaskId();
        // Null-safe comparison: two nulls are equal, null against a value is not.
        if (thisTaskId == null ? otherTaskId != null : !thisTaskId.equals(otherTaskId)) {
            return false;
        }
        String thisOldMac = getOldMac();
        String otherOldMac = other.getOldMac();
        if (thisOldMac == null ? otherOldMac != null : !thisOldMac.equals(otherOldMac)) {
            return false;
        }
        String thisNewMac = getNewMac();
        String otherNewMac = other.getNewMac();
        if (thisNewMac == null ? otherNewMac != null : !thisNewMac.equals(otherNewMac)) {
            return false;
        }
        return true;
    }

    @Keep
    public long getCreateTime() {
        return createTime;
    }

    @Keep
    public String getNewMac() {
        return newMac;
    }

    @Keep
    public String getOldMac() {
        return oldMac;
    }

    @Keep
    public int getState() {
        return state;
    }

    @Keep
    public String getTaskId() {
        return taskId;
    }

    /**
     * Uses the same five fields as equals, so equal objects get equal hashes; changing one method
     * without the other breaks hash-based collections.
     */
    @Override
    @Keep
    public int hashCode() {
        // Starts from state plus 59 and folds in each field with multiplier 59, using 43 for a
        // null string; for state 1, createTime 0 and all strings null, the steps give 60, 3540,
        // 208903, 12325320 and finally 727193923.
        int result = getState() + 59;
        long thisCreateTime = getCreateTime();
        // >>> binds tighter than ^, so this XORs the high 32 bits onto the low 32 before the cast,
        // folding the whole long into an int.
        result = result * 59 + (int) (thisCreateTime ^ thisCreateTime >>> 32);
        String thisTaskId = getTaskId();
        result = result * 59 + (thisTaskId == null ? 43 : thisTaskId.hashCode());
        String thisOldMac = getOldMac();
        result = result * 59 + (thisOldMac == null ? 43 : thisOldMac.hashCode());
        String thisNewMac = getNewMac();
        return result * 59 + (thisNewMac == null ? 43 : thisNewMac.hashCode());
    }

    @Keep
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Keep
    public void setNewMac(String newMac) {
        this.newMac = newMac;
    }

    @Keep
    public void setOldMac(String oldMac) {
        this.oldMac = oldMac;
    }

    @Keep
    public void setState(int state) {
        this.state = state;
    }

    @Keep
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    @NonNull
    @Keep
    public String toString() {
        // Lists fields in a different order than they are declared, and a null string prints as
        // "null".
        return "ReplaceEdgeOntInfo(taskId=" + getTaskId() + ", oldMac=" + getOldMac() + ", newMac=" + getNewMac()
                + ", state=" + getState() + ", createTime=" + getCreateTime() + ")";
    }
}

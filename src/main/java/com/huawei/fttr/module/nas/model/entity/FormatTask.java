/*
 * Mutable holder for one format task's fields: the ids, owner, related fid, parameter and table
 * strings, type, status and creation time. The setters store values without checks, and toString
 * prints all nine fields.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 格式化任务
 *
 */
public class FormatTask {
    /**
     * 任务创建时间
     */
    private long createTime;

    /**
     * 任务拥有者id
     */
    private int ownerId;

    /**
     * 任务组id
     */
    private int taskGroupId;

    /**
     * 任务id
     */
    private int taskId;

    /**
     * 任务参数
     */
    private String taskPara;

    /**
     * 任务关联fid
     */
    private int taskRelafid;

    /**
     * 任务状态
     */
    private int taskStatus;

    /**
     * 任务表
     */
    private String taskTable;

    /**
     * 任务类型
     */
    private int taskType;

    /**
     * Returns createTime as stored, with no unit conversion done here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getTaskGroupId() {
        return taskGroupId;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * taskPara is kept as an opaque string; this class does not parse it.
     */
    public String getTaskPara() {
        return taskPara;
    }

    /**
     * taskRelafid is an int here, whereas DualDiskBackupContent holds its fid as a long.
     */
    public int getTaskRelafid() {
        return taskRelafid;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTable() {
        return taskTable;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setTaskGroupId(int taskGroupId) {
        this.taskGroupId = taskGroupId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskPara(String taskPara) {
        this.taskPara = taskPara;
    }

    public void setTaskRelafid(int taskRelafid) {
        this.taskRelafid = taskRelafid;
    }

    /**
     * Any int is accepted as the status; no range is enforced.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTable(String taskTable) {
        this.taskTable = taskTable;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declarations, with taskId first and
        // createTime last. Only taskPara and taskTable are wrapped in single quotes, and a null
        // string prints as null inside them.
        return "FormatTask{"
                + "taskId=" + taskId
                + ", taskGroupId=" + taskGroupId
                + ", taskPara='" + taskPara + '\''
                + ", taskTable='" + taskTable + '\''
                + ", taskRelafid=" + taskRelafid
                + ", ownerId=" + ownerId
                + ", taskType=" + taskType
                + ", taskStatus=" + taskStatus
                + ", createTime=" + createTime
                + '}';
    }
}

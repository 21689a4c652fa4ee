/*
 * Describes one group of batch file tasks with its counters, plus a taskPara string holding the
 * task details. Getters pull values from taskPara by splitting it on "|" and choosing a segment
 * that contains a key; some segments are parsed as JSON, and for showName, isDeleted and isShared
 * an inner "para" JSON is parsed again. Tasks are equal by taskGroupId and CreateTime. The natural
 * order puts unfinished groups before finished ones and newer ones first. fileName and exCode are
 * filled lazily from taskPara and then reused.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import android.text.TextUtils;

import java.util.Objects;

import unnamed.FastJsonUtils;

/**
 * Batch task
 * 批任务
 */
public class BatchTask implements Comparable<BatchTask> {
    /**
     * Default Share Type
     * 默认共享类型
     */
    public static final int DEFAULT_SHARE_TYPE = -1;

    /**
     * Default Delete Type
     * 默认删除类型
     */
    public static final int DEFAULT_DELETE_TYPE = -1;

    /**
     * Cache for getFileName; it is filled from taskPara on first read while still null.
     */
    public String fileName;

    public boolean isEdit;

    public int allCount;

    public int successCount;

    public int failedCount;

    public int taskGroupId;

    public long CreateTime;

    public String taskPara;

    /**
     * Cache for getExCode; it stays null until a segment with "exCode" is found.
     */
    public String exCode;

    public boolean isSelected;

    public boolean isExpand;

    public int taskType;

    /**
     * 返回任务是否完成
     *
     * @return 任务已完成返回1，否则返回0
     */
    public int getStatue() {
        // Finished means every task has either succeeded or failed: with allCount 5, 3 successes
        // and 2 failures it returns 1, and with 3 and 1 it returns 0.
        return allCount == successCount + failedCount ? 1 : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BatchTask that = (BatchTask) object;
        // Only the group id and creation time decide identity, so counter or taskPara changes do
        // not affect equality or the hash.
        return taskGroupId == that.taskGroupId
            && CreateTime == that.CreateTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskGroupId, CreateTime);
    }

    /**
     * compareTo 默认比较方法，先按完成状态，再按创建时间倒序
     *
     * @param o 后一比较值
     * @return 比较结果
     */
    @Override
    public int compareTo(BatchTask o) {
        // A null argument sorts before this task.
        if (o == null) {
            return 1;
        }
        // Unfinished groups (0) come before finished ones (1); within a status, the arguments are
        // swapped so larger CreateTime comes first, for example 200 sorts before 100.
        int result = Integer.compare(getStatue(), o.getStatue());
        if (result == 0) {
            return Long.compare(o.CreateTime, this.CreateTime);
        } else {
            return result;
        }
    }

    /**
     * Get the destination file name
     * 返回目标文件名
     *
     * @return Destination file name
     */
    public String getDestFileName() {
        if (!TextUtils.isEmpty(taskPara)) {
            // Unlike the other getters, this parses the whole taskPara as one JSON object.
            return FastJsonUtils.getString(FastJsonUtils.parseJsonObject(taskPara),
                "destFileName");
        }
        return "";
    }

    /**
     * Get the source file name
     * 返回来源文件名
     *
     * @return fileName
     */
    public String getFileName() {
        if (fileName == null) {
            if (!TextUtils.isEmpty(taskPara)) {
                String[] jsonStrings = taskPara.split("\\|");
                // Every matching segment overwrites the last, so the final one wins;
                // "fileName=a.jpg|exCode=7" yields "a.jpg", and no match leaves null, so parsing
                // is tried again on the next call.
                for (String value : jsonStrings) {
                    if (value.contains("fileName")) {
                        fileName = value.replaceFirst("fileName=", "");
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Get the display file name
     * 返回显示的文件名
     *
     * @return Display name
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(taskPara)) {
            String[] jsonStrings = taskPara.split("\\|");
            for (String value : jsonStrings) {
                if (value.contains("showName")) {
                    // The segment is a JSON object whose "para" value is itself a JSON string
                    // holding showName; the first matching segment is used.
                    return FastJsonUtils.getString(FastJsonUtils.parseJsonObject(FastJsonUtils.getString(
                        FastJsonUtils.parseJsonObject(value), "para")), "showName");
                }
            }
        }
        return "";
    }

    /**
     * 获取删除类型
     *
     * @return 删除类型
     */
    public int getDeletedType() {
        if (!TextUtils.isEmpty(taskPara)) {
            String[] jsonStrings = taskPara.split("\\|");
            for (String value : jsonStrings) {
                if (value.contains("isDeleted")) {
                    // Uses the same nested "para" layout as showName, and falls back to
                    // DEFAULT_DELETE_TYPE when the key is absent.
                    String para = FastJsonUtils.getString(FastJsonUtils.parseJsonObject(value), "para");
                    return FastJsonUtils.getIntWithDefault(FastJsonUtils.parseJsonObject(para),
                        "isDeleted", DEFAULT_DELETE_TYPE);
                }
            }
        }
        return DEFAULT_DELETE_TYPE;
    }

    /**
     * 返回共享类型
     *
     * @return 共享类型
     */
    public int getSharedType() {
        if (!TextUtils.isEmpty(taskPara)) {
            String[] jsonStrings = taskPara.split("\\|");
            for (String value : jsonStrings) {
                if (value.contains("isShared")) {
                    // Uses the same nested layout, defaulting to DEFAULT_SHARE_TYPE.
                    String para = FastJsonUtils.getString(FastJsonUtils.parseJsonObject(value), "para");
                    return FastJsonUtils.getIntWithDefault(FastJsonUtils.parseJsonObject(para),
                        "isShared", DEFAULT_SHARE_TYPE);
                }
            }
        }
        return DEFAULT_SHARE_TYPE;
    }

    /**
     * 返回任务类型
     *
     * @return 任务类型
     */
    public int getTaskType() {
        return taskType;
    }

    /**
     * 获取exCode
     *
     * @return exCode
     */
    public String getExCode() {
        if (exCode == null) {
            if (!TextUtils.isEmpty(taskPara)) {
                String[] jsonStrings = taskPara.split("\\|");
                for (String value : jsonStrings) {
                    if (value.contains("exCode")) {
                        // Takes the text between the first and second "=", so "exCode=7" gives
                        // "7"; the last matching segment wins.
                        exCode = value.split("=")[1];
                    }
                }
            }
        }
        return exCode;
    }

    /**
     * 获取文件操作类型
     *
     * @return 文件操作类型
     */
    public String getCmdType() {
        if (!TextUtils.isEmpty(taskPara)) {
            String[] jsonStrings = taskPara.split("\\|");
            for (String value : jsonStrings) {
                if (value.contains("cmdType")) {
                    // The first segment containing "cmdType" is parsed directly as JSON, with no
                    // inner "para" level.
                    return FastJsonUtils.getString(FastJsonUtils.parseJsonObject(value),
                        "cmdType");
                }
            }
        }
        return "";
    }
}

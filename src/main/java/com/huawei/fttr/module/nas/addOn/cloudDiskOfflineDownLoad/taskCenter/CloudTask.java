/*
 * Models one cloud-disk transfer task (download or upload) as parsed from JSON and shown in a
 * paged list. The static factories turn a JSON object into a task, mapping each format's raw
 * status into one shared set of status codes. The update methods later refresh an existing task in
 * place from newer JSON and report whether anything changed. A separate uiStatus lets the screen
 * hold a locally chosen status until the server reports it, and while it is held completedLength
 * stays frozen. Identity is the gid alone, while CloudTaskDiffCallback compares progress, status
 * and name to decide whether a row must be redrawn.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CloudTask {

    public int getUiStatus() {
        return uiStatus;
    }

    /**
     * These codes are shared by download and upload tasks; besides the constants, the parsers also
     * produce the bare values 0 (in progress), 1 (waiting, downloads only) and 2 (paused).
     */
    public static final int STATUS_NONE = -1; // 无
    public static final int STATUS_ERROR = 3; // 错误中
    public static final int STATUS_COMPLETE = 4; // 完成
    public static final int STATUS_UNKNOWN = -2; // 未知
    public static final int STATUS_REMOVED = 5;

    public static final int PROGRESS_LEVEL_LOW = 40;
    public static final int PROGRESS_LEVEL_MID = 51;
    public static final int PROGRESS_LEVEL_HIGH = 61;
    public static final int PROGRESS_LEVEL_MAX = 80;

    public static final int TYPE_DOWNLOAD = 1; //下载类型
    public String fileName;
    public String gid;
    public long completedLength;
    public long totalLength;
    public long completeTime; // 完成时间
    public int status;  //状态
    public Integer uiStatus = STATUS_NONE; // 界面状态控制，STATUS_NONE 表示跟随真实状态
    public int speed;
    public int taskType;
    public int errorStatus = 0;
    /**
     * Holds the last copy made by copy(), so setSelected on this task also updates that copy.
     */
    public CloudTask cachedCopy;
    public int fileType;

    public boolean isSelected() {
        return selected;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public boolean selected;

    public CloudTask(String fileName, String gid, long completedLength, long totalLength, int status, int taskType, int speed, int fileType) {

        this.fileName = fileName;
        this.gid = gid;
        this.completedLength = completedLength;
        this.totalLength = totalLength;
        this.status = status;
        this.taskType = taskType;
        this.speed = speed;
        this.fileType = fileType;
    }

    /**
     * Builds a new task from the constructor fields plus selected and uiStatus, and stores it in
     * cachedCopy, replacing any earlier copy; completeTime and errorStatus start at their defaults
     * in the copy.
     */
    public CloudTask copy() {
        // 创建一个新的 CloudTask 实例
        this.cachedCopy = new CloudTask(
                this.fileName,   // 字符串
                this.gid,       // 字符串
                this.completedLength, // 长整型
                this.totalLength,     // 长整型
                this.status,          // 整型（存储状态码）
                this.taskType,        // 整型（存储任务类型）
                this.speed,           // 整型（速度）
                this.fileType         // 整型（文件类型）
        );

        // 克隆选中状态
        this.cachedCopy.setSelected(this.selected);

        this.cachedCopy.setUiStatus(this.uiStatus);

        return this.cachedCopy;
    }

    /**
     * Only TYPE_DOWNLOAD selects the download format; every other taskType value is parsed as an
     * upload.
     */
    public static CloudTask fromJson(JSONObject jsonObject, int taskType) {
        if (taskType == TYPE_DOWNLOAD) {
            // 下载任务
            return CloudTask.fromDownloadJson(jsonObject, taskType);
        }
        // 上传任务
        return CloudTask.fromUploadJson(jsonObject, taskType);
    }

    /**
     * The given status replaces whatever the parser derived from the JSON, while an errorStatus
     * already set by the upload parser is kept.
     */
    public static CloudTask fromJsonWithStatus(JSONObject jsonObject, int taskType, int status) {
        CloudTask cloudTask = CloudTask.fromJson(jsonObject, taskType);
        cloudTask.setStatus(status);
        return cloudTask;
    }

    /**
     * Reads the upload field names (completedSize, totalSize, uploadSpeed, type) and maps the
     * numeric status through toUiStatus.
     */
    public static CloudTask fromUploadJson(JSONObject jsonObject, int taskType) {
        String fullPath = jsonObject.optString("fileName");
        // The name is the text after the last "%%" separator, so "dir%%sub%%a.mp4" gives "a.mp4";
        // a value with no separator is used whole.
        String[] pathParts = fullPath.split("%%");
        String fileName = pathParts[pathParts.length - 1]; // 取最后一部分作为文件名
        String gid = jsonObject.optString("gid");
        long completedLength = jsonObject.optLong("completedSize");
        long totalLength = jsonObject.optLong("totalSize");

        int status = toUiStatus(jsonObject.optInt("status"));
        int speed = jsonObject.optInt("uploadSpeed");
        long uploadTime = jsonObject.optLong("uploadTime", 0);
        int fileTypeId = jsonObject.optInt("type");
        CloudTask cloudTask = new CloudTask(fileName, gid, completedLength, totalLength, status, taskType, speed, fileTypeId);

        // A missing or zero uploadTime leaves completeTime at 0.
        if (uploadTime != 0) {
            cloudTask.setCompleteTime(uploadTime);
        }

        // Any raw status other than 0, 1 or 2 maps to STATUS_ERROR, so the raw value is kept as
        // well; for example, raw 7 gives status 3 and errorStatus 7.
        if (cloudTask.getStatus() == CloudTask.STATUS_ERROR) {
            // 设置错误状态码
            cloudTask.setErrorStatus(jsonObject.optInt("status"));
        }
        return cloudTask;
    }

    /**
     * Maps upload status numbers: 0 becomes 2 (paused), 1 becomes 0 (in progress) and 2 becomes
     * STATUS_COMPLETE; every other value, negatives included, becomes STATUS_ERROR.
     */
    public static int toUiStatus(int status) {
        if (status == 0) {
            return 2; // 暂停中
        }
        if (status == 1) {
            return 0; // 进行中
        }
        if (status == 2) {
            return CloudTask.STATUS_COMPLETE;
        }

        return CloudTask.STATUS_ERROR;
    }

    /**
     * Maps download status strings to the same codes. Matching is exact and case-sensitive, and
     * unknown, empty or null text falls back to 2 (paused), so this method never yields
     * STATUS_ERROR.
     */
    public static int parseStatus(String status) {
        if ("active".equals(status)) {
            return 0;
        } else if ("paused".equals(status)) {
            return 2;
        } else if ("complete".equals(status)) {
            return CloudTask.STATUS_COMPLETE;
        } else if ("waiting".equals(status)) {
            return 1;
        }

        return 2; // 默认值
    }

    /**
     * The file type is always TYPE_DOWNLOAD rather than read from the JSON, and a missing or zero
     * timeStamp leaves completeTime at 0.
     */
    public static CloudTask fromDownloadJson(JSONObject jsonObject, int taskType) {
        String fullPath = jsonObject.optString("fileName");
        String[] pathParts = fullPath.split("%%");
        String fileName = pathParts[pathParts.length - 1]; // 取最后一部分作为文件名
        String gid = jsonObject.optString("gid");
        long completedLength = jsonObject.optLong("completedLength");
        long totalLength = jsonObject.optLong("totalLength");
        int status = parseStatus(jsonObject.optString("status"));
        int speed = jsonObject.optInt("downloadSpeed");
        long downloadTimestamp = jsonObject.optLong("timeStamp", 0);

        CloudTask cloudTask = new CloudTask(fileName, gid, completedLength, totalLength, status, taskType, speed, TYPE_DOWNLOAD);
        if (downloadTimestamp != 0) {
            cloudTask.setCompleteTime(downloadTimestamp);
        }

        return cloudTask;
    }

    /**
     * Rows are matched by gid through equals and redrawn only when completed length, status, total
     * length, gid or file name differ; a change to speed, uiStatus or selection alone is not a
     * content change.
     */
    public static class CloudTaskDiffCallback extends DiffUtil.ItemCallback<CloudTask> {

        @Override
        public boolean areItemsTheSame(@NonNull CloudTask oldItem, @NonNull CloudTask newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CloudTask oldItem, @NonNull CloudTask newItem) {
            return oldItem.contentEquals(newItem);
        }
    }

    public String getGid() {
        return gid;
    }

    public long getCompletedLength() {
        return completedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getStatus() {
        return status;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * 判断两个 CloudTask 是否相等，通过比较 GID 确保去重
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloudTask)) {
            return false;
        }
        CloudTask other = (CloudTask) o;
        // Only gid is compared, matching hashCode, so two tasks with different progress or names
        // are still equal.
        return this.gid.equals(other.getGid());
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Mirrors the flag onto the copy last made by copy(), so a copy held elsewhere shows the same
     * selection.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.cachedCopy != null) {
            this.cachedCopy.setSelected(selected);
        }
    }

    /**
     * 判断两个 CloudTask 的内容是否相同，用于高效更新 UI
     */
    public boolean contentEquals(CloudTask other) {
        return this.completedLength == other.getCompletedLength() && this.status == other.getStatus() && this.totalLength == other.getTotalLength() && this.gid.equals(other.getGid()) && this.fileName.equals(other.getFileName());
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUiStatus(int uiStatus) {
        this.uiStatus = uiStatus;
    }

    public void setErrorStatus(int status) {
        this.errorStatus = status;
    }

    /**
     * Returns true when name, completed length, total length, status and speed all match the JSON,
     * and then leaves the task untouched; otherwise it overwrites the fields and returns false.
     */
    public boolean updateFromDownloadJson(JSONObject jsonObject) {
        String fullPath = jsonObject.optString("fileName");
        String[] pathParts = fullPath.split("%%");
        String fileName = pathParts[pathParts.length - 1]; // 取最后一部分作为文件名
        long downloadCompletedLength = jsonObject.optLong("completedLength");
        long downloadTotalLength = jsonObject.optLong("totalLength");
        int status = parseStatus(jsonObject.optString("status"));
        int speed = jsonObject.optInt("downloadSpeed");
        boolean sameData = Objects.equals(this.fileName, fileName) && this.completedLength == downloadCompletedLength && this.totalLength == downloadTotalLength && this.status == status && this.speed == speed;
        if (!sameData) {
            this.fileName = fileName;
            this.totalLength = downloadTotalLength;
            this.status = status;
            this.speed = speed;
            // A local uiStatus override ends once the server reports that same status or
            // completion. For example, uiStatus 2 while the server still says active (0) keeps the
            // override, and a later "paused" (2) resets uiStatus to STATUS_NONE.
            if (status == this.uiStatus || this.status == CloudTask.STATUS_COMPLETE) {
                this.uiStatus = CloudTask.STATUS_NONE;
            }

            // completedLength follows the server only while no override is held, so progress stays
            // frozen during a pending local status, and the call keeps returning false as long as
            // the server's value differs from the frozen one.
            if (this.uiStatus == CloudTask.STATUS_NONE) {
                this.completedLength = downloadCompletedLength;
            }

        }

        return sameData;
    }

    /**
     * Follows the same flow as the download update, using the upload field names and toUiStatus.
     */
    public boolean updateFromUploadJson(JSONObject jsonObject) {
        String fullPath = jsonObject.optString("fileName");
        String[] pathParts = fullPath.split("%%");
        String fileName = pathParts[pathParts.length - 1]; // 取最后一部分作为文件名
        long uploadCompletedLength = jsonObject.optLong("completedSize");
        long uploadTotalLength = jsonObject.optLong("totalSize");
        int status = toUiStatus(jsonObject.optInt("status"));
        int speed = jsonObject.optInt("uploadSpeed");
        boolean sameData = Objects.equals(this.fileName, fileName) && this.completedLength == uploadCompletedLength && this.totalLength == uploadTotalLength && this.status == status && this.speed == speed;
        if (!sameData) {
            this.fileName = fileName;
            this.totalLength = uploadTotalLength;
            this.status = status;
            this.speed = speed;
            // For uploads, STATUS_ERROR also ends an override, so an error shows even when a
            // different status was requested locally.
            if (status == this.uiStatus || this.status == CloudTask.STATUS_COMPLETE || this.status == CloudTask.STATUS_ERROR) {
                this.uiStatus = CloudTask.STATUS_NONE;
            }

            if (this.uiStatus == CloudTask.STATUS_NONE) {
                this.completedLength = uploadCompletedLength;
            }

            // errorStatus keeps the raw JSON status, not the mapped code 3.
            if (this.status == CloudTask.STATUS_ERROR) {
                this.setErrorStatus(jsonObject.optInt("status"));
            }
        }

        return sameData;
    }

    @Override
    public int hashCode() {
        return Objects.hash(gid);
    }

    /**
     * Dispatches like fromJson: any taskType other than TYPE_DOWNLOAD is treated as an upload.
     */
    public boolean updateFromJson(JSONObject jsonObject, int taskType) {
        if (taskType == TYPE_DOWNLOAD) {
            return updateFromDownloadJson(jsonObject);
        }
        return updateFromUploadJson(jsonObject);
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

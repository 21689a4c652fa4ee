/*
 * Holds one operation log record mapped to JSON under the names operTime, operType, devName and
 * operDes, and renders it as display text. getOperationDes maps operationType to a string resource
 * through getOperationTypeDescResId, then parses operationDes as JSON and appends a count or
 * serial number chosen by which keys the JSON has. Unknown types, unparseable descriptions and
 * descriptions without any expected key fall back to the unknown-operation text, while the three
 * delete-data types show only their own text. equals and hashCode compare the raw fields, not the
 * rendered text.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.fttr.module.nas.R;

import java.util.Locale;
import java.util.Objects;

import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ExtendedStringUtils;

public class OperationLogContent {
    public static final int ADD_TYPE = 0;

    public static final int DELETE_TYPE = 1;

    public static final int UPDATE_TYPE = 2;

    public static final int BIN_RECOVER = 3;

    public static final int SECRET_DELETE = 4;

    public static final int BIN_DELETE = 5;

    public static final int RENAME = 6;

    /**
     * MOVE is 10 although it is declared before 7, 8 and 9, so the values do not follow
     * declaration order; a new type reusing any of 0 to 14 would clash in the switch.
     */
    public static final int MOVE = 10;

    public static final int CHANGE_ALBUM_COVER = 7;

    public static final int SECRET_ADD_TYPE = 8;

    /**
     * This value shares the rename case in getOperationTypeDescResId and is shown as a rename.
     */
    public static final int SECRET_RENAME = 9;

    public static final int DELETE_PERSONAL_DATA = 11;

    public static final int DELETE_INVALID_DATA = 12;

    public static final int DELETE_UNKNOWN_DATA = 13;

    /**
     * 异常恢复日志类型判断标识
     */
    public static final int CLEAR_SSD = 14;

    private static final String TAG = OperationLogContent.class.getSimpleName();

    /**
     * operTime
     */
    @JSONField(name = "operTime")
    private long operationTime;
    /**
     * operType
     */
    @JSONField(name = "operType")
    private int operationType;
    /**
     * devName
     */
    @JSONField(name = "devName")
    private String deviceName;
    /**
     * operDes
     */
    @JSONField(name = "operDes")
    private String operationDes;

    public OperationLogContent() {
    }

    public OperationLogContent(int operationType, String deviceName, long operationTime, String operationDes) {
        this.operationType = operationType;
        this.deviceName = deviceName;
        this.operationTime = operationTime;
        this.operationDes = operationDes;
    }

    /**
     * Maps each known type to its string resource and returns 0 for anything else, for example 15
     * or -1; getOperationDes reads 0 as an unknown type.
     */
    private int getOperationTypeDescResId() {
        int resId = 0;
        switch (operationType) {
            case ADD_TYPE:
                resId = R.string.oprate_new;
                break;
            case DELETE_TYPE:
                resId = R.string.nas_delete;
                break;
            case UPDATE_TYPE:
                resId = R.string.operation_update;
                break;
            case BIN_RECOVER:
                resId = R.string.restore_file_from_recycle_bin;
                break;
            case SECRET_DELETE:
                resId = R.string.delete_secret_files;
                break;
            case BIN_DELETE:
                resId = R.string.delete_recycle_bin_files;
                break;
            case RENAME:
            case SECRET_RENAME:
                resId = R.string.rename;
                break;
            case MOVE:
                resId = R.string.file_move;
                break;
            case CHANGE_ALBUM_COVER:
                resId = R.string.change_album_cover;
                break;
            case SECRET_ADD_TYPE:
                resId = R.string.add_secret_files;
                break;
            case DELETE_PERSONAL_DATA:
                resId = R.string.nas_delete_all_personal_data;
                break;
            case DELETE_INVALID_DATA:
                resId = R.string.delete_invalid_user_data;
                break;
            case DELETE_UNKNOWN_DATA:
                resId = R.string.delete_unknown_user_data;
                break;
            case CLEAR_SSD:
                resId = R.string.exception_clear_ssd_log_name;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OperationLogContent)) {
            return false;
        }

        OperationLogContent item = (OperationLogContent) obj;
        return item.operationType == operationType && Objects.equals(item.deviceName, deviceName)
                && item.operationTime == operationTime && Objects.equals(item.operationDes, operationDes);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOperationDes() {
        // Resolved once, because both the early return below and the JSON branch depend on it.
        int descResId = getOperationTypeDescResId();
        // These three types return their resource text alone; operationDes is never read for them,
        // so a null or malformed description still gives the right text.
        if (descResId == R.string.nas_delete_all_personal_data
                || descResId == R.string.delete_invalid_user_data
                || descResId == R.string.delete_unknown_user_data) {
            return ExtendedStringUtils.getStringResource(descResId);
        }

        // Fallback kept when descResId is 0: operationType 15 returns the unknown-operation text
        // without parsing operationDes.
        String operationDesc = ExtendedStringUtils.getStringResource(R.string.unknown_operation);
        if (descResId != 0) {
            operationDesc = ExtendedStringUtils.getStringResource(descResId);
            try {
                // Removes every backslash before parsing, since the stored description may carry
                // escaped quotes: {\"fileCount\":\"3\"} becomes {"fileCount":"3"}. replaceAll
                // takes a regex, so the four source backslashes match one literal backslash; a
                // null operationDes throws here and ends in the catch.
                String jsonRemoveTransMark = operationDes.replaceAll("\\\\", "");
                JSONObject operationDesJson = FastJsonUtils.parseJsonObject(jsonRemoveTransMark);
                // Branch order matters: each key pair is tested before its single keys, so JSON
                // with both fileCount and fileFolderCount uses the two-number format, and file
                // keys are tested before photo, video, album, cover and ssdSn keys, so the first
                // matching group wins.
                if (operationDesJson.containsKey("fileCount") && operationDesJson.containsKey("fileFolderCount")) {
                    // 文件-添加文件
                    int fileCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "fileCount"));
                    // Counts are read as strings and parsed, so a non-numeric value such as "3a"
                    // or one beyond the int range throws NumberFormatException, and the catch
                    // below replaces the whole text with unknown-operation.
                    int fileFolderCount =
                            Integer.parseInt(FastJsonUtils.getString(operationDesJson, "fileFolderCount"));
                    // Appends the formatted counts to the type text, with Locale.ENGLISH keeping
                    // the digits the same on every device locale. For ADD_TYPE with fileCount 3
                    // and fileFolderCount 2, the result is the new-operation text followed by this
                    // format filled with 3 and 2.
                    operationDesc += String.format(Locale.ENGLISH,
                            ExtendedStringUtils.getStringResource(R.string.add_file_and_folder_count), fileCount,
                            fileFolderCount);
                } else if (operationDesJson.containsKey("fileFolderCount")) {
                    // 文件-添加文件夹
                    int fileFolderCount =
                            Integer.parseInt(FastJsonUtils.getString(operationDesJson, "fileFolderCount"));
                    operationDesc += String.format(Locale.ENGLISH,
                            ExtendedStringUtils.getStringResource(R.string.add_file_folder_count), fileFolderCount);
                } else if (operationDesJson.containsKey("fileCount")) {
                    // 文件-添加文件
                    int fileCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "fileCount"));
                    operationDesc +=
                            String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.add_file_operation),
                                    fileCount);
                } else if (operationDesJson.containsKey("photoCount") && operationDesJson.containsKey("videoCount")) {
                    // 相册-添加媒体文件
                    int photoCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "photoCount"));
                    int videoCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "videoCount"));
                    // Photo and video counts are formatted together only when both keys exist;
                    // either one alone falls to the next two branches.
                    operationDesc += String.format(Locale.ENGLISH,
                            ExtendedStringUtils.getStringResource(R.string.media_count), photoCount, videoCount);
                } else if (operationDesJson.containsKey("photoCount")) {
                    // 相册-添加照片
                    int photoCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "photoCount"));
                    operationDesc +=
                            String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.photo_count),
                                    photoCount);
                } else if (operationDesJson.containsKey("videoCount")) {
                    // 相册-添加视频
                    int videoCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "videoCount"));
                    operationDesc +=
                            String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.video_count),
                                    videoCount);
                } else if (operationDesJson.containsKey("albumCount")) {
                    // 相册-添加相册
                    int albumCount = Integer.parseInt(FastJsonUtils.getString(operationDesJson, "albumCount"));
                    operationDesc +=
                            String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.album_count),
                                    albumCount);
                } else if (operationDesJson.containsKey("albumCover")) {
                    // 相册-修改封面
                    // 此类型不传参数，直接显示修改封面
                } else if (operationDesJson.containsKey("ssdSn")) {
                    // 异常恢复的日志
                    operationDesc += ": sn = " + FastJsonUtils.getString(operationDesJson, "ssdSn");
                } else {
                    // A JSON object with none of the known keys discards even a valid type text
                    // and shows unknown-operation.
                    operationDesc = ExtendedStringUtils.getStringResource(R.string.unknown_operation);
                }
            } catch (Exception e) {
                // Any failure in parsing or formatting, including a null description or invalid
                // JSON, ends here and replaces the type text with unknown-operation, so bad input
                // from the JSON block yields text rather than an exception.
                LogUtils.logInfoThrowable(TAG, "operationDes parse json failed: ", e);
                operationDesc = ExtendedStringUtils.getStringResource(R.string.unknown_operation);
            }
        }
        return operationDesc;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public int getOperationType() {
        return operationType;
    }

    @Override
    public int hashCode() {
        // Hashes the same four raw fields that equals compares, so equal objects hash alike; the
        // rendered description plays no part.
        return Objects.hash(operationType, deviceName, operationTime, operationDes);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOperationDes(String operationDes) {
        this.operationDes = operationDes;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override
    @NonNull
    public String toString() {
        return "operType: " + operationType + "devName: " + deviceName
                + "operTime: " + operationTime + "operDes: " + operationDes;
    }
}

/*
 * Holds shared constants: response codes, upload states and upload types, string keys, display
 * modes and file type codes, grouped in nested classes and enums. Three static helpers round a
 * float to two decimals and render a storage size as GB or MB text. formatSizeWithUnit builds on
 * formatDecimal and isApproximatelyEqual. Every field is static final or an enum field set once in
 * its constructor, so no value changes after class initialization.
 */
package com.huawei.vpn.util;

import java.math.BigDecimal;

public class ConstUtil {
    /**
     * Numeric result codes in a nested holder. Most run from 1 upward, while NO_CONTENT uses 204
     * and UNKNOWN_ERROR uses -1. SUCCESS_CODE_ALT holds the same value as SUCCESS, so either name
     * matches a code of 1.
     */
    public static class ResponseCode {
        /**
         * 请求成功
         */
        public static final int SUCCESS = 1;

        /**
         * 请求失败
         */
        public static final int REQUEST_FAILED = 2;

        /**
         * 请求超时
         */
        public static final int TIMEOUT = 3;

        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 4;

        /**
         * 服务器认证异常(token失效或过期)
         */
        public static final int AUTH_FAILED = 5;

        /**
         * 磁盘配额不足
         */
        public static final int QUOTA_EXCEEDED = 6;

        /**
         * 路径不存在
         */
        public static final int FILE_NOT_FOUND = 7;

        /**
         * 路径已存在
         */
        public static final int FILE_EXISTS = 8;

        /**
         * 磁盘空间不足
         */
        public static final int DISK_FULL = 9;

        /**
         * 权限不足
         */
        public static final int PERMISSION_DENIED = 10;

        /**
         * 服务器繁忙
         */
        public static final int SERVER_BUSY = 11;

        /**
         * 会话过期
         */
        public static final int SESSION_EXPIRED = 12;

        /**
         * 参数无效
         */
        public static final int INVALID_PARAMETER = 13;

        /**
         * 无内容
         */
        public static final int NO_CONTENT = 204;

        /**
         * 未知错误
         */
        public static final int UNKNOWN_ERROR = -1;

        /**
         * 成功代码的别名
         */
        public static final int SUCCESS_CODE_ALT = 1;
    }

    /**
     * 上传下载相关常量
     */
    public static final int UPLOAD_STATE_IDLE = 0;
    public static final int UPLOAD_STATE_RUNNING = 1;
    public static final int UPLOAD_STATE_PAUSED = 2;
    public static final int UPLOAD_STATE_FINISHED = 2;
    public static final int UPLOAD_STATE_CANCELLED = 3;
    public static final int UPLOAD_STATE_ERROR = 4;
    public static final int UPLOAD_STATE_WAITING = 5;
    public static final int UPLOAD_STATE_RETRY = 6;
    public static final int UPLOAD_STATE_SKIPPED = 7;
    public static final int UPLOAD_STATE_MERGED = 8;
    public static final int UPLOAD_STATE_TIMEOUT = 9;

    public static final int UPLOAD_RETRY_LIMIT = 30;
    public static final String UPLOAD_TYPE_KEY = "uploadType";
    public static final String UPLOAD_PROGRESS_EXTRA_KEY = "UPLOAD_PROGRESS_KEY";

    /**
     * 图片缩放比例
     */
    public static final float LOW_SCALE_RATIO = 0.5f;
    public static final float MEDIUM_SCALE_RATIO = 0.7f;
    public static final float FULL_SCALE_RATIO = 1.0f;

    /**
     * 未指定的默认值或固定值
     */
    public static final String DEFAULT_PAGE_CODE = "12";
    /**
     * These placeholder identifiers are strings, so they must be compared with equals against
     * string IDs. They are separate from the numeric INVALID_ID below.
     */
    public static final String NO_SELECTION_ID = "-1";
    public static final String ROOT_FOLDER_ID = "-2";

    /**
     * 分隔符
     */
    public static final String FIELD_SEPARATOR = "&&&";
    /**
     * LIST_SEPARATOR is the ideographic comma used in Chinese text, not an ASCII comma.
     */
    public static final String LIST_SEPARATOR = "、";

    /**
     * 所有非法ID的统一标识
     */
    public static final long INVALID_ID = -1L;
    /**
     * This is a boxed Integer, unlike the long INVALID_ID. Compare it by value with equals or
     * after unboxing, because == between two Integer objects compares references.
     */
    public static final Integer INVALID_INDEX = -1;

    /**
     * 排序方式（标准参数名称）
     */
    public static final int SORT_ORDER_ASC = 3;
    public static final int SORT_ORDER_DESC = 4;

    public static final String EXIST_FLAG_KEY = "exsit";

    /**
     * 媒体类型标识
     */
    public static final int SHARE_TYPE_SELF = 0;
    public static final int SHARE_TYPE_PEER = 1;
    public static final int SHARE_TYPE_GROUP = 2;
    public static final int SHARE_TYPE_PUBLIC = 3;

    /**
     * 时间转换常量
     */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * 相册相关常量
     */
    public static final String CAMERA_ALBUM_NAME = "Camera";
    public static final String SCREENSHOTS_ALBUM_NAME = "Screenshots";
    public static final String SCREEN_RECORDINGS_ALBUM_NAME = "Screen recordings";
    public static final String DOWNLOAD_ALBUM_NAME = "Download";

    /**
     * 列表相关常量
     */
    public static final String LIST_TYPE_KEY = "key_list_type";
    public static final String ALBUM_ID_KEY = "key_album_id";
    public static final String FILE_FLAG_KEY = "FileFlag";
    public static final String FILE_INFO_KEY = "fileInfo";
    public static final String NFC_OPEN_KEY = "isOpenByNFC";
    public static final String SECRET_FLAG_KEY = "secretFlag";
    public static final String PHOTO_ALL_SELECTED_KEY = "IS_PHOTO_ALL_SELECTED";
    public static final String VIDEO_ALL_SELECTED_KEY = "IS_VIDEO_ALL_SELECTED";
    public static final String DUAL_DISK_NO_NOTICE_KEY = "DUAL_DISK_NO_NOTICE";

    /**
     * 列表显示模式
     */
    public static final int LIST_MODE_GRID = 0;
    public static final int LIST_MODE_LINEAR = 1;
    public static final int LIST_MODE_STAGGERED = 2;

    /**
     * 其他常量
     */
    public static final int NETWORK_STATE_ACTIVE = 1;
    public static final int NETWORK_STATE_CONNECTED = 2;
    public static final int NETWORK_TYPE_WIFI = 2;
    public static final int SYNC_STATE_PARTIAL = 2;
    public static final int SYNC_STATE_FULL = 3;
    public static final int FILE_NAME_MAX_LENGTH = 18;
    public static final int ITEM_VIEW_MODE = 2;

    /**
     * 设备类型常量
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_TABLET = 4;

    /**
     * 上传文件类型枚举
     */
    public enum UploadFileType {
        /**
         * Each constant carries an explicit code, so getValue stays fixed even if the constants
         * are reordered, which ordinal() would not. The codes run from 1 to 11 without gaps.
         */
        PERSON_FILE(1),
        SHARE_PHOTO(2),
        SHARE_FILE(3),
        SECRET_PHOTO(4),
        SECRET_FILE(5),
        NEIGHBOR_PHOTO(6),
        NEIGHBOR_FILE(7),
        SHARE_PHOTO_FROM_HOME_STORAGE(8),
        SHARE_FILE_FROM_HOME_STORAGE(9),
        SECRET_PHOTO_FROM_HOME_STORAGE(10),
        SECRET_FILE_FROM_HOME_STORAGE(11);

        private final int value;

        UploadFileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 格式化小数为指定精度的字符串
     */
    public static String formatDecimal(float value) {
        // new BigDecimal(float) takes the exact binary value, which can sit just under a half. For
        // example, 1.005f is about 1.00499999523, so HALF_UP to two places gives 1.00,
        // stripTrailingZeros gives 1, and the result is "1". toPlainString keeps 100f as "100"
        // instead of the "1E+2" that stripping produces.
        return new BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static float roundToTwoDecimals(float value) {
        // Uses the same two-place HALF_UP rounding as formatDecimal, but the result goes back to
        // the nearest float. So 0.13 comes out as the float closest to 0.13, not exactly two
        // decimals.
        return new BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public static String formatSizeWithUnit(float sizeInGB) {
        // Values equal to 0 within 1e-6, or with magnitude above 1, stay in GB; anything else is
        // scaled by 1024 to MB. For example, 1.5f gives "1.5GB" and 0.5f gives "512MB". 1.0f is
        // not above 1, so it gives "1024MB", and -0.5f gives "-512MB".
        return isApproximatelyEqual(sizeInGB, 0.0f) ||
                Math.abs(sizeInGB) > 1.0f ?
                formatDecimal(sizeInGB) + "GB" :
                formatDecimal(sizeInGB * 1024) + "MB";
    }

    public static boolean isApproximatelyEqual(float a, float b) {
        // The tolerance is a fixed absolute one, not a relative one. From 16 upward, adjacent
        // floats are more than 1e-6 apart, so there only exact equality passes. Any NaN argument
        // returns false.
        return Math.abs(a - b) < 1e-6f;
    }

    /**
     * 自动备份设置键值常量
     */
    public static final class AutoBackupKeys {
        public static final String PHOTO_AUTO_BACKUP_KEY = "PHOTO_AUTO_BACKUP";
        public static final String PHOTO_AUTO_BACKUP_MOBILE_KEY = "PHOTO_AUTO_BACKUP_MOBILE_NETWORK";
        public static final String FILE_AUTO_BACKUP_KEY = "FILE_AUTO_BACKUP";
        public static final String FILE_AUTO_BACKUP_MOBILE_KEY = "FILE_AUTO_BACKUP_MOBILE_NETWORK";
        public static final String BACKUP_IN_BACKGROUND_KEY = "BACKUP_IN_BACKGROUND";
    }

    /**
     * 文件类型枚举
     */
    public enum FileType {
        /**
         * The codes are grouped with gaps: 1 to 3, then 11 to 13, then 21. So getValue results are
         * not contiguous and do not match ordinal().
         */
        IMAGE(1),
        VIDEO(2),
        MUSIC(3),
        DOC(11),
        APPLICATION(12),
        RAR(13),
        OTHER(21);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

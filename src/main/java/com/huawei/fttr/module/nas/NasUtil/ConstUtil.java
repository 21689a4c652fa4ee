/*
 * Holds the NAS module's shared constants: bundle and intent keys, fragment tags, folder names,
 * numeric codes, durations and ratios. It also defines two enums that pair types with integer
 * codes, and a few static float helpers. Each helper depends only on its arguments. isFloatEqual
 * compares with a fixed tolerance and roundToTwoDecimals rounds through BigDecimal. The two size
 * formatters take a size in GB and pick a unit by magnitude, and formatSizeAuto hands the digit
 * formatting to formatToTwoDecimals inherited from FloatFormatter.
 */
package com.huawei.fttr.module.nas.NasUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.FloatFormatter;

/**
 * ConstUtil
 *
 */
public class ConstUtil extends FloatFormatter {

    /**
     * EXSIT_FLAG
     */
    public static final String EXIST_FLAG = "exsit";

    /**
     * CAMERA_FOLDER_NAME
     */
    public static final String CAMERA_FOLDER_NAME = "Camera";

    /**
     * SCREENSHOTS_FOLDER_NAME
     */
    public static final String SCREENSHOTS_FOLDER_NAME = "Screenshots";

    /**
     * SCREEN_RECORDINGS_FOLDER_NAME
     */
    public static final String SCREEN_RECORDINGS_FOLDER_NAME = "Screen recordings";

    public static final String DOWNLOAD_TAB_NAME = "Download";

    /**
     * RECYCLE_BIN_FILE_FRAGMENT_TAG
     */
    public static final String RECYCLE_BIN_FILE_FRAGMENT_TAG = "RecycleBinFileFragment";

    /**
     * ALBUM_FRAGMENT_TAG
     */
    public static final String ALBUM_FRAGMENT_TAG = "AlbumFragment";

    /**
     * DOWNLOAD_CENTER_FRAGMENT_TAG
     */
    public static final String DOWNLOAD_CENTER_FRAGMENT_TAG = "DownloadCenterFragment";

    /**
     * MEDIA_FILE_SHARE_FRAGMENT_TAG
     */
    public static final String MEDIA_FILE_SHARE_FRAGMENT_TAG = "MediaFileShareFragment";

    /**
     * FILE_MANAGE_FRAGMENT_TAG
     */
    public static final String FILE_MANAGE_FRAGMENT_TAG = "FileManageFragment";

    /**
     * IMG_MANAGE_FRAGMENT_TAG
     */
    public static final String IMG_MANAGE_FRAGMENT_TAG = "ImgManageFragment";

    /**
     * RECYCLE_BIN_PHOTO_FRAGMENT_TAG
     */
    public static final String RECYCLE_BIN_PHOTO_FRAGMENT_TAG = "RecycleBinPhotoFragment";

    /**
     * APP_SERVICE_FRAGMENT_TAG
     */
    public static final String APP_SERVICE_FRAGMENT_TAG = "AppServiceFragment";

    /**
     * FRAGMENT_PAGE_KEY
     */
    public static final String FRAGMENT_PAGE_KEY = "key_fragment_page";

    /**
     * NO_VALUE_LONG
     */
    public static final long NO_VALUE_LONG = -1;

    /**
     * MINUS_ONE
     */
    public static final Integer MINUS_ONE_INTEGER = -1;

    /**
     * MINUS_ONE_STR
     */
    public static final String MINUS_ONE_CODE = "-1";

    /**
     * MINUS_TWO_STR
     */
    public static final String MINUS_TWO_CODE = "-2";

    /**
     * Twelve as text, so String.equals against it matches only the exact characters "12" and not
     * "012" or " 12".
     */
    public static final String TWELVE_STR = "12";

    /**
     * ERROR_CODE_10_MSG
     */
    public static final String ERROR_CODE_10_MSG = "errorCode=10";

    /**
     * OP_ID_KEY
     */
    public static final String OP_ID_KEY = "key_op_id";

    /**
     * ALBUM_ID_KEY
     */
    public static final String ALBUM_ID_KEY = "key_album_id";

    /**
     * BATCH_OP_NO_TIPS_FLAG
     */
    public static final String BATCH_OP_NO_TIPS_FLAG = "BATCH_OPERATION_NO_TIPS";

    /**
     * OP_DESCRIPTION_KEY
     */
    public static final String OP_DESCRIPTION_KEY = "key_op_opDescription";

    /**
     * OP_COUNT_KEY
     */
    public static final String OP_COUNT_KEY = "key_op_count";

    /**
     * OP_USER_NAME_KEY
     */
    public static final String OP_USER_NAME_KEY = "key_op_userName";

    /**
     * UPLOAD_COUNT_KEY
     */
    public static final String OP_UPLOAD_COUNT_KEY = "key_op_uploadCount";

    /**
     * UPLOAD_TYPE_KEY
     */
    public static final String UPLOAD_TYPE_KEY = "uploadType";

    /**
     * LIST_TYPE_KEY
     */
    public static final String LIST_TYPE_KEY = "key_list_type";

    /**
     * FILE_FLAG_KEY
     */
    public static final String FILE_FLAG_KEY = "FileFlag";

    /**
     * PAGE_FLAG_KEY
     */
    public static final String PAGE_FLAG_KEY = "pageFlag";

    /**
     * SECRET_FLAG_KEY
     */
    public static final String SECRET_FLAG_KEY = "secretFlag";

    /**
     * CLOUD_TYPE_KEY
     */
    public static final String CLOUD_TYPE_KEY = "cloudType";

    /**
     * CLOUD_URL_KEY
     */
    public static final String CLOUD_URL_KEY = "tianYiUrl";

    /**
     * FILE_INFO_KEY
     */
    public static final String FILE_INFO_KEY = "fileInfo";

    /**
     * TASK_TYPE_KEY
     */
    public static final String TASK_TYPE_KEY = "taskType";

    /**
     * ITEM_TYPE_KEY
     */
    public static final String ITEM_TYPE_KEY = "itemType";

    /**
     * FROM_BACKUP_DIALOG_KEY
     */
    public static final String FROM_BACKUP_DIALOG_KEY = "isFromBackupDialog";

    /**
     * WEEK_MILLIS
     */
    public static final long WEEK_MILLIS = 1000L * 60L * 60L * 24L * 7L;

    /**
     * HALF_HOUR_MILLIS
     */
    public static final long HALF_HOUR_MILLIS = 1000L * 60L * 30L;

    /**
     * Has the same value, 500, as FIVE_HUNDRED further down, but the two are separate constants,
     * so editing one leaves code that reads the other unchanged.
     */
    public static final int FIVE_HUNDRED_B = 500;

    /**
     * CERT_VERIFY_FAILED_MSG
     */
    public static final String CERT_VERIFY_FAILED_MSG = "Certificate verification failed";

    /**
     * ENUM_COMMA_SEPARATOR
     */
    public static final String ENUM_COMMA_SEPARATOR = "、";

    /**
     * SPLIT_SEPARATOR
     */
    public static final String SPLIT_SEPARATOR = "&&&";

    /**
     * ALBUM_TYPE_NAME
     */
    public static final String ALBUM_TYPE_NAME = "album";

    /**
     * AI_ALBUM_TYPE
     */
    public static final String AI_ALBUM_TYPE = "ai_album";

    public static final int TEN_B = 10;

    /**
     * An int, so a product such as 3,000,000 * THOUSAND is computed in int and passes
     * Integer.MAX_VALUE unless one operand is long.
     */
    public static final int THOUSAND = 1000;

    public static final int EIGHTEEN_VALUE = 18;

    /**
     * CMD_TYPE_KEY
     */
    public static final String CMD_TYPE_KEY = "CmdType";

    /**
     * SEQUENCE_ID_KEY
     */
    public static final String SEQUENCE_ID_KEY = "SequenceId";

    /**
     * PARAMETER_KEY
     */
    public static final String PARAMETER_KEY = "Parameter";
    /**
     * ZERO_VALUE
     */
    /** errorCode of a local reply made for an empty list, when no request is sent. */
    public static final int EMPTY_LIST_CODE = -1;

    /**
     * ZERO_VALUE through NINE_VALUE are int compile-time constants equal to their names' digits,
     * so they can serve as switch case labels.
     */
    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int TWO_VALUE = 2;
    public static final int THREE_VALUE = 3;
    public static final int FOUR_VALUE = 4;
    public static final int FIVE_VALUE = 5;
    public static final int SIX_VALUE = 6;
    public static final int SEVEN_VALUE = 7;
    public static final int EIGHT_VALUE = 8;
    public static final int NINE_VALUE = 9;
    public static final long TEN_THOUSAND_LONG = 10000L;

    public static final int THIRTY_INT = 30;

    /**
     * Adding (char) 0 to the string gives text whose first character is U+0000, so this id never
     * equals the same words without that leading character. Build or match it through this
     * constant, not by retyping the text.
     */
    public static final String LOCAL_ALL_PHOTO_FILE_ID = (char) 0 + "LOCAL_ALL_PHOTO_NASFILE";
    public static final String LOCAL_VIDEO_FILE_ID = (char) 0 + "LOCAL_VIDEO_NASFILE";

    /**
     * From here to FOUR_INT_B many names share a value: TWO_INT and its lettered variants are all
     * 2, the ZERO_INT variants are all 0, and TWO_THOUSAND and TWO_THOUSAND_B are both 2000. Each
     * one is inlined at compile time, so changing one leaves its twins untouched, and callers must
     * be recompiled to see the change.
     */
    public static final int TEN_C = 10;
    public static final int FIVE_INT = 5;
    public static final int SIX_INT = 6;
    public static final int FOUR_INT_E = 4;
    public static final int TWO_THOUSAND = 2000;
    public static final int NINE_INT = 9;
    public static final int SEVEN_INT = 7;
    public static final int THREE_INT_F = 3;
    public static final int ZERO_INT_D = 0;
    public static final int FOUR_INT = 4;
    public static final int THREE_INT = 3;
    public static final int FIVE_INT_B = 5;
    public static final int SIX_INT_B = 6;
    public static final int TEN = 10;
    public static final int EIGHT_INT = 8;
    public static final int FOUR_INT_D = 4;
    public static final int THREE_INT_G = 3;
    public static final int SEVEN_INT_B = 7;
    public static final int TWO_INT_J = 2;
    public static final int ZERO_INT_C = 0;
    public static final int ONE_INT_I = 1;
    public static final int ZERO_INT_B = 0;
    public static final int FIVE_HUNDRED = 500;
    public static final int ONE_INT_C = 1;
    public static final int TWO_INT_C = 2;
    public static final int HUNDRED = 100;
    public static final int TWO_INT_K = 2;
    public static final int ONE_INT_B = 1;
    public static final int TWO_INT = 2;
    public static final int FOUR_INT_C = 4;
    public static final int ONE_INT_D = 1;
    public static final int TWO_INT_E = 2;
    public static final int THREE_INT_E = 3;
    public static final int THREE_HUNDRED = 300;
    public static final int SIX_INT_C = 6;
    public static final int ONE_INT_G = 1;
    public static final int ELEVEN_INT = 11;
    public static final int TWO_INT_I = 2;
    public static final int ZERO_INT_E = 0;
    public static final int TWO_INT_H = 2;
    public static final int TWO_THOUSAND_B = 2000;
    public static final int ONE_INT = 1;
    public static final int THREE_INT_B = 3;
    public static final int ONE_INT_H = 1;
    public static final int THREE_INT_C = 3;
    public static final int ZERO_INT_F = 0;
    public static final int TWO_INT_D = 2;
    public static final int THREE_INT_D = 3;
    public static final int ONE_INT_F = 1;
    public static final int ONE_INT_E = 1;
    public static final int TWO_INT_F = 2;
    public static final int TWO_INT_B = 2;
    public static final int TWO_INT_G = 2;
    public static final int THIRTY_TWO = 32;
    public static final int ZERO_INT = 0;
    public static final int FOUR_INT_B = 4;

    /**
     * STATE_ONE and STATE_TWO hold 1 and 2, equal to ONE_VALUE and TWO_VALUE but separate
     * constants.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /** The BABY photo date of birth */
    public static final String BABY_ALBUM_BIRTH_KEY = "key_baby_album_birth";

    public static final int RETRY_LIMIT = 3;
    /**
     * The ratios fall from 1.0 through 0.95 and 0.7 to 0.5. 0.95f and 0.7f have no exact binary
     * float form, so a computed ratio is better compared to them with a tolerance such as
     * isFloatEqual's than with ==.
     */
    public static final float FULL_RATIO = 1.0f;
    public static final float HIGH_RATIO = 0.95f;
    public static final float LOW_RATIO = 0.7f;
    public static final float HALF_RATIO = 0.5f;
    /**
     * Channel id that NotificationService.createChannel registers.
     */
    public static final String BACKUP_PROGRESS_CHANNEL_ID = "backup_progress_channel";
    /**
     * 10800 seconds is 3 hours (3 * 3600). It is boxed as Integer, so it is not a compile-time
     * constant and cannot be a switch label.
     */
    public static final Integer TEN_THOUSAND_800_SECONDS = 10800;
    public static final float FONT_SIZE_LARGE = 14.0f;
    public static final float FONT_SIZE_MEDIUM = 13.0f;
    /**
     * ALBUM_TYPE_KEY
     */
    public static final String ALBUM_TYPE_KEY = "albumType";

    /** radix 10 */
    public static final String RADIX_10 = "base-10";

    /** radix 16 */
    public static final String RADIX_16 = "base-16";

    public static final String GALLERY_TYPE_KEY = "gallery_type";

    public static final String SHOW_UPLOAD_KEY = "showUpload";

    /** The update action of albums */
    public static final String ALBUM_UPDATE_ACTION = "albumUpdate";

    /** The delete action of albums */
    public static final String ALBUM_DELETE_ACTION = "albumDel";

    /** The update action of files */
    public static final String FILE_UPDATE_ACTION = "fileUpdate";

    /** Dynamic type */
    public static final String DYNAMIC_TYPE = "dynamic";

    /** The key of Introduction */
    public static final String INTRODUCTION_ROUTE = "#/introduction";

    /** The key of NetDisFile route */
    public static final String NET_DISK_FILE_ROUTE = "#/netDiskFile";

    /** 跳转路由 */
    public static final String NAS_SERVICE_PATH = "/nasService";

    /** 上传文件类型 */
    public enum UploadFileType {
        /** 个人照片、文件 */
        PERSON_FILE(1),
        /**
         * Each code equals ordinal() + 1: PERSON_FILE is ordinal 0 with value 1, and
         * SECRET_FILE_FROM_HOME_STORAGE is ordinal 10 with value 11. Reordering or inserting
         * constants shifts ordinals but not values, so stored or sent codes should come from
         * getValue.
         */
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

        /**
         * Fixed per constant when the enum is created and never reassigned.
         */
        private final int value;

        UploadFileType(final int newValue) {
            value = newValue;
        }

        /**
         * getValue
         *
         * @return value
         */
        public int getValue() {
            return value;
        }

        /**
         * getAllTypes
         *
         * @return UploadFileType[]
         */
        public static UploadFileType[] getAllTypes() {
            // Lists all eleven constants in declaration order, the same order values() gives. Each
            // call builds a new array, so a caller may change it without affecting others. A
            // constant added to the enum appears here only if it is also added to this list.
            return new UploadFileType[] {PERSON_FILE,SHARE_PHOTO, SHARE_FILE,SECRET_PHOTO, SECRET_FILE,NEIGHBOR_PHOTO, NEIGHBOR_FILE
                ,SHARE_PHOTO_FROM_HOME_STORAGE,SHARE_FILE_FROM_HOME_STORAGE,SECRET_PHOTO_FROM_HOME_STORAGE,SECRET_FILE_FROM_HOME_STORAGE};
        }
    }

    /**
     * The codes are not contiguous (1, 2, 3, then 11 to 13, then 21), so unlike UploadFileType the
     * code cannot be derived from ordinal().
     */
    public enum FileType {
        IMAGE(1),
        VIDEO(2),
        MUSIC(3),
        DOC(11),
        APPLICATION(12),
        RAR(13),
        OTHER(21);

        private final int value;

        FileType(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }

        public static FileType[] getAllTypes() {
            return new FileType[] {IMAGE, VIDEO, MUSIC, DOC, APPLICATION, RAR, OTHER};
        }
    }

    /**
     * track类型  曝光和点击
     */
    public static class TrackAction {
        /**
         * 曝光
         */
        public static final String EXPOSURE = "exposure";

        /**
         * 点击
         */
        public static final String CLICK = "click";
    }


    /**
     * isFloatEqual
     * @param a a
     * @param b b
     * @return boolean
     */
    public static boolean isFloatEqual(float a, float b) {
        // The tolerance is absolute. From magnitude 16 upward, adjacent floats differ by about
        // 1.9e-6 or more, so there only identical values compare equal. A NaN operand makes the
        // difference NaN, and the result is false.
        return Math.abs(a - b) < 1e-6f;
    }

    /**
     * 四舍五入保留两位小数
     *
     * @param value 原始值
     * @return 保留两位小数后的值
     */
    public static float roundToTwoDecimals(float value) {
        // new BigDecimal(float) widens to double and keeps the float's exact binary value, and
        // HALF_UP is applied to that value. 1.005f is stored as 1.00499999…, so it rounds to 1.0,
        // while the exactly stored 0.125f rounds to 0.13. floatValue then returns the nearest
        // float to the two-decimal result.
        return new BigDecimal(value).setScale(2,RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 格式化存储大小，小于1GB的显示为xxGB，如1.00GB； 大于1GB但小于1TB的显示为xxGB，如2.50GB； 大于1TB的显示为xxTB，如2.56TB。
     * @param size float 存储大小，单位为GB
     * @return 格式化后的字符串
     */
    public static String formatSizeGbOrTb(float size) {
        final float threshold = 1024.0f;
        // Negative sizes never enter this branch and print in GB, so -2048 gives "-2048.00GB".
        if (size >= threshold) {
            // 大于1TB，使用TB单位
            BigDecimal tb = new BigDecimal(size / threshold);
            // The division is done in float before BigDecimal sees it: 2621.44 becomes about 2.56
            // and prints "2.56TB". toPlainString shows the two scaled digits and never uses
            // exponent form.
            return tb.setScale(2,RoundingMode.HALF_UP).toPlainString() + "TB";
        } else {
            // 小于1TB，使用GB单位
            BigDecimal gb = new BigDecimal(size);
            // 0.5 gives "0.50GB". 1023.999 rounds up to "1024.00GB" but keeps the GB label,
            // because the unit was chosen before rounding.
            return gb.setScale(2,RoundingMode.HALF_UP).toPlainString() + "GB";
        }
    }
    /**
     * 格式化存储大小（按绝对值判断）， 大于1GB且小于1024GB的显示为xxGB，如200.50GB；
     * 不小于1024GB的显示为xxTB，如2.56TB； 不大于1GB的显示为xxMB。
     *
     * @param size float 存储大小，单位为GB
     * @return 格式化后的字符串
     */
    public static String formatSizeAuto(float size) {
        final float threshold1 = 1024.0f;
        final float threshold2 = 1.0f;
        // The unit is chosen by magnitude, but the signed size is what gets formatted, so -2048 is
        // passed on as -2 for TB.
        final float absSize = Math.abs(size);

        // Both bounds are strict. Exactly 1.0 fails the GB test and becomes 1024 in MB, 0.5
        // becomes 512 in MB, and 1024 becomes 1 in TB. A NaN size fails both tests and also lands
        // in the MB branch.
        if (absSize < threshold1 && absSize > threshold2) {
            // 小于1024GB，使用GB单位
            return formatToTwoDecimals(size) + "GB";
        } else if (absSize >= threshold1) {
            // 不小于1024GB，使用TB单位
            return formatToTwoDecimals(size / threshold1) + "TB";
        } else {
            // 不大于1GB，使用MB单位
            return formatToTwoDecimals(size * threshold1) + "MB";
        }
    }
}

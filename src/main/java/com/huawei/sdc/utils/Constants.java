/*
 * Collects shared constant values: activity request codes, intent and message keys, small integer
 * aliases, separator strings, capability names and device type labels. Each field is a public
 * static final primitive or string literal, so its value is copied into callers at compile time,
 * and changing one requires rebuilding those callers.
 */
package com.huawei.sdc.utils;

public class Constants {

    public static final String CALLER = "CALLER";

    /**
     * Kept distinct from one another so a returned result can be matched to the request that
     * started it.
     */
    public static final int REQUEST_CODE_LOGIN_ACT = 0x7544;
    public static final int REQUEST_CODE_CHANNEL_PREVIEW_LAND = 0x7547;
    public static final int REQUEST_CODE_SDC_UPDATE_LIMIT_PERIOD = 0x7554;
    public static final int REQUEST_CODE_SDC_UPDATE_NAS_STORAGE_PATH = 0x7555;

    /**
     * Named integer literals, each equal to the number in its name; INT_0 is the fallback
     * checkPort passes to stringToInt.
     */
    public static final int INT_0 = 0;
    public static final int INT_1 = 1;
    public static final int INT_2 = 2;
    public static final int INT_3 = 3;
    public static final int INT_4 = 4;
    public static final int INT_5 = 5;
    public static final int INT_6 = 6;
    public static final int INT_7 = 7;
    public static final int INT_8 = 8;
    public static final int INT_9 = 9;
    public static final int INT_16 = 16;
    public static final int INT_10 = 10;
    public static final int INT_20 = 20;
    public static final int INT_100 = 100;
    public static final int INT_200 = 200;
    public static final int INT_M_1 = -1;

    public static final String ACTIVE_NAME_ZX = "admin";
    public static final String ACTIVE_NAME = "ApiAdmin";


    public static final String DATA = "data";

    public static final String SEMICOLON = ";";
    /**
     * Full-width colon, unlike the ASCII one in COLON_EN; use COLON_EN wherever an ASCII separator
     * is parsed or expected.
     */
    public static final String COLON = "：";
    public static final String COLON_EN = ":";
    public static final String SLASH = "/";
    public static final String DOT = ".";
    public static final String AT = "@";
    public static final String SPACE = " ";
    public static final String DASH = "-";
    public static final String DASH5 = "-----";
    public static final String DASH2 = "--";
    public static final String EMPTY_STRING = "";

    public static final String NVR_CHANNEL_PREVIEW_TYPE = "preview_type";

    public static final String MESSAGE_CODE = "msg_code";
    /**
     * Codes that must keep different values so code switching on them can tell them apart.
     */
    public static final int LIVE_MSG_CODE_UPDATE_LIVE_VIEW = 1000;
    public static final int LIVE_MSG_CODE_PLAY_SUC = 1005;

    public static final String MESSAGE_CONTENT = "msg_content";
    public static final int TIMEOUT_30000 = 30000;

    public static final String OPERATION_TYPE = "operation_type";

    // Record, constant for recording.
    public static final String RECORD_CUR_SEEKBAR_PROCESS = "cur_seekbar_process";

    /**
     * isZh tests whether the locale's language code ends with this.
     */
    public static final String ZH = "zh";

    public static final String SP_PD = "sp_pd";
    public static final String LIVE_PD = "live_pd";

    /**
     * Date pattern with a four-digit year, dot-separated month and day, and 24-hour time to the
     * second.
     */
    public static final String TIME_PATTER = "yyyy.MM.dd HH:mm:ss";
    public static final String DEVICE_NAME = "device_name";


    public static final String SITUATION_ANALYSIS = "situationAnalysis";
    public static final String ENTERING_DETECTION = "enteringDetection";
    public static final String EXITING_DETECTION = "exitingDetection";
    public static final String INTRUSION_DETECTION = "intrusionDetection";
    public static final String WANDER_DETECTION = "wanderDetection";
    public static final String MOTION_DETECT = "motionDetect";

    public static final String BASIC_INTELLIGENT = "basicIntelligent";
    public static final String ABANDON_DETECTION = "abandonDetection";
    public static final String BEH_PARKING_DETECTION = "behParkingDetection";
    public static final String ELECTRO_MOBILE_INVADE_ELEVATOR = "electroMobileInvadeElevator";
    public static final String FAST_MOVING_DETECTION = "fastMovingDetection";
    public static final String REMOVE_DETECTION = "removeDetection";
    public static final String LEAVE_DETECT = "leaveDetect";
    public static final String HUMAN_COUNT = "humanCount";
    /**
     * The value spells tripwire as one lower-case word, although the constant's name splits it.
     */
    public static final String TRIP_WIRE_DETECTION = "tripwireDetection";
    public static final String CACHED_SDC_CAMERA_INFO = "CACHED_SDC_CAMERA_INFO";

    public static final String FACE_INTELLIGENT = "faceIntelligent";
    public static final String FACE_DETECTION = "faceDetection";

    /**
     * Direction codes whose values are not consecutive (2, 3, 4, 7), so none can be derived by
     * offset from another.
     */
    public static final int PTZ_UP = 2;
    public static final int PTZ_BOTTOM = 3;
    public static final int PTZ_LEFT = 4;
    public static final int PTZ_RIGHT = 7;

    public static final String BEHAVIOR_ANALYSIS = "behaviorAnalysis";
    public static final String SDC_ITEM = "sdc_item";
    public static final String SDC_RT_CT = "sdc_rt_ct";
    public static final String NVR800_DEV_NAME = "nvr800_dev_name";
    public static final String NVR_STATE_NOT_CONFIGURED = "Not configured";
    /**
     * Two suffixes, one for older and one for newer spreadsheet files, so a file-name check needs
     * both.
     */
    public static final String EXCEL_SUFFIX_1 = ".xls";
    public static final String EXCEL_SUFFIX_2 = ".xlsx";
    /**
     * Upper-case labels for the two device types.
     */
    public static final String DEVICE_TYPE_SDC = "SDC";
    public static final String DEVICE_TYPE_NVR = "NVR";
}

/*
 * Supplies request path strings for two kinds of device: ones addressed as "SDC" and network
 * recorders addressed as "NVR" (several constants also use an "NVR_900" path set). It also builds
 * one loading dialog. Most of it is static String constants, either bare paths or, for many NVR_
 * names, an HTTP method word, a space and then the path. Four static builders choose a string from
 * a device type and a function name, and return an empty string when nothing matches. The
 * singleton instance holds no state. Every member is static, so callers can use them directly
 * without the instance.
 */
package com.huawei.sdc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

/**
 * Has no instance fields and keeps no state between calls, so nothing here needs synchronising.
 * The builders and constants give the same result on every thread and every call.
 */
public class RestUtil {

    /**
     * Created once when the class is loaded. It is the only instance that can exist, because the
     * constructor below is private.
     */
    private static final RestUtil SINGLETON = new RestUtil();

    /**
     * Private constructor
     */
    private RestUtil() {
    }

    /**
     * Returns the same eagerly built object on every call. Since every member of the class is
     * static, holding this reference gives no access that the class name does not already give.
     */
    public static RestUtil getInstance() {
        return SINGLETON;
    }


    /**
     * The JVSDK paths and the rest of this block begin with a slash and carry no scheme or host,
     * so the code that sends them must put the device address in front.
     */
    public static final String SDC_CS_VERIFY_CODE_URL = "/SDCAPI/V1.0/JVSDK/VerifyCode";
    /**
     * Holds the same text as CLOUD_SERVICE_URL. The two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String SDC_CS_ENABLE_STATUS_URL = "/SDCAPI/V1.0/JVSDK/EnableStatus";
    /**
     * Points at the AppBindStatus resource. SDC_CS_BIND_INFO_URL below points at AppBindInfo
     * instead, so the two are not interchangeable.
     */
    public static final String SDC_CS_UNBIND_URL = "/SDCAPI/V1.0/JVSDK/AppBindStatus";
    public static final String SDC_CS_SYNC_TIME_URL = "/SDCAPI/V1.0/JVSDK/SyncTime";
    public static final String SDC_CS_ONLINE_STATUS_URL = "/SDCAPI/V1.0/JVSDK/OnlineStatus";
    public static final String SDC_CS_DOMAIN_NAME_URL = "/SDCAPI/V1.0/JVSDK/DomainName";
    public static final String SDC_CS_BIND_INFO_URL = "/SDCAPI/V1.0/JVSDK/AppBindInfo";
    public static final String ACTIVATE_STATUS_URL = "/SDCAPI/V1.0/AuthIaas/ActivaionStatus";
    /**
     * Holds the same text as NVR_900_RESTORE_URL, which is also under /SDCAPI even though its name
     * says NVR.
     */
    public static final String DEVICE_RESTORE_URL = "/SDCAPI/V1.0/System/Restore";
    /**
     * ChannelId=101 is built into the string. The same fixed value appears in many constants
     * below, so a different channel needs a different string, not a parameter.
     */
    public static final String DEVICE_BASIC_INFO_URL = "/SDCAPI/V1.0/MiscIaas/System?ChannelId=101";
    public static final String REBOOT_SDC_URL = "/SDCAPI/V1.0/System/Reboot";
    public static final String PLATFORM_ONLINE_STATUS_URL = "/SDCAPI/V1.0/Gbt28181/Status";
    /**
     * Same value as SDC_CS_ENABLE_STATUS_URL above.
     */
    public static final String CLOUD_SERVICE_URL = "/SDCAPI/V1.0/JVSDK/EnableStatus";
    public static final String DEVICE_NAME_URL = "/SDCAPI/V1.0/System/DeviceName";
    public static final String DEVICE_SEC_QUESTION_URL = "/SDCAPI/V1.0/AuthIaas/Pwd/SecPhone";

    /**
     * The NVR_900 group mixes several path families, such as /device, /HSAPI, /record and /video,
     * and none of them shares the /SDCAPI prefix used above.
     */
    public static final String NVR_900_SDC_ACT_URL = "/device/modifyDevicePassword/v1.0";
    public static final String NVR_900_RELATIONSHIP_OF_CAMERAS_CHANNELS_URL = "/device/channelDevInfo";

    /**
     * Identical to NVR_GET_PUB_KEY_URL further down. Both point at the TransKey Get path.
     */
    public static final String NVR_PUBKEY_RAND_URL = "/API/Maintenance/TransKey/Get";
    /**
     * The /API/... paths from here to the storage block use a Get or Set verb as the last path
     * segment, not an HTTP method prefix.
     */
    public static final String NVR_LOGIN_URL = "/API/Web/Login";
    public static final String NVR_HEART_BEAT_URL = "/API/Login/Heartbeat";
    public static final String NVR_LOGOUT_URL = "/API/Web/Logout";
    public static final String NVR_900_RESTORE_URL = "/SDCAPI/V1.0/System/Restore";
    public static final String NVR_DEV_RESTART = "/API/Maintenance/DeviceReboot/Set";
    public static final String NVR_MT_RESET_SET_URL = "/API/Maintenance/Reset/Set";
    public static final String NVR_SET_NAME = "/API/SystemConfig/General/Set";
    public static final String NVR_GET_NAME = "/API/SystemConfig/General/Get";
    public static final String NVR_GET_DATE_TIME_URL = "/API/SystemConfig/DateTime/Get";
    public static final String NVR_SET_DATE_TIME_URL = "/API/SystemConfig/DateTime/Set";
    public static final String NVR_GET_NTP_URL = "/API/SystemConfig/NTP/Get";
    public static final String NVR_SET_NTP_URL = "/API/SystemConfig/NTP/Set";
    /**
     * Same text as NVR_IPC_INTELLIGENT_ABILITY_URL in the channel block below.
     */
    public static final String NVR_GET_INTELLIGENT_ABILITY_URL = "/API/Intelligent/Ability/Get";
    public static final String NVR_GET_PUB_KEY_URL = "/API/Maintenance/TransKey/Get";
    public static final String NVR_SC_GET_URL = "/API/StorageConfig/SharedCloud/Get";
    public static final String NVR_SC_SET_URL = "/API/StorageConfig/SharedCloud/Set";
    public static final String NVR_UNBIND_URL = "/API/StorageConfig/SharedCloud/Unbind";
    public static final String NVR_SC_DISK_CONF_GET_URL = "/API/StorageConfig/Disk/Get";
    public static final String NVR_SC_DISK_CONF_SET_URL = "/API/StorageConfig/Disk/Set";
    public static final String NVR_SC_DISK_TO_FORMAT_URL = "/API/StorageConfig/Disk/Format";
    public static final String NVR_SC_DISK_FORMAT_PROGRESS_URL = "/API/StorageConfig/Disk/Format/Progress";
    /**
     * Unlike the bare paths, this value starts with the word GET and a space before the path. It
     * is the method-prefixed twin of VIDEO_CAPABILITY_URL. It is not a plain path and cannot be
     * joined onto a host as it stands.
     */
    public static final String NVR_VIDEO_CAPABILITY_URL
            = "GET /SDCAPI/V1.0/VideoIaas/Channels/Capability?ChannelId=101";
    /**
     * Bare form of the same capability path, with the same fixed ChannelId=101.
     */
    public static final String VIDEO_CAPABILITY_URL = "/SDCAPI/V1.0/VideoIaas/Channels/Capability?ChannelId=101";
    public static final String NVR_VIDEO_CONFIG_GET_URL = "GET /SDCAPI/V1.0/VideoIaas/ChannelsCfg?ChannelId=101";
    /**
     * Shares its path with NVR_VIDEO_CONFIG_GET_URL and VIDEO_CONFIG_URL. Only the leading PUT
     * word differs, and the one bare constant serves both methods.
     */
    public static final String NVR_VIDEO_CONFIG_PUT_URL = "PUT /SDCAPI/V1.0/VideoIaas/ChannelsCfg?ChannelId=101";
    public static final String VIDEO_CONFIG_URL = "/SDCAPI/V1.0/VideoIaas/ChannelsCfg?ChannelId=101";
    /**
     * Unlike the video capability strings, the audio capability strings carry no ChannelId query.
     */
    public static final String NVR_AUDIO_CAPABILITY_URL = "GET /SDCAPI/V1.0/AudioIaas/Channels/Capability";
    public static final String AUDIO_CAPABILITY_URL = "/SDCAPI/V1.0/AudioIaas/Channels/Capability";
    public static final String NVR_AUDIO_CONFIG_GET_URL = "GET /SDCAPI/V1.0/AudioIaas/ChannelsCfg?ChannelId=101";
    public static final String NVR_AUDIO_CONFIG_PUT_URL = "PUT /SDCAPI/V1.0/AudioIaas/ChannelsCfg?ChannelId=101";
    public static final String AUDIO_CONFIG_URL = "/SDCAPI/V1.0/AudioIaas/ChannelsCfg?ChannelId=101";
    /**
     * This capability pair uses the V2.0 API level, while the image reset, AE and similar
     * constants that follow stay on V1.0.
     */
    public static final String NVR_CAPABILITY_URL = "GET /SDCAPI/V2.0/IspIaas/Capability";
    public static final String CAPABILITY_URL = "/SDCAPI/V2.0/IspIaas/Capability";
    /**
     * Each IspIaas constant ending in "UUID=" expects a value appended directly. Appending an
     * empty string leaves the key with no value.
     */
    public static final String NVR_IMAGE_RESET_URL = "PUT /SDCAPI/V1.0/IspIaas/Reset?UUID=";
    public static final String SDC_IMAGE_RESET_URL = "/SDCAPI/V1.0/IspIaas/Reset?UUID=";
    public static final String NVR_DISTORTION_URL = "PUT /SDCAPI/V1.0/IspIaas/Distortion?UUID=";
    public static final String SDC_DISTORTION_URL = "/SDCAPI/V1.0/IspIaas/Distortion?UUID=";
    public static final String NVR_IMAGE_AE_URL = "PUT /SDCAPI/V1.0/IspIaas/AE?UUID=";
    public static final String SDC_IMAGE_AE_URL = "/SDCAPI/V1.0/IspIaas/AE?UUID=";
    public static final String NVR_IMAGE_WDR_URL = "PUT /SDCAPI/V1.0/IspIaas/WDR?UUID=";
    public static final String SDC_IMAGE_WDR_URL = "/SDCAPI/V1.0/IspIaas/WDR?UUID=";
    public static final String NVR_IMAGE_HLC_URL = "PUT /SDCAPI/V1.0/IspIaas/HLC?UUID=";
    public static final String SDC_IMAGE_HLC_URL = "/SDCAPI/V1.0/IspIaas/HLC?UUID=";
    public static final String NVR_IMAGE_BASIC_URL = "PUT /SDCAPI/V1.0/IspIaas/BasicData?UUID=";
    public static final String SDC_IMAGE_BASIC_URL = "/SDCAPI/V1.0/IspIaas/BasicData?UUID=";
    public static final String NVR_IMAGE_DAY_NIGHT_URL = "PUT /SDCAPI/V1.0/IspIaas/DN?UUID=";
    public static final String SDC_IMAGE_DAY_NIGHT_URL = "/SDCAPI/V1.0/IspIaas/DN?UUID=";
    public static final String NVR_ILLUMINATOR_URL = "PUT /SDCAPI/V1.0/IspIaas/Light?UUID=";
    public static final String SDC_ILLUMINATOR_URL = "/SDCAPI/V1.0/IspIaas/Light?UUID=";
    /**
     * The profile list has separate GET and PUT NVR forms, NVR_IMAGE_PRESETS_URL and
     * NVR_IMAGE_PRESETS_URL_PUT, but only one bare SDC form for both.
     */
    public static final String NVR_IMAGE_PRESETS_URL = "GET /SDCAPI/V1.0/IspIaas/IspProfileList?UUID=";
    public static final String SDC_IMAGE_PRESETS_URL = "/SDCAPI/V1.0/IspIaas/IspProfileList?UUID=";
    public static final String NVR_IMAGE_PRESETS_URL_PUT = "PUT /SDCAPI/V1.0/IspIaas/IspProfileList?UUID=";
    public static final String CHANNEL_QUERY_URL = "/SDCAPI/V1.0/CnsPaas/ChnQury";
    public static final String PTZ_CAPABILITY_URL = "/SDCAPI/V1.0/PtzIaas/Capability";
    /**
     * PTZ control is fixed to ChannelId=101, while PTZ_CAPABILITY_URL just above carries no query
     * at all.
     */
    public static final String PTZ_CONTROL_URL = "/SDCAPI/V1.0/Ptz/PTZCtrl?ChannelId=101";
    /**
     * InterfaceIndex=0 is fixed in the string. Other interface indexes need their own constant.
     */
    public static final String HW_SDK_CONFIG_URL = "/SDCAPI/V1.0/Sdk/Configuration?InterfaceIndex=0";
    /**
     * Ends with "accessType=" so that a caller appends the access type. On its own the query value
     * is empty.
     */
    public static final String SDK_REGISTER_STATUS_URL = "/SDCAPI/V1.0/Sdk/RegisterStatus?accessType=";
    public static final String DEVICE_CAPABILITY_URL = "/SDCAPI/V1.0/MiscIaas/Capability";
    /**
     * Ends with "ServerType=", which is completed the same way by appending a value.
     */
    public static final String CLOUD_CONFIG_28181_URL = "/SDCAPI/V1.0/Gbt28181/PlatformParam?ServerType=";
    public static final String ZOOM_VALUE_URL = "/SDCAPI/V1.0/IspIaas/Af/Status?ChannelId=101";
    public static final String OSD_CONFIG_URL = "/SDCAPI/V1.0/OsdIaas/Channels/Osd?ChannelId=101";
    public static final String OSD_CAPABILITY_URL = "/SDCAPI/V1.0/OsdIaas/Capability";

    /**
     * Channel management uses the /API/ChannelConfig path family, with Get and Set as path
     * segments, like the NVR system config paths above.
     */
    public static final String NVR_GET_CHANNEL_MANAGEMENT_PARAMS_URL = "/API/ChannelConfig/IPChannel/Get";
    public static final String NVR_SET_CHANNEL_MANAGEMENT_PARAMS_URL = "/API/ChannelConfig/IPChannel/Set";
    public static final String NVR_GET_RTSP_URL_URL = "/API/Preview/GetRtspUrl/Get";
    public static final String NVR_IPC_INTELLIGENT_ABILITY_URL = "/API/Intelligent/Ability/Get";
    /**
     * Pass-through for channels on the /API path family. NVR_900_PASS_THROUGH_URL below is the
     * separate /device pass-through path.
     */
    public static final String NVR_IPC_TRANS_PARAMS_URL = "/API/ChannelConfig/PassThrough";

    /**
     * The HSAPI group uses its own version segments (V1 and V2) instead of the V1.0 style used by
     * SDCAPI.
     */
    public static final String NVR_900_DEVICE_INFO_URL = "/HSAPI/V1/System/DeviceInfo";
    public static final String NVR_900_DATE_URL = "/HSAPI/V1/System/TimePara";
    public static final String NVR_900_REBOOT_URL = "/HSAPI/V1/System/Reboot";
    public static final String NVR_900_GET_DISKS_URL = "/HSAPI/V2/Storage/Disk";
    /**
     * NVR_900_GET_DISKS_GROUP_URL and NVR_900_FORMAT_DISKS_URL hold the same path. Which one a
     * request means depends only on how the caller sends it.
     */
    public static final String NVR_900_GET_DISKS_GROUP_URL = "/HSAPI/V2/Storage/Group";
    public static final String NVR_900_FORMAT_DISKS_URL = "/HSAPI/V2/Storage/Group";
    public static final String NVR_900_GET_FORMAT_PROCESS_URL = "/HSAPI/V2/Storage/GroupProgress";
    public static final String NVR_900_GET_SNS_URL = "/HSAPI/V1/Device/Sn";
    /**
     * The two GET forms end with a slash and are meant to take a further segment. The add and set
     * forms that follow end in v1.0 instead.
     */
    public static final String NVR_900_RECORD_PLAN_GET_URL = "/record/recordplan/";
    public static final String NVR_900_RECORD_POLICY_GET_URL = "/record/recordpolicybytime/";
    public static final String NVR_900_RECORD_PLAN_ADD_URL = "/record/recordplan/v1.0";
    public static final String NVR_900_RECORD_POLICY_SET_URL = "/record/recordpolicybytime/v1.0";

    /**
     * Login and logout here use the /loginInfo and /users paths. The /API/Web/Login strings above
     * are a separate set.
     */
    public static final String NVR_900_LOGIN_URL = "/loginInfo/login/v1.0";
    public static final String NVR_900_LOGOUT_URL = "/users/logout";
    public static final String NVR_900_NAME_URL = "/HSAPI/V1/System/BasicPara";

    /**
     * The query fixes the index window from 1 to 1000 and asks for all channels. A different
     * window needs a new string. The main device list below also uses v1.1 instead of v1.0.
     */
    public static final String NVR_900_SUB_DEVICE_LIST_GET_URL = "/device/deviceList/v1.0?deviceType=2&fromIndex=1&toIndex=1000&allChannel=true";
    public static final String NVR_900_MAIN_DEVICE_LIST_GET_URL = "/device/masterDeviceList/v1.1?deviceType=1&fromIndex=1&toIndex=1000";
    /**
     * This network setting path is under /HSAPI/V1/Devices, next to the search result, PNP and
     * default user info paths below.
     */
    public static final String NVR_900_SDC_SET_IP_URL = "/HSAPI/V1/Devices/Network";

    /**
     * Ends in "/0/" and is completed by appending a further segment.
     */
    public static final String NVR_900_GET_RECORD_LIST_URL = "/platform/recordlist/0/";
    /**
     * The rtsp URL and stream start, stop and pause paths share the /video prefix and the v1.0
     * suffix.
     */
    public static final String NVR_900_GET_RTSP_URL = "/video/rtspurl/v1.0";
    public static final String NVR_900_RECORD_SEEK_URL = "/video/streamstart/v1.0";
    public static final String NVR_900_RECORD_STOP_URL = "/video/streamstop/v1.0";
    public static final String NVR_900_RECORD_PAUSE_URL = "/video/streampause/v1.0";
    public static final String NVR_900_HOST_CONFIG_GET_URL = "/device/hostconfig";

    /**
     * Adding and recycling main devices use /device/maindevice with a lowercase "d". The search
     * start and stop paths below use "mainDevice".
     */
    public static final String NVR_900_ADD_MAIN_DEVICE_URL = "/device/maindevice/v1.0";
    public static final String NVR_900_DEL_MAIN_DEVICE_URL = "/device/maindevice/recyclemaindevice/v1.0";
    public static final String NVR_900_SEARCH_DEVICE_START_URL = "/device/mainDevice/startSearch/v1.0";
    public static final String NVR_900_SEARCH_DEVICE_STOP_URL = "/device/mainDevice/stopSearch/v1.0";
    /**
     * Search start and stop go to /device paths, but the search results are read from an HSAPI
     * path.
     */
    public static final String NVR_900_SEARCH_DEVICE_RESULT_URL = "/HSAPI/V1/Devices/SearchResult";
    /**
     * Keep-alive for the NVR_900 path set. NVR_HEART_BEAT_URL above is the /API counterpart.
     */
    public static final String NVR_900_KEEP_ALIVE_URL = "/common/keepAlive";
    public static final String NVR_900_PASS_THROUGH_URL = "/device/request/passthrough/v1.0";
    public static final String NVR_900_PNP_SET_ENABLE_URL = "/HSAPI/V1/Devices/PNP";
    public static final String NVR_900_PNP_SET_PWD_URL = "/HSAPI/V1/Devices/DefaultUserInfo";

    /**
     * Cloud config, status and bind info are fixed HSAPI paths. Only the privacy info path below
     * takes an appended value.
     */
    public static final String NVR_900_CLOUD_CONFIG_GET_URL = "/HSAPI/V1/Cloud/Config";
    public static final String NVR_900_CLOUD_STATUS_GET_URL = "/HSAPI/V1/Cloud/Status";
    public static final String NVR_900_CLOUD_BIND_INFO_GET_URL = "/HSAPI/V1/Cloud/AppBindInfo";
    /**
     * Ends with "Language=" for the caller to append a language value.
     */
    public static final String NVR_900_CLOUD_PRIVACY_INFO_GET_URL = "/HSAPI/V1/Cloud/PrivacyInfo?Language=";

    /**
     * From here on, constants come in pairs: SDC_ names are bare paths, and NVR_ names are the
     * same path with a leading method word.
     */
    public static final String SDC_GET_IT_ABILITY_URL = "/SDCAPI/V2.0/MultiTaskApp/TaskAbility";
    public static final String NVR_GET_IT_ABILITY_URL = "GET /SDCAPI/V2.0/MultiTaskApp/TaskAbility";

    /**
     * The V2 ability pair points at the ITGT capability path with a fixed ChannelId=101, while the
     * pair above points at the MultiTaskApp TaskAbility path.
     */
    public static final String SDC_GET_IT_ABILITY_V2_URL = "/SDCAPI/V2.0/ITGT/Capability?ChannelId=101";
    public static final String NVR_GET_IT_ABILITY_V2_URL = "GET /SDCAPI/V2.0/ITGT/Capability?ChannelId=101";
    /**
     * The task list GET forms end in "UUID=" for appending, while the PUT forms below take no
     * query at all.
     */
    public static final String SDC_GET_TASK_LIST_URL = "/SDCAPI/V1.0/MultiTaskApp/TaskLists?UUID=";
    public static final String NVR_GET_TASK_LIST_URL = "GET /SDCAPI/V1.0/MultiTaskApp/TaskLists?UUID=";

    public static final String SDC_PUT_TASK_LIST_URL = "/SDCAPI/V1.0/MultiTaskApp/TaskLists";
    public static final String NVR_PUT_TASK_LIST_URL = "PUT /SDCAPI/V1.0/MultiTaskApp/TaskLists";

    /**
     * AlgMode=0 is fixed, and UUID is placed last so that appending a value completes the query.
     */
    public static final String SDC_GET_IMAGE_PARAMETERS_URL = "/SDCAPI/V2.0/IspIaas/IspParameters?AlgMode=0&UUID=";
    public static final String NVR_GET_IMAGE_PARAMETERS_URL = "GET /SDCAPI/V2.0/IspIaas/IspParameters?AlgMode=0&UUID=";

    /**
     * Alarm tone list and alarm action each come as a bare SDC path and a GET-prefixed NVR path.
     */
    public static final String SDC_GET_ALARM_TONE_LIST_URL = "/SDCAPI/V1.0/AudioIaas/AudioFiles";
    public static final String NVR_GET_ALARM_TONE_LIST_URL = "GET /SDCAPI/V1.0/AudioIaas/AudioFiles";
    public static final String SDC_GET_ACTION_SWITCH_URL = "/SDCAPI/V1.0/AlarmPaas/AlarmAction";
    public static final String NVR_GET_ACTION_SWITCH_URL = "GET /SDCAPI/V1.0/AlarmPaas/AlarmAction";

    /**
     * Face ability authorisation has GET and PUT NVR forms, and this single bare form serves the
     * SDC side.
     */
    public static final String SDC_FACE_AUTH_STATUS_URL = "/SDCAPI/V1.0/FaceApp/AbilityAuth";
    public static final String NVR_GET_FACE_AUTH_STATUS_URL = "GET /SDCAPI/V1.0/FaceApp/AbilityAuth";
    public static final String NVR_PUT_FACE_AUTH_STATUS_URL = "PUT /SDCAPI/V1.0/FaceApp/AbilityAuth";

    /**
     * Has no NVR twin in this class. It ends in "UUID=" for an appended value.
     */
    public static final String CAMERA_DEGREE_URL = "/SDCAPI/V1.0/Ptz/CameraDegree?UUID=";

    /**
     * Picks a read path for an intelligent function. For type "NVR" it returns a string beginning
     * with "GET ", and for "SDC" the bare path. Any other type or function name gives "". A null
     * type throws on the first equals call, and a null func throws once type matches. For example,
     * getAreaURL("SDC", "motionDetect", "7") returns
     * "/SDCAPI/V1.0/CommonItgt/MotionDetect?UUID=7". utype is joined as text, so a null utype
     * becomes the word null.
     */
    public static String getAreaURL(String type, String func, String utype) {
        // NVR results keep the method word in the string. Callers that need a plain path must use
        // the SDC branch.
        if (type.equals("NVR")) {
            if (func.equals("faceDetection")) {
                // The SceneId and CurBusinessType values are fixed literals, and the given utype
                // is the last query value.
                return "GET /SDCAPI/V1.0/FaceApp/FaceDetect?SceneId=4294967295&CurBusinessType=0&UUID=" + utype;
            } else if (func.equals("electroMobileInvadeElevator")) {
                // The only function here whose path ignores utype.
                return "GET /SDCAPI/V1.0/ElectroMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "GET /SDCAPI/V1.0/CommonItgt/MotionDetect?UUID=" + utype;
            }  else if (func.equals("intrusionDetection")) {
                // The behaviour functions share one path and differ only in AlarmType: tripwire 0,
                // intrusion 1, wander 2, abandon 3, remove 4, entering 5, exiting 6, fast moving
                // 7, parking 9. No branch produces 8.
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=1&UUID="
                        + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=0&UUID="
                        + utype;
            }  else if (func.equals("wanderDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=2&UUID="
                        + utype;
            }  else if (func.equals("abandonDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=3&UUID="
                        + utype;
            }  else if (func.equals("removeDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=4&UUID="
                        + utype;
            }  else if (func.equals("enteringDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=5&UUID="
                        + utype;
            }  else if (func.equals("exitingDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=6&UUID="
                        + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=7&UUID="
                        + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "GET /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=9&UUID="
                        + utype;
            }  else if (func.equals("humanCount")) {
                // Human count and leave detect use their own paths under ITGT and
                // CrowdSituationalApp.
                return "GET /SDCAPI/V1.0/ITGT/HumanCount?UUID=" + utype;
            }  else if (func.equals("leaveDetect")) {
                return "GET /SDCAPI/V1.0/CrowdSituationalApp/LeaveDetect?UUID=" + utype;
            }
        }
        // Reached only when the NVR branch has not returned. An NVR call with an unknown func
        // passes this check and falls through to "".
        if (type.equals("SDC")) {
            if (func.equals("faceDetection")) {
                // Same path as the NVR face branch without the "GET " prefix, so the two branches
                // must be changed together.
                return "/SDCAPI/V1.0/FaceApp/FaceDetect?SceneId=4294967295&CurBusinessType=0&UUID=" + utype;
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "/SDCAPI/V1.0/ElectroMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "/SDCAPI/V1.0/CommonItgt/MotionDetect?UUID=" + utype;
            }  else if (func.equals("intrusionDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=1&UUID="
                        + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=0&UUID="
                        + utype;
            }  else if (func.equals("wanderDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=2&UUID="
                        + utype;
            }  else if (func.equals("abandonDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=3&UUID="
                        + utype;
            }  else if (func.equals("removeDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=4&UUID="
                        + utype;
            }  else if (func.equals("enteringDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=5&UUID="
                        + utype;
            }  else if (func.equals("exitingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=6&UUID="
                        + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=7&UUID="
                        + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=9&UUID="
                        + utype;
            }  else if (func.equals("humanCount")) {
                return "/SDCAPI/V1.0/ITGT/HumanCount?UUID=" + utype;
            }  else if (func.equals("leaveDetect")) {
                return "/SDCAPI/V1.0/CrowdSituationalApp/LeaveDetect?UUID=" + utype;
            }
        }
        // The fallback for any unmatched type or func. For example, getAreaURL("NVR",
        // "humanCountX", "1") yields "" and not null, so callers test for emptiness.
        return "";
    }

    /**
     * Builds delete paths only for the nine behaviour alarm functions. Face, motion, electro
     * mobile, human count and leave detect all fall through to "". Each NVR result starts with
     * "DELETE ".
     */
    public static String delAreaURL(String type, String func, String utype) {
        if (type.equals("NVR")) {
            if (func.equals("intrusionDetection")) {
                // The literal is split in two and joined with utype. The AlarmType values match
                // those in getAreaURL, so a get and a delete for the same func address the same
                // resource.
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=1&UUID=" + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=0&UUID=" + utype;
            }  else if (func.equals("wanderDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=2&UUID=" + utype;
            }  else if (func.equals("abandonDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=3&UUID=" + utype;
            }  else if (func.equals("removeDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=4&UUID=" + utype;
            }  else if (func.equals("enteringDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=5&UUID=" + utype;
            }  else if (func.equals("exitingDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=6&UUID=" + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=7&UUID=" + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "DELETE /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1"
                        + "&SceneId=4294967295&AlarmType=9&UUID=" + utype;
            }
        }
        // The SDC strings are the same text as the SDC read paths in getAreaURL, so the HTTP
        // method has to come from the caller.
        if (type.equals("SDC")) {
            if (func.equals("intrusionDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=1&UUID="
                        + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=0&UUID="
                        + utype;
            }  else if (func.equals("wanderDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=2&UUID="
                        + utype;
            }  else if (func.equals("abandonDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=3&UUID="
                        + utype;
            }  else if (func.equals("removeDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=4&UUID="
                        + utype;
            }  else if (func.equals("enteringDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=5&UUID="
                        + utype;
            }  else if (func.equals("exitingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=6&UUID="
                        + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=7&UUID="
                        + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=9&UUID="
                        + utype;
            }
        }
        // Also returned for the functions this method does not support, even when the type is
        // valid.
        return "";
    }

    /**
     * Builds write paths with the same function set as getAreaURL. NVR results start with "PUT ".
     * Motion detect and leave detect drop the UUID query here, though their read paths keep it, so
     * utype has no effect for them.
     */
    public static String putAreaURL(String type, String func, String utype) {
        if (type.equals("NVR")) {
            if (func.equals("faceDetection")) {
                return "PUT /SDCAPI/V1.0/FaceApp/FaceDetect?SceneId=4294967295&CurBusinessType=0&UUID=" + utype;
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "PUT /SDCAPI/V1.0/ElectroMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                // No UUID is appended, unlike the motion detect read path.
                return "PUT /SDCAPI/V1.0/CommonItgt/MotionDetect";
            } else if (func.equals("intrusionDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=1&UUID="
                        + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=0&UUID="
                        + utype;
            }  else if (func.equals("wanderDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=2&UUID="
                        + utype;
            }  else if (func.equals("abandonDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=3&UUID="
                        + utype;
            }  else if (func.equals("removeDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=4&UUID="
                        + utype;
            }  else if (func.equals("enteringDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=5&UUID="
                        + utype;
            }  else if (func.equals("exitingDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=6&UUID="
                        + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=7&UUID="
                        + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "PUT /SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=9&UUID="
                        + utype;
            }  else if (func.equals("humanCount")) {
                // Human count keeps the UUID query in its write path.
                return "PUT /SDCAPI/V1.0/ITGT/HumanCount?UUID=" + utype;
            }  else if (func.equals("leaveDetect")) {
                // Leave detect has no query, so the supplied utype is ignored.
                return "PUT /SDCAPI/V1.0/CrowdSituationalApp/LeaveDetect";
            }
        }
        // The SDC write strings match the SDC read strings except for motion detect and leave
        // detect, which lose their UUID.
        if (type.equals("SDC")) {
            if (func.equals("faceDetection")) {
                return "/SDCAPI/V1.0/FaceApp/FaceDetect?SceneId=4294967295&CurBusinessType=0&UUID=" + utype;
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "/SDCAPI/V1.0/ElectroMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                // Bare path with no UUID, mirroring the NVR branch above.
                return "/SDCAPI/V1.0/CommonItgt/MotionDetect";
            } else if (func.equals("intrusionDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=1&UUID="
                        + utype;
            }  else if (func.equals("tripwireDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=0&UUID="
                        + utype;
            }  else if (func.equals("wanderDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=2&UUID="
                        + utype;
            }  else if (func.equals("abandonDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=3&UUID="
                        + utype;
            }  else if (func.equals("removeDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=4&UUID="
                        + utype;
            }  else if (func.equals("enteringDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=5&UUID="
                        + utype;
            }  else if (func.equals("exitingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=6&UUID="
                        + utype;
            }  else if (func.equals("fastMovingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=7&UUID="
                        + utype;
            }  else if (func.equals("behParkingDetection")) {
                return "/SDCAPI/V1.0/BehApp/AlarmDetection?CoordinateFlag=1&SceneId=4294967295&AlarmType=9&UUID="
                        + utype;
            }  else if (func.equals("humanCount")) {
                return "/SDCAPI/V1.0/ITGT/HumanCount?UUID=" + utype;
            }  else if (func.equals("leaveDetect")) {
                return "/SDCAPI/V1.0/CrowdSituationalApp/LeaveDetect";
            }
        }
        // Unknown type or func gives "", the same convention as the other builders.
        return "";
    }

    /**
     * Selects the alarm parameter path for a function through the Name query. The utype argument
     * is never read. There are no branches for human count or leave detect, so those give "".
     */
    public static String getPlanLightToneURL(String type, String func, String utype) {
        if (type.equals("NVR")) {
            if (func.equals("faceDetection")) {
                // Face detection uses a "recognition_" name and electro mobile a "statistics_"
                // name. Every other function uses an "action_" name.
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=recognition_faceDetection";
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=statistics_eleMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_motionDetection";
            } else if (func.equals("intrusionDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_intrusionDetection";
            } else if (func.equals("tripwireDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_tripwireDetection";
            } else if (func.equals("wanderDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_wanderDetection";
            } else if (func.equals("abandonDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_abandonDetection";
            } else if (func.equals("removeDetection")) {
                // The Name here is action_removedDetection, which is not the func string, so the
                // mapping must be kept by hand.
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_removedDetection";
            } else if (func.equals("enteringDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_enteringDetection";
            } else if (func.equals("exitingDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_exitingDetection";
            } else if (func.equals("fastMovingDetection")) {
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_fastMovingDetection";
            } else if (func.equals("behParkingDetection")) {
                // behParkingDetection maps to the Name action_carDetection.
                return "GET /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_carDetection";
            }
        }
        // The SDC branch repeats the NVR names without the GET prefix.
        if (type.equals("SDC")) {
            if (func.equals("faceDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=recognition_faceDetection";
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=statistics_eleMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_motionDetection";
            } else if (func.equals("intrusionDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_intrusionDetection";
            } else if (func.equals("tripwireDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_tripwireDetection";
            } else if (func.equals("wanderDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_wanderDetection";
            } else if (func.equals("abandonDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_abandonDetection";
            } else if (func.equals("removeDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_removedDetection";
            } else if (func.equals("enteringDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_enteringDetection";
            } else if (func.equals("exitingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_exitingDetection";
            } else if (func.equals("fastMovingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_fastMovingDetection";
            } else if (func.equals("behParkingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_carDetection";
            }
        }
        // Returned for any other type or function.
        return "";
    }

    /**
     * Mirrors getPlanLightToneURL with the same name mapping but a "PUT " prefix on the NVR side.
     * It takes no utype.
     */
    public static String putPlanLightToneURL(String type, String func) {
        if (type.equals("NVR")) {
            if (func.equals("faceDetection")) {
                // Same AlarmParam path as the read form. Only the leading method word differs.
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=recognition_faceDetection";
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=statistics_eleMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_motionDetection";
            } else if (func.equals("intrusionDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_intrusionDetection";
            } else if (func.equals("tripwireDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_tripwireDetection";
            } else if (func.equals("wanderDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_wanderDetection";
            } else if (func.equals("abandonDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_abandonDetection";
            } else if (func.equals("removeDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_removedDetection";
            } else if (func.equals("enteringDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_enteringDetection";
            } else if (func.equals("exitingDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_exitingDetection";
            } else if (func.equals("fastMovingDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_fastMovingDetection";
            } else if (func.equals("behParkingDetection")) {
                return "PUT /SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_carDetection";
            }
        }
        // The SDC results are exactly the SDC strings from getPlanLightToneURL, so reads and
        // writes use one path.
        if (type.equals("SDC")) {
            if (func.equals("faceDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=recognition_faceDetection";
            } else if (func.equals("electroMobileInvadeElevator")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=statistics_eleMobileInvadeElevator";
            } else if (func.equals("motionDetect")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_motionDetection";
            } else if (func.equals("intrusionDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_intrusionDetection";
            } else if (func.equals("tripwireDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_tripwireDetection";
            } else if (func.equals("wanderDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_wanderDetection";
            } else if (func.equals("abandonDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_abandonDetection";
            } else if (func.equals("removeDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_removedDetection";
            } else if (func.equals("enteringDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_enteringDetection";
            } else if (func.equals("exitingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_exitingDetection";
            } else if (func.equals("fastMovingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_fastMovingDetection";
            } else if (func.equals("behParkingDetection")) {
                return "/SDCAPI/V1.0/AlarmPaas/AlarmParam?AppName=itgtSaas&Name=action_carDetection";
            }
        }
        // Unmatched input again gives "".
        return "";
    }

    /**
     * 自定义等待加载框
     * 
     * @param title String
     */
    public static Dialog createLoadingDialog(Context context, String title) {
        // The inflater comes from the caller's context, so the dialog's theme and resources follow
        // that context.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops any layout parameters set on the root element in the
        // XML, which is why explicit parameters are passed when the content is set below.
        View v = inflater.inflate(R.layout.dialog_progress_no_deal, null);// 得到加载视图
        // This inner view, not the inflated root v, is the one handed to the dialog, so the layout
        // must contain an element with this id.
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        // The tip text view is looked up in the same inflated tree, so its text is set before the
        // dialog exists.
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        tipTextView.setText(title);
        // The custom style is applied when the dialog is built, and the content is attached
        // afterwards.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        // The user can dismiss the dialog at any time, so callers must not assume it is still
        // showing when their work ends.
        loadingDialog.setCancelable(true);// 点击返回可取消对话框
        // MATCH_PARENT in both directions makes the content fill the dialog window, replacing the
        // parameters lost by the null root inflate.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // The dialog is returned without being shown. The caller must call show() and later
        // dismiss().
        return loadingDialog;
    }
}

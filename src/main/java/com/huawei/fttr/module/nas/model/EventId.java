/*
 * Lists the event identifiers passed around the NAS module, loosely grouped by area: album and
 * file edits, network state, transfer tasks, screen casting, SMB file operations, disk, backup and
 * cloud notices. getAllEvents hands out every constant in an explicit array.
 */
package com.huawei.fttr.module.nas.model;

public enum EventId {
    SYNC_TASK_COUNT,
    REFRESH_NEIGHBOR_INFO,
    MODIFY_ALBUM_NAME,
    DELETE_ALBUM,
    SET_ALBUM_COVER,
    ALBUM_SHOW_EMPTY,

    MOVE_TO_SHARE,
    EDIT_MODE_CHANGE,

    MOVE_IN_SECRET,

    MOVE_OUT_FILE,

    // network change
    NETWORK_STATE_NONE,
    NETWORK_STATE_AVAILABLE,
    NETWORK_STATE_RECONNECTING,
    NETWORK_STATE_CONNECTED,
    NETWORK_STATE_CELLULAR,

    // photo result
    PHOTO_LOAD_RESULT,

    // service bind, unbind
    NAS_SERVICE_NOTIFY,

    // remove item from album
    REMOVE_FROM_ALBUM,

    DYNAMIC_CHANGE,
    GET_SSD_FAIL,

    // samba connect fail
    SAMBA_CONN_FAILED,

    PHOTO_RESTORE,

    EMPTY_ALBUM,

    // update db notify
    UPDATE_DB_NOTIFY,

    UPDATE_NEIGHBOR_INDEX,

    UPDATE_NEIGHBOR_MOVE,

    // adding task
    ADD_UPLOAD_TASK,

    ADD_DOWNLOAD_TASK,

    FILE_LOAD_RESULT,

    TV_DEVICE_CHANGE,

    /**
     * screening action
     */
    SCREENING_MIRROR_PLAY,
    SCREENING_CHANGE_POSITION,
    SCREENING_TIME,
    SCREENING_PLAY_STATE,
    SCREENING_PLAY_ERROR,
    CLICK_OPERATION_BTN,
    CLOUD_ABILITY,
    /**
     * Spelled with the digit 0 in place of the letter O in both places, so any reference must
     * match that exact spelling.
     */
    SCROLL_T0_T0P,
    // open increment backup
    OPEN_INCREMENT_BACK_UP,
    // increment backup file update success
    INCREMENT_UPDATE_SUCCESS,

    SMB_RENAME,
    SMB_CREATE_FOLDER,
    SMB_MOVE_FILE,
    SMB_MOVE_BACK,

    UPDATE_MEDIA_DB,

    WIFI_UPLINK,
    SAFE_FORMAT,

    DISK_USE_NOTIFY,

    // reload
    RELOAD_TIANYI_CLOUD_URL,

    BABY_ALBUM_BIRTHDAY_CHANGE,
    VPN_STATUS_CHANGE,

    DOWNLOAD_FOLDER_ID_CHANGE,

    /**
     * Ordinals follow declaration order, so inserting a constant in the middle shifts the ordinal
     * of every constant after it. A new constant must also be added to getAllEvents by hand.
     */
    SMB_INFO_MAP_UPDATE;

    /**
     * Builds a fresh array on every call, so a caller may change it without affecting other
     * callers. The list is written out by hand rather than taken from values(). It currently holds
     * all 53 constants in declaration order, and any constant left out here would simply be
     * missing from the result.
     */
    public static EventId[] getAllEvents() {
        return new EventId[]{
                SYNC_TASK_COUNT,
                REFRESH_NEIGHBOR_INFO,
                MODIFY_ALBUM_NAME,
                DELETE_ALBUM,
                SET_ALBUM_COVER,
                ALBUM_SHOW_EMPTY,

                MOVE_TO_SHARE,
                EDIT_MODE_CHANGE,

                MOVE_IN_SECRET,

                MOVE_OUT_FILE,

                NETWORK_STATE_NONE,
                NETWORK_STATE_AVAILABLE,
                NETWORK_STATE_RECONNECTING,
                NETWORK_STATE_CONNECTED,
                NETWORK_STATE_CELLULAR,

                PHOTO_LOAD_RESULT,

                NAS_SERVICE_NOTIFY,

                REMOVE_FROM_ALBUM,

                DYNAMIC_CHANGE,
                GET_SSD_FAIL,

                // samba failure
                SAMBA_CONN_FAILED,

                PHOTO_RESTORE,

                EMPTY_ALBUM,

                UPDATE_DB_NOTIFY,

                UPDATE_NEIGHBOR_INDEX,
                UPDATE_NEIGHBOR_MOVE,

                //adding task
                ADD_UPLOAD_TASK,
                ADD_DOWNLOAD_TASK,

                FILE_LOAD_RESULT,

                TV_DEVICE_CHANGE,

                /**
                 * screening action
                 */
                SCREENING_MIRROR_PLAY,
                SCREENING_CHANGE_POSITION,
                SCREENING_TIME,
                SCREENING_PLAY_STATE,
                SCREENING_PLAY_ERROR,
                CLICK_OPERATION_BTN,
                CLOUD_ABILITY,

                SCROLL_T0_T0P,
                OPEN_INCREMENT_BACK_UP,
                INCREMENT_UPDATE_SUCCESS,

                SMB_RENAME,
                SMB_CREATE_FOLDER,
                SMB_MOVE_FILE,
                SMB_MOVE_BACK,

                UPDATE_MEDIA_DB,
                WIFI_UPLINK,
                SAFE_FORMAT,
                DISK_USE_NOTIFY,

                RELOAD_TIANYI_CLOUD_URL,

                BABY_ALBUM_BIRTHDAY_CHANGE,
                VPN_STATUS_CHANGE,
                DOWNLOAD_FOLDER_ID_CHANGE,
                // update smb info
                SMB_INFO_MAP_UPDATE
        };
    }
}

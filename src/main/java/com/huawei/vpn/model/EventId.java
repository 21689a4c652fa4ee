package com.huawei.vpn.model;

/**
 * Event id.
 *
 * 事件id
 */
public enum EventId {

    /**
     * 同步服务器文件列表
     */
    SYNC_SERVER_FILE_LIST,
    /**
     * 同步任务列表
     */
    SYNC_TASK_LIST,
    /**
     * 同步任务数量
     */
    SYNC_TASK_COUNT,
    /**
     * 通知备份
     */
    NOTIFY_BACK_UP,

    /**
     * Refresh neighbor device infomation.
     */
    REFRESH_NEIGHBOR_INFO,
    /**
     * Delete remote file.
     */
    DELETE_REMOTE_FILE,
    /**
     * Modify album name .
     */
    MODIFY_ALBUM_NAME,
    /**
     * Delete album.
     */
    DELETE_ALBUM,
    /**
     * Set album cover.
     */
    SET_ALBUM_COVER,
    /**
     * Album show empty view.
     */
    ALBUM_SHOW_EMPTY,
    /**
     * Move to share dir.
     */
    MOVE_TO_SHARE,
    /**
     * Upload download file record display..
     */
    SYNC_FILE_RECORD,
    /**
     * Move dir.
     */
    MOVE_DIR,
    /**
     * Edit mode change.
     */
    EDIT_MODE_CHANGE,
    /**
     * Move item into secret dir.
     */
    MOVE_IN_SECRET,

    /**
     * Move item  out  secret dir.
     */
    MOVE_OUT_FILE,
    /**
     * Network state: none.
     */
    NETWORK_STATE_NONE,
    /**
     * Network state: reconnecting.
     */
    NETWORK_STATE_RECONNECTING,
    /**
     * Network state: connected.
     */
    NETWORK_STATE_CONNECTED,
    /**
     * Network state: cellular.
     */
    NETWORK_STATE_CELLULAR,
    /**
     * Network state: vpn reconnect.
     */
    NETWORK_STATE_VPN_RECONNECT,
    /**
     * Network state: vpn disconnect.
     */
    NETWORK_STATE_VPN_DISCONNECT,
    /**
     * Network state: vpn connect.
     */
    NETWORK_STATE_VPN_CONNECT,
    /**
     * SDC network state change .
     */
    SDC_NETWORK_STATE_CHANGED,
    /**
     * Sdc can ping fttr.
     */
    SDC_TO_FTTR_REACHABLE,
    /**
     * Sdc can not ping fttr.
     */
    SDC_TO_FTTR_NO_REACHABLE,
    /**
     * Photo Load Result.
     */
    PHOTO_LOAD_RESULT,
    /**
     * NASService.
     */
    NAS_SERVICE_NOTIFY,
    /**
     * RemoveFromAlbum.
     */
    REMOVE_FROM_ALBUM,
    /**
     * Dynamic change.
     */
    DYNAMIC_CHANGE,
    /**
     * GET_SSD_FAIL.
     */
    GET_SSD_FAIL,
    /**
     * rename File.
     */
    RENAME_FILE,
    /**
     * MOVE_OUT_BIN.
     */
    MOVE_OUT_BIN,
    /**
     * SAMBA_CONN_FAILED.
     */
    SAMBA_CONN_FAILED,
    /**
     * 彻底删除
     */
    DELETE_FILE_FOREVER,

    /**
     * Photo db restore success.
     */
    PHOTO_RESTORE,

    /**
     * Empty Album.
     */
    EMPTY_ALBUM,

    /**
     * Update Db Notify
     */
    UPDATE_DB_NOTIFY,

    /**
     * Update Neighbor Index
     */
    UPDATE_NEIGHBOR_INDEX,

    /**
     * Move Neighbor File
     */
    UPDATE_NEIGHBOR_MOVE,

    /**
     * Add Upload Task
     */
    ADD_UPLOAD_TASK,

    /**
     * Add Download Task
     */
    ADD_DOWNLOAD_TASK,

    /**
     * File Load Result.
     */
    FILE_LOAD_RESULT,

    /**
     * 电子相框上报连接设备状态
     */
    TV_DEVICE_CHANGE,

    /**
     * 播放滤镜
     */
    SCREENING_MIRROR_PLAY,

    /**
     * 滑动进度条更改进度
     */
    SCREENING_CHANGE_POSITION,

    /**
     * 更新播放时间
     */
    SCREENING_TIME,

    /**
     * 更新播放状态
     */
    SCREENING_PLAY_STATE,

    /**
     * 播放异常时上报异常状态
     */
    SCREENING_PLAY_ERROR,

    /**
     * 底部文件操作按钮列点击事件
     */
    CLICK_OPERATION_BTN,

    /**
     * 云能力
     */
    CLOUD_ABILITY,

    /**
     * SCROLL_T0_T0P
     */
    SCROLL_T0_T0P,

    /**
     * USER_PRESENT
     */
    USER_PRESENT,

    /**
     * 删除 AI 相册 事件
     */
    DELETE_AI_ALBUM_IMAGE,

    /**
     * 打开增量备份开关
     */
    OPEN_INCREMENT_BACK_UP,

    /**
     * 删除图片
     */
    DELETE_IMAGE,

    /**
     * 发送广播成功
     */
    SEND_BROADCAST_SUCCESS,

    /**
     * 增量备份更新成功
     */
    INCREMENT_UPDATE_SUCCESS,

    /**
     * smb重命名文件
     */
    SMB_RENAME,

    /**
     * smb创建文件夹
     */
    SMB_CREATE_FOLDER,

    /**
     * smb移动文件或文件夹到其他地方
     */
    SMB_MOVE_FILE,

    /**
     * smb将文件或文件夹移动至上一级
     */
    SMB_MOVE_BACK,

    /**
     * smb Media库更新
     */
    UPDATE_MEDIA_DB,
}

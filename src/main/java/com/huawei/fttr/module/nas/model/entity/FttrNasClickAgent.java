/*
 * Defines a fixed catalogue of UI analytics events. Each constant pairs an event ID that names a
 * screen or feature group, a parameter ID that names the specific tap or exposure within that
 * group, and a Chinese display label. The constructor only stores the three strings, and the
 * getters return them unchanged. There is no lookup, parsing or validation here, so callers pick a
 * constant and read its IDs when reporting. The same parameter ID is reused across groups, so a
 * report needs both IDs to tell, for example, a share tap on the home page from a share tap in
 * photo batch operations.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * values() and ordinal() follow declaration order, so they reflect the screen grouping below.
 * Inserting a constant mid-list shifts the ordinal of every later constant, which matters to any
 * caller that stores or compares ordinals.
 */
public enum FttrNasClickAgent {
    /**
     * FTTR首页
     */
    FTTRBOX_HOMEPAGE_EXPOSURE("FTTRBOX_HomePage_Statistics", "fttrbox_homepage_exposure", "FTTR云盒主页曝光"),
    /**
     * FTTRBOX_HOMEPAGE_EXPOSURE is the only constant in the whole enum whose parameter ID does not
     * end in _click. Every other home-page entry, like this one, shares its event ID and differs
     * only by parameter ID.
     */
    FTTRBOX_PHOTO_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_photo_click", "FTTR云盒主页-照片"),
    FTTRBOX_ALBUM_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_album_click", "FTTR云盒主页-相册"),
    FTTRBOX_FILE_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_file_click", "FTTR云盒主页-文件"),
    FTTRBOX_SHARE_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_share_click", "FTTR云盒主页-共享"),
    FTTRBOX_APPSERVICE_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_appservice_click", "FTTR云盒主页-应用服务"),
    FTTRBOX_SEARCH_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_search_click", "FTTR云盒主页-搜索"),
    FTTRBOX_CLOUD_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_cloud_click", "FTTR云盒主页-云端备份"),
    FTTRBOX_TRANSMISSION_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_transmission_click", "FTTR云盒主页-传输任务"),
    FTTRBOX_DEVICE_MONITOR_CLICK_HOMEPAGE("FTTRBOX_HomePage_Statistics", "fttrbox_device_monitor_click", "FTTR云盒主页-设置"),

    /**
     * 云盒服务/云相册/照片
     */
    FTTRBOX_FIRSTADD_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_firstadd_click", "上传第一张照片"),
    /**
     * The plain sort tap and the two sort-order choices after it are separate constants. Opening
     * the sort control and then picking an order therefore reports as two distinct events under
     * the same event ID.
     */
    FTTRBOX_SORT_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_sort_click", "排列"),
    FTTRBOX_ADD_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_add_click", "加号"),
    FTTRBOX_ADD_ALBUMSWITCH_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_add_albumswitch_click", "上传-手机相册切换"),
    FTTRBOX_ADD_BACKUPSWITCH_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_add_backupswitch_click", "上传-仅显示未备份"),
    FTTRBOX_ADD_CONFIRM_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_add_confirm_click", "上传-完成"),
    FTTRBOX_SORT_UPLOADTIME_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_sort_uploadtime_click", "按上传时间排序"),
    FTTRBOX_SORT_SHOTTIME_CLICK_HP_PHOTO("FTTRBOX_HP_Photo_Statistics", "fttrbox_sort_shottime_click", "按拍摄时间排序"),

    /**
     * 云盒服务/云相册/照片/批量操作/照片+视频
     */
    FTTRBOX_DOWNLOAD_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_download_click", "下载"),
    /**
     * The photo-operation and video-operation groups below reuse these same nine parameter IDs and
     * labels, and the video group adds a play tap. Only the event ID separates a batch action from
     * a single-item one.
     */
    FTTRBOX_SHARE_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_share_click", "分享"),
    FTTRBOX_COLLECT_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_collect_click", "收藏"),
    FTTRBOX_DELETE_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_MORE_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_more_click", "更多"),
    FTTRBOX_DETAIL_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_detail_click", "详细信息"),
    FTTRBOX_ADD_SHAREDALBUM_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_add_sharedalbum_click", "添加到共享相册"),
    FTTRBOX_ADD_ALBUM_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_add_album_click", "添加到相册"),
    FTTRBOX_UPLOAD_CLICK_BATCH_OPERATION("FTTRBOX_Photo_BatchOperation_Statistics", "fttrbox_upload_click", "上传到云盘"),

    /**
     * 云盒服务/云相册/照片/照片操作/照片
     */
    FTTRBOX_DOWNLOAD_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_download_click", "下载"),
    FTTRBOX_SHARE_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_share_click", "分享"),
    FTTRBOX_COLLECT_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_collect_click", "收藏"),
    FTTRBOX_DELETE_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_MORE_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_more_click", "更多"),
    FTTRBOX_DETAIL_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_detail_click", "详细信息"),
    FTTRBOX_ADD_SHAREDALBUM_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_add_sharedalbum_click", "添加到共享相册"),
    FTTRBOX_ADD_ALBUM_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_add_album_click", "添加到相册"),
    FTTRBOX_UPLOAD_CLICK_PHOTO_OPERATION("FTTRBOX_Photo_PhotoOperation_Statistics", "fttrbox_upload_click", "上传到云盘"),

    /**
     * 云盒服务/云相册/照片/照片操作/视频
     */
    FTTRBOX_DOWNLOAD_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_download_click", "下载"),
    /**
     * The play tap in this group has no counterpart in the photo or batch groups, so it is the
     * only parameter ID here that is not shared with them.
     */
    FTTRBOX_SHARE_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_share_click", "分享"),
    FTTRBOX_COLLECT_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_collect_click", "收藏"),
    FTTRBOX_DELETE_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_MORE_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_more_click", "更多"),
    FTTRBOX_DETAIL_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_detail_click", "详细信息"),
    FTTRBOX_ADD_SHAREDALBUM_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_add_sharedalbum_click", "添加到共享相册"),
    FTTRBOX_ADD_ALBUM_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_add_album_click", "添加到相册"),
    FTTRBOX_UPLOAD_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_upload_click", "上传到云盘"),
    FTTRBOX_PLAY_CLICK_VIDEO_OPERATION("FTTRBOX_Photo_VideoOperation_Statistics", "fttrbox_play_click", "播放"),

    /**
     * 云盒服务/云相册/相册
     */
    FTTRBOX_ALLPHOTO_CLICK_HP_ALBUM("FTTRBOX_HP_Album_Statistics", "fttrbox_allphoto_click", "所有照片"),
    /**
     * fttrbox_add_click here is labelled as creating an album. The same parameter ID is labelled
     * as the plus button in the photo and file tabs, and as adding in the all-photos and
     * album-page groups, so the event ID decides which meaning applies.
     */
    FTTRBOX_VIDEO_CLICK_HP_ALBUM("FTTRBOX_HP_Album_Statistics", "fttrbox_video_click", "视频"),
    FTTRBOX_MYCOLLECTION_CLICK_HP_ALBUM("FTTRBOX_HP_Album_Statistics", "fttrbox_mycollection_click", "我的收藏"),
    FTTRBOX_ADD_CLICK_HP_ALBUM("FTTRBOX_HP_Album_Statistics", "fttrbox_add_click", "创建相册"),

    /**
     * 云盒服务/云相册/相册/所有照片+视频
     */
    FTTRBOX_SORT_CLICK_HP_ALBUM_ALLPHOTO("FTTRBOX_HP_Album_AllPhoto_Statistics", "fttrbox_sort_click", "排列"),
    /**
     * The second sort choice here uses fttrbox_sort_updatetime_click, while the photo tab uses
     * fttrbox_sort_shottime_click under the same label. Totals that combine sort choices across
     * screens must merge these two IDs explicitly.
     */
    FTTRBOX_SORT_UPLOADTIME_CLICK_HP_ALBUM_ALLPHOTO("FTTRBOX_HP_Album_AllPhoto_Statistics", "fttrbox_sort_uploadtime_click", "按上传时间排序"),
    FTTRBOX_SORT_UPDATETIME_CLICK_HP_ALBUM_ALLPHOTO("FTTRBOX_HP_Album_AllPhoto_Statistics", "fttrbox_sort_updatetime_click", "按拍摄时间排序"),
    FTTRBOX_ADD_CLICK_HP_ALBUM_ALLPHOTO("FTTRBOX_HP_Album_AllPhoto_Statistics", "fttrbox_add_click", "添加"),

    /**
     * 云盒服务/云相册/某个相册
     */
    FTTRBOX_ADD_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_add_click", "添加"),
    /**
     * The edit tap and the four edit_* choices after it are each their own constant with their own
     * parameter ID, rather than one ID with a detail value, so each menu choice is counted
     * separately.
     */
    FTTRBOX_EDIT_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_edit_click", "编辑相册"),
    FTTRBOX_EDIT_NAME_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_edit_name_click", "相册名称"),
    FTTRBOX_EDIT_COVER_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_edit_cover_click", "相册封面"),
    FTTRBOX_EDIT_SHARE_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_edit_share_click", "共享给家人"),
    FTTRBOX_EDIT_DELETE_CLICK_ALBUMPAGE("FTTRBOX_AlbumPage_Statistics", "fttrbox_edit_delete_click", "删除相册"),

    /**
     * 云盒服务/云文件/文件
     */
    FTTRBOX_RECENTMORE_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_recentmore_click", "最近更多"),
    /**
     * Layout choices (grid, list) and sort keys (time, name, size) all share the sort_ prefix
     * under this event ID. The share group further down repeats recentmore, add_phonefile,
     * add_folder and the six sort_* parameter IDs under its own event ID.
     */
    FTTRBOX_SORT_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_click", "排列"),
    FTTRBOX_ADD_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_add_click", "加号"),
    FTTRBOX_ADD_PHONEFILE_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_add_phonefile_click", "上传手机文件"),
    FTTRBOX_ADD_FOLDER_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_add_folder_click", "新建文件夹"),
    FTTRBOX_SORT_SELECT_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_select_click", "排列-选择"),
    FTTRBOX_SORT_GRID_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_grid_click", "宫格显示"),
    FTTRBOX_SORT_LIST_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_list_click", "列表显示"),
    FTTRBOX_SORT_TIME_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_time_click", "按时间排序"),
    FTTRBOX_SORT_NAME_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_name_click", "按名称排序"),
    FTTRBOX_SORT_SIZE_CLICK_HP_FILE("FTTRBOX_HP_File_Statistics", "fttrbox_sort_size_click", "按大小排序"),

    /**
     * 云盒服务/云文件/文件/批量操作/文件+文件夹
     */
    FTTRBOX_SHARE_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_share_click", "分享"),
    /**
     * Unlike the photo batch group, the file batch group has move and rename actions and has no
     * collect, shared-album or album actions.
     */
    FTTRBOX_MOVE_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_move_click", "移动"),
    FTTRBOX_DELETE_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_MORE_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_more_click", "更多"),
    FTTRBOX_DETAIL_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_detail_click", "详细信息"),
    FTTRBOX_RENAME_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_rename_click", "重命名"),
    FTTRBOX_DOWNLOAD_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_download_click", "下载"),
    FTTRBOX_UPLOAD_CLICK_FILE_BATCHOPERATION("FTTRBOX_File_BatchOperation_Statistics", "fttrbox_upload_click", "上传到云盘"),

    /**
     * 云盒服务/云文件/文件/文件操作
     */
    FTTRBOX_SHARE_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_share_click", "分享"),
    /**
     * Single-file operations have the same seven parameter IDs as the folder operations below, but
     * they lack the more tap found in the file batch group. The file and folder groups differ only
     * in event ID.
     */
    FTTRBOX_DOWNLOAD_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_download_click", "下载"),
    FTTRBOX_DELETE_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_UPLOAD_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_upload_click", "上传到云盘"),
    FTTRBOX_MOVE_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_move_click", "移动"),
    FTTRBOX_RENAME_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_rename_click", "重命名"),
    FTTRBOX_DETAIL_CLICK_FILE_OPERATION("FTTRBOX_File_Operation_Statistics", "fttrbox_detail_click", "详细信息"),


    /**
     * 云盒服务/云文件/文件/文件操作/文件夹
     */
    FTTRBOX_SHARE_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_share_click", "分享"),
    FTTRBOX_DOWNLOAD_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_download_click", "下载"),
    FTTRBOX_DELETE_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_delete_click", "删除"),
    FTTRBOX_UPLOAD_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_upload_click", "上传到云盘"),
    FTTRBOX_MOVE_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_move_click", "移动"),
    FTTRBOX_RENAME_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_rename_click", "重命名"),
    FTTRBOX_DETAIL_CLICK_FOLDER_OPERATION("FTTRBOX_Folder_Operation_Statistics", "fttrbox_detail_click", "详细信息"),


    /**
     * 云盒服务/家庭共享/共享
     */
    FTTRBOX_SHAREDALBUM_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sharedalbum_click", "共享相册"),
    FTTRBOX_SHAREDFILE_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sharedfile_click", "共享文件"),
    FTTRBOX_SHAREDALBUM_ADD_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sharedalbum_add_click", "共享相册-加号"),

    /**
     * The blank lines split this group into album entries, file-list entries and sort choices. All
     * of them still report under one event ID, so the split is visual only.
     */
    FTTRBOX_RECENTMORE_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_recentmore_click", "最近更多"),
    FTTRBOX_SHAREDFILE_ADD_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sharedfile_add_click", "共享文件-加号"),
    FTTRBOX_ADD_PHONEFILE_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_add_phonefile_click", "上传手机文件"),
    FTTRBOX_ADD_FOLDER_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_add_folder_click", "新建文件夹"),

    FTTRBOX_SORT_SELECT_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_select_click", "排列-选择"),
    FTTRBOX_SORT_GRID_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_grid_click", "宫格显示"),
    FTTRBOX_SORT_LIST_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_list_click", "列表显示"),
    FTTRBOX_SORT_TIME_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_time_click", "按时间排序"),
    FTTRBOX_SORT_NAME_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_name_click", "按名称排序"),
    FTTRBOX_SORT_SIZE_CLICK_HP_SHARE("FTTRBOX_HP_Share_Statistics", "fttrbox_sort_size_click", "按大小排序"),

    /**
     * 云盒服务/应用服务
     */
    FTTRBOX_CLOUD_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_cloud_click", "联通云盘"),
    /**
     * The neighbors and release-space taps here count separately from the in-page events in the
     * network-neighbor and release-space groups further down, which use their own event IDs.
     */
    FTTRBOX_FAMILY_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_family_click", "家庭成员"),
    FTTRBOX_SAFE_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_safe_click", "保密柜"),
    FTTRBOX_RELEASESPACE_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_releasespace_click", "释放空间"),
    FTTRBOX_NEIGHBORS_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_neighbors_click", "网络邻居"),
    FTTRBOX_RECYCLE_CLICK_HP_SERVICES("FTTRBOX_HP_Services_Statistics", "fttrbox_recycle_click", "回收站"),

    /**
     * 设置
     */
    FTTRBOX_HD_INFO_CLICK_SETTINGS("FTTRBOX_Settings_Statistics", "fttrbox_hd_info_click", "硬件信息"),
    /**
     * The settings tap on the home page, FTTRBOX_DEVICE_MONITOR_CLICK_HOMEPAGE, reports under the
     * home-page event ID. Taps made inside settings report under this group's event ID instead.
     */
    FTTRBOX_DATA_BACKUP_CLICK_SETTINGS("FTTRBOX_Settings_Statistics", "fttrbox_data_backup_click", "数据备份"),
    FTTRBOX_OPERATION_LOG_CLICK_SETTINGS("FTTRBOX_Settings_Statistics", "fttrbox_operation_log_click", "操作日志"),
    FTTRBOX_UPDATE_LOG_CLICK_SETTINGS("FTTRBOX_Settings_Statistics", "fttrbox_update_log_click", "版本更新日志"),
    FTTRBOX_GUIDE_CLICK_SETTINGS("FTTRBOX_Settings_Statistics", "fttrbox_guide_click", "使用指南"),

    /**
     * 任务中心
     */
    FTTRBOX_CLOUD_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_cloud_click", "云盘传输任务"),
    /**
     * fttrbox_upload_click and fttrbox_download_click here share parameter IDs with the operation
     * groups, and only this group's event ID marks them as task-center taps.
     */
    FTTRBOX_AUTO_BACKUP_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_auto_backup_click", "自动备份"),
    FTTRBOX_UPLOAD_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_upload_click", "上传"),
    FTTRBOX_DOWNLOAD_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_download_click", "下载"),
    FTTRBOX_BATCH_OPERATION_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_batch_operation_click", "批量任务"),
    FTTRBOX_GALLERY_BACKUP_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_gallery_backup_click", "去开启图库自动备份"),
    FTTRBOX_FILE_BACKUP_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_file_backup_click", "去开启文件自动备份"),
    FTTRBOX_HELP_CLICK_MISSIONCENTER("FTTRBOX_MissionCenter_Statistics", "fttrbox_help_click", "如何快速上传"),

    /**
     * 网络邻居
     */
    FTTRBOX_SWITCH_CLICK_NEIGHBOR("FTTRBOX_Neighbor_Statistics", "fttrbox_switch_click", "网络邻居开关"),
    /**
     * The two access modes after the access tap are separate constants, so the tap that opens the
     * choice and the mode that is chosen are recorded as different parameter IDs.
     */
    FTTRBOX_ACCESS_CLICK_NEIGHBOR("FTTRBOX_Neighbor_Statistics", "fttrbox_access_click", "访问方式"),
    FTTRBOX_ACCOUNT_PASSWORD_CLICK_NEIGHBOR("FTTRBOX_Neighbor_Statistics", "fttrbox_account_password_click", "账号密码访问"),
    FTTRBOX_NOPASSWORD_CLICK_NEIGHBOR("FTTRBOX_Neighbor_Statistics", "fttrbox_nopassword_click", "无密码访问"),

    /**
     * 释放空间
     */
    FTTRBOX_PHOTO_SELECT_CLICK_RELEASESPACE("FTTRBOX_ReleaseSpace_Statistics", "fttrbox_photo_select_click", "释放照片"),
    /**
     * Select and edit taps are recorded per media type, photo or video. The final confirm is a
     * single constant shared by both media types.
     */
    FTTRBOX_PHOTO_EDIT_CLICK_RELEASESPACE("FTTRBOX_ReleaseSpace_Statistics", "fttrbox_photo_edit_click", "释放照片-编辑"),
    FTTRBOX_VIDEO_SELECT_CLICK_RELEASESPACE("FTTRBOX_ReleaseSpace_Statistics", "fttrbox_video_select_click", "释放视频"),
    FTTRBOX_VIDEO_EDIT_CLICK_RELEASESPACE("FTTRBOX_ReleaseSpace_Statistics", "fttrbox_video_edit_click", "释放视频-编辑"),
    FTTRBOX_RELEASE_CONFIRM_CLICK_RELEASESPACE("FTTRBOX_ReleaseSpace_Statistics", "fttrbox_release_confirm_click", "确认删除"),
    /**
     * A semicolon on its own line ends the constant list, so new constants can be appended above
     * it, each with a trailing comma, without touching other lines.
     */
    ;
    /**
     * The event ID groups constants by screen or feature, and many constants share one value. It
     * is the first half of the key a report needs.
     */
    private String eventId;//对应的界面或功能
    /**
     * The parameter ID names the action within its event group. The same value recurs across
     * groups, so it is only meaningful together with eventId.
     */
    private String paramId;//具体功能
    /**
     * The label is human-readable text. Labels such as the download label repeat across several
     * groups, so the label cannot act as a key to find a constant.
     */
    private String chineseName;//名称说明

    /**
     * Enum constructors are implicitly private, so these three values are fixed for each constant
     * when the enum class initialises. Nothing here rejects null or empty arguments.
     */
    FttrNasClickAgent(String eventId, String paramId, String chineseName) {
        this.eventId = eventId;
        this.paramId = paramId;
        this.chineseName = chineseName;
    }

    /**
     * Returns the label exactly as it was passed to the constructor, with no localisation or
     * formatting applied.
     */
    public String getChineseName() {
        return this.chineseName;
    }

    /**
     * Returns the group identifier given at construction. Pair it with getParamId(), because one
     * event ID covers many constants.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the action identifier given at construction. It is not unique across the enum on its
     * own.
     */
    public String getParamId() {
        return paramId;
    }
}

/*
 * Routes NAS feature-use and click events to a reporting back end chosen by the access point mode.
 * A static table, built once when the class initializes, maps each event key string to a
 * NasRecordEntity. recordNasUsed first requires the key to be in that table. In NCE or Unicom mode
 * it sends the entity's NCE record to NceRequestModel, and in Unicom mode it also sends the
 * entity's agent value, tagged "exposure" or "click", to LinkHomeServiceHelper. In any other mode
 * it sends the raw key string to LinkHomeServiceHelper, so there only the key's presence in the
 * table matters.
 */
package com.huawei.fttr.module.nas.model.nasreport;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.entity.FttrNasClickAgent;
import com.huawei.fttr.module.nas.model.entity.NasRecordEntity;
import com.huawei.fttr.module.nas.model.entity.NceRecordNasFunction;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApModeChecker;
import unnamed.LogUtils;
import unnamed.NceRequestModel;

/**
 * Every member is static, so callers use the class name and no instance state is involved. The
 * table is built once per class loader and only read afterwards by recordNasUsed.
 */
public class NasUsedReportModel {
    /**
     * Log tag for the messages written by recordNasUsed.
     */
    public static final String TAG = "NasUsedReportModel";

    /**
     * Lookup table from record key to the entity that recordNasUsed reports. The anonymous
     * HashMap subclass fills itself in its instance initializer, which runs once when
     * NasUsedReportModel is initialized. Every getCache call below is made at that moment, not at
     * report time. If any of them throws, class initialization fails and later uses of this class
     * throw NoClassDefFoundError. If NceRecordNasFunction reads recordEntityMap on the same thread
     * during that initialization, it sees null, because the field is not yet assigned.
     */
    public static final Map<String, NasRecordEntity> recordEntityMap = new HashMap<String, NasRecordEntity>() {
        {
            // NasRecordType rows fill only the first constructor argument and leave the second
            // null, and recordNasUsed reads them through getNceNasRecord for NCE. Each row is
            // built from whatever the matching getCache method returns at class initialization.
            put(NasRecordType.manualUpload, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheManualUpload(), null));
            // Each row calls NceRecordNasFunction.getInstance() again rather than keeping it in a
            // local. The getCache calls run once, in the order written here, and each row stores
            // the reference returned at that moment. No row is rebuilt later, so a getCache method
            // that would return a different object afterwards is not seen by recordNasUsed.
            put(NasRecordType.autoBackup, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheAutoBackup(), null));
            put(NasRecordType.manualDownload, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheManualDownload(), null));
            put(NasRecordType.aiSearch, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheAiSearch(), null));
            put(NasRecordType.secretBox, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheSecretBox(), null));
            put(NasRecordType.releaseSpace, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheReleaseSpace(), null));
            put(NasRecordType.userGuide, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheUserGuide(), null));
            put(NasRecordType.unicomCloudDisk, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheUnicomCloudDisk(), null));
            put(NasRecordType.autoBackupSetting, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheAutoBackupSetting(), null));
            put(NasRecordType.album, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheAlbum(), null));
            put(NasRecordType.photo, new NasRecordEntity(NceRecordNasFunction.getInstance().getCachePhoto(), null));
            put(NasRecordType.file, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheFile(), null));
            put(NasRecordType.shareAlbum, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareAlbum(), null));
            put(NasRecordType.shareAlbumAdd, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareAlbumAdd(), null));
            put(NasRecordType.shareAlbumDelete, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareAlbumDelete(), null));
            put(NasRecordType.shareFile, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareFile(), null));
            put(NasRecordType.shareFileAdd, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareFileAdd(), null));
            // The NasRecordType block ends here with one row for each of the 18 NasRecordType
            // constants, so recordNasUsed's containsKey check finds every one of them.
            put(NasRecordType.shareFileDelete, new NasRecordEntity(NceRecordNasFunction.getInstance().getCacheShareFileDelete(), null));

            // for link home
            put(NasClickKey.FTTRBOX_HOMEPAGE_EXPOSURE, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_HOMEPAGE_EXPOSURE));
            // Link home rows leave the first argument null and carry only an FttrNasClickAgent
            // value, which recordNasUsed sends through LinkHomeServiceHelper in Unicom mode. The
            // key string decides which agent constant, and so which suffix, is recorded. The same
            // action under different suffixes therefore needs separate keys, as with
            // FTTRBOX_CLOUD_CLICK here, SERVICE_FTTRBOX_CLOUD_CLICK for HP_SERVICES and
            // TRANSFER_FTTRBOX_CLOUD_CLICK for MISSIONCENTER.
            put(NasClickKey.FTTRBOX_PHOTO_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_PHOTO_CLICK_HOMEPAGE));
            // Keys in this homepage group carry no page prefix, while every agent ends in
            // _HOMEPAGE. The agent suffix, not the key, tells which page an event is attributed
            // to. A key with no prefix elsewhere in the table can therefore belong to a different
            // page.
            put(NasClickKey.FTTRBOX_ALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ALBUM_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_FILE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_FILE_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_APPSERVICE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_APPSERVICE_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_SEARCH_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SEARCH_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_CLOUD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_CLOUD_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_TRANSMISSION_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_TRANSMISSION_CLICK_HOMEPAGE));
            put(NasClickKey.FTTRBOX_DEVICE_MONITOR_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DEVICE_MONITOR_CLICK_HOMEPAGE));

            // The photo homepage group mixes PHOTO_-prefixed keys with unprefixed ones such as
            // FTTRBOX_ADD_ALBUMSWITCH_CLICK and FTTRBOX_ADD_CONFIRM_CLICK, yet all of them map to
            // an agent ending in _HP_PHOTO. Do not infer the page from the key prefix when adding
            // rows; check the agent suffix instead.
            put(NasClickKey.PHOTO_FTTRBOX_FIRSTADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_FIRSTADD_CLICK_HP_PHOTO));
            put(NasClickKey.PHOTO_FTTRBOX_SORT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_CLICK_HP_PHOTO));
            put(NasClickKey.PHOTO_FTTRBOX_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CLICK_HP_PHOTO));
            put(NasClickKey.FTTRBOX_ADD_ALBUMSWITCH_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_ALBUMSWITCH_CLICK_HP_PHOTO));
            put(NasClickKey.FTTRBOX_ADD_BACKUPSWITCH_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_BACKUPSWITCH_CLICK_HP_PHOTO));
            put(NasClickKey.FTTRBOX_ADD_CONFIRM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CONFIRM_CLICK_HP_PHOTO));
            // The same sort action has separate keys per page. PHOTO_FTTRBOX_SORT_UPLOADTIME_CLICK
            // gives the _HP_PHOTO agent, while ALBUM_FTTRBOX_SORT_UPLOADTIME_CLICK gives the
            // _HP_ALBUM_ALLPHOTO one. Merging the two keys would make one page's events be
            // recorded under the other's suffix.
            put(NasClickKey.PHOTO_FTTRBOX_SORT_UPLOADTIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_UPLOADTIME_CLICK_HP_PHOTO));
            put(NasClickKey.FTTRBOX_SORT_SHOTTIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_SHOTTIME_CLICK_HP_PHOTO));

            // Batch keys start with BATCH_ and map to agents ending in _BATCH_OPERATION. File
            // batch actions use FILE_BATCH_ keys and agents ending in _FILE_BATCHOPERATION
            // instead. Both groups list share, delete, more, detail, download and upload, so a new
            // batch action needs a key distinct from its file counterpart.
            put(NasClickKey.BATCH_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_COLLECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_COLLECT_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_MORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MORE_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_ADD_SHAREDALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_SHAREDALBUM_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_ADD_ALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_ALBUM_CLICK_BATCH_OPERATION));
            put(NasClickKey.BATCH_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_BATCH_OPERATION));

            // The single-photo group lists the same nine actions as the batch group above, in the
            // same order: download, share, collect, delete, more, detail, add to shared album, add
            // to album and upload. Each key swaps BATCH_ for PHOTO_, and each agent swaps
            // _BATCH_OPERATION for _PHOTO_OPERATION.
            put(NasClickKey.PHOTO_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_COLLECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_COLLECT_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_MORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MORE_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_ADD_SHAREDALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_SHAREDALBUM_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_ADD_ALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_ALBUM_CLICK_PHOTO_OPERATION));
            put(NasClickKey.PHOTO_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_PHOTO_OPERATION));

            // The video group repeats those nine actions with a VIDEO_ prefix and _VIDEO_OPERATION
            // suffix, then adds one extra row for play. As a result, the photo and video groups
            // differ in length by exactly that row.
            put(NasClickKey.VIDEO_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_COLLECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_COLLECT_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_MORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MORE_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_ADD_SHAREDALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_SHAREDALBUM_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_ADD_ALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_ALBUM_CLICK_VIDEO_OPERATION));
            put(NasClickKey.VIDEO_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_VIDEO_OPERATION));
            // The play key has no VIDEO_ prefix but still maps to the _VIDEO_OPERATION agent. It
            // is the only unprefixed key in this group.
            put(NasClickKey.FTTRBOX_PLAY_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_PLAY_CLICK_VIDEO_OPERATION));

            // These three album homepage tab keys are unprefixed and map to agents ending in
            // _HP_ALBUM.
            put(NasClickKey.FTTRBOX_ALLPHOTO_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ALLPHOTO_CLICK_HP_ALBUM));
            put(NasClickKey.FTTRBOX_VIDEO_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_VIDEO_CLICK_HP_ALBUM));
            put(NasClickKey.FTTRBOX_MYCOLLECTION_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MYCOLLECTION_CLICK_HP_ALBUM));

            put(NasClickKey.ALBUM_FTTRBOX_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CLICK_HP_ALBUM));
            // The ALBUM_ prefix alone does not fix the suffix. ALBUM_FTTRBOX_ADD_CLICK on the line
            // above maps to _HP_ALBUM, but this sort key and the next two map to
            // _HP_ALBUM_ALLPHOTO.
            put(NasClickKey.ALBUM_FTTRBOX_SORT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_CLICK_HP_ALBUM_ALLPHOTO));
            put(NasClickKey.ALBUM_FTTRBOX_SORT_UPLOADTIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_UPLOADTIME_CLICK_HP_ALBUM_ALLPHOTO));
            put(NasClickKey.FTTRBOX_SORT_UPDATETIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_UPDATETIME_CLICK_HP_ALBUM_ALLPHOTO));
            // Five keys in the table record an add click, one per page. PHOTO_FTTRBOX_ADD_CLICK
            // maps to _HP_PHOTO, ALBUM_FTTRBOX_ADD_CLICK to _HP_ALBUM, this key to
            // _HP_ALBUM_ALLPHOTO, FTTRBOX_ADD_CLICK to _ALBUMPAGE and FILE_FTTRBOX_ADD_CLICK to
            // _HP_FILE. A caller must pick the key for the page it is on.
            put(NasClickKey.ALL_PHOTO_FTTRBOX_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CLICK_HP_ALBUM_ALLPHOTO));

            // In the album page group, the unprefixed FTTRBOX_ADD_CLICK and the edit keys map to
            // agents ending in _ALBUMPAGE, not _HOMEPAGE. Rename, cover, share and delete are
            // recorded as separate edit keys after the general edit click.
            put(NasClickKey.FTTRBOX_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CLICK_ALBUMPAGE));
            put(NasClickKey.FTTRBOX_EDIT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_EDIT_CLICK_ALBUMPAGE));
            put(NasClickKey.FTTRBOX_EDIT_NAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_EDIT_NAME_CLICK_ALBUMPAGE));
            put(NasClickKey.FTTRBOX_EDIT_COVER_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_EDIT_COVER_CLICK_ALBUMPAGE));
            put(NasClickKey.FTTRBOX_EDIT_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_EDIT_SHARE_CLICK_ALBUMPAGE));
            put(NasClickKey.FTTRBOX_EDIT_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_EDIT_DELETE_CLICK_ALBUMPAGE));

            // All eleven file homepage keys carry the FILE_ prefix and map to _HP_FILE agents. The
            // six sort rows, from select through size, are mirrored for the share page further
            // down. There, all but the select key drop the prefix.
            put(NasClickKey.FILE_FTTRBOX_RECENTMORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RECENTMORE_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_ADD_PHONEFILE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_PHONEFILE_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_ADD_FOLDER_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_FOLDER_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_SELECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_SELECT_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_GRID_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_GRID_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_LIST_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_LIST_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_TIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_TIME_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_NAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_NAME_CLICK_HP_FILE));
            put(NasClickKey.FILE_FTTRBOX_SORT_SIZE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_SIZE_CLICK_HP_FILE));

            // File batch keys map to agents ending in _FILE_BATCHOPERATION, written without the
            // underscore that _BATCH_OPERATION has. The key string is what callers pass, so only
            // the agent constant carries that spelling.
            put(NasClickKey.FILE_BATCH_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_MOVE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MOVE_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_MORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MORE_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_RENAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RENAME_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_FILE_BATCHOPERATION));
            put(NasClickKey.FILE_BATCH_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_FILE_BATCHOPERATION));

            // The SINGLE word keeps these keys apart from the batch ones. For example,
            // FILE_SINGLE_FTTRBOX_SHARE_CLICK records _FILE_OPERATION, while
            // FILE_BATCH_FTTRBOX_SHARE_CLICK records _FILE_BATCHOPERATION.
            put(NasClickKey.FILE_SINGLE_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_MOVE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MOVE_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_RENAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RENAME_CLICK_FILE_OPERATION));
            put(NasClickKey.FILE_SINGLE_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_FILE_OPERATION));

            // Among the folder keys only the share key includes SINGLE; the other six start with
            // FOLDER_FTTRBOX_. All seven map to agents ending in _FOLDER_OPERATION.
            put(NasClickKey.FOLDER_SINGLE_FTTRBOX_SHARE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHARE_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_DELETE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DELETE_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_MOVE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_MOVE_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_RENAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RENAME_CLICK_FOLDER_OPERATION));
            put(NasClickKey.FOLDER_FTTRBOX_DETAIL_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DETAIL_CLICK_FOLDER_OPERATION));

            // Most share homepage keys are unprefixed, and here an unprefixed sort or add key
            // means the share page. For example, FTTRBOX_SORT_GRID_CLICK records _HP_SHARE while
            // FILE_FTTRBOX_SORT_GRID_CLICK records _HP_FILE. Likewise FTTRBOX_RECENTMORE_CLICK
            // records _HP_SHARE while FILE_FTTRBOX_RECENTMORE_CLICK records _HP_FILE.
            put(NasClickKey.SHARE_FTTRBOX_SHAREDALBUM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHAREDALBUM_CLICK_HP_SHARE));
            put(NasClickKey.SHARE_FTTRBOX_SHAREDFILE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHAREDFILE_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SHAREDALBUM_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHAREDALBUM_ADD_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_RECENTMORE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RECENTMORE_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SHAREDFILE_ADD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SHAREDFILE_ADD_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_ADD_PHONEFILE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_PHONEFILE_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_ADD_FOLDER_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ADD_FOLDER_CLICK_HP_SHARE));
            // This is the only share-page sort key with a prefix, SHARE_FILE_. Its file-page twin
            // is FILE_FTTRBOX_SORT_SELECT_CLICK, and the remaining share sort keys below are
            // unprefixed.
            put(NasClickKey.SHARE_FILE_FTTRBOX_SORT_SELECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_SELECT_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SORT_GRID_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_GRID_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SORT_LIST_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_LIST_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SORT_TIME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_TIME_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SORT_NAME_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_NAME_CLICK_HP_SHARE));
            put(NasClickKey.FTTRBOX_SORT_SIZE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SORT_SIZE_CLICK_HP_SHARE));

            // Services rows map to _HP_SERVICES agents. FTTRBOX_RELEASESPACE_CLICK records opening
            // the release space entry from this page; the actions inside release space have their
            // own keys and the _RELEASESPACE suffix in the last group.
            put(NasClickKey.SERVICE_FTTRBOX_CLOUD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_CLOUD_CLICK_HP_SERVICES));
            put(NasClickKey.FTTRBOX_FAMILY_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_FAMILY_CLICK_HP_SERVICES));
            put(NasClickKey.FTTRBOX_SAFE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SAFE_CLICK_HP_SERVICES));
            put(NasClickKey.FTTRBOX_RELEASESPACE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RELEASESPACE_CLICK_HP_SERVICES));
            put(NasClickKey.FTTRBOX_NEIGHBORS_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_NEIGHBORS_CLICK_HP_SERVICES));
            put(NasClickKey.FTTRBOX_RECYCLE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RECYCLE_CLICK_HP_SERVICES));

            // Settings rows map to _SETTINGS agents. Their keys are unprefixed and appear in no
            // other group, so each key string here identifies its page on its own.
            put(NasClickKey.FTTRBOX_HD_INFO_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_HD_INFO_CLICK_SETTINGS));
            put(NasClickKey.FTTRBOX_DATA_BACKUP_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DATA_BACKUP_CLICK_SETTINGS));
            put(NasClickKey.FTTRBOX_OPERATION_LOG_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_OPERATION_LOG_CLICK_SETTINGS));
            put(NasClickKey.FTTRBOX_UPDATE_LOG_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPDATE_LOG_CLICK_SETTINGS));
            put(NasClickKey.FTTRBOX_GUIDE_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_GUIDE_CLICK_SETTINGS));

            // Mission center rows map to _MISSIONCENTER agents. FTTRBOX_UPLOAD_CLICK and
            // FTTRBOX_DOWNLOAD_CLICK have no prefix and belong here, while upload and download on
            // photo, video, file and folder pages use prefixed keys.
            put(NasClickKey.TRANSFER_FTTRBOX_CLOUD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_CLOUD_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_AUTO_BACKUP_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_AUTO_BACKUP_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_UPLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_UPLOAD_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_DOWNLOAD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_DOWNLOAD_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_BATCH_OPERATION_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_BATCH_OPERATION_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_GALLERY_BACKUP_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_GALLERY_BACKUP_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_FILE_BACKUP_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_FILE_BACKUP_CLICK_MISSIONCENTER));
            put(NasClickKey.FTTRBOX_HELP_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_HELP_CLICK_MISSIONCENTER));

            // The neighbor group maps four unprefixed keys to agents ending in _NEIGHBOR.
            put(NasClickKey.FTTRBOX_SWITCH_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_SWITCH_CLICK_NEIGHBOR));
            put(NasClickKey.FTTRBOX_ACCESS_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ACCESS_CLICK_NEIGHBOR));
            put(NasClickKey.FTTRBOX_ACCOUNT_PASSWORD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_ACCOUNT_PASSWORD_CLICK_NEIGHBOR));
            put(NasClickKey.FTTRBOX_NOPASSWORD_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_NOPASSWORD_CLICK_NEIGHBOR));

            // The release space rows are the last puts in the initializer block. A new row must go
            // inside this block, before its closing brace, to be present when recordNasUsed first
            // runs.
            put(NasClickKey.FTTRBOX_PHOTO_SELECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_PHOTO_SELECT_CLICK_RELEASESPACE));
            put(NasClickKey.FTTRBOX_PHOTO_EDIT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_PHOTO_EDIT_CLICK_RELEASESPACE));
            put(NasClickKey.FTTRBOX_VIDEO_SELECT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_VIDEO_SELECT_CLICK_RELEASESPACE));
            put(NasClickKey.FTTRBOX_VIDEO_EDIT_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_VIDEO_EDIT_CLICK_RELEASESPACE));
            put(NasClickKey.FTTRBOX_RELEASE_CONFIRM_CLICK, new NasRecordEntity(null, FttrNasClickAgent.FTTRBOX_RELEASE_CONFIRM_CLICK_RELEASESPACE));
        }
    };

    /**
     * Reports one use of the feature named by recordType and returns nothing. The caller gets no
     * sign whether anything was sent: a dropped key only leaves a warning in the log. Both mode
     * checks run on every call, so the route follows ApModeChecker's answers at the time of each
     * call.
     */
    public static void recordNasUsed(String recordType){
        // The key check comes before the mode branch, so even the LinkHome route, which ignores
        // the entity, needs the key in the table. A null recordType fails here, since no null key
        // is ever put. The warning then ends with "null" and nothing is reported.
        if (!recordEntityMap.containsKey(recordType)) {
            LogUtils.warn(TAG, "recordNasUsed, NAS_RECORD_ENTITY_MAP don not containsKey " + recordType);
            return;
        }

        // NCE and Unicom modes share this block. Unicom mode does the NCE step below as well and
        // then adds the link home report, while NCE mode alone stops after the NCE step.
        if (ApModeChecker.isUnicomMode() || ApModeChecker.isNceMode()){
            NasRecordEntity nasRecordEntity = recordEntityMap.get(recordType);
            // Every row put in the initializer holds a new entity, so for those keys this check
            // passes. It only matters if some other code puts a null value into the public map.
            if (nasRecordEntity != null){
                // The NCE report depends only on this record being non-null, not on which of the
                // two modes is active. In Unicom mode a row with both records non-null is reported
                // twice, to NCE first and then to link home.
                if (nasRecordEntity.getNceNasRecord() != null){
                    LogUtils.info(TAG, "recordNasUsed to NCE:" + recordType);
                    NceRequestModel.getInstance().addTaskReport(nasRecordEntity.getNceNasRecord());
                }

                // Unicom mode is checked again here so that NCE mode reaches only the NCE report
                // above and never calls LinkHomeServiceHelper from this branch.
                if (ApModeChecker.isUnicomMode()){
                    if (nasRecordEntity.getUnicomNasRecord() != null){
                        // Only the homepage exposure key gives "exposure"; every other key gives
                        // "click". For example, "fttrbox_homepage_exposure" gives "exposure",
                        // while "fttrbox_photo_click" gives "click". recordType cannot be null
                        // here, because it passed containsKey and no null key exists, and the
                        // constant is the receiver of equals either way.
                        String nasAgentType = NasClickKey.FTTRBOX_HOMEPAGE_EXPOSURE.equals(recordType) ? "exposure" : "click";
                        // The two-argument overload receives the agent value and the agent type
                        // but not recordType. Within this branch, then, the key string itself
                        // never reaches LinkHomeServiceHelper; only the value chosen in the table
                        // does.
                        LinkHomeServiceHelper.getInstance().recordNasUsed(nasAgentType, nasRecordEntity.getUnicomNasRecord());
                    }
                }
            }
        }else {
            // This branch runs when neither NCE nor Unicom mode is active. Nothing goes to
            // NceRequestModel, and the entity's contents are not read at all.
            LogUtils.info(TAG, "recordNasUsed by LinkHome:" + recordType);
            // The one-argument overload gets the raw key string. For example,
            // recordNasUsed("ShareFile") calls LinkHomeServiceHelper.recordNasUsed("ShareFile").
            // The table's row for "ShareFile" only had to exist.
            LinkHomeServiceHelper.getInstance().recordNasUsed(recordType);
        }
    }

    /**
     * Keys for feature-use records. Each value is a key in recordEntityMap and, outside NCE and
     * Unicom mode, the exact string passed to LinkHomeServiceHelper. A new constant needs a
     * matching row in recordEntityMap, or recordNasUsed drops it with a warning.
     */
    public static final class NasRecordType{

        /**
         * Each value here is both a key in recordEntityMap and the string LinkHomeServiceHelper
         * receives outside NCE and Unicom mode. Changing a value changes both at once. A caller
         * that passes a literal equal to the old value then stops matching and is dropped with a
         * warning.
         */
        public static final String manualUpload = "ManualUpload";

        public static final String autoBackup = "AutoBackup";

        public static final String manualDownload = "ManualDownload";

        public static final String aiSearch = "AiSearch";

        public static final String secretBox = "SecretBox";

        public static final String releaseSpace = "ReleaseSpace";

        public static final String userGuide = "UserGuide";

        public static final String unicomCloudDisk = "UnicomCloudDisk";

        public static final String autoBackupSetting = "AutoBackupSetting";

        public static final String album = "Album";

        public static final String photo = "Photo";

        public static final String file = "File";

        public static final String shareAlbum = "ShareAlbum";

        public static final String shareAlbumAdd = "ShareAlbumAdd";

        public static final String shareAlbumDelete = "ShareAlbumDelete";

        public static final String shareFile = "ShareFile";

        public static final String shareFileAdd = "ShareFileAdd";

        public static final String shareFileDelete = "ShareFileDelete";
    }

    /**
     * Keys for rows whose entity carries an FttrNasClickAgent value. Lookup is an exact,
     * case-sensitive HashMap match on these strings. Outside NCE and Unicom mode these strings,
     * too, are sent unchanged through LinkHomeServiceHelper's one-argument overload.
     */
    public static final class NasClickKey{

        /**
         * recordNasUsed compares the key against this constant to choose the "exposure" agent
         * type; every other key in this class is sent as a click.
         */
        public static final String FTTRBOX_HOMEPAGE_EXPOSURE = "fttrbox_homepage_exposure";

        public static final String FTTRBOX_PHOTO_CLICK = "fttrbox_photo_click";

        public static final String FTTRBOX_ALBUM_CLICK = "fttrbox_album_click";

        public static final String FTTRBOX_FILE_CLICK = "fttrbox_file_click";

        public static final String FTTRBOX_SHARE_CLICK = "fttrbox_share_click";

        public static final String FTTRBOX_APPSERVICE_CLICK = "fttrbox_appservice_click";

        public static final String FTTRBOX_SEARCH_CLICK = "fttrbox_search_click";

        /**
         * The homepage cloud click. The other two cloud keys differ only by a SERVICE_ or
         * TRANSFER_ prefix, and each maps to its own page suffix.
         */
        public static final String FTTRBOX_CLOUD_CLICK = "fttrbox_cloud_click";

        public static final String FTTRBOX_TRANSMISSION_CLICK = "fttrbox_transmission_click";

        public static final String FTTRBOX_DEVICE_MONITOR_CLICK = "fttrbox_device_monitor_click";

        public static final String PHOTO_FTTRBOX_FIRSTADD_CLICK = "photo_fttrbox_firstadd_click";

        public static final String PHOTO_FTTRBOX_SORT_CLICK = "photo_fttrbox_sort_click";

        /**
         * This value begins with upper-case PHOTO, unlike the lower-case values around it. Because
         * the match is case-sensitive, "photo_fttrbox_add_click" would not find the _HP_PHOTO row;
         * callers must pass this constant.
         */
        public static final String PHOTO_FTTRBOX_ADD_CLICK = "PHOTO_fttrbox_add_click";

        public static final String FTTRBOX_ADD_ALBUMSWITCH_CLICK = "fttrbox_add_albumswitch_click";

        public static final String FTTRBOX_ADD_BACKUPSWITCH_CLICK = "fttrbox_add_backupswitch_click";

        public static final String FTTRBOX_ADD_CONFIRM_CLICK = "fttrbox_add_confirm_click";

        public static final String PHOTO_FTTRBOX_SORT_UPLOADTIME_CLICK = "photo_fttrbox_sort_uploadtime_click";

        public static final String FTTRBOX_SORT_SHOTTIME_CLICK = "fttrbox_sort_shottime_click";

        public static final String BATCH_FTTRBOX_DOWNLOAD_CLICK = "batch_fttrbox_download_click";

        public static final String BATCH_FTTRBOX_SHARE_CLICK = "batch_fttrbox_share_click";

        public static final String BATCH_FTTRBOX_COLLECT_CLICK = "batch_fttrbox_collect_click";

        public static final String BATCH_FTTRBOX_DELETE_CLICK = "batch_fttrbox_delete_click";

        public static final String BATCH_FTTRBOX_MORE_CLICK = "batch_fttrbox_more_click";

        public static final String BATCH_FTTRBOX_DETAIL_CLICK = "batch_fttrbox_detail_click";

        public static final String BATCH_FTTRBOX_ADD_SHAREDALBUM_CLICK = "batch_fttrbox_add_sharedalbum_click";

        public static final String BATCH_FTTRBOX_ADD_ALBUM_CLICK = "batch_fttrbox_add_album_click";

        public static final String BATCH_FTTRBOX_UPLOAD_CLICK = "batch_fttrbox_upload_click";

        public static final String PHOTO_FTTRBOX_DOWNLOAD_CLICK = "photo_fttrbox_download_click";

        public static final String PHOTO_FTTRBOX_SHARE_CLICK = "photo_fttrbox_share_click";

        public static final String PHOTO_FTTRBOX_COLLECT_CLICK = "photo_fttrbox_collect_click";

        public static final String PHOTO_FTTRBOX_DELETE_CLICK = "photo_fttrbox_delete_click";

        public static final String PHOTO_FTTRBOX_MORE_CLICK = "photo_fttrbox_more_click";

        public static final String PHOTO_FTTRBOX_DETAIL_CLICK = "photo_fttrbox_detail_click";

        public static final String PHOTO_FTTRBOX_ADD_SHAREDALBUM_CLICK = "photo_fttrbox_add_sharedalbum_click";

        public static final String PHOTO_FTTRBOX_ADD_ALBUM_CLICK = "photo_fttrbox_add_album_click";

        public static final String PHOTO_FTTRBOX_UPLOAD_CLICK = "photo_fttrbox_upload_click";

        public static final String VIDEO_FTTRBOX_DOWNLOAD_CLICK = "video_fttrbox_download_click";

        public static final String VIDEO_FTTRBOX_SHARE_CLICK = "video_fttrbox_share_click";

        public static final String VIDEO_FTTRBOX_COLLECT_CLICK = "video_fttrbox_collect_click";

        public static final String VIDEO_FTTRBOX_DELETE_CLICK = "video_fttrbox_delete_click";

        public static final String VIDEO_FTTRBOX_MORE_CLICK = "video_fttrbox_more_click";

        public static final String VIDEO_FTTRBOX_DETAIL_CLICK = "video_fttrbox_detail_click";

        public static final String VIDEO_FTTRBOX_ADD_SHAREDALBUM_CLICK = "video_fttrbox_add_sharedalbum_click";

        public static final String VIDEO_FTTRBOX_ADD_ALBUM_CLICK = "video_fttrbox_add_album_click";

        public static final String VIDEO_FTTRBOX_UPLOAD_CLICK = "video_fttrbox_upload_click";

        public static final String FTTRBOX_PLAY_CLICK = "fttrbox_play_click";

        public static final String FTTRBOX_ALLPHOTO_CLICK = "fttrbox_allphoto_click";

        public static final String FTTRBOX_VIDEO_CLICK = "fttrbox_video_click";

        public static final String FTTRBOX_MYCOLLECTION_CLICK = "fttrbox_mycollection_click";

        public static final String ALBUM_FTTRBOX_ADD_CLICK = "album_fttrbox_add_click";

        public static final String ALBUM_FTTRBOX_SORT_CLICK = "album_fttrbox_sort_click";

        public static final String ALBUM_FTTRBOX_SORT_UPLOADTIME_CLICK = "album_fttrbox_sort_uploadtime_click";

        public static final String FTTRBOX_SORT_UPDATETIME_CLICK = "fttrbox_sort_updatetime_click";

        public static final String ALL_PHOTO_FTTRBOX_ADD_CLICK = "all_photo_fttrbox_add_click";

        /**
         * Despite having no page prefix, this key maps to the album page agent, not a homepage
         * one.
         */
        public static final String FTTRBOX_ADD_CLICK = "fttrbox_add_click";

        public static final String FTTRBOX_EDIT_CLICK = "fttrbox_edit_click";

        public static final String FTTRBOX_EDIT_NAME_CLICK = "fttrbox_edit_name_click";

        public static final String FTTRBOX_EDIT_COVER_CLICK = "fttrbox_edit_cover_click";

        public static final String FTTRBOX_EDIT_SHARE_CLICK = "fttrbox_edit_share_click";

        public static final String FTTRBOX_EDIT_DELETE_CLICK = "fttrbox_edit_delete_click";

        public static final String FILE_FTTRBOX_RECENTMORE_CLICK = "file_fttrbox_recentmore_click";

        public static final String FILE_FTTRBOX_SORT_CLICK = "file_fttrbox_sort_click";

        public static final String FILE_FTTRBOX_ADD_CLICK = "file_fttrbox_add_click";

        public static final String FILE_FTTRBOX_ADD_PHONEFILE_CLICK = "file_fttrbox_add_phonefile_click";

        public static final String FILE_FTTRBOX_ADD_FOLDER_CLICK = "file_fttrbox_add_folder_click";

        public static final String FILE_FTTRBOX_SORT_SELECT_CLICK = "file_fttrbox_sort_select_click";

        public static final String FILE_FTTRBOX_SORT_GRID_CLICK = "file_fttrbox_sort_grid_click";

        public static final String FILE_FTTRBOX_SORT_LIST_CLICK = "file_fttrbox_sort_list_click";

        public static final String FILE_FTTRBOX_SORT_TIME_CLICK = "file_fttrbox_sort_time_click";

        public static final String FILE_FTTRBOX_SORT_NAME_CLICK = "file_fttrbox_sort_name_click";

        public static final String FILE_FTTRBOX_SORT_SIZE_CLICK = "file_fttrbox_sort_size_click";

        public static final String FILE_BATCH_FTTRBOX_SHARE_CLICK = "file_batch_fttrbox_share_click";

        public static final String FILE_BATCH_FTTRBOX_MOVE_CLICK = "file_batch_fttrbox_move_click";

        public static final String FILE_BATCH_FTTRBOX_DELETE_CLICK = "file_batch_fttrbox_delete_click";

        public static final String FILE_BATCH_FTTRBOX_MORE_CLICK = "file_batch_fttrbox_more_click";

        public static final String FILE_BATCH_FTTRBOX_DETAIL_CLICK = "file_batch_fttrbox_detail_click";

        public static final String FILE_BATCH_FTTRBOX_RENAME_CLICK = "file_batch_fttrbox_rename_click";

        public static final String FILE_BATCH_FTTRBOX_DOWNLOAD_CLICK = "file_batch_fttrbox_download_click";

        public static final String FILE_BATCH_FTTRBOX_UPLOAD_CLICK = "file_batch_fttrbox_upload_click";

        public static final String FILE_SINGLE_FTTRBOX_SHARE_CLICK = "file_single_fttrbox_share_click";

        public static final String FILE_SINGLE_FTTRBOX_DOWNLOAD_CLICK = "file_single_fttrbox_download_click";

        public static final String FILE_SINGLE_FTTRBOX_DELETE_CLICK = "file_single_fttrbox_delete_click";

        public static final String FILE_SINGLE_FTTRBOX_UPLOAD_CLICK = "file_single_fttrbox_upload_click";

        public static final String FILE_SINGLE_FTTRBOX_MOVE_CLICK = "file_single_fttrbox_move_click";

        public static final String FILE_SINGLE_FTTRBOX_RENAME_CLICK = "file_single_fttrbox_rename_click";

        public static final String FILE_SINGLE_FTTRBOX_DETAIL_CLICK = "file_single_fttrbox_detail_click";

        public static final String FOLDER_SINGLE_FTTRBOX_SHARE_CLICK = "folder_single_fttrbox_share_click";

        public static final String FOLDER_FTTRBOX_DOWNLOAD_CLICK = "folder_fttrbox_download_click";

        public static final String FOLDER_FTTRBOX_DELETE_CLICK = "folder_fttrbox_delete_click";

        public static final String FOLDER_FTTRBOX_UPLOAD_CLICK = "folder_fttrbox_upload_click";

        public static final String FOLDER_FTTRBOX_MOVE_CLICK = "folder_fttrbox_move_click";

        public static final String FOLDER_FTTRBOX_RENAME_CLICK = "folder_fttrbox_rename_click";

        public static final String FOLDER_FTTRBOX_DETAIL_CLICK = "folder_fttrbox_detail_click";

        public static final String SHARE_FTTRBOX_SHAREDALBUM_CLICK = "share_fttrbox_sharedalbum_click";

        public static final String SHARE_FTTRBOX_SHAREDFILE_CLICK = "share_fttrbox_sharedfile_click";

        public static final String FTTRBOX_SHAREDALBUM_ADD_CLICK = "fttrbox_sharedalbum_add_click";

        /**
         * This key maps to the share page. The file page's recent-more click uses
         * FILE_FTTRBOX_RECENTMORE_CLICK, which differs only by its FILE_ prefix.
         */
        public static final String FTTRBOX_RECENTMORE_CLICK = "fttrbox_recentmore_click";

        public static final String FTTRBOX_SHAREDFILE_ADD_CLICK = "fttrbox_sharedfile_add_click";

        public static final String FTTRBOX_ADD_PHONEFILE_CLICK = "fttrbox_add_phonefile_click";

        public static final String FTTRBOX_ADD_FOLDER_CLICK = "fttrbox_add_folder_click";

        public static final String SHARE_FILE_FTTRBOX_SORT_SELECT_CLICK = "share_file_fttrbox_sort_select_click";

        /**
         * This and the four sort keys after it are the share-page versions. The file-page versions
         * have the same names with a FILE_ prefix, so picking the wrong constant records the event
         * under the other page.
         */
        public static final String FTTRBOX_SORT_GRID_CLICK = "fttrbox_sort_grid_click";

        public static final String FTTRBOX_SORT_LIST_CLICK = "fttrbox_sort_list_click";

        public static final String FTTRBOX_SORT_TIME_CLICK = "fttrbox_sort_time_click";

        public static final String FTTRBOX_SORT_NAME_CLICK = "fttrbox_sort_name_click";

        public static final String FTTRBOX_SORT_SIZE_CLICK = "fttrbox_sort_size_click";

        public static final String SERVICE_FTTRBOX_CLOUD_CLICK = "service_fttrbox_cloud_click";

        public static final String FTTRBOX_FAMILY_CLICK = "fttrbox_family_click";

        public static final String FTTRBOX_SAFE_CLICK = "fttrbox_safe_click";

        public static final String FTTRBOX_RELEASESPACE_CLICK = "fttrbox_releasespace_click";

        public static final String FTTRBOX_NEIGHBORS_CLICK = "fttrbox_neighbors_click";

        public static final String FTTRBOX_RECYCLE_CLICK = "fttrbox_recycle_click";

        public static final String FTTRBOX_HD_INFO_CLICK = "fttrbox_hd_info_click";

        public static final String FTTRBOX_DATA_BACKUP_CLICK = "fttrbox_data_backup_click";

        public static final String FTTRBOX_OPERATION_LOG_CLICK = "fttrbox_operation_log_click";

        public static final String FTTRBOX_UPDATE_LOG_CLICK = "fttrbox_update_log_click";

        public static final String FTTRBOX_GUIDE_CLICK = "fttrbox_guide_click";

        public static final String TRANSFER_FTTRBOX_CLOUD_CLICK = "transfer_fttrbox_cloud_click";

        public static final String FTTRBOX_AUTO_BACKUP_CLICK = "fttrbox_auto_backup_click";

        /**
         * This key is the mission center upload, not a file or photo upload, which have their own
         * prefixed keys.
         */
        public static final String FTTRBOX_UPLOAD_CLICK = "fttrbox_upload_click";

        public static final String FTTRBOX_DOWNLOAD_CLICK = "fttrbox_download_click";

        public static final String FTTRBOX_BATCH_OPERATION_CLICK = "fttrbox_batch_operation_click";

        public static final String FTTRBOX_GALLERY_BACKUP_CLICK = "fttrbox_gallery_backup_click";

        public static final String FTTRBOX_FILE_BACKUP_CLICK = "fttrbox_file_backup_click";

        public static final String FTTRBOX_HELP_CLICK = "fttrbox_help_click";

        public static final String FTTRBOX_SWITCH_CLICK = "fttrbox_switch_click";

        public static final String FTTRBOX_ACCESS_CLICK = "fttrbox_access_click";

        public static final String FTTRBOX_ACCOUNT_PASSWORD_CLICK = "fttrbox_account_password_click";

        public static final String FTTRBOX_NOPASSWORD_CLICK = "fttrbox_nopassword_click";

        public static final String FTTRBOX_PHOTO_SELECT_CLICK = "fttrbox_photo_select_click";

        public static final String FTTRBOX_PHOTO_EDIT_CLICK = "fttrbox_photo_edit_click";

        public static final String FTTRBOX_VIDEO_SELECT_CLICK = "fttrbox_video_select_click";

        public static final String FTTRBOX_VIDEO_EDIT_CLICK = "fttrbox_video_edit_click";

        /**
         * A constant added after this one is dropped with a warning until a matching row is put in
         * recordEntityMap. In Unicom mode that row also needs a non-null FttrNasClickAgent value
         * for a link home report to be made.
         */
        public static final String FTTRBOX_RELEASE_CONFIRM_CLICK = "fttrbox_release_confirm_click";

    }
}

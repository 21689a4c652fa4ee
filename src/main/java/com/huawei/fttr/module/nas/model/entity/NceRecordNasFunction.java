/*
 * Hands out one shared set of NAS feature event records, one CashedEventEntity per feature such as
 * album, file, sharing, secret box or user guide. getInstance returns the single object held by
 * the nested Holder, which the JVM creates when Holder is first touched. Each getter builds its
 * entity on its first call from a fixed key, an N_ group code, a Chinese label, an English label
 * and 0. It then returns that same object on every later call, so whatever a caller changes on it
 * is seen by later callers. Several features share a group code and differ only by key.
 */
package com.huawei.fttr.module.nas.model.entity;

public class NceRecordNasFunction {
    private CashedEventEntity cacheAiSearch;
    private CashedEventEntity cacheAlbum;
    private CashedEventEntity cacheAutoBackup;
    private CashedEventEntity cacheAutoBackupSetting;
    private CashedEventEntity cacheFile;
    private CashedEventEntity cacheManualDownload;
    private CashedEventEntity cacheManualUpload;
    private CashedEventEntity cachePhoto;
    private CashedEventEntity cacheReleaseSpace;
    private CashedEventEntity cacheSecretBox;
    private CashedEventEntity cacheShareAlbum;
    private CashedEventEntity cacheShareAlbumAdd;
    private CashedEventEntity cacheShareAlbumDelete;
    private CashedEventEntity cacheShareFile;
    private CashedEventEntity cacheShareFileAdd;
    private CashedEventEntity cacheShareFileDelete;
    private CashedEventEntity cacheUnicomCloudDisk;
    private CashedEventEntity cacheUserGuide;

    /**
     * Private so that Holder.INSTANCE stays the only object; code outside the class reaches it
     * only through getInstance.
     */
    private NceRecordNasFunction() {
    }

    /**
     * Touching Holder here is what triggers its class initialization, so the object is created on
     * the first getInstance call rather than when this class loads.
     */
    public static NceRecordNasFunction getInstance() {
        return Holder.INSTANCE;
    }

    public CashedEventEntity getCacheAiSearch() {
        // The field is null only until this first call, and nothing in the class sets it back to
        // null, so later calls skip construction and return the stored entity.
        if (cacheAiSearch == null) {
            cacheAiSearch = new CashedEventEntity("AiSearch", "N_AI", "AI搜索", "AI search", 0);
        }
        return cacheAiSearch;
    }

    public CashedEventEntity getCacheAlbum() {
        if (cacheAlbum == null) {
            cacheAlbum = new CashedEventEntity("Album", "N_ALBUM", "个人相册", "Album", 0);
        }
        return cacheAlbum;
    }

    public CashedEventEntity getCacheAutoBackup() {
        if (cacheAutoBackup == null) {
            // N_UPLOAD is also the group code of the manual-upload entity, so the group code alone
            // cannot tell the two apart; only the key AutoBackup versus ManualUpload does.
            cacheAutoBackup = new CashedEventEntity("AutoBackup", "N_UPLOAD", "自动备份", "Auto backup", 0);
        }
        return cacheAutoBackup;
    }

    public CashedEventEntity getCacheAutoBackupSetting() {
        if (cacheAutoBackupSetting == null) {
            cacheAutoBackupSetting = new CashedEventEntity("AutoBackupSetting", "N_SETTING",
                    "自动备份设置", "Auto backup setting", 0);
        }
        return cacheAutoBackupSetting;
    }

    public CashedEventEntity getCacheFile() {
        if (cacheFile == null) {
            cacheFile = new CashedEventEntity("File", "N_FILE", "文件", "File", 0);
        }
        return cacheFile;
    }

    public CashedEventEntity getCacheManualDownload() {
        if (cacheManualDownload == null) {
            cacheManualDownload = new CashedEventEntity("ManualDownload", "N_DOWNLOAD", "手动下载",
                    "Manual download", 0);
        }
        return cacheManualDownload;
    }

    public CashedEventEntity getCacheManualUpload() {
        if (cacheManualUpload == null) {
            cacheManualUpload = new CashedEventEntity("ManualUpload", "N_UPLOAD", "手动上传",
                    "Manual upload", 0);
        }
        return cacheManualUpload;
    }

    public CashedEventEntity getCachePhoto() {
        if (cachePhoto == null) {
            cachePhoto = new CashedEventEntity("Photo", "N_PHOTO", "照片", "Photo", 0);
        }
        return cachePhoto;
    }

    public CashedEventEntity getCacheReleaseSpace() {
        if (cacheReleaseSpace == null) {
            // N_SERVICE is shared by three entities here: release space, secret box and user
            // guide.
            cacheReleaseSpace = new CashedEventEntity("ReleaseSpace", "N_SERVICE", "释放空间",
                    "Release space", 0);
        }
        return cacheReleaseSpace;
    }

    public CashedEventEntity getCacheSecretBox() {
        if (cacheSecretBox == null) {
            cacheSecretBox = new CashedEventEntity("SecretBox", "N_SERVICE", "保密柜", "Secret box",
                    0);
        }
        return cacheSecretBox;
    }

    public CashedEventEntity getCacheShareAlbum() {
        if (cacheShareAlbum == null) {
            // The shared-album entity and its add and delete variants all use N_SHARE_ALBUM; their
            // keys ShareAlbum, ShareAlbumAdd and ShareAlbumDelete tell them apart.
            cacheShareAlbum = new CashedEventEntity("ShareAlbum", "N_SHARE_ALBUM", "共享相册",
                    "Share album", 0);
        }
        return cacheShareAlbum;
    }

    public CashedEventEntity getCacheShareAlbumAdd() {
        if (cacheShareAlbumAdd == null) {
            cacheShareAlbumAdd = new CashedEventEntity("ShareAlbumAdd", "N_SHARE_ALBUM", "新增共享相册",
                    "Share album add", 0);
        }
        return cacheShareAlbumAdd;
    }

    public CashedEventEntity getCacheShareAlbumDelete() {
        if (cacheShareAlbumDelete == null) {
            cacheShareAlbumDelete = new CashedEventEntity("ShareAlbumDelete", "N_SHARE_ALBUM",
                    "删除共享相册", "Share album delete", 0);
        }
        return cacheShareAlbumDelete;
    }

    public CashedEventEntity getCacheShareFile() {
        // Same pattern as the shared-album trio: N_SHARE_FILE covers the base, add and delete
        // entities, separated only by key.
        if (cacheShareFile == null) {
            cacheShareFile = new CashedEventEntity("ShareFile", "N_SHARE_FILE", "共享文件",
                    "Share file", 0);
        }
        return cacheShareFile;
    }

    public CashedEventEntity getCacheShareFileAdd() {
        if (cacheShareFileAdd == null) {
            cacheShareFileAdd = new CashedEventEntity("ShareFileAdd", "N_SHARE_FILE", "新增共享文件",
                    "Share file add", 0);
        }
        return cacheShareFileAdd;
    }

    public CashedEventEntity getCacheShareFileDelete() {
        if (cacheShareFileDelete == null) {
            cacheShareFileDelete = new CashedEventEntity("ShareFileDelete", "N_SHARE_FILE",
                    "删除共享文件", "Share file delete", 0);
        }
        return cacheShareFileDelete;
    }

    public CashedEventEntity getCacheUnicomCloudDisk() {
        if (cacheUnicomCloudDisk == null) {
            cacheUnicomCloudDisk = new CashedEventEntity("UnicomCloudDisk", "N_APPLICATION", "联通云盘",
                    "Unicom cloud disk", 0);
        }
        return cacheUnicomCloudDisk;
    }

    public CashedEventEntity getCacheUserGuide() {
        if (cacheUserGuide == null) {
            cacheUserGuide = new CashedEventEntity("UserGuide", "N_SERVICE", "使用指南",
                    "User guide", 0);
        }
        return cacheUserGuide;
    }

    /**
     * Its static field is initialized once by the class loader, which gives lazy creation of the
     * single instance without any locking in getInstance.
     */
    public static final class Holder {
        private static final NceRecordNasFunction INSTANCE = new NceRecordNasFunction();

        private Holder() {
        }
    }
}

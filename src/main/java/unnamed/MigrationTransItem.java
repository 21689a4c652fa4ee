package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fttr.module.nas.model.NasFile;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One file of a data migration from another disk to the storage: where it comes from, where it
 * goes and how far it got. Kept in the MigrationTransItem table so a migration survives a restart.
 */
@Entity
public class MigrationTransItem {
    /**
     * The task id, the key.
     */
    @NonNull
    @PrimaryKey
    private String id = "";

    private long fid;

    private int ownerId;

    @NonNull
    private String name = "";

    private String album;

    /**
     * The file on the other disk the data is taken from.
     */
    private String url;

    /**
     * Where the file goes on the storage.
     */
    @NonNull
    private String localPath = "";

    private int fileType;

    private long fileSize;

    /**
     * Bytes moved so far.
     */
    private long transferSize;

    private int speed;

    /**
     * 0 waiting, 1 running, 2 paused, 3 failed, 4 done.
     */
    private int status;

    private String ssdSn;

    private int isShared;

    private long addTime;

    /**
     * Why the task failed, as a code.
     */
    private int errorReason;

    private int isSecret;

    public MigrationTransItem() {
    }

    /**
     * A task that takes the given storage file into dir under name. fileType is 0 for pictures and
     * videos and 1 for other files.
     */
    @Ignore
    public MigrationTransItem(NasFile file, String dir, String name, int fileType) {
        this.fid = file.getFid();
        this.ownerId = file.getOwnerId();
        this.name = name;
        this.album = file.getBucketName();
        this.url = file.getNasPath();
        this.localPath = dir;
        this.fileType = fileType;
        this.fileSize = file.getFileSize();
        this.ssdSn = file.getUsableSsdSn();
        this.isShared = file.isPublicFile() ? 1 : 0;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(@NonNull String localPath) {
        this.localPath = localPath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTransferSize() {
        return transferSize;
    }

    public void setTransferSize(long transferSize) {
        this.transferSize = transferSize;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(int errorReason) {
        this.errorReason = errorReason;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public String getFileName() {
        return name;
    }

    public int getType() {
        return fileType;
    }

    public int getTransStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorReason;
    }
}

package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (media folder) of the phone: its name, the path and type of its first file, its
 * photos and videos, and whether it is backed up to the storage automatically.
 */
public class LocalAlbumEntity {
    private final String albumName;

    private final String path;

    private final int fileType;

    private final List<NasFile> nasFiles = new ArrayList<>();

    private int photoNum;

    private int videoNum;

    private boolean autoBackup;

    public LocalAlbumEntity(String albumName, String path, int fileType) {
        this.albumName = albumName;
        this.path = path;
        this.fileType = fileType;
    }

    /** Adds a file of the album and counts it as a video or a photo. */
    public void addFile(NasFile file) {
        nasFiles.add(file);
        if (file.isVideo()) {
            videoNum++;
        } else {
            photoNum++;
        }
    }

    public String getAlbumName() {
        return albumName;
    }

    /** The album is known by its name. */
    public String getAlbumId() {
        return albumName;
    }

    public String getPath() {
        return path;
    }

    public int getFileType() {
        return fileType;
    }

    public List<NasFile> getNasFiles() {
        return nasFiles;
    }

    public List<NasFile> getItems() {
        return nasFiles;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public boolean isBackUp() {
        return autoBackup;
    }

    public void setAutoBackup(boolean autoBackup) {
        this.autoBackup = autoBackup;
    }

    /** In the backup list, an album is selected when it is backed up automatically. */
    public boolean isSelected() {
        return autoBackup;
    }

    public void setSelected(boolean selected) {
        this.autoBackup = selected;
    }
}

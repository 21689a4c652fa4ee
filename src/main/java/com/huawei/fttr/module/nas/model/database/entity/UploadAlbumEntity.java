/*
 * Describes one album offered for upload: its name, type, id, item count, optional list of files
 * and a selection flag. Identity for equals and hashCode rests only on type, name and id. Changing
 * the count, files or selection of an instance therefore keeps it equal to, and hashed the same
 * as, before, which matters when instances sit in hash-based collections.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;

import java.util.List;
import java.util.Objects;

/**
 * 上传相册实体类
 */
public class UploadAlbumEntity {
    private List<NasFile> nasFiles;
    private int albumId;
    private String albumName;
    private int albumType;
    private int count;
    private boolean isSelected;

    /**
     * albumId stays 0 with this constructor and the next two; this one also leaves nasFiles null.
     */
    public UploadAlbumEntity(String albumName, int albumType) {
        this.albumName = albumName;
        this.albumType = albumType;
    }

    public UploadAlbumEntity(List<NasFile> nasFiles, String albumName, int count) {
        this.nasFiles = nasFiles;
        this.albumName = albumName;
        this.count = count;
    }

    public UploadAlbumEntity(List<NasFile> nasFiles, String albumName, int count, boolean isSelected, int albumType) {
        this.nasFiles = nasFiles;
        this.albumName = albumName;
        this.count = count;
        this.isSelected = isSelected;
        this.albumType = albumType;
    }

    /**
     * Copies the id, the name from getAlbumCNName and the count, and fixes albumType at 2 for
     * every AI album. nasFiles stays null.
     */
    public UploadAlbumEntity(AiAlbum entity) {
        this.albumId = entity.getAlbumId();
        this.albumName = entity.getAlbumCNName();
        this.count = entity.getCount();
        this.albumType = 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UploadAlbumEntity that = (UploadAlbumEntity) o;
        // albumName may be null; Objects.equals treats two nulls as equal.
        return albumType == that.albumType && Objects.equals(albumName, that.albumName) && albumId == that.albumId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getCount() {
        return count;
    }

    public List<NasFile> getNasFiles() {
        return nasFiles;
    }

    @Override
    public int hashCode() {
        return Objects.hash(albumName, albumType, albumId);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNasFiles(List<NasFile> nasFiles) {
        this.nasFiles = nasFiles;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

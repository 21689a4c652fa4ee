/*
 * Describes one file or folder entry with its name, size, sub-file count and dual-disk-backup
 * flag. Everything is fixed at construction except fid, which setFid can replace.
 */
package com.huawei.fttr.module.nas.model.entity;

public class DualDiskBackupContent {
    private final String fileName;

    private final boolean isFolder;

    private final boolean isDualDiskBackup;

    private final long fileSize;

    private final int subFileCount;

    private long fid;

    /**
     * The parameter order differs from the field order: isFolder comes first and fileName second,
     * so callers must follow this signature.
     */
    public DualDiskBackupContent(
            boolean isFolder,
            String fileName,
            long fileSize,
            int subFileCount,
            boolean isDualDiskBackup,
            long fid) {
        this.isFolder = isFolder;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.subFileCount = subFileCount;
        this.isDualDiskBackup = isDualDiskBackup;
        this.fid = fid;
    }

    public long getFid() {
        return fid;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getSubFileCount() {
        return subFileCount;
    }

    public boolean isDualDiskBackup() {
        return isDualDiskBackup;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }
}

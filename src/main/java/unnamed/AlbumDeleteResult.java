/*
 * Carries the outcome of a delete: a success flag, an error code, whether an album or photos were
 * removed, the album and task group ids, and how many items remain. Fields are public, so the
 * accessors are only one way to reach them.
 */
package unnamed;

public class AlbumDeleteResult {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_ALBUM = 0;
    public boolean success;
    public int errorCode;
    /**
     * Holds TYPE_ALBUM or TYPE_PHOTO by convention, but nothing checks the value; a new instance
     * starts at 0, which reads as TYPE_ALBUM.
     */
    public int deleteType;
    public long albumId;
    public long taskGroupId;

    public long getAlbumId() {
        return albumId;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setSuccess(boolean result) {
        success = result;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTaskGroupId(long taskGroupId) {
        this.taskGroupId = taskGroupId;
    }

    /**
     * Items of the album left after the delete; 0 unless the delete reported some left.
     */
    public int remainCount;

    public int getRemainCount() {
        return remainCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getTaskGroupId() {
        return taskGroupId;
    }

    public boolean isSuccess() {
        return success;
    }
}

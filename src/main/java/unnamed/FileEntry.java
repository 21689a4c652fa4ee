/*
 * Immutable base for directory entries that hold a file name and the offset of the next entry,
 * both returned unchanged by the DirectoryEntry getters.
 */
package unnamed;

public abstract class FileEntry implements DirectoryEntry {

    public final long nextOffset;

    public final String fileName;

    public FileEntry(long nextOffset, String fileName) {
        this.nextOffset = nextOffset;
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public long getNextOffset() {
        return nextOffset;
    }

}

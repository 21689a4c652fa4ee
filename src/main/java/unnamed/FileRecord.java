/*
 * Mutable holder of one file's name, path, hash, raw bytes, size, flags and enabled state, set
 * together by the constructor and then read or replaced one field at a time.
 */
package unnamed;

public class FileRecord {
    private String name;
    private String path;
    private String hash;
    private byte[] data;
    private int size;
    private int flags;
    private boolean enabled;

    public FileRecord(String name, String path, String hash, byte[] data, int size, int flags, boolean enabled) {
        this.name = name;
        this.path = path;
        this.hash = hash;
        // The byte array is stored as given, not copied, so the caller and this record share it,
        // and getData hands out that same array.
        this.data = data;
        // The size is stored on its own and never checked against data.length, so the two can
        // differ.
        this.size = size;
        this.flags = flags;
        this.enabled = enabled;
    }

    public int getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public String getHash() {
        return hash;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}

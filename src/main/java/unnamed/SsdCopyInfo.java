package unnamed;

import java.io.Serializable;

/**
 * A disk offered for storage expansion (disk-to-disk copy): its display name, serial number and
 * sizes (GB; the total is the capacity rounded up to a power of two).
 */
public class SsdCopyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private String sn;

    private float usedSize;

    private int totalSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsdName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSsdSn() {
        return sn;
    }

    /** The disk's id in copy requests is its serial number. */
    public String getSsdId() {
        return sn;
    }

    public float getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(float usedSize) {
        this.usedSize = usedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getCapacity() {
        return totalSize;
    }
}

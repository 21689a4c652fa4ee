package unnamed;

/**
 * A file row reduced to the three columns the local scans compare: fid, originPath and fileName.
 */
public class FileSummary {
    private long fid;

    private String originPath;

    private String fileName;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

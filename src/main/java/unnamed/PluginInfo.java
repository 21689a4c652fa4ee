/*
 * Mutable holder for a plugin's version, download URL, path and id, with a plain getter and setter
 * per field and no checks; each field stays null until it is set.
 */
package unnamed;

/**
 * 插件信息
 */
public class PluginInfo {
    private String version;

    private String downloadUrl;

    private String path;

    private String id;

    public String getVersion() {
        return this.version;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getPath() {
        return this.path;
    }

    public String getId() {
        return this.id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

}

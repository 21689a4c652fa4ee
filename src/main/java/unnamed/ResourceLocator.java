package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the storage module's bundled web pages (about, privacy statement, data inventory) lie on
 * the phone: under one root folder, by default "nas" in the app's files folder.
 */
public final class ResourceLocator {
    private static final String DEFAULT_DIR = "nas";

    private static final ResourceLocator INSTANCE = new ResourceLocator();

    private volatile String rootPath;

    private ResourceLocator() {
    }

    public static ResourceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the root folder of the pages.
     */
    public void setRootPath(String path) {
        rootPath = path;
    }

    public String getRootPath() {
        if (rootPath != null) {
            return rootPath;
        }
        Context context = ModuleFacade.getContext();
        if (context == null) {
            return DEFAULT_DIR;
        }
        return new File(context.getFilesDir(), DEFAULT_DIR).getAbsolutePath();
    }

    /**
     * The absolute path of a page given relative to the root, e.g. "about/index.html".
     */
    public String getPath(String relativePath) {
        return new File(getRootPath(), relativePath).getAbsolutePath();
    }
}

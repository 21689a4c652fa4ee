package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The pages the storage module's web views may load: local files of the app itself, addresses
 * the module added on purpose (e.g. a cloud disk's sign-in page), and those the hosting app
 * declares safe.
 */
public final class UrlWhiteList {
    private static final String FILE_SCHEME = "file://";

    private static final Set<String> ADDED = new CopyOnWriteArraySet<>();

    private UrlWhiteList() {
    }

    /**
     * Allows one more address, matched exactly.
     */
    public static void addUrl(String url) {
        if (url != null && !url.isEmpty()) {
            ADDED.add(url);
        }
    }

    public static void removeUrl(String url) {
        ADDED.remove(url);
    }

    /**
     * True for an added address, a file of this app's own data folder (query and fragment
     * ignored; no parent-folder steps), or an address the hosting app declares safe.
     */
    public static boolean isWhiteListed(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (ADDED.contains(url)) {
            return true;
        }
        if (url.startsWith(FILE_SCHEME)) {
            return isOwnFile(url.substring(FILE_SCHEME.length()));
        }
        return ModuleFacade.isSafeUrl(url);
    }

    private static boolean isOwnFile(String pathWithQuery) {
        String path = pathWithQuery;
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = Uri.decode(path);
        if (path.contains("..")) {
            return false;
        }
        Context context = ModuleFacade.getContext();
        if (context == null) {
            return false;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null && path.startsWith(dataDir + "/");
    }

    private static int indexOfAny(String text, char first, char second) {
        int a = text.indexOf(first);
        int b = text.indexOf(second);
        if (a < 0) {
            return b;
        }
        return b < 0 ? a : Math.min(a, b);
    }
}

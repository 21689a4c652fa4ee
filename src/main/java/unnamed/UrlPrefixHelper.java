package unnamed;

/**
 * Completes a page address given without a scheme: a bare path names a local file.
 */
public final class UrlPrefixHelper {
    private static final String FILE_SCHEME = "file://";

    private UrlPrefixHelper() {
    }

    public static String completeUrl(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        return FILE_SCHEME + url;
    }
}

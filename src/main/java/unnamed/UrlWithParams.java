package unnamed;

import java.util.Map;

/**
 * A URL split by UrlParams.extractParams: the URL keeping only the non-sensitive query
 * parameters, and the sensitive ones moved to request headers.
 */
public class UrlWithParams {
    private final String url;

    private final Map<String, String> headers;

    public UrlWithParams(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}

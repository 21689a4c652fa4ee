/*
 * Accepts a TLS hostname only when it matches, ignoring case, the configured SDK host, the backup
 * server address from the current session service, or the host part of a trusted URL. The SSL
 * session itself is never consulted. The provider is resolved on every verify call, so each check
 * uses whatever backup address the service returns at that moment. hostOf reduces each trusted
 * entry to a bare host, so entries may carry schemes, paths, credentials or ports.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Provider;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HostnameAllowlistVerifier implements HostnameVerifier {
    @NonNull
    private final SdkConfig mobileSdkInitialCache;
    @NonNull
    private final SdkUrlManager restUtil;
    @NonNull
    private final Provider<UserSessionService> nceFanAppSdkProvider;

    @Inject
    @Keep
    public HostnameAllowlistVerifier(@NonNull SdkConfig sdkConfig, @NonNull SdkUrlManager sdkUrlManager, @NonNull Provider<UserSessionService> provider) {
        if (sdkConfig == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (sdkUrlManager == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (provider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        this.mobileSdkInitialCache = sdkConfig;
        this.restUtil = sdkUrlManager;
        this.nceFanAppSdkProvider = provider;
    }

    @Override
    public boolean verify(@NonNull String hostname, SSLSession sslSession) {
        if (hostname == null) {
            throw new IllegalArgumentException("hostname is marked non-null but is null");
        }
        String cachedHostName = this.mobileSdkInitialCache.getHost();
        // If the backup address is null, equalsIgnoreCase(null) is false and the check falls
        // through to the trusted URLs.
        String backUrl = this.nceFanAppSdkProvider.get().getBackupServerIp();
        if (hostname.equalsIgnoreCase(cachedHostName) || hostname.equalsIgnoreCase(backUrl)) {
            return true;
        }
        for (String host : this.restUtil.getTrustedUrls()) {
            // Null entries are skipped; each other entry is compared by its extracted host, not as
            // a whole URL.
            if (host != null && hostname.equalsIgnoreCase(hostOf(host))) {
                return true;
            }
        }
        return false;
    }

    private static String hostOf(String url) {
        String rest = url.trim();
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            rest = rest.substring(schemeEnd + 3);
        }
        int end = rest.length();
        // The earliest of the three delimiters wins; in "h?x/y" the cut is at '?', index 1, giving
        // "h".
        for (char delimiter : new char[] {'/', '?', '#'}) {
            int index = rest.indexOf(delimiter);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        rest = rest.substring(0, end);
        int at = rest.lastIndexOf('@');
        if (at >= 0) {
            rest = rest.substring(at + 1);
        }
        // A bracketed literal such as "[::1]:443" returns "::1"; without a closing bracket,
        // indexOf gives -1 and the text is returned with its '['.
        if (rest.startsWith("[")) {
            int close = rest.indexOf(']');
            return close > 0 ? rest.substring(1, close) : rest;
        }
        int colon = rest.indexOf(':');
        // Only a single colon is taken as a port separator, so an unbracketed IPv6 address like
        // "fe80::1" is kept whole.
        if (colon >= 0 && colon == rest.lastIndexOf(':')) {
            rest = rest.substring(0, colon);
        }
        return rest;
    }
}

package com.huawei.hms.petalspeed.speedtest;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Host parts of server addresses.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    /**
     * Host of a URL ("" for none); a text without scheme is read as a host.
     */
    public static String extractDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String text = url.contains("://") ? url : "http://" + url;
        String host = Uri.parse(text).getHost();
        return host == null ? "" : host;
    }

    /**
     * Host to trace the route to: the domain without any port or brackets.
     */
    public static String resolveTraceTarget(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String target = domain.trim();
        if (target.startsWith("[") && target.contains("]")) {
            return target.substring(1, target.indexOf(']'));
        }
        int colon = target.indexOf(':');
        return colon > 0 && target.indexOf(':', colon + 1) < 0 ? target.substring(0, colon) : target;
    }
}

package com.huawei.netopen.mobile.sdk.network.http;

import java.util.Locale;

/**
 * HTTP request methods used by the SDK's requests.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;

    /**
     * The method named by value, in any letter case; an empty or unknown name gives GET, the
     * method of a request that names none.
     */
    public static HttpMethod createHttpMethodByValue(String value) {
        if (value == null) {
            return GET;
        }
        String name = value.trim().toUpperCase(Locale.ROOT);
        for (HttpMethod method : values()) {
            if (method.name().equals(name)) {
                return method;
            }
        }
        return GET;
    }
}

package com.huawei.netopen.mobile.sdk.network;

import java.util.Map;

/**
 * The interface Network request.
 *
 * @param <T> the type parameter
 */
public interface NetworkRequest<T> {
    /**
     * Gets device id.
     *
     * @return the device id
     */
    String queryDeviceId();

    /**
     * Gets body.
     *
     * @return the body
     */
    String getBody();

    /**
     * Gets header.
     *
     * @return the header
     */
    Map<String, String> getHeader();

    /**
     * Sets header.
     *
     * @param header the header
     */
    void setHeader(Map<String, String> header);

    /**
     * Gets request type.
     *
     * @return the request type
     */
    RequestType getRequestType();

    /**
     * The type Request type.
     */
    enum RequestType {
        /**
         * Remote request type.
         */
        REMOTE("remote"),
        /**
         * Local request type.
         */
        LOCAL("local");

        /**
         * The Value.
         */
        String value;

        /**
         * REMOTE requests are taken by RemoteDeliveryQueue and LOCAL ones by LocalDeliveryQueue.
         * The value field holds the lowercase label passed to each constant.
         */
        RequestType(String value) {
            this.value = value;
        }
    }
}

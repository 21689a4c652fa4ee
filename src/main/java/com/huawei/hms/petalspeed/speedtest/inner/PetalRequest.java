/*
 * Describes an HTTP request as URL, header map, optional string body and method, and converts it
 * into the network library's Request. Builder gathers headers, where a repeated key keeps its last
 * value. It takes either a raw body string or key/value pairs collected into a JSONObject. build()
 * serializes the JSON pairs, and these replace any raw body. parseToRequest copies the headers
 * onto a caller-supplied Request.Builder and attaches a body according to the method and content.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PetalRequest {

    public static final String TAG = "PetalRequest";
    public final String url;
    public final HashMap<String, String> header;
    public final String body;
    public String method;

    public PetalRequest(Builder builder) {
        this.url = builder.url;
        this.header = builder.headers;
        this.body = builder.bodyString;
        this.method = builder.method;
    }

    /**
     * JSON media type used for every non-empty body.
     */
    public static final MediaType TYPE = MediaType.parse("application/json;charset=utf-8");

    /**
     * Headers are added before the method and body are chosen. The method set first is overridden
     * to POST when a body exists.
     */
    public Request parseToRequest(Request.Builder builder) {
        for (Map.Entry<String, String> item : this.header.entrySet()) {
            builder.addHeader(item.getKey(), item.getValue());
        }
        builder.method(method);
        if (!TextUtils.isEmpty(this.body)) {
            Logger.d(TAG, "body: " + this.body);
            // a non-empty body is always sent as a JSON POST
            builder.method("POST").requestBody(RequestBodyProviders.create(TYPE,this.body));
        } else if ("POST".equals(method.trim())){
            builder.requestBody(RequestBodyProviders.create(""));
        }
        return builder.url(this.url).build();
    }

    public static final class Builder {

        public static final String TAG = "Builder";
        public final HashMap<String, String> headers = new HashMap<String, String>();
        public String url;
        public JSONObject body;
        /**
         * Defaults to GET when method is never called.
         */
        public String method = "GET";
        /**
         * Raw body from body(String). build() overwrites it whenever any key/value pair was added,
         * whatever the call order.
         */
        public String bodyString;

        /**
         * Set the origin url
         *
         * @param url url
         * @return The obj of Builder
         */
        public Builder url(String url) {
            // An empty URL is only logged; it is still stored and used as given.
            if (TextUtils.isEmpty(url)) {
                LogManager.e(TAG, "add url is null");
            }
            this.url = url;
            return this;
        }

        /**
         * Set the body
         *
         * @param body body
         * @return The obj of Builder
         */
        public Builder body(String body) {
            this.bodyString = body;
            return this;
        }

        /**
         * Set the header
         *
         * @param key key
         * @param value value
         * @return The obj of Builder
         */
        public Builder header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Set the header
         *
         * @param headers The key-value of header
         * @return The obj of Builder
         */
        public Builder header(HashMap<String, String> headers) {
            // Copies all entries in; existing keys take the new values.
            this.headers.putAll(headers);
            return this;
        }

        /**
         * Set the tokenType
         *
         * @param tokenType tokenType
         * @return The obj of Builder
         */
        public Builder tokenType(String tokenType) {
            // Stored as an ordinary header named token_type.
            headers.put("token_type", tokenType);
            return this;
        }

        /**
         * Set the method
         *
         * @param method Http method
         * @return The obj of Builder
         */
        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * Lazily creates the JSON body on first use. A JSONException from put, such as one for a
         * NaN or infinite number, is logged and that item is dropped.
         */
        public Builder body(String item, Object o) {
            try {
                if (body == null) {
                    body = new JSONObject();
                }
                body.put(item, o);
            } catch (JSONException e) {
                LogManager.w(TAG, "add body item exception");
            }
            return this;
        }

        public Builder body(String item, String o) {
            try {
                if (body == null) {
                    body = new JSONObject();
                }
                body.put(item, o);
            } catch (JSONException e) {
                LogManager.w(TAG, "add body item exception");
            }
            return this;
        }

        public Builder body(String item, JSONArray o) {
            try {
                if (body == null) {
                    body = new JSONObject();
                }
                body.put(item, o);
            } catch (JSONException e) {
                LogManager.w(TAG, "add body item exception");
            }
            return this;
        }

        /**
         * For example, body("a", 1) followed by body("raw") still sends {"a":1}, because the JSON
         * object wins here.
         */
        public PetalRequest build() {
            if (body != null) {
                bodyString = body.toString();
            }
            return new PetalRequest(this);
        }
    }
}

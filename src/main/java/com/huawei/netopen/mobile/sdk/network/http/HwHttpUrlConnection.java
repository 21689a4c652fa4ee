/*
 * Runs one HTTP exchange for a single HttpRequest over java.net.HttpURLConnection and returns an
 * HttpResponse with the status code, the headers and the body text. For a GET, execute first
 * rewrites the request's URL and headers. It then opens the connection through HttpConnector with
 * the request's timeouts and hands it to processConnection. processConnection sets the headers,
 * method and body, connects, and reads either the error stream or the success stream. A success
 * body that parses as a JSON object without an errCode gains an errCode of "0". The connection is
 * disconnected in execute whether processing returns or throws.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import unnamed.SensitiveLogger;
import unnamed.UrlWithParams;
import androidx.annotation.NonNull;
import unnamed.UrlParams;
import unnamed.SdkUrlManager;
import unnamed.HttpConnector;
import dagger.assisted.Assisted;
import unnamed.SdkStringUtils;
import androidx.annotation.Nullable;
import dagger.assisted.AssistedInject;
import unnamed.JsonParser;

public class HwHttpUrlConnection {
    private static final String GZIP = "gzip";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    private static final String PROTOCOL_CHARSET = "utf-8";

    private static final int BUFFER_SIZE = 1024;

    /**
     * Caps read calls, not bytes: the loops in getResponse stop once this count is passed. At most
     * 13313 chunks of up to BUFFER_SIZE bytes each, about 13.6 million bytes, are kept, and
     * anything beyond that is dropped.
     */
    private static final int MAX_READ_TIME = 13312;

    /**
     * errCode value added to successful JSON bodies that carry none.
     */
    private static final String SUCCESS = "0";

    private static final String TAG = HwHttpUrlConnection.class.getName();

    /**
     * The one request this instance executes; for a GET, execute rewrites its URL and headers in
     * place.
     */
    private final HttpRequest<?> request;

    private final BaseSharedPreferences baseSharedPreferences;

    private final LocalTokenManager localTokenManager;

    private final HttpConnector commonUtil;

    /**
     * Assisted injection: Dagger supplies the three collaborators and the caller passes the
     * request through HwHttpUrlConnectionFactory. A null argument fails with
     * IllegalArgumentException before any field is set.
     */
    @AssistedInject
    protected HwHttpUrlConnection(@NonNull HttpConnector commonUtil, @NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull LocalTokenManager localTokenManager, @Assisted @NonNull HttpRequest<?> req) {
        if (commonUtil == null) {
            throw new IllegalArgumentException("commonUtil is marked non-null but is null");
        }

        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }

        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }

        if (req == null) {
            throw new IllegalArgumentException("req is marked non-null but is null");
        }
        this.commonUtil = commonUtil;
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
        this.request = req;
    }

    /**
     * Encodes the body as UTF-8 and writes it to the output stream, which commits the request, so
     * headers and method must already be set. An empty string still turns output on and sends
     * Content-Type with a zero-length body. Encoding and write failures are only logged, so the
     * caller still goes on to connect and read a status.
     */
    private static void addBodyIfExists(HttpURLConnection urlConnection, String body, String contentType) {
        byte[] bytes = null;
        try {
            bytes = body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            SensitiveLogger.error(TAG, "Unsupported Encoding error");
        }
        if (bytes != null) {
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty(HEADER_CONTENT_TYPE, contentType);
            try (DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream())) {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "httpurlconnection addBodyIfExist error");
            }
        }
    }

    /**
     * Headers are applied first because once getOutputStream is opened for a body, request
     * properties can no longer be changed. POST, PUT and DELETE send the body. GET sends none, and
     * any other method sends none and keeps HttpURLConnection's default method of GET.
     */
    protected static void addConnectionParameters(HttpURLConnection urlConnection, HttpRequest<?> request)
            throws ProtocolException {
        addHeaderIfExist(urlConnection, request.getHeaders());
        switch (request.getMethod()) {
            case POST:
                urlConnection.setRequestMethod("POST");
                addBodyIfExists(urlConnection, request.getBody(), request.getContentType());
                break;
            case PUT:
                urlConnection.setRequestMethod("PUT");
                addBodyIfExists(urlConnection, request.getBody(), request.getContentType());
                break;
            case DELETE:
                urlConnection.setRequestMethod("DELETE");
                addBodyIfExists(urlConnection, request.getBody(), request.getContentType());
                break;
            case GET:
                urlConnection.setRequestMethod("GET");
                break;
            default:
                break;
        }
    }

    private static void addHeaderIfExist(HttpURLConnection urlConnection, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Accepts null and logs and swallows IOException, so it can run in a finally block without
     * replacing an exception already in flight.
     */
    protected static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "closeable close");
            }
        }
    }

    /**
     * Replaces the request's base URL and headers with the pair UrlParams.extractParams derives
     * from them. The rewritten values are what execute then opens.
     */
    private void perpareGetRequest() {
        UrlWithParams response = UrlParams.extractParams(this.request.getBaseUrl(),
                this.request.getHeaders());
        this.request.setBaseUrl(response.getUrl());
        this.request.setHeaders(response.getHeaders());
    }

    /**
     * Parameters and body are written before connect; if writing the body already connected,
     * connect has no further effect. Status codes that HttpConnector.isSuccessResponse rejects are
     * read from the error stream and kept raw. Accepted ones are read from the input stream and
     * passed through processResponseJSONString.
     */
    @NonNull
    private HttpResponse processConnection(HttpURLConnection urlConnection) throws IOException {
        addConnectionParameters(urlConnection, this.request);
        urlConnection.connect();
        HttpResponse response = new HttpResponse();
        int statusCode = urlConnection.getResponseCode();
        response.setStatusCode(statusCode);
        response.setHeaders(urlConnection.getHeaderFields());
        String content;
        if (!HttpConnector.isSuccessResponse(statusCode, this.request.getBaseUrl())) {
            content = getResponse(urlConnection, urlConnection.getErrorStream());
        } else {
            content = getResponse(urlConnection, urlConnection.getInputStream());
            content = processResponseJSONString(content);
        }
        response.setHttpContent(content);
        return response;
    }

    /**
     * Returns the body unchanged when SdkUrlManager.getErrCodeOrDefault finds an errCode in it.
     * Otherwise it adds errCode "0" and reserializes, so {"a":1} comes back with both "a" and
     * errCode. A null body yields an object holding only errCode "0". Text that fails to parse is
     * logged and returned as it is.
     */
    private String processResponseJSONString(@Nullable String response) {
        try {
            if (response == null) {
                JSONObject obj = new JSONObject();
                obj.put("errCode", SUCCESS);
                return obj.toString();
            } else {
                JSONObject obj = JsonParser.parseObject(response);
                if (SdkUrlManager.getErrCodeOrDefault(obj, null) != null) {
                    return response;
                } else {
                    obj.put("errCode", SUCCESS);
                    return obj.toString();
                }

            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "Failed to parse response string.");
        }

        return response;
    }

    /**
     * Opens the URL and casts it to HttpURLConnection with no timeouts applied; a URL whose
     * connection is not HTTP fails with ClassCastException.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * A GET is rewritten before the URL is built, so the URL comes from the changed base URL. A
     * malformed base URL throws MalformedURLException before any connection is opened.
     */
    public HttpResponse execute() throws IOException {
        if (HttpMethod.GET.equals(this.request.getMethod())) {
            perpareGetRequest();
        }
        URL url = new URL(this.request.getBaseUrl());
        HttpURLConnection urlConnection = this.commonUtil.openConnection(url, this.request.getConnectTimeout(),
                this.request.getReadTimeout());
        try {
            return processConnection(urlConnection);
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Returns "" for a null stream, which getErrorStream can give when there is no error body. A
     * Content-Encoding of gzip, in any letter case, is inflated through GZIPInputStream; any other
     * encoding is read raw. The bytes are decoded as UTF-8 whatever charset the response declares,
     * and the stream is closed in finally even when reading fails.
     */
    protected String getResponse(HttpURLConnection urlConnection, InputStream inputStream) throws IOException {
        int totalRead;
        if (inputStream == null) {
            return "";
        }
        String enc = null;
        if ((urlConnection != null) && SdkStringUtils.isNotEmpty(urlConnection.getHeaderField("Content-Encoding"))) {
            enc = urlConnection.getHeaderField("Content-Encoding");
        }

        boolean isGzip = GZIP.equalsIgnoreCase(enc);
        try {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] b = new byte[BUFFER_SIZE];

            totalRead = 0;
            int bytesRead;
            if (isGzip) {
                try (GZIPInputStream gzin = new GZIPInputStream(inputStream)) {
                    // Each pass counts one read call, so after MAX_READ_TIME + 1 chunks the loop
                    // exits with the rest of the body unread.
                    for (bytesRead = gzin.read(b); bytesRead != -1 && totalRead <= MAX_READ_TIME; bytesRead =
                            gzin.read(b)) {
                        totalRead += 1;
                        bs.write(b, 0, bytesRead);
                    }
                }
            } else {
                // Same capped loop as the gzip branch, applied to the raw stream.
                for (bytesRead = inputStream.read(b); bytesRead != -1 && totalRead <= MAX_READ_TIME; bytesRead =
                        inputStream.read(b)) {
                    totalRead += 1;
                    bs.write(b, 0, bytesRead);
                }
            }

            bs.close();
            return bs.toString(PROTOCOL_CHARSET);
        } finally {
            close(inputStream);
        }
    }
}

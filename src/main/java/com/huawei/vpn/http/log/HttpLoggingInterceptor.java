/*
 * Logs each HTTP exchange passing through an OkHttp chain, in as much detail as a volatile level
 * allows. intercept reads the level once and writes a request block, framed by arrow lines, to the
 * HttpLogger before proceeding. It then times the call and writes one response block. At BODY
 * level, the printable request body text kept from the request step is repeated in the response
 * block. Bodies are decoded as text only when they are not content-encoded and isPrintable accepts
 * their first bytes. bodyToString renders a request body the same way without logging it.
 */
package com.huawei.vpn.http.log;

import com.huawei.sdc.utils.MyLogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求日志拦截器
 *
 */
public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Default charset when a body's media type names none.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Levels rise in detail: NONE skips logging, BASIC logs request and status lines, HEADERS adds
     * body content type and length plus every response header, BODY adds decoded bodies.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface HttpLogger {
        void log(String str);
    }

    private final HttpLogger logger;

    /**
     * Volatile, so a setLevel call on another thread is seen by later intercept calls.
     */
    private volatile Level level = Level.BASIC;

    public HttpLoggingInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    /**
     * True only when Content-Encoding is present and is not "identity" in any letter case, so
     * "gzip" gives true and a missing header gives false; such bodies are never decoded as text.
     */
    private boolean isBodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return (contentEncoding == null || contentEncoding.equalsIgnoreCase("identity")) ? false : true;
    }

    /**
     * Needs a non-null body. It writes the body into a fresh buffer and decodes it with the media
     * type's charset, falling back to UTF-8. It returns an empty string when isPrintable rejects
     * the bytes.
     */
    public static String bodyToString(Request request) {
        final Request copy = request;
        String returnStrBuilder = new String();
        final RequestBody requestBody = copy.body();
        Buffer buffer = new Buffer();
        Charset charset = UTF8_CHARSET;
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            MyLogUtils.processLogWL(0, "IOException : " + e);
        }
        final MediaType contentType = requestBody.contentType();
        Charset charset2 = charset;
        if (contentType != null) {
            charset2 = contentType.charset(UTF8_CHARSET);
        }
        return isPrintable(buffer) ? buffer.readString(charset2) : returnStrBuilder;
    }

    /**
     * Copies at most 64 bytes and checks at most 16 code points, so the cost is fixed for any body
     * size. A control character that is not whitespace, such as 0x00, means binary, while tab and
     * newline pass. An empty buffer counts as printable, and bytes ending inside a UTF-8 sequence
     * raise EOFException and count as not printable.
     */
    static boolean isPrintable(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            buffer.copyTo(prefix, 0L, Math.min(buffer.size(), 64L));
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public Level getLevel() {
        return this.level;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        // A null level resets to BASIC rather than being stored; either way this is returned for
        // chaining.
        if (level == null) {
            this.level = Level.BASIC;
            return this;
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String result;
        final Request request = chain.request();
        // Copied once so the whole exchange uses one level even if setLevel runs meanwhile.
        final Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS.
        boolean logHeaders = logBody || level == Level.HEADERS;
        final RequestBody requestBody = request.body();
        final boolean hasRequestBody = requestBody != null;
        final Connection connection = chain.connection();
        // With no connection, as for an interceptor added at the application level, the line
        // reports http/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        Buffer requestBuffer = new Buffer();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(">>>>>>>>>>>>>>>>>>>>>>\n");
        String s = "--> " + request.method() + " " + request.url() + " " + protocol + "\n";
        // Only at BASIC is the size added, e.g. " (12-byte body)"; an unknown length prints as
        // "-1-byte".
        if (!logHeaders && hasRequestBody) {

            final StringBuilder sb = new StringBuilder();
            sb.append(s).append(" (").append(requestBody.contentLength()).append("-byte body)\n");
            s = sb.toString();
        }
        stringBuffer.append(s);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    stringBuffer.append("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1L) {
                    stringBuffer.append("Content-Length: " + requestBody.contentLength()+ " ");
                }
            }

            // result stays null unless the level is BODY and the body is present, not encoded and
            // printable; it is reused in the response block.
            if (!logBody || !hasRequestBody) {
                stringBuffer.append("--> END " + request.method() + "\n");
                result = null;
            } else if (isBodyEncoded(request.headers())) {
                stringBuffer.append("--> END " + request.method() + " (encoded body omitted)\n");
                result = null;
            } else {
                requestBody.writeTo(requestBuffer);

                Charset charset = UTF8_CHARSET;
                final MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }
                if (isPrintable(requestBuffer)) {
                    // readString drains requestBuffer, so the text is held in result for the
                    // second print.
                    result = requestBuffer.readString(charset);
                    stringBuffer.append(result + "\n");
                    stringBuffer.append("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)\n");
                } else {
                    stringBuffer.append("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)\n");
                    result = null;
                }
            }
        } else {
            result = null;
        }
        stringBuffer.append(">>>>>>>>>>>>>>>>>>>>>>\n");
        logger.log(stringBuffer.toString());
        // Timing starts after the request is logged, so logging time is not counted.
        final long startNs = System.nanoTime();
        final Response response;
        try {
            response = chain.proceed(request);

        } catch (Exception e) {
            // Any failure from proceed reaches the caller as an IOException carrying only the
            // message.
            throw new IOException(e.getMessage());
        }
        // Truncated to whole milliseconds, e.g. 1,900,000 ns gives 1 ms.
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        final ResponseBody responseBody = response.body();

        final long contentLength = responseBody.contentLength();
        // A length of -1 prints as "unknown-length"; this text appears only at BASIC.
        final String bodySize = contentLength != -1L ? (contentLength + "-byte") : "unknown-length";
        StringBuilder responseLog = new StringBuilder();
        responseLog.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ').append(response.request().url())
                .append(" (").append(tookMs).append("ms").append((logHeaders ? "" : (", " + bodySize + " body"))).append(')').append('\n');
        if (logHeaders) {
            if (result != null) {
                responseLog.append("Request: ").append(result).append('\n');
            }
            final Headers responseHeaders = response.headers();
            for (int j = 0, headerCount = responseHeaders.size(); j < headerCount; j++) {
                responseLog.append(responseHeaders.name(j)).append(": ").append(responseHeaders.value(j)).append('\n');
            }
            if (logBody && HttpHeaders.hasBody(response) && !isBodyEncoded(response.headers())) {
                final BufferedSource source = responseBody.source();
                // Buffers the whole body without consuming it, so the caller can still read the
                // full response; the clone below keeps that buffer intact.
                source.request(Long.MAX_VALUE);
                final Buffer bodyBuffer = source.buffer();
                Charset responseCharset = UTF8_CHARSET;
                final MediaType responseContentType = responseBody.contentType();
                if (responseContentType != null) {
                    try {
                        responseCharset = responseContentType.charset(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        logger.log(responseLog.toString());
                        return response;
                    }
                }
                if (!isPrintable(bodyBuffer)) {
                    responseLog.append("<-- END HTTP (binary ").append(bodyBuffer.size()).append("-byte body omitted)\n");
                } else {
                    // A declared length of 0 skips the text, while -1 still prints it.
                    if (contentLength != 0L) {
                        responseLog.append(bodyBuffer.clone().readString(responseCharset)).append("\n");
                    }
                    // Reports the bytes actually buffered, not the header value.
                    responseLog.append("<-- END HTTP (").append(bodyBuffer.size()).append("-byte body)\n");
                }
            }
        }
        logger.log(responseLog.toString());
        return response;
    }
}

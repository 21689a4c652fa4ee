/*
 * Serves a content stream over a minimal HTTP exchange on one socket. run wraps the socket and
 * loops. readRequestRange parses one request's headers, checks the accessToken header and extracts
 * Range. handleRangeRequest validates the range against the listener's length, content type and a
 * newly fetched stream, then builds a header. dispatchResponse writes that header, skips to the
 * start offset and copies the requested bytes in 1 MiB chunks. The loop ends when a request is
 * empty, carries a wrong token or has no token header, and the socket is then closed.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.ui.videoplay.smbservice.HttpStatusCode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves SMB video content over HTTP on a socket.
 */
public class SmbVideoStreamThread extends Thread {
    /**
     * Side length of the copy buffer. dispatchResponse squares it, giving 1,048,576-byte chunks.
     */
    public static final int BUFFER_SIZE = 1024;

    public static final String THREAD_NAME = "SmbServerThread";

    public final Socket socket;

    public final HttpContentListener contentListener;

    /**
     * Compared with the trimmed value of the accessToken request header.
     */
    public final String accessToken;

    /**
     * Instantiates a new Smb video stream thread.
     *
     * @param socket          the socket
     * @param contentListener the content listener
     * @param accessToken     the access token
     */
    public SmbVideoStreamThread(Socket socket, HttpContentListener contentListener, String accessToken) {
        setName(THREAD_NAME);
        this.socket = socket;
        this.contentListener = contentListener;
        this.accessToken = accessToken;
    }

    /**
     * Collects bytes up to LF or end of stream and drops every CR, so a line "Range: bytes=0-\r\n"
     * yields "Range: bytes=0-". An empty result marks both the blank line that ends the headers
     * and a read failure.
     */
    public final String readRequestHeaderLine(BufferedInputStream buffReader) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] oneByte = new byte[1];
        try {
            for (int i = buffReader.read(oneByte); i > 0; i = buffReader.read(oneByte)) {
                if (oneByte[0] == '\n') {
                    break;
                } else if (oneByte[0] != '\r') {
                    baos.write(oneByte[0]);
                }
            }
        } catch (IOException e) {
            LogUtils.logInfoThrowable(THREAD_NAME, "readRequestHeaderLine exception :", e);
            return "";
        }
        try {
            // Bytes are gathered first and decoded once, so multi-byte UTF-8 characters are never
            // split.
            return baos.toString(StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException ignore) {
            return "";
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                LogUtils.logInfoThrowable(THREAD_NAME, "IOException error :", e);
            }
        }
    }

    /**
     * Writes the header block and, unless isError is set, length bytes of the header's stream
     * starting at offset start. Error responses send only the header.
     */
    public final void dispatchResponse(HttpResponseHeader responseHeader, HttpSocket httpSocket, long start, long length, boolean isError) {
        LogUtils.logVerbose(THREAD_NAME, "dispatch http response: " + start);
        InputStream input = null;
        try (
                OutputStream outputStream = httpSocket.getOutputStream()) {
            outputStream.write(responseHeader.toHeaderString().getBytes(StandardCharsets.UTF_8));
            // CRLF that ends the header block.
            outputStream.write("\r\n".getBytes(StandardCharsets.UTF_8));
            if (isError) {
                outputStream.flush();
                LogUtils.logInfo(THREAD_NAME, "return bad response");
                return;
            }
            input = responseHeader.getStream();
            long totalSent = 0;
            long skipped = 0;
            // skip may move fewer bytes than asked, so it repeats until start is reached. A
            // non-positive result stops skipping, and sending then begins wherever the stream
            // stands.
            while (skipped < start) {
                long n = input.skip(start - skipped);
                if (n <= 0) {
                    LogUtils.logInfo(THREAD_NAME, "input stream skip error: " + start);
                    break;
                }
                skipped += n;
            }
            byte[] buffer = new byte[BUFFER_SIZE * BUFFER_SIZE];
            // The first read asks for at most one chunk. For example, a length of 300 asks for 300
            // and a length of 5,000,000 asks for 1,048,576. The int cast is only taken when length
            // is below the chunk size.
            int count = BUFFER_SIZE * BUFFER_SIZE > length ? (int) length : BUFFER_SIZE * BUFFER_SIZE;
            int readCount = input.read(buffer, 0, count);
            LogUtils.logVerbose(THREAD_NAME, "first read video data success");
            // Stops at end of stream or once length bytes are sent. Each read asks for at most the
            // remaining bytes, so it never overshoots. For example, a length of 2,500,000 reads
            // 1,048,576, then 1,048,576, then 402,848.
            while (readCount > 0 && totalSent < length) {
                outputStream.write(buffer, 0, readCount);
                outputStream.flush();
                totalSent += readCount;
                int c = length - totalSent > BUFFER_SIZE * BUFFER_SIZE ? BUFFER_SIZE * BUFFER_SIZE : (int) (length - totalSent);
                readCount = input.read(buffer, 0, c);
            }
            outputStream.flush();
            LogUtils.logVerbose(THREAD_NAME, "send video data over");
        } catch (Exception e) {
            LogUtils.logInfoThrowable(THREAD_NAME, "send video data error, ", e);
        } finally {
            // The content stream is closed whether or not sending succeeded.
            closeStream(input);
        }
    }

    private static void closeStream(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            LogUtils.logInfoThrowable(THREAD_NAME, "close input error: ", e);
        }
    }

    /**
     * contentRange holds an inclusive [start, end] pair, and an end of zero or below means the
     * last byte.
     */
    public final void handleRangeRequest(HttpSocket httpSocket, long[] contentRange) {
        long contentLength = contentListener.getLength();
        InputStream contentStream = contentListener.getInputStream();
        String contentType = contentListener.getContentType();
        long startRange = contentRange[0];
        // "bytes=500-" arrives as [500, 0], so end becomes contentLength - 1. The default [0, 0]
        // likewise covers the whole content.
        long endRange = contentRange[1] <= 0 ? contentLength - 1 : contentRange[1];
        if (contentLength <= 0 || contentType.isEmpty() || contentStream == null) {
            LogUtils.logInfo(THREAD_NAME, "handle failed : smb file error: length: " + contentLength + "stream: " + (contentStream == null));
            HttpResponseHeader responseHeader = new HttpResponseHeader();
            responseHeader.setStatus(HttpStatusCode.INTERNAL_SERVER_ERROR);
            responseHeader.setContentLength(0);
            // The stream is closed here because error dispatch never reads it.
            closeStream(contentStream);
            dispatchResponse(responseHeader, httpSocket, 0, 0, true);
            return;
        }
        // For example, with length 1000, both 600-100 and 200-1500 are rejected.
        if (startRange > endRange || endRange >= contentLength) {
            LogUtils.logInfo(THREAD_NAME, "handle failed : request range error. length: " + contentLength);
            HttpResponseHeader responseHeader = new HttpResponseHeader();
            responseHeader.setStatus(HttpStatusCode.INVALID_RANGE);
            responseHeader.setContentLength(0);
            closeStream(contentStream);
            dispatchResponse(responseHeader, httpSocket, 0, 0, true);
            return;
        }

        // The range is inclusive: 200-499 gives 300 bytes.
        long responseLength = endRange - startRange + 1;
        HttpResponseHeader responseHeader = new HttpResponseHeader();
        responseHeader.setStatus(HttpStatusCode.PARTIAL_CONTENT);
        responseHeader.setContentType(contentType);
        responseHeader.setContentLength(responseLength);
        responseHeader.setStream(contentStream);
        responseHeader.setContentRange(startRange, endRange, contentLength);
        dispatchResponse(responseHeader, httpSocket, startRange, responseLength, false);
    }

    /**
     * Returns true only for an accessToken header whose trimmed value is blank or differs, and in
     * that case a bad-request response has already been sent. Any other header name returns false.
     */
    public final boolean checkAccessToken(HttpSocket httpSocket, String name, String value) {
        if (name.equals("accessToken")) {
            if (value.trim().isEmpty() || !accessToken.equals(value.trim())) {
                LogUtils.logInfo(THREAD_NAME, "handle failed : token is invalid");
                HttpResponseHeader responseHeader = new HttpResponseHeader();
                responseHeader.setStatus(HttpStatusCode.BAS_REQUEST);
                responseHeader.setContentLength(0);
                dispatchResponse(responseHeader, httpSocket, 0, 0, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null, which ends run's loop, when the request line is empty, the token is wrong, or
     * no accessToken header appears. Without a Range header the result stays [0, 0], which means
     * the whole content.
     */
    public final long[] readRequestRange(HttpSocket httpSocket) {
        BufferedInputStream buffReader = new BufferedInputStream(httpSocket.getInputStream());
        String readerLine = readRequestHeaderLine(buffReader);
        if (TextUtils.isEmpty(readerLine)) { // read first line : request params
            LogUtils.logInfo(THREAD_NAME, "request header is empty");
            return null;
        }

        long[] range = new long[2];
        boolean isValid = false;
        // Header lines are read until the blank line that ends them, or until end of stream.
        for (readerLine = readRequestHeaderLine(buffReader); !TextUtils.isEmpty(readerLine); readerLine = readRequestHeaderLine(buffReader)) {
            int separatorIndex = readerLine.indexOf(':');
            // Lines with no colon, or starting with one, carry no header and are skipped.
            if (separatorIndex <= 0) {
                continue;
            }
            String key = new String(readerLine.getBytes(StandardCharsets.UTF_8), 0, separatorIndex, StandardCharsets.UTF_8);
            String value = new String(readerLine.getBytes(StandardCharsets.UTF_8), separatorIndex + 1, readerLine.length() - separatorIndex - 1, StandardCharsets.UTF_8);
            if (checkAccessToken(httpSocket, key, value)) { // check access token
                return null;
            }
            if (key.equals("accessToken")) {
                isValid = true;
            }
            if (key.equals("Range")) {
                // "bytes=100-200" becomes "100-200".
                String rangeStr = value.substring(value.indexOf("=") + 1);
                if (rangeStr.contains("-")) {
                    // fix range str
                    if (rangeStr.startsWith("-")) {
                        rangeStr = "0" + rangeStr;
                    } else if (rangeStr.endsWith("-")) {
                        rangeStr = rangeStr + "0";
                    }
                    String[] ranges = rangeStr.split("-");
                    range[0] = ExtendedStringUtils.parseLong(ranges[0]);
                    range[1] = ExtendedStringUtils.parseLong(ranges[1]);
                    LogUtils.logVerbose(THREAD_NAME, "read range success: " + range[0] + "-" + range[1]);
                }
            }
        }
        // The range is used only if an accessToken header was seen.
        return isValid ? range : null;
    }

    @Override
    public void run() {
        // With no socket, or a socket that is not ready, the thread ends without any response.
        if (socket == null) {
            return;
        }
        HttpSocket httpSocket = new HttpSocket(socket);
        if (!httpSocket.isReady()) {
            return;
        }
        long[] range = readRequestRange(httpSocket);
        // Serves successive requests on the same connection until one fails to parse or
        // authenticate.
        while (range != null) {
            handleRangeRequest(httpSocket, range);
            range = readRequestRange(httpSocket);
        }
        httpSocket.close();
    }
}

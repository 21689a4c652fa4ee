/*
 * Collects the fields of an HTTP/1.1 response and renders the status line and header lines as
 * text. Setters fill in the status, length, range, content type and an optional body stream.
 * toHeaderString joins the lines with CRLF endings but adds no blank line to close the header
 * block.
 */
package unnamed;

import com.huawei.fttr.module.nas.ui.videoplay.smbservice.HttpStatusCode;

import java.io.InputStream;

public class HttpResponseHeader {
    public HttpStatusCode status;
    public String contentLength;
    public String contentRange;
    public InputStream stream = null;
    public final String server;
    public String contentType;

    public HttpResponseHeader() {
        this.server = System.getProperty("os.name") + "/" + System.getProperty("os.version") + " HTTP/1.1";
        this.contentType = "text/html; charset=\"utf-8\"";
    }

    public InputStream getStream() {
        return this.stream;
    }

    public void setContentLength(long contentLen) {
        this.contentLength = String.valueOf(contentLen);
    }

    public void setContentRange(long startRange, long endRange, long length) {
        this.contentRange = "bytes " + startRange + "-" + endRange + "/" + (0L < length ? Long.toString(length) : "*");
    }

    public void setStatus(HttpStatusCode status) {
        this.status = status;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String toHeaderString() {
        // The status must be set first because it is dereferenced here. An unset length or range
        // is printed as the text "null".
        return "HTTP/1.1 " + this.status.getCode() + " " + this.status.getDescription() + "\r\n" + "Server: " + this.server + "\r\n" + "Content-Type: " + this.contentType + "\r\n" + "Content-Length: " + this.contentLength + "\r\n" + "Content-Range: " + this.contentRange + "\r\n";
    }
}

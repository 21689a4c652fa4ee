// Stand-in for the vendor network kit's request body (not served): content type and a writer.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract String contentType();

    /**
     * -1 when the length is not known in advance (the body is streamed).
     */
    public long contentLength() throws IOException {
        return -1L;
    }

    public abstract void writeTo(OutputStream outputStream) throws IOException;
}

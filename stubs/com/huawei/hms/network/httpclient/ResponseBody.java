// Stand-in for the vendor network kit's response body (not served): a stream of the body bytes.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody implements Closeable {
    public abstract InputStream getInputStream();

    public abstract long getContentLength();

    public abstract String getContentType();

    public byte[] bytes() throws IOException {
        InputStream in = getInputStream();
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public String string() throws IOException {
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        InputStream in = getInputStream();
        if (in != null) {
            in.close();
        }
    }
}

// Stand-in for the vendor network kit's request body factory (not served): bodies from text.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(String content) {
        return create(null, content);
    }

    public static RequestBody create(MediaType type, String content) {
        final byte[] bytes = (content == null ? "" : content).getBytes(StandardCharsets.UTF_8);
        return new RequestBody() {
            @Override
            public String contentType() {
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                outputStream.write(bytes);
            }
        };
    }
}

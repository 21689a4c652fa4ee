/*
 * Collects everything written to it into an in-memory buffer, and getData returns a copy of it as
 * a byte array. open must be called first, because write and close use the stream it creates.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@Keep
public final class ByteArrayDataSink implements DataSink {

    private ByteArrayOutputStream stream;


    @Override
    public void open(androidx.media3.datasource.d dataSpec) {
        // When h is -1 the buffer grows from its default size. Otherwise h presizes it and must
        // not exceed Integer.MAX_VALUE. Each open replaces the previous stream.
        if (dataSpec.h == -1L) {
            stream = new ByteArrayOutputStream();
        } else {
            Assertions.checkArgument(dataSpec.h <= Integer.MAX_VALUE);
            stream = new ByteArrayOutputStream((int) dataSpec.h);
        }
    }


    @Nullable
    public byte[] getData() {
        return stream == null ? null : stream.toByteArray();
    }

    @Override
    public void close() throws IOException {
        Util.castNonNull(stream).close();
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        Util.castNonNull(stream).write(data, offset, length);
    }
}

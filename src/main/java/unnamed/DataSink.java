/*
 * Declares a byte sink that is opened with a spec, written with array slices and closed, each step
 * able to throw IOException, plus a factory that creates sinks.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@UnstableApi
public interface DataSink {

    void open(androidx.media3.datasource.d dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface DataSinkFactory {
        DataSink create();
    }
}

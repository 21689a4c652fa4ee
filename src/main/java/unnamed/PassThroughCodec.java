/*
 * Identity filter: wrapStream returns the given stream unchanged, and forLevel returns this same
 * instance whatever the level, so IDENTITY can be shared.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PassThroughCodec implements StreamFilter, StreamFilterSource {
    public static final PassThroughCodec IDENTITY = new PassThroughCodec();

    @Override
    public InputStream wrapStream(StreamMetadata metadata, InputStream stream) throws IOException {
        return stream;
    }

    @Override
    public StreamFilter forLevel(int level) throws IOException {
        return this;
    }
}

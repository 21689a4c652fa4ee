package unnamed;

import androidx.annotation.Keep;
import java.io.IOException;

/**
 * Fills a caller-owned buffer, starting at offset and spanning at most length bytes.
 */
@Keep
public interface ChunkReader {

    /**
     * Used to read a chunk into the given buffer.
     */
    int read(byte[] bytes, int offset, int length) throws IOException;
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Both methods read a ParsedResult from the stream and report decoding failures as IOException.
 * The second also takes parsing options.
 */
public interface ReaderFactory
{
    /**
     * Parse the given content stream.
     *
     * @param contentInputStream content data stream.
     * @return ParsedResult instance decoded from the data stream.
     * @throws IOException on decode failure.
     */
    ParsedResult parse(InputStream contentInputStream)
            throws IOException;

    /**
     * Parse the given content stream with options.
     *
     * @param requestOptions options used while parsing.
     * @param contentInputStream content data stream.
     * @return ParsedResult instance decoded from the data stream.
     * @throws IOException on decode failure.
     */
    ParsedResult parseWithOptions(Metadata2 requestOptions, InputStream contentInputStream)
            throws IOException;
}

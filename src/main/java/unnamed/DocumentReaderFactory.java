/*
 * Turns an input stream into a ParsedStream backed by a new DocumentSource built from the stored
 * name and codec, with the stream's bytes read by StreamUtil.readBytes; readWithMetadata also
 * passes the given metadata along.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DocumentReaderFactory implements ReaderFactory
{
    private final String name;
    private final ContentSignerProvider codec;

    public DocumentReaderFactory(String name, ContentSignerProvider codec)
    {
        this.name = name;
        this.codec = codec;
    }

    @Override
    public ParsedResult read(InputStream in)
            throws IOException
    {
        return new ParsedStream(new DocumentSource(name, codec), StreamUtil.readBytes(in));
    }

    @Override
    public ParsedResult readWithMetadata(Metadata2 metadata, InputStream in)
            throws IOException
    {
        return new ParsedStream(new DocumentSource(name, codec), metadata, StreamUtil.readBytes(in));
    }
}

/*
 * One PEM block: a type label, a list of headers and the raw content bytes. The object is its own
 * PemSource, and no setters exist after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;

public class PemObject
    implements PemSource
{
    private static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());

    private String type;
    private List headers;
    private byte[] content;

    public PemObject(String type, byte[] content)
    {
        // Without headers, every such object shares the single empty unmodifiable list.
        this(type, EMPTY_HEADERS, content);
    }

    public PemObject(String type, List headers, byte[] content)
    {
        this.type = type;
        // Callers of getHeaders cannot modify the list, though later changes to the list the
        // caller passed in still show through this view.
        this.headers = Collections.unmodifiableList(headers);
        this.content = content;
    }

    @Override
    public PemObject getPemSource() throws PemGenerationException {
        return this;
    }

    public byte[] getContent()
    {
        return this.content;
    }

    public List getHeaders()
    {
        return headers;
    }

    public String getType()
    {
        return type;
    }
}

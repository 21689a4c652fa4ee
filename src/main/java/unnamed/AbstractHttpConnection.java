package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class for sending a request via HTTP.
 */
public abstract class AbstractHttpConnection {

    /**
     * Fixed at construction and not null-checked.
     */
    protected final Metadata2 request;

    /**
     * Create a new connection for the given request.
     *
     * @param request the request backing this connection.
     */
    protected AbstractHttpConnection(Metadata2 request) {
        this.request = request;
    }

    /**
     * Opens an {@link OutputStream} to which the outgoing data is written.
     *
     * @return an open {@link OutputStream} onto which data can be written.
     * @throws IOException if the stream cannot be opened.
     */
    public abstract OutputStream openOutputStream() throws IOException;

    /**
     * Returns the {@link Metadata2} that is backing this {@link AbstractHttpConnection}.
     *
     * @return the wrapped {@link Metadata2}, containing all details of this request.
     */
    public Metadata2 getRequest() {
        return request;
    }

    /**
     * Given a map, returns a list of "key: value" entries. Useful for creating headers
     * from a map.
     *
     * @param headers the map containing the entries to be listed.
     * @return a list of strings, where each string is an entry in the header array
     */
    protected static List<String> buildHeaderLines(Map<String, String> headers) {
        // Lines follow the map's iteration order, so {"Accept": "json"} gives "Accept: json".
        // Values are neither folded nor escaped, and a null value prints as "null".
        List<String> result = new ArrayList<String>(headers.size());
        for (String key : headers.keySet()) {
            result.add(key + ": " + headers.get(key));
        }
        return result;
    }

}

package unnamed;

import java.io.InputStream;

/**
 * The content a local HTTP stream server hands out: its type, its length and a stream over it.
 */
public interface HttpContentListener {
    String getContentType();

    long getLength();

    InputStream getInputStream();
}

/*
 * Opens a file named by a path string through java.nio Files, either as a buffered reader in the
 * platform default charset or as a raw byte input or output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Files to Streams
 */
public final class NioFileStreams {

    public static Reader newReader(String file) throws IOException {
        return Files.newBufferedReader(Paths.get(file), Charset.defaultCharset());
    }

    public static InputStream newInputStream(String file) throws IOException {
        return Files.newInputStream(Paths.get(file));
    }

    public static OutputStream newOutputStream(String file) throws IOException {
        // With no open options, the file is created if absent or truncated if present.
        return Files.newOutputStream(Paths.get(file));
    }

}

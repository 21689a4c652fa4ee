package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Streams on files named by path. Output creates the file or replaces its content (the writer can
 * append); text is read and written as UTF-8.
 */
public final class FileStreams {
    private FileStreams() {
    }

    public static InputStream openInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    public static InputStream openStream(String path) throws IOException {
        return openInputStream(path);
    }

    public static InputStream newInputStream(String path) throws IOException {
        return openInputStream(path);
    }

    public static OutputStream openOutputStream(String path) throws IOException {
        return new FileOutputStream(path);
    }

    public static OutputStream newOutputStream(String path) throws IOException {
        return openOutputStream(path);
    }

    public static Reader openReader(String path) throws IOException {
        return new BufferedReader(new InputStreamReader(openInputStream(path), StandardCharsets.UTF_8));
    }

    public static Writer openWriter(String path, boolean append) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
    }
}

package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.Arrays;

/**
 * Utility methods for {@link DataSource} implementations.
 */
@Keep
public final class DataSourceUtil {

  private DataSourceUtil() {
  }

  /**
   * Closes a {@link DataSource}, ignoring any {@link IOException}.
   *
   * @param dataSource The {@link DataSource} to close.
   */
  public static void closeQuietly(@Nullable DataSource dataSource) {
    try {
      if (dataSource != null) {
        dataSource.close();
      }
    } catch (IOException e) {
      // Ignore.
    }
  }

  /**
   * Reads {@code length} bytes from {@code dataSource}.
   *
   * @param dataSource The source from which to read.
   * @param length The number of bytes to read.
   * @return The read data.
   * @throws IOException If an error occurs reading the data.
   */
  public static byte[] readFully(DataSource dataSource, int length) throws IOException {
    // The buffer has exactly length bytes, so a negative length fails here before any read and a
    // zero length returns an empty array.
    byte[] buffer = new byte[length];
    int bytesRead = 0;
    while (bytesRead < length) {
      int readResult = dataSource.read(buffer, bytesRead, length - bytesRead);
      // -1 signals the end of input.
      if (readResult == -1) {
        // A short source is an error here, not a short result: bytes already read are dropped and
        // an IllegalStateException is thrown.
        throw new IllegalStateException(
            "Not enough data could be read: " + bytesRead + " < " + length);
      } else {
        bytesRead += readResult;
      }
    }
    return buffer;
  }

  /**
   * Reads from {@code dataSource} until the end of input is reached.
   *
   * @param dataSource The source from which to read.
   * @return The data read.
   * @throws IOException If an error occurs reading from the stream.
   */
  public static byte[] readToEnd(DataSource dataSource) throws IOException {
    // Starts at 1024 bytes and doubles only when full (1024, 2048, 4096 and so on).
    byte[] data = new byte[1024];
    int position = 0;
    int bytesRead = 0;
    while (bytesRead != -1) {
      // Growing before the read keeps the requested length above zero.
      if (position == data.length) {
        data = Arrays.copyOf(data, data.length * 2);
      }
      bytesRead = dataSource.read(data, position, data.length - position);
      if (bytesRead != -1) {
        position += bytesRead;
      }
    }
    // Trims to the bytes actually read, so an empty source yields an empty array.
    return Arrays.copyOf(data, position);
  }
}

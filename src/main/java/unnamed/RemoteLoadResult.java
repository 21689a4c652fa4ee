/*
 * Closeable outcome of a remote load, with a success flag, optional message and error text, and a
 * non-null byte stream.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface RemoteLoadResult extends Closeable {
  @Nullable
  String message();

  @NonNull
  InputStream byteStream() throws IOException;

  @Nullable
  String error();

  boolean isSuccessful();
}

/*
 * Glide callback that takes a resource, file and options, returning a boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileAcceptor<T> {
    boolean accept(@NonNull T resource, @NonNull File file, @NonNull Options options);
}

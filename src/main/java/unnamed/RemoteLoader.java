package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

/**
 * <p>
 * an interface used to load content for a given parameter.
 * </p>
 */
public interface RemoteLoader {

    /**
     * connect input
     *
     * @param connectionParam connection parameter
     * @return connection
     * @throws IOException IOException
     */
    @BlockingCall
    @NonNull
    RemoteLoadResult load(@NonNull final String connectionParam) throws IOException;

}

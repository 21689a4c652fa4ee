/*
 * Creates a non-null SdkClient from an Android context and its client configuration.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;

public interface SdkFactory {
    @NonNull
    SdkClient create(@NonNull Context context, @NonNull SdkClientConfig sdkConfig);
}

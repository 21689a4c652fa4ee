package unnamed;

import android.content.Context;

public interface SdkFactory {
    /**
     * Both arguments and the result are marked non-null.
     */
    @NonNull3
    SdkClient create(@NonNull3 Context context, @NonNull3 SdkClientConfig sdkConfig);
}

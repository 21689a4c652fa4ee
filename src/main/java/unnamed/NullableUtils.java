package unnamed;

import kotlin.PublishedApi;

import org.jetbrains.annotations.Nullable;

public final class NullableUtils {

    /**
     * 始终返回 null。
     *
     * @param data 任意类型
     * @return null
     */
    @PublishedApi
    @Nullable
    public static final Object orNull(@Nullable Object data) {
        // The argument is never read, so even non-null data gives null.
        return null;
    }

}

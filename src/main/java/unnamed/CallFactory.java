/*
 * Turns a non-null ApiRequest into an ApiCall through newCall.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Rest 呼叫
 *
 */
@RequestInterface
public interface CallFactory {
    ApiCall newCall(@RequestParam @NonNull ApiRequest request);
}

/*
 * Receives integer progress updates and a finish signal, either of which may throw IOException;
 * NoOp ignores both.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@UnstableApi
public interface ProgressCallback {

    final class NoOp implements ProgressCallback {
        @Override // unnamed.ProgressCallback
        public void onFinish() {
        }

        @Override // unnamed.ProgressCallback
        public void onProgress(int i) {
        }
    }

    void onFinish() throws IOException;

    void onProgress(int i) throws IOException;
}

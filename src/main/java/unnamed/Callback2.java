package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@UnstableApi
public interface Callback2 {

    /**
     * Implementation whose callbacks do nothing and never throw.
     */
    final class NoOp implements Callback2 {
        @Override // unnamed.Callback2
        public void onFinish() {
        }

        @Override // unnamed.Callback2
        public void onProgress(int i) {
        }
    }

    void onFinish() throws IOException;

    void onProgress(int i) throws IOException;
}

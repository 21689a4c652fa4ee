/*
 * Plugs into Glide's model-loading pipeline so that any File can be read into a ByteBuffer.
 * buildLoadData pairs a cache key built from the File with a fetcher. When Glide calls loadData,
 * the fetcher reads the whole file and hands either the buffer or the IOException to the callback.
 * Factory creates the loader that Glide registers. The fetcher holds no resources, so cleanup,
 * cancel and teardown do nothing.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import org.jetbrains.annotations.NotNull;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A simple ModelLoader for translating Files into ByteBuffers.
 */
public class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {
    private static final String TAG = "ByteBufferFileLoader";

    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NotNull File model, int width, int height,
        @NotNull Options options) {
        // Width, height and options are ignored, and the key wraps the File alone, so requests for
        // the same file share cache entries whatever size they ask for.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteBufferFetcher(model));
    }

    @Override
    public boolean handles(@NotNull File model) {
        return true;
    }

    private static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {

        private final File file;

        ByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(@NotNull Priority priority,
            @NotNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
            try {
                // The read runs on the calling thread, and because cancel is empty, a read that
                // has started cannot be interrupted.
                ByteBuffer result = ByteBufferUtil.fromFile(file);
                callback.onDataReady(result);
            } catch (IOException e) {
                // Logging depends on DEBUG being loggable for this tag, but the failure reaches
                // the callback either way.
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
                }
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NotNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NotNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    /**
     * Factory for loading {@link ByteBuffer}s from {@link File}s.
     */
    public static class Factory implements ModelLoaderFactory<File, ByteBuffer> {
        @NotNull
        @Override
        public ModelLoader<File, ByteBuffer> build(@NotNull MultiModelLoaderFactory multiFactory) {
            return new ByteBufferFileLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

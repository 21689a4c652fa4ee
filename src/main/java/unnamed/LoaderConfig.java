/*
 * An immutable settings object assembled by its Builder. The builder starts from defaults, each
 * setter overwrites one field and returns the builder for chaining, and build copies the current
 * values into a new LoaderConfig whose fields are final and package-visible. A cache provider can
 * be set only once, by either cacheDir or cacheProvider. Both wrap the directory in a check that
 * runs each time getCacheDir is called, not when the builder is configured.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.AsyncUpdates;

import java.io.File;

public class LoaderConfig {

    /**
     * Stays null when the builder's loader setter was never called; cacheProvider likewise stays
     * null when neither cache setter ran.
     */
    @Nullable
    final RemoteLoader loader;
    @Nullable
    final CacheProvider cacheProvider;
    final boolean fallback;
    final boolean cacheEnabled;
    final boolean clipEnabled;
    final AsyncUpdates asyncUpdates;
    final NetworkFetcher networkFetcher;

    private LoaderConfig(@Nullable RemoteLoader loader, @Nullable CacheProvider cacheProvider,
                         boolean fallback, boolean cacheEnabled, boolean clipEnabled,
                         AsyncUpdates asyncUpdates, NetworkFetcher networkFetcher) {
        this.loader = loader;
        this.cacheProvider = cacheProvider;
        this.fallback = fallback;
        this.cacheEnabled = cacheEnabled;
        this.clipEnabled = clipEnabled;
        this.asyncUpdates = asyncUpdates;
        this.networkFetcher = networkFetcher;
    }

    public static final class Builder {

        @Nullable
        private RemoteLoader loader;
        @Nullable
        private CacheProvider cacheProvider;
        /**
         * The defaults are fallback off, cache and clipping on, and Lottie's AUTOMATIC async
         * updates. The DefaultNetworkFetcher is created once per builder, so every config built
         * from one builder shares that fetcher instance.
         */
        private boolean fallback = false;
        private boolean cacheEnabled = true;
        private boolean clipEnabled = true;
        private AsyncUpdates asyncUpdates = AsyncUpdates.AUTOMATIC;
        private NetworkFetcher networkFetcher = new DefaultNetworkFetcher();

        public Builder() {
        }

        @NonNull
        public LoaderConfig build() {
            // build can be called repeatedly; each call snapshots the current values, so later
            // setter calls do not change configs already built.
            return new LoaderConfig(loader, cacheProvider, fallback, cacheEnabled, clipEnabled, asyncUpdates, networkFetcher);
        }

        @NonNull
        public Builder asyncUpdates(AsyncUpdates asyncUpdates) {
            this.asyncUpdates = asyncUpdates;
            return this;
        }

        @NonNull
        public Builder clipEnabled(boolean clipEnabled) {
            this.clipEnabled = clipEnabled;
            return this;
        }

        @NonNull
        public Builder cacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        @NonNull
        public Builder fallback(boolean fallback) {
            this.fallback = fallback;
            return this;
        }

        @NonNull
        public Builder cacheDir(@NonNull final File dir) {
            // Throws if cacheDir or cacheProvider was already called on this builder, because both
            // fill the same slot.
            if (cacheProvider != null) throw new IllegalStateException("There is already a cache provider!");
            cacheProvider = new CacheProvider() {
                @NonNull
                @Override
                public File getCacheDir() {
                    // The check is lazy: a missing or non-directory path passes the builder and
                    // fails with IllegalArgumentException only when getCacheDir is called.
                    if (!dir.isDirectory()) {
                        throw new IllegalArgumentException("cache file must be a directory");
                    }
                    return dir;
                }
            };
            return this;
        }

        public @NonNull
        Builder cacheProvider(@NonNull final CacheProvider provider)
        {
            if (cacheProvider != null) {
                throw new IllegalStateException("There is already a cache provider!");
            }

            // The given provider is wrapped rather than stored, so its directory is fetched afresh
            // and validated on every getCacheDir call.
            cacheProvider = new CacheProvider() {
                @NonNull
                @Override
                public File getCacheDir() {
                    File dir = provider.getCacheDir();
                    if(!dir.isDirectory()) {
                        throw new IllegalArgumentException("cache file must be a directory");
                    }

                    return dir;
                }
            };
            return this;
        }

        @NonNull
        public Builder loader(@NonNull RemoteLoader remoteLoader) {
            this.loader = remoteLoader;
            return this;
        }

        @NonNull
        public Builder networkFetcher(NetworkFetcher networkFetcher) {
            // Like asyncUpdates, this setter stores any value, null included, with no check.
            this.networkFetcher = networkFetcher;
            return this;
        }
    }
}

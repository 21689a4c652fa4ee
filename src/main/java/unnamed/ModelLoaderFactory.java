package unnamed;

import androidx.annotation.NonNull;

/**
 * An interface for an object that can be used to build new {@link ModelLoader ModelLoaders}.
 *
 * @param <T> The model type of the built loaders.
 * @param <Y> The type of data that ModelLoaders built from this factory will produce.
 */
public interface ModelLoaderFactory<T, Y>
{
    /**
     * Returns a concrete {@link ModelLoader} for this factory type.
     *
     * @param multiFactory The registry passed in when building the loader.
     */
    @NonNull
    ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry multiFactory);

    /**
     * Releases resources held by this factory.
     */
    void teardown();
}

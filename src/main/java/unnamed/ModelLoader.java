/*
 * Declares a loader that reports whether it handles a model. For a given model, width, height and
 * options, it builds LoadData, which pairs a source cache key and any alternate keys with the
 * fetcher that obtains the data. buildLoadData may return null.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;

import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * @param <Model> The model type.
 * @param <Data>  The data type.
 */
public interface ModelLoader<Model, Data> {

	class LoadData<Data> {

		public final CacheKey sourceKey;

		public final List<CacheKey> alternateKeys;

		public final DataFetcher<Data> fetcher;

		public LoadData(@NotNull CacheKey sourceKey, @NotNull DataFetcher<Data> fetcher) {
			// Without alternate keys, an empty list is used, so alternateKeys is never null.
			this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
		}

		public LoadData(@NotNull CacheKey sourceKey, @NotNull List<CacheKey> alternateKeys,
		                @NotNull DataFetcher<Data> fetcher) {
			this.sourceKey = ModelLoaderUtils.checkNotNull(sourceKey);
			this.alternateKeys = ModelLoaderUtils.checkNotNull(alternateKeys);
			this.fetcher = ModelLoaderUtils.checkNotNull(fetcher);
		}
	}

	@Nullable
	LoadData<Data> buildLoadData(@NotNull Model model, int width, int height, @NotNull Options config);

	boolean handles(@NotNull Model model);
}

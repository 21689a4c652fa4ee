package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;

import java.io.InputStream;

/**
 * Builds the ThumbnailUrlLoader that ThumbnailGlideModule registers for ThumbnailUrl models.
 */
public class ThumbnailLoaderFactory implements ModelLoaderFactory<ThumbnailUrl, InputStream> {
    @NonNull
    @Override
    public ModelLoader<ThumbnailUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ThumbnailUrlLoader();
    }

    @Override
    public void teardown() {
    }
}

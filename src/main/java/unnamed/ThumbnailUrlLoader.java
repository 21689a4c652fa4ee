/*
 * Glide model loader that streams thumbnails for ThumbnailUrl models through SmbStreamFetcher.
 * handles lets Glide use it only for models with a non-empty URI, and buildLoadData keys the load
 * on that URI.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;

import java.io.InputStream;

/**
 * 缩略图 Url 加载逻辑
 */
public class ThumbnailUrlLoader implements ModelLoader<ThumbnailUrl, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ThumbnailUrl thumbnailUrl, int width, int height, @NonNull Options options) {
        // width, height and options are not part of the key, so requests for one URI at different
        // sizes share the same source key.
        return new LoadData<>(new ObjectKey(thumbnailUrl.getUri()), new SmbStreamFetcher(thumbnailUrl));
    }

    @Override
    public boolean handles(@NonNull ThumbnailUrl thumbnailUrl) {
        return !TextUtils.isEmpty(thumbnailUrl.getUri());
    }
}

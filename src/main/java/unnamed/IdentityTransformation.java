package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link ResourceTransformation} that simply returns the input resource and is therefore effectively a no-op.
 *
 * @param <Z> The type of the resource to be returned.
 */
public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    public static <Z> ResourceTranscoder<Z, Z> identity() {
        // One shared instance serves every Z. The unchecked cast is sound because transform
        // returns its input unchanged.
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}

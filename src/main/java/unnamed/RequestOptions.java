/*
 * Static factories for Glide request options, built on the library's base options class. Each
 * factory creates a fresh RequestOptions and applies one base-class call to its argument. The
 * exceptions are the parameterless factories and ofSkipMemoryCache, which build their instance
 * once, keep it in a static field and return that same object on every later call. equals and
 * hashCode defer to the base class, and equals also requires the other object to be a
 * RequestOptions.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Transformation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class RequestOptions extends com.bumptech.glide.request.a<RequestOptions> {

    /**
     * These static fields start null and are filled by the first call of their factory; after
     * that, the factory hands every caller the same object.
     */
    @Nullable private static RequestOptions fitCenterOptions;

    @Nullable private static RequestOptions centerInsideOptions;

    @Nullable private static RequestOptions centerCropOptions;

    @Nullable private static RequestOptions circleCropOptions;

    @Nullable private static RequestOptions noTransformOptions;

    @Nullable private static RequestOptions noAnimationOptions;

    @Nullable private static RequestOptions skipMemoryTrueOptions;
    @Nullable private static RequestOptions skipMemoryFalseOptions;

    @UseResult
    @NonNull
    public static RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Built fresh on each call, because the result depends on the argument passed in.
        return new RequestOptions().M0(transformation);
    }

    @UseResult
    @NonNull
    public static RequestOptions dontTransition() {
        if (noAnimationOptions == null) {
            // Built only on the first call, with the base call chained with d() before the result
            // is stored; later calls skip this branch and return the stored object.
            noAnimationOptions = new RequestOptions().i().d();
        }
        return noAnimationOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions centerInside() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new RequestOptions().j().d();
        }
        return centerInsideOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions fitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new RequestOptions().k().d();
        }
        return fitCenterOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions ofResourceClass(@NonNull Class<?> resourceClass) {
        return new RequestOptions().n(resourceClass);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions().s(diskCacheStrategy);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
        return new RequestOptions().v(strategy);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return new RequestOptions().w(format);
    }

    /**
     * The 0 to 100 range is declared only by the annotation; no check runs here, so the value
     * reaches x exactly as given.
     */
    @UseResult
    @NonNull
    public static RequestOptions ofQuality(@IntBounds(from = 0L, to = 100L) int quality) {
        return new RequestOptions().x(quality);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofPlaceholderResource(@DrawableResId int resourceId) {
        return new RequestOptions().y(resourceId);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofPlaceholderDrawable(@Nullable Drawable drawable) {
        return new RequestOptions().z(drawable);
    }

    @UseResult
    @NonNull
    public static RequestOptions centerCrop() {
        if (centerCropOptions == null) {
            centerCropOptions = new RequestOptions().C().d();
        }
        return centerCropOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions ofDecodeFormat(@NonNull DecodeFormat format) {
        return new RequestOptions().D(format);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofFrameTime(@IntBounds(from = 0L) long frameTime) {
        return new RequestOptions().E(frameTime);
    }

    @UseResult
    @NonNull
    public static RequestOptions optionalCenterInside() {
        // optionalCenterInside stores its result in noTransformOptions, not in
        // centerInsideOptions, so it never shares an instance with centerInside.
        if (noTransformOptions == null) {
            noTransformOptions = new RequestOptions().t().d();
        }
        return noTransformOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions circleCrop() {
        if (circleCropOptions == null) {
            circleCropOptions = new RequestOptions().u().d();
        }
        return circleCropOptions;
    }

    @UseResult
    @NonNull
    public static <T> RequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        return new RequestOptions().G0(option, value);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofSquareSize(int size) {
        // A square override passes the same value for both sides; ofSquareSize(200) becomes
        // ofOverrideSize(200, 200), which calls x0(200, 200).
        return ofOverrideSize(size, size);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofOverrideSize(int width, int height) {
        return new RequestOptions().x0(width, height);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofErrorResource(@DrawableResId int resourceId) {
        return new RequestOptions().y0(resourceId);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofErrorDrawable(@Nullable Drawable drawable) {
        return new RequestOptions().z0(drawable);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofPriority(@NonNull Priority priority) {
        return new RequestOptions().A0(priority);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofSignature(@NonNull CacheKey signature) {
        return new RequestOptions().H0(signature);
    }

    /**
     * As with ofQuality, the 0.0 to 1.0 range is only an annotation, and I0 receives the
     * multiplier unchecked.
     */
    @UseResult
    @NonNull
    public static RequestOptions ofThumbnailMultiplier(@FloatBounds(from = 0.0, to = 1.0) float multiplier) {
        return new RequestOptions().I0(multiplier);
    }

    @UseResult
    @NonNull
    public static RequestOptions ofSkipMemoryCache(boolean skipMemoryCache) {
        // One cached instance is kept per boolean value, so true and false never share an object;
        // ofSkipMemoryCache(true) returns skipMemoryTrueOptions on every call after the first.
        if (skipMemoryCache) {
            if (skipMemoryTrueOptions == null) {
                skipMemoryTrueOptions = new RequestOptions().J0(true).d();
            }
            return skipMemoryTrueOptions;
        }
        if (skipMemoryFalseOptions == null) {
            skipMemoryFalseOptions = new RequestOptions().J0(false).d();
        }
        return skipMemoryFalseOptions;
    }

    @UseResult
    @NonNull
    public static RequestOptions ofTimeout(@IntBounds(from = 0L) int timeout) {
        return new RequestOptions().L0(timeout);
    }

    @Override
    public boolean equals(Object o) {
        // Because of the instanceof test, an options object of any other class is never equal to
        // this one, even with identical settings.
        return o instanceof RequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        // The base hash is kept, so objects that are equal under the stricter equals still hash
        // alike.
        return super.hashCode();
    }
}

/*
 * Adapts a ParcelCreatorCallbacks into an Android Parcelable.ClassLoaderCreator, so code that
 * expects a Parcelable creator can use those callbacks. wrap builds a CreatorAdapter, which
 * forwards newArray and both createFromParcel variants to the delegate. The variant without a
 * class loader passes null as the loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * parcelable creator utilities.
 * 用来包装android平台下的{@link ParcelCreatorCallbacks} 提供 {@link android.os.Parcelable.ClassLoaderCreator}.
 *
 */
@Deprecated
public final class ParcelableCreators {

    /**
     * Private, so the class holds only the static wrap method and is never instantiated.
     */
    private ParcelableCreators() {
    }

    /**
     * 包装android平台下的{@link ParcelCreatorCallbacks} 提供 {@link android.os.Parcelable.ClassLoaderCreator}
     */
    @Deprecated
    public static <T> Parcelable.Creator<T> wrap(ParcelCreatorCallbacks<T> creator) {
        // Each call returns a new adapter around the given callbacks.
        return new CreatorAdapter<>(creator);
    }

    /**
     * adapt {@link ParcelCreatorCallbacks} to {@link android.os.Parcelable.ClassLoaderCreator}..
     */
    static class CreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
        private final ParcelCreatorCallbacks<T> delegate;

        CreatorAdapter(ParcelCreatorCallbacks<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T createFromParcel(Parcel source, ClassLoader loader) {
            return delegate.createFromParcel(source, loader);
        }

        @Override
        public T[] newArray(int size) {
            return delegate.newArray(size);
        }

        @Override
        public T createFromParcel(Parcel source) {
            // Android calls this variant when no class loader is available; the delegate then
            // receives null as the loader.
            return delegate.createFromParcel(source, null);
        }
    }
}

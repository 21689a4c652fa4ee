package unnamed;

import androidx.annotation.NonNull;

/**
 * A resource that exposes its wrapped object's size and the Class of the wrapped object.
 *
 * @param <Z> The type of object wrapped by this resource.
 */
public interface SizedResource<Z> {
    /**
     * Returns the size of the wrapped data.
     */
    int getSize();

    /**
     * Returns the class of the wrapped resource.
     */
    @NonNull
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped data.
     */
    @NonNull
    Z get();

    /**
     * Called to indicate that the wrapped data is no longer in use.
     */
    void recycle();
}

/*
 * Abstract source that returns the items matching a StoreSelector and accepts an
 * EntityExpirationListener registration.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionProvider {
    public abstract Collection queryItems(StoreSelector selector);

    public abstract void register(EntityExpirationListener entityExpirationListener);
}

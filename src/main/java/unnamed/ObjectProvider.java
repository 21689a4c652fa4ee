/*
 * Provider marked with singleton scope metadata whose get builds a new KeyStoreManager on each
 * call; the provider itself is one lazily created instance, held in a nested holder class and
 * returned by getInstance.
 */
package unnamed;

import dagger.internal.ScopeMetadata;

@Tagged
@ScopeMetadata("javax.inject.Singleton")
@TypeMarker4
public final class ObjectProvider implements TypedProvider<KeyStoreManager> {
    public static ObjectProvider getInstance() {
        return ObjectProvider.InstanceHolder.instance;
    }

    @Override
    public KeyStoreManager get() {
        return createValue();
    }

    public static KeyStoreManager createValue() {
        return new KeyStoreManager();
    }

    private static final class InstanceHolder {
        private static final ObjectProvider instance = new ObjectProvider();
    }
}

/*
 * Supplies BackupConfig for dependency injection: getInstance returns one shared factory from a
 * lazily loaded holder class, while get and newInstance build a new BackupConfig on every call.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class SingletonFactory
        implements TypedProvider<BackupConfig> {

    public static SingletonFactory getInstance() {
        return SingletonFactory.InstanceHolder.INSTANCE;
    }

    public static BackupConfig newInstance() {
        return new BackupConfig();
    }

    @Override
    public BackupConfig get() {
        return newInstance();
    }

    private static final class InstanceHolder {

        private static final SingletonFactory INSTANCE =
                new SingletonFactory();
    }
}

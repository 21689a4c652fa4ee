/*
 * Supplies UserQualityApiSupport objects through one shared provider that get() reaches, while
 * building a new object on every call.
 */
package unnamed;

import dagger.internal.QualifierMetadata;

@Tagged
@QualifierMetadata
@TypeMarker4
public final class SingletonProvider implements TypedProvider<UserQualityApiSupport> {
    public static SingletonProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static UserQualityApiSupport create() {
        return new UserQualityApiSupport();
    }

    @Override
    public UserQualityApiSupport get() {
        return create();
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once even under concurrent calls.
     */
    private static final class InstanceHolder {
        private static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}

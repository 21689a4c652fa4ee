/*
 * Supplies Clock objects: getInstance returns one shared supplier, while get and createClock build
 * a new Clock on every call.
 */
package unnamed;

import dagger.assisted.AssistedFactory;

/**
 * 提供Clock对象
 */
@Tagged
@AssistedFactory
@ProviderMarker
public final class ClockSupplier implements TypedProvider<Clock> {
    public static ClockSupplier getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 创建对象
     *
     * @return Clock
     */
    public static Clock createClock() {
        return new Clock();
    }

    @Override
    public Clock get() {
        return createClock();
    }

    /**
     * The JVM creates INSTANCE when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    private static final class Holder {
        private static final ClockSupplier INSTANCE = new ClockSupplier();
    }
}

/*
 * Dagger factory for ThreadUtils, which takes no dependencies; create returns one shared factory,
 * while each get() still constructs a new ThreadUtils.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ThreadUtils_Factory implements Factory<ThreadUtils> {
    @Override
    public ThreadUtils get() {
        return newInstance();
    }

    public static ThreadUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ThreadUtils newInstance() {
        return new ThreadUtils();
    }

    /**
     * The JVM initializes this holder on its first use in create, so the shared factory is built
     * lazily and only once.
     */
    private static final class InstanceHolder {
        private static final ThreadUtils_Factory INSTANCE = new ThreadUtils_Factory();

        private InstanceHolder() {
        }
    }
}

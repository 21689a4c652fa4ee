package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new ServiceLocator around the registry its provider gives at that moment.
 */
public final class ServiceLocatorFactory implements Factory<ServiceLocator> {
    private final Provider<ServiceRegistry> serviceRegistryProvider;

    public ServiceLocatorFactory(Provider<ServiceRegistry> serviceRegistryProvider) {
        this.serviceRegistryProvider = serviceRegistryProvider;
    }

    public static ServiceLocatorFactory create(Provider<ServiceRegistry> serviceRegistryProvider) {
        return new ServiceLocatorFactory(serviceRegistryProvider);
    }

    public static ServiceLocator newInstance(ServiceRegistry serviceRegistry) {
        return new ServiceLocator(serviceRegistry);
    }

    @Override
    public ServiceLocator get() {
        return newInstance(serviceRegistryProvider.get());
    }
}

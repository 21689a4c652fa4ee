/*
 * Dagger-generated factory for AdapterService. Each get call pulls a value from both providers and
 * builds a new AdapterService, so instances are not cached here. The static create and newInstance
 * methods let generated components build the factory or the service directly.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class ServiceFactory
        implements TypedProvider<AdapterService>
{
    private final Provider<XcAdapter> primaryProvider;
    
    private final Provider<CommonWrapper> secondaryProvider;
    
    public ServiceFactory(Provider<XcAdapter> primaryProvider, Provider<CommonWrapper> secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }
    
    public static ServiceFactory create(
            Provider<XcAdapter> primaryProvider, Provider<CommonWrapper> secondaryProvider)
    {
        return new ServiceFactory(primaryProvider, secondaryProvider);
    }
    
    public static AdapterService newInstance(XcAdapter primary, CommonWrapper secondary) {
        return new AdapterService(primary, secondary);
    }
    
    @Override
    public AdapterService get() {
        // The primary value is fetched before the secondary one, and they are passed in that
        // order.
        return newInstance(primaryProvider.get(), secondaryProvider.get());
    }
}

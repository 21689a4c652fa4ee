package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.common.exception.SDKException;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The SDK's services by interface: getService(IXxxService.class) gives the implementation the
 * SDK registered for that interface.
 */
public class ServiceRepository {
    private final Map<Class<?>, ? extends Provider<?>> services;

    @Inject
    @Keep
    public ServiceRepository(Map<Class<?>, ? extends Provider<?>> services) {
        if (services == null) {
            throw new IllegalArgumentException("services is marked non-null but is null");
        }
        this.services = services;
    }

    /**
     * The implementation registered for the interface; SDKException when none is.
     */
    public <T> T getService(Class<T> type) {
        Provider<?> provider = services.get(type);
        if (provider == null) {
            throw new SDKException("No service registered for " + type.getName());
        }
        return type.cast(provider.get());
    }

    public <T> T get(Class<T> type) {
        return getService(type);
    }
}

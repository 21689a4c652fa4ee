/*
 * Keeps bus settings in one map and error handlers in a list. getProperty reads string keys, while
 * features are stored and found by their exact runtime class, so both kinds of key share the same
 * map.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.mbassy.bus.config.IBusConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusConfiguration implements IBusConfiguration {

    public final Map<Object, Object> features;

    public final List<PublicationErrorHandler> publicationErrorHandlers;

    public BusConfiguration() {
        features = new HashMap<>();
        publicationErrorHandlers = new ArrayList<>();
    }

    @Override
    public <T> T getProperty(String propertyName, T defaultValue) {
        // containsKey is used instead of a null test, so a key mapped to null returns null rather
        // than the default.
        if (features.containsKey(propertyName)) {
            return (T) features.get(propertyName);
        } else {
            return defaultValue;
        }
    }

    @Override
    public Collection<PublicationErrorHandler> getPublicationErrorHandlers() {
        return Collections.unmodifiableCollection(publicationErrorHandlers);
    }

    @Override
    public final BusConfiguration addPublicationErrorHandler(PublicationErrorHandler publicationErrorHandler) {
        publicationErrorHandlers.add(publicationErrorHandler);
        return this;
    }

    @Override
    public IBusConfiguration addFeature(MbassyConfiguration feature) {
        // A second feature of the same class replaces the first, and getFeature matches only that
        // exact class.
        features.put(feature.getClass(), feature);
        return this;
    }

    @Override
    public <T extends MbassyConfiguration> T getFeature(Class<T> feature) {
        return (T) features.get(feature);
    }
}

package unnamed;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The storage features the app shows: "secret_box" is on when the device runs in coffer mode or
 * the user's synced space already holds a secret folder. Listeners of a feature hear when its state changes.
 */
public class FeatureManager {
    public static final String SECRET_BOX = "secret_box";

    private static final FeatureManager INSTANCE = new FeatureManager();

    private final Map<String, Boolean> states = new ConcurrentHashMap<>();

    private final Map<String, List<FeatureChangeListener>> listeners = new ConcurrentHashMap<>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    /** Works the features out again and tells the listeners of those that changed. */
    public void refresh() {
        update(SECRET_BOX, ApModeChecker.isCofferMode()
                || FileCacheManager.getInstance().hasFileType(FileInfo.TYPE_SECRET_FOLDER));
    }

    public boolean isFeatureEnabled(String feature) {
        if (!states.containsKey(feature)) {
            refresh();
        }
        Boolean state = states.get(feature);
        return state != null && state;
    }

    public boolean isFeatureSupported(String feature) {
        return isFeatureEnabled(feature);
    }

    public boolean isEnabled(String feature) {
        return isFeatureEnabled(feature);
    }

    public void registerFeatureListener(String feature, FeatureChangeListener listener) {
        listeners.computeIfAbsent(feature, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterFeatureListener(String feature, FeatureChangeListener listener) {
        List<FeatureChangeListener> list = listeners.get(feature);
        if (list != null) {
            list.remove(listener);
        }
    }

    private void update(String feature, boolean enabled) {
        Boolean old = states.put(feature, enabled);
        if (old != null && old == enabled) {
            return;
        }
        List<FeatureChangeListener> list = listeners.get(feature);
        if (list != null) {
            for (FeatureChangeListener listener : list) {
                listener.onFeatureChanged(feature, enabled);
            }
        }
    }

    /** Hears a feature turning on or off. */
    public interface FeatureChangeListener {
        void onFeatureChanged(String feature, boolean enabled);
    }
}

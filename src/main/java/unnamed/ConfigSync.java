/*
 * Joins ConfigComponent and ConfigObserver and adds a sync call for nested config maps.
 */
package unnamed;

import java.util.HashMap;

public interface ConfigSync extends ConfigComponent, ConfigObserver {
    void syncConfig(HashMap<String, HashMap<String, ConfigValue>> cfgs);
}

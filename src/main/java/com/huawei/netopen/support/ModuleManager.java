/*
 * Keeps one shared registry of modules in two maps keyed by each module's getId(): Provider
 * implementations go to providerMap and every other module to toolMap. The nested holder class
 * builds the instance the first time getInstance runs.
 */
package com.huawei.netopen.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Module;
import unnamed.Tool;

public final class ModuleManager {
    private final Map<String, Tool> toolMap = new HashMap<>();
    private final Map<String, Provider> providerMap = new HashMap<>();

    private ModuleManager() {
    }

    private static class SingletonHolder {
        private static final ModuleManager instance = new ModuleManager();
    }

    public static ModuleManager getInstance() {
        return ModuleManager.SingletonHolder.instance;
    }

    /**
     * The body is empty, so calling this adds nothing to either map.
     */
    public void registerModules() {

    }

    public void addModule(Module module) {
        if (module instanceof Provider) {
            providerMap.put(module.getId(), (Provider) module);
            return;
        }
        // Anything not a Provider is cast to Tool, so a Module that is neither throws
        // ClassCastException; a repeated id replaces the earlier entry.
        toolMap.put(module.getId(), (Tool) module);
    }

    public List<Tool> getAllTools() {
        return new ArrayList<>(toolMap.values());
    }


    public Tool getTool(String id) {
        return toolMap.get(id);
    }

    public <T extends Provider> T getProvider(String id) {
        // The cast is unchecked: a wrong T fails only where the caller uses the result, and an
        // unknown id gives null.
        return (T) providerMap.get(id);
    }
}

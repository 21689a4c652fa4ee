package unnamed;

/**
 * Makes the plug-in request service that reports its replies to the given upgrade manager.
 */
public interface PluginServiceFactory {
    PluginUpgradeManager create(PhonePluginUpdateDelegate phonePluginUpdateDelegate);
}

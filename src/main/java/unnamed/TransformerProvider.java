package unnamed;

@InterfaceMarker
public interface TransformerProvider
{
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    PluginUpgradeHelper2 transform(@NonNull2 PhonePluginUpdateDelegate pluginUpgradeManager);
}

package unnamed;

@InterfaceMarker
public interface TransformerProvider
{
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    PhonePluginUpdateHelper transform(@NonNull2 PhonePluginUpdateDelegate pluginUpgradeManager);
}

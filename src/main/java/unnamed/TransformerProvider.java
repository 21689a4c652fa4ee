/*
 * Single-method contract that derives a PhonePluginUpdateHelper from a non-null
 * PhonePluginUpdateDelegate.
 */
package unnamed;

import androidx.annotation.NonNull;

@InterfaceMarker
public interface TransformerProvider
{
    PhonePluginUpdateHelper transform(@NonNull PhonePluginUpdateDelegate pluginUpgradeManager);
}

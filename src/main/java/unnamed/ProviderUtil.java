package unnamed;

/**
 * A module's provider registrar: com.huawei.netopen.provider.ProviderUtil + the provider name that
 * ModuleName gives the module. addProvider registers the module's provider.
 */
public interface ProviderUtil {
    void addProvider();
}

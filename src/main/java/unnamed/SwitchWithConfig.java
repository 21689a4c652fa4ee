/*
 * A FlagBase flag that also carries a DomainConfig, set at construction and read through
 * getConfig.
 */
package unnamed;

public class SwitchWithConfig extends FlagBase {

    private DomainConfig config;

    public SwitchWithConfig(boolean active, DomainConfig config) {
        super(active);
        this.config = config;
    }

    public DomainConfig getConfig() {
        return config;
    }
}

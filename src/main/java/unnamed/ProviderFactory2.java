package unnamed;

/**
 * Every get() builds a new WifiPacketBuilder2 from the CommandPacketBuilder the provider returns
 * at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProviderFactory2 implements TypedProvider<WifiPacketBuilder2> {
    private final Provider3<CommandPacketBuilder> provider;

    public ProviderFactory2(Provider3<CommandPacketBuilder> provider) {
        this.provider = provider;
    }

    @Override
    public WifiPacketBuilder2 get() {
        return provideInstance(provider.get());
    }

    public static ProviderFactory2 create(Provider3<CommandPacketBuilder> provider) {
        return new ProviderFactory2(provider);
    }

    public static WifiPacketBuilder2 provideInstance(CommandPacketBuilder cmdWrapper) {
        return new WifiPacketBuilder2(cmdWrapper);
    }
}

package unnamed;

/**
 * Builds a new CommandPacketFactory on every get(), using the builder current at that call.
 */
@faa
@i8b
@r92
public final class CommandPacketFactoryProvider implements qp3<CommandPacketFactory> {
    private final u7a<CommandPacketBuilder> builderProvider;

    public CommandPacketFactoryProvider(u7a<CommandPacketBuilder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    public static CommandPacketFactoryProvider create(u7a<CommandPacketBuilder> builderProvider) {
        return new CommandPacketFactoryProvider(builderProvider);
    }

    /**
     * Static, so the factory can be built without a provider instance.
     */
    public static CommandPacketFactory provideInstance(CommandPacketBuilder builder) {
        return new CommandPacketFactory(builder);
    }

    @Override
    public CommandPacketFactory get() {
        return provideInstance(builderProvider.get());
    }
}

/*
 * A Dagger factory in which each get() takes a CommandPacketBuilder from the injected provider and
 * wraps it in a new CommandPacketFactory.
 */
package unnamed;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommandPacketFactoryProvider implements Factory<CommandPacketFactory> {
    private final Provider<CommandPacketBuilder> builderProvider;

    public CommandPacketFactoryProvider(Provider<CommandPacketBuilder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    public static CommandPacketFactoryProvider create(Provider<CommandPacketBuilder> builderProvider) {
        return new CommandPacketFactoryProvider(builderProvider);
    }

    /**
     * Builds a new instance on every call, and nothing here caches the result.
     */
    public static CommandPacketFactory provideInstance(CommandPacketBuilder builder) {
        return new CommandPacketFactory(builder);
    }

    @Override
    public CommandPacketFactory get() {
        // The builder is fetched again on each get(), so whether builders are shared depends on
        // the provider.
        return provideInstance(builderProvider.get());
    }
}

/*
 * Dagger-generated factory that builds a new PppoeAccountPacketBuilder on every get, resolving
 * both providers at that moment and passing their values to newInstance; create and the
 * constructor only store the providers.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import com.huawei.netopen.common.util.LocalTokenManager;

@TypeMarker4
@Tagged
@DaggerGenerated
public final class TokenServiceFactory
    implements TypedProvider<PppoeAccountPacketBuilder>
{
    /**
     * Resolved once per get call, before tokenManagerProvider, matching the argument order of
     * newInstance.
     */
    private final Provider<CommandPacketBuilder> bhProvider;

    private final Provider<LocalTokenManager> tokenManagerProvider;

    public TokenServiceFactory(Provider<CommandPacketBuilder> bhProvider,
        Provider<LocalTokenManager> tokenManagerProvider)
    {
        this.bhProvider = bhProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    public static TokenServiceFactory create(Provider<CommandPacketBuilder> bhProvider,
        Provider<LocalTokenManager> tokenManagerProvider)
    {
        return new TokenServiceFactory(bhProvider, tokenManagerProvider);
    }

    /**
     * Direct construction path with both dependencies already in hand, bypassing the providers.
     */
    public static PppoeAccountPacketBuilder newInstance(CommandPacketBuilder bh, LocalTokenManager tokenManager)
    {
        return new PppoeAccountPacketBuilder(bh, tokenManager);
    }

    @Override
    public PppoeAccountPacketBuilder get()
    {
        return newInstance(bhProvider.get(), tokenManagerProvider.get());
    }
}

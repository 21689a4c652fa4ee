/*
 * Singleton main-dispatcher provider that always creates a MissingMainDispatcher, reports order -1
 * and takes its display name from the provider defaults.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@InternalApiMarker
public final class NoneOption implements MainDispatcherProvider {
    @NotNull
    public static final NoneOption INSTANCE = new NoneOption();

    private NoneOption() {
    }

    @Override
    @NotNull
    public MainDispatcher createEmpty(@NotNull List<? extends MainDispatcherProvider> list) {
        // The list of other providers is not consulted.
        return new MissingMainDispatcher(null, null, 2, null);
    }

    @Override
    public int getOrder() {
        return -1;
    }

    @Override
    @Nullable
    public String getDisplayName() {
        return MainDispatcherProvider.Defaults.getDisplayName(this);
    }
}

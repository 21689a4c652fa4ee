package unnamed;

import java.util.List;

@InternalApiMarker
public final class NoneOption implements MainDispatcherProvider {
    @NotNullValue
    public static final NoneOption INSTANCE = new NoneOption();

    private NoneOption() {
    }

    @Override
    @NotNullValue
    public MainDispatcher createEmpty(@NotNullValue List<? extends MainDispatcherProvider> list) {
        return new MissingMainDispatcher(null, null, 2, null);
    }

    @Override
    public int getOrder() {
        return -1;
    }

    @Override
    @NullableValue
    public String getDisplayName() {
        return MainDispatcherProvider.Defaults.getDisplayName(this);
    }
}

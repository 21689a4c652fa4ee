package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryKt {

    public static final <VM extends ViewModel> void addViewModelInitializer(ViewModelInitializerBuilder aBuilder, UnaryFunction<? super ViewModelCreationExtras, ? extends VM> aInitializer) {
        // "<this>" names the receiver in the null-check message, since aBuilder acts as the
        // extension receiver.
        Preconditions.checkNotNullParameter(aBuilder, "<this>");
        Preconditions.checkNotNullParameter(aInitializer, "initializer");
        Preconditions.reifiedOperationMarker(4, "VM");
        aBuilder.addInitializer(Reflection.getKotlinClass(ViewModel.class), aInitializer);
    }

    @NotNull
    public static final ViewModelProvider.Factory createViewModelFactory(@NotNull UnaryFunction<? super ViewModelInitializerBuilder, UnitObject> aBuilder) {
        Preconditions.checkNotNullParameter(aBuilder, "builder");
        ViewModelInitializerBuilder builder = new ViewModelInitializerBuilder();
        aBuilder.invoke(builder);
        return builder.build();
    }
}

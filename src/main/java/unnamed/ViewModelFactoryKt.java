/*
 * Java form of Kotlin helpers for building a ViewModelProvider.Factory. createViewModelFactory
 * runs a builder function on a fresh ViewModelInitializerBuilder and returns the result of build.
 * addViewModelInitializer registers one initializer on such a builder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import org.jetbrains.annotations.NotNull;

public final class ViewModelFactoryKt {

    public static final <VM extends ViewModel> void addViewModelInitializer(ViewModelInitializerBuilder aBuilder, UnaryFunction<? super ViewModelCreationExtras, ? extends VM> aInitializer) {
        // Throws if either argument is null, naming the parameter in the message.
        Intrinsics.checkNotNullParameter(aBuilder, "<this>");
        Intrinsics.checkNotNullParameter(aInitializer, "initializer");
        Intrinsics.reifiedOperationMarker(4, "VM");
        // The initializer is keyed by the Kotlin class obtained for ViewModel.class.
        aBuilder.addInitializer(Reflection.getKotlinClass(ViewModel.class), aInitializer);
    }

    @NotNull
    public static final ViewModelProvider.Factory createViewModelFactory(@NotNull UnaryFunction<? super ViewModelInitializerBuilder, UnitObject> aBuilder) {
        Intrinsics.checkNotNullParameter(aBuilder, "builder");
        ViewModelInitializerBuilder builder = new ViewModelInitializerBuilder();
        // All initializers must be added inside this call, because build runs right after it
        // returns.
        aBuilder.invoke(builder);
        return builder.build();
    }
}

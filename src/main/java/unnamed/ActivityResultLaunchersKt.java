/*
 * Registers an activity-result contract on a caller and wraps the resulting launcher with the
 * contract and an input fixed at registration time. The launcher it returns is typed on UnitObject
 * instead of on the contract's input type. Each result the contract produces goes unchanged to the
 * supplied callback through a private forwarding method. The second overload follows the same path
 * but registers against an explicit ActivityResultRegistry.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.activity.result.ActivityResultRegistry;
import org.jetbrains.annotations.NotNull;

public final class ActivityResultLaunchersKt {
    @NotNull
    public static final <I, O> ActivityResultLauncher<UnitObject> registerLauncher(@NotNull ActivityResultCaller caller, @NotNull ActivityResultContract<I, O> contract, I input, @NotNull Function1<O, UnitObject> callback) {
        // The "<this>" label marks caller as the receiver of an extension-style call; a null
        // receiver, contract or callback throws before anything is registered.
        Intrinsics.checkNotNullParameter(caller, "<this>");
        Intrinsics.checkNotNullParameter(contract, "contract");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ActivityResultLauncher launcher = caller.registerForActivityResult(contract, result -> deliverResult(callback, result));
        return new ActivityResultCallerLauncher<>(launcher, contract, input);
    }


    @NotNull
    public static final <I, O> ActivityResultLauncher<UnitObject> registerLauncher(@NotNull ActivityResultCaller caller, @NotNull ActivityResultContract<I, O> contract, I input, @NotNull ActivityResultRegistry registry, @NotNull Function1<O, UnitObject> callback) {
        Intrinsics.checkNotNullParameter(caller, "<this>");
        Intrinsics.checkNotNullParameter(contract, "contract");
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Same as the first overload, except that registration goes through the given registry.
        ActivityResultLauncher launcher = caller.registerForActivityResult(contract, registry, result -> deliverResultWithRegistry(callback, result));
        return new ActivityResultCallerLauncher<>(launcher, contract, input);
    }

    private static final void deliverResultWithRegistry(Function1 callback, Object result) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke(result);
    }

    private static final void deliverResult(Function1 callback, Object result) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke(result);
    }
}

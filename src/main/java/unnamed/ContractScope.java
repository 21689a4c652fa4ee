/*
 * Declares the experimental Kotlin contract DSL, in which each method builds an effect describing
 * how a function treats a lambda argument or what it returns. The nested DefaultImpls holds the
 * static bridge that fills in callsInPlace's default kind argument.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import kotlin.contracts.InvocationKind;

@SinceKotlin(version = "1.3")
@ContractDslMarker
@ExperimentalContractApi
public interface ContractScope {

    @ContractDslMarker
    @NotNull
    public <R> InPlaceCallEffect callsInPlace(@NotNull GenericMarker<? extends R> contract, @NotNull InvocationKind kind);

    @NotNull
    @ContractDslMarker
    public NotNullReturnsEffect returnsNotNull();

    @NotNull
    @ContractDslMarker
    public VersionedApi returnsValue(@Nullable Object value);

    @NotNull
    @ContractDslMarker
    public VersionedApi returns();

    final class DefaultImpls {

        // Calls callsInPlace, using UNKNOWN when the kind argument was left out.
        public static InPlaceCallEffect callsInPlace$default(ContractScope scope, GenericMarker function,
                InvocationKind kind, int mask, Object handler) {
            // A non-null handler marks a super call, which this bridge cannot route, so the call
            // fails.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            } else {
                // Bit value 2 of the mask marks the second parameter, kind, as omitted.
                if ((mask & 2) != 0) {
                   kind = InvocationKind.UNKNOWN;
                }

                return scope.callsInPlace(function, kind);
            }
        }
    }
}

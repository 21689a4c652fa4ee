/*
 * Combines a coroutine scope with a send channel, so producer code can send elements and reach the
 * underlying channel through getChannel. awaitClose is a suspending call in Java form: it takes
 * the block plus a Continuation and returns an Object. CompatDefaults adds a static bridge for the
 * deprecated offer operation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.ReplaceWith;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

import kotlin.DeprecationLevel;

public interface ChannelProducer<T> extends CoroutineScope, SendChannel2<T> {

    @Nullable
    Object awaitClose(@NotNull Function0<Unit> block, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    SendChannel2<T> getChannel();

    public final class CompatDefaults {
        @KotlinDeprecated(level = DeprecationLevel.WARNING, message = "Deprecated in the favour of 'trySend' method", replaceWith = @ReplaceWith(expression = "trySend(element).isSuccess", imports = {}))
        public static <T> boolean offerCompat(@NotNull ChannelProducer<T> channelProducer, T element) {
            Intrinsics.checkNotNull(channelProducer, "this");
            return SendChannel2.DefaultImpls.offer(channelProducer, element);
        }

    }
}

/*
 * Adapts a send channel into a flow collector, so that each value emitted by a flow is handed to
 * the channel's suspending send.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelCollector<T> implements FlowCollector<T> {
    @NotNull
    private final SendChannel2<T> channel;

    public ChannelCollector(@NotNull SendChannel2<? super T> channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = (SendChannel2<T>) channel;
    }

    @NotNull
    public final SendChannel2<T> getChannel() {
        return this.channel;
    }

    @Override
    @Nullable
    public Object emit(T value, @NotNull Continuation<? super UnitObject> continuation) {
        Object result = this.getChannel().send(value, continuation);
        // If send suspended, the suspension marker is passed up so the caller resumes later; any
        // other result means the value was delivered, and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : UnitObject.INSTANCE;
    }
}

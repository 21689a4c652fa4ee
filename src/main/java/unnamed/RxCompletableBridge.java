/*
 * Turns a suspending block into an RxJava Completable. Each subscription builds a coroutine
 * context from the global scope plus the given context, starts a coroutine bound to the
 * subscriber's emitter, and registers a cancellable wrapping that coroutine with the emitter. A
 * context that already carries a Job is rejected up front, because the Disposable is meant to
 * manage the work's lifecycle.
 */
package unnamed;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

public final class RxCompletableBridge {
    @NonNull
    public static final Completable createCompletable(@NonNull CoroutineContext context,
            @NonNull BinaryFunction<? super CoroutineScopeHandle, ? super ContinuationHandle<? super UnitInstance>, ? extends Object> block) {
        if (context.get(JobHandle.KEY) != null) {
            throw new IllegalArgumentException(StringConcat.concat("Completable context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had ", context).toString());
        }
        // Nothing runs yet; a new coroutine is created for each subscriber.
        return createCompletableInternal(GlobalScopeHandle.INSTANCE, context, block);
    }

    // Uses the empty context when bit 0 of the mask marks the context as defaulted
    public static Completable createCompletable$default(CoroutineContext context, BinaryFunction block, int mask, Object unused) {
        return createCompletable((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
    }

    private static final Completable createCompletableInternal(CoroutineScopeHandle scope, CoroutineContext context,
            BinaryFunction<? super CoroutineScopeHandle, ? super ContinuationHandle<? super UnitInstance>, ? extends Object> block) {
        // Completable.create defers the body, so each subscribe call starts its own coroutine.
        return Completable.create(emitter -> onSubscribe(scope, context, block, emitter));
    }

    private static final void onSubscribe(CoroutineScopeHandle scope, CoroutineContext context, BinaryFunction block,
            CompletableEmitter emitter) {
        CoroutineContext coroutineContext = CoroutineContextKt.newCoroutineContext(scope, context);
        CoroutineBase coroutine = new CompletableEmitterCoroutine(coroutineContext, emitter);
        // Registered before start, so the emitter's cancellation hook is in place before the block
        // runs.
        emitter.setCancellable(new CoroutineCancellable(coroutine));
        // DEFAULT start schedules the block at once in the new context, with the coroutine itself
        // as the block's receiver.
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
    }
}

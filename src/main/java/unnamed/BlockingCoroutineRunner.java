/*
 * Runs a suspending block on the calling thread and returns its result once the blocking coroutine
 * is joined. runBlocking reads the context's element under the c.I8 key and picks an event loop
 * from it. With no such element it takes a loop from ThreadEventLoops and adds it to the context.
 * Otherwise it keeps a CoroutineDispatcherBase only if isUsableFromContext is true, else it uses
 * the thread's current loop, and it leaves the context as given. runBlockingDefault swaps in the
 * empty context when bit 0 of flags is set, then hands off to CoroutineBuilders.runBlocking.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

final class BlockingCoroutineRunner {
    @SuppressWarnings("unchecked")
    public static final <T> T runBlocking(@NonNull kotlin.coroutines.d context, @NonNull FoldOperation<? super Sendable, ? super CoroutineContinuation<? super T>, ? extends Object> block) throws InterruptedException {
        Thread currentThread = Thread.currentThread();
        kotlin.coroutines.c contextInterceptor = context.get(kotlin.coroutines.c.I8);
        boolean privateEventLoop = false;
        CoroutineDispatcherBase eventLoop;
        kotlin.coroutines.d newContext;
        // With no interceptor in the context, the loop taken here is added to the context, so the
        // coroutine is dispatched on it.
        if (contextInterceptor == null) {
            eventLoop = ThreadEventLoops.INSTANCE.obtainEventLoop();
            newContext = CoroutineContextKt.d(GlobalCoroutineScope.INSTANCE, context.plus(eventLoop));
        } else {
            if (contextInterceptor instanceof CoroutineDispatcherBase) {
                eventLoop = (CoroutineDispatcherBase)contextInterceptor;
            } else {
                eventLoop = null;
            }

            if (eventLoop != null) {
                // A dispatcher that does not report itself usable is dropped here and replaced
                // below by the thread's current loop. So eventLoop is never null when the
                // coroutine is built.
                if (eventLoop.isUsableFromContext()) {
                    privateEventLoop = true;
                }

                if (!privateEventLoop) {
                    eventLoop = null;
                }

                if (eventLoop == null) {
                    eventLoop = ThreadEventLoops.INSTANCE.currentEventLoop();
                }
            } else {
                eventLoop = ThreadEventLoops.INSTANCE.currentEventLoop();
            }

            // The context already carries an interceptor, so only the global scope is combined
            // with it and the loop is not added.
            newContext = CoroutineContextKt.d(GlobalCoroutineScope.INSTANCE, context);
        }

        BlockingCoroutine coroutine = new BlockingCoroutine<>(newContext, currentThread, eventLoop);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
        // The cast to T is unchecked and rests on block completing with a T through its
        // continuation.
        return (T) coroutine.joinBlocking();
    }

    public static Object runBlockingDefault(kotlin.coroutines.d context, FoldOperation block, int flags, Object unused) throws InterruptedException {
        // Bit 0 of flags: no context given, use the empty one
        if ((flags & 1) != 0) {
            context = (kotlin.coroutines.d) EmptyCoroutineContext.INSTANCE;
        }

        return CoroutineBuilders.runBlocking(context, block);
    }
}

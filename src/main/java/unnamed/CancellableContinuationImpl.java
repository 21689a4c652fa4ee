/*
 * Coroutine that runs in a given context and holds a caller continuation to resume with its final
 * state. u1 resumes that continuation directly, while Z resumes it by the route noted in its body.
 * Both convert the state with CompletionStateKt.a before resuming.
 */
package unnamed;

import kotlinx.coroutines.AbstractCoroutine;

import kotlinx.coroutines.CompletionStateKt;

import androidx.media3.common.util.NullableType;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

/**
 * 封装Continuation，协程结束后以结果恢复该Continuation
 */
public class CancellableContinuationImpl<T>
    extends AbstractCoroutine<T>
    implements CoroutineStackFrame {

    /**
     * The constructor's unchecked cast narrows this from Continuation<? super T> so it can be
     * stored and resumed as Continuation<T>.
     */
    @ApiUsed
    @NotNull
    public final Continuation<T> continuation;

    @Override
    protected final boolean O0() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public CancellableContinuationImpl(@NotNull kotlin.coroutines.d context,
        @NotNull Continuation<? super T> continuation) {
        super(context, true, true);
        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    protected void u1(@NullableType Object state) {
        Continuation<T> continuation = this.continuation;
        continuation.resumeWith(CompletionStateKt.a(state, continuation));
    }

    @Override
    @NullableType
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> continuation = this.continuation;
        // Lets stack walking continue into the caller only when that continuation is itself a
        // CoroutineStackFrame; otherwise the chain ends here.
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    @NullableType
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    protected void Z(@NullableType Object state) {
        // 通过拦截后的Continuation恢复调用方
        DispatchedContinuationKt.g(kotlin.coroutines.intrinsics.a.e(continuation),
            CompletionStateKt.a(state, continuation), null, 2, null);
    }

    @NullableType
    public final JobParent getCallerJob() {
        JobState jobState = D0();
        if (jobState != null) {
            return jobState.getParent();
        }
        return null;
    }
}

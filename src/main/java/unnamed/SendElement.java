/*
 * A queued sender that holds its value and its suspended continuation. It resumes the sender with
 * Unit once the value is taken, or with the channel's send exception when the channel is closed.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;

import kotlin.jvm.JvmField;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import org.jetbrains.annotations.NotNull;

// Continuation of sender in queue
public class SendElement<E> extends PendingSend {
	private final E value;
	@JvmField
	@NotNull
	public final ResumableContinuation<UnitObject> continuation;

	public SendElement(E value, @NotNull ResumableContinuation<? super UnitObject> continuation) {
		this.value = value;
		this.continuation = (ResumableContinuation<UnitObject>) continuation;
	}

	@Override
	public E getValue() {
		return value;
	}

	@Override
	public void resumeSendClosed(@NotNull Continuation2<?> closed) {
		Continuation continuation = this.continuation;
		Result.Companion companion = Result.Companion;
		// The sender's suspension ends with a failed Result carrying the closed channel's send
		// exception.
		continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(closed.getSendException())));
	}

	@Override
	@Nullable
	public ValueHolder3 tryResumeSend(@Nullable LockFreeLinkedListNode.PrepareOp node) {
		// A null return from tryResume means the continuation could not be resumed, so null is
		// returned. Otherwise the prepare op, if given, is finished, and the token is returned for
		// completeResumeSend.
		if (continuation.tryResume(UnitObject.INSTANCE, node != null ? node.desc : null) == null) {
			return null;
		}
		if (node != null) {
			node.finishPrepare();
		}
		return ResumeTokens.RESUME_TOKEN;
	}

	@Override
	public void completeResumeSend() {
		continuation.completeResume(ResumeTokens.RESUME_TOKEN);
	}

	@Override
	@NotNull
	public String toString() {
		return DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this) + "(" + getValue() + ")";
	}
}

package unnamed;

import androidx.annotation.Nullable;
import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;
import org.jetbrains.annotations.NotNull;

/**
 * Abstraction layer over {@link LiveData} sources.
 *
 * @param <T> The type of data emitted by the underlying {@link LiveData}.
 */
public interface LiveDataBridge<T> {


    /**
     * Collects values from the given {@link LiveData}.
     * @param liveData {@link LiveData} instance.
     * @param continuation Continuation.
     */
    @Nullable
    Object collectFrom(@NotNull LiveData<T> liveData, @NotNull Continuation<? super DisposableHandle> continuation);

    /**
     * Returns the latest value, if any.
     */
    @Nullable
    T getCurrentValue();

    /**
     * Emits the given value.
     * @param value The data item to emit.
     * @param continuation Continuation.
     */
    @Nullable
    Object emit(T value, @NotNull Continuation<? super UnitObject> continuation);

}

/*
 * Static helpers that run a LiveData of Resource values through FlowLiveDataConversions.a and then
 * CachedPagingDataKt.a, using a scope taken from a Sendable, a Lifecycle or a ViewModel. The
 * result is turned back into LiveData with FlowLiveDataConversions.f, and toLiveData does only
 * that last step for a Pager. Each method first passes every argument and its name to bu5.p.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;

public final class PagingLiveDataKt {
    @NotNull
    public static final <T> LiveData<Resource<T>> cacheInScope(@NotNull LiveData<Resource<T>> receiver, @NotNull Sendable scope) {
        bu5.p(receiver, "<this>");
        bu5.p(scope, "scope");
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), scope), null, 0L, 3, null);
    }

    @NotNull
    public static final <T> LiveData<Resource<T>> cacheInLifecycle(@NotNull LiveData<Resource<T>> receiver, @NotNull Lifecycle lifecycle) {
        bu5.p(receiver, "<this>");
        bu5.p(lifecycle, "lifecycle");
        // The scope comes from the lifecycle, so the cached data is tied to that lifecycle rather
        // than to a caller-given scope.
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), LifecycleCoroutineScopeKt.getCoroutineScope(lifecycle)), null, 0L, 3, null);
    }

    @NotNull
    public static final <T> LiveData<Resource<T>> cacheInViewModel(@NotNull LiveData<Resource<T>> receiver, @NotNull ViewModel viewModel) {
        bu5.p(receiver, "<this>");
        bu5.p(viewModel, "viewModel");
        // viewModelScope is cancelled when the ViewModel is cleared, which bounds the cache's
        // lifetime.
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), ViewModelKt.getViewModelScope(viewModel)), null, 0L, 3, null);
    }

    @NotNull
    public static final <Key, Value> LiveData<Resource<Value>> toLiveData(@NotNull Pager<Key, Value> receiver) {
        bu5.p(receiver, "<this>");
        // receiver.a() is converted directly, with no caching step.
        return FlowLiveDataConversions.f(receiver.a(), null, 0L, 3, null);
    }
}

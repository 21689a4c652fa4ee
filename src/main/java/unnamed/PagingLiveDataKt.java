package unnamed;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.r;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;

/**
 * Each caching method turns the LiveData into a flow and caches it so collectors share one
 * upstream. It then turns the result back into LiveData.
 */
public final class PagingLiveDataKt {
    @NonNullable
    public static final <T> LiveData<Resource<T>> cacheInScope(@NonNullable LiveData<Resource<T>> receiver, @NonNullable Sendable scope) {
        bu5.p(receiver, "<this>");
        bu5.p(scope, "scope");
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), scope), null, 0L, 3, null);
    }

    /**
     * The cache lives as long as the lifecycle's coroutine scope.
     */
    @NonNullable
    public static final <T> LiveData<Resource<T>> cacheInLifecycle(@NonNullable LiveData<Resource<T>> receiver, @NonNullable Lifecycle lifecycle) {
        bu5.p(receiver, "<this>");
        bu5.p(lifecycle, "lifecycle");
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), LifecycleCoroutineScopeKt.getCoroutineScope(lifecycle)), null, 0L, 3, null);
    }

    @NonNullable
    public static final <T> LiveData<Resource<T>> cacheInViewModel(@NonNullable LiveData<Resource<T>> receiver, @NonNullable q viewModel) {
        bu5.p(receiver, "<this>");
        bu5.p(viewModel, "viewModel");
        return FlowLiveDataConversions.f(CachedPagingDataKt.a(FlowLiveDataConversions.a(receiver), r.a(viewModel)), null, 0L, 3, null);
    }

    /**
     * No caching here, unlike the methods above.
     */
    @NonNullable
    public static final <Key, Value> LiveData<Resource<Value>> toLiveData(@NonNullable Pager<Key, Value> receiver) {
        bu5.p(receiver, "<this>");
        return FlowLiveDataConversions.f(receiver.a(), null, 0L, 3, null);
    }
}

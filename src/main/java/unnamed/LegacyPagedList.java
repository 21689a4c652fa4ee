/*
 * A library-restricted ContiguousPagedList whose paging source is a LegacyPagingSource over a new
 * LegacyDataSource. The scope, both dispatchers, the config and the optional initial key go to the
 * superclass, with no boundary callback and the value of PagingSource.b.c.f.a().
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.RestrictTo;
import androidx.paging.ContiguousPagedList;
import androidx.paging.LegacyPagingSource;
import androidx.paging.PagedList;
import androidx.paging.PagingSource;

import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LegacyPagedList<K, V>
        extends ContiguousPagedList<K, V>{
    public LegacyPagedList(@NotNull Sendable coroutineScope,
                           @NotNull CoroutineDispatcher notifyDispatcher,
                           @NotNull CoroutineDispatcher backgroundDispatcher,
                           @NotNull PagedList.d config,
                           @Nullable K key) {
        super(
                new LegacyPagingSource<K, V>(notifyDispatcher, new LegacyDataSource<K, V>()), coroutineScope,
                notifyDispatcher, backgroundDispatcher, null, config, PagingSource.b.c.f.a(), key
        );
        // These null checks can only run after super returns, because Java requires the super call
        // first; by then the superclass and LegacyPagingSource have already received the
        // arguments.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(notifyDispatcher, "notifyDispatcher");
        Intrinsics.checkNotNullParameter(backgroundDispatcher, "backgroundDispatcher");
        Intrinsics.checkNotNullParameter(config, "config");
    }
}

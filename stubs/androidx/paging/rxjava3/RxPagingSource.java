// Stand-in for the RxJava3 paging source of the paging library's RxJava3 module (not served): a
// PagingSource whose pages come from a Single.
package androidx.paging.rxjava3;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {
    /**
     * Loads one page.
     *
     * @param params key and size of the page
     * @return a Single with the page, or an error result
     */
    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    /**
     * Subscribes to {@link #loadSingle} and resumes the suspended load with its value or error.
     */
    @Override
    public final Object load(@NonNull LoadParams<Key> params,
        @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        loadSingle(params)
            .subscribeOn(Schedulers.io())
            .subscribe(continuation::resumeWith,
                error -> continuation.resumeWith(ResultKt.createFailure(error)));
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}

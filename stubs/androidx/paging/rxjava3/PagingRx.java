// Stand-in for the RxJava3 helpers of the paging library's RxJava3 module (not served): the stream
// of PagingData of a Pager as an Observable.
package androidx.paging.rxjava3;

import androidx.annotation.NonNull;
import androidx.paging.Pager;
import androidx.paging.PagingData;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public final class PagingRx {
    private PagingRx() {
    }

    /**
     * Collects the pager's flow while the Observable is subscribed; each PagingData goes to the
     * subscriber, and disposing cancels the collection.
     *
     * @param pager the pager
     * @param <Key> key type
     * @param <Value> item type
     * @return the PagingData stream
     */
    @NonNull
    public static <Key, Value> Observable<PagingData<Value>> getObservable(@NonNull Pager<Key, Value> pager) {
        Flow<PagingData<Value>> flow = pager.getFlow();
        return Observable.create(emitter -> {
            Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(),
                CoroutineStart.DEFAULT, (scope, continuation) -> flow.collect((value, cont) -> {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(value);
                    }
                    return Unit.INSTANCE;
                }, continuation));
            job.invokeOnCompletion(cause -> {
                if (cause == null) {
                    emitter.onComplete();
                } else if (!emitter.isDisposed() && !(cause instanceof java.util.concurrent.CancellationException)) {
                    emitter.onError(cause);
                }
                return Unit.INSTANCE;
            });
            emitter.setCancellable(() -> job.cancel(null));
        });
    }
}

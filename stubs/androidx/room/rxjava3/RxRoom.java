// Stand-in for androidx.room:room-rxjava3 (not in the offline repository): the one call the DAOs
// make, an Observable that re-runs a query each time one of the named tables changes.
package androidx.room.rxjava3;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * Emits the callable's result once on subscription and again after every change to the given
     * tables, until disposed. A null result is skipped.
     */
    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        Observable<Object> changes = Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        });
        return changes.observeOn(Schedulers.io()).concatMap(ignored -> {
            T value = inTransaction ? database.runInTransaction(callable) : callable.call();
            return value == null ? Observable.<T>empty() : Observable.just(value);
        });
    }
}

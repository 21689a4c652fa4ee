/*
 * Keeps one app-wide RxJava CompositeDisposable. Callers register subscriptions with add and
 * dispose all of them with clear, after which the container still accepts new ones. The instance
 * is built when SingletonHolder is first used.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class DisposableManager {

    public static final String TAG = "CompositeDisposableUtil";

    public final CompositeDisposable disposables = new CompositeDisposable();


    public static DisposableManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }

    public static class SingletonHolder {
        public static final DisposableManager INSTANCE = new DisposableManager();

        public static DisposableManager getInstance() {
            return INSTANCE;
        }
    }
}

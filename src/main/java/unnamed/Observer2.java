/*
 * Callback contract receiving a subscription handle, items, an error and a completion signal.
 */
package unnamed;

public interface Observer2<T> {

    void onNext(T t);

    void onError(Throwable throwable);

    void onComplete();

    void onSubscribe(SubscriptionHandle subscription);

}

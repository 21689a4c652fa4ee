package unnamed;

/**
 * Delivers T values to observers that accept T or a supertype.
 */
public interface Subscribable<T> {
    /**
     * 订阅事件源
     *
     * @param observer 接收者
     */
    void subscribe(ValueObserver<? super T> observer);
}

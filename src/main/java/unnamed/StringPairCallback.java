package unnamed;

/**
 * Single-method callback that delivers a menu id and a route parameter together.
 */
public interface StringPairCallback {
    void onResult(@tq8 String menuId, @tq8 String routeParameter);
}

package unnamed;

/**
 * Offline message push through the phone maker's push service: the settings entry, whether the
 * maker is served and notifications are allowed, and the registration with the push service.
 * Callers use the short names (init, isSupported, isVisible, startOfflineMessagePush); they lead to
 * the registrar's own methods.
 */
public interface MessagePushProvider extends UiNavigationProvider {
    /**
     * Whether the app may show notifications.
     */
    boolean isNotificationEnabled();

    /**
     * Whether this phone's maker (or the general push service) is served.
     */
    boolean isManufacturerSupported();

    /**
     * Registers this phone with the push service and sends its token to the cloud.
     */
    void initialize();

    default void init() {
        initialize();
    }

    default void startOfflineMessagePush() {
        initialize();
    }

    @Override
    default boolean isSupported() {
        return isNotificationEnabled();
    }

    @Override
    default boolean isVisible() {
        return isManufacturerSupported();
    }
}

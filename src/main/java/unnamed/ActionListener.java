package unnamed;

/**
 * Hears a request a web page sends to the native screen: a numeric action code and its argument
 * (a URL, a function id or an empty text).
 */
@FunctionalInterface
public interface ActionListener {
    void onAction(int action, String argument);
}

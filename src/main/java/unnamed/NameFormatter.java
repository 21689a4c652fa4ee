package unnamed;

/**
 * Adds one named parameter to a plug-in page URL: given the parameter's prefix (for example
 * "&mac=") and the URL built so far, returns the URL with the parameter appended.
 */
public interface NameFormatter {
    /**
     * @param key the parameter prefix, such as "&mac="
     * @param url the URL built so far
     * @return the URL with the parameter appended
     */
    String apply(String key, String url);
}

package unnamed;

/**
 * Interface representing a name/value pair.
 */
public interface NameValuePair {

  /**
   * Gets the name of the name/value pair.
   * @return name
   */
  String getName();

  /**
   * Get the value of the name/value pair.
   * @return value
   */
  String getValue();
}

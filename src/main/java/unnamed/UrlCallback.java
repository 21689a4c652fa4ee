/*
 * Base callback whose onUrl does nothing unless a subclass overrides it.
 */
package unnamed;

public class UrlCallback {

  public void onUrl(String url) {}
}

/*
 * Single-method interface for any object that can supply a String of text when asked.
 */
package unnamed;

public interface TextSource {
    String getText();
}

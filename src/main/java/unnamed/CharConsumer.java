/*
 * Callback that takes a value and one char, usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface CharConsumer<T> {
  void accept(T value, char ch);
}

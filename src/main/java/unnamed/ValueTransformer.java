/*
 * Functional interface that rewrites a value given its owner object and key. Its factories apply a
 * function after a key test, map values through a Map, or run two transformers in sequence.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public interface ValueTransformer extends Filter {
  Object apply(Object obj, String key, Object value);
  
  static ValueTransformer forPredicate(Predicate<String> predicate, Function function) {
    // A null predicate applies the function under every key.
    return (obj, key, value) -> (predicate == null || 
      predicate.test(key)) ? function.apply(value) : value;
  }
  
  static ValueTransformer forKey(String expectedKey, Function function) {
    return (obj, key, value) -> (expectedKey == null || 
      expectedKey.equals(key)) ? function.apply(value) : value;
  }
  
  static ValueTransformer chain(ValueTransformer first, ValueTransformer second) {
    // second receives the output of first.
    return (obj, key, value) -> second.apply(obj, key, first.apply(obj, key, value));
  }
  
  static ValueTransformer mapping(String targetKey, Map mapping) {
    return (obj, key, value) -> {
      if (targetKey == null || targetKey.equals(key)) {
        Object mappedValue = mapping.get(value);
        // A value mapped to null becomes null, while a value absent from the map passes through
        // unchanged.
        return (mappedValue != null || mapping.containsKey(value)) ? mappedValue : value;
      }
      return value;
    };
  }
}

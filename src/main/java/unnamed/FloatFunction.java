/*
 * A functional interface that maps a value of type T to a primitive float.
 */
package unnamed;

@FunctionalInterface
public interface FloatFunction<T> {

    float toFloat(T value);

}

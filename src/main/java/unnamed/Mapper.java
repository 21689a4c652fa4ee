/*
 * Single-method generic contract, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * 将一个对象映射到另一个对象的行为
 */
public interface Mapper<T, R> {
    R apply(T t);
}

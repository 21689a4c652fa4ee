/*
 * Has no members, and the private constructor stops instantiation from outside.
 */
package unnamed;

/**
 * 工具类
 */
public final class Utils4 {
    private Utils4() {
    }

}

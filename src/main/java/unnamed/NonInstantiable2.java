package unnamed;

/**
 * Final with only a private constructor, so nothing can extend it.
 */
public final class NonInstantiable2 {
    // 使用 private 构造方法防止实例化
    private NonInstantiable2() {
    }
    
}

package unnamed;

/**
 * {@code MathConstants} 类包含在 {@code double} 类型范围内接近于数学 e 和 PI 的浮点值
 */
public final class MathConstants extends BaseConstants {
    /**
     * private 构造器，使其不可以被外部实例化
     */
    private MathConstants() {
        
    }
    
    /**
     * 在圆的周长和任意圆的直径之间的比率的近似对比值
     */
    public static final double PI = 3.141592653589793;
    /**
     * 自然对数的底数的 double 型近似值
     */
    public static final double E = 2.718281828459045;
}

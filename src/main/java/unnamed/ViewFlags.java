/*
 * Integer flag constants, several sharing a bit: FLAG_BIT_4, FLAG_MASK_4, FLAG_VALUE_4 and
 * FLAG_MASK_4_PUBLIC all equal 4; noop is empty.
 */
package unnamed;

public class ViewFlags {
    static final int FLAG_BIT_1 = 0x00000001;
    static final int FLAG_BIT_2 = 0x00000002;
    static final int FLAG_BIT_4 = 0x00000004;
    static final int FLAG_MASK_4 = 0x00000004;
    static final int FLAG_BIT_8 = 0x00000008;
    static final int FLAG_MASK_8 = 0x00000008;
    static final int FLAG_VALUE_4 = 0x00000004;
    public static final int FLAG_MASK_4_PUBLIC = 0x00000004;

    public static void noop() {}
}

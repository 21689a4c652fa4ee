/*
 * Integer bit-flag constants whose single flags use bits 0 to 4. Each combined name gives its
 * decimal value: for example FLAG_257 is 1 | 256. Most of them pair a low bit with one higher bit,
 * while FLAG_2097152 and FLAG_4194304 are single bits.
 */
package unnamed;

public final class PixelFlags {
    private PixelFlags() {}

    public static final int NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 1 << 1;
    public static final int FLAG_FOUR = 1 << 2;
    public static final int FLAG_EIGHT = 1 << 3;
    public static final int FLAG_SIXTEEN = 1 << 4;

    public static final int NO_FLAGS = 0;
    public static final int FLAG_257 = 1 | 1 << 8;
    public static final int FLAG_513 = 1 | 1 << 9;
    public static final int FLAG_1025 = 1 | 1 << 10;
    public static final int FLAG_4098 = 1 << 1 | 1 << 12;
    public static final int FLAG_8194 = 1 << 1 | 1 << 13;
    public static final int FLAG_16386 = 1 << 1 | 1 << 14;
    public static final int FLAG_65540 = 1 << 2 | 1 << 16;
    public static final int FLAG_1048584 = 1 << 3 | 1 << 20;
    public static final int FLAG_2097152 = 1 << 21;
    public static final int FLAG_4194304 = 1 << 22;
    public static final int FLAG_16777232 = 1 << 4 | 1 << 24;
    public static final int FLAG_33554433 = 1 | 1 << 25;
    /**
     * Every bit except the low eight, 0xFFFFFF00, so AND-ing with it clears the byte that
     * ALPHA_MAX covers.
     */
    public static final int MASK_NEG_256 = ~0xff;
    public static final int ALPHA_MAX = 0xff;
}
